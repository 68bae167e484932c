/*
 * Builds one receipt page per entry in transationList for a ViewPager, pairing it with the
 * rechargeList entry at the same position. instantiateItem inflates a page and fills amount,
 * balance, kickback, loyalty, date and time from the transaction, and the name from the recharge
 * entry. It then derives the destination number from the transaction comments and checks whether
 * that number is a saved other-number favourite, which decides the contact icon shown. The four
 * bottom buttons forward their own view id to the ReceiptActionListener. The inflated page view
 * itself is the key returned to the pager, and isViewFromObject and destroyItem rely on it.
 */
package garteto;

import androidx.viewpager.widget.PagerAdapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.TopupMultiple.Model.RechargeListModel;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.NetworkOperatorModel;
import com.melvivia.digitalkyats.model.TransationModel;

import java.util.ArrayList;

public class ReceiptPagerAdapter extends PagerAdapter implements ApiUrls {

    Context context;
    TransationModel transation;
    LayoutInflater inflater;
    /**
     * Assigned from DbHelper.getInstance() each time a page is instantiated, not in the
     * constructor.
     */
    public DbHelper database;
    private ArrayList<NetworkOperatorModel> listOfNetworks;
    String emptyText = "";
    /**
     * Overwritten on every instantiateItem call, so after several pages it refers to the kickback
     * row of the page built last.
     */
    LinearLayout layKickBack_summery;
    ArrayList<RechargeListModel> rechargeList;
    RechargeListModel rechargeListModel;
    ArrayList<TransationModel> transationList;
    ReceiptActionListener listener;

    /**
     * The transation argument is kept in a field, but page content comes from transationList.
     * rechargeList must hold at least as many entries, since both lists are read at the same
     * index.
     */
    public ReceiptPagerAdapter(Context context, TransationModel transation, ArrayList<TransationModel> transationList, ArrayList<RechargeListModel> rechargeList, ReceiptActionListener listener) {
        this.context = context;
        this.transation = transation;
        listOfNetworks = NetworkOperatorModel.getInstance().getListOfNetworkOperatorModel(this.context);
        this.transationList = transationList;
        this.rechargeList = rechargeList;
        this.listener = listener;
    }

    /**
     * Prefixes the code to a non-blank number, and for "+95" only, one leading zero is dropped
     * first. For example, ("+95", "0912345") gives "+95912345", while ("+66", "0812") keeps the
     * zero and gives "+660812". A blank number returns "" without reading CCP.
     */
    public static String formatPhoneNumber(String CCP, String phoneNumber) {
        if (!AppUtils2.isBlank(phoneNumber)) {
            if (CCP.equalsIgnoreCase("+95") && phoneNumber.startsWith("0")) {
                phoneNumber = phoneNumber.substring(1);
            }
            phoneNumber = CCP + phoneNumber;
            return phoneNumber;
        }
        return "";
    }

    /**
     * There is one page per transaction, so an empty list gives an empty pager.
     */
    @Override
    public int getCount() {
        return transationList.size();
    }

