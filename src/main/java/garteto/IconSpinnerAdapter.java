package garteto;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Dialog choices shown as one text row each, with the icon at the same index to its left.
 */
public class IconSpinnerAdapter extends ArrayAdapter<String> {

    private final List<Integer> icons;

    public IconSpinnerAdapter(Context context, List<String> items, List<Integer> icons) {
        super(context, android.R.layout.select_dialog_item, android.R.id.text1, items);
        this.icons = icons;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        textView.setCompoundDrawablesWithIntrinsicBounds(icons.get(position), 0, 0, 0);
        textView.setCompoundDrawablePadding(textView.getPaddingLeft());
        return view;
    }
}
