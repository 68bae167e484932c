/*
 * Binds one RecyclerView list of filter choices, and the FilterDataView.Page given at construction
 * picks both the row layout and how it is filled: offer rows, location rows, or merchant rows with
 * a name, number and amount. createView and bindView both switch on that page, so the layout
 * chosen in getView must carry the view ids that the matching set…Data method reads. On the DUMMY
 * and NON_DUMMY merchant pages the adapter also runs a multi-select mode. canCheck turns that mode
 * on, multiSelectData holds the picked merchants keyed by number, and multiData, addAllMultiSelect
 * and removeAllMultiSelect change both and rebind rows, whose check icons scale in or out.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.FilterLocationModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.FilterMerchantModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.FilterNonLocationModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OffersModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.view.FilterDataView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import garteto.AppUtils2;
import garteto.DateFormatter;

public class FilterGlobalAdapter<T> extends GlobalAdapter<T> {
    private Context mContext;
    private List<T> mData;
    private GlobalAdapter.OnViewHolderClick mListner;
    /**
     * True while merchant rows are in multi-select mode; it is public, and rows only redraw when
     * something calls a notify method.
     */
    public boolean canCheck = false;
    int lastPos = -1;
    /**
     * Pixel size read from R.dimen.text_size once in each constructor and handed to
     * AppUtils2.formatMmkAmount for amount text.
     */
    float mTextSize = 0;
    /**
     * Chooses both the row layout and the binder, and stays fixed for the adapter's life.
     */
    private FilterDataView.Page mPageName;
    /**
     * Selected merchants keyed by getNumber, so two rows with the same number count as one pick;
     * null until first needed.
     */
    private HashMap<String, FilterMerchantModel> multiSelectData;

    /**
     * Passes no click listener to GlobalAdapter and leaves mListner null, so a long-press on a
     * merchant row enters check mode without telling anyone.
     */
    public FilterGlobalAdapter(Context context, List<T> datalist, FilterDataView.Page pageName) {
        super(context, null);
        this.mTextSize = context.getResources().getDimension(R.dimen.text_size);
        mContext = context;
        mData = datalist;
        mPageName = pageName;
        setList(mData);
    }

    /**
     * Keeps the listener both in GlobalAdapter and in mListner; the long-press handler in
     * setDummyMerchantData reads mListner.
     */
    public FilterGlobalAdapter(Context context, List<T> datalist, FilterDataView.Page pageName, GlobalAdapter.OnViewHolderClick listner) {
        super(context, listner);
        this.mTextSize = context.getResources().getDimension(R.dimen.text_size);
        mListner = listner;
        mContext = context;
        mData = datalist;
        mPageName = pageName;
        setList(mData);
    }

    @Override
    protected View createView(Context context, ViewGroup parent, int viewType) {
        return getView(parent);
    }

    @Override
    protected void bindView(T data, int position, GlobalHolder holder) {
        setHolderData(holder, data, position);
    }

    /**
     * Builds the headline from the name plus the discount. A case-insensitive "Percentage" type
     * with a non-blank percentage gives "Summer - 10 % Discount"; otherwise a non-blank fixed
     * value gives "Summer - 500 Discount"; otherwise the name stands alone. Start and end dates
     * are converted from the LOCALE_T form to day-month-year and joined with " To ".
     */
    void setOfferData(GlobalHolder holder, T t, int position) {
        TextView txtOffers = holder.getView(R.id.tv_item_offer);
        TextView txtDate = holder.getView(R.id.tv_item_date);
        OffersModel model = (OffersModel) t;
        if (model != null) {
            String offerItem = "";
            if (model.getPromotionProceesType().equalsIgnoreCase("Percentage") && !model.getPercentageValue().trim().isEmpty())
                offerItem = model.getPercentageValue() + " % Discount";
            else if (!model.getFixedAmountValue().trim().isEmpty())
                offerItem = model.getFixedAmountValue() + " Discount";
            if (!offerItem.isEmpty())
                offerItem = model.getPromotionName() + " - " + offerItem;
            else
                offerItem = model.getPromotionName();
            txtOffers.setText(offerItem);
            String date = DateFormatter.getInstance().format(model.getPromotionStartDate(),
                    DateFormatter.DateFormatType.LOCALE_T,
                    DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY) + " To " + DateFormatter.getInstance().format(model.getPromotionEndDate(),
                    DateFormatter.DateFormatType.LOCALE_T,
                    DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);
            txtDate.setText(date);
        }
    }

    void setLocationData(GlobalHolder holder, T t, int position) {
        TextView txtLocation = holder.getView(R.id.tv_item_location);
        FilterLocationModel model = (FilterLocationModel) t;
        if (model != null) {
            txtLocation.setText(model.getName());
        }
    }

    void setNonLocationData(GlobalHolder holder, T t, int position) {
        TextView txtLocation = holder.getView(R.id.tv_item_location);
        FilterNonLocationModel model = (FilterNonLocationModel) t;
        if (model != null) {
            txtLocation.setText(model.getLocationName());
        }
    }

    void setAdvanceMerchantData(GlobalHolder holder, T t, int position) {
        TextView txtAdvanceName = holder.getView(R.id.tv_item_adv_name);
        TextView txtAdvanceNumber = holder.getView(R.id.tv_item_adv_number);
        TextView txtAdvanceAmount = holder.getView(R.id.tv_item_adv_amount);
        FilterMerchantModel model = (FilterMerchantModel) t;
        if (model != null) {
            txtAdvanceName.setText(model.getName());
            txtAdvanceNumber.setText(model.getNumber());
            try {
                // CEILING rounds up to two places, and stripping ".00" drops zero cents: "1500"
                // becomes "1500.00" and then "1500", while "12.341" becomes "12.35".
                String amount = new BigDecimal(model.getAmount()).setScale(2, RoundingMode.CEILING).toPlainString();
                amount = amount.replace(".00", "");
                String decimal = AppUtils2.formatAmountDecimals(amount, mContext);
                CharSequence amountCount = AppUtils2.formatMmkAmount(mTextSize, decimal, 0);
                txtAdvanceAmount.setText(amountCount);
            } catch (Exception ex) {
                CharSequence amountCount = AppUtils2.formatMmkAmount(mTextSize, AppUtils2.formatNumberWithCommas(model.getAmount()), 0);
                txtAdvanceAmount.setText(amountCount);
            }
        }
    }

    /**
     * Fills the same row as setAdvanceMerchantData and adds a check icon, whose scale shows
     * whether the merchant's number is in multiSelectData.
     */
    void setDummyMerchantData(GlobalHolder holder, T t, int position) {
        TextView txtDummyName = holder.getView(R.id.tv_item_adv_name);
        TextView txtDummyNumber = holder.getView(R.id.tv_item_adv_number);
        TextView txtDummyAmount = holder.getView(R.id.tv_item_adv_amount);
        ImageView imgCheck = holder.getView(R.id.iv_checked);
        // Outside check mode every bind replaces the selection map with an empty one and shrinks
        // the icon, so earlier picks are gone once rows are rebound.
        if (!canCheck) {
            multiSelectData = new HashMap<>();
            checkAnimation(imgCheck, 1, 0);
        }
        FilterMerchantModel model = (FilterMerchantModel) t;
        if (model != null) {
            txtDummyName.setText(model.getName());
            txtDummyNumber.setText(model.getNumber());
            try {
                String amount = new BigDecimal(model.getAmount()).setScale(2, RoundingMode.CEILING).toPlainString();
                amount = amount.replace(".00", "");
                String decimal = AppUtils2.formatAmountDecimals(amount, mContext);
                CharSequence amountCount = AppUtils2.formatMmkAmount(mTextSize, decimal, 0);
                txtDummyAmount.setText(amountCount);
            } catch (Exception ex) {
                CharSequence amountCount = AppUtils2.formatMmkAmount(mTextSize, AppUtils2.formatNumberWithCommas(model.getAmount()), 0);
                txtDummyAmount.setText(amountCount);
            }

            // Animates in only when the icon sits at scale 0, so rebinding a row that is already
            // checked does not replay the grow animation.
            if (multiSelectData.containsKey(model.getNumber())) {
                if (imgCheck.getScaleX() == 0f) {
                    imgCheck.setVisibility(View.VISIBLE);
                    checkAnimation(imgCheck, 0, 1);
                }
            } else {
                checkAnimation(imgCheck, 1, 0);
            }
        }
        // A long-press on a list of more than one row enters check mode once: it sets canCheck,
        // rebinds every row and passes the row and its item to the listener. The handler reports
        // false, so the press is not marked consumed.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                boolean canHandle = false;
                if (getList().size() != 1) {
                    if (!canCheck) {
                        canHandle = false;
                        canCheck = true;
                        notifyDataSetChanged();
                        if (mListner != null)
                            mListner.onItemClickListner(view, position, mData.get(position));
                    } else {
                        canHandle = false;
                    }
                }
                return canHandle;
            }
        });
    }

    /**
     * Sets the flag only; call notifyDataSetChanged afterwards for rows to show the change.
     */
    public void setCanCheck(boolean canCheck) {
        this.canCheck = canCheck;
    }

    /**
     * Three layouts serve seven pages: offer rows, location rows (LOCATION, NON_LOCATION) and
     * merchant rows (ADVANCE, DUMMY, NON_ADVANCE, NON_DUMMY).
     */
    View getView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (mPageName) {
            case OFFER:
                return inflater.inflate(R.layout.item_filter_offer, parent, false);
            case LOCATION:
                return inflater.inflate(R.layout.item_filter_location, parent, false);
            case ADVANCE:
                return inflater.inflate(R.layout.item_filter_adv_merchant, parent, false);
            case DUMMY:
                return inflater.inflate(R.layout.item_filter_adv_merchant, parent, false);
            case NON_LOCATION:
                return inflater.inflate(R.layout.item_filter_location, parent, false);
            case NON_ADVANCE:
                return inflater.inflate(R.layout.item_filter_adv_merchant, parent, false);
            case NON_DUMMY:
                return inflater.inflate(R.layout.item_filter_adv_merchant, parent, false);
            default:
                return null;
        }
    }

    /**
     * Each page must pair with a binder whose view ids exist in the layout getView chose for it.
     * The NON_ pages reuse their counterparts' binders, except NON_LOCATION, which reads
     * getLocationName from FilterNonLocationModel.
     */
    void setHolderData(GlobalHolder holder, T t, int position) {
        switch (mPageName) {
            case OFFER:
                setOfferData(holder, t, position);
                break;
            case LOCATION:
                setLocationData(holder, t, position);
                break;
            case ADVANCE:
                setAdvanceMerchantData(holder, t, position);
                break;
            case DUMMY:
                setDummyMerchantData(holder, t, position);
                break;
            case NON_LOCATION:
                setNonLocationData(holder, t, position);
                break;
            case NON_ADVANCE:
                setAdvanceMerchantData(holder, t, position);
                break;
            case NON_DUMMY:
                setDummyMerchantData(holder, t, position);
                break;
        }
    }

    /**
     * Toggles one merchant by number. Removing the last pick leaves check mode and rebinds all
     * rows, which also resets every icon; otherwise only the touched row is rebound. Example: with
     * picks {A, B}, toggling B leaves {A} and rebinds one row, and toggling A then empties the map
     * and ends check mode.
     */
    public void multiData(FilterMerchantModel data, int position) {
        if (multiSelectData == null)
            multiSelectData = new HashMap<>();
        if (multiSelectData.containsKey(data.getNumber())) {
            removeMultiData(data, position);
        } else {
            multiSelectData.put(data.getNumber(), data);
        }

        if (multiSelectData.size() == 0) {
            canCheck = false;
            notifyDataSetChanged();
        } else
            notifyItemChanged(position);
    }

    public void removeMultiData(FilterMerchantModel data, int position) {
        if (multiSelectData == null)
            return;
        multiSelectData.remove(data.getNumber());
    }

    /**
     * Assumes getList holds FilterMerchantModel items, as on the merchant pages; numbers that are
     * already picked keep their stored entry.
     */
    public void addAllMultiSelect() {
        canCheck = true;
        if (multiSelectData == null)
            multiSelectData = new HashMap<>();
        List<FilterMerchantModel> list = (List<FilterMerchantModel>) getList();
        for (FilterMerchantModel data : list) {
            if (!multiSelectData.containsKey(data.getNumber()))
                multiSelectData.put(data.getNumber(), data);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the picks and leaves check mode; the full rebind then runs the !canCheck path of
     * setDummyMerchantData for each visible row.
     */
    public void removeAllMultiSelect() {
        canCheck = false;
        if (multiSelectData == null)
            multiSelectData = new HashMap<>();
        multiSelectData.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns a new list on each call, in HashMap iteration order rather than row order.
     */
    public List<FilterMerchantModel> getMultiData() {
        List<FilterMerchantModel> list = new ArrayList<>();
        for (Map.Entry<String, FilterMerchantModel> m : multiSelectData.entrySet()) {
            list.add(m.getValue());
        }

        return list;
    }

    /**
     * Slides the row into place over 250 ms, starting 50 px below when bottom is true and 40 px
     * above otherwise.
     */
    public void slideAnimation(RecyclerView.ViewHolder holder, boolean bottom) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(holder.itemView, "translationY", bottom?50:-40, 0);
        animator.setDuration(250);
        animator.start();
    }

    /**
     * Scales X and Y together over 250 ms: going from 1 to 0 hides the check icon, and going from
     * 0 to 1 shows it.
     */
    public void checkAnimation(View view, float from, float to) {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", from, to);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", from, to);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(250);
        set.playTogether(animatorX, animatorY);
        set.start();
    }
}
