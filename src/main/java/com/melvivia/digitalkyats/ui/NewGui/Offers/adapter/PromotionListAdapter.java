/*
 * Binds promotion offers into a RecyclerView. Each non-null offer gets a promotion row and each
 * null entry gets a progress row. Each row takes its title and description from the app language
 * stored in AppPreferences, and falls back to the default fields when the localised ones are
 * empty. Clicks on the row, the code and the terms link go to the PromoCodeClickListener with the
 * row position. When the adapter is built with a ShimmerRecyclerView that has a
 * LinearLayoutManager, a scroll listener calls the LoadMoreListener near the end of the list and
 * then blocks further calls until setLoad is invoked.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.NewGui.Offers.LoadMoreListener;
import com.melvivia.digitalkyats.ui.NewGui.Offers.model.OfferModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.presenter.PromoCodeClickListener;

import java.util.ArrayList;

import garteto.AppPreferences;
import garteto.DateFormatter;

public class PromotionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is held by reference, not copied; its positions are the adapter positions, and null
     * entries stand for the loading row.
     */
    ArrayList<OfferModel> AllOffers = new ArrayList<>();
    private PromoCodeClickListener promoClickLister;
    private Context mContext;
    /**
     * Filled by the scroll listener on each scroll; they only feed the load-more check.
     */
    private int lastVisibleItem, totalItemCount;
    /**
     * True from the moment a load-more is triggered until setLoad clears it, so a run of scroll
     * events triggers at most one request.
     */
    private boolean loading;
    private LoadMoreListener onLoadMoreListener;
    /**
     * How many rows may remain below the last visible one before loading more starts.
     */
    private int visibleThreshold = 5;
    /**
     * Highest position that has played the entry animation; it starts at -1 so that position 0
     * animates on its first bind.
     */
    private int animPosition = -1;

    /**
     * Builds an adapter without scroll paging: no scroll listener is registered, so the load-more
     * listener is never triggered.
     */
    public PromotionListAdapter(ArrayList<OfferModel> allOffers, Context context, PromoCodeClickListener promoCode) {
        AllOffers = allOffers;
        mContext = context;
        promoClickLister = promoCode;
    }

    public PromotionListAdapter(ArrayList<OfferModel> allOffers, Context context, PromoCodeClickListener promoCode, ShimmerRecyclerView shimmerRecyclerView) {
        AllOffers = allOffers;
        mContext = context;
        promoClickLister = promoCode;
        // Paging is wired only for a LinearLayoutManager, because findLastVisibleItemPosition
        // comes from it; any other manager leaves the list without load-more.
        if (shimmerRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) shimmerRecyclerView.getLayoutManager();
            shimmerRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Example with a threshold of 5: with 20 items and last visible position 15,
                    // the check is 20 <= 20, so loading starts; at position 14 it is 20 <= 19, so
                    // nothing happens.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // End has been reached
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is attached, so paging stays blocked until
                        // setLoad is called.
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PromotionHolder) {
            final PromotionHolder promoHolder = (PromotionHolder) holder;
            // Positions are stored as tags so the click listeners read the position from the
            // clicked view.
            promoHolder.mPromo.setTag(position);
            String PromotionName = "", PromotionDescription = "";
            final int promoLangType;
            // The language defaults to "my" when unset; an unknown code leaves both strings empty,
            // so the fallback below shows the default fields with type 0.
            switch (AppPreferences.getInstance().get("lang", "my").toLowerCase()) {
                case "my":
                    PromotionName = AllOffers.get(position).getPromotionBName();
                    PromotionDescription = AllOffers.get(position).getPromotionBDescription();
                    promoLangType = 1;
                    break;
                case "zh":
                    PromotionName = AllOffers.get(position).getPromotionCName();
                    PromotionDescription = AllOffers.get(position).getPromotionCDescription();
                    promoLangType = 2;
                    break;
                case "en":
                    PromotionName = AllOffers.get(position).getPromotionName();
                    PromotionDescription = AllOffers.get(position).getPromotionDescr();
                    promoLangType = 0;
                    break;
                default:
                    promoLangType = 0;
            }
            // Localised text falls back to the default name and description when the chosen field
            // is empty.
            PromotionName = PromotionName.isEmpty() ? AllOffers.get(position).getPromotionName() : PromotionName;
            PromotionDescription = PromotionDescription.isEmpty() ? AllOffers.get(position).getPromotionDescr() : PromotionDescription;
            promoHolder.mTitle.setText(PromotionName);
            promoHolder.mDescription.setText(PromotionDescription);
            promoHolder.mPromotCode.setTag(position);
            promoHolder.termCond.setTag(position);
            promoHolder.mPromotCode.setText("" + AllOffers.get(position).getPromotionCode());
            // Puts the localised expiry label before the date, which DateFormatter reformats from
            // the LOCALE_T input type to the OUTPUT_DD_MMM_YYYY output type.
            promoHolder.mExpiryOn.setText("" + mContext.getString(R.string.expiryon) + " " + DateFormatter.getInstance().format(AllOffers.get(position).getPromotionExpiryDate(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY));
            // Glide only loads a non-empty image URL; otherwise the row is reset to the placeholder.
            // Both the placeholder and the error image are the ads placeholder.
            if (!AllOffers.get(position).getPromotionImg().equals("")) {
                Glide.with(mContext).asBitmap().load(AllOffers.get(position).getPromotionImg()).fitCenter().error(R.drawable.ads_placeholder).placeholder(R.drawable.ads_placeholder).diskCacheStrategy(DiskCacheStrategy.DATA).into(promoHolder.mPromoImage);
            } else {
                // Clearing cancels any Glide request still pending for this recycled view, so an
                // earlier row's image cannot replace the placeholder.
                Glide.with(mContext).clear(promoHolder.mPromoImage);
                promoHolder.mPromoImage.setImageResource(R.drawable.ads_placeholder);
            }

            // Row clicks and code clicks send the same event: the language type captured at bind
            // time and the tagged position.
            promoHolder.mPromo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    promoClickLister.promoClickEvent(promoLangType, pos);
                }
            });
            promoHolder.mPromotCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    promoClickLister.promoClickEvent(promoLangType, pos);
                }
            });
            // A row animates only when it is bound at a position beyond every earlier one, so
            // scrolling back does not replay it; for example, binding 0, 1 and 2 animates all
            // three, and rebinding 1 does not.
            if (animPosition < position) {
                enterAnimation(promoHolder);
                animPosition = position;
            }
            promoHolder.termCond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    // Only language type 1 gets the B terms; types 2 and 0 both use the default
                    // terms text.
                    String termCondition = promoLangType == 1 ? AllOffers.get(pos).getTermsConditionB() : AllOffers.get(pos).getTermsCondition();
                    promoClickLister.promoTermCondition(termCondition);
                }
            });
        } else {
            ((PromotionLoadingHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;

        // Type 1 gets the promotion row; any other type, including the 0 used for null entries,
        // gets the loading view.
        if (viewType == 1) {
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.promotion_list_row, parent, false);
            viewHolder = new PromotionHolder(view);
        } else {
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.offer_loadingview, parent, false);
            viewHolder = new PromotionLoadingHolder(view);
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return AllOffers == null ? 0 : AllOffers.size();
    }

    /**
     * Replaces the list reference and redraws every row; animPosition is not reset, so rows up to
     * the highest animated position do not animate again.
     */
    public void update(ArrayList<OfferModel> allOffers) {
        this.AllOffers = allOffers;
        notifyDataSetChanged();
    }

    /**
     * Call this after a load-more finishes so the scroll listener can trigger the next one.
     */
    public void setLoad() {
        loading = false;
    }

    public void setOnLoadMoreListener(LoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // null entries are shown as the loading row
        return AllOffers.get(position) != null ? 1 : 0;
    }

    void enterAnimation(PromotionHolder promotionHolder) {
        // Slides the row up from 250 pixels below its resting place to 0 over 300 ms.
        ObjectAnimator animX = ObjectAnimator.ofFloat(promotionHolder.itemView, "translationY", 250, 0);
        animX.setInterpolator(new AccelerateDecelerateInterpolator());
        animX.setDuration(300);
        animX.start();
    }

    /**
     * Sub classes holds single view
     */
    public class PromotionHolder extends RecyclerView.ViewHolder {
        private CustomTextView mTitle, mDescription, mPromotCode, mExpiryOn;
        private ImageView mPromoImage;
        private RelativeLayout mPromo;
        TextView termCond;

        public PromotionHolder(View itemView) {
            super(itemView);
            mTitle = (CustomTextView) itemView.findViewById(R.id.promotion_code_title);
            mDescription = (CustomTextView) itemView.findViewById(R.id.promotion_code_description);
            mExpiryOn = (CustomTextView) itemView.findViewById(R.id.promotion_expiry);
            mPromotCode = (CustomTextView) itemView.findViewById(R.id.promotion_code_textcode_inpyt);
            mPromoImage = (ImageView) itemView.findViewById(R.id.mPromotionImage);
            mPromo = (RelativeLayout) itemView.findViewById(R.id.promotion_list_relative);
            termCond = (TextView) itemView.findViewById(R.id.promotion_code_terms_condition);
        }
    }

    public class PromotionLoadingHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public PromotionLoadingHolder(View view) {
            super(view);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }
}
