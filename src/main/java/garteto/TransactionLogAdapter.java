/*
 * Shows transaction log entries as list rows holding an id, amount, sender and cashier details,
 * scanning and generate times, age, gender, cashback, loyalty points and type. getView inflates a
 * row or reuses one, keeps its text views in a holder stored as the view's tag, then fills each
 * field from the model at that position. Along the way it reformats the two times, masks the
 * sender for two hiding types and rewrites numbers starting with 0091 or 0095 into a bracketed
 * plus form. Several fields are set only under conditions, so a reused row can keep text from the
 * entry it showed before.
 */
package garteto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.TransationModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class TransactionLogAdapter extends BaseAdapter {
    /**
     * Held by reference. Count, item and row building all read this list directly.
     */
    ArrayList<TransationModel> transactions;
    Context context;

    public TransactionLogAdapter(Context context, ArrayList<TransationModel> arrayListToPass) {
        this.context = context;
        this.transactions = arrayListToPass;
    }

    class ViewHolder {
        TextView age;
        TextView amount;
        TextView cashierName;
        TextView cashierNo;
        TextView gender;
        TextView generateTime;
        TextView kickback;
        TextView loyalty;
        TextView scanningTime;
        TextView senderName;
        TextView senderNo;
        TextView transId;
        TextView transType;

        private ViewHolder() {
        }
    }

    @Override
    public int getCount() {
        return this.transactions.size();
    }

    @Override
    public Object getItem(int i) {
        return this.transactions.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the first index holding an equal entry, so it matches the position unless an
        // earlier entry equals this one.
        return this.transactions.indexOf(getItem(i));
    }

    @Override
    @SuppressLint({"InflateParams"})
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        String generateTime;
        String temp;
        String formattedPh1;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        if (convertView == null) {
            // Inflating with a null parent ignores the root's layout parameters from XML. The
            // SuppressLint above silences the lint warning about it.
            convertView = inflater.inflate(R.layout.item_row_qrcode_logdetails, null);
            holder = new ViewHolder();
            holder.transId = (TextView) convertView.findViewById(R.id.transid);
            holder.amount = (TextView) convertView.findViewById(R.id.Amount);
            holder.senderNo = (TextView) convertView.findViewById(R.id.senderno);
            holder.senderName = (TextView) convertView.findViewById(R.id.sendername);
            holder.cashierName = (TextView) convertView.findViewById(R.id.Cashiername1);
            holder.cashierNo = (TextView) convertView.findViewById(R.id.Cashierno1);
            holder.gender = (TextView) convertView.findViewById(R.id.gender_item);
            holder.scanningTime = (TextView) convertView.findViewById(R.id.scanning_time);
            holder.generateTime = (TextView) convertView.findViewById(R.id.generate_time);
            holder.age = (TextView) convertView.findViewById(R.id.age_item);
            holder.kickback = (TextView) convertView.findViewById(R.id.kickback_item);
            holder.loyalty = (TextView) convertView.findViewById(R.id.loyality_item);
            holder.transType = (TextView) convertView.findViewById(R.id.transtype_item);
            // The holder rides on the view's tag, so reused rows skip the view lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TransationModel transactionModel = this.transactions.get(position);
        holder.transId.setText(transactionModel.getTransatId());
        String mAmount = String.valueOf(AppUtils2.formatAmountPlain(transactionModel.getAmount(), this.context));
        holder.amount.setText(AppUtils2.formatMmkAmount(14.0f, mAmount, 0));
        String senddate = transactionModel.getScanning_Time().toString();
        String getTime = transactionModel.getGenerate_Time().toString();
        SimpleDateFormat serverDateFromate = new SimpleDateFormat(("dd/MMM/yyyy hh:mm:ss a"));
        SimpleDateFormat formatter = new SimpleDateFormat(("yyyy-MM-dd HH:mm:ss"));
        try {
            // This parse only checks the scanning time against the yyyy-MM-dd HH:mm:ss pattern. On
            // failure the catch skips both time fields, leaving whatever a reused row showed.
            formatter.parse(senddate);
            holder.scanningTime.setText(DateFormatter.getInstance().format(senddate, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD_HHMMSS, DateFormatter.DateFormatType.OUTPUT_DAY_DATE_TIME));
            // An AM or PM marker in the generate time selects the input pattern that includes a
            // meridian.
            if (getTime.contains("AM") || getTime.contains("PM")) {
                holder.generateTime.setText(DateFormatter.getInstance().format(getTime, DateFormatter.DateFormatType.OUTPUT_DD_MMMMM_YYYYY_WITH_SLASH_MERIDIAN, DateFormatter.DateFormatType.OUTPUT_DAY_DATE_TIME));
            } else {
                holder.generateTime.setText(DateFormatter.getInstance().format(getTime, DateFormatter.DateFormatType.OUTPUT_DD_MMMMM_YYYYY_WITH_SLASH, DateFormatter.DateFormatType.OUTPUT_DAY_DATE_TIME));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.age.setText(transactionModel.getAge());
        // These two types hide the sender, so both name and number are masked.
        if (transactionModel.getTrnastionType().equals("PAYTOID") || transactionModel.getTrnastionType().equals("Hide No To Pay")) {
            holder.senderName.setText("XXXXX");
            holder.senderNo.setText("XXXXXXXXXX");
        } else {
            holder.senderName.setText(transactionModel.getGenerater_Name());
            // Only numbers with these prefixes set the sender number; any other number leaves the
            // earlier text. For example "009591234" becomes "(+95)091234", because the 0095 prefix
            // adds a trailing 0 inside the bracket.
            if (transactionModel.getGenerater_No().startsWith("0091") || transactionModel.getGenerater_No().startsWith("0095")) {
                generateTime = transactionModel.getGenerater_No();
                if (transactionModel.getGenerater_No().startsWith("0091")) {
                    // replace removes every occurrence of the prefix text, not only the leading
                    // one.
                    temp = generateTime.replace("0091", "");
                    formattedPh1 = "(" + generateTime.substring(0, 4).replace("0091", "+91") + ")";
                } else {
                    temp = generateTime.replace("0095", "");
                    formattedPh1 = "(" + generateTime.substring(0, 4).replace("0095", "+95") + ")0";
                }
                holder.senderNo.setText(formattedPh1 + temp);
            }
        }
        holder.cashierName.setText(transactionModel.getScanner_Name());
        // The cashier number gets the same rewrite. For example "0091987" becomes "(+91)987",
        // since this prefix adds no trailing 0.
        if (transactionModel.getScanner_No().startsWith("0091") || transactionModel.getScanner_No().startsWith("0095")) {
            String temp2 = transactionModel.getScanner_No();
            if (transactionModel.getScanner_No().startsWith("0091")) {
                temp = temp2.replace("0091", "");
                formattedPh1 = "(" + temp2.substring(0, 4).replace("0091", "+91") + ")";
            } else {
                temp = temp2.replace("0095", "");
                formattedPh1 = "(" + temp2.substring(0, 4).replace("0095", "+95") + ")0";
            }
            holder.cashierNo.setText(formattedPh1 + temp);
        }
        holder.gender.setText(transactionModel.getGender());
        // A null cashback, the text null in any case, or an empty value shows 0, and so does na in
        // the next branch.
        if (transactionModel.getCashback() == null || transactionModel.getCashback().toLowerCase().equals("null") || transactionModel.getCashBack().length() <= 0) {
            holder.kickback.setText("0");
        } else if (transactionModel.getCashBack().toLowerCase().equals("na")) {
            holder.kickback.setText("0");
        } else {
            String cashBAmnt = String.valueOf(AppUtils2.formatAmountPlain(transactionModel.getCashBack(), this.context));
            // A formatted amount of exactly 0 also shows a plain 0 rather than a
            // currency-formatted zero.
            if (cashBAmnt.equalsIgnoreCase("0")) {
                holder.kickback.setText("0");
            } else {
                holder.kickback.setText(AppUtils2.formatMmkAmount(14.0f, cashBAmnt, 0));
            }
        }
        // Empty loyalty points show 0.
        if (transactionModel.getLoyalty_ponits().length() > 0) {
            holder.loyalty.setText(transactionModel.getLoyalty_ponits());
        } else {
            holder.loyalty.setText("0");
        }
        holder.transType.setText(transactionModel.getTrnastionType());
        return convertView;
    }
}
