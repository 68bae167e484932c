/*
 * Shows past top-ups as list rows and filters them by the start of the beneficiary number. getView
 * binds each entry's number, operator and amount, then rewrites the number in the form returned by
 * normalizeNumber through bindOperator, which also picks an operator icon from the number's
 * prefix. HistoryFilter switches items between the full list kept in allItems and a filtered copy,
 * then redraws through notifyDataSetChanged. When a listener was given, a row tap reports the
 * source number, the number shown on the row and the entry's name.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.TopupMultiple.MutlipleTopupOtherNumber;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.TopupHistoryModel;

import java.util.ArrayList;
import com.amulyakhare.textdrawable.TextDrawable;

public class TopupHistoryAdapter extends BaseAdapter implements Filterable {
	public interface OnHistoryClickListener {
		/**
		 * selectedNumber is the number shown on the row, after normalization, not the raw stored
		 * beneficiary.
		 */
		void onHistoryClick(String sourceNumber, String selectedNumber, String selectedName);
	}

    /**
     * Rows currently shown; each filter result replaces this reference.
     */
    ArrayList<TopupHistoryModel> items;
    /**
     * Unfiltered list the filter reads from; both constructors make it the same list object as
     * items.
     */
    ArrayList<TopupHistoryModel> allItems = new ArrayList<TopupHistoryModel>();
    MutlipleTopupOtherNumber activity;
    int limit;
    LayoutInflater inflater;
    String filterText;
    HistoryFilter filter;
	String sourceNumber;
	OnHistoryClickListener listener;
	int rowLayout = R.layout.custom_autocomplete_topup_history_layout;

    /**
     * filterMsisdn must be non-null; an empty or single-space value is stored as an empty filter
     * text.
     */
    public TopupHistoryAdapter(ArrayList<TopupHistoryModel> items, MutlipleTopupOtherNumber activity,
			       int limit, String filterMsisdn, String sourceNumber, OnHistoryClickListener listener) {
	this.items = items;
	allItems = items;
	this.activity = activity;
	if (!filterMsisdn.equals("") && !filterMsisdn.equals(" ")) {
	    filterText = filterMsisdn;
	} else {
	    filterText = "";
	}
	this.limit = limit;
	inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	this.sourceNumber = sourceNumber;
	this.listener = listener;
    }

    /**
     * The single top-up screen's list: rows inflated from rowLayout, no filter number, and a tap
     * reports nothing. The operator is the one the screen had when it built the list; each row
     * shows its own entry's operator.
     */
    public TopupHistoryAdapter(Context context, int rowLayout, ArrayList<TopupHistoryModel> items, String operator) {
	this.items = items;
	allItems = items;
	filterText = "";
	this.rowLayout = rowLayout;
	// listener stays null here, and the null check in the tap handler is what makes taps do
	// nothing.
	inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
	return items.size();

    }

    @Override
    public Object getItem(int location) {
	return items.get(location);
    }

    @Override
    public long getItemId(int position) {
	// Ids are positions, so they change meaning after filtering.
	return position;
    }

    /**
     * Caches the row's views, found once at inflation and stored as the row's tag.
     */
    public class HistoryViewHolder {
	com.melvivia.digitalkyats.customView.CustomTextView numberText;
	com.melvivia.digitalkyats.customView.CustomTextView operatorText;
	com.melvivia.digitalkyats.customView.CustomTextView amountText;
	LinearLayout rowLayout;
	ImageView operatorImage;

    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
	View autoCompleteRow;
	final HistoryViewHolder viewHolder;
	if (view == null) {
	    viewHolder = new HistoryViewHolder();
	    // The layout comes from the constructor and is inflated with a null parent.
	    autoCompleteRow = inflater.inflate(rowLayout, null);

	    viewHolder.numberText = (com.melvivia.digitalkyats.customView.CustomTextView) autoCompleteRow
		    .findViewById(R.id.custom_auto_complete_Topup_number);
	    viewHolder.operatorText = (com.melvivia.digitalkyats.customView.CustomTextView) autoCompleteRow
		    .findViewById(R.id.custom_auto_complete_Topup_operator);
	    viewHolder.amountText = (com.melvivia.digitalkyats.customView.CustomTextView) autoCompleteRow
		    .findViewById(R.id.custom_auto_complete_Topup_amount);
	    viewHolder.rowLayout = (LinearLayout) autoCompleteRow.findViewById(R.id.new_topup_topuphistory_list_row);
	    viewHolder.operatorImage = (ImageView) autoCompleteRow.findViewById(R.id.operatorImg);
	    autoCompleteRow.setTag(viewHolder);
	} else {
	    viewHolder = (HistoryViewHolder) view.getTag();
	    autoCompleteRow = view;
	}
	TextDrawable.builder().beginConfig().textColor(-1).fontSize(40).bold().withBorder(10);
	// Any failure while binding is logged, and the row is returned with empty texts and no click action.
	try {
	    final TopupHistoryModel item = items.get(position);

	    if (position >= 0) {
		viewHolder.numberText.setText(item.getBenificary());
		viewHolder.operatorText.setText(item.getOperator());
		// Every ".00" is removed before formatting, so "2000.00" becomes "2000"; " MMK" is
		// appended to whatever ApiJsonHelper.formatAmount returns.
		viewHolder.amountText.setText(ApiJsonHelper.formatAmount(item.getAmount().replace(".00", "")) + " MMK");
		// This replaces the number set two lines above with its normalized form; for example, "09
		// 123 456" is shown as "09123456".
		bindOperator(normalizeNumber(item.getBenificary()), viewHolder.numberText, viewHolder.operatorImage);
	    }
	    // The position is kept as the layout's tag; the tap handler itself uses the item captured
	    // for this bind.
	    viewHolder.rowLayout.setTag(position);
	    viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Reads the text on screen, so the listener gets the normalized number.
			String selectedNumber = viewHolder.numberText.getText().toString();
			String selectedName = item.getName();
			if (listener != null) {
			    listener.onHistoryClick(sourceNumber, selectedNumber, selectedName);
			}
		}
	    });
	} catch (Exception e) {
	    e.printStackTrace();
	    viewHolder.numberText.setText("");
	    viewHolder.operatorText.setText("");
	    viewHolder.amountText.setText("");
	    viewHolder.rowLayout.setOnClickListener(null);
	}
	return autoCompleteRow;
    }


    @Override
    public Filter getFilter() {
	// Created on first request and reused for every later one.
	if (filter == null) {
	    filter = new HistoryFilter();
	}
	return filter;
    }

    class HistoryFilter extends Filter {
	private HistoryFilter() {
	}

	/**
	 * Filter runs this off the UI thread. A non-empty constraint keeps the entries whose
	 * beneficiary starts with it, ignoring case, so "09" matches "09123456". Each match is added
	 * as a new model built from its beneficiary, operator, amount and name. A null or empty
	 * constraint returns allItems itself.
	 */
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
	    FilterResults results = new FilterResults();
	    if (constraint != null && constraint.length() > 0) {
		ArrayList<TopupHistoryModel> newFilteredList = new ArrayList<TopupHistoryModel>();
		for (int i = 0; i < allItems.size(); i++) {
		    if (allItems.get(i).getBenificary().toUpperCase()
			    .startsWith(constraint.toString().toUpperCase())) {
			newFilteredList.add(new TopupHistoryModel(allItems.get(i).getBenificary(), allItems.get(i)
				.getOperator(), allItems.get(i).getAmount(), allItems.get(i).getName()));
		    }
		}
		results.count = newFilteredList.size();
		results.values = newFilteredList;
	    } else {
		results.count = allItems.size();
		results.values = allItems;
	    }
	    return results;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
	    // Runs on the UI thread. After an empty constraint, items is again the same object as
	    // allItems.
	    items = (ArrayList<TopupHistoryModel>) results.values;
	    notifyDataSetChanged();
	}

    }


    /**
     * Prefixes are tried in order and the first match wins; "099" already covers "0997". Every
     * branch sets the same number text, and unmatched numbers get the MPT icon. A number in the
     * "(+95)0" form starts with "(", so it matches no prefix and takes the last branch.
     */
    public void bindOperator(String mobileNumber, com.melvivia.digitalkyats.customView.CustomTextView msisdnTxt, ImageView operatorLogo) {

	if (mobileNumber.toString().startsWith("0979") || mobileNumber.toString().startsWith("00979")
		|| mobileNumber.toString().startsWith("0978") || mobileNumber.toString().startsWith("00978")
		|| mobileNumber.toString().startsWith("0977") || mobileNumber.toString().startsWith("00977")
		|| mobileNumber.toString().startsWith("0976") || mobileNumber.toString().startsWith("00976")
		|| mobileNumber.toString().startsWith("0975") || mobileNumber.toString().startsWith("00975")) {
	    operatorLogo.setBackgroundResource(R.drawable.ic_telenor_opr);
	    msisdnTxt.setText(mobileNumber);
	} else if (mobileNumber.toString().startsWith("0997") || mobileNumber.toString().startsWith("00997") || mobileNumber.startsWith("099") || mobileNumber.startsWith("0099")) {
	    operatorLogo.setBackgroundResource(R.drawable.ic_ooredoo_opr);
	    msisdnTxt.setText(mobileNumber);
	} else if (mobileNumber.toString().startsWith("093") || mobileNumber.toString().startsWith("0093")) {
	    operatorLogo.setBackgroundResource(R.drawable.ic_mectel_opr);
	    msisdnTxt.setText(mobileNumber);
	} else if (mobileNumber.toString().startsWith("0973") || mobileNumber.toString().startsWith("00973") || mobileNumber.startsWith("0980") || mobileNumber.startsWith("00980")) {
	    operatorLogo.setBackgroundResource(R.drawable.ic_mpt_opr);
	    msisdnTxt.setText(mobileNumber);
	} else if (mobileNumber.startsWith("0949") || mobileNumber.startsWith("00949") || mobileNumber.startsWith("00947")
		|| mobileNumber.startsWith("0947") || mobileNumber.startsWith("0986") || mobileNumber.startsWith("00986")) {

	    operatorLogo.setBackgroundResource(R.drawable.ic_mpt_opr);
	    msisdnTxt.setText(mobileNumber);
	} else {
	    operatorLogo.setBackgroundResource(R.drawable.ic_mpt_opr);
	    msisdnTxt.setText(mobileNumber);
	}
    }

    /**
     * Removes spaces and hyphens, then replaces "+95", or otherwise "0095", with "(+95)0" wherever
     * it occurs: "+95 9-123" becomes "(+95)09123". A null input throws inside the try block, and
     * the method returns "".
     */
    public static String normalizeNumber(String msisdn) {
	try {

	    if (msisdn.contains(" ")) {
		msisdn = msisdn.replace(" ", "");
	    }
	    if (msisdn.contains("-")) {
		msisdn = msisdn.replace("-", "");
	    }
	    if (msisdn.contains("+95")) {
		msisdn = msisdn.replace("+95", "(+95)0");
	    } else if (msisdn.contains("0095")) {
		msisdn = msisdn.replace("0095", "(+95)0");
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    msisdn = "";
	}
	return msisdn;
    }
}
