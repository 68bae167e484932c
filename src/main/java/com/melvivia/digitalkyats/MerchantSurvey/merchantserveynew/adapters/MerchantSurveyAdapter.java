/*
 * Shows survey transactions in a RecyclerView, with each row showing the destination, the rating
 * and the feedback text. updateTransactions swaps in a new backing list and redraws it. On null or
 * empty input it asks the hosting MerchantSurveyActivity to show its empty state, so the context
 * must be that activity. onCreateViewHolder inflates rows through newViewHolder, and
 * onBindViewHolder fills them through bindHolder. Tapping a row's feedback opens a dialog with the
 * full text, and the shared dialog field links showSurveyMessage to its OK listener.
 */
package com.melvivia.digitalkyats.MerchantSurvey.merchantserveynew.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RatingBar;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.MerchantSurvey.merchantserveynew.MerchantSurveyActivity;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.TransationModel;

import java.util.ArrayList;

import garteto.AppUtils2;

public class MerchantSurveyAdapter extends RecyclerView.Adapter<MerchantSurveyAdapter.ViewHolder> {
    private Context context;
    private ArrayList<TransationModel> transactions;
    /**
     * This is set anew on each feedback tap and read by the OK button's listener to dismiss it.
     */
    Dialog dialog;

    public MerchantSurveyAdapter(Context context) {
        this.context = context;
        // The list starts empty, so getItemCount returns 0 until data arrives.
        this.transactions = new ArrayList();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindHolder(holder,position);
    }

    public void updateTransactions(ArrayList<TransationModel> transactions) {

        // On null or empty input the current rows are kept and the activity is told instead. The
        // cast throws if context is not a MerchantSurveyActivity.
        if (transactions != null && transactions.size() > 0) {
            this.transactions.clear();
            // The adapter now holds the caller's list object itself, not a copy.
            this.transactions = transactions;
            notifyDataSetChanged();
        } else {
            ((MerchantSurveyActivity) context).showEmptyState();
        }

    }

    /**
     * The row is inflated without attaching it to parent, because RecyclerView attaches rows
     * itself.
     */
    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_merchant_servey, parent, false));
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return newViewHolder(viewGroup, i);
    }

    public void bindHolder(ViewHolder holder, int position) {
        // RecyclerView passes a position from 0 to getItemCount() minus 1.
        final TransationModel transaction = transactions.get(position);
        Log.d("xxxxxxxx", transaction.getDestination());
        holder.txtUserMobile.setText(transaction.getDestination());
        holder.rtUserStatus.setRating(transaction.getRating());
        // Lets the feedback view scroll when its text overflows.
        holder.userFeedBack.setMovementMethod(new ScrollingMovementMethod());
        // Long feedback is shortened in the list; the full text opens in a dialog on click
        String text;
        // For example, a 150-character tag shows its first 100 characters plus "...". A tag of
        // exactly 100 characters also gets the suffix, while 99 characters show whole.
        if (transaction.getRatingTag().length()>=100) {
            text  = transaction.getRatingTag().substring(0,100)+"...";
        }
        else {
            text = transaction.getRatingTag();
        }
        holder.userFeedBack.setText(text);
        holder.userFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the full, untruncated tag from the captured transaction.
                showSurveyMessage(transaction.getRatingTag());
            }
        });

    }

    private void showSurveyMessage(String message) {

        dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(
                R.drawable.dialog_rounded_corner);
        // Android requires window features to be requested before setContentView adds content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.survey_mesg_dailog);
        // Back and outside taps close the dialog as well as OK.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        CustomButton btn_ok = (CustomButton) dialog.findViewById(R.id.tv_ok);
        CustomTextView editText = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        editText.setText(message);
        editText.setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        if(!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * The fields are package-private so the generated binder in this package can assign them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_user_name)
        CustomTextView txtUserName;
        @Bind(R.id.txt_user_mobile)
        CustomTextView txtUserMobile;
        @Bind(R.id.rt_user_status)
        RatingBar rtUserStatus;
        @Bind(R.id.user_feed_back)
        CustomTextView userFeedBack;
        @Bind(R.id.card_total)
        CardView cardView;

        public ViewHolder(View view) {
            super(view);
            // Fills the @Bind fields from the row view.
            ButterKnife.bind(this, view);
        }
    }
}
