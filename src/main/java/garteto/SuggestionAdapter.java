/*
 * Backs a drop-down of suggestions that match the start of the typed text, ignoring case, from a
 * fixed string array. Each filter run builds a new match list, and publishResults swaps it in as
 * the shown suggestions. The count, item and view methods then read that list. Rows reuse a tagged
 * holder that looks up the text view once and, when an icon resource is given, sets the same icon
 * on every row.
 */
package garteto;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;
import java.util.List;
import androidx.core.content.ContextCompat;

public class SuggestionAdapter extends BaseAdapter implements Filterable {
    private String[] allItems;
    private LayoutInflater inflater;
    private ArrayList<String>suggestions;
    /**
     * -1 means rows get no icon, so the icon view is never looked up.
     */
    private int iconResId;
    private boolean singleLine;

    class SuggestionHolder {
        CustomTextView textView;
        ImageView iconView;

        public SuggestionHolder(View v) {
            textView = (CustomTextView) v.findViewById(R.id.suggestion_text);
            if(iconResId!=-1) {
                iconView = (ImageView) v.findViewById(R.id.suggestion_icon);
                iconView.setImageDrawable(ContextCompat.getDrawable(iconView.getContext(), iconResId));
            }
        }
    }

    public SuggestionAdapter(Context context, String[] allItems,int iconResId, boolean singleLine) {
        inflater = LayoutInflater.from(context);
        suggestions = new ArrayList<>();
        this.allItems = allItems;
        this.iconResId = iconResId;
        this.singleLine = singleLine;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on every call, so each caller gets its own instance.
        Filter myFilter = new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // For empty or null input, values stays null and publishResults keeps the previous
                // suggestions instead of clearing them.
                if (!TextUtils.isEmpty(constraint)) {
                    List<String> filteredSuggestions = new ArrayList<String>();
                    for (String item : allItems) {
                        // Prefix match on lower-cased text: "ap" matches "Apple" but not "Grape".
                        // A null entry in allItems would throw here.
                        if (item.toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                            filteredSuggestions.add(item);
                        }
                    }
                    filterResults.values = filteredSuggestions;
                    filterResults.count = filteredSuggestions.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                // A non-empty query with no matches still returns an empty list, which clears the
                // suggestions.
                if (results.values != null) {
                    // The cast holds because performFiltering stores an ArrayList.
                    suggestions = (ArrayList<String>) results.values;
                    notifyDataSetChanged();
                }
            }
        };

        return myFilter;
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public Object getItem(int arg0) {
        return suggestions.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so ids are not stable across filter runs.
        return arg0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        SuggestionHolder holder;
        // New rows get their holder stored as the view tag, and recycled rows reuse it so the
        // child views are not looked up again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.request_money_suggest_item, parent, false);
            holder = new SuggestionHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SuggestionHolder) convertView.getTag();
        }
        String item = (String) getItem(pos);
        holder.textView.setText(item);
        // Only ever turns single-line mode on, which is enough because the flag is fixed for the
        // adapter's lifetime.
        if(singleLine) {
            holder.textView.setSingleLine();
            holder.textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        return convertView;
    }
}
