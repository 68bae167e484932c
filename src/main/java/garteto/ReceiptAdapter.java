/*
 * Shows a list of transactions split into dated sections, each with a header label, its rows and a
 * footer, on top of the group and child callbacks of SectionedAdapter. setTransactions passes the
 * list to groupByDate, which buckets rows under a Today, Yesterday or day-month-year label, orders
 * the buckets and stores them in groups; the count, header and bind callbacks then read only from
 * that list. For each row, bindItem calls buildRowData to get a map of name, number, icon and
 * favorite icon parsed from the transaction's comment strings. It then refines the name through
 * contact lookups and masks the number for many payment kinds. Tapping a row opens
 * ReceiptActivityNew with the transaction id and the name shown.
 */
package garteto;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivia.digitalkyats.Message.ReceiptActivityNew;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.model.TransationModel;
import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.joda.time.LocalDate;

/**
 * Every callback below indexes into groups by the group and child positions the base adapter
 * passes in, so groups must be rebuilt through setTransactions before the list is asked to draw.
 */
public class ReceiptAdapter extends SectionedAdapter {

    /**
     * Null until setTransactions runs; getGroupCount treats null as zero groups, while the other
     * per-group callbacks index into it directly.
     */
    public ArrayList<DateGroup> groups;
    /**
     * Shared by every row: each bindItem call overwrites it with the number parsed for that row,
     * and that value is the key for the contact lookups that follow.
     */
    String lastNumber = "";
    /**
     * Supplies the Today and Yesterday strings, the text size dimension, the context for the
     * contacts repository and the context that starts the receipt screen.
     */
    private final Activity activity;


    @Override
    public FooterViewHolder createFooterViewHolder(ViewGroup parent, int groupType) {
        // The group type is not used by the factory; every group gets the same footer layout, and
        // the header and child factories below behave the same way.
        return newFooterHolder(parent, groupType);
    }

    @Override
    public HeaderViewHolder createHeaderViewHolder(ViewGroup parent, int groupType) {
        return newHeaderHolder(parent, groupType);
    }

    @Override
    public ChildViewHolder createChildViewHolder(ViewGroup parent, int childType) {
        return newItemHolder(parent, childType);
    }

    public ReceiptAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setTransactions(ArrayList<TransationModel> model) {
        // Rebuilds groups from scratch, then notifies so every visible row is rebound from the new
        // list; the cast only changes the static type.
        groupByDate((List<TransationModel>) model);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return (groups == null) ? 0 : groups.size();
    }

    @Override
    public int getChildCount(int groupIndex) {
        // Unlike getGroupCount, this reads groups without a null check, so it relies on
        // setTransactions having run.
        return groups.get(groupIndex).transactions.size();
    }

    @Override
    public boolean hasHeader(int groupIndex) {
        // A group whose label is empty gets no header row; the label comes from formatDateLabel.
        return !groups.get(groupIndex).getDate().equalsIgnoreCase("");
    }

    @Override
    public boolean isLastGroup(int groupIndex) {
        // Reads the flag that groupByDate sets on the group holding the final transaction of the
        // input list.
        return groups.get(groupIndex).isLast();
    }

    @Override
    public int getChildId(int groupIndex, int childIndex) {
        // The id is only the row's position inside its own group.
        return childIndex;
    }

    @Override
    public int getGroupType(int groupIndex) {
        // Each group index is its own type, so the create methods receive the index as groupType;
        // they inflate the same layout whatever the value.
        return groupIndex;
    }

    @Override
    public int getChildType(int childIndex) {
        return childIndex;
    }

    public ItemHolder newItemHolder(ViewGroup parent, int viewType) {

        LayoutInflater li = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot false because the list attaches the row view itself.
        return new ItemHolder(li.inflate(R.layout.item_receipt_new, parent, false));
    }

    public HeaderHolder newHeaderHolder(ViewGroup parent, int viewType) {

        LayoutInflater li = LayoutInflater.from(parent.getContext());
        return new HeaderHolder(li.inflate(R.layout.item_receipt_header, parent, false));
    }

    public FooterHolder newFooterHolder(ViewGroup parent, int viewType) {

        LayoutInflater li = LayoutInflater.from(parent.getContext());
        return new FooterHolder(li.inflate(R.layout.item_receipt_footer, parent, false));
    }

