package garteto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide register of the home screen's menu items: each home panel adds its items under
 * its PaymentItem.ViewType ordinal, replacing what that panel added before.
 */
public class PendingContactSync {
    private static PendingContactSync instance;
    private final Map<Integer, List<PaymentItem>> itemsByType = new HashMap<Integer, List<PaymentItem>>();

    public static synchronized PendingContactSync getInstance() {
        if (instance == null) {
            instance = new PendingContactSync();
        }
        return instance;
    }

    public synchronized void addContacts(List<PaymentItem> items, int viewType) {
        itemsByType.put(viewType, items == null ? new ArrayList<PaymentItem>() : new ArrayList<PaymentItem>(items));
    }

    public synchronized List<PaymentItem> getContacts(int viewType) {
        List<PaymentItem> items = itemsByType.get(viewType);
        return items == null ? new ArrayList<PaymentItem>() : new ArrayList<PaymentItem>(items);
    }
}