    /**
     * Pages are keyed by their own root view, which instantiateItem returns.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        database = DbHelper.getInstance();
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.multiple_row_item_receipt, container,
                false);

        CustomTextView tv_destinationame = (CustomTextView) itemView.findViewById(R.id.transcation_success_name_of_name_input);
        CustomTextView tv_destinamenumber = (CustomTextView) itemView.findViewById(R.id.transcation_success_number_of_destimnation_input);

        LinearLayout mainLayout = (LinearLayout) itemView.findViewById(R.id.main_layout);

        LinearLayout layoutBalance = (LinearLayout) itemView.findViewById(R.id.balance_layout);
        LinearLayout layoutButtonTontainer = (LinearLayout) itemView.findViewById(R.id.bottom_buttons);
        LinearLayout layBalance = (LinearLayout) itemView
                .findViewById(R.id.balancelayout);
        layKickBack_summery = (LinearLayout) itemView
                .findViewById(R.id.transcation_summery_kickback_lay);
        LinearLayout layBonus = (LinearLayout) itemView
                .findViewById(R.id.bonus_layout);
        CustomTextView tv_Amount = (CustomTextView) itemView.findViewById(R.id.transcation_summnery_amount_input);
        tv_Amount.setTypeface(null, Typeface.BOLD);
        CustomTextView tv_catagories = (CustomTextView) itemView.findViewById(R.id.transcation_summnery_catagories_input);
        CustomTextView tv_balance = (CustomTextView) itemView.findViewById(R.id.transcation_summnery_balance_input);
        CustomTextView tv_transcationID = (CustomTextView) itemView.findViewById(R.id.transcation_summnery_transid_input);

        CustomTextView tv_kickback = (CustomTextView) itemView.findViewById(R.id.transcation_summnery_kickback_input);

        CustomTextView tv_time_summary = (CustomTextView) itemView.findViewById(R.id.transcation_success_time_input);

        CustomTextView tv_date_summary = (CustomTextView) itemView.findViewById(R.id.transcation_success_date_input);

        CustomTextView tv_Bonus = (CustomTextView) itemView.findViewById(R.id.transcation_summnery_loyalty_input);

        CustomTextView tv_summnery_subtitle = (CustomTextView) itemView.findViewById(R.id.transcation_summnery_transtypeid_input);
        CustomTextView tv_transId = (CustomTextView) itemView.findViewById(R.id.transcation_summnery_transid);
        CustomTextView tv_amount_mmk = (CustomTextView) itemView
                .findViewById(R.id.transcation_summnery_amount_mmk);

        CustomTextView tv_counter = (CustomTextView) itemView
                .findViewById(R.id.receiptcount);

        RelativeLayout layoutCount = (RelativeLayout) itemView
                .findViewById(R.id.ReceiptCountLayout);

        LinearLayout layAddToContacts = (LinearLayout) itemView
                .findViewById(R.id.transaction_infor_add_to_cont);

        LinearLayout layHome = (LinearLayout) itemView
                .findViewById(R.id.transaction_infor_home);

        LinearLayout layAddToFavorite = (LinearLayout) itemView
                .findViewById(R.id.transaction_infor_add_to_Fav);

        LinearLayout layMore = (LinearLayout) itemView.
                findViewById(R.id.transaction_info_more);

        ImageView ic_contact = (ImageView) itemView.findViewById(R.id.imageView23);
        ImageView ic_other_topoup_contact = (ImageView) itemView.findViewById(R.id.imageView24);


        // The page counter badge is hidden when there is only one receipt and shown otherwise. Its
        // text is the 1-based position, so position 0 reads "1".
        if (transationList.size() == 1) {
            layoutCount.setVisibility(View.GONE);
        } else {
            layoutCount.setVisibility(View.VISIBLE);
        }

        tv_counter.setText(String.valueOf(position + 1));
        layBalance.setVisibility(View.VISIBLE);
        tv_catagories.setText(context.getResources().getString(R.string.other_number));
        // This local shadows the transation field, so each page shows its own entry from
        // transationList.
        TransationModel transation = transationList.get(position);
        // Read at the same index as the transaction, so the two lists must stay in step.
        rechargeListModel = rechargeList.get(position);
        tv_transcationID.setText(transation.getTransatId());
        tv_destinationame.setText(rechargeListModel.getName());
        tv_Amount.setText(AppUtils2.formatAmount(transation.getAmount(), 2));
        tv_balance.setText(AppUtils2.formatAmount(transation.getNewamount(), 2));
        String strkickback = transation.getReceivedKickback();

        // "0", a single space or an empty string hides the kickback row and sets "0". Any other
        // value is shown through AppUtils2.formatAmount with 2 as the second argument.
        if (strkickback.equals("0") || strkickback.equals(" ") || strkickback.equals(null)
                || strkickback.isEmpty()) {
            layKickBack_summery.setVisibility(View.GONE);
            tv_kickback.setText("0");
        } else {
            layKickBack_summery.setVisibility(View.VISIBLE);
            tv_kickback.setText(AppUtils2.formatAmount(strkickback, 2));
        }


        String date = transation.getDate();
        // The text before the first space becomes the date and the next token the time. A value
        // without a space makes dateAndTime[1] throw ArrayIndexOutOfBoundsException.
        String[] dateAndTime = date.split(" ");

        tv_date_summary.setText(dateAndTime[0]);
        tv_time_summary.setText(dateAndTime[1]);

        String strbonus = transation.getLoyalty_ponits();

        // This uses the same empty-or-zero test as the kickback, but the points text is set in
        // both branches and only the row's visibility changes.
        if (strbonus.equals("0") || strbonus.equals(" ") || strbonus.equals(null)
                || strbonus.isEmpty()) {
            layBonus.setVisibility(View.GONE);
            tv_Bonus.setText(transation.getLoyalty_ponits());
        } else {
            layBonus.setVisibility(View.VISIBLE);
            tv_Bonus.setText(transation.getLoyalty_ponits());
        }

        // Sets the subtitle only when the comments name a known plan type; otherwise the layout's
        // own text stays.
        setPlanLabel(transation.getComments(), tv_summnery_subtitle);

        // For comments containing "#OK" or "OOK", the fourth "-"-separated field is taken as the
        // destination number and made local, so "a-b-c-+959123" gives "09123". A comment with
        // fewer than four fields throws inside the try, and the number view keeps whatever it
        // held.
        if (transation.getComments().contains("#OK") || transation.getComments().contains("OOK")) {

            try {
                String planNumber = transation.getComments().split("-")[3];
                planNumber = toLocalNumber(planNumber);
                tv_destinamenumber.setText(planNumber);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Whatever the number view now shows is put in international form, then "+" becomes "00",
        // so "09123" becomes "+959123" and then "00959123". An empty view gives "", which is
        // passed on unchanged.
        String othernumber = formatPhoneNumber("+95", tv_destinamenumber.getText().toString().trim());

        if (othernumber.contains("+")) {
            othernumber = othernumber.replace("+", "00");
        }

        // A match among the "TOPUPOTHER" favourites shows the other-top-up icon instead of the
        // plain contact icon; exactly one of the two is visible.
        boolean isOtherContact = isOtherTopup(othernumber);
        if (isOtherContact) {
            ic_contact.setVisibility(View.GONE);
            ic_other_topoup_contact.setVisibility(View.VISIBLE);
        } else {
            ic_contact.setVisibility(View.VISIBLE);
            ic_other_topoup_contact.setVisibility(View.GONE);
        }


        // Each button reports its own layout id as the action type, so the listener tells actions
        // apart by these R.id values.
        layAddToContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onActionSelected(R.id.transaction_infor_add_to_cont);
            }
        });

        layHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onActionSelected(R.id.transaction_infor_home);
            }
        });

        layAddToFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onActionSelected(R.id.transaction_infor_add_to_Fav);

            }
        });
        layMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onActionSelected(R.id.transaction_info_more);
            }
        });
        // The page must be added to the container before it is returned. The returned view is the
        // key later given to isViewFromObject and destroyItem.
        container.addView(itemView);
        return itemView;
    }


    /**
     * Looks up the number, with any remaining "+" turned into "00", among the favourites stored
     * under "TOPUPOTHER".
     */
    private boolean isOtherTopup(String phoneno) {

        DbHelper db = DbHelper.getInstance();
        String otherTopupNo = phoneno.replace("+", "00");


        return db.favoriteExists(otherTopupNo, "TOPUPOTHER");
    }

