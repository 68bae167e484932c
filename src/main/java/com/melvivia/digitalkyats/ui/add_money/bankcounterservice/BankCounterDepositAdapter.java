/*
 * Turns a list of PaymentOption items into deposit card rows for a list view, in one of two
 * layouts picked by viewMode. getView reuses the row passed in when there is one; otherwise it
 * inflates the layout and stores a holder in the row's tag. It then writes the bank name, amount,
 * six code boxes, account number and name, a timestamp and a 1-based row number into the holder's
 * views. Mode 0 uses the card layout with ViewHolder and reads the timestamp from getNotes. Any
 * other mode uses the used-card layout with UsedViewHolder, reads the timestamp from getCurrency
 * and also shows getReference.
 */
package com.melvivia.digitalkyats.ui.add_money.bankcounterservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DateFormatter;
import garteto.DateFormatter.DateFormatType;
import garteto.PaymentOption;
import garteto.ScreenHelper;

/**
 * Items come from the ArrayAdapter's list and are read by position through getItem.
 */
public class BankCounterDepositAdapter extends ArrayAdapter<PaymentOption> {

    /**
     * Used for string resources, amount formatting and ScreenHelper. Inflation uses the adapter's
     * own getContext instead.
     */
    Context context;
    /**
     * 0 selects the card layout with ViewHolder, and every other value selects the used layout
     * with UsedViewHolder.
     */
    int viewMode;

    protected BankCounterDepositAdapter() {
        super(null, 0);
    }


