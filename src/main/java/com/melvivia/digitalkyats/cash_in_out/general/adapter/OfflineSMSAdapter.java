/*
 * Feeds a RecyclerView with SMSContent entries, one row per list element, and routes row button
 * taps to an OnActionListener. RecyclerView calls onCreateViewHolder and onBindViewHolder, which
 * forward to inflateViewHolder and bindViewHolder. The holder binds its widgets through
 * ButterKnife and records the status text colours and button bar visibility the layout starts
 * with. bindViewHolder turns each entry's request status into a status label, colour and button
 * bar visibility, then fills the name, type, location, amount and time fields. The list given to
 * the constructor is kept by reference, and the adapter never notifies RecyclerView of changes
 * itself.
 */
package com.melvivia.digitalkyats.cash_in_out.general.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.models.SMSContent;
import com.melvivia.digitalkyats.cash_in_out.general.utils.Button;
import com.melvivia.digitalkyats.cash_in_out.general.utils.TextViewPlus;

import java.util.ArrayList;

import garteto.AppUtils2;

/**
 * Declared with the raw Adapter type, which is why onBindViewHolder casts its holder to
 * MyViewHolder.
 */
public class OfflineSMSAdapter extends RecyclerView.Adapter {

    private String tag = OfflineSMSAdapter.class.getSimpleName();
    LayoutInflater inflater;
    Context context;
    ArrayList<SMSContent> items;
    /**
     * Null until setListener is called; every click handler checks it, so taps before then do
     * nothing.
     */
    OnActionListener listener;

