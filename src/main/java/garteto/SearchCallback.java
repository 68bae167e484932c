package garteto;

/**
 * Search-bar events of the agent list screen (DisplayAgentListActivity_new).
 */
public interface SearchCallback {
    void onSearchViewOpened();

    void onSearchViewClosed();

    void onSearchShown();

    void onSearchHidden();
}