    /**
     * Both branches follow the same steps and differ only in layout, holder type, timestamp source
     * and the last fields. If an option's getBankInfo, getRegion or getIconUrl returns null,
     * getView throws before the row is returned.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (viewMode == 0) {

            View row = convertView;
            ViewHolder holder2;

            // A new row gets its holder stored in the tag, and a recycled row reuses the holder
            // already in its tag. The cast assumes the recycled row was built in the same mode. A
            // row built while viewMode held another value carries a UsedViewHolder, and the cast
            // then throws ClassCastException.
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                row = inflater.inflate(R.layout.bank_counter_service_card, parent, false);
                holder2 = new ViewHolder(row);
                row.setTag(holder2);
            } else {
                holder2 = (BankCounterDepositAdapter.ViewHolder) row.getTag();
            }

            PaymentOption option = getItem(position);

            // The bank name is followed by a space and the bank string resource.
            if (AppPreferences.getInstance().getString("lang", "my").equalsIgnoreCase("my")) {
                holder2.bank_name.setText(option.getBankInfo().getBankName() + " " + context.getString(R.string.bank));
            } else {
                holder2.bank_name.setText(option.getBankInfo().getBankName() + " " + context.getString(R.string.bank));
            }

            holder2.amount.setText(AppUtils2.formatKyatsAmount(option.getFooter(), context, 3, false).toString());


            // Only an 8-character region is split into the six boxes, and indexes 2 and 5 are
            // skipped. For example, "12-34-56" fills the boxes with 1 through 6. Any other length
            // clears the boxes.
            if (option.getRegion().length() == 8) {
                holder2.otp_one_edit_text.setText(String.valueOf(option.getRegion().charAt(0)));
                holder2.otp_two_edit_text.setText(String.valueOf(option.getRegion().charAt(1)));
                holder2.otp_three_edit_text.setText(String.valueOf(option.getRegion().charAt(3)));
                holder2.otp_four_edit_text.setText(String.valueOf(option.getRegion().charAt(4)));
                holder2.otp_five_edit_text.setText(String.valueOf(option.getRegion().charAt(6)));
                holder2.otp_six_edit_text.setText(String.valueOf(option.getRegion().charAt(7)));
            } else {
                holder2.otp_one_edit_text.setText("");
                holder2.otp_two_edit_text.setText("");
                holder2.otp_three_edit_text.setText("");
                holder2.otp_four_edit_text.setText("");
                holder2.otp_five_edit_text.setText("");
                holder2.otp_six_edit_text.setText("");
            }

            // An empty value clears the account number text. A null value throws here.
            if (!(option.getIconUrl().equals(""))) {
                // A value starting with "0095" goes through ScreenHelper.formatMobileNumber. The
                // two substrings join back into the whole formatted string, and a result shorter
                // than two characters makes substring throw. Any other value is shown as it is.
                if (option.getIconUrl().startsWith("0095")) {
                    ScreenHelper helper = new ScreenHelper(context);
                    String s = helper.formatMobileNumber(option.getIconUrl());
                    holder2.ok_account_number.setText(s.substring(0, 2) + s.substring(2, s.length()));
                } else {
                    holder2.ok_account_number.setText(option.getIconUrl());
                }
            } else {
                holder2.ok_account_number.setText("");
            }

            holder2.ok_account_name.setText(option.getCategoryLabel());

            // The same getNotes string is parsed with the LOCALE_T_SSS pattern twice, once for the
            // time view and once for the date view.
            holder2.code_time.setText(DateFormatter.getInstance().format(option.getNotes(), DateFormatType.LOCALE_T_SSS, DateFormatType.OUTPUT_HH_MM_A));
            holder2.code_date.setText(DateFormatter.getInstance().format(option.getNotes(), DateFormatType.LOCALE_T_SSS, DateFormatType.OUTPUT_DD_MMM_YYYY));
            // Shows the 1-based position: item 0 is labelled "1" and item 4 is labelled "5".
            holder2.count.setText((position + 1) + "");

            return row;
        } else {

            // In the used-card branch, nothing changes banklayout, because only the ViewHolder
            // constructor makes that view visible.
            View row = convertView;
            UsedViewHolder holder;

            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                row = inflater.inflate(R.layout.bank_counter_service_card_used, parent, false);
                holder = new UsedViewHolder(row);
                row.setTag(holder);
            } else {
                holder = (UsedViewHolder) row.getTag();
            }

            PaymentOption option = getItem(position);

            if (AppPreferences.getInstance().getString("lang", "my").equalsIgnoreCase("my")) {
                holder.bank_name.setText(option.getBankInfo().getBankName() + " " + context.getString(R.string.bank));
            } else {
                holder.bank_name.setText(option.getBankInfo().getBankName() + " " + context.getString(R.string.bank));
            }

            holder.amount.setText(AppUtils2.formatKyatsAmount(option.getFooter(), context, 3, false).toString());


            // This is the same eight-character split of the region into six boxes as in the card
            // branch.
            if (option.getRegion().length() == 8) {
                holder.otp_one_edit_text.setText(String.valueOf(option.getRegion().charAt(0)));
                holder.otp_two_edit_text.setText(String.valueOf(option.getRegion().charAt(1)));
                holder.otp_three_edit_text.setText(String.valueOf(option.getRegion().charAt(3)));
                holder.otp_four_edit_text.setText(String.valueOf(option.getRegion().charAt(4)));
                holder.otp_five_edit_text.setText(String.valueOf(option.getRegion().charAt(6)));
                holder.otp_six_edit_text.setText(String.valueOf(option.getRegion().charAt(7)));
            } else {
                holder.otp_one_edit_text.setText("");
                holder.otp_two_edit_text.setText("");
                holder.otp_three_edit_text.setText("");
                holder.otp_four_edit_text.setText("");
                holder.otp_five_edit_text.setText("");
                holder.otp_six_edit_text.setText("");
            }

            // Account number handling matches the card branch: an empty value clears the view, a
            // "0095" prefix is reformatted, and anything else is shown as it is.
            if (!(option.getIconUrl().equals(""))) {
                if (option.getIconUrl().startsWith("0095")) {
                    ScreenHelper helper = new ScreenHelper(context);
                    String s = helper.formatMobileNumber(option.getIconUrl());
                    holder.ok_account_number.setText(s.substring(0, 2) + s.substring(2, s.length()));
                } else {
                    holder.ok_account_number.setText(option.getIconUrl());
                }
            } else {
                holder.ok_account_number.setText("");
            }

            holder.ok_account_name.setText(option.getCategoryLabel());

            // The date and time both come from getCurrency, not getNotes, and are parsed with the
            // same input pattern as in the card branch.
            holder.bank_transaction_date.setText(DateFormatter.getInstance().format(option.getCurrency(), DateFormatType.LOCALE_T_SSS, DateFormatType.OUTPUT_DD_MMM_YYYY));
            holder.bank_transaction_time.setText(DateFormatter.getInstance().format(option.getCurrency(), DateFormatType.LOCALE_T_SSS, DateFormatType.OUTPUT_HH_MM_A));

            // Only this branch fills the transaction code view, using getReference.
            holder.bank_transaction_code.setText(option.getReference());
            holder.count.setText((position + 1) + "");

            return row;
        }

    }

    /**
     * Holder for bank_counter_service_card rows. It is kept in each row's tag so that a recycled
     * row skips the view lookups.
     */
    public static class ViewHolder {

