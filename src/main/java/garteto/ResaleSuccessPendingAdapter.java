/*
 * Shows resale entries in a RecyclerView. Each row gives the merchant's shop name twice, the
 * merchant account number, the selling price with the mmk string, and the original price with the
 * resale_point string. RecyclerView's create and bind callbacks hand off to inflateViewHolder and
 * bindViewHolder. The whole row is clickable: the holder's onClick calls the enclosing adapter's
 * onItemClicked through the outer-instance reference, which passes the row view, adapter position
 * and holder id to the listener if one is set. The items list is the caller's own list.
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
 * Raw adapter type; the cast in onBindViewHolder relies on inflateViewHolder being the only source
 * of holders.
 */
public class ResaleSuccessPendingAdapter extends RecyclerView.Adapter {
    private AdapterView.OnItemClickListener onItemClickListener;
    List<BonusPointResaleSuccessPendingDetails> items;
    String label;
    /**
     * Holds only the most recently inflated row; each inflateViewHolder call replaces it.
     */
    View currentView;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ResaleSuccessViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ResaleSuccessPendingAdapter(Activity context, List<BonusPointResaleSuccessPendingDetails> menus) {
        this.context = context;
        this.label = label;
        this.items = menus;
    }

    /**
     * Instance method reached from the inner holder class. The AdapterView argument is always
     * null, and the position can be RecyclerView.NO_POSITION (-1) while a change is pending.
     */
    private void onItemClicked(ResaleSuccessViewHolder v) {
        AdapterView.OnItemClickListener listener = onItemClickListener;
        if (listener != null) {
            listener.onItemClick(null, v.itemView, v.getAdapterPosition(), v.getItemId());
        }
    }

    public ResaleSuccessViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        currentView = LayoutInflater.from(context).inflate(R.layout.item_resale_bonus_point_pending_success, parent, false);
        return new ResaleSuccessViewHolder(currentView, this);
    }

    public void bindViewHolder(final ResaleSuccessViewHolder holder, final int position) {
        // No field is cleared first. If a getter throws, that field and the ones after it keep
        // whatever a recycled row showed for its previous item, and the exception is printed.
        try {

            holder.imageText.setText(items.get(position).getMerchant().getShopName());

            holder.name.setText(items.get(position).getMerchant().getShopName());

            holder.number.setText(items.get(position).getMerchant().getMerchantAccountNo());

            // Example: a selling price of 3000 goes through Float.toString as "3000.0", then
            // formatAmountPlain, then a space and the mmk string.
            holder.points.setText(AppUtils2.formatAmountPlain(Float.toString(items.get(position).getSellingPrice().floatValue()),context) + " " + context.getResources().getString(R.string.mmk));

            // Same float path for the original price, labelled with the resale_point string;
            // values from 10,000,000 upward arrive in E notation.
            holder.txtPoints.setText(AppUtils2.formatAmountPlain(Float.toString(items.get(position).getOriginalPrice().floatValue()),context) + " " + context.getResources().getString(R.string.resale_point));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The list is stored unchecked in the constructor, so a null list throws here.
        return items.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Caches the row's five text views; the adapter field is set, but clicks go through the outer
     * instance instead.
     */
    public class ResaleSuccessViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, Target {
        public CustomTextView name, number, points, imageText, txtPoints;
        public ResaleSuccessPendingAdapter adapter;


        public ResaleSuccessViewHolder(View view, ResaleSuccessPendingAdapter adapter) {
            super(view);
            this.adapter = adapter;

            // A missing id leaves that field null. A failed cast is printed and skips
            // setOnClickListener, leaving the row unclickable.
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
            // Calls the enclosing adapter instance directly rather than using the holder's adapter
            // field.
            ResaleSuccessPendingAdapter.this.onItemClicked(this);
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
