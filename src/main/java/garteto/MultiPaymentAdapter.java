/*
 * Shows one confirmation card per MultiPaymentpojo in a RecyclerView. A card shows the receiver,
 * amount, transaction and account type, remark, cashback choice and a rating option. Each holder
 * owns a NumberValidator over its kickback number field, and every text change runs validate. The
 * prefix state comes back to onPrefixState; once the number is long enough, it is written into the
 * item and reported through onNumberEdited. An edit that drops the stored number clears the item's
 * validated flag and reports with reset true. Taps are forwarded to PaymentActionListener with the
 * item position.
 */
package garteto;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomAutoCompleteTextView;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.NewGui.multiPayment.model.MultiPaymentpojo;

import java.math.BigDecimal;
import java.util.ArrayList;

public class MultiPaymentAdapter extends RecyclerView.Adapter<MultiPaymentAdapter.PaymentViewHolder> {

    /**
     * Shared between the adapter and its holders: binding reads it, while the text watcher and
     * onPhoneInputFlagged write the validated flag and kickback numbers back into the same items
     * by position.
     */
    ArrayList<MultiPaymentpojo> items = new ArrayList<>();
    String defaultCountryCode = "+95";
    Context context;
    private PaymentActionListener actionListener;

    public MultiPaymentAdapter(ArrayList<MultiPaymentpojo> items, Context context, PaymentActionListener actionListener) {
        this.items = items;
        this.context = context;
        this.actionListener = actionListener;
    }

