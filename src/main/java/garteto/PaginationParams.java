package garteto;

/**
 * Paging of a nearby search request.
 */
public class PaginationParams {

    private int page;
    private int count;
    private int offset;
    private int limit;

    public void setPage(int page) {
        this.page = page;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

}
