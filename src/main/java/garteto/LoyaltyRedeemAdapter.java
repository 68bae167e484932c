/*
 * Feeds a RecyclerView with one header row followed by one row for each loyalty list item.
 * Position 0 gets view type 0 and the item_redeem_header layout, and every later position gets
 * type 1 and the loyalty_discount_row layout. The adapter binds nothing itself. The callback given
 * to the constructor receives every holder with its raw position and the full list, and fills in
 * the holders' public views.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.LoyaltyListModel;

import java.util.ArrayList;

public class LoyaltyRedeemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    boolean showHeader;
    /**
     * The list is kept by reference, not copied, so getItemCount and the callback always see the
     * caller's current contents. It must not be null, because getItemCount reads its size.
     */
    ArrayList<LoyaltyListModel> items;
    /**
     * This callback receives every bind call for header and rows alike. It must tell them apart
     * itself, for example by position 0 or by the holder class.
     */
    LoyaltyAdapterCallback binder;
    private Context context;

    public LoyaltyRedeemAdapter(Context context, ArrayList<LoyaltyListModel> items, boolean needHeader, LoyaltyAdapterCallback binder) {
        this.showHeader = needHeader;
        this.context = context;
        this.items = items;
        this.binder = binder;
    }


    /**
     * Builds the holder for the type returned by getItemViewType: 1 gives a row holder and 0 gives
     * the header holder. That method only ever returns those two values, so the null return is not
     * reached through this adapter.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.loyalty_discount_row, viewGroup, false);

            return new LoyaltyRowHolder(itemView);
        }
        if (viewType == 0) {
            View headerView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_redeem_header, viewGroup, false);

            return new LoyaltyHeaderHolder(headerView);

        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // All binding, header included, goes to the callback with the raw adapter position and the
        // whole list. Rows map to items.get(position - 1), so position 3 shows items index 2.
        binder.bindLoyaltyItem(viewHolder,position,items);
    }

    /**
     * Only position 0 is the header. With three items, positions 1 to 3 are rows of type 1, bound
     * to items 0 to 2.
     */
    @Override
    public int getItemViewType(int position) {
        if(isHeaderPosition(position)){
            return 0;
        }
        return 1;
    }

    /**
     * The count includes the header row, so an empty list still gives a count of 1 and shows only
     * the header.
     */
    @Override
    public int getItemCount() {
        return items.size()+1;
    }

    private boolean isHeaderPosition(int position) {
        return position == 0;
    }

    /**
     * The header's views are public so that the outside bind callback can fill and read them. Each
     * one is looked up once here instead of on every bind.
     */
    public class LoyaltyHeaderHolder extends RecyclerView.ViewHolder {
        public CustomTextView bonusPointView;
        public BankCustomEditText nameInput;
        public CustomEdittext pointInput;
        public CustomEdittext contactNumberInput;
        public CustomEdittext redeemAmountInput;
        public LinearLayout redeemPointLayout, contactNumberLayout,contactNameLayout;
        public TextInputLayout mobileWrapper, nameWrapper, redeemWrapper;
        public ImageView qrScanIcon, contactPickerIcon;
        public ImageView numberClearIcon, amountClearIcon;

        public LoyaltyHeaderHolder(View itemView) {
            super(itemView);

            bonusPointView = (CustomTextView) itemView.findViewById(R.id.radioBonusPoint);
            nameInput = (BankCustomEditText) itemView.findViewById(R.id.loyality_name);
            redeemAmountInput = (CustomEdittext) itemView.findViewById(R.id.los_dis_edittext_redeem_amount);
            contactNumberInput = (CustomEdittext) itemView.findViewById(R.id.los_dis_edittext_contact_number);
            pointInput = (CustomEdittext) itemView.findViewById(R.id.los_dis_edittext_point);
            contactNumberLayout = (LinearLayout) itemView.findViewById(R.id.loy_dis_contact_number_layout);
            contactNameLayout = (LinearLayout) itemView.findViewById(R.id.loyaltyContactNameLayout);
            redeemPointLayout = (LinearLayout) itemView.findViewById(R.id.loy_dis_redeem_point_layout);
            mobileWrapper = (TextInputLayout) itemView.findViewById(R.id.mobileWrap);
            nameWrapper = (TextInputLayout) itemView.findViewById(R.id.nameWrap);
            redeemWrapper = (TextInputLayout) itemView.findViewById(R.id.redeemWrap);
            contactPickerIcon = (ImageView) itemView.findViewById(R.id.iv_contact_picker1);
            qrScanIcon = (ImageView) itemView.findViewById(R.id.iv_qr_scan);
            numberClearIcon = (ImageView) itemView.findViewById(R.id.ivNumberClear);
            amountClearIcon = (ImageView) itemView.findViewById(R.id.ivAmountClear);


        }
    }
    /**
     * Row views for one list item: merchant name, amount and expiry date, all filled by the
     * callback.
     */
    public class LoyaltyRowHolder extends RecyclerView.ViewHolder {
        public CustomTextView merchantNameView;
        public CustomTextView amountView;
        public CustomTextView expiryDateView;

        public LoyaltyRowHolder(View v) {
            super(v);

            merchantNameView = (CustomTextView) v.findViewById(R.id.loyalty_discount_row_textview_merchantName);
            amountView = (CustomTextView) v.findViewById(R.id.loyalty_discount_row_textview_amount);
            expiryDateView = (CustomTextView) v.findViewById(R.id.loyalty_discount_row_textview_expiredate);

        }
    }
}
