/*
 * Feeds a RecyclerView that shows either a list of strings or one retry row per entry when
 * showItems is false. getItemViewType picks the row kind, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills in text and plays a slide-in animation. Taps on item rows and
 * on the retry button are passed to the listener with the row's adapter position. Callers must
 * call setShowItems and then notify the adapter, because the flag only takes effect on the next
 * layout pass.
 */
package garteto;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;

public class ResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int TYPE_EMPTY = 2;
    private final int TYPE_PROGRESS = 1;
    private final int TYPE_NO_INTERNET = 3;
    private final int TYPE_ITEM = 4;
    ArrayList<String> items;
    private Context context;
    private ItemEventListener listener;
    private LayoutInflater inflater;
    private int viewMode;
    private boolean showLoadMore = false;
    private boolean showItems = false;

    public ResultsAdapter(Context context, ArrayList<String> items, int viewMode, ItemEventListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        this.viewMode = viewMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type with no case below, and also if inflation gives no view.
        RecyclerView.ViewHolder holder = null;
        ViewGroup v;
        int res;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_PROGRESS:
                v = (ViewGroup) inflater.inflate(R.layout.request_money_progress_item, parent, false);
                holder = new ProgressHolder(v);
                break;
            case TYPE_ITEM:
                res = R.layout.my_profile_common_list_item;
                v = (ViewGroup) this.inflater.inflate(res, parent, false);
                if (v != null) {
                    holder = new ItemHolder(v);
                }
                break;

            case TYPE_NO_INTERNET:
                res = R.layout.no_internet_activity;
                v = (ViewGroup) this.inflater.inflate(res, parent, false);
                if (v != null) {
                    holder = new RetryHolder(v);
                }
                break;
            case TYPE_EMPTY:
                res = R.layout.request_money_status_empty_layout;
                v = (ViewGroup) this.inflater.inflate(res, parent, false);
                if (v != null) {
                    holder = new EmptyHolder(v);
                }
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Empty and retry rows need no binding, since their layouts carry no per-row data.
        if (holder instanceof ProgressHolder) {
            ((ProgressHolder) holder).progressBar.setIndeterminate(true);
        } else if(holder instanceof ItemHolder) {
            ((ItemHolder) holder).titleView.setText(items.get(position));
            // Runs on every bind, so a recycled row slides in again each time it scrolls back into
            // view.
            animateItemIn(holder.itemView, position);
        }
    }

    private void animateItemIn(View v, int position) {
        if(position > -1) {
            // Moves the row from 250 pixels below its resting place up to 0 over 300 ms, easing in
            // and out.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, "translationY", 250, 0);
            objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            objectAnimator.setDuration(300);
            objectAnimator.start();
        }
    }

    @Override
    public int getItemCount() {
        // The extra position is the trailing row that getItemViewType reports as TYPE_EMPTY.
        if (showLoadMore)
            return items.size() + 1;
        return items.size();
    }

    @Override
    public int getItemViewType(int p) {
        // The count does not depend on this flag, so with showItems false there is one retry row
        // per entry, and none at all when items is empty.
        if (showItems) {
            if (showLoadMore && p >= items.size()) {
                return TYPE_EMPTY;
            } else {
                return TYPE_ITEM;
            }
        }
        return TYPE_NO_INTERNET;
    }

    /**
     * Does not notify the adapter; the caller must trigger a refresh for the new row types to
     * appear.
     */
    public void setShowItems(boolean showItems) {
        this.showItems = showItems;
    }

    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CustomTextView titleView;
        public ItemHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            titleView = (CustomTextView) itemView.findViewById(R.id.title);
        }

        @Override
        public void onClick(View p1) {
            // -1 means the holder has no known adapter position, for example while an update is
            // pending, so the click is dropped.
            if(getAdapterPosition() != -1) {
                // The third argument is always null for taps on plain item rows.
                listener.onItemClick(items.get(getAdapterPosition()), getAdapterPosition(), null);
            }
        }
    }

    // shown without a connection; the retry button reports the position
    class RetryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RetryHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.retry).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.retry) {
                if (getAdapterPosition() != -1)
                    listener.retrieveInternet(getAdapterPosition());
            }
        }
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {

        EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ProgressHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        ProgressHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }
}