    @Override
    public void bindItem(ChildViewHolder holder, final int groupIndex, final int childIndex, int childType) {

        // The row is looked up by group and child index in the current groups list, which
        // setTransactions may replace.
        final TransationModel transation = groups.get(groupIndex).getTransactions().get(childIndex);
        final ItemHolder receiptHolder = (ItemHolder) holder;
        // The amount is formatted against the text size dimension in pixels from getTextSize.
        receiptHolder.amountText.setText(AppUtils2.formatMmkAmount(getTextSize(), transation.getAmountReceipt(), 0));

        // Placeholder number text; both branches below overwrite it.
        receiptHolder.numberText.setText(PhoneNumberFormatter.getInstance().toPlusFormat(transation.getOperator()));
        // Map with keys name, number, image and favorite, built from the comment strings, the
        // operator and the favorites table.
        final HashMap<String, Object> object = buildRowData(transation);


        String receiptName = "";
        // Because && binds tighter than ||, the real number and name are shown for any debit row,
        // and for other rows only when the type lacks PAYWITHOUT ID and the comment lacks bank;
        // every other row is fully masked in the else branch.
        if (transation.getIsCredit().equalsIgnoreCase("dr") || !transation.getTrnastionType().contains("PAYWITHOUT ID") && !transation.getComments().toLowerCase().contains("bank")) {
            receiptHolder.numberText.setText("" + object.get("number"));
            receiptHolder.nameText.setText("" + AppUtils2.translateComma(object.get("name").toString()));
            String name = "" + AppUtils2.translateComma(object.get("name").toString());
            Log.e("NUMBER", "onBindItemViewHolder: " + transation.getComments1());
            if (transation.getComments1().toLowerCase().contains("post paid")) {
                // Post-paid remarks: take the fifth field from the end of a dash split, then the
                // second-to-last comma piece of it. For a-b-x,N,y-c-d-e-f the dash split has seven
                // fields, field 2 is x,N,y, and its comma piece 1 gives N; fewer fields throw.
                String[] rem_splt = (transation.getComments1().split("-"));
                lastNumber = rem_splt[rem_splt.length - 5];
                String[] post_paid = lastNumber.split(",");
                lastNumber = post_paid[post_paid.length - 2].trim();

            } else if (transation.getComments1().toLowerCase().contains("landline")) {
                if (transation.getComments1().contains("(") && transation.getComments1().toLowerCase().contains("refund")) {
                    // A refund remark with a bracket yields the text between the first dot and the
                    // first opening bracket, but the split below replaces it whenever its field 5
                    // is non-empty.
                    lastNumber = transation.getComments1().substring(transation.getComments1().indexOf('.') + 1, transation.getComments1().indexOf('('));
                }
                // Landline remarks are read by space-separated position: field 5, or field 6 for
                // viewing remarks, up to its first comma. The remark needs at least six fields.
                String[] rem_splt = transation.getComments1().split(" ");
                if (rem_splt[5].length() > 0) {
                    lastNumber = rem_splt[5].split(",")[0].trim();
                }
                if (transation.getComments1().toLowerCase().contains("viewing")) {
                    lastNumber = rem_splt[6].split(",")[0].trim();
                }
            } else {
                // Other rows reuse the formatted number from buildRowData and drop everything
                // through the first closing bracket, so (X) 12345 becomes " 12345" with a leading
                // space that the trim below removes.
                lastNumber = object.get("number").toString();
                lastNumber = lastNumber.substring(lastNumber.indexOf(")") + 1);
            }

            Log.e("NUMBER", "onBindItemViewHolder: " + lastNumber);
            // A first guess at the name from the number, used only when no contact matches.
            receiptName = AppUtils2.translateComma(AppUtils2.getContactName(lastNumber));

            // An empty mobile number on the returned model is treated as no matching contact.
            final ConstactModel model2 = ContactsRepository.getInstance(activity).getContactByNumber(lastNumber.trim());
            if (!model2.getMobileNo().equals("")) {
                receiptHolder.nameText.setText(AppUtils2.translateComma(model2.getName()));
                receiptName = AppUtils2.translateComma(model2.getName());

            } else {
                // Here no contact matched, so a resolved name containing unknown is shown as
                // Unknown and any other resolved name is shown as is.
                if (receiptName.toLowerCase().contains("unknown")) {
                    if (!model2.getMobileNo().equals("")) {
                        receiptHolder.nameText.setText(AppUtils2.translateComma(model2.getName()));
                        receiptName = AppUtils2.translateComma(model2.getName());
                    } else {
                        receiptHolder.nameText.setText("Unknown");
                    }

                } else {
                    receiptHolder.nameText.setText(receiptName);
                }

            }
        } else {

            // Masked rows show a fixed placeholder number and the name Unknown, and Unknown is
            // what the receipt screen receives.
            receiptHolder.numberText.setText("XXXXXXXXXX");
            receiptHolder.nameText.setText("Unknown");
            receiptName = "Unknown";
        }

        // Masking pass over the remark: only the first matching rule applies, and it replaces
        // whatever number text was set above. Electricity rows show a masked account number from
        // AppUtils2; the other listed kinds show a fixed xxxxxxx.
        if (transation.getComments1().contains("OK Dollar Wallet")) {

            receiptHolder.numberText.setText("" + "xxxxxxx");

        } else if (transation.getComments1().toLowerCase().contains("deposit")) {

            receiptHolder.numberText.setText("xxxxxxx");

        } else if (transation.getComments1().toLowerCase().contains("withdraw")) {

            receiptHolder.numberText.setText("xxxxxxx");

        } else if (transation.getComments1().toLowerCase().contains("#bank transfer from")) {

            receiptHolder.numberText.setText("xxxxxxx");

        } else if (transation.getComments1().toLowerCase().contains("Landline Bill payment".toLowerCase())) {

            receiptHolder.numberText.setText("" + "xxxxxxx");

        } else if (transation.getComments1().toLowerCase().contains("Bank To Wallet".toLowerCase())) {

            receiptHolder.numberText.setText("" + "xxxxxxx");

        } else if (transation.getComments1().toLowerCase().contains("Payment for SolarHome".toLowerCase())) {

            receiptHolder.numberText.setText("" + "xxxxxxx");

        } else if (transation.getComments1().contains("Bank To Wallet")) {

            receiptHolder.numberText.setText("" + "xxxxxxx");

        } else if (transation.getComments1().toLowerCase().contains("airtime")) {

            receiptHolder.numberText.setText("" + "xxxxxxx");
        } else if (transation.getComments1().toLowerCase().contains("electricity")) {

            receiptHolder.numberText.setText(AppUtils2.maskAccountNumber(transation));
        } else if (transation.getComments1().toLowerCase().contains("post paid") ||
                transation.getComments1().toLowerCase().contains("post-paid")
        ) {

            receiptHolder.numberText.setText("" + "xxxxxxx");

        } else if (AppUtils2.isWalletTransaction(transation.getComments1().toLowerCase())) {

            receiptHolder.numberText.setText("" + "xxxxxxx");

        }

        // The map stores drawable ids as boxed Integers, so these casts unbox them; buildRowData
        // always fills both keys.
        receiptHolder.typeImage.setImageResource((int) object.get("image"));
        receiptHolder.favoriteImage.setImageResource((int) object.get("favorite"));

        // Copied into a final local so the click listener can capture the name computed for this
        // row.
        final String finalReceiptName = receiptName;
        receiptHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("NUMBER", "onBindItemViewHolder: " + transation.getComments1());
                Log.e("NUMBER", "onBindItemViewHolder: " + lastNumber);
                Intent intent = new Intent(activity, ReceiptActivityNew.class);
                // The transaction is read again from groups at click time by the captured indexes
                // rather than through the local transation.
                intent.putExtra("itemID", groups.get(groupIndex).getTransactions().get(childIndex).getTransatId());
                intent.putExtra("receiptName", finalReceiptName);
                activity.startActivity(intent);
            }
        });


    }

    @Override
    public void bindHeader(HeaderViewHolder holder, int groupIndex, int headerType) {

        DateGroup group = groups.get(groupIndex);
        HeaderHolder headerHolder = (HeaderHolder) holder;
        // Shows the group's label: Today, Yesterday or a formatted date.
        headerHolder.timeText.setText(group.getDate());
    }

    @Override
    public void bindFooter(FooterViewHolder holder, int groupIndex, int viewType) {
        // No footer content is bound here; the base class handles it.
        super.bindFooter(holder, groupIndex, viewType);
    }


    /**
     * Buckets transactions by day label, keeping the first-seen order of labels, then moves Today
     * and Yesterday to the front and sorts the remaining dated groups newest first. Labels from
     * formatDateLabel are the only keys, so two transactions on the same calendar day always share
     * a group.
     */
    public void groupByDate(List<TransationModel> dates) {
        ArrayList<DateGroup> dateGroups = new ArrayList<>();
        // A LinkedHashMap is used so that iterating entrySet returns groups in the order their
        // labels first appear in the input.
        HashMap<String, DateGroup> groupMap = new LinkedHashMap<>();
        List<Integer> groupPos = new ArrayList<>();
        for (int i = 0; i < dates.size(); i++) {
            long tms = dates.get(i).getmTranscationDate().getTime();
            String dateStr = formatDateLabel(tms);
            // A fresh group is built for every transaction but is stored only when its label is
            // new; otherwise the transaction joins the existing group.
            DateGroup group = new DateGroup();
            group.setLast(false);
            group.setDate(dateStr);
            if (groupMap.containsKey(dateStr)) {
                groupMap.get(dateStr).transactions.add(dates.get(i));
            } else {
                group.transactions.add(dates.get(i));
                groupMap.put(dateStr, group);
            }
            // The group holding the input's final transaction is flagged last; with three rows
            // labelled A, B, A, group A gets the flag.
            if (i == dates.size() - 1) {
                groupMap.get(dateStr).setLast(true);
            }
        }

        for (Map.Entry<String, DateGroup> entry : groupMap.entrySet()) {
            dateGroups.add(entry.getValue());
        }
        // With fewer than two groups there is nothing to reorder, so the list stays in first-seen
        // order.
        if (dateGroups.size() >= 2) {
            boolean isTodayPresent = false;
            boolean isYetrdayPresent = false;
            boolean isDaysPresent = false;

            // First pass only records which of the two relative labels exist, so the right
            // reordering branch can be chosen.
            for (int i = 0; i < dateGroups.size(); i++) {
                if (dateGroups.get(i).getDate().equalsIgnoreCase(activity.getString(R.string.receipt_today))) {
                    isTodayPresent = true;
                } else if (dateGroups.get(i).getDate().equalsIgnoreCase(activity.getString(R.string.receipt_yesterday))) {
                    isYetrdayPresent = true;
                }
            }

            // Part of the list that gets sorted by date; Today/Yesterday are moved to the front first
            List<DateGroup> sortGroups;
            if (isTodayPresent && isYetrdayPresent) {

                // Swaps Today into slot 0 and Yesterday into slot 1; any other label sets
                // isDaysPresent, which decides where the sorted range starts.
                for (int i = 0; i < dateGroups.size(); i++) {
                    if (dateGroups.get(i).getDate().equalsIgnoreCase(activity.getString(R.string.receipt_today))) {
                        Collections.swap(dateGroups, i, 0);
                    } else if (dateGroups.get(i).getDate().equalsIgnoreCase(activity.getString(R.string.receipt_yesterday))) {
                        Collections.swap(dateGroups, i, 1);
                    } else {
                        isDaysPresent = true;
                    }
                }
                // When only Today and Yesterday exist, the range from index 1 holds just the
                // second group, so sorting leaves it unchanged. subList is a view, so sorting it
                // reorders dateGroups in place.
                sortGroups = isDaysPresent ? dateGroups.subList(2, dateGroups.size()) : dateGroups.subList(1, dateGroups.size());
            } else if (isTodayPresent) {

                // Only Today is moved; everything after slot 0 is sorted by date.
                for (int i = 0; i < dateGroups.size(); i++) {
                    if (dateGroups.get(i).getDate().equalsIgnoreCase(activity.getString(R.string.receipt_today))) {
                        Collections.swap(dateGroups, i, 0);
                    }
                }
                sortGroups = dateGroups.subList(1, dateGroups.size());

            } else if (isYetrdayPresent) {
                // Yesterday takes slot 0 when Today is absent.
                for (int i = 0; i < dateGroups.size(); i++) {
                    if (dateGroups.get(i).getDate().equalsIgnoreCase(activity.getString(R.string.receipt_yesterday))) {
                        Collections.swap(dateGroups, i, 0);
                    } else {
                        isDaysPresent = true;
                    }
                }
                sortGroups = dateGroups.subList(1, dateGroups.size());
            } else {
                // No relative labels, so every group is a parsed date and the whole list is
                // sorted.
                sortGroups = dateGroups;
            }

            // Parses both labels back with the pattern formatDateLabel writes. Comparing the
            // second date to the first gives descending order, so newer days come first.
            Collections.sort(sortGroups, new Comparator<DateGroup>() {
                @Override
                public int compare(final DateGroup object1, final DateGroup object2) {

                    try {


                        // Must stay identical to the pattern in formatDateLabel, or parsing fails
                        // and every comparison returns 0.
                        String pattern = "dd MMM yyy";
                        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
                        Date datefirst = format.parse(object1.getDate());
                        Date datetwo = format.parse(object2.getDate());
                        int control = datetwo.compareTo(datefirst);
                        if (control == -1) {
                            return -1;
                        } else if (control == 1) {
                            return 1;
                        } else {

                            return 0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return 0;

                }
            });

        }

        // The new list replaces groups only after all reordering is done.
        this.groups = dateGroups;


    }

    /**
     * One section of the list: its label, its transactions in input order, and whether it holds
     * the input's final transaction.
     */
    class DateGroup {

        String date;
        /**
         * Filled in the order groupByDate meets each transaction, and that order is the order of
         * the rows.
         */
        ArrayList<TransationModel> transactions = new ArrayList<>();
        boolean last = false;

        public DateGroup() {
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public ArrayList<TransationModel> getTransactions() {
            return transactions;
        }


        public boolean isLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }
    }

    /**
     * Holds the single text view that shows a group's label.
     */
    public class HeaderHolder extends HeaderViewHolder {

        TextView timeText;

        public HeaderHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.tv_receiptTime);
        }
    }

    /**
     * The footer binds no views of its own.
     */
    public class FooterHolder extends FooterViewHolder {

        public FooterHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Caches the row's views once, so bindItem does not search the layout on each bind.
     */
    public class ItemHolder extends ChildViewHolder {

        CircleImageView typeImage;
        private final TextView nameText;
        private final TextView numberText;
        private final TextView amountText;
        private final ImageView favoriteImage;


        public ItemHolder(View itemView) {
            super(itemView);

            typeImage = (CircleImageView) itemView.findViewById(R.id.civ_transType);
            nameText = (TextView) itemView.findViewById(R.id.tv_receiptName);
            numberText = (TextView) itemView.findViewById(R.id.tv_receiptNumber);
            amountText = (TextView) itemView.findViewById(R.id.tv_recipetAmt);
            favoriteImage = (ImageView) itemView.findViewById(R.id.iv_receiptFav);

        }


    }

    /**
     * Turns a timestamp into a group label by comparing calendar days in the device's default time
     * zone, not elapsed hours.
     */
    public final String formatDateLabel(long dateValue) {
        final Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(dateValue);
        final LocalDate today = LocalDate.now();
        final LocalDate day = LocalDate.fromCalendarFields(cal);
        // The same calendar day gives the Today string and the previous day gives the Yesterday
        // string.
        if (today.equals(day)) {
            return activity.getString(R.string.receipt_today);
        } else if (day.equals(today.minusDays(1))) {
            return activity.getString(R.string.receipt_yesterday);
        } else {
            // Older days give day, short English month name and full year; groupByDate's
            // comparator parses this exact form back.
            return "" + new SimpleDateFormat("dd MMM yyy", Locale.ENGLISH).format(cal.getTime());

        }
    }

    public HashMap<String, Object> buildRowData(TransationModel e) {

        HashMap<String, Object> object = new HashMap<>();
        // Defaults that stay in place for any key the steps below do not set.
        object.put("name", "");
        object.put("number", "");
        object.put("image", R.drawable.ic_payto);
        object.put("favorite", R.drawable.fav_new);


        int icon;
        String number = "";
        String name = "";
        String comment = e.getComments();
        String comment1 = e.getComments1();
        // Treats comments starting with #OK, or with OOK which the replace turns into #OK, as
        // dash-separated remarks.
        if (comment.replace("OOK", "#OK").startsWith("#OK")) {

            // Strips the ~comments~ marker and collapses double dashes so empty fields do not
            // shift the positions read below.
            final String[] splt_info = comment.replace("~comments~", "").replace("--", "-").split("-");
            // Meter remarks keep the number near the end, so it is counted back from the last
            // field; any index error is swallowed and leaves number empty.
            if (comment.toLowerCase().contains("metertype")) {
                try {
                    if (comment.contains("PayFor")) {
                        number = splt_info[splt_info.length - 4].replace("Destination:", "").replace("#", "").trim();
                        if (comment.contains("Division")) {
                            // Division remarks carry more trailing fields, so the number sits
                            // eight from the end instead of four.
                            number = splt_info[splt_info.length - 8].replace("Destination:", "").replace("#", "").trim();
                        }
                    } else {
                        number = splt_info[splt_info.length - 3].replace("Destination:", "").replace("#", "").trim();
                    }

                } catch (Exception ex) {

                }
            } else if (comment.toLowerCase().contains("giftcard") || comment.toLowerCase().contains("dth") ||
                    comment.toLowerCase().contains("postpaid") || comment.toLowerCase().contains("post-paid")
                    || comment.toLowerCase().contains("giftcard")
            ) {

                // These payment kinds never show a number.
                number = "XXXXXXXXXX";


            } else if (!comment.toLowerCase().contains("#ok$ wallet")) {
                // For other remarks the fourth field is the number, so #OK-a-b-N-c gives N;
                // remarks with three or fewer fields leave it empty.
                if (comment.toLowerCase().contains("#ok-voting") || comment.toLowerCase().contains("redeempoints")) {
                    number = "XXXXXXXXXX";
                } else if (splt_info.length > 3) {

                    number = splt_info[3];
                }


            }

            // Removes label prefixes that may be left in the parsed field.
            if (number.contains("Destination:"))
                number = number.replace("Destination:", "");

            if (number.contains("REF:"))
                number = number.replace("REF:", "");

            // Only the leading prefix is replaced; '#' is stripped too.
            if (number.startsWith("0095"))
                number = number.replaceFirst("0095", "+95").replace("#", "");
            else if (number.startsWith("0091"))
                number = number.replace("0091", "+91").replace("#", "");

            // Any remaining number with a leading zero is converted by PhoneNumberFormatter to
            // international form.
            if (number.startsWith("0"))
                number = PhoneNumberFormatter.getInstance().toInternationalNumber(number);

            if (!number.isEmpty())
                object.put("number", number);

            // The user's own number gets the stored profile name; for other numbers a matching
            // contact causes saveDestinationName to write an empty name for the transaction's
            // destination.
            if (AppPreferences.getInstance().getString("MOBILENO", "").equals(number)) {
                name = AppPreferences.getInstance().getString("names", "");
            } else {
                ContactsRepository contacts = ContactsRepository.getInstance(activity);
                ConstactModel model = contacts.getContactByNumber(number);
                if (!model.getMobileNo().equals("")) {
                    saveDestinationName(e.getDestination(), "");
                } else if (!e.getDestination().toLowerCase().contains("x")) {
                    // Destinations with an x are skipped; for others the local part at index 3 of
                    // the split number is looked up as a second contact key.
                    String[] pandn = PhoneNumberFormatter.getInstance().splitPhoneNumber(e.getDestination());
                    model = contacts.getContactByNumber(pandn[3]);
                    if (!model.getName().equals("")) {
                        saveDestinationName(e.getDestination(), "");
                    }
                }
            }
            // The default icon applies unless a later test matches; the tests run in order and
            // only the first match sets the icon, so bank outranks every other keyword.
            icon = R.drawable.ic_mpt_opr;

            if (comment.toLowerCase().contains("bank"))
                icon = R.drawable.tr_bank;
            else if (comment.toLowerCase().contains("post-paid") || comment.toLowerCase().contains("post paid") || comment.toLowerCase().contains("postpaid"))
                icon = R.drawable.tr_postpaid;
            else if (comment.toLowerCase().contains("giftcard"))
                icon = R.drawable.tr_gift_card;
            else if (comment.toLowerCase().contains("corporate-tax") || comment.toLowerCase().contains("commercial-tax"))
                icon = R.drawable.tax_receipt_logo;
            else if (comment.toLowerCase().contains("dth") || comment.toLowerCase().contains("skynet"))
                icon = R.drawable.tr_dth;
            else if (comment.contains("-Telenor-")) {
                icon = R.drawable.ic_telenor_opr;
                if (number.startsWith("0095"))
                    number = number.replaceFirst("0095", "+95");
            } else if (comment.contains("-Mpt-"))
                icon = R.drawable.ic_mpt_opr;
            else if (comment.contains("-Ooredoo-"))
                icon = R.drawable.ic_ooredoo_opr;
            else if (comment.toLowerCase().contains("-mectel-"))
                icon = R.drawable.ic_mectel_opr;
            else if (comment.contains("-Mytel-"))
                icon = R.drawable.mytel;
            else if (comment.contains("#OK-voting"))
                icon = R.drawable.vote;
            else if (comment.toLowerCase().contains("metertype"))
                icon = R.drawable.tr_electricity;

            else if (comment.toLowerCase().contains("overseas"))
                icon = R.drawable.tr_overseas;

            else if (comment.toLowerCase().contains("topup"))
                icon = R.drawable.tr_pay;
        } else {

            // Non-#OK rows take their icon from the second remark and the transaction type instead
            // of the comment.
            String type = e.getTrnastionType();

            String destination = e.getComments1();
            String iscrdtcd = e.getIsCredit();
            PhoneNumberFormatter.getInstance().splitPhoneNumber(e.getDestination());

            // The credit flag is passed along, but iconForType decides using only the remark and
            // the type.
            icon = iconForType(destination, type, iscrdtcd);

        }

        // A row with no operator always shows the plain favorite icon, because there is no number
        // to look up.
        if (e.getOperator().equals("")) {

            object.put("favorite", R.drawable.fav_new);

        } else {

            DbHelper helper = DbHelper.getInstance();

            // The favorite check keys on the plus-formatted operator together with the transaction
            // type.
            if (helper.favoriteExists(PhoneNumberFormatter.getInstance().toPlusFormat(e.getOperator()), e.getTrnastionType())) {

                object.put("favorite", R.drawable.add_fav_trans);

            } else {

                object.put("favorite", R.drawable.fav_new);

            }

        }

        // The number is recomputed from the whole transaction, and this value is the one the map
        // finally carries.
        number = resolveNumber(e);
        // Without the @sender marker in the second remark the name is Unknown.
        if (comment1.toLowerCase().contains("@sender")) {
            if (comment1.contains("@rating@")) {
                // Rating remarks are dash-separated and need more than four fields; shorter ones
                // give Unknown.
                String[] OKname = comment1.split("-");
                // A rating remark with exactly five fields passes this check and has no field 5,
                // so Okname stays empty for it.
                if (OKname.length > 4) {
                    try {
                        // Inside this branch the remark always contains @sender, so the name comes
                        // from AppUtils2.extractRemark; any exception sets it to Unknown.
                        String Okname = OKname.length > 5 ? OKname[5] : "";
                        if (comment1.contains("@sender")) {
                            name = AppUtils2.extractRemark(comment1, "sender", e.getIsCredit());
                        } else {
                            name = Okname;
                        }
                    } catch (Exception ex) {
                        name = "Unknown";
                    }
                } else {
                    name = "Unknown";
                }

            } else {
                // Text before the marker belongs to the debit side and text after it to the credit
                // side.
                String[] names = comment1.split("@sender");
                if (e.getIsCredit().toLowerCase().equalsIgnoreCase("dr")) {
                    name = names[0];
                    if (comment1.contains("-car-")) {
                        // Cash-out debits carry the name after -OKNAME-, so x-OKNAME-NAME@sender
                        // gives NAME.
                        String[] cashout = names[0].split("-OKNAME-");
                        if (cashout.length > 1) {
                            name = cashout[1];
                        }

                    }
                } else {
                    // Credit rows take the text after the marker up to the next @, so
                    // a@senderNAME@b gives NAME. The remark needs text after the marker, because
                    // split drops a trailing empty piece.
                    names = names[1].split("@");
                    name = names[0];
                }
            }

        } else {
            name = "Unknown";
        }

        // These three keys overwrite any earlier values, so the map holds the final number, name
        // and icon.
        object.put("number", number);
        object.put("name", name);
        object.put("image", icon);

        Log.e("Commment", e.getComments());
        Log.e("type", e.getTrnastionType());

        return object;
    }

    /**
     * Picks the number to display: the operator, or the destination when the operator is empty or
     * the type is PAYTOKICKBACK. It then overrides this from #OK remarks, and finally formats or
     * masks it by remark kind.
     */
    private String resolveNumber(TransationModel model) {
        String number = "";
        if (!model.getOperator().isEmpty() && !model.getTrnastionType().equals("PAYTOKICKBACK")) {
            number = model.getOperator();
        } else {
            number = model.getDestination();
        }

        try {
            // Bill-payment remarks are excluded here and masked below instead.
            if ((model.getComments().replace("~comments~", "").contains("#OK"))
                    && !model.getComments().replace("~comments~", "").contains("#OKBILLPAYMENT")) {
                String[] rem_splt = model.getComments().replace("~comments~", "").replace("--", "-").split("-");
                // Only remarks with at least four fields are read. An electricity PayFor remark
                // uses field 4 and all others field 3, and the field's first character is replaced
                // by 0095, so 0N becomes 0095N.
                if (rem_splt != null && rem_splt.length > 3) {
                    if (model.getComments().contains("PayFor")) {
                        if (model.getComments().contains("ELECTRICITY")) {
                            number = rem_splt[4];
                            number = "0095" + number.substring(1);
                        } else {
                            number = rem_splt[3];
                            number = "0095" + number.substring(1);
                        }

                    } else {
                        number = rem_splt[3];
                        number = "0095" + number.substring(1);
                    }

                }
            }
            if (model.getComments().replace("~comments~", "").contains("#OKBILLPAYMENT")) {
                String[] rem_splt = model.getComments().replace("~comments~", "").replace("--", "-").split("-");
                number = "XXXXXXXXXX";
            }

        } catch (Exception e) {
            // An index error or an empty field lands here; number keeps whatever value it held
            // before the failing step.
            e.printStackTrace();
        }
        // Promo-code remarks always fall back to the destination, overriding the #OK parsing
        // above.
        if (model.getComments().toLowerCase().contains("promocode") || model.getComments().toLowerCase().contains("#ok-pmc")) {
            number = model.getDestination();
        }

        if (model.getComments().toLowerCase().contains("topup") || model.getComments().toLowerCase().contains("dataplan")) {

            // Top-up and data-plan remarks are formatted straight from the comment, ignoring the
            // number worked out above.
            return formatPayee(model.getComments());
        } else if (model.getComments().toLowerCase().contains("postpaid") || model.getComments().toLowerCase().contains("post-paid") || model.getComments().toLowerCase().contains("post paid")) {
            // Post-paid remarks are always masked.
            return "XXXXXXXXXX";
        } else {

            // Every remaining case goes through formatNumber, which masks empty or already masked
            // values.
            return formatNumber(number);
        }
    }

    /**
     * Maps a remark and transaction type to an icon by keyword; the first matching test wins, so
     * the order decides ties. The transferto, cashin, cashout, PAYTO, TOLL and TICKET tests are
     * case-sensitive and the others are not.
     */
    private int iconForType(String destination, String type, String iscrdtcd) {
        if (destination.contains("OK Dollar Wallet") || destination.toLowerCase().contains("wallet to") ||
                destination.toLowerCase().contains("bank"))
            return R.drawable.tr_bank;
        else if (destination.toLowerCase().contains("post-paid") || destination.toLowerCase().contains("post paid"))
            return R.drawable.tr_postpaid;
        else if (destination.toLowerCase().contains("dth") || destination.toLowerCase().contains("skynet"))
            return R.drawable.tr_dth;
        else if (destination.toLowerCase().contains("metertype"))
            return R.drawable.tr_electricity;
        else if (destination.toLowerCase().contains("gift")) {
            return R.drawable.tr_gift_card;
        } else if (destination.toLowerCase().contains("landline")) {
            return R.drawable.tr_landline;
        } else if (destination.toLowerCase().contains("solarhome")) {
            return R.drawable.tr_solor_home;
        } else if (destination.toLowerCase().contains("sun king")) {
            return R.drawable.tr_sunking;
        } else if (destination.contains("transferto") || destination.contains("cashin")) {
            return R.drawable.tr_payto_cash_in;
        } else if (destination.contains("cashout")) {
            return R.drawable.tr_payto_cash_out;
        } else if (destination.toLowerCase().contains("redeem")) {
            return R.drawable.tr_redeem_point;
        } else if (destination.toLowerCase().contains("bonus point")) {
            return R.drawable.tr_earn_point;
        } else if (destination.toLowerCase().contains("overseas")) {
            return R.drawable.tr_overseas;
        } else if (destination.toLowerCase().contains("insurance")) {
            return R.drawable.tr_insurance;
        } else if (destination.toLowerCase().contains("airtime")) {
            return R.drawable.tr_flat_icon_resale;
        } else if (type.toLowerCase().contains("paytokickback")) {
            // Checked before the PAYTO test, since PAYTOKICKBACK also contains PAYTO and would
            // otherwise get the plain pay icon.
            return R.drawable.tr_cash_back;
        } else if (destination.toLowerCase().contains("tax code") || destination.toLowerCase().contains("corporate-tax") ||
                destination.toLowerCase().contains("commercial-tax")) {
            return R.drawable.tax_receipt_logo;
        } else if (type.contains("PAYTO")) {
            return R.drawable.tr_pay;
        } else if (type.toLowerCase().contains("paytoid") || type.toLowerCase().contains("paywithout id")) {
            return R.drawable.tr_pay;
        } else if (type.contains("TOLL")) {
            return R.drawable.ic_toll;
        } else if (type.contains("TICKET")) {
            return R.drawable.ic_ticket;
        }


        // Any type that matches nothing gets the plain pay icon.
        return R.drawable.tr_pay;
    }


    /**
     * Formats the payee of a top-up or data-plan comment split on dashes. More than seven fields
     * give the bracketed code and field 3, exactly six give a split phone number, and any other
     * count or any error gives xxxxxxx.
     */
    private String formatPayee(String comment) {
        String[] rem_splt = comment.split("-");

        try {
            if (rem_splt.length > 7) {
                String operator = "";
                // Default code for long remarks; only overseas remarks replace it with field 7,
                // adding a leading + if it lacks one, so CC with N in field 3 gives (+CC) N.
                String Oname = "+95";
                if (comment.split("-").length >= 8 && comment.toLowerCase().contains("overseas")
                ) {
                    if (comment.split("-")[3] != null)
                        Oname = comment.split("-")[7].trim();

                    if (!Oname.startsWith("+")) {
                        Oname = "+" + Oname;
                    }
                }

                if (comment.split("-").length > 4) {
                    if (comment.split("-")[3] != null)

                        operator = "(" + Oname + ") " + comment.split("-")[3];
                }

                // Empty only if the split has four or fewer fields, which cannot happen inside
                // this branch.
                return operator;
            } else if (rem_splt.length == 6) {

                // Six-field remarks carry the number in field 3, which is split into code,
                // operator, prefix and local part.
                String[] pnsplit = PhoneNumberFormatter.getInstance().splitPhoneNumber(rem_splt[3]);
                final String cc = pnsplit[0];
                final String operator = pnsplit[1];
                // Parsing the prefix also serves as a check: a non-numeric prefix throws, and the
                // result is xxxxxxx.
                final Integer prefix = Integer.parseInt(pnsplit[2]);
                final String number = pnsplit[3];

                // Only the code and the local part are shown, as (cc) local.
                return "(" + cc + ") " + pnsplit[3];

            } else {

                return "xxxxxxx";
            }

        } catch (Exception e) {

            e.printStackTrace();

        }
        return "xxxxxxx";
    }


    /**
     * Formats a raw number as (code) local through PhoneNumberFormatter. An empty input, an input
     * already containing X or x, or a split whose prefix is not numeric all give XXXXXXXXXX.
     */
    public String formatNumber(String rawNumber) {
        try {
            if (rawNumber.isEmpty())
                return "XXXXXXXXXX";

            if (!rawNumber.contains("X") && !rawNumber.contains("x")) {
                final String[] pnsplit = PhoneNumberFormatter.getInstance().splitPhoneNumber(rawNumber);
                final String cc = pnsplit[0];
                final String operator = pnsplit[1];
                final Integer prefix = Integer.parseInt(pnsplit[2]);
                final String number = pnsplit[3];

                return "(" + cc + ") " + pnsplit[3];
            }
        } catch (Exception us) {
            us.printStackTrace();
        }
        return "XXXXXXXXXX";
    }

    float getTextSize() {
        // getDimension returns the dimension in pixels, not in scaled units.
        return activity.getResources().getDimension(R.dimen.text_size);
    }


    private void saveDestinationName(String number, String name) {
        // Hands the table name, the destination column and number, and the name column and value
        // to DbHelper.updateColumn.
        DbHelper helper = DbHelper.getInstance();
        helper.updateColumn("transation_table", "destination", number, "name", name);

    }

}
