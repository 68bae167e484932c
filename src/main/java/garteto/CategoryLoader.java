/*
 * Builds the business-category list for a filter from two cached JSON assets: category names in
 * the current language, and emoji icons. The two data arrays are read in parallel by index, so
 * entry i of each must describe the same category, and key j of the first subcategory object must
 * match icon key j, padded to two digits below 10. Each category gets a 'search all' child with an
 * empty code. Its children, and then the categories, are sorted by name ignoring case. A
 * JSONException ends the build and returns the categories added so far.
 */
package garteto;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.Sublistconstructor;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.NewGui.promotions.CategoryList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryLoader {
    public static ArrayList<CategoryList> loadCategories() {
        String categoryInfo;
        ArrayList<CategoryList> categories = new ArrayList<>();
        try {
            String emojiInfo = (String) CrashActivity.getInstance().getCachedObject(AssetType.BUSINESS_EMOJI_ICON_FILE);
            AppPreferences preferences = AppPreferences.getInstance();
            AppPreferences.getInstance();
            // With no saved language, "my" is used; any value other than "my" selects the English
            // category file.
            if (preferences.getValue("lang", "my").equalsIgnoreCase("my")) {
                categoryInfo = (String) CrashActivity.getInstance().getCachedObject(AssetType.BUSINESS_CATEGORY_FILE_MY);
            } else {
                categoryInfo = (String) CrashActivity.getInstance().getCachedObject(AssetType.BUSINESS_CATEGORY_FILE_ENG);
            }
            JSONObject jsonObject = new JSONObject(categoryInfo);
            JSONObject jsonObject2 = new JSONObject(emojiInfo);
            JSONArray json = jsonObject.getJSONArray("data");
            JSONArray json2 = jsonObject2.getJSONArray("data");
            for (int i = 0; i < json.length(); i++) {
                JSONObject studentObject = json.getJSONObject(i);
                // An icon array shorter than the name array throws JSONException here, which ends
                // the loop.
                JSONObject studentObject2 = json2.getJSONObject(i);
                String strcatName = studentObject.getString("category_name");
                String strCatNameIcon = studentObject2.getString("category_name");
                // Keeps the icon text from its third character on.
                String strNewCatNameIcon = strCatNameIcon.substring(2);
                JSONArray subCat = studentObject.getJSONArray("subcategory");
                JSONArray subCat2 = studentObject2.getJSONArray("subcategory");
                // Only the first object of each subcategory array is read; its keys are the
                // subcategory indexes.
                JSONObject subLangCat = (JSONObject) subCat.get(0);
                JSONObject subIconCat = (JSONObject) subCat2.get(0);
                String strCat = "";
                String strSubCat = "";
                String string_code = "";
                ArrayList<Sublistconstructor> childItemList = new ArrayList<>();
                childItemList.add(new Sublistconstructor(strCat, CrashActivity.getAppContext().getString(R.string.search_all), "🔍"));
                // length() counts keys, so the keys must run without gaps from 0. Example: j=3
                // reads name key "3" and icon key "03" and gets code "03"; j=12 uses "12" for all
                // three.
                for (int j = 0; j < subLangCat.length(); j++) {
                    if (j < 10) {
                        strCat = subLangCat.getString(String.valueOf(j));
                        strSubCat = subIconCat.getString("0" + String.valueOf(j));
                        string_code = "0" + String.valueOf(j);
                    } else {
                        strCat = subLangCat.getString(String.valueOf(j));
                        strSubCat = subIconCat.getString(String.valueOf(j));
                        string_code = String.valueOf(j);
                    }
                    childItemList.add(new Sublistconstructor(string_code, strCat, strSubCat));
                }
                // The 'search all' entry is sorted with the rest by its name, so it sits wherever
                // it falls alphabetically.
                Collections.sort(childItemList, new Comparator<Sublistconstructor>() {
                    public int compareSubcategories(Sublistconstructor subListConstructor1, Sublistconstructor subListConstructor2) {
                        return subListConstructor1.getName().compareToIgnoreCase(subListConstructor2.getName());
                    }

                    @Override // java.util.Comparator
                    public int compare(Sublistconstructor first, Sublistconstructor second) {
                        return compareSubcategories(first, second);
                    }
                });
                // The code is the category's index in the file, padded to two digits: i=4 gives
                // "04" and i=15 gives "15". It is set before the category sort, so codes keep file
                // order.
                String strCode = i < 10 ? "0" + String.valueOf(i) : String.valueOf(i);
                CategoryList categoryList = new CategoryList(strCode, strcatName, strNewCatNameIcon, childItemList);
                categories.add(categoryList);
            }
            // Runs only after the loop finishes, so a list cut short by an exception is returned
            // unsorted.
            Collections.sort(categories, new Comparator<CategoryList>() {
                public int compareCategories(CategoryList categoryList1, CategoryList categoryList2) {
                    return categoryList1.getCategoryName().compareToIgnoreCase(categoryList2.getCategoryName());
                }

                @Override // java.util.Comparator
                public int compare(CategoryList first, CategoryList second) {
                    return compareCategories(first, second);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return categories;
    }
}
