/*
 * Shows a RecyclerView list of merchants with a point balance at each: a row gives the merchant's
 * shop name and the balance followed by the point string. RecyclerView's create and bind callbacks
 * hand off to inflateViewHolder and bindViewHolder. Each holder keeps a reference back to its
 * adapter and registers itself as the whole row's click listener. A tap therefore goes from the
 * holder's onClick to the static onItemClicked, which reads that adapter's listener. The item list
 * is the caller's own list, stored by reference rather than copied.
 */
package garteto;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.BonusResaleMerchantPojo;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;
import java.util.List;

/**
 * Raw adapter type, so each callback casts the holder to BonusResaleViewHolder; this holds because
 * inflateViewHolder is the only source of holders here.
 */
public class BonusResaleAdapter extends RecyclerView.Adapter {
    private AdapterView.OnItemClickListener onItemClickListener;
    List<BonusResaleMerchantPojo> items;
    String label;
    /**
     * Holds only the most recently inflated row; every inflateViewHolder call replaces it.
     */
    View currentView;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BonusResaleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public BonusResaleAdapter(Activity context, List<BonusResaleMerchantPojo> menus) {
        this.context = context;
        this.label = label;
        this.items = menus;
    }

    /**
     * Sends a row tap to the owning adapter's listener if one is set. The AdapterView argument is
     * always null.
     */
    private static void onItemClicked(BonusResaleViewHolder v) {
        AdapterView.OnItemClickListener listener = v.adapter.onItemClickListener;
        if (listener != null) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed or a layout is pending. It is passed on unchanged, so the listener should
            // check it before indexing the list.
            listener.onItemClick(null, v.itemView, v.getAdapterPosition(), v.getItemId());
        }
    }

    public BonusResaleViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView, not the inflater, adds the row to the parent,
        // while the parent still supplies the row's layout params.
        currentView = LayoutInflater.from(context).inflate(R.layout.item_bonus_resale, parent, false);
        return new BonusResaleViewHolder(currentView, this);
    }

    /**
     * A null merchant or point balance throws here. The exception is printed, and the row's
     * text is cleared first so nothing from the item it showed before remains.
     */
    public void bindViewHolder(final BonusResaleViewHolder holder, final int position) {
        try {
            holder.textName.setText("");
            holder.txtCode.setText("");
            String s = " " + context.getResources().getString(R.string.mmk);

            SpannableString spannablePrice = new SpannableString(s);
            RelativeSizeSpan smallSize1 = new RelativeSizeSpan(0.7f);
            spannablePrice.setSpan(smallSize1, 0, spannablePrice.length(), 0);

            holder.textName.setText(items.get(position).getMerchant().getShopName());
            // The balance is narrowed to float and turned into text before formatting, e.g. 1500
            // becomes "1500.0". From 10,000,000 upward, Float.toString switches to E notation such
            // as "1.0E7", and a float keeps only about seven significant digits.
            holder.txtCode.setText(AppUtils2.formatAmountPlain(Float.toString(items.get(position).getPointBalance().floatValue()), context) + " " + context.getResources().getString(R.string.point));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The constructor stores the list without a check, so a null list throws here.
        return items.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        // Each BonusResaleAdapter keeps its own listener.
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Caches the row's two text views so binding avoids repeated findViewById calls, and forwards
     * taps on the whole row to its adapter.
     */
    public class BonusResaleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, Target {
        public CustomTextView textName, txtCode;
        public BonusResaleAdapter adapter;


        public BonusResaleViewHolder(View view, BonusResaleAdapter adapter) {
            super(view);
            this.adapter = adapter;

            // If the layout lacks either id, that field stays null. A failed cast is printed, and
            // because it comes before setOnClickListener, such a row gets no click handling.
            try {
                textName = (CustomTextView) view.findViewById(R.id.text_name);
                txtCode = (CustomTextView) view.findViewById(R.id.txt_code);

                view.setOnClickListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClick(View v) {
            // Passes this holder to the static helper so it can reach both the adapter's listener
            // and the row position.
            BonusResaleAdapter.onItemClicked(this);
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