    /**
     * The context is kept for Glide, string lookups and typefaces in each row; the inflater is
     * taken from it once here.
     */
    public OfflineSMSAdapter(Context c, ArrayList<SMSContent> items) {
        this.context = c;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    /**
     * attachToRoot is false because RecyclerView adds the row itself; parent is passed only so the
     * layout params resolve.
     */
    public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        //inflate your layout and pass it to view holder
        View view = inflater.inflate(com.melvivia.digitalkyats.R.layout.c_item_sms_content, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * position is final so the click listeners below can capture it; each tap reports the index
     * this row had when it was last bound.
     */
    public void bindViewHolder(MyViewHolder holder, final int position) {
        // Only the first row shows the new-arrival image loaded through Glide; other rows use
        // INVISIBLE, which keeps the image's space so rows line up.
        if (position == 0) {
            holder.newArrivalsImg.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.drawable.sms_new_img_blink).into(holder.newArrivalsImg);
            AlphaAnimation anim = new AlphaAnimation(0f, 1f);
            anim.setDuration(72);
            anim.setStartOffset(30);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
        } else {
            holder.newArrivalsImg.setVisibility(View.INVISIBLE);
        }
        // Status matching ignores case, and getRequestStatus must not return null. Because holders
        // are recycled, every branch sets the bar visibility and text colour again so a reused row
        // never keeps the previous entry's state.
        if (items.get(position).getRequestStatus().equalsIgnoreCase("ACCEPT")) {
            holder.ll_btn.setVisibility(View.GONE);
            holder.txtStatus.setText(com.melvivia.digitalkyats.R.string.accepted_text);
            holder.txtStatus.setTextColor(Color.GREEN);
        } else if (items.get(position).getRequestStatus().equalsIgnoreCase("CANCEL")) {
            holder.ll_btn.setVisibility(View.GONE);
            holder.txtStatus.setText(com.melvivia.digitalkyats.R.string.canceled_text);
            holder.txtStatus.setTextColor(Color.RED);
        } else if (items.get(position).getRequestStatus().equalsIgnoreCase("REQUESTCANCELLED")) {
            holder.ll_btn.setVisibility(View.GONE);
            holder.txtStatus.setText(com.melvivia.digitalkyats.R.string.request_cancelled_by_requester);
            holder.txtStatus.setTextColor(Color.RED);
        } else if (items.get(position).getRequestStatus().equalsIgnoreCase("AcceptSuccess")) {
            holder.ll_btn.setVisibility(View.GONE);
            holder.txtStatus.setText(com.melvivia.digitalkyats.R.string.request_accept_success);
            holder.txtStatus.setTextColor(Color.GREEN);
        } else if (items.get(position).getRequestStatus().equalsIgnoreCase("ACCEPTBYOTHERS")) {
            holder.ll_btn.setVisibility(View.GONE);
            holder.txtStatus.setText(com.melvivia.digitalkyats.R.string.request_accept_by_others);
            holder.txtStatus.setTextColor(Color.RED);
        } else if (items.get(position).getRequestStatus().equalsIgnoreCase("AcceptFailed")) {
            holder.ll_btn.setVisibility(View.GONE);
            holder.txtStatus.setText(com.melvivia.digitalkyats.R.string.request_accept_by_others);
            holder.txtStatus.setTextColor(Color.RED);
        } else if (items.get(position).getRequestStatus().equalsIgnoreCase("RejectionSuccess")) {
            holder.ll_btn.setVisibility(View.GONE);
            holder.txtStatus.setText(com.melvivia.digitalkyats.R.string.request_reject);
            holder.txtStatus.setTextColor(Color.RED);
        } else if (items.get(position).getRequestStatus().equalsIgnoreCase("RejectionFailed")) {
            holder.ll_btn.setVisibility(View.GONE);
            holder.txtStatus.setText(com.melvivia.digitalkyats.R.string.request_reject);
            holder.txtStatus.setTextColor(Color.RED);
        } else if (items.get(position).getRequestStatus().equalsIgnoreCase("NOT_RESPOND")) {
            holder.ll_btn.setVisibility(View.VISIBLE);
            holder.ll_row.setBackgroundColor(Color.WHITE);
            holder.txtStatus.setText(com.melvivia.digitalkyats.R.string.pending_cico);
            holder.txtStatus.setTextColor(holder.defaultStatusColors);
        } else {
            holder.ll_btn.setVisibility(holder.defaultBtnVisibility);
            holder.txtStatus.setText(com.melvivia.digitalkyats.R.string.waiting);
            holder.txtStatus.setTextColor(holder.defaultStatusColors);
        }

        holder.textName.setText(items.get(position).getName());
        // Transaction type 0 is shown as cash in; every other value is shown as cash out.
        holder.textType.setText(items.get(position).getTransactionType() == 0 ? context.getString(com.melvivia.digitalkyats.R.string.cash_in) : context.getString(com.melvivia.digitalkyats.R.string.cash_out));
        holder.textLocation.setText(items.get(position).getLocation());
        // The amount is turned into a string first, so 5000 is passed to AppUtils2 as "5000" along
        // with the context and the fixed 0 and true arguments.
        holder.textAmount.setText(AppUtils2.formatKyatsAmountSmallSuffix(String.valueOf(items.get(position).getAmount()), context, 0, true));
        holder.textDateTime.setText(items.get(position).getDateTime());
        // Each binding installs new listeners that replace those from the holder's previous
        // binding, so a button reports only the entry bound last.
        holder.buttonAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onAccept(position, items.get(position));
            }
        });
        holder.buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onCancel(position, items.get(position));
            }
        });
        holder.buttonGoOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onGoOnline(items.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is read straight from the caller's list.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a MyViewHolder.
        bindViewHolder((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    //ViewHolder Class
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(com.melvivia.digitalkyats.R.id.ll_btn)
        LinearLayout ll_btn;
        @Bind(com.melvivia.digitalkyats.R.id.ll_row)
        LinearLayout ll_row;
        @Bind(com.melvivia.digitalkyats.R.id.textName)
        TextViewPlus textName;
        @Bind(com.melvivia.digitalkyats.R.id.textAmount)
        TextViewPlus textAmount;
        @Bind(com.melvivia.digitalkyats.R.id.textLocation)
        TextViewPlus textLocation;
        @Bind(com.melvivia.digitalkyats.R.id.textTransType)
        TextViewPlus textType;
        @Bind(com.melvivia.digitalkyats.R.id.textDateTime)
        TextViewPlus textDateTime;
        @Bind(com.melvivia.digitalkyats.R.id.txtStatus)
        TextViewPlus txtStatus;
        @Bind(com.melvivia.digitalkyats.R.id.buttonAccept)
        Button buttonAccept;
        @Bind(com.melvivia.digitalkyats.R.id.buttonCancel)
        Button buttonCancel;
        @Bind(R.id.buttonGoOnline)
        Button buttonGoOnline;
        @Bind(R.id.new_arrivals_img)
        ImageView newArrivalsImg;
        /**
         * The status view's colours as inflated, reused for pending and unrecognised statuses.
         */
        ColorStateList defaultStatusColors;
        /**
         * The button bar's visibility as inflated, restored for unrecognised statuses.
         */
        int defaultBtnVisibility;

        /**
         * An inner class, so it reads the adapter's context when setting the button typefaces.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            // Capturing the defaults must follow ButterKnife.bind, since the fields are null
            // before it; if any step throws, the trace is printed, the remaining steps are skipped
            // and the holder is still created.
            try {
                ButterKnife.bind(this, itemView);
                defaultStatusColors = txtStatus.getTextColors();
                defaultBtnVisibility = ll_btn.getVisibility();
                buttonAccept.setTypeface(AppUtils2.getAppTypeface(context));
                buttonCancel.setTypeface(AppUtils2.getAppTypeface(context));
                buttonGoOnline.setTypeface(AppUtils2.getAppTypeface(context));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * onAccept and onCancel receive the bound position together with the entry; onGoOnline
     * receives only the entry.
     */
    public interface OnActionListener {
        void onAccept(int position, SMSContent items);

        void onCancel(int position, SMSContent items);

        void onGoOnline(SMSContent item);
    }
}
