/*
 * Shows resale entries in a RecyclerView, one per row, with the merchant's shop name in two views,
 * the merchant account number, the selling price followed by the mmk string, and the original
 * price followed by the resale_point string. RecyclerView's create and bind callbacks forward to
 * inflateViewHolder and bindViewHolder. A tap anywhere on a row runs the holder's onClick, which
 * calls the outer adapter's onItemClicked to reach the registered listener. It uses the same row
 * layout as ResaleSuccessPendingAdapter, so both depend on the same view ids. The list is the
 * caller's own, stored by reference.
 */
package garteto;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.BonusPointResaleSuccessPendingDetails;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;
import java.util.List;

/**
 * Raw adapter type; onBindViewHolder casts to ResaleSuccessListViewHolder, which holds because
 * inflateViewHolder creates every holder.
 */
public class ResaleSuccessPendingListAdapter extends RecyclerView.Adapter {
    private AdapterView.OnItemClickListener onItemClickListener;
    List<BonusPointResaleSuccessPendingDetails> items;
    String label;
    /**
     * Only the latest inflated row is kept here; each inflation overwrites it.
     */
    View currentView;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ResaleSuccessListViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ResaleSuccessPendingListAdapter(Activity context, List<BonusPointResaleSuccessPendingDetails> menus) {
        this.context = context;
        this.label = label;
        this.items = menus;
    }

    /**
     * Passes a row tap to this adapter's listener if one is set. The AdapterView argument is always
     * null, and the id comes from the holder.
     */
    private void onItemClicked(ResaleSuccessListViewHolder v) {
        AdapterView.OnItemClickListener listener = onItemClickListener;
        if (listener != null) {
            // The position can be RecyclerView.NO_POSITION (-1) while a removal or layout is
            // pending, and it is passed on unchanged.
            listener.onItemClick(null, v.itemView, v.getAdapterPosition(), v.getItemId());
        }
    }

    public ResaleSuccessListViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Same row layout as ResaleSuccessPendingAdapter; attachToRoot is false because
        // RecyclerView adds the row itself.
        currentView = LayoutInflater.from(context).inflate(R.layout.item_resale_bonus_point_pending_success, parent, false);
        return new ResaleSuccessListViewHolder(currentView, this);
    }

    public void bindViewHolder(final ResaleSuccessListViewHolder holder, final int position) {
        // Fields are not reset before binding. When a getter throws, that field and every later
        // one keep a recycled row's earlier text, and the exception is printed.
        try {

            holder.imageText.setText(items.get(position).getMerchant().getShopName());

            holder.name.setText(items.get(position).getMerchant().getShopName());

            holder.number.setText(items.get(position).getMerchant().getMerchantAccountNo());

            // Example: a selling price of 3000 becomes "3000.0" through Float.toString, goes
            // through formatAmountPlain, then gets a space and the mmk string.
            holder.points.setText(AppUtils2.formatAmountPlain(Float.toString(items.get(position).getSellingPrice().floatValue()),context) + " " + context.getResources().getString(R.string.mmk));
            // Same float path for the original price, with the resale_point string appended;
            // values of 10,000,000 or more reach the formatter in E notation.
            holder.txtPoints.setText(AppUtils2.formatAmountPlain(Float.toString(items.get(position).getOriginalPrice().floatValue()),context) + " " + context.getResources().getString(R.string.resale_point));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The constructor does not check the list, so a null list throws here.
        return items.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Caches the row's five text views. It also keeps its adapter, though clicks reach the adapter
     * through the outer instance.
     */
    public class ResaleSuccessListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, Target {
        public CustomTextView name, number, points, imageText, txtPoints;
        public ResaleSuccessPendingListAdapter adapter;


        public ResaleSuccessListViewHolder(View view, ResaleSuccessPendingListAdapter adapter) {
            super(view);
            this.adapter = adapter;

            // A missing id leaves that field null. A failed cast is printed before
            // setOnClickListener runs, so that row ignores taps.
            try {
                imageText = (CustomTextView) view.findViewById(R.id.image_text);
                name = (CustomTextView) view.findViewById(R.id.name);
                number = (CustomTextView) view.findViewById(R.id.number);
                points = (CustomTextView) view.findViewById(R.id.points);
                txtPoints = (CustomTextView) view.findViewById(R.id.txt_points);


                view.setOnClickListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClick(View v) {
            // Calls the enclosing adapter instance directly, not the holder's adapter field.
            ResaleSuccessPendingListAdapter.this.onItemClicked(this);
        }

        @Override
        public ElementType[] value() {
            return new ElementType[0];
        }

        @Override
        public Class<? extends Annotation> annotationType() {
            return null;
        }
    }
}
