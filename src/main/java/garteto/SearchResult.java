/*
 * Holds a search keyword, a sort order, a paging cursor and the PlaceRecord items for one page of
 * results.
 */
package garteto;

import java.util.List;

public class SearchResult {
    /**
     * The three strings start as empty strings rather than null, so reading them before any setter
     * returns "".
     */
    private String keyword = "";
    private String sortBy = "";
    private String nextCursor = "";

    public String getKeyword() {
        return keyword;
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    /**
     * Unlike the strings, items starts as null.
     */
    private List<PlaceRecord> items;

    public List<PlaceRecord> getItems() {
        return items;
    }

    public void setItems(List<PlaceRecord> items) {
        this.items = items;
    }
}
