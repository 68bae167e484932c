/*
 * Supplies rows for a list of vehicle categories. getView inflates the shared vehicle_row layout,
 * keeps its two text views in a CategoryRowHolder stored as the row's tag, and fills them with the
 * category id and a name chosen by the saved language preference. Only getCount and getView read
 * the list; getItem and getItemId return fixed values for every position.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.AddVechClassification;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter
{
    private ArrayList<AddVechClassification> categories;
    private Context context;

    /**
     * Holds a row's two text views so that a recycled row skips the findViewById lookups.
     */
    static class CategoryRowHolder
    {
        CustomTextView codeView;
        CustomTextView nameView;
    }

    public CategoryAdapter(Context parent, ArrayList<AddVechClassification> items)
    {
        context = parent;
        categories = items;
    }

    public int getCount()
    {
        return categories.size();
    }

    public Object getItem(int position)
    {
        return null;
    }

    public long getItemId(int position)
    {
        return 0;
    }

    public View getView(int position, View view, ViewGroup parent)
    {
        CategoryRowHolder holder=null;
        LayoutInflater layoutInflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        // A null view means there is no row to recycle, so a new one is inflated and its holder
        // attached as the tag; otherwise the holder stored earlier is read back from the tag.
        if (view == null){
            view = layoutInflater.inflate(R.layout.vehicle_row, null);
            holder = new CategoryRowHolder();

            holder.codeView = view.findViewById(R.id.tv_vehi_code);
            holder.nameView = view.findViewById(R.id.tv_vehi_name);

            view.setTag(holder);
        } else {
            holder = (CategoryRowHolder) view.getTag();
        }

        holder.codeView.setText(categories.get(position).getCategoryId());

        String categoryName;

        // A language value of "my" (the default when unset) or "mm" shows the Burmese name; any
        // other value shows getCategoryName.
        if (AppPreferences.getInstance().getValue((AppPreferences.getInstance()).lang, "my").
                equalsIgnoreCase("my"))
            categoryName = categories.get(position).getCategoryNameBurmese();
        else
            categoryName = (AppPreferences.getInstance().getValue((AppPreferences.getInstance()).lang, "mm").
                    equalsIgnoreCase("mm") ? categories.get(position).getCategoryNameBurmese() :
                    categories.get(position).getCategoryName());

        // Removes every digit and then trims the ends, so "12 Sedan" becomes " Sedan" and then
        // "Sedan"; spaces between words stay.
        categoryName = categoryName.replaceAll("[0-9]","").trim();

        holder.nameView.setText(categoryName);

        return view;
    }
}