    /**
     * The cast requires the root of multiple_row_item_receipt to be a CoordinatorLayout; any other
     * root type throws ClassCastException here.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((CoordinatorLayout) object);
    }

    /**
     * Checks the plan names in a fixed order and accepts either a space or an underscore, so a
     * comment naming both Top-Up Plan and Data Plan gets "Top-Up Plan". No match leaves the view's
     * text untouched.
     */
    private void setPlanLabel(String planNameStr, CustomTextView tv_title) {
        if (planNameStr.contains("Top-Up Plan") || planNameStr.contains("Top-Up_Plan")) {
            tv_title.setText("Top-Up Plan");
        } else if (planNameStr.contains("Data Plan") || planNameStr.contains("Data_Plan")) {
            tv_title.setText("Data Plan");
        } else if (planNameStr.contains("Special Offer") || planNameStr.contains("Special_Offer")) {
            tv_title.setText("Special Offer");
        }
    }

    /**
     * "+95" anywhere becomes "0", so "+959123" gives "09123". Otherwise, a value starting with
     * "0095" has that leading "0095" replaced by "0", so "00959123" gives "09123".
     */
    String toLocalNumber(String mobile) {
        if (mobile.contains("+95"))
            return mobile.replace("+95", "0");
        if (mobile.startsWith("0095"))
            mobile = mobile.replaceFirst("0095", "0");
        return mobile;
    }
}
