package garteto;

/**
 * One shared instance for the nearby list adapter (NearByServicesListAdapter keeps it).
 */
public class DataManager {

    private static DataManager instance;

    private DataManager() {
    }

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }
}
