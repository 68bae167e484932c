package garteto;

/**
 * A report screen that pages its rows in from the server. setFirstLoad(true) lets the next scroll
 * to the end of the list request another page; false holds paging off.
 */
public interface ReportCallback {

    void setFirstLoad(boolean firstLoad);
}