        @Bind(R.id.bank_name)
        CustomTextView bank_name;
        @Bind(R.id.amount)
        CustomTextView amount;
        @Bind(R.id.otp_one_edit_text)
        CustomTextView otp_one_edit_text;
        @Bind(R.id.otp_two_edit_text)
        CustomTextView otp_two_edit_text;
        @Bind(R.id.otp_three_edit_text)
        CustomTextView otp_three_edit_text;
        @Bind(R.id.otp_four_edit_text)
        CustomTextView otp_four_edit_text;
        @Bind(R.id.otp_five_edit_text)
        CustomTextView otp_five_edit_text;
        @Bind(R.id.otp_six_edit_text)
        CustomTextView otp_six_edit_text;
        @Bind(R.id.code_time)
        CustomTextView code_time;
        @Bind(R.id.code_date)
        CustomTextView code_date;
        @Bind(R.id.ok_account_number)
        CustomTextView ok_account_number;
        @Bind(R.id.ok_account_name)
        CustomTextView ok_account_name;
        @Bind(R.id.contact_name)
        CustomTextView contact_name;
        @Bind(R.id.count)
        CustomTextView count;

        /**
         * banklayout is made visible before binding. If the row has no such view, findViewById
         * returns null and this call throws.
         */
        public ViewHolder(View v) {
            v.findViewById(R.id.banklayout).setVisibility(View.VISIBLE);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Holder for bank_counter_service_card_used rows. In place of the code time, code date and
     * contact name views, it holds the three bank transaction views.
     */
    public static class UsedViewHolder {
        @Bind(R.id.bank_name)
        CustomTextView bank_name;
        @Bind(R.id.amount)
        CustomTextView amount;
        @Bind(R.id.otp_one_edit_text)
        CustomTextView otp_one_edit_text;
        @Bind(R.id.otp_two_edit_text)
        CustomTextView otp_two_edit_text;
        @Bind(R.id.otp_three_edit_text)
        CustomTextView otp_three_edit_text;
        @Bind(R.id.otp_four_edit_text)
        CustomTextView otp_four_edit_text;
        @Bind(R.id.otp_five_edit_text)
        CustomTextView otp_five_edit_text;
        @Bind(R.id.otp_six_edit_text)
        CustomTextView otp_six_edit_text;
        @Bind(R.id.bank_transaction_time)
        CustomTextView bank_transaction_time;
        @Bind(R.id.bank_transaction_date)
        CustomTextView bank_transaction_date;
        @Bind(R.id.bank_transaction_code)
        CustomTextView bank_transaction_code;
        @Bind(R.id.ok_account_number)
        CustomTextView ok_account_number;
        @Bind(R.id.ok_account_name)
        CustomTextView ok_account_name;
        @Bind(R.id.count)
        CustomTextView count;

        /**
         * Binds all fourteen fields directly and changes no view's visibility.
         */
        public UsedViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
