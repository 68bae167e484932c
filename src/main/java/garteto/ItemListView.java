/*
 * List view contract that can also bind one item of any type at a position.
 */
package garteto;

public interface ItemListView extends BaseView4 {
    <T> void bindItem(T item, int position);
}
