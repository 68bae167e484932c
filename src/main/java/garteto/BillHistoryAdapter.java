/*
 * Binds a list of saved electricity bill records to RecyclerView cards, each with delete, adjust
 * and pay buttons and a collapsible detail section. onCreateViewHolder and onBindViewHolder only
 * delegate to createHolder and bindBill, which fill each card from the record at its position and
 * forward button taps to a BillActionListener supplied by the caller. One lastClickTime field is
 * shared by every button on every card, so a tap anywhere is ignored if any button fired less than
 * a second earlier.
 */
package garteto;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.electricity.model.GetBillHistoryModel;
import com.melvivia.digitalkyats.model.TownShipModel;

import java.util.ArrayList;

public class BillHistoryAdapter extends RecyclerView.Adapter {

    Context context;
    private ArrayList<GetBillHistoryModel> bills;

    LayoutInflater inflater;
    BillActionListener listener;
    private ArrayList<TownShipModel> townShips;
    /**
     * Three-letter month names in calendar order; the matching index plus one gives the month
     * number used when reformatting the meter read date.
     */
    String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    String monthNumber = "";
    /**
     * Starts at zero, so the first tap after the adapter is created passes the one-second check,
     * since elapsedRealtime counts up from boot.
     */
    private long lastClickTime = 0;

    public BillHistoryAdapter(Context context, ArrayList<GetBillHistoryModel> countrynamelist, BillActionListener listener) {
        this.context = context;
        this.bills = countrynamelist;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        townShips = LocationRepository.getInstance().getTownShipsForDivision("");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBill((BillViewHolder) holder, position);
    }

    /**
     * Holds direct references to every view on one bill card so bindBill can fill them without
     * repeated lookups; the four LinearLayouts form the detail section that the expand arrow shows
     * and hides together.
     */
    class BillViewHolder extends RecyclerView.ViewHolder {
        CustomTextView divisionValue;
        CustomTextView townshipValue;
        CustomTextView custRefNumber;
        CustomTextView payForValue;
        CustomTextView contactNumber;
        CustomTextView deleteButton;
        CustomTextView payButton;
        CustomTextView adjustButton;
        private LinearLayout buttonLayout;
        CustomTextView meterNumberValue;
        CustomTextView ledgerNumber;
        CustomTextView nameOnBill;
        CustomTextView meterReadDate;
        CustomTextView tariffNumber;
        private LinearLayout ledgerNumberLayout;
        private LinearLayout nameOnBillLayout;
        private LinearLayout meterReadDateLayout;
        private LinearLayout tariffLayout;
        ImageView expandImage;

        public BillViewHolder(View itemView) {
            super(itemView);
            divisionValue = (CustomTextView) itemView.findViewById(R.id.division_value);
            townshipValue = (CustomTextView) itemView.findViewById(R.id.topwnship_value);
            custRefNumber = (CustomTextView) itemView.findViewById(R.id.cust_ref_number);
            payForValue = (CustomTextView) itemView.findViewById(R.id.pay_for_value);
            contactNumber = (CustomTextView) itemView.findViewById(R.id.contact_number);
            deleteButton = (CustomTextView) itemView.findViewById(R.id.delete_button);
            payButton = (CustomTextView) itemView.findViewById(R.id.pay_button);
            adjustButton = (CustomTextView) itemView.findViewById(R.id.adjust_button);
            buttonLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout_button);
            meterNumberValue = (CustomTextView) itemView.findViewById(R.id.meter_number_value);

            ledgerNumber = (CustomTextView) itemView.findViewById(R.id.ledger_number);
            nameOnBill = (CustomTextView) itemView.findViewById(R.id.name_on_bill);
            meterReadDate = (CustomTextView) itemView.findViewById(R.id.meter_read_date);
            tariffNumber = (CustomTextView) itemView.findViewById(R.id.tariff_number);

