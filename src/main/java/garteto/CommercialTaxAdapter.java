/*
 * Binds commercial tax rows into the shared confirmation_and_history_adapter layout, reading from
 * one of two lists chosen by the mode string. A confirmation mode reads the payment results and
 * hides the transaction, payment, employee count, tax month and email sections. Any other mode
 * reads the history results and also shows the transaction id and the creation time. getItemCount
 * returns 0 when the chosen list is null, and setHistoryItems swaps the history list and redraws
 * every row.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.taxPayment.model.CommercialTaxHistoryModel;
import com.melvivia.digitalkyats.taxPayment.model.CommercialTaxPaymentModel;

import java.util.ArrayList;

public class CommercialTaxAdapter extends RecyclerView.Adapter<CommercialTaxAdapter.CommercialTaxViewHolder> {

    /**
     * History list. It may be null at construction and filled later through setHistoryItems.
     */
    private ArrayList<CommercialTaxHistoryModel.Result> historyItems;
    private Context context;
    /**
     * Set only in the constructor, so every row of one adapter is bound in the same mode. It must
     * be non-null, because methods are called on it directly.
     */
    private String mode;
    private ArrayList<CommercialTaxPaymentModel.Result> paymentItems;

    public CommercialTaxAdapter(Context context,
                                ArrayList<CommercialTaxPaymentModel.Result> paymentItems,
                                ArrayList<CommercialTaxHistoryModel.Result> commercialTaxHistoryModel, String mode) {
        this.context = context;
        this.mode = mode;
        this.paymentItems = paymentItems;
        historyItems = commercialTaxHistoryModel;
    }

    @Override
    public CommercialTaxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(context)
                        .inflate(R.layout.confirmation_and_history_adapter, parent, false);
        return new CommercialTaxViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CommercialTaxViewHolder holder, final int position) {
        if (mode.equalsIgnoreCase("TAX_CONFIRMATION") || mode.equalsIgnoreCase("confirmation")) {

            // When paymentItems is null nothing is bound, which matches the zero count that
            // getItemCount returns for this case.
            if (this.paymentItems != null) {

                CommercialTaxPaymentModel.Result result = paymentItems.get(position);
                holder.nameText.setText(AppUtils2.translateComma(result.getTaxPayerName()));
                holder.nrcText.setText(AppUtils2.translateComma(result.getNrcNumber()));
                holder.transIdLayout.setVisibility(View.GONE);
                holder.paymentLayout.setVisibility(View.GONE);
                holder.totalEmpLayout.setVisibility(View.GONE);
                holder.taxMonthLayout.setVisibility(View.GONE);
                holder.emailLayout.setVisibility(View.GONE);

                // The numeric total goes through String.valueOf and then formatAmountPlain.
                // formatMmkAmount then builds the shown text using the amount view's current text
                // size.
                String amount = AppUtils2.formatAmountPlain(String.valueOf(result.getTotalAmount()), context).toString();
                holder.totalAmountText.setText(AppUtils2.formatMmkAmount(holder.totalAmountText.getTextSize(),
                        amount, 0));

                // Confirmation rows show the plain account title whatever the app language is,
                // unlike history rows.
                holder.officeText.setText(result.getAccountDetail().getAccountTitle());

                holder.accountNameText.setText(context.getString(R.string.account_title));
            }
        } else {
            // Because the mode never changes, the sections hidden here stay hidden when a holder
            // is reused for another history row.
            holder.emailLayout.setVisibility(View.GONE);
            holder.taxMonthLayout.setVisibility(View.GONE);

            CommercialTaxHistoryModel.Result result = historyItems.get(position);

            holder.nameText.setText(AppUtils2.translateComma(result.getTaxPayerName()));
            // NRC and transaction id are trimmed before display, so both getters must return
            // non-null values.
            holder.nrcText.setText(AppUtils2.translateComma(result.getNrcNumber().trim()));
            holder.transIdText.setText(result.getOkTransactionId().trim());
            holder.totalEmpLayout.setVisibility(View.GONE);

            String amount = AppUtils2.formatAmountPlain(String.valueOf(result.getTotalAmount()), context).toString();
            holder.totalAmountText.setText(AppUtils2.formatMmkAmount(holder.totalAmountText.getTextSize(),
                    amount, 0));
            // For the office label, "my" uses the Zawgyi title and "mm" the Unicode title, each
            // passed through translateComma. Any other language shows the plain title unchanged.
            if (AppUtils2.getLanguage().equals("my")) {
                holder.officeText.setText(AppUtils2.translateComma(result.getAccountDetail().getAccountTitleZawgyi()));

            } else if (AppUtils2.getLanguage().equals("mm")) {
                holder.officeText.setText(AppUtils2.translateComma(result.getAccountDetail().getAccountTitleUnicode()));
            } else {
                holder.officeText.setText(result.getAccountDetail().getAccountTitle());
            }
            holder.accountNameText.setText(context.getString(R.string.account_title));

            // The creation date is formatted by the DateFormatter singleton using the LOCALE_T and
            // OUTPUT_DAY_TIME types.
            holder.dateTimeText.setText(DateFormatter.getInstance().format(historyItems.get(position).
                    getCreatedDate(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_TIME));

        }
    }

    @Override
    public int getItemCount() {
        if (mode.equalsIgnoreCase("TAX_CONFIRMATION") || mode.equals("confirmation")) {
            if (this.paymentItems != null) {
                return paymentItems.size();
            } else {
                return 0;
            }
        } else {
            if (this.historyItems != null) {
                return historyItems.size();
            } else {
                return 0;
            }
        }

    }

    /**
     * Replaces the history list and calls notifyDataSetChanged so every visible row rebinds. A
     * null list makes the history-mode count 0.
     */
    public void setHistoryItems(ArrayList<CommercialTaxHistoryModel.Result> commercialTaxHistoryModel) {
        this.historyItems = commercialTaxHistoryModel;
        notifyDataSetChanged();
    }

    /**
     * Each view is looked up once, when the row is inflated, so binding only sets text and
     * visibility.
     */
    class CommercialTaxViewHolder extends RecyclerView.ViewHolder {

        CustomTextView nameText, transIdText, nrcText, empTotalText, totalAmountText, officeText, dateTimeText, accountNameText;
        LinearLayout paymentLayout, totalEmpLayout, taxMonthLayout, emailLayout, transIdLayout;

        CommercialTaxViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.name_value_ctv);
            transIdText = view.findViewById(R.id.transId);
            nrcText = view.findViewById(R.id.nrc_number_value_ctv);
            empTotalText = view.findViewById(R.id.emp_total_value_ctv);
            totalAmountText = view.findViewById(R.id.total_amt_value_ctv);
            officeText = view.findViewById(R.id.ird_ofc_value_ctv);
            dateTimeText = view.findViewById(R.id.date_time_tv);
            accountNameText = view.findViewById(R.id.ctv_account_name);
            paymentLayout = view.findViewById(R.id.payment_data_layout);
            totalEmpLayout = view.findViewById(R.id.ll_total_emp);
            taxMonthLayout = view.findViewById(R.id.tax_month_layout);
            emailLayout = view.findViewById(R.id.email_layout);
            transIdLayout = view.findViewById(R.id.linTransId);
        }
    }
}
