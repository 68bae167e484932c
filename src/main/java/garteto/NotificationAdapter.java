/*
 * Binds notification rows in a list: each title is a reformatted timestamp and each body a
 * rewritten message, and rows above a read boundary are bold. getView passes the raw message
 * through a fixed chain of text rewrites that mask payee numbers, insert operator names and hand
 * amounts to AppUtils2.formatAmountPlain. Each rewrite has its own try block, so a message lacking
 * the markers a step looks for just skips that step. The result is URL-decoded, stripped of hash
 * and quote characters, cut at "Msg:" and rendered as HTML, and the row's menu icon reports the
 * message and position to the DeleteListener.
 */
package garteto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.Notification_Message;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class NotificationAdapter extends BaseAdapter {
    Context context;
    ArrayList<Notification_Message> notifications;
    /**
     * Rows at positions below this value are bold; for example, a value of 3 makes rows 0, 1 and 2
     * bold and every later row regular.
     */
    int readBoundary;
    CustomTextView lastMessageView;
    public class ViewHolder {
        CustomTextView messageView,titleView;
        ImageView menuIcon;
    }

    public interface DeleteListener {
        void onDelete(Notification_Message message, String message1, int pos);
    }
    DeleteListener listener;
    LayoutInflater inflater;

    public NotificationAdapter(Context context, ArrayList<Notification_Message> notifications, int readBoundary,DeleteListener listener) {
        this.listener=listener;
        this.context = context;
        this.notifications = notifications;
        this.readBoundary = readBoundary;
    }

    @Override
    public int getCount() {
        return this.notifications.size();
    }

    @Override
    public Object getItem(int i) {
        return this.notifications.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    @SuppressLint({"InflateParams"})
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        try {
            this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
            ViewHolder holder;
            // A recycled view brings its holder in the tag, so the typefaces, texts and click
            // listener below are set on every call; otherwise a reused row would keep the previous
            // row's state.
            if (convertView == null) {
                holder = new ViewHolder();
                view = this.inflater.inflate(R.layout.row_notify_list, null);
                holder.messageView = (CustomTextView) view.findViewById(R.id.txt_notification_message);
                holder.titleView = (CustomTextView) view.findViewById(R.id.txt_notification_title);
                holder.menuIcon = (ImageView) view.findViewById(R.id.img_notify_menu);
                this.lastMessageView = holder.messageView;
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            final Notification_Message message = this.notifications.get(position);
            if (this.readBoundary > position) {
                holder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
                holder.messageView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                holder.titleView.setTypeface(Typeface.DEFAULT);
                holder.messageView.setTypeface(Typeface.DEFAULT);
            }
            // The timestamp is expected as "dd-MM-yyyy", a space, then a time, and the date is
            // re-rendered as "EEE,dd-MMM-yyyy" followed by that time. A missing time part or an
            // unparseable date throws into the outer catch, which skips the rest of the binding
            // and returns the view as it stands.
            String[] dateAndTime = message.getDateAndTime().split(" ");
            Date date = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).parse(dateAndTime[0]);
            String strDate=new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(date);
            String strDay=new SimpleDateFormat("EEE",Locale.ENGLISH).format(date);
            String s = strDay+","+strDate +" "+dateAndTime[1];
            holder.titleView.setText(s);
            String temp = message.getMessage().replace("@", "");
            try {
                temp = temp.replace(".00 MMK", " MMK");
            } catch (Exception e) {
            }
            try {
                if (temp.toLowerCase().contains("deposit amount") || temp.toLowerCase().contains("upi")) {
                    if (temp.toLowerCase().contains("you have paid")) {
                        int indexTo = temp.indexOf("to");
                        int monthIndex = temp.lastIndexOf(" on");

                        // The masked span starts four characters after the first "to" anywhere in
                        // the text and ends before the last " on". Every occurrence of that span
                        // becomes "xxxxxxx".
                        String payeeNo = temp.substring(indexTo + 4, monthIndex);
                        temp = temp.replace(payeeNo, "xxxxxxx");
                    }
                }
            } catch (Exception e) {
            }
            try {
                if (temp.toLowerCase().contains("withdraw") || temp.toLowerCase().contains("airtime")) {
                    if (temp.toLowerCase().contains("you have (received)")) {
                        int indexTo = temp.toLowerCase().indexOf("mmk from");
                        int monthIndex = temp.lastIndexOf(" on");
                        // The span begins nine characters after "mmk from", skipping those eight
                        // characters and one more. Because payeeNo is cut from the lowercased
                        // text, replace finds it in temp only where that span has no upper-case
                        // letters.
                        String payeeNo = temp.toLowerCase().substring(indexTo + 9, monthIndex);
                        temp = temp.replace(payeeNo, "xxxxxxx");
                    }
                }
            } catch (Exception e) {
            }
            try {
                if (temp.toLowerCase().contains("bank to wallet")) {
                    if (temp.toLowerCase().contains("you have (received)")) {
                        int indexTo = temp.toLowerCase().indexOf("mmk from");
                        int monthIndex = temp.lastIndexOf(" on");
                        String payeeNo = temp.toLowerCase().substring(indexTo + 9, monthIndex);
                        temp = temp.replace(payeeNo, "xxxxxxx");
                    }
                }
            } catch (Exception e) {
            }
            try {
                if ((temp.toLowerCase().contains("deposit commission")) || temp.toLowerCase().contains("withdrawal commission")) {
                    if (temp.toLowerCase().contains("you have (received)")) {
                        int indexTo = temp.toLowerCase().indexOf("mmk from");
                        int monthIndex = temp.lastIndexOf(" on");
                        String payeeNo = temp.toLowerCase().substring(indexTo + 9, monthIndex);
                        temp = temp.replace(payeeNo, "xxxxxxx");
                    }
                }
            } catch (Exception e) {
            }
            try {
                if (temp.toLowerCase().contains("corporate-tax") || temp.toLowerCase().contains("commercial-tax")
                        || (temp.toLowerCase().contains("ok dollar wallet to sai sai pay")
                        && temp.toLowerCase().contains("you have paid"))) {
                    int indexTo = temp.indexOf("to");
                    int monthIndex = temp.lastIndexOf(" on");

                    String payeeNo = temp.substring(indexTo + 4, monthIndex);
                    temp = temp.replace(payeeNo, "xxxxxxx");
                }
                if (temp.toLowerCase().contains("send money to bank")) {
                    // Unlike the spans above, this one is trimmed, so the spaces around it stay in
                    // the text.
                    String payeeNo = temp.substring(temp.indexOf("to") + 4, temp.lastIndexOf(" on")).trim();
                    // replace matches payeeNo as plain text.
                    temp = temp.replace(payeeNo, "xxxxxxx");
                }

            } catch (Exception e) {
            }
            try {
                if (temp.toLowerCase().contains("topup")){
                    // The operator part starts at the first case-sensitive "OK" and is split on
                    // "-". Its fourth field becomes the name that replaces the payee span, so a
                    // part with fewer than four fields throws and the step is skipped.
                    String operator=temp.substring(temp.indexOf("OK"));
                    String arr[] =operator.split("-");
                    String name=arr[3];
                    // With more than eight fields and "Overseas" in the text, the eighth field is
                    // wrapped as "(%2B<field>) ". The later URL decoding turns "%2B" into "+",
                    // whereas a literal "+" would decode to a space.
                    if(arr.length>7) {
                       if(temp.contains("Overseas")){
                           name="(%2B" + arr[7]+") "+arr[3];
                       }
                    }
                    String payeeNo = temp.substring(temp.indexOf("to") + 4, temp.lastIndexOf(" on"));
                    temp = temp.replace(payeeNo, name);
                }

            } catch (Exception e) {
            }
            try {

                // Only one amount rule runs. "reminder for payment request" is tested before
                // "payment request" because the first phrase contains the second. This first test
                // is case-sensitive, so "Paid" falls through to the later branches.
                if (temp.contains("paid")) {
                    String amount=temp.substring(temp.toLowerCase().indexOf("paid") + 5, temp.toLowerCase().lastIndexOf("mmk to"));
                    // replaceFirst reads the trimmed amount as a regular expression, while the
                    // branches below use plain replace, which rewrites every occurrence.
                    temp = temp.replaceFirst(amount.trim(),AppUtils2.formatAmountPlain(amount.trim(),context)+" ");

                } else if (temp.toLowerCase().contains("reminder for payment request")) {
                    String amount=temp.toLowerCase().substring(temp.toLowerCase().indexOf("reminder for") + 13, temp.toLowerCase().lastIndexOf("mmk to"));
                    temp = temp.replace(amount,AppUtils2.formatAmountPlain(amount,context)+" ");

                } else if (temp.toLowerCase().contains("payment request")) {
                    String amount=temp.toLowerCase().substring(temp.toLowerCase().indexOf("request for") + 12, temp.toLowerCase().lastIndexOf("mmk from"));
                    temp = temp.replace(amount,AppUtils2.formatAmountPlain(amount,context)+" ");

                } else if (temp.toLowerCase().contains("your reminder")) {
                    String amount=temp.toLowerCase().substring(temp.toLowerCase().indexOf("reminder for") + 13, temp.toLowerCase().lastIndexOf("mmk to"));
                    temp = temp.replace(amount,AppUtils2.formatAmountPlain(amount,context)+" ");
                } else {
                    // The amount runs from five characters after the first "ved" up to "MMK from".
                    // For "You have (received) 1000 MMK from ...", the offset skips "ved) " and
                    // yields "1000 ".
                    String amount=temp.substring(0, temp.indexOf("MMK from")).substring(temp.indexOf("ved") + 5);
                    temp = temp.replace(amount,AppUtils2.formatAmountPlain(amount,context)+" ");

                }

            } catch (Exception e) {
            }

            try {
                if (temp.toLowerCase().contains("balance is")) {
                    // Spaces are removed only from the formatter's input, and the span that is
                    // searched for and replaced keeps them.
                    String amount=temp.substring(temp.indexOf("Balance is") + 11, temp.lastIndexOf("MMK.")).trim();
                    temp = temp.replace(amount,AppUtils2.formatAmountPlain(amount.replace(" ",""),context)+" ");

                }
            } catch (Exception e) {
            }

            try {
                // Runs for every message. When "mmk  on" with two spaces is absent, indexOf
                // returns -1, substring throws and the step is swallowed.
                String amount=temp.substring(temp.toLowerCase().indexOf("received)") + 9, temp.toLowerCase().indexOf("mmk  on"));
                temp = temp.replace(amount,AppUtils2.formatAmountPlain(amount,context)+" ");
            } catch (Exception e) {
            }

            if (temp.contains("ELECTRICITY")) {
                try {
                    int indexTo = temp.indexOf("MMK to");
                    int monthIndex = temp.lastIndexOf(" on");
                    // Skips the seven characters of "MMK to " and trims the span up to the last "
                    // on" before masking it.
                    String payeeNo = temp.substring(indexTo + 7, monthIndex).trim();
                    temp = temp.replace(payeeNo, "xxxxxxx");
                } catch (Exception e) {
                }
            }
            try {
                if (temp.toLowerCase().contains("recharge to")) {
                    temp = temp.replace("~productcode~", "");
                    temp = temp.replace(".00", "");
                    // After the product code token and ".00" are removed, two amounts are
                    // reformatted: one after the first "kyats." up to "succ", and one after "is
                    // kyats." up to "refid". Each is wrapped in spaces and followed by " MMK ".
                    String beforeKyats = temp.toLowerCase().substring(temp.toLowerCase().indexOf("kyats.") + 6, temp.toLowerCase().indexOf("succ"));

                    String afterKyats = temp.toLowerCase().substring(temp.toLowerCase().indexOf("is kyats.") + 9, temp.toLowerCase().indexOf("refid"));
                    temp = temp.replace(beforeKyats, " "+AppUtils2.formatAmountPlain(beforeKyats,context)+" MMK ");
                    temp = temp.replace(afterKyats, " "+AppUtils2.formatAmountPlain(afterKyats,context)+" MMK ");
                }
            } catch (Exception e) {
            }
            if (temp.toLowerCase().contains("dataplan") || temp.toLowerCase().contains("specialoffer")) {
                try {
                    // The fourth "-" field, counted from the first "ok" in the lowercased text,
                    // replaces the payee span, so the inserted name is lower-case.
                    String arr[] = temp.toLowerCase().substring(temp.toLowerCase().indexOf("ok")).split("-");
                    int monthIndex = temp.toLowerCase().lastIndexOf(" on");
                    String payeeNo = temp.toLowerCase().substring(temp.toLowerCase().indexOf("to") + 4, monthIndex);
                    temp = temp.replace(payeeNo, arr[3]);

                } catch (Exception e) {
                }
            }
                // Decoding runs after all substitutions. A malformed % sequence leaves the text
                // as it was before decoding.
                try {
                    temp = URLDecoder.decode(temp, "UTF-8");
                } catch (Exception e) {
                }
                temp = temp.replaceAll("#", "");
                temp = temp.replaceAll("\"", "");
                // Keeps only the text before the first "Msg:". When the text holds nothing but
                // separators, split returns an empty array and the text stays as it is.
                if (temp.contains("Msg:")) {
                    String[] msg = temp.split("Msg:");
                    if (msg.length > 0) {
                        temp = msg[0];
                    }
                }
                    holder.messageView.setText(Html.fromHtml(temp));
                    // The listener is reattached on every bind so a recycled row reports its
                    // current message and position.
                    holder.menuIcon.setOnClickListener(v-> onDeleteClicked(message, position, v));
            } catch (Exception e) {
                e.printStackTrace();
            }

        return view;
    }
    private void onDeleteClicked(Notification_Message message, int position, View view) {
        // Passes the delete_notify string resource text along with the message and position, and
        // leaves what follows to the DeleteListener.
        listener.onDelete(message, context.getString(R.string.delete_notify), position);
    }
}
