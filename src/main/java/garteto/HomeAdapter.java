/*
 * Drives a home-screen RecyclerView built from a list of PaymentItem rows. getItemViewType turns
 * each item's getIconRes value, compared with PaymentItem.ViewType ordinals, into an integer, and
 * onCreateViewHolder uses that integer to choose a layout and holder class. onBindViewHolder then
 * fills the row: KYC upgrade banners on title rows, Glide-loaded icons with localized titles on
 * tiles, and shown or collapsed nested sections. Tapping an expanded tile whose span matches a
 * main category toggles the featured flag on the matching section rows and the dismissed flag on
 * the tile, then refreshes the list; other taps go to the ItemActionListener. The item list is
 * held by reference and changed in place; labels are read once from DbHelper.
 */
package garteto;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.home.HomeRootActivity;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The viewType fields name the integers that getItemViewType returns and onCreateViewHolder
     * switches on, but both methods use the literal numbers, so changing a field's value alone
     * changes nothing.
     */
    final int viewTypeBonusPoint;
    final int viewTypeElectricity;
    final int viewTypeAdvertise;
    final int viewTypeRecharge;
    Context context;
    ItemActionListener listener;
    /**
     * Held by reference, not copied, so the setFeatured and setDismissed calls in onItemClick
     * change the caller's list as well.
     */
    ArrayList<PaymentItem> items;
    final int viewTypeTitle;
    final int viewTypeTrain;
    private Activity activity;
    final int viewTypeDth;
    final int viewTypeHorizontal;
    final int viewTypeItem;
    /**
     * Used only to scroll to a nested section when it is bound while featured.
     */
    LinearLayoutManager layoutManager;
    final int viewTypeCashInOut;
    final int viewTypeRequestMoney;
    final int viewTypePromotionLoyalty;
    final int viewTypeGoAuto;
    final int viewTypeView;
    final int viewTypeHorizontalSecond;
    /**
     * Icon entries matched against each item's link in findLabel to find a remote image URL for a
     * tile.
     */
    ArrayList<CategoryResponse.IconItem> labels;
    final int viewTypeUnknown;

    /**
     * The Activity is stored both as context and as activity, and KycViewHolder casts it to
     * HomeRootActivity when the upgrade banner is clicked, so that click throws ClassCastException
     * unless the caller passes a HomeRootActivity.
     */
    public HomeAdapter(final Activity context, final ArrayList<PaymentItem> anotherItems, final ItemActionListener anotherListener, final LinearLayoutManager linearLayoutManager) {
        this.viewTypeTitle = 0;
        this.viewTypeItem = 1;
        this.viewTypeView = 2;
        this.viewTypeAdvertise = 3;
        this.viewTypeRecharge = 4;
        this.viewTypeDth = 5;
        this.viewTypeGoAuto = 6;
        this.viewTypeHorizontal = 7;
        this.viewTypeHorizontalSecond = 14;
        this.viewTypeCashInOut = 8;
        this.viewTypeRequestMoney = 9;
        this.viewTypeTrain = 10;
        this.viewTypePromotionLoyalty = 11;
        this.viewTypeElectricity = 12;
        this.viewTypeBonusPoint = 13;
        this.viewTypeUnknown = 0;
        
        this.context = context;
        this.activity = context;
        this.items = anotherItems;
        this.listener = anotherListener;
        this.layoutManager = linearLayoutManager;
        // Fetched once here; findLabel reads this same reference on every tile bind.
        this.labels = DbHelper.getInstance().getIcons();
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // Inflating with attachToRoot false lets RecyclerView add the view itself while the view
        // still gets layout params from the parent.
        final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch (viewType) {
            case 0: {
                return new KycViewHolder(inflater.inflate(R.layout.home_layout_titel_item, viewGroup, false));
            }
            case 1: {
                return new ItemViewHolder(inflater.inflate(R.layout.home_layout_item, viewGroup, false));
            }
            case 2: {
                return new SimpleViewHolder(inflater.inflate(R.layout.home_layout_view_item, viewGroup, false));
            }
            case 3: {
                return new SimpleViewHolder(inflater.inflate(R.layout.home_fragment_advertise, viewGroup, false));
            }
            case 4: {
                return new NestedListHolder(inflater.inflate(R.layout.home_fragment_recharge, viewGroup, false));
            }
            case 5: {
                return new NestedListHolder(inflater.inflate(R.layout.home_fragment_dth, viewGroup, false));
            }
            case 6: {
                return new NestedListHolder(inflater.inflate(R.layout.home_fragment_autoticket, viewGroup, false));
            }
            case 14: {
                return new HeaderViewHolder(inflater.inflate(R.layout.home_fragment_top_second_header_layout, viewGroup, false));
            }
            case 7: {
                return new HeaderViewHolder(inflater.inflate(R.layout.home_fragment_top_first_header_layout, viewGroup, false));
            }
            case 8: {
                return new NestedListHolder(inflater.inflate(R.layout.home_fragment_cash_in_out, viewGroup, false));
            }
            case 9: {
                return new NestedListHolder(inflater.inflate(R.layout.home_fragment_request_money, viewGroup, false));
            }
            case 10: {
                return new NestedListHolder(inflater.inflate(R.layout.home_fragment_train, viewGroup, false));
            }
            case 11: {
                return new NestedListHolder(inflater.inflate(R.layout.home_fragment_promotions_loyality, viewGroup, false));
            }
            case 12: {
                return new NestedListHolder(inflater.inflate(R.layout.home_fragment_electricity, viewGroup, false));
            }
            case 13: {
                return new NestedListHolder(inflater.inflate(R.layout.home_fragment_bonus_point, viewGroup, false));
            }
            default: {
                return null;
            }
        }
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder v, final int position) {
        if (v instanceof KycViewHolder) {
            // Title rows named UPGRADE_LEVEL reuse getImageUrl as a KYC status string: REJECT,
            // IN_PROGRESS and UP_LEVEL_2 each get their own state, and any other value collapses
            // the row.
            if (this.items.get(position).getName().equals("UPGRADE_LEVEL")) {
                if (this.items.get(position).getImageUrl().equals("REJECT")) {
                    // Reject shows the upgrade banner with the reject text and a red bordered
                    // background, and hides the others section and the in-progress text.
                    System.out.println("Reject --" + this.items.get(position).getImageUrl());
                    ((KycViewHolder)v).othersLayout.setVisibility(8);
                    ((KycViewHolder)v).upgradeLayout.setVisibility(0);
                    ((KycViewHolder)v).rootLayout.setVisibility(0);
                    ((KycViewHolder)v).kycInProgressText.setVisibility(8);
                    ((KycViewHolder)v).kycStatusText.setText(this.context.getResources().getString(R.string.test_reject));
                    ((KycViewHolder)v).upgradeLayout.setBackground(this.context.getResources().getDrawable(R.drawable.red_corner_border));
                }
                else if (this.items.get(position).getImageUrl().equals("IN_PROGRESS")) {
                    // In progress hides the upgrade banner and shows only the in-progress text,
                    // with the root padding removed.
                    System.out.println("IN_PROGRESS --" + this.items.get(position).getImageUrl());
                    ((KycViewHolder)v).upgradeLayout.setVisibility(8);
                    ((KycViewHolder)v).othersLayout.setVisibility(8);
                    ((KycViewHolder)v).rootLayout.setVisibility(0);
                    ((KycViewHolder)v).kycInProgressText.setVisibility(0);
                    ((KycViewHolder)v).rootLayout.setPadding(0, 0, 0, 0);
                }
                else if (this.items.get(position).getImageUrl().equals("UP_LEVEL_2")) {
                    ((KycViewHolder)v).kycInProgressText.setVisibility(8);
                    // Shows the upgrade banner without the in-progress text; kycStatusText and the
                    // banner background are not set here, so a recycled holder keeps whatever it
                    // last showed.
                    System.out.println("IN_Complete --" + this.items.get(position).getImageUrl());
                    ((KycViewHolder)v).othersLayout.setVisibility(8);
                    ((KycViewHolder)v).upgradeLayout.setVisibility(0);
                    ((KycViewHolder)v).rootLayout.setVisibility(0);
                }
                else {
                    // Collapsing rootLayout to GONE as well as othersLayout leaves the row with no
                    // visible content.
                    System.out.println("IN_else --" + this.items.get(position).getImageUrl());
                    ((KycViewHolder)v).othersLayout.setVisibility(8);
                    ((KycViewHolder)v).rootLayout.setVisibility(8);
                    ((KycViewHolder)v).kycInProgressText.setVisibility(8);
                }
            }
            else {
                ((KycViewHolder)v).othersLayout.setVisibility(0);
                ((KycViewHolder)v).rootLayout.setVisibility(8);
                ((KycViewHolder)v).walletText.setText(this.items.get(position).getName());
                ((KycViewHolder)v).walletText.setTypeface(AppUtils2.getAppTypeface(this.context));
            }
            // Title rows with any other name show othersLayout with the item's name as the wallet
            // text; either way, binding ends here.
            return;
        }
        if (v instanceof ItemViewHolder) {
            // getCode is used as a drawable resource id for the placeholder and error image; tiles
            // with a nonzero code load a label URL or that resource, and open sections through
            // onItemClick, while code 0 tiles load their description as the image source and click
            // straight into the holder.
            if (this.items.get(position).getCode() != 0) {
                // findLabel returns an empty string when no label's code equals the item's link.
                final String label = this.findLabel(this.items.get(position));
                // When TextValidator.isValid accepts the label, the remote URL is loaded, and the
                // resource id is shown while it loads or if it fails.
                if (TextValidator.isValid(label)) {
                    Glide.with(this.context).load(label).placeholder(this.items.get(position).getCode()).error(this.items.get(position).getCode()).diskCacheStrategy(DiskCacheStrategy.DATA).into(((ItemViewHolder)v).iconImage);
                }
                else {
                    // Boxing the code with Integer.valueOf makes Glide treat it as a resource id
                    // to load; DiskCacheStrategy.DATA caches the fetched source data rather than
                    // resized results.
                    Glide.with(this.context).load(Integer.valueOf(this.items.get(position).getCode())).placeholder(this.items.get(position).getCode()).error(this.items.get(position).getCode()).diskCacheStrategy(DiskCacheStrategy.DATA).into(((ItemViewHolder)v).iconImage);
                }
                // The dismissed flag is set by onItemClick when this tile's section opens, and it
                // tints the tile with expandable_bg; a cleared flag removes the background. The
                // expanded flag separately shows or hides fragmentContainer.
                if (!this.items.get(position).isDismissed()) {
                    ((ItemViewHolder)v).payToLayout.setBackground(null);
                }
                else {
                    ((ItemViewHolder)v).payToLayout.setBackgroundColor(this.context.getResources().getColor(R.color.expandable_bg));
                }
                // Clicks on these tiles go through onItemClick instead of straight to the holder.
                if (this.items.get(position).expanded) {
                    ((ItemViewHolder)v).fragmentContainer.setVisibility(0);
                }
                else {
                    ((ItemViewHolder)v).fragmentContainer.setVisibility(8);
                }
                ((ItemViewHolder)v).mainLayout.setOnClickListener(view -> onItemClick(position, view));
            }
            else {
                // With code 0, the description is handed to Glide as the image source, and the
                // holder itself becomes the click listener, reporting its adapter position to the
                // listener.
                Glide.with(this.context).load(this.items.get(position).getDescription()).placeholder(this.items.get(position).getCode()).error(this.items.get(position).getCode()).diskCacheStrategy(DiskCacheStrategy.DATA).into(((ItemViewHolder)v).iconImage);
                ((ItemViewHolder)v).mainLayout.setOnClickListener((ItemViewHolder)v);
            }
            // A nonzero rank is shown as a badge; rank 0 sets the badge INVISIBLE (4), not GONE,
            // so the tile keeps its layout space.
            if (this.items.get(position).getRank() != 0) {
                ((ItemViewHolder)v).countText.setText(String.valueOf(this.items.get(position).getRank()));
                ((ItemViewHolder)v).countText.setVisibility(0);
            }
            else {
                ((ItemViewHolder)v).countText.setText(String.valueOf(this.items.get(position).getRank()));
                ((ItemViewHolder)v).countText.setVisibility(4);
            }
            // The title defaults to the item's name. A nonzero sortOrder is passed to
            // CommonUtils.getLocalizedString with the stored language. For example, lang "zh"
            // looks it up with "zh", while an unlisted value such as "fr" keeps the name.
            String text = this.items.get(position).getName();
            try {
                if (this.items.get(position).getSortOrder() != 0) {
                    // The lang preference defaults to "my" here when unset, so a fresh install
                    // looks titles up in "my".
                    if (AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase("my")) {
                        text = CommonUtils.getLocalizedString(CrashActivity.getAppContext(), this.items.get(position).getSortOrder(), "my");
                    }
                    else if (AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase("zh")) {
                        text = CommonUtils.getLocalizedString(CrashActivity.getAppContext(), this.items.get(position).getSortOrder(), "zh");
                    }
                    else if (AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase("en")) {
                        text = CommonUtils.getLocalizedString(CrashActivity.getAppContext(), this.items.get(position).getSortOrder(), "en");
                    }
                }
                else {
                    text = this.items.get(position).getName();
                }
            }
            catch (final Exception ex) {
                ex.printStackTrace();
            }
            ((ItemViewHolder)v).titleText.setText(text);
            ((ItemViewHolder)v).titleText.setTypeface(AppUtils2.getAppTypeface(this.context));
            return;
        }
        // The container is the whole item view. Featured rows get MATCH_PARENT width (-1) and
        // WRAP_CONTENT height (-2); other rows get a 0 by 0 size and GONE, so they take up no
        // space in the list.
        if (v instanceof NestedListHolder) {
            // Item views attached to a RecyclerView carry RecyclerView.LayoutParams, which is why
            // this cast holds.
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)((NestedListHolder)v).container.getLayoutParams();
            if (this.items.get(position).isFeatured()) {
                layoutParams.height = -2;
                layoutParams.width = -1;
                ((NestedListHolder)v).container.setVisibility(0);
                ((NestedListHolder)v).container.setLayoutParams(layoutParams);
                // Because onItemClick refreshes the whole list, the rebind of a newly featured
                // section scrolls the list to bring it into view.
                this.layoutManager.scrollToPosition(position);
            }
            else {
                layoutParams.height = 0;
                layoutParams.width = 0;
                ((NestedListHolder)v).container.setVisibility(8);
                ((NestedListHolder)v).container.setLayoutParams(layoutParams);
            }
        }
    }
    
    /**
     * Each block below handles one main category. If the tapped item is expanded and its span
     * equals that category's ordinal, every row is scanned. A row whose iconRes matches the paired
     * ViewType has its featured flag toggled, and the tapped tile's dismissed flag is set to the
     * new featured value. Every other row passed gets both flags cleared, which closes any other
     * open section. The list is refreshed so that binding re-applies sizes and tile tints.
     */
    private void onItemClick(final int position, final View view) {
        // Example with rows [tile T expanded with DTH span, DTH section S not featured, other X]:
        // i=0 clears T, i=1 sets S featured and T dismissed, i=2 clears X. A second tap on T
        // unfeatures S and clears T's dismissed flag.
        if (this.items.get(position).isExpanded() && this.items.get(position).getSpan() == PaymentItem.MainCategory.TYPE_DTH.ordinal()) {
            for (int i = 0; i < this.items.size(); ++i) {
                if (this.items.get(i).getIconRes() == PaymentItem.ViewType.TYPE_DTH.ordinal()) {
                    if (!this.items.get(i).isFeatured()) {
                        this.items.get(i).setFeatured(true);
                        this.items.get(position).setDismissed(true);
                    }
                    else {
                        this.items.get(i).setFeatured(false);
                        this.items.get(position).setDismissed(false);
                    }
                    this.notifyDataSetChanged();
                }
                else {
                    this.items.get(i).setDismissed(false);
                    this.items.get(i).setFeatured(false);
                    this.notifyDataSetChanged();
                }
            }
            return;
        }
        // Same toggle for auto tickets, pairing span TYPE_GOAUTO with ViewType TYPE_GOAUTOTICKET;
        // each row's headline, name, link, span and iconRes are also logged during the scan.
        if (this.items.get(position).isExpanded() && this.items.get(position).getSpan() == PaymentItem.MainCategory.TYPE_GOAUTO.ordinal()) {
            for (int j = 0; j < this.items.size(); ++j) {
                Log.i("Check Name  ", this.items.get(j).getHeadline() + "  :  " + this.items.get(j).getName() + this.items.get(j).getLink());
                Log.i("Check Expand  ", "" + this.items.get(j).getSpan());
                Log.i("Check ViewType    ", new StringBuilder().append(this.items.get(j).getIconRes()).append("   :    ").append(PaymentItem.ViewType.TYPE_GOAUTOTICKET.ordinal()).toString());
                if (this.items.get(j).getIconRes() == PaymentItem.ViewType.TYPE_GOAUTOTICKET.ordinal()) {
                    if (!this.items.get(j).isFeatured()) {
                        this.items.get(j).setFeatured(true);
                        this.items.get(position).setDismissed(true);
                    }
                    else {
                        this.items.get(j).setFeatured(false);
                        this.items.get(position).setDismissed(false);
                    }
                    this.notifyDataSetChanged();
                }
                else {
                    this.items.get(j).setDismissed(false);
                    this.items.get(j).setFeatured(false);
                    this.notifyDataSetChanged();
                }
            }
            return;
        }
        // Same toggle for the cash in and out section, matched on TYPE_CASHINOUT in both enums.
        if (this.items.get(position).isExpanded() && this.items.get(position).getSpan() == PaymentItem.MainCategory.TYPE_CASHINOUT.ordinal()) {
            for (int k = 0; k < this.items.size(); ++k) {
                if (this.items.get(k).getIconRes() == PaymentItem.ViewType.TYPE_CASHINOUT.ordinal()) {
                    if (!this.items.get(k).isFeatured()) {
                        this.items.get(k).setFeatured(true);
                        this.items.get(position).setDismissed(true);
                    }
                    else {
                        this.items.get(k).setFeatured(false);
                        this.items.get(position).setDismissed(false);
                    }
                    this.notifyDataSetChanged();
                }
                else {
                    this.items.get(k).setDismissed(false);
                    this.items.get(k).setFeatured(false);
                    this.notifyDataSetChanged();
                }
            }
            return;
        }
        // Same toggle for the request money section.
        if (this.items.get(position).isExpanded() && this.items.get(position).getSpan() == PaymentItem.MainCategory.TYPE_REQUESTMONEY.ordinal()) {
            for (int l = 0; l < this.items.size(); ++l) {
                if (this.items.get(l).getIconRes() == PaymentItem.ViewType.TYPE_REQUESTMONEY.ordinal()) {
                    if (!this.items.get(l).isFeatured()) {
                        this.items.get(l).setFeatured(true);
                        this.items.get(position).setDismissed(true);
                    }
                    else {
                        this.items.get(l).setFeatured(false);
                        this.items.get(position).setDismissed(false);
                    }
                    this.notifyDataSetChanged();
                }
                else {
                    this.items.get(l).setDismissed(false);
                    this.items.get(l).setFeatured(false);
                    this.notifyDataSetChanged();
                }
            }
            return;
        }
        // Same toggle for the recharge section.
        if (this.items.get(position).isExpanded() && this.items.get(position).getSpan() == PaymentItem.MainCategory.TYPE_RECHARGE.ordinal()) {
            for (int i = 0; i < this.items.size(); ++i) {
                if (this.items.get(i).getIconRes() == PaymentItem.ViewType.TYPE_RECHARGE.ordinal()) {
                    if (!this.items.get(i).isFeatured()) {
                        this.items.get(i).setFeatured(true);
                        this.items.get(position).setDismissed(true);
                    }
                    else {
                        this.items.get(i).setFeatured(false);
                        this.items.get(position).setDismissed(false);
                    }
                    this.notifyDataSetChanged();
                }
                else {
                    this.items.get(i).setDismissed(false);
                    this.items.get(i).setFeatured(false);
                    this.notifyDataSetChanged();
                }
            }
            return;
        }
        // Same toggle for the train section.
        if (this.items.get(position).isExpanded() && this.items.get(position).getSpan() == PaymentItem.MainCategory.TYPE_TRAIN.ordinal()) {
            for (int i = 0; i < this.items.size(); ++i) {
                if (this.items.get(i).getIconRes() == PaymentItem.ViewType.TYPE_TRAIN.ordinal()) {
                    if (!this.items.get(i).isFeatured()) {
                        this.items.get(i).setFeatured(true);
                        this.items.get(position).setDismissed(true);
                    }
                    else {
                        this.items.get(i).setFeatured(false);
                        this.items.get(position).setDismissed(false);
                    }
                    this.notifyDataSetChanged();
                }
                else {
                    this.items.get(i).setDismissed(false);
                    this.items.get(i).setFeatured(false);
                    this.notifyDataSetChanged();
                }
            }
            return;
        }
        // Same toggle for the promotion and loyalty section.
        if (this.items.get(position).isExpanded() && this.items.get(position).getSpan() == PaymentItem.MainCategory.TYPE_PROMOTION_LOYALITY.ordinal()) {
            for (int i = 0; i < this.items.size(); ++i) {
                if (this.items.get(i).getIconRes() == PaymentItem.ViewType.TYPE_PROMOTION_LOYALITY.ordinal()) {
                    if (!this.items.get(i).isFeatured()) {
                        this.items.get(i).setFeatured(true);
                        this.items.get(position).setDismissed(true);
                    }
                    else {
                        this.items.get(i).setFeatured(false);
                        this.items.get(position).setDismissed(false);
                    }
                    this.notifyDataSetChanged();
                }
                else {
                    this.items.get(i).setDismissed(false);
                    this.items.get(i).setFeatured(false);
                    this.notifyDataSetChanged();
                }
            }
            return;
        }
        // The span enum name TYPE_ELECTRIC_SOLAR is paired here with a differently named view
        // type, TYPE_ELECTRICITY_SOLAR_TAX.
        if (this.items.get(position).isExpanded() && this.items.get(position).getSpan() == PaymentItem.MainCategory.TYPE_ELECTRIC_SOLAR.ordinal()) {
            for (int i = 0; i < this.items.size(); ++i) {
                if (this.items.get(i).getIconRes() == PaymentItem.ViewType.TYPE_ELECTRICITY_SOLAR_TAX.ordinal()) {
                    if (!this.items.get(i).isFeatured()) {
                        this.items.get(i).setFeatured(true);
                        this.items.get(position).setDismissed(true);
                    }
                    else {
                        this.items.get(i).setFeatured(false);
                        this.items.get(position).setDismissed(false);
                    }
                    this.notifyDataSetChanged();
                }
                else {
                    this.items.get(i).setDismissed(false);
                    this.items.get(i).setFeatured(false);
                    this.notifyDataSetChanged();
                }
            }
            return;
        }
        // Same toggle for the bonus point section.
        if (this.items.get(position).isExpanded() && this.items.get(position).getSpan() == PaymentItem.MainCategory.TYPE_BONUS_POINT.ordinal()) {
            for (int i = 0; i < this.items.size(); ++i) {
                if (this.items.get(i).getIconRes() == PaymentItem.ViewType.TYPE_BONUS_POINT.ordinal()) {
                    if (!this.items.get(i).isFeatured()) {
                        this.items.get(i).setFeatured(true);
                        this.items.get(position).setDismissed(true);
                    }
                    else {
                        this.items.get(i).setFeatured(false);
                        this.items.get(position).setDismissed(false);
                    }
                    this.notifyDataSetChanged();
                }
                else {
                    this.items.get(i).setDismissed(false);
                    this.items.get(i).setFeatured(false);
                    this.notifyDataSetChanged();
                }
            }
            return;
        }
        // Reached when the item is not expanded or its span matches none of the categories above;
        // it passes the bound position and the clicked view's id.
        this.listener.onItemAction(position, view.getId());
    }
    
    /**
     * Scans every label without stopping at a match, so the last matching code wins. For example,
     * codes [A→u1, A→u2] with link A give u2. No match, or no labels, returns an empty string.
     */
    private String findLabel(final PaymentItem paymentItem) {
        String imageUrl = "";
        for (int i = 0; i < this.labels.size(); ++i) {
            if (this.labels.get(i).getCode().equals(paymentItem.getLink())) {
                imageUrl = this.labels.get(i).getImageUrl();
            }
        }
        return imageUrl;
    }
    
    @Override
    public int getItemCount() {
        return this.items.size();
    }
    
    @Override
    public int getItemViewType(final int position) {
        if (this.items.get(position).getIconRes() == PaymentItem.ViewType.TYPE_TITLE.ordinal()) {
            return 0;
        }
        if (this.items.get(position).getIconRes() == PaymentItem.ViewType.TYPE_VIEW.ordinal()) {
            return 2;
        }
        if (this.items.get(position).getIconRes() == PaymentItem.ViewType.TYPE_RECHARGE.ordinal()) {
            return 4;
        }
        if (this.items.get(position).getIconRes() == PaymentItem.ViewType.TYPE_PROMOTION_LOYALITY.ordinal()) {
            return 11;
        }
        if (this.items.get(position).getIconRes() == PaymentItem.ViewType.TYPE_ELECTRICITY_SOLAR_TAX.ordinal()) {
            return 12;
        }
        if (this.items.get(position).getIconRes() == PaymentItem.ViewType.TYPE_BONUS_POINT.ordinal()) {
            return 13;
        }
        if (this.items.get(position).getIconRes() == PaymentItem.ViewType.TYPE_ADVERTISE.ordinal()) {
            return 3;
        }
        if (this.items.get(position).getIconRes() == PaymentItem.ViewType.TYPE_HORIZONTAL.ordinal()) {
            return 7;
        }
        if (this.items.get(position).getIconRes() == PaymentItem.ViewType.TYPE_HORIZONTAL_SECOND.ordinal()) {
            return 14;
        }
        if (this.items.get(position).getIconRes() == PaymentItem.ViewType.TYPE_DTH.ordinal()) {
            return 5;
        }
        if (this.items.get(position).getIconRes() == PaymentItem.ViewType.TYPE_GOAUTOTICKET.ordinal()) {
            return 6;
        }
        if (this.items.get(position).getIconRes() == PaymentItem.ViewType.TYPE_REQUESTMONEY.ordinal()) {
            return 9;
        }
        if (this.items.get(position).getIconRes() == PaymentItem.ViewType.TYPE_CASHINOUT.ordinal()) {
            return 8;
        }
        if (this.items.get(position).getIconRes() == PaymentItem.ViewType.TYPE_TRAIN.ordinal()) {
            return 10;
        }
        return 1;
    }
    
    /**
     * The whole list is swapped, but only the given position is reported as changed; the list is
     * passed as the payload, and the two-argument bind ignores it. Other rows show the new data
     * only when they are bound again.
     */
    public void replaceItemsAt(final ArrayList<PaymentItem> items, final int position) {
        this.items = items;
        this.notifyItemChanged(position, items);
    }
    
    /**
     * Swaps the list and rebinds every visible row.
     */
    public void replaceItems(final ArrayList<PaymentItem> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }
    
    /**
     * Receives the adapter position and the id of the clicked view for taps that do not toggle a
     * section.
     */
    public interface ItemActionListener
    {
        void onItemAction(final int p0, final int p1);
    }
    
    /**
     * Implements OnClickListener so the holder itself can be set as the click listener for code 0
     * tiles.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        RelativeLayout mainLayout;
        RelativeLayout payToLayout;
        View fragmentContainer;
        GifImageView iconImage;
        CustomTextView titleText;
        CustomTextView countText;
        
        ItemViewHolder(final View view) {
            super(view);
            this.mainLayout = (RelativeLayout)view.findViewById(R.id.mainView);
            this.titleText = (CustomTextView)view.findViewById(R.id.text);
            this.payToLayout = (RelativeLayout)view.findViewById(R.id.new_home_screeb_payto);
            this.fragmentContainer = view.findViewById(R.id.container_fragment);
            this.countText = (CustomTextView)view.findViewById(R.id.count);
            this.iconImage = (GifImageView)view.findViewById(R.id.image);
            try {
                // Here the lang preference defaults to "en", unlike the "my" default used in
                // binding. Non-English text on Huawei devices is reduced to 9sp, and any failure
                // in this check is ignored.
                if (!AppPreferences.getInstance().get("lang", "en").equalsIgnoreCase("en") && AppUtils2.getDeviceBrand().equalsIgnoreCase("huawei")) {
                    this.titleText.setTextSize(9.0f);
                }
            }
            catch (final Exception ex) {}
        }
        
        @Override
        public void onClick(final View view) {
            // getAdapterPosition is read at click time, so it reflects the row's current place and
            // can be RecyclerView.NO_POSITION while the list is being updated.
            HomeAdapter.this.listener.onItemAction(this.getAdapterPosition(), view.getId());
        }
    }
    
    /**
     * container is the item's root view, which onBindViewHolder resizes and shows or hides
     * according to the featured flag.
     */
    class NestedListHolder extends RecyclerView.ViewHolder
    {
        RecyclerView nestedList;
        View container;
        
        NestedListHolder(final View view) {
            super(view);
            this.nestedList = (RecyclerView)view.findViewById(R.id.recyclerView);
            this.container = view;
        }
    }
    
    /**
     * Holds advertise and view rows, whose layouts are shown as inflated, with no per-item data.
     */
    class SimpleViewHolder extends RecyclerView.ViewHolder
    {
        SimpleViewHolder(final View view) {
            super(view);
        }
    }
    
    /**
     * Holds title rows, which either show a wallet name or a KYC upgrade banner, depending on the
     * item's name and status.
     */
    class KycViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout othersLayout;
        TextView walletText;
        RelativeLayout upgradeLayout;
        RelativeLayout rootLayout;
        CustomTextView kycInProgressText;
        ImageView upgradeArrow;
        CustomTextView kycStatusText;
        
        KycViewHolder(final View view) {
            super(view);
            this.walletText = (TextView)view.findViewById(R.id.login_ok_wallet);
            this.othersLayout = (LinearLayout)view.findViewById(R.id.linOthers);
            this.upgradeLayout = (RelativeLayout)view.findViewById(R.id.upgrade);
            this.rootLayout = (RelativeLayout)view.findViewById(R.id.relRoot);
            this.kycStatusText = (CustomTextView)view.findViewById(R.id.txtKycStatus);
            this.upgradeArrow = (ImageView)view.findViewById(R.id.upgradeArrowImg);
            this.kycInProgressText = (CustomTextView)view.findViewById(R.id.txtKycStatusInProgress);
            // When the host activity reports an update, the update dialog is shown; otherwise the
            // stored token is overwritten and the login screen is started with request code 2012.
            this.upgradeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (((HomeRootActivity)HomeAdapter.this.activity).isUpdateAvailable()) {
                        ((HomeRootActivity)HomeAdapter.this.activity).showUpdateDialog();
                    }
                    else {
                        AppPreferences.getInstance().put("token", (Object)"");
                        new ScreenHelper(HomeAdapter.this.context, HomeAdapter.this.activity).startLoginActivity(2012, ScreenHelper.SCREEN_LOGIN);
                    }
                }
            });
        }
    }
    
    /**
     * Used for both header layouts, types 7 and 14, with no per-item data bound.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder
    {
        HeaderViewHolder(final View view) {
            super(view);
        }
    }
}
