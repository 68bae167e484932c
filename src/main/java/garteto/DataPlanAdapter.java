/*
 * Backs a ListView of data plans for one operator. getView inflates or recycles a row, fills it
 * from the plan at that position, and tints the price box in the operator's heading color. It then
 * attaches a tap handler that reads the row's displayed texts back, builds a dial string from them
 * and passes it, with the amount, to the OnPlanClickListener given at construction. Amounts are
 * shown through formatAmount with US grouping and no fraction digits.
 */
package garteto;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.TopupMultiple.Fragment.NewTopup_Tab_DataPlan_Fragment;
import com.melvivia.digitalkyats.TopupMultiple.Topup_Plan_Activity_Multiple;
import com.melvivia.digitalkyats.model.TopupDatapackModel;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class DataPlanAdapter extends BaseAdapter implements ApiUrls {
	/**
	 * Receives the displayed amount, commas included, and the dial string built in the row's tap
	 * handler.
	 */
	public interface OnPlanClickListener {
		void onPlanSelected(String amount, String ussdCode);
	}

    Context context;
    ArrayList<TopupDatapackModel> plans;
    /**
     * Scratch reference to the plan last bound by getView; each call overwrites it, so once
     * binding is done it does not belong to any particular row.
     */
    TopupDatapackModel plan;
    /**
     * Compared case-sensitively with "Telenor", "Ooredoo", "Mpt" and "MecTel" to pick the price
     * box color; a null value throws during binding, and getView catches it.
     */
    String operator;
    NewTopup_Tab_DataPlan_Fragment fragment;
    OnPlanClickListener listener;

    public DataPlanAdapter(Context context, ArrayList<TopupDatapackModel> plans, String operator,
			   NewTopup_Tab_DataPlan_Fragment fragment, OnPlanClickListener listener) {
        this.context = context;
        this.plans = plans;
        this.operator = operator;
		this.fragment = fragment;
		this.listener = listener;
    }

    @Override
    public int getCount() {
	return plans.size();
    }

    @Override
    public Object getItem(int pos) {
	return plans.get(pos);
    }

    @Override
    public long getItemId(int pos) {
	// Ids are positions, so an id does not stay tied to one plan if the list changes.
	return pos;
    }

    /**
     * Holds the row's views, found once when the row is inflated and kept as its tag, so a
     * recycled row skips findViewById.
     */
    public class ViewHolder {
	TextView nameText;
	TextView offerText;
	TextView amountText, ussdText;
	LinearLayout rowLayout, priceLayout;

    }

    @Override
    public View getView(final int position, View view, ViewGroup parent){
	View row = view;
	final ViewHolder viewHolder;
	if (view == null) {
	    LayoutInflater inflater = (LayoutInflater) context
		    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	    // Inflated with a null parent, so the root layout parameters of the row layout are not
	    // resolved against the list.
	    row = inflater.inflate(R.layout.list_topup_dataplantab_row, null);

	    viewHolder = new ViewHolder();

	    viewHolder.nameText = (TextView) row.findViewById(R.id.dataplan_name_textId);
	    viewHolder.offerText = (TextView) row.findViewById(R.id.dataplan_offer_textId);
	    viewHolder.amountText = (TextView) row.findViewById(R.id.dataplan_amt_textId);
	    viewHolder.ussdText = (TextView) row.findViewById(R.id.dataplan_offer_ussdId);
	    viewHolder. rowLayout =(LinearLayout) row.findViewById(R.id.dataplan_tab_row);
	    viewHolder. priceLayout =(LinearLayout) row.findViewById(R.id.dataplanprice_layoutId);
	    row.setTag(viewHolder);
	} else {
	    viewHolder = (ViewHolder) row.getTag();
	}

	// A failure anywhere in binding, such as a null field or an amount that cannot be parsed, is
	// printed. The row is then returned bound only as far as it got, and it may still show a
	// recycled row's text.
	try {
	    plan = (TopupDatapackModel) getItem(position);

	    viewHolder.nameText.setText(plan.getDataplan_name());
	    viewHolder.offerText.setText(plan.getDataplan_offer());
	    // An amount whose string form is "1500.00" is shown as "1,500".
	    viewHolder.amountText.setText(formatAmount(plan.getDataplanAmount().toString()));
	    viewHolder.ussdText.setText(plan.getDataplan_ussdDial());
	    viewHolder.amountText.setTypeface(Typeface.DEFAULT_BOLD);

	    // Only these four names set a color; any other operator leaves the amount color and price
	    // background as the layout, or the recycled row, had them. "MecTel" reuses the Mpt heading
	    // color.
	    if (operator.equals("Telenor")) {
		viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.white));
		// A new rounded drawable is built on each bind, with a 1-pixel stroke in the fill color so
		// the border blends into it.
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(context.getResources().getColor(R.color.telenor_heading)); // Changes this drawbale to use
						       // a single color instead
						       // color

		gd.setCornerRadius(20);
		gd.setStroke(1, context.getResources().getColor(R.color.telenor_heading));
		viewHolder.priceLayout.setBackgroundDrawable(gd);

	    } else if (operator.equals("Ooredoo")) {
		viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.white));
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(context.getResources().getColor(R.color.oredoo_heading)); // Changes this drawbale to use
						       // a single color instead
						       // color

		gd.setCornerRadius(20);
		gd.setStroke(1, context.getResources().getColor(R.color.oredoo_heading));
		viewHolder.priceLayout.setBackgroundDrawable(gd);
	    } else if (operator.equals("Mpt")) {
		viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.white));
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(context.getResources().getColor(R.color.mpt_heading)); // Changes this drawbale to use
						    // a single color instead
						    // color
		gd.setCornerRadius(20);
		gd.setStroke(1, context.getResources().getColor(R.color.mpt_heading));
		viewHolder.priceLayout.setBackgroundDrawable(gd);
	    } else if (operator.equals("MecTel")) {
		viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.white));
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(context.getResources().getColor(R.color.mpt_heading)); // Changes this drawbale to use
						    // a single color instead
						    // color

		gd.setCornerRadius(20);
		gd.setStroke(1, context.getResources().getColor(R.color.mpt_heading));
		viewHolder.priceLayout.setBackgroundDrawable(gd);
	    }

	    // Runs later on tap, outside the try block, so getView does not catch exceptions thrown
	    // here. It reads the texts currently shown on the row, not the plan object.
	    viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
		    // Commas are removed so that "1,500" parses as a BigDecimal. The balance from
		    // AppPreferences must parse too, or the tap throws.
		    String amount = viewHolder.amountText.getText().toString().replace(",", "");
		    BigDecimal bd = new BigDecimal(AppPreferences.getInstance().getBalance(context));
		    BigDecimal chargeAmount = new BigDecimal(amount);
		    String operator = null;
		    String phoneNumber = null;
		    String name = null;
		    String ussdDial = null;
		    // Topup_Plan_Activity_Multiple.topupType must be non-null when a row is tapped.
		    if(Topup_Plan_Activity_Multiple.topupType.equals("TopUpMynumber")){
			operator = Topup_Plan_Activity_Multiple.operator;
		    	phoneNumber = Topup_Plan_Activity_Multiple.phoneNumber;
			name = Topup_Plan_Activity_Multiple.name;
			amount = viewHolder.amountText.getText().toString();
			ussdDial = viewHolder.ussdText.getText().toString();
		    }
		    else {
			operator = Topup_Plan_Activity_Multiple.operator;
			phoneNumber = Topup_Plan_Activity_Multiple.phoneNumber;
			name = Topup_Plan_Activity_Multiple.name;
			amount = viewHolder.amountText.getText().toString();
			ussdDial = viewHolder.ussdText.getText().toString();
		    }
			// The dial string is the row's dial text, a hyphen, then the displayed amount with its
			// commas: for dial text D and amount 1500 it is "D-1,500".
			ussdDial+="-";
			ussdDial+= viewHolder.amountText.getText().toString();
			String selectedAmount = viewHolder.amountText.getText().toString();
			listener.onPlanSelected(selectedAmount, ussdDial);
		}
	    });
	} catch (Exception e) {
	    e.printStackTrace();
	}

	return row;
    }

    /**
     * Formats a price with US grouping and no fraction digits. "1500.00" parses to 1500.0 and
     * prints as "1,500". Non-numeric input throws NumberFormatException.
     */
    String formatAmount(String toString) {
	Double price = Double.parseDouble(toString);
	DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.US);
	// With no fraction digits, DecimalFormat rounds half-even: 1500.5 prints as "1,500" and 1501.5
	// as "1,502".
	df.applyPattern("#,###,###,###");
	return df.format(price);

    }

}
