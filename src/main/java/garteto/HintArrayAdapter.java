/*
 * Spinner adapter in which the last added item is a hint rather than a choice. getCount reports
 * one item fewer, so the hint never appears as a row. Each shown view gets the app typeface and
 * the hint text. Drop-down rows get the typeface too.
 */
package garteto;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melvivia.digitalkyats.R;

public class HintArrayAdapter extends ArrayAdapter<String> {
        Context context;

        public HintArrayAdapter(Context context, int resource) {
            super(context, resource);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = super.getView(position, convertView, parent);

            // The hint is getItem(getCount()), the index just past the reported count. For
            // example, with items A, B and "Select", getCount() is 2 and the hint is "Select".
            if (v instanceof TextView) {
                Typeface externalFont= AppUtils2.getAppTypeface(context);
                ((TextView) v).setTypeface(externalFont);
                // Only the row at position 0 gets the highlight colour.
                if(position==0)
                    ((TextView) v).setTextColor(context.getResources().getColor(R.color.blue_electric));
            ((TextView) v.findViewById(android.R.id.text1)).setHint(getItem(getCount()));
            if (position == getCount()) {
                ((TextView) v.findViewById(android.R.id.text1)).setText("");
            }
        }

            return v;

    }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {

            View v = super.getDropDownView(position, convertView, parent);
            Typeface externalFont= AppUtils2.getAppTypeface(context);
            ((TextView) v).setTypeface(externalFont);

            return v;
    }

        @Override
        public int getCount() {
            // With no items added this returns -1.
            return super.getCount()-1; // you dont display last item. It is used as hint.
    }


}
