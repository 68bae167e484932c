/*
 * Binds transaction report rows to adapter_addmoneyreport_layout in a RecyclerView and supports
 * filtering them by amount. onCreateViewHolder and onBindViewHolder hand off to createItemView and
 * bindItemView, which use ReportViewHolder to hold each row's text views. reportItems is the list
 * on screen, and filteredItems keeps the list given to the constructor. ReportFilter searches
 * filteredItems, and publishResults replaces reportItems with the result before notifying the
 * view.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.AirTimeNew.ReportClassModel;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ReportRecyclerAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Replaced by each filter result, so getItemCount and bindItemView read the current filtered
     * list.
     */
    public ArrayList<ReportClassModel> reportItems;
    float totalFirst = 0, totalSecond = 0, totalThird = 0, totalFourth = 0;
    Context context;
    /**
     * Holds the constructor's list. Every filter pass searches this full list, so a new query is
     * not narrowed by the previous one.
     */
    ArrayList<ReportClassModel> filteredItems;
    private ReportFilter filter;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder is created by createItemView, so this cast holds for all positions.
        bindItemView((ReportViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    public ReportRecyclerAdapter(ArrayList<ReportClassModel> reportItems, Context ctx) {
        this.reportItems = reportItems;
        this.filteredItems = reportItems;
        context = ctx;
    }

    public ReportViewHolder createItemView(ViewGroup parent, int viewType) {
        // viewType is ignored, and attachToRoot is false so that the RecyclerView adds the row
        // itself.
        View addMoney_report = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_addmoneyreport_layout, parent, false);
        return new ReportViewHolder(addMoney_report);
    }

    public void bindItemView(ReportViewHolder holder, int position) {

        ReportClassModel mListItem = reportItems.get(position);

        // "##.00" always gives two decimals but forces no integer digit, so 1500 formats as
        // "1500.00" and 0.5 as ".50".
        DecimalFormat twoDec = new DecimalFormat("##.00");
        if (!mListItem.getAmount().equals("")) {
            String strAmount = twoDec.format(mListItem.getAmount().floatValue());
            holder.amounttv.setText(AppUtils2.formatAmountPlain(strAmount,context) + " MMK");
        }
        if (!mListItem.getAdminFee().equals("")) {
            // The fee arrives as text and is parsed to a float, so a non-numeric fee throws
            // NumberFormatException.
            String adminFee = twoDec.format(Float.parseFloat(mListItem.getAdminFee()));
            holder.feestv.setText(AppUtils2.formatAmountPlain(adminFee,context) + " MMK");
        }
        // Numbers starting with "0095" are split by PhoneNumberFormatter: part 0 is shown in
        // parentheses before part 3, and "XXXXXXXXX" stands in when part 3 is empty. Other numbers
        // are shown as they are, or as the same mask when empty.
        if (mListItem.getBeneficiaryOkAccountNumber().startsWith("0095")) {
            String[] x = PhoneNumberFormatter.getInstance().splitPhoneNumber(mListItem.getBeneficiaryOkAccountNumber());
            String accountName = "XXXXXXXXX";
            if (!x[3].equals("")) {
                accountName = x[3];
            }
            holder.bankOKNumbertv.setText("(" + x[0] + ")" + accountName);
        } else {
            String accountName = "XXXXXXXXX";
            if (!mListItem.getBeneficiaryOkAccountNumber().equals("")) {
                accountName = mListItem.getBeneficiaryOkAccountNumber();
            }

            holder.bankOKNumbertv.setText(accountName);
        }
        // The formatted date is split on a double space into two lines. The output must contain
        // that separator, or reading date[1] throws.
        String date[] = DateFormatter.getInstance().format(mListItem.getDatenTime(), DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_DAY_DD_MMM_YYYY_HH_MM_SS_A).split("  ");
        String datetime = date[0] + "\n" + date[1];
        holder.datetv.setText(datetime);
        String bankTransID = "-";
        if (!mListItem.getBankTransID().equals("")) {
            bankTransID = mListItem.getBankTransID();
        }
        holder.okTransactionIDtv.setText(bankTransID);
        holder.branchNametv.setText(mListItem.getCardNumber());
        holder.banktv.setText(mListItem.getCardType().toUpperCase());
        holder.OKTransactionID.setText(mListItem.getOkTransID());

    }

    @Override
    public int getItemCount() {
        return reportItems.size();
    }

    @Override
    public Filter getFilter() {
        // Created on the first call and reused for every later call.
        if (filter == null) {
            filter = new ReportFilter();
        }
        return filter;
    }

    class ReportViewHolder extends RecyclerView.ViewHolder {
        CustomTextView amounttv, datetv, okTransactionIDtv, branchNametv, banktv, bankOKNumbertv, OKTransactionID, feestv;

        public ReportViewHolder(View view) {
            super(view);
            amounttv = (CustomTextView) view.findViewById(R.id.send_amount);
            datetv = (CustomTextView) view.findViewById(R.id.send_date);
            okTransactionIDtv = (CustomTextView) view.findViewById(R.id.bank_transaction_id);
            branchNametv = (CustomTextView) view.findViewById(R.id.branch_name);
            banktv = (CustomTextView) view.findViewById(R.id.bank_name);
            bankOKNumbertv = (CustomTextView) view.findViewById(R.id.rec_ok_number);
            OKTransactionID = (CustomTextView) view.findViewById(R.id.ok_transaction_id);
            feestv = (CustomTextView) view.findViewById(R.id.fees);

        }
    }

    class ReportFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null or empty constraint returns the full list. Otherwise an item is kept when the
            // text form of its amount contains the constraint, so "50" keeps amounts of 150 and
            // 500.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<ReportClassModel> filterList = new ArrayList<>();
                for (ReportClassModel reportItem : filteredItems) {
                    if (String.valueOf(reportItem.getAmount()).contains(constraint.toString())) {
                        filterList.add(reportItem);
                    }

                }
                filterResults.count = filterList.size();
                filterResults.values = filterList;
            } else {
                filterResults.count = filteredItems.size();
                filterResults.values = filteredItems;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after performFiltering has done its background work; the cast
            // holds because both branches store an ArrayList.
            reportItems = (ArrayList<ReportClassModel>) results.values;
            notifyDataSetChanged();
        }
    }
}
