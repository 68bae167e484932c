/*
 * Picks favourite contacts from a FavouriteStore for one tab, using the intent that opened the
 * screen and an optional date range. An empty value means no date filter; otherwise value and
 * value1 go to the store as the min and max dates. Tabs 1 to 8 return contacts only when the gate
 * is open: the intent carries the MultiPayment1 or disable_multisection extra, or its item extra
 * equals PAYTO. When the gate is closed, tab 0 falls back to the top-up or OTHER lists. Multi-type
 * queries pass the type names as one quoted, comma-separated string.
 */
package garteto;

import android.content.Intent;
import android.util.Log;

import com.melvivia.digitalkyats.model.FavContact;

import java.util.ArrayList;

public class FavContactLoader {

    /**
     * The constant names double as item extra values and as type names passed to the store.
     */
    public static enum FavCategory {
        OVERSEASTOPUP, PAYTO, TOPUPOTHER
    }

    /**
     * value must not be null, since every case calls value.equals; with a null intent tabs 0 to 8
     * give an empty list, as does any tab outside 0 to 9.
     */
    public static ArrayList<FavContact> loadFavorites(int tab, Intent intent, String value, String value1,
                                                      FavouriteStore store) {
        ArrayList<FavContact> list = new ArrayList<>();
        // Null when the intent lacks the item extra.
        String paymentName = intent != null ? intent.getStringExtra("item") : null;

        switch (tab) {
            case 0:
                // Tab 0 lists every type the gate allows, with or without a date range.
                if (intent != null)
                    list = value.equals("") ? loadAllFavorites(intent, paymentName, store) :
                            loadAllFavoritesByDateRange(intent, paymentName, value, value1, store);
                break;
            // Tab 1 is the PAYTO type alone.
            case 1:
                if (intent != null) {
                    if (value.equals("")) {
                        list = loadFavoritesByCategory(intent, paymentName, FavCategory.PAYTO.name(), store);
                    } else {
                        list = loadFavoritesByCategoryAndDateRange(intent, paymentName, FavCategory.PAYTO.name(),
                                value, value1, store);
                    }
                }
                break;
            case 2:
                if (intent != null) {
                    if (value.equals("")) {
                        list = loadFavoritesByCategory(intent, paymentName, "PAYTOID", store);
                    } else {
                        list = loadFavoritesByCategoryAndDateRange(intent, paymentName, "PAYTOID", value,
                                value1, store);
                    }
                }
                break;
            // Tabs 3 to 8 each show one merchant type; with a date range the gate is checked
            // inline instead of through the helper.
            case 3:
                if (intent != null) {
                    if (value.equals("")) {
                        list = loadFavoritesByCategory(intent, paymentName, "PARKING", store);
                    } else {
                        if (intent.hasExtra("MultiPayment1") ||
                                intent.hasExtra("disable_multisection") ||
                                paymentName.equals(FavCategory.PAYTO.name())) {
                            list = store.getContactsByTypeAndDateRange("PARKING", value, value1);
                        }
                    }
                }
                break;
            case 4:
                if (intent != null) {
                    if (value.equals("")) {
                        list = loadFavoritesByCategory(intent, paymentName, "ENTRANCE", store);
                    } else {
                        if (intent.hasExtra("MultiPayment1") ||
                                intent.hasExtra("disable_multisection") ||
                                paymentName.equals(FavCategory.PAYTO.name())) {
                            list = store.getContactsByTypeAndDateRange("ENTRANCE", value, value1);
                        }
                    }
                }
                break;
            case 5:
                if (intent != null) {
                    if (value.equals("")) {
                        list = loadFavoritesByCategory(intent, paymentName, "FUEL", store);
                    } else {
                        if (intent.hasExtra("MultiPayment1") ||
                                intent.hasExtra("disable_multisection") ||
                                paymentName.equals(FavCategory.PAYTO.name())) {
                            list = store.getContactsByTypeAndDateRange("FUEL", value, value1);
                        }
                    }
                }
                break;
            case 6:
                if (intent != null) {
                    if (value.equals("")) {
                        list = loadFavoritesByCategory(intent, paymentName, "SHOP", store);
                    } else {
                        if (intent.hasExtra("MultiPayment1") ||
                                intent.hasExtra("disable_multisection") ||
                                paymentName.equals(FavCategory.PAYTO.name())) {
                            list = store.getContactsByTypeAndDateRange("SHOP", value, value1);
                        }
                    }
                }
                break;
            case 7:
                if (intent != null) {
                    if (value.equals("")) {
                        list = loadFavoritesByCategory(intent, paymentName, "SUPERMARKET", store);
                    } else {
                        if (intent.hasExtra("MultiPayment1") ||
                                intent.hasExtra("disable_multisection") ||
                                paymentName.equals(FavCategory.PAYTO.name())) {
                            list = store.getContactsByTypeAndDateRange("SUPERMARKET", value, value1);
                        }
                    }
                }
                break;
            case 8:
                // Any exception in this tab is logged and the list stays as first built, empty.
                try {
                    if (intent != null) {
                        if (value.equals("")) {
                            list = loadFavoritesByCategory(intent, paymentName, "RESTAURANT", store);
                        } else {
                            if (intent.hasExtra("MultiPayment1") ||
                                    intent.hasExtra("disable_multisection") ||
                                    paymentName.equals(FavCategory.PAYTO.name())) {
                                list = store.getContactsByTypeAndDateRange("RESTAURANT", value, value1);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.i("FavListActivity", "Exception" + e);
                }
                break;
            // Tab 9 skips the gate: OTHER contacts load for any intent, and with no date range
            // even for a null intent.
            case 9:

                if (value.equals("")) {
                    list = loadFavoritesByCategory("OTHER", store);
                } else {
                    if (intent != null)
                        list = store.getContactsByTypeAndDateRange("OTHER", value, value1);
                }
                break;
            default:
                break;
        }
        return list;
    }

    /**
     * With the gate open this returns all eight pay-to types (PAYTO, PAYTOID, PARKING, ENTRANCE,
     * FUEL, SHOP, SUPERMARKET, RESTAURANT) through the public overload. Otherwise category picks
     * OVERSEASTOPUP, TOPUPOTHER or OTHER alone.
     */
    private static ArrayList<FavContact> loadAllFavorites(Intent request, String category, FavouriteStore store) {
        if (request.hasExtra("MultiPayment1") ||
                request.hasExtra("disable_multisection") ||
                category.equals(FavCategory.PAYTO.name())) {
            // Goes through the public overload, which takes PAYTO as a category name and expands
            // it to the eight types.
            return loadFavoritesByCategory("PAYTO", store);
        } else if (category.equals(FavCategory.OVERSEASTOPUP.name())) {
            return store.getContactsByTypes("'OVERSEASTOPUP'");
        } else if (category.equals(FavCategory.TOPUPOTHER.name())) {
            return store.getContactsByTypes("'TOPUPOTHER'");
        } else {
            return store.getContactsByTypes("'OTHER'");
        }
    }

    /**
     * Makes the same choice as loadAllFavorites, limited to contacts between minDate and maxDate;
     * the pay-to branch lists the eight types directly.
     */
    private static ArrayList<FavContact> loadAllFavoritesByDateRange(Intent request, String category,
                                                                     String minDate, String maxDate, FavouriteStore store) {
        if (request.hasExtra("MultiPayment1") ||
                request.hasExtra("disable_multisection") ||
                category.equals(FavCategory.PAYTO.name())) {
            return store.getContactsByTypesAndDateRange(" 'PAYTO','PAYTOID','PARKING','ENTRANCE','FUEL','SHOP','SUPERMARKET','RESTAURANT'", minDate,
                    maxDate);
        } else if (category.equals(FavCategory.OVERSEASTOPUP.name())) {
            return store.getContactsByTypesAndDateRange("'OVERSEASTOPUP'", minDate,
                    maxDate);
        } else if (category.equals(FavCategory.TOPUPOTHER.name())) {
            return store.getContactsByTypesAndDateRange("'TOPUPOTHER'", minDate,
                    maxDate);
        } else {
            return store.getContactsByTypesAndDateRange("'OTHER'", minDate,
                    maxDate);
        }
    }

    /**
     * Returns contacts of type userCat only when the gate is open, otherwise an empty list.
     */
    private static ArrayList<FavContact> loadFavoritesByCategory(Intent request, String category, String userCat, FavouriteStore store) {


        ArrayList<FavContact> list = new ArrayList<>();
        if (request.hasExtra("MultiPayment1") ||
                request.hasExtra("disable_multisection") ||
                category.equals(FavCategory.PAYTO.name())) {
            list = store.getContactsByType(userCat);
        }
        return list;
    }

    /**
     * Date-range twin of the per-type loader: type userCategory between value and value1, behind
     * the same gate.
     */
    private static ArrayList<FavContact> loadFavoritesByCategoryAndDateRange(
            Intent request, String categories, String userCategory, String value, String value1,
            FavouriteStore store) {
        ArrayList<FavContact> list = new ArrayList<>();
        if (request.hasExtra("MultiPayment1") ||
                request.hasExtra("disable_multisection") ||
                categories.equals(FavCategory.PAYTO.name())) {
            list = store.getContactsByTypeAndDateRange(userCategory, value, value1);
        }
        return list;
    }

    /**
     * Here the category string itself is matched against the extra names and PAYTO, and any of
     * these gives all eight pay-to types. OVERSEASTOPUP or TOPUPOTHER returns both top-up types
     * together. Any other string, such as OTHER, is used as a single type name.
     */
    public static ArrayList<FavContact> loadFavoritesByCategory(String category, FavouriteStore store) {
        ArrayList<FavContact> list = new ArrayList<>();
        if (category.equals("MultiPayment1") ||
                category.equals("disable_multisection") ||
                category.equals(FavCategory.PAYTO.name())) {
            list = store.getContactsByTypes(" 'PAYTO','PAYTOID','PARKING','ENTRANCE','FUEL','SHOP','SUPERMARKET','RESTAURANT'");
        } else if (category.equals(FavCategory.OVERSEASTOPUP.name()) ||
                category.equals(FavCategory.TOPUPOTHER.name())) {
            list = store.getContactsByTypes("'OVERSEASTOPUP','TOPUPOTHER'");
        } else if (category.equals(FavCategory.TOPUPOTHER.name())) {
            list = store.getContactsByTypes("'TOPUPOTHER'");
        } else {
            list = store.getContactsByType(category);
        }
        return list;
    }
}
