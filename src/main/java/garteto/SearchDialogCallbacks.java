/*
 * Process-wide holder for a search listener. getInstance lazily creates one shared object, and
 * notifySearch passes the text on only while a listener is set; otherwise it does nothing.
 */
package garteto;

public class SearchDialogCallbacks {

    private static SearchDialogCallbacks instance;

    public static SearchDialogCallbacks getInstance() {
        if (instance == null) {
            instance = new SearchDialogCallbacks();
        }
        return instance;
    }

    private SearchListener searchListener;

    public void notifySearch(String text){
        if (searchListener != null){
            searchListener.onSearch(text);
        }
    }

    public interface SearchListener {
        void onSearch(String text);
    }

}