            ledgerNumberLayout = (LinearLayout) itemView.findViewById(R.id.linear_ledger_number);
            nameOnBillLayout = (LinearLayout) itemView.findViewById(R.id.linear_name_on_bill);
            meterReadDateLayout = (LinearLayout) itemView.findViewById(R.id.linear_meter_read_date);
            tariffLayout = (LinearLayout) itemView.findViewById(R.id.linear_tariff);
            expandImage = (ImageView) itemView.findViewById(R.id.image_expand);

        }
    }

    /**
     * Inflates the card against the parent without attaching it, as RecyclerView attaches item
     * views itself; viewType is ignored, so every row uses the same layout.
     */
    public BillViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ele_mymeter_adapter_layout, parent, false);
        return new BillViewHolder(view);
    }

    /**
     * Reads every field from bills.get(position) on each bind, so the list must still hold an item
     * at that index. Holders are recycled, so any view this method leaves untouched keeps whatever
     * an earlier card put there.
     */
    public void bindBill(final BillViewHolder holder, final int position) {


        holder.custRefNumber.setText(bills.get(position).getCustRefNum());

        holder.meterNumberValue.setText(bills.get(position).getMeterNumber());
        holder.contactNumber.setText(bills.get(position).getContactMobileNum());

        // Pay-for values are matched without case against four English words and four escaped
        // non-Latin strings, and each pair maps to the same localized label (Business, Office,
        // Home or Shop); a value matching none leaves the text from the card the holder showed
        // before.
        if (bills.get(position).getPayFor().equalsIgnoreCase("Business")) {
            holder.payForValue.setText(context.getResources().getString(R.string.ele_business));
        } else if (bills.get(position).getPayFor().equalsIgnoreCase("Office")) {
            holder.payForValue.setText(context.getResources().getString(R.string.ele_office_text));
        } else if (bills.get(position).getPayFor().equalsIgnoreCase("Home")) {
            holder.payForValue.setText(context.getResources().getString(R.string.ele_home_text));
        } else if (bills.get(position).getPayFor().equalsIgnoreCase("Shop")) {
            holder.payForValue.setText(context.getResources().getString(R.string.ele_shop));

        } else if (bills.get(position).getPayFor().equalsIgnoreCase("\u101c\u102f\u1015\u1039\u1004\u1014\u1039\u1038")) {
            holder.payForValue.setText(context.getResources().getString(R.string.ele_business));
        } else if (bills.get(position).getPayFor().equalsIgnoreCase("\u101b\u1036\u102f\u1038")) {
            holder.payForValue.setText(context.getResources().getString(R.string.ele_office_text));
        } else if (bills.get(position).getPayFor().equalsIgnoreCase("\u1021\u102d\u1019\u1039")) {
            holder.payForValue.setText(context.getResources().getString(R.string.ele_home_text));
        } else if (bills.get(position).getPayFor().equalsIgnoreCase("\u1006\u102d\u102f\u1004\u1039")) {
            holder.payForValue.setText(context.getResources().getString(R.string.ele_shop));

        }

        // Only the "my" language code uses the B-name fields and the app typeface; every other
        // code, including "mm" and the empty default, shows the E-name fields.
        if (AppPreferences.getInstance().getValue(AppPreferences.getInstance().LANGUAGE, "").equalsIgnoreCase("my")) {
            holder.townshipValue.setText(bills.get(position).getTownshipBName());
            holder.divisionValue.setText(bills.get(position).getDivisionBName());

            holder.townshipValue.setTypeface(AppUtils2.getAppTypeface(context));
            holder.divisionValue.setTypeface(AppUtils2.getAppTypeface(context));
        } else {
            holder.townshipValue.setText(bills.get(position).getTownshipEName());
            holder.divisionValue.setText(bills.get(position).getDivisionEName());
        }

        // Both branches fix the button row's weight sum at 3, so delete, adjust and pay keep equal
        // widths; INVISIBLE keeps the adjust slot in place, unlike GONE. An isAdjust value other
        // than "true" or "false" leaves the button as the recycled holder last had it.
        if (bills.get(position).getIsAdjust().equalsIgnoreCase("true")) {
            holder.buttonLayout.setWeightSum(3);
            holder.adjustButton.setVisibility(View.VISIBLE);
        } else if (bills.get(position).getIsAdjust().equalsIgnoreCase("false")) {
            holder.buttonLayout.setWeightSum(3);
            holder.adjustButton.setVisibility(View.INVISIBLE);
            holder.adjustButton.setClickable(false);
        }

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Passes the fixed value 1 as the pos argument rather than the list position;
                // adjust passes the real position and pay passes 3.
                listener.onDeleteClicked(bills.get(position), 1);
            }
        });

        holder.adjustButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Sends the meter read date as currently shown on the card, so the listener gets
                // the reformatted text built further down rather than the raw model value.
                listener.onAdjustClicked(bills.get(position), position, holder.meterReadDate.getText().toString());

            }
        });

        holder.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                listener.onPayClicked(bills.get(position), 3, holder.meterReadDate.getText().toString());

            }
        });

        holder.ledgerNumber.setText(bills.get(position).getAccNumber());

        // Splits the raw date on single spaces and reformats only when there are more than three
        // tokens: token 0 is matched to a month name, and tokens 2 and 3 are placed around the
        // month number. For example tokens ["Mar", "a", "12", "b"] give monthNumber "3" and the
        // text "012/03/b"; for October to December no zero is put before the month.
        String date = bills.get(position).getMeterReadDate();
        String[] dates = date.split(" ");
        if (dates.length > 3) {
            for (int i = 0; i < months.length; i++) {
                if (dates[0].equalsIgnoreCase(months[i])) {
                    monthNumber = (i + 1) + "";
                }
            }
            if (monthNumber != null && !monthNumber.equals("")) {
                // monthNumber only ever holds a value from 1 to 12 built from the loop index, so
                // parseInt cannot fail here.
                if (Integer.parseInt(monthNumber) < 10) {
                    holder.meterReadDate.setText("0" + dates[2] + "/" + "0" + monthNumber + "/" + dates[3]);
                } else {
                    holder.meterReadDate.setText("0" + dates[2] + "/" + monthNumber + "/" + dates[3]);
                }

            }

        } else {
            // With fewer than four tokens the raw string is shown unchanged.
            holder.meterReadDate.setText(bills.get(position).getMeterReadDate());
        }

        holder.nameOnBill.setText(bills.get(position).getBillerName());
        holder.tariffNumber.setText(bills.get(position).getTarrif());

        // The arrow is shown only for status "300" and made invisible, still taking space, for
        // "200"; with a null status no click listener is attached, and any other value leaves
        // visibility as the recycled holder had it.
        if (bills.get(position).getCurrentBillCyclePaidStatus() != null) {
            if (bills.get(position).getCurrentBillCyclePaidStatus().equalsIgnoreCase("300")) {
                holder.expandImage.setVisibility(View.VISIBLE);
            } else if (bills.get(position).getCurrentBillCyclePaidStatus().equalsIgnoreCase("200")) {
                holder.expandImage.setVisibility(View.INVISIBLE);
            }

            holder.expandImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-reads the status at click time, so taps do nothing unless the record says
                    // "300". The section expands only when all four detail rows are GONE; if any
                    // one is visible the tap collapses all four, and the arrow drawable flips to
                    // match.
                    if (bills.get(position).getCurrentBillCyclePaidStatus().equalsIgnoreCase("300")) {
                        if (holder.tariffLayout.getVisibility() == View.GONE
                                && holder.nameOnBillLayout.getVisibility() == View.GONE
                                && holder.meterReadDateLayout.getVisibility() == View.GONE
                                && holder.ledgerNumberLayout.getVisibility() == View.GONE) {
                            holder.expandImage.setImageDrawable(context.getResources().getDrawable(R.drawable.up_arrow_t));
                            holder.ledgerNumberLayout.setVisibility(View.VISIBLE);
                            holder.meterReadDateLayout.setVisibility(View.VISIBLE);
                            holder.nameOnBillLayout.setVisibility(View.VISIBLE);
                            holder.tariffLayout.setVisibility(View.VISIBLE);

                        } else {
                            holder.expandImage.setImageDrawable(context.getResources().getDrawable(R.drawable.down_arrow_t));
                            holder.ledgerNumberLayout.setVisibility(View.GONE);
                            holder.meterReadDateLayout.setVisibility(View.GONE);
                            holder.nameOnBillLayout.setVisibility(View.GONE);
                            holder.tariffLayout.setVisibility(View.GONE);

                        }

                    }

                }
            });
        }


    }

    /**
     * Counts the caller's list directly, so a caller that changes it must notify the adapter for
     * RecyclerView to pick up the change.
     */
    @Override
    public int getItemCount() {
        return bills.size();
    }

    /**
     * Receives the bill record of the tapped card; pos carries 1 for delete, the list position for
     * adjust and 3 for pay, and meterReadDate is the card's displayed date text.
     */
    public interface BillActionListener {
        void onDeleteClicked(GetBillHistoryModel bill, int pos);

        void onAdjustClicked(GetBillHistoryModel bill, int pos, String meterReadDate);

        void onPayClicked(GetBillHistoryModel bill, int pos, String meterReadDate);
    }
}