    @Override
    public PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.multipayment_conformation, parent, false);
        return new PaymentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PaymentViewHolder holder, final int position) {
        // getmComment must not be null, because equals is called on it directly; an empty comment
        // hides the whole remark row.
        if (items.get(position).getmComment().equals("")) {
            holder.remarkLayout.setVisibility(View.GONE);
        } else {
            holder.remarkLayout.setVisibility(View.VISIBLE);
            holder.receiverComment.setText(items.get(position).getmComment());
        }
        // The amount is first formatted for decimals and then formatted again using the view's
        // current text size.
        holder.receiverAmount.setText(AppUtils2.formatMmkAmount(holder.receiverAmount.getTextSize(), AppUtils2.formatAmountDecimals(items.get(position).getmAmount(), context), 0));
        holder.receiverNumber.setText(items.get(position).getMobileNumberwithoutCountry());
        // Only numbers starting with "00" are split, and the plain number without country set
        // above stays unless the checks below replace it.
        if (items.get(position).getmDestinationNumber() != null && !items.get(position).getmDestinationNumber().isEmpty() && items.get(position).getmDestinationNumber().startsWith("00")) {
            String[] parts = PhoneNumberFormatter.getInstance().splitPhoneNumber(items.get(position).getmDestinationNumber());

            // When the first part is a code other than 95 or +95 and the fourth part is non-empty,
            // the number is shown as "(first) fourth". For example, parts "66" and "812345678"
            // display as "(66) 812345678".
            if (parts[0] != null && !parts[0].isEmpty() && !parts[0].equalsIgnoreCase("95") && !parts[0].equalsIgnoreCase("+95")) {
                if (parts[3] != null && !parts[3].isEmpty()) {
                    //Display Number with Country
                    holder.receiverNumber.setText("(" + parts[0] + ") " + parts[3]);
                }
            }
        }
        if (items.get(position).getmMerchantName().isEmpty()) {
            holder.merchantLayout.setVisibility(View.GONE);
        } else {
            holder.merchantLayout.setVisibility(View.VISIBLE);
        }
        if (items.get(position).getmBusinessName().isEmpty()) {
            holder.businessLayout.setVisibility(View.GONE);
        } else {
            holder.businessLayout.setVisibility(View.VISIBLE);
        }
        holder.receiverName.setText(items.get(position).getmMerchantName());
        holder.businessNameView.setText(items.get(position).getmBusinessName());
        // The key PAYTO is shown with a space as "PAY TO", and every other key is shown as it is.
        if (AppUtils2.getTransactionTypeKey(items.get(position).getmTransType()).equals("PAYTO"))
            holder.transactionType.setText("PAY TO");
        else
            holder.transactionType.setText(AppUtils2.getTransactionTypeKey(items.get(position).getmTransType()));
        if (!TextUtils.isEmpty(items.get(position).getAccountType())) {
            String accountTypeName = items.get(position).getAccountType();
            if (!TextUtils.isEmpty(accountTypeName)) {
                // The keywords are tested in order on the lowercased text and the first match
                // wins. For example, "SubMerchant" contains "sub" and gets payto_subs, not
                // merchant. Any text with no keyword falls back to merchant.
                if (accountTypeName.toLowerCase().contains("sub")) {
                    accountTypeName = context.getString(R.string.payto_subs);
                } else if (accountTypeName.toLowerCase().contains("adv")) {
                    accountTypeName = context.getString(R.string.payto_adv);
                } else if (accountTypeName.toLowerCase().contains("dummy")) {
                    accountTypeName = context.getString(R.string.payto_dummy);
                } else if (accountTypeName.toLowerCase().contains("agent")) {
                    accountTypeName = context.getString(R.string.oks_agent_nearby);
                } else {
                    accountTypeName = context.getString(R.string.merchant);
                }
                holder.accountType.setText(accountTypeName);
            }
        } else {
            holder.accountType.setText("");
        }
        // getmAmount must be a plain decimal string, or the BigDecimal constructor throws
        // NumberFormatException.
        final BigDecimal entered_amount = new BigDecimal(items.get(position).getmAmount());
        BigDecimal max_amount = new BigDecimal("1000");
        // The rate layout shows for amounts of 1000 or more, but only when the user type is not 0.
        // For example, "1000" compares as 0 and qualifies, while "999.99" compares as -1 and hides
        // it.
        if (entered_amount.compareTo(max_amount) == 1 || entered_amount.compareTo(max_amount) == 0) {
            if (items.get(position).getUserType() != 0) {
                holder.rateServiceLayout.setVisibility(View.VISIBLE);
            } else {
                holder.rateServiceLayout.setVisibility(View.GONE);
            }
        } else {
            holder.rateServiceLayout.setVisibility(View.GONE);
        }
        // The confirm field is visible by default and hidden only when a stored kickback number
        // fills the mobile field.
        holder.confirmNumberInput.setVisibility(View.VISIBLE);
        // A stored kickback number that is just "09" is treated as unset here.
        if (!items.get(position).getmKickbackNumber().equals("")) {
            Log.e("Log", "" + items.get(position).getmKickbackNumber());
            if (!items.get(position).getmKickbackNumber().equals("09")) {
                holder.mobileInput.setText(items.get(position).getKickBackNumberWithoutCountryCode());
                holder.confirmNumberInput.setVisibility(View.GONE);
            }
        }
        // This check settles the final text: a blank stored number always leaves "09" in the
        // field, even after the block above. Setting the text also runs the holder's TextWatcher
        // and so the validator.
        if (!items.get(position).getKickBackNumberWithoutCountryCode().equals("")) {
            holder.mobileInput.setText(items.get(position).getKickBackNumberWithoutCountryCode());
            holder.confirmNumberInput.setVisibility(View.GONE);
        } else {
            holder.mobileInput.setText("09");
        }
        // The contact button listener set further down replaces this one, so a contact tap ends up
        // calling onItemAction(position, 0).
        holder.contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onKickbackSelected(true, position);
            }
        });

        holder.myNumberRadio.setTypeface(AppUtils2.getAppTypeface(context));
        // The radios carry their position as a tag, so their click handlers read it from the view
        // at click time rather than from this bind call.
        holder.myNumberRadio.setTag(position);
        holder.otherNumberRadio.setTypeface(AppUtils2.getAppTypeface(context));
        holder.otherNumberRadio.setTag(position);
        holder.contactButton.setTag(position);
        // Shown positions are 1-based, so the first card reads as the payment_details text
        // followed by 1.
        holder.paymentMode.setText(context.getResources().getString(R.string.payment_details) + " " + (position + 1));
        // An empty value or "0" means no cashback, and the whole cashback section is hidden.
        if (items.get(position).getmCashbackValue().equals("") || items.get(position).getmCashbackValue().equals("0")) {
            holder.cashbackLayout.setVisibility(View.GONE);
        } else {
            holder.cashbackAmountLayout.setVisibility(View.VISIBLE);
            holder.cashbackInput.setText(AppUtils2.formatMmkAmount(holder.cashbackInput.getTextSize(), items.get(position).getmCashbackValue(), 0));
            holder.cashbackLayout.setVisibility(View.VISIBLE);
            // A value of 1 selects My Number and hides the other-number layout, and any other
            // value selects Other Number and shows it.
            if (items.get(position).getIsMyOrOtherNumber() == 1) {
                holder.myNumberRadio.setChecked(true);
                holder.kickbackOtherLayout.setVisibility(View.GONE);

            } else {
                holder.otherNumberRadio.setChecked(true);
                holder.kickbackOtherLayout.setVisibility(View.VISIBLE);
            }
        }
        // -1 means no rating is stored, and the bar is left as it is.
        if (items.get(position).getRatingCount() != -1) {
            holder.ratingBar.setRating(items.get(position).getRatingCount());
        }
        // true marks the My Number choice and false the Other Number choice in onKickbackSelected.
        holder.myNumberRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = (int) v.getTag();
                actionListener.onKickbackSelected(true, currentPosition);
            }
        });
        holder.otherNumberRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = (int) v.getTag();
                actionListener.onKickbackSelected(false, currentPosition);
            }
        });
        // Action 0 is the contacts action, as the listener's contract defines it.
        holder.contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onItemAction(position, 0);
            }
        });
        // Action 100 is passed for the clear button, and the keyboard is dismissed after the
        // listener runs.
        holder.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onItemAction(position, 100);
                holder.hideKeyboard();
            }
        });
        // Moves the cursor to the end of whatever text the kickback steps above left in the field.
        holder.mobileInput.setSelection(holder.mobileInput.getText().toString().length());
        // Like the contact and clear buttons, this uses the position captured when the card was
        // bound.
        holder.rateServiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onRatingRequested(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds one card's views and acts as the PrefixValidationListener of its own NumberValidator,
     * so validation results return to the same holder that owns the edited field.
     */
    public class PaymentViewHolder extends RecyclerView.ViewHolder implements MobileNumberWatcher.MobileNumberListener, PrefixValidationListener {
        CustomTextView receiverName, paymentMode, receiverNumber, receiverAmount, receiverComment, transactionType, cashbackInput;
        RadioButton myNumberRadio, otherNumberRadio;
        AppCompatImageView clearButton, contactButton;
        CustomAutoCompleteTextView mobileInput;
        AppCompatEditText confirmNumberInput;
        public RatingBar ratingBar;
        LinearLayout rateServiceLayout, cashbackLayout, kickbackOtherLayout, cashbackAmountLayout, remarkLayout;
        NumberValidator numberValidator;
        CustomTextView accountType;
        private LinearLayout merchantLayout;
        private LinearLayout businessLayout;
        private CustomTextView businessNameView;

        public PaymentViewHolder(View itemView) {
            super(itemView);
            receiverName = (CustomTextView) itemView.findViewById(R.id.multipayment_receiver_name_input);
            paymentMode = (CustomTextView) itemView.findViewById(R.id.multipayment_paymentmode);
            receiverNumber = (CustomTextView) itemView.findViewById(R.id.multipayment_receiver_number_input);
            receiverAmount = (CustomTextView) itemView.findViewById(R.id.multipayment_receiver_amount_input);
            receiverComment = (CustomTextView) itemView.findViewById(R.id.multipayment_receivercomment_input);
            transactionType = (CustomTextView) itemView.findViewById(R.id.multipayment_receiver_transactiontype_input);
            contactButton = (AppCompatImageView) itemView.findViewById(R.id.mConfroation_imageview_contact);
            mobileInput = (CustomAutoCompleteTextView) itemView.findViewById(R.id.mConfroation_edittext_mobileno);
            confirmNumberInput = (AppCompatEditText) itemView.findViewById(R.id.mConfroation_edittext_mConformNumber);
            rateServiceLayout = (LinearLayout) itemView.findViewById(R.id.mConfroamtion_rateourservice);
            cashbackLayout = (LinearLayout) itemView.findViewById(R.id.linear_cashbacklayout);
            kickbackOtherLayout = (LinearLayout) itemView.findViewById(R.id.mConformation_kickback_other_layout);
            cashbackInput = (CustomTextView) itemView.findViewById(R.id.multipayment_receiver_cashback_input);
            cashbackAmountLayout = (LinearLayout) itemView.findViewById(R.id.mCashback_amount);
            remarkLayout = (LinearLayout) itemView.findViewById(R.id.multipayment_remark_view);
            myNumberRadio = (RadioButton) itemView.findViewById(R.id.mConformation_kickback_myNumber);
            accountType = (CustomTextView) itemView.findViewById(R.id.tv_account_type);
            otherNumberRadio = (RadioButton) itemView.findViewById(R.id.mConformation_kickback_OtherNumber);
            clearButton = (AppCompatImageView) itemView.findViewById(R.id.sendmoney_cross_image);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar1);
            // The validator is created after mobileInput has been found, because it reads that
            // view on each validate call.
            numberValidator = new NumberValidator(mobileInput, this);
            merchantLayout = (LinearLayout) itemView.findViewById(R.id.ll_merchant);
            businessLayout = (LinearLayout) itemView.findViewById(R.id.ll_business);
            businessNameView = (CustomTextView) itemView.findViewById(R.id.multipayment_business_name_input);
            // The clear button starts hidden and appears only once the field holds more than two
            // non-space characters.
            clearButton.setVisibility(View.GONE);
            addTextWatcher();
            hideKeyboard();
        }

        /**
         * The listener is added once per holder, in the constructor, and stays across rebinds, so
         * it always reads the item at the holder's current layout position.
         */
        void addTextWatcher() {
            mobileInput.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    //Call validate only if object is not null
                    if (numberValidator != null)
                        numberValidator.validate();

                    // With more than two trimmed characters the clear button is shown.
                    if (s.toString().trim().length() > 2) {
                        //hide or show buttons
                        clearButton.setVisibility(View.VISIBLE);
                    } else if (s.toString().length() < 2) {
                        // Below two characters the field is reset to AppUtils2.getMobilePrefix().
                        // That setText re-enters this watcher with the new text, and the cursor is
                        // then moved to the end.
                        hideKeyboard();
                        mobileInput.setText(AppUtils2.getMobilePrefix());
                        mobileInput.setSelection(mobileInput.getText().toString().trim().length());
                        mobileInput.requestFocus();
                        clearButton.setVisibility(View.GONE);
                    } else if (s.toString().length() == 0 || s.toString().length() == 1 || s.toString().length() == 2) {
                        clearButton.setVisibility(View.GONE);
                        hideKeyboard();
                    }
                    // A 093 or 098 number that reaches 9 characters closes the keyboard
                    // automatically.
                    if ((s.toString().startsWith("093") || s.toString().startsWith("098")) && s.length() == 9) {
                        hideKeyboard();
                    }
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    // contains is used, so the check passes while the stored number is still part
                    // of the text. An empty stored number is contained in any text, so it never
                    // resets validation.
                    if (!mobileInput.getText().toString().contains(items.get(getLayoutPosition()).getKickBackNumberWithoutCountryCode())) {
                        // The number was edited, so an earlier validation no longer holds.
                        if (items.get(getLayoutPosition()).isValidated()) {
                            items.get(getLayoutPosition()).setValidated(false);

                            actionListener.onNumberEdited(mobileInput.getText().toString().trim(), getLayoutPosition(), true);
                        }
                    }
                }
            });
        }

        @Override
        public void onPhoneInputFlagged(String s, Boolean fulfilled) {
            // Only the "3" flag acts, and only for an item that is not yet validated; the
            // fulfilled argument is not read.
            if (s.equalsIgnoreCase("3") && !items.get(getLayoutPosition()).isValidated()) {
                // At most six trimmed characters are too short to store, and nothing is reported.
                if (mobileInput.getText().toString().trim().length() > 6) {
                    // A blank country code on the item falls back to +95 before joining it with
                    // the typed number.
                    String outValue = PhoneNumberFormatter.getInstance().joinCountryCodeAndNumber(items.get(getLayoutPosition()).getCountryCode().trim().isEmpty()
                            ? "+95" : items.get(getLayoutPosition()).getCountryCode().trim(), mobileInput.getText().toString());
                    items.get(getLayoutPosition()).setKickBackNumberWithoutCountryCode(mobileInput.getText().toString().trim());

                    // A "+" becomes "00", so an outValue starting with +95 is stored starting with
                    // 0095.
                    items.get(getLayoutPosition()).setmKickbackNumber(outValue.replace("+", "00"));

                    // Reports the joined number with resetValidation false, and this method itself
                    // leaves the validated flag unchanged.
                    actionListener.onNumberEdited(outValue, getLayoutPosition(), false);
                }
            }


        }

        @Override
        public void onPrefixState(int state) {
            // States 0 and 2 from NumberValidator both lead to the same storing path; any other
            // state is ignored.
            if (state == 0 || state == 2) {
                onPhoneInputFlagged("3", true);
            }
        }

        @Override
        public void onPhoneInput(String value) {

        }

        /**
         * Clears focus and hides the soft keyboard. It also reinstalls the editor-action listener,
         * and each call replaces the listener from the previous call.
         */
        public void hideKeyboard() {
            mobileInput.clearFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mobileInput.getApplicationWindowToken(), 0);
            }

            mobileInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    // && binds tighter than ||, so Done hides the keyboard even when no key event
                    // is given.
                    if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(mobileInput.getApplicationWindowToken(), 0);
                        }
                    }
                    // Returning false lets the view's default editor action run as well.
                    return false;
                }
            });
        }

    }
}
