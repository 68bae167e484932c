/*
 * Declares one callback passing a value of any type with its position, type and subtype.
 */
package garteto;

public interface ItemActionListener {
    <T> void onItemAction(T value, int position, int type, int subtype);
}
