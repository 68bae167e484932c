/*
 * Shows each recharge entry as a confirmation row and reuses row views through a ViewHolder kept
 * in the view's tag. Each bind rewrites every shown field and resets the cashback row and the
 * dimming, because a recycled row still carries the state of the last entry bound to it.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.TopupMultiple.Model.RechargeListModel;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;

public class RechargeListAdapter extends BaseAdapter {
    ArrayList<RechargeListModel> models;
    Context context;

    public RechargeListAdapter(Context context, ArrayList<RechargeListModel> models) {
        this.context = context;
        this.models = models;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int i) {
        return models.get(i);
    }

    /**
     * The position serves as the id, so ids follow positions rather than entries.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views looked up once. Later calls reuse them through the
        // tag instead of calling findViewById again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_item_multipletop_confirmation, parent, false);
            holder = new ViewHolder();
            holder.tv_phoneNo = (CustomTextView) convertView.findViewById(R.id.new_topup_your_number);
            holder.tv_name = (CustomTextView) convertView.findViewById(R.id.new_topup_your_name);
            holder.tv_operator = (CustomTextView) convertView.findViewById(R.id.new_topup_your_operator);
            holder.tv_plan = (CustomTextView) convertView.findViewById(R.id.new_topup_your_topupconf_type);
            holder.tv_cashback = (CustomTextView) convertView.findViewById(R.id.new_topup_your_topupconf_cashbk);
            holder.lay_cashback = (LinearLayout) convertView.findViewById(R.id.newtopup_confm_cashbk_layout);
            holder.lay_nomapping = (LinearLayout) convertView.findViewById(R.id.no_mapping_layout);
            holder.baseLayout = (LinearLayout) convertView.findViewById(R.id.base_layout);
            holder.tv_bonus = (CustomTextView) convertView.findViewById(R.id.new_topup_your_topupconf_bonus);
            holder.tv_amount = (CustomTextView) convertView.findViewById(R.id.new_topup_your_topupconf_topamt);
            holder.tv_rechargeCount = (CustomTextView) convertView.findViewById(R.id.rechargecount1);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        RechargeListModel model = (RechargeListModel) getItem(position);
        holder.tv_phoneNo.setText(model.getPhoneNumber());

        // A name equal to the R.string.Unknown text after trimming is replaced by the
        // R.string.unknown text. Any other name is shown as given.
        if (!model.getName().trim().equals(context.getResources().getString(R.string.Unknown))) {

            holder.tv_name.setText(model.getName());

        } else {
            holder.tv_name.setText(context.getResources().getString(R.string.unknown));
        }

        holder.tv_operator.setText(model.getOperatorName());
        holder.tv_plan.setText(model.getPlanName());
        holder.tv_cashback.setText(model.getCashBack());
        // The cashback is read back from the view and trimmed, so surrounding spaces count as
        // empty. "null", an empty value, "0" or text containing "Kick-Back Rules Not Define" hides
        // the cashback row and sets "0 MMK". Anything else is passed to AppUtils2.formatAmount
        // with 2 and gets " MMK" appended.
        String cashbkCount = holder.tv_cashback.getText().toString().trim();
        if (cashbkCount.equals(null) || cashbkCount.equals("null") || cashbkCount.equals("") || cashbkCount.equals(" ")
                || cashbkCount.contains("Kick-Back Rules Not Define") || cashbkCount.equals("0")) {

            holder.tv_cashback.setText("0 MMK");
            holder.lay_cashback.setVisibility(View.GONE);
        } else {
            holder.lay_cashback.setVisibility(View.VISIBLE);
            holder.tv_cashback.setText(AppUtils2.formatAmount(cashbkCount, 2) + " MMK");
        }

        // Commas are stripped before formatting, so "1,000" is passed as "1000".
        String amt = model.getAmount().replace(",", "");
        holder.tv_amount.setText(AppUtils2.formatAmount(amt, 2) + " MMK");
        // The label number is 1-based, so position 0 reads the multi_recharge text followed by "
        // 1".
        holder.tv_rechargeCount.setText(context.getResources().getString(R.string.multi_recharge) + " " + String.valueOf(position + 1));

        // Entries with no mapping show the no-mapping row and are drawn at 60% opacity. Both
        // branches set the alpha, so a recycled row never keeps an earlier dimming.
        if (model.getNoMapping()) {
            holder.lay_nomapping.setVisibility(View.VISIBLE);
            holder.baseLayout.setAlpha(0.6f);
        } else {
            holder.lay_nomapping.setVisibility(View.GONE);
            holder.baseLayout.setAlpha(1f);
        }

        return convertView;
    }

    /**
     * Caches the row's views so a recycled convertView skips the lookups.
     */
    private class ViewHolder {
        CustomTextView tv_phoneNo, tv_name, tv_operator, tv_plan, tv_cashback, tv_bonus, tv_amount, tv_rechargeCount;
        LinearLayout lay_cashback, lay_nomapping, baseLayout;
    }
}
