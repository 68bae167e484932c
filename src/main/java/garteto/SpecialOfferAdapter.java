/*
 * Backs a ListView of special offers for one operator. getView inflates or recycles a row. If the
 * offer's status is "true", it fills in the formatted amount and message, tints the amount box by
 * operator and attaches a tap handler that passes the displayed amount to the
 * OnOfferSelectedListener given at construction. Offers with any other status are logged and shown
 * as blank rows that ignore taps.
 */
package garteto;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.TopupMultiple.Fragment.Topup_Specialoffer_Tab_Fragment;
import com.melvivia.digitalkyats.TopupMultiple.Topup_Plan_Activity_Multiple;
import com.melvivia.digitalkyats.model.TopupSpecialModel;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class SpecialOfferAdapter extends BaseAdapter implements ApiUrls {
	public interface OnOfferSelectedListener {
		/**
		 * Receives the amount as displayed, commas included, for example "2,000".
		 */
		void onOfferSelected(String amount);
	}

    Context context;
    ArrayList<TopupSpecialModel> offers;
    /**
     * Compared case-sensitively with "Telenor", "Ooredoo", "Mpt" and "MecTel" to choose the amount
     * box color; a null value throws inside getView's try block.
     */
    String operator;
    Topup_Specialoffer_Tab_Fragment fragment;
    private static String tabName = "Topup_Specialoff_Tab";
    OnOfferSelectedListener listener;

    public SpecialOfferAdapter(Context context, ArrayList<TopupSpecialModel> offers, String operator,
			   Topup_Specialoffer_Tab_Fragment fragment, OnOfferSelectedListener listener) {
        this.context = context;
        this.offers = offers;
        this.operator = operator;
		this.fragment = fragment;
		this.listener = listener;
    }

    @Override
    public int getCount() {
	return offers.size();
    }

    @Override
    public Object getItem(int pos) {
	return offers.get(pos);
    }

    @Override
    public long getItemId(int pos) {
	// Ids are positions, so an id does not stay tied to one offer if the list changes.
	return pos;
    }

    /**
     * Holds the row's views, found once at inflation and stored as the row's tag so a recycled row
     * reuses them.
     */
    public class ViewHolder {
	TextView amountText;
	TextView messageText;
	LinearLayout rowLayout, amountLayout;

    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
	View row = view;
	final ViewHolder viewHolder;
	if (view == null) {
	    LayoutInflater inflater = (LayoutInflater) context
		    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	    // Inflated with a null parent, so the root layout parameters of the row layout are not
	    // resolved against the list.
	    row = inflater.inflate(R.layout.list_sploffer_row, null);

	    viewHolder = new ViewHolder();

	    viewHolder.amountText = (TextView) row.findViewById(R.id.topup_sploffer_amtId);
	    viewHolder.messageText = (TextView) row.findViewById(R.id.topup_sploffer_msgId);
	    viewHolder.rowLayout = (LinearLayout) row.findViewById(R.id.topup_sploffer_rowId);
	    viewHolder.amountLayout = (LinearLayout) row.findViewById(R.id.topupspl_offer_amtlay);

	    row.setTag(viewHolder);
	} else {
	    viewHolder = (ViewHolder) row.getTag();
	}

	// Exceptions during binding, such as a null status or an amount that cannot be parsed, are
	// printed, and the row is returned bound only as far as it got.
	try {
	    TopupSpecialModel list = (TopupSpecialModel) getItem(position);
	    // The status must be non-null. For any value other than "true" the row's text and click
	    // listener are cleared, though a reused view keeps the previous offer's colors.
	    if (list.getSpl_status().equals("true")) {
		// Rounding is half-even with no decimals, so a value that prints as "2000.5" is shown as
		// "2,000".
		viewHolder.amountText.setText(formatAmount(list.getSpecialOfferAmount().toString()));
		viewHolder.messageText.setText(list.getSpl_promsg());
		viewHolder.amountText.setTypeface(Typeface.DEFAULT_BOLD);

		// Only these four names set a color; any other operator leaves the box as the layout or
		// the recycled row had it. "MecTel" reuses the Mpt heading color.
		if (operator.equals("Telenor")) {
		    viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.white));
		    // A new rounded drawable is built on each bind; its 1-pixel stroke uses the fill
		    // color, so no separate border shows.
		    GradientDrawable gd = new GradientDrawable();
		    gd.setColor(context.getResources().getColor(R.color.telenor_heading)); // Changes this drawbale to use
							   // a single color instead
							   // color

		    gd.setCornerRadius(20);
		    gd.setStroke(1, context.getResources().getColor(R.color.telenor_heading));
		    viewHolder.amountLayout.setBackgroundDrawable(gd);

		} else if (operator.equals("Ooredoo")) {
		    viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.white));
		    GradientDrawable gd = new GradientDrawable();
		    gd.setColor(context.getResources().getColor(R.color.oredoo_heading)); // Changes this drawbale to use
							   // a single color instead
							   // color

		    gd.setCornerRadius(20);
		    gd.setStroke(1, context.getResources().getColor(R.color.oredoo_heading));
		    viewHolder.amountLayout.setBackgroundDrawable(gd);
		} else if (operator.equals("Mpt")) {
		    viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.white));
		    GradientDrawable gd = new GradientDrawable();
		    gd.setColor(context.getResources().getColor(R.color.mpt_heading)); // Changes this drawbale to use
							// a single color instead
							// color

		    gd.setCornerRadius(20);
		    gd.setStroke(1, context.getResources().getColor(R.color.mpt_heading));
		    viewHolder.amountLayout.setBackgroundDrawable(gd);
		} else if (operator.equals("MecTel")) {
		    viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.white));
		    GradientDrawable gd = new GradientDrawable();
		    gd.setColor(context.getResources().getColor(R.color.mpt_heading)); // Changes this drawbale to use
							// a single color instead
							// color

		    gd.setCornerRadius(20);
		    gd.setStroke(1, context.getResources().getColor(R.color.mpt_heading));
		    viewHolder.amountLayout.setBackgroundDrawable(gd);
		}

		// Runs on tap, outside getView's try block, and reads the amount from the row's text view
		// rather than from the offer object.
		viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View arg0) {

			// Commas are removed so that "2,000" parses as a BigDecimal. The stored balance must
			// parse too, or the tap throws.
			String amount = viewHolder.amountText.getText().toString().replace(",", "");
			BigDecimal bd = new BigDecimal(AppPreferences.getInstance().getBalance(context));
			BigDecimal chargeAmount = new BigDecimal(amount);
			String operator = null;
			String phoneNumber = null;
			String name = null;
			// Topup_Plan_Activity_Multiple.topupType must be non-null when a row is tapped.
			if(Topup_Plan_Activity_Multiple.topupType.equals("TopUpMynumber")){
			    operator = Topup_Plan_Activity_Multiple.operator;
			    phoneNumber = Topup_Plan_Activity_Multiple.phoneNumber;
			    name = Topup_Plan_Activity_Multiple.name;
			}
			else {
			    operator = Topup_Plan_Activity_Multiple.operator;
			    phoneNumber = Topup_Plan_Activity_Multiple.phoneNumber;
			    name = Topup_Plan_Activity_Multiple.name;
			}
			String selectedAmount = viewHolder.amountText.getText().toString();
			listener.onOfferSelected(selectedAmount);
		    }

		});
	    } else {
		Log.e("InActive-- ", "False " + list.getSpl_status().toString());
		viewHolder.amountText.setText("");
		viewHolder.messageText.setText("");
		// Removing the listener keeps a recycled row from still acting on an earlier active
		// offer's tap.
		viewHolder.rowLayout.setOnClickListener(null);
	    }

	} catch (Exception e) {
	    e.printStackTrace();
	}

	return row;
    }

    /**
     * "2000.00" parses to 2000.0 and prints as "2,000". Non-numeric input throws, and the exception
     * is caught in getView.
     */
    String formatAmount(String toString) {
	Double price = Double.parseDouble(toString);
	DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.US);
	// The grouping size is taken from the pattern as 3, so any number of digits is grouped in
	// threes, and no fraction digits are printed.
	df.applyPattern("#,###,###,###");
	return df.format(price);

    }

}
