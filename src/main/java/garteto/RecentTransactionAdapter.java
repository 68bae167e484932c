/*
 * Binds recent transactions to rows showing an icon, a counterparty name, an amount in MMK, a date
 * and a number, deriving most of these from text in each transaction's comments. bindHolder first
 * sets the amount, the date and a default number taken from the destination or operator, then
 * masks the number for several kinds of comment. Inside one try it then picks name, number and
 * icon by the comment's form: a #OK form split on dashes, a tax code form, or anything else. A
 * last step may replace the name from a sender tag in comments1, a contact lookup on the parsed
 * number, or a business name. iconForTransaction maps keywords to an icon in a fixed order of
 * precedence.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.model.TransationModel;

import java.util.ArrayList;

public class RecentTransactionAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * This field is shared across all rows. It is cleared at the start of each bind and set only
     * in the #OK branch with four or more dash parts, so it holds the number of the row being
     * bound, or null.
     */
    String phoneNumber;
    /**
     * Held by reference rather than copied. getItemCount and every bind read this list directly.
     */
    private ArrayList<TransationModel> transactions = new ArrayList<>();

    /**
     * Looks up the five row views once per inflated row, so later binds do not search the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView flag;
        private CustomTextView userName;
        private CustomTextView amount;
        private CustomTextView date;
        private CustomTextView mobileNumber;

        public ViewHolder(View view) {
            super(view);
            this.flag = (ImageView) view.findViewById(R.id.flag);
            this.userName = (CustomTextView) view.findViewById(R.id.recent_transaction_userName);
            this.amount = (CustomTextView) view.findViewById(R.id.recent_transaction_amount);
            this.date = (CustomTextView) view.findViewById(R.id.recent_transaction_date);
            this.mobileNumber = (CustomTextView) view.findViewById(R.id.recent_transaction_mobile_number);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public RecentTransactionAdapter(Context context, ArrayList<TransationModel> transactions) {
        this.context = context;
        this.transactions = transactions;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_row_layout, parent, false));
    }

    public void bindHolder(final ViewHolder holder, int position) {
        int i = position;
        this.phoneNumber = null;
        // Throughout this method, the split result is used at index 0 (shown in parentheses) and
        // index 3 (shown after it).
        String[] mActualTemp = PhoneNumberFormatter.getInstance().splitPhoneNumber(this.transactions.get(i).getDestination());
        ViewHolder viewHolder = holder;
        viewHolder.amount.setText(AppUtils2.formatAmountPlain(this.transactions.get(i).getAmount(), this.context) + " MMK");
        // Reparses the stored date from one fixed pattern and writes it out in another for
        // display.
        viewHolder.date.setText(DateFormatter.getInstance().format(this.transactions.get(i).getDate(), DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY_HHMMSS, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY_HH_MM_SS_A));
        // For this account type, the default number comes from the operator field instead of the
        // destination.
        if (this.transactions.get(i).getAccountType().toLowerCase().equalsIgnoreCase("Safety Cashier")) {
            String[] operatorParts = PhoneNumberFormatter.getInstance().splitPhoneNumber(this.transactions.get(i).getOperator());
            viewHolder.mobileNumber.setText("(" + operatorParts[0] + ") " + operatorParts[3]);
        } else {
            viewHolder.mobileNumber.setText("(" + mActualTemp[0] + ") " + mActualTemp[3]);
        }
        // These checks run in order, and any match replaces the number with the mask. Code inside
        // the try below may overwrite the mask again, except the default branch near its end,
        // which keeps the mask.
        if (this.transactions.get(i).getComments().contains("OK Dollar Wallet")) {
            viewHolder.mobileNumber.setText("xxxxxxx");
        }
        if (this.transactions.get(i).getComments().contains("Bank To Wallet")) {
            viewHolder.mobileNumber.setText("xxxxxxx");
        }
        if (this.transactions.get(i).getComments().toLowerCase().contains("#bank transfer from")) {
            viewHolder.mobileNumber.setText("xxxxxxx");
        }
        if (this.transactions.get(i).getComments().toLowerCase().contains("Landline Bill payment".toLowerCase())) {
            viewHolder.mobileNumber.setText("xxxxxxx");
        }
        if (this.transactions.get(i).getComments().toLowerCase().contains("Bank To Wallet".toLowerCase())) {
            viewHolder.mobileNumber.setText("xxxxxxx");
        }
        if (this.transactions.get(i).getComments().toLowerCase().contains("Payment for SolarHome".toLowerCase())) {
            viewHolder.mobileNumber.setText("xxxxxxx");
        }
        if (this.transactions.get(i).getComments().toLowerCase().contains("post paid")) {
            viewHolder.mobileNumber.setText("xxxxxxx");
        }
        if (this.transactions.get(i).getComments().toLowerCase().contains("landline")) {
            viewHolder.mobileNumber.setText("xxxxxxx");
        }
        if (AppUtils2.isWalletTransaction(this.transactions.get(i).getComments())) {
            viewHolder.mobileNumber.setText("xxxxxxx");
        }
        // Any exception in here, such as a split with too few parts, is logged. The row then keeps
        // whatever was set before the failing step.
        try {
            String trimPhoneNumber;
            ConstactModel constactModel;
            // OOK is read as #OK only for this prefix test. The split below uses the unreplaced
            // comments.
            String normalizedComments = this.transactions.get(i).getComments().replace("OOK", "#OK");
            if (normalizedComments.startsWith("#OK")) {
                // For comments "#OK-a-b-09123-c", the split gives ["#OK","a","b","09123","c"], so
                // part 3 is "09123".
                String[] com2 = this.transactions.get(i).getComments().split("-");
                // With fewer than four parts there is no number segment, so the name falls back to
                // the destination person name.
                if (com2.length > 3) {
                    this.phoneNumber = com2[3];
                    // A segment with a leading 0 is converted before the comparison below. Other
                    // segments are compared as they stand.
                    if (com2[3].startsWith("0")) {
                        this.phoneNumber = PhoneNumberFormatter.getInstance().toInternationalNumber(com2[3]);
                    }
                    // When the segment is the user's own stored number, the stored user name is
                    // shown instead of a contact lookup.
                    if (AppPreferences.getInstance().getValue("MOBILENO", "").equals(this.phoneNumber)) {
                        viewHolder.userName.setText(AppUtils2.translateComma(AppPreferences.getInstance().getValue("names", "")));
                    } else {
                        // Overseas comments look up the raw segment, while others look up the
                        // number held in phoneNumber.
                        if (normalizedComments.toLowerCase().contains("overseas")) {
                            constactModel = ContactsRepository.getInstance(this.context).getContactByNumber(com2[3]);
                            // An empty mobile number on the returned model means no contact
                            // matched.
                            if (constactModel.getMobileNo().equals("")) {
                                viewHolder.userName.setText("Unknown");
                            } else {
                                viewHolder.userName.setText(AppUtils2.translateComma(constactModel.getName()));
                            }
                        } else {
                            PhoneNumberFormatter.getInstance().toInternationalNumber(this.phoneNumber);
                            constactModel = ContactsRepository.getInstance(this.context).getContactByNumber(this.phoneNumber);
                            if (constactModel.getMobileNo().equals("")) {
                                viewHolder.userName.setText("Unknown");
                            } else {
                                viewHolder.userName.setText(AppUtils2.translateComma(constactModel.getName()));
                            }
                        }
                    }
                    // The pay icon is a default that the operator branches below may replace.
                    viewHolder.flag.setBackgroundResource(R.drawable.ic_payto);
                    // Dash-wrapped operator tags are tested in this order, and the first one found
                    // wins. Each sets its operator icon and shows the segment after the user's
                    // country code.
                    if (this.transactions.get(i).getComments().contains("-Telenor-")) {
                        viewHolder.flag.setBackgroundResource(R.drawable.ic_telenor_opr);
                        viewHolder.mobileNumber.setText("(" + AppPreferences.getInstance().getCountryCode(this.context) + ") " + com2[3]);
                    } else if (this.transactions.get(i).getComments().contains("-Mpt-")) {
                        viewHolder.flag.setBackgroundResource(R.drawable.ic_mpt_opr);
                        viewHolder.mobileNumber.setText("(" + AppPreferences.getInstance().getCountryCode(this.context) + ") " + com2[3]);
                    } else if (this.transactions.get(i).getComments().contains("-Ooredoo-")) {
                        viewHolder.flag.setBackgroundResource(R.drawable.ic_ooredoo_opr);
                        viewHolder.mobileNumber.setText("(" + AppPreferences.getInstance().getCountryCode(this.context) + ") " + com2[3]);
                    } else if (this.transactions.get(i).getComments().contains("-Mectel-")) {
                        viewHolder.flag.setBackgroundResource(R.drawable.ic_mectel_opr);
                        viewHolder.mobileNumber.setText("(" + AppPreferences.getInstance().getCountryCode(this.context) + ") " + com2[3]);
                    } else if (this.transactions.get(i).getComments().contains("-Mytel-")) {
                        viewHolder.flag.setBackgroundResource(R.drawable.mytel);
                        viewHolder.mobileNumber.setText("(" + AppPreferences.getInstance().getCountryCode(this.context) + ") " + com2[3]);
                    } else if (this.transactions.get(i).getComments().toLowerCase().contains("promocode") || this.transactions.get(i).getComments().toLowerCase().contains("#ok-pmc")) {
                        viewHolder.flag.setBackgroundResource(R.drawable.ic_mpt_opr);
                        viewHolder.mobileNumber.setText(PhoneNumberFormatter.getInstance().toPlusFormat(this.transactions.get(i).getDestination()));
                    } else {
                        StringBuilder stringBuilder;
                        // This case-sensitive check needs at least eight dash parts. Part 7,
                        // trimmed, is shown after a plus, so parts[7]=" 66 " and parts[3]="812"
                        // give "(+66) 812". Fewer parts throw into the catch.
                        if (this.transactions.get(i).getComments().contains("Overseas")) {
                            stringBuilder = new StringBuilder();
                            stringBuilder.append("(+");
                            stringBuilder.append(com2[7].trim());
                            stringBuilder.append(") ");
                            stringBuilder.append(com2[3]);
                            viewHolder.mobileNumber.setText(stringBuilder.toString());
                        } else if (this.transactions.get(i).getComments().toLowerCase().contains("gift") || this.transactions.get(i).getComments().toLowerCase().contains("electricity")) {
                            if (this.transactions.get(i).getComments().toLowerCase().contains("electricity")) {
                                viewHolder.mobileNumber.setText(AppUtils2.maskAccountNumber(this.transactions.get(i)));
                            } else {
                                String[] destinationParts = PhoneNumberFormatter.getInstance().splitPhoneNumber(this.transactions.get(i).getDestination());
                                // Drops the first character of index 3 and joins the rest directly
                                // to index 0, so "P" and "0912" give "P912". An empty index 3
                                // throws into the catch.
                                String destinationMasked = destinationParts[0] + destinationParts[3].substring(1);
                                viewHolder.mobileNumber.setText(destinationMasked);
                            }
                        } else if (!"xxxxxxx".contentEquals(viewHolder.mobileNumber.getText())) {
                            stringBuilder = new StringBuilder();
                            stringBuilder.append("(");
                            stringBuilder.append(AppPreferences.getInstance().getCountryCode(this.context));
                            stringBuilder.append(") ");
                            stringBuilder.append(com2[3]);
                            viewHolder.mobileNumber.setText(stringBuilder.toString());
                        }
                        // Rows without a known operator tag take their icon from keyword matching.
                        viewHolder.flag.setBackgroundResource(iconForTransaction(this.transactions.get(i).getComments(), this.transactions.get(i).getTrnastionType(), this.transactions.get(i).getComments1()));
                    }
                } else {
                    viewHolder.userName.setText(AppUtils2.translateComma(this.transactions.get(i).getDestinationPersonName()));
                    viewHolder.flag.setBackgroundResource(iconForTransaction(this.transactions.get(i).getComments(), this.transactions.get(i).getTrnastionType(), this.transactions.get(i).getComments1()));
                }
            } else if (normalizedComments.toLowerCase().contains("tax code")) {
                if (this.transactions.get(i).getIsCredit().equalsIgnoreCase("Cr")) {
                    viewHolder.userName.setText("Unknown");
                    viewHolder.mobileNumber.setText("(" + mActualTemp[0] + ") " + mActualTemp[3]);
                } else {
                    viewHolder.userName.setText("Unknown");
                    viewHolder.mobileNumber.setText("XXXXXXXXXX");
                }
                viewHolder.flag.setBackgroundResource(R.drawable.tax_receipt_logo);
            } else {
                // Other comments show the contact name found for index 3 of the destination, or
                // the transaction's destination person name when no contact matches.
                trimPhoneNumber = this.transactions.get(i).getDestinationPersonName();
                constactModel = ContactsRepository.getInstance(this.context).getContactByNumber(mActualTemp[3]);
                if (!constactModel.getMobileNo().equals("")) {
                    trimPhoneNumber = constactModel.getName();
                }
                viewHolder.userName.setText(AppUtils2.translateComma(trimPhoneNumber));
                viewHolder.flag.setBackgroundResource(iconForTransaction(this.transactions.get(i).getComments(), this.transactions.get(i).getTrnastionType(), this.transactions.get(i).getComments1()));
            }
            // This block replaces the user name set above when comments1 has "@sender" or this row
            // set a phone number. Otherwise, or if an exception stops the try, earlier names stay.
            trimPhoneNumber = this.transactions.get(i).getComments1();
            if (trimPhoneNumber.toLowerCase().contains("@sender")) {
                // For comments1 "Ann@senderBob@x", a debit shows "Ann" and a credit shows "Bob",
                // the text between the tag and the next @. Text that ends at the tag leaves no
                // index 1, so a credit throws into the catch.
                String[] transactionType = trimPhoneNumber.split("@sender");
                if (this.transactions.get(i).getIsCredit().toLowerCase().equalsIgnoreCase("dr")) {
                    viewHolder.userName.setText(AppUtils2.translateComma(transactionType[0]));
                } else {
                    viewHolder.userName.setText(AppUtils2.translateComma(transactionType[1].split("@")[0]));
                }
            } else if (this.phoneNumber != null) {
                // Only rows that set a number in the #OK branch reach this lookup, because the
                // field is reset at the start of each bind.
                viewHolder.userName.setText(AppUtils2.translateComma(AppUtils2.getContactName(this.phoneNumber)));
            }
            // A non-empty business name replaces any name set above.
            if (this.transactions.get(i).getmBusinessName().length() > 0) {
                viewHolder.userName.setText(AppUtils2.translateComma(this.transactions.get(i).getmBusinessName()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return this.transactions.size();
    }

    /**
     * Checks run top to bottom and the first match wins, so comments "bank gift" give the bank
     * icon, not the gift card icon. Some tests compare raw text and are case-sensitive, such as
     * cashin, transferto and cashout in comments and the upper-case PAYTO, TOLL and TICKET type
     * tests. With no match the pay icon is returned.
     */
    private int iconForTransaction(String comments, String transactionType, String comments1) {
        if (comments.contains("OK Dollar Wallet") || comments1.toLowerCase().contains("wallet to") || comments.toLowerCase().contains("bank") || comments1.toLowerCase().contains("bank")) {
            return R.drawable.tr_bank;
        }
        if (comments.toLowerCase().contains("post-paid") || comments.toLowerCase().contains("post paid")) {
            return R.drawable.tr_postpaid;
        }
        if (comments.toLowerCase().contains("dth") || comments.toLowerCase().contains("skynet")) {
            return R.drawable.tr_dth;
        }
        if (comments.toLowerCase().contains("metertype")) {
            return R.drawable.tr_electricity;
        }
        if (comments.toLowerCase().contains("gift")) {
            return R.drawable.tr_gift_card;
        }
        if (comments.toLowerCase().contains("landline") || comments1.toLowerCase().contains("landline")) {
            return R.drawable.tr_landline;
        }
        if (comments.toLowerCase().contains("solarhome")) {
            return R.drawable.tr_solor_home;
        }
        if (comments.toLowerCase().contains("sun king")) {
            return R.drawable.tr_sunking;
        }
        if (comments.contains("transferto") || comments.contains("cashin") || comments1.toLowerCase().contains("transferto") || comments1.toLowerCase().contains("cashin")) {
            return R.drawable.tr_payto_cash_in;
        }
        if (comments.contains("cashout") || comments1.contains("cashout")) {
            return R.drawable.tr_payto_cash_out;
        }
        if (comments.toLowerCase().contains("redeem") || comments1.toLowerCase().contains("redeem")) {
            return R.drawable.tr_redeem_point;
        }
        if (comments.toLowerCase().contains("bonus point") || comments1.toLowerCase().contains("bonus point")) {
            return R.drawable.tr_earn_point;
        }
        if (comments.toLowerCase().contains("overseas") || comments1.toLowerCase().contains("overseas")) {
            return R.drawable.tr_overseas;
        }
        if (comments.toLowerCase().contains("insurance") || comments1.toLowerCase().contains("insurance")) {
            return R.drawable.tr_insurance;
        }
        if (comments.toLowerCase().contains("airtime") || comments1.toLowerCase().contains("airtime")) {
            return R.drawable.tr_flat_icon_resale;
        }
        // Tested before the generic PAYTO check, so a type PAYTOKICKBACK gets the cash back icon
        // rather than the pay icon.
        if (transactionType.toLowerCase().contains("paytokickback")) {
            return R.drawable.tr_cash_back;
        }
        if (comments.toLowerCase().contains("corporate-tax") || comments.toLowerCase().contains("commercial-tax")) {
            return R.drawable.tax_receipt_logo;
        }
        if (transactionType.contains("PAYTO")) {
            return R.drawable.tr_pay;
        }
        if (transactionType.toLowerCase().contains("paytoid") || transactionType.toLowerCase().contains("paywithout id")) {
            return R.drawable.tr_pay;
        }
        if (transactionType.contains("TOLL")) {
            return R.drawable.ic_toll;
        }
        if (transactionType.contains("TICKET")) {
            return R.drawable.ic_ticket;
        }
        return R.drawable.tr_pay;
    }
}
