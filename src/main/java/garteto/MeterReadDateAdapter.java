/*
 * Shows each string of a list as one row, using a custom layout with one text view. Rows are
 * recycled through a ViewHolder kept as the view's tag, so the text view is looked up only when a
 * new row is inflated. getItem and getItemId return fixed values, so callers read items from their
 * own list.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;

public class MeterReadDateAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> items;

    public MeterReadDateAdapter(Context context, ArrayList<String> ticketArrayAdapters) {
        this.context = context;
        // The list is held, not copied, so changes to it appear after notifyDataSetChanged.
        this.items=ticketArrayAdapters;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so the list cannot be read through the adapter.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        MeterReadDateAdapter.ViewHolder viewHolder;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(v ==null){
            // Inflated with a null parent, so the root layout parameters from the XML are not
            // applied.
            v = layoutInflater.inflate(R.layout.custom_meter_read_date_layout, null);
            viewHolder = new MeterReadDateAdapter.ViewHolder();
            viewHolder.dateText = (CustomTextView) v.findViewById(R.id.text_meter_read_date);
            v.setTag(viewHolder);

        } else{
            viewHolder =(MeterReadDateAdapter.ViewHolder) v.getTag();
        }
        // The text is set on every call, recycled or not, so a reused row never keeps an old date.
        viewHolder.dateText.setText(items.get(i).toString());
        return v;
    }

    static class ViewHolder{
        CustomTextView dateText;
    }
}
