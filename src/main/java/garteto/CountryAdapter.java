/*
 * Feeds rows to an adapter view from one of two lists: CountryInfo entries, from the first
 * constructor or setItems, or NetworkOperatorModel entries, from the second constructor or
 * setOperators. Whenever items is non-null it supplies both the row count and each row; otherwise
 * operators does. Each row shows the name followed by the code in brackets, and sets a drawable
 * resource as the background of the code view. Recycled rows reuse a holder kept in the view's
 * tag.
 */
package garteto;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.NetworkOperatorModel;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null selects the operators list. If both lists are null, getCount throws a
     * NullPointerException.
     */
    private List<CountryInfo> items = null;
    private int[] flagIds;
    private ArrayList<NetworkOperatorModel> operators;

    public CountryAdapter(Context context, List<CountryInfo> items) {
        this.context = context;
        this.items = items;
        this.flagIds = flagIds;
    }

    public CountryAdapter(Context context, int[] flagIds,ArrayList<NetworkOperatorModel> operators) {
        this.context = context;
        this.operators =operators;
        this.flagIds = flagIds;
    }

    @Override
    public int getCount() {
        return items == null ? operators.size() : items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        CountryHolder holder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        String name;
        int indexResId ;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.country_row, null);
            holder = new CountryHolder();
            holder.countryCodeView = (CustomTextView) convertView.findViewById(R.id.tv_country_code);
            holder.countryNameView = (CustomTextView) convertView.findViewById(R.id.tv_country_name);
            // This is read right after inflation, before any setBackgroundResource call, so it is
            // the layout's own background. It can then be restored for rows that have no resource.
            holder.defaultBackground = holder.countryCodeView.getBackground();
            convertView.setTag(holder);
        } else {
            holder = (CountryHolder) convertView.getTag();
        }


        if (items == null ){
            name = operators.get(position).getCountryName() + "   (" + operators.get(position).getCountryCode() + ")";
            indexResId = operators.get(position).getCountryImageId();
        }else {
            // For example, name "Japan" and code "+81" give "Japan   (+81)", with three spaces
            // before the bracket.
            name = items.get(position).getCountryName() + "   (" + items.get(position).getCountryCode() + ")";
            indexResId = items.get(position).getSelectedIndex();
        }

        holder.countryNameView.setText(name);
        // Zero or less means no drawable resource, and the background is then reset to the one
        // the view had when inflated.
        if (indexResId > 0) {
            holder.countryCodeView.setBackgroundResource(indexResId);
        } else {
            holder.countryCodeView.setBackgroundDrawable(holder.defaultBackground);
        }



        return convertView;
    }



    static class CountryHolder {
        CustomTextView countryNameView;
        CustomTextView countryCodeView;
        Drawable defaultBackground;
    }

    /**
     * A non-null list makes items the source even if the adapter was built with operators. Passing
     * null falls back to operators.
     */
    public void setItems(ArrayList<CountryInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOperators(ArrayList<NetworkOperatorModel> operators) {
        this.operators = operators;
        notifyDataSetChanged();
    }


}
