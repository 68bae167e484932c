/*
 * Supplies spinner rows that each show one entry of the amounts array, inflating a fresh row on
 * every getView call rather than reusing convertView. Long amounts get a wrap-content width and
 * lose the unit label, while shorter ones get a fixed width.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class TopupAmountAdapter extends BaseAdapter {
    Context context;
    String[] amounts;
    LayoutInflater inflater;

    public TopupAmountAdapter(Context context, String[] amounts) {
        this.context = context;
        this.amounts = amounts;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return amounts.length;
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
    public View getView(int i, View view, ViewGroup parent) {
        // Inflated without a parent, so a new row is built on each call and nothing is recycled.
        View convertView = inflater.inflate(R.layout.auto_topup_spinner_row, null);

        CustomTextView tv_amt = (CustomTextView) convertView.findViewById(R.id.textView_amt);
        CustomTextView tv_mmk = (CustomTextView) convertView.findViewById(R.id.textView_mmk);
        tv_amt.setText(amounts[i]);

        // The cast requires tv_amt to sit directly inside a LinearLayout in
        // auto_topup_spinner_row.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_amt.getLayoutParams();

        // Twelve or more characters, such as "1,000,000,000" with thirteen, switch to wrap-content
        // and blank the unit view so the long value has room. Shorter values get a width of 225
        // pixels and wrap-content height in either branch of the brand check.
        if (amounts[i].length() >= 12) {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tv_amt.setLayoutParams(layoutParams);
                tv_mmk.setText("");
        } else {
            if (AppUtils2.getDeviceBrand().contains("Xiaomi") || AppUtils2.getDeviceBrand().contains("HUAWEI")) {
                layoutParams.width = 225;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tv_amt.setLayoutParams(layoutParams);
            } else {
                layoutParams.width = 225;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tv_amt.setLayoutParams(layoutParams);
            }
        }

        return convertView;
    }
}
