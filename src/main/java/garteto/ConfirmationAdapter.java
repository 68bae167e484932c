/*
 * Binds employee tax rows into the confirmation_and_history_adapter layout from one of two lists
 * selected by the mode string. TAX_CONFIRMATION or confirmation, compared ignoring case, reads
 * IRDModel entries and hides the payment and transaction sections. Any other mode reads history
 * results, shows the payment section, and fills in the transaction id, the office location and the
 * creation time. getItemCount uses the same test and returns 0 when the selected list is null, and
 * setHistoryItems swaps the history list and redraws.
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
import com.melvivia.digitalkyats.taxPayment.model.ConfirmationAndHistoryModel;
import com.melvivia.digitalkyats.taxPayment.model.IRDModel;

import java.util.ArrayList;

public class ConfirmationAdapter extends RecyclerView.Adapter<ConfirmationAdapter.ConfirmationViewHolder> {

    /**
     * Confirmation entries, read only in confirmation mode.
     */
    private ArrayList<IRDModel> irdItems;
    private Context context;
    private String mode;
    /**
     * History entries, replaced by setHistoryItems.
     */
    private ArrayList<ConfirmationAndHistoryModel.Result> historyItems;

    public ConfirmationAdapter(Context context, ArrayList<IRDModel> ird,
                               ArrayList<ConfirmationAndHistoryModel.Result> confirmationAndHistoryModel, String mode) {
        this.context = context;
        irdItems = ird;
        this.mode = mode;
        historyItems = confirmationAndHistoryModel;
    }

    @Override
    public ConfirmationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(context)
                        .inflate(R.layout.confirmation_and_history_adapter, parent, false);
        return new ConfirmationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ConfirmationViewHolder holder, final int position) {

        if (mode.equalsIgnoreCase("TAX_CONFIRMATION") || mode.equalsIgnoreCase("confirmation")) {
            if (this.irdItems != null) {
                IRDModel model = irdItems.get(position);
                holder.nameText.setText(AppUtils2.translateComma(model.getEmpName()));

                // trim is applied to the text returned by translateComma, not to the raw NRC
                // value.
                holder.nrcText.setText(AppUtils2.translateComma(model.getNrcNo()).trim());
                // getMonth and getYear must be non-null here, because concat is called on them.
                // The two are joined with a single space.
                holder.taxYearText.setText(model.getMonth().concat(" ").concat(model.getYear()));
                holder.emailText.setText(model.getEmail());
                holder.empTotalText.setText(AppUtils2.formatAmountPlain(model.getEmpCount(), context));

                // Commas are stripped before formatting, so "1,500,000" reaches formatAmountPlain
                // as "1500000". Appending the result to "" turns it into a String.
                String amount = "";
                amount += AppUtils2.formatAmountPlain(model.getAmount().replace(",", ""), context);

                holder.totalAmountText.setText(AppUtils2.formatMmkAmount(holder.totalAmountText.getTextSize(),
                        amount, 0));
                holder.officeText.setText(AppUtils2.translateComma((model.getIrdOfficeName())));
                holder.paymentLayout.setVisibility(View.GONE);
                holder.transIdLayout.setVisibility(View.GONE);
            }
        } else {
            if (historyItems != null) {
                // Made visible so that history rows show the payment details that confirmation
                // rows hide.
                holder.paymentLayout.setVisibility(View.VISIBLE);
                ConfirmationAndHistoryModel.Result model = historyItems.get(position);
                holder.nameText.setText(AppUtils2.translateComma(model.getEmployeeName()));
                holder.transIdText.setText(AppUtils2.toSafeString((Object) model.getOkTransactionId()));
                holder.nrcText.setText(AppUtils2.translateComma(model.getNrcNumber()));
                // A missing month or year, or a missing email, shows the unknown string instead of
                // reaching concat or setText with null.
                if (model.getMonth() != null && model.getYear() != null) {
                    holder.taxYearText.setText(model.getMonth().concat(" ").concat(model.getYear()));
                } else {
                    holder.taxYearText.setText(context.getString(R.string.unknown));
                }
                if (model.getEmail() != null) {
                    holder.emailText.setText(model.getEmail());
                } else {
                    holder.emailText.setText(context.getString(R.string.unknown));
                }

                holder.empTotalText.setText(AppUtils2.formatAmountPlain(String.valueOf(model.getTotalEmployeeNumber()), context));

                String amount = "";
                amount += AppUtils2.formatAmountPlain(String.valueOf(model.getTotalAmount()), context);
                holder.totalAmountText.setText(AppUtils2.formatMmkAmount(holder.totalAmountText.getTextSize(),
                        amount, 0));
                // These start empty, so any part not read before an exception still prints as an
                // empty string.
                String officeName = "";
                String division = "";
                String township = "";
                // Any exception while reading office details, such as a null IrdDetailDto,
                // township or division, is caught. Parts read before the failure keep their
                // values. For example, in the Burmese branch a null township leaves officeName set
                // while township and division stay empty.
                try {
                    // Both "mm" and "my" use the Burmese names. The English branch reads the
                    // public Name field of division and township directly.
                    if (AppUtils2.getLanguage().equals("mm") || AppUtils2.getLanguage().equals("my")) {
                        officeName = model.getIrdDetailDto().getOfficeBurmeseName();
                        township = model.getIrdDetailDto().getTownship().getBurmeseName();
                        division = model.getIrdDetailDto().getDivision().getBName();
                    } else {
                        officeName = model.getIrdDetailDto().getOfficeName();
                        division = model.getIrdDetailDto().getDivision().Name;
                        township = model.getIrdDetailDto().getTownship().Name;
                    }
                } catch (Exception e) {
                    // missing office details leave the remaining fields empty
                }


                // The lines are division, township and office, with a comma and newline after the
                // first two, e.g. "D,\nT,\nO". Empty parts still produce their comma line.
                holder.officeText.setText(AppUtils2.translateComma(division) + ",\n" +
                        AppUtils2.translateComma(township) + ",\n" +
                        AppUtils2.translateComma(officeName));

                holder.dateTimeText.setText(DateFormatter.getInstance().format(historyItems.get(position).
                        getCreatedDate(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_TIME));
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mode.equalsIgnoreCase("TAX_CONFIRMATION") || mode.equalsIgnoreCase("confirmation")) {
            if (this.irdItems != null) {
                return irdItems.size();
            } else {
                return 0;
            }
        } else {
            if (historyItems != null) {
                return historyItems.size();
            } else {
                return 0;
            }
        }

    }

    /**
     * Replaces the history list and redraws all rows. In confirmation mode the count does not
     * depend on this list.
     */
    public void setHistoryItems(ArrayList<ConfirmationAndHistoryModel.Result> items) {
        historyItems = items;
        notifyDataSetChanged();
    }

    /**
     * Looks up each view once per inflated row, using the same ids that CommercialTaxAdapter uses.
     */
    public class ConfirmationViewHolder extends RecyclerView.ViewHolder {

        CustomTextView nameText, transIdText, nrcText, empTotalText, totalAmountText, officeText,
                dateTimeText, taxYearText, emailText;
        LinearLayout paymentLayout, transIdLayout;

        public ConfirmationViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.name_value_ctv);
            transIdText = view.findViewById(R.id.transId);
            nrcText = view.findViewById(R.id.nrc_number_value_ctv);
            empTotalText = view.findViewById(R.id.emp_total_value_ctv);
            totalAmountText = view.findViewById(R.id.total_amt_value_ctv);
            officeText = view.findViewById(R.id.ird_ofc_value_ctv);
            dateTimeText = view.findViewById(R.id.date_time_tv);
            paymentLayout = view.findViewById(R.id.payment_data_layout);
            taxYearText = view.findViewById(R.id.tax_year_value_ctv);
            emailText = view.findViewById(R.id.email_value_ctv);
            transIdLayout = view.findViewById(R.id.linTransId);
        }
    }
}
