package garteto;

/**
 * Host of a list or form fragment: told to bind an item (or, with a null item, a step) at a
 * position.
 */
public interface ItemBinder {
    <T> void bind(T itemModel, int position);
}
