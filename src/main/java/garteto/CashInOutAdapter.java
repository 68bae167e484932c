/*
 * Shows a list of PaymentItem entries in a RecyclerView as rows of an icon and a name.
 * getItemViewType picks a row kind per position, onCreateViewHolder inflates the layout for that
 * kind, and onBindViewHolder copies the item's code and name into the row. Hidden items use a
 * second row layout but the same holder and binding. A trailing empty-state row exists only while
 * showEmptyFooter is true, and its text and image are set once, when its holder is built.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;

public class CashInOutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<PaymentItem> items;
    Context context;

    /**
     * The three view types must stay distinct because onCreateViewHolder switches on them; any
     * other value reaches the default branch.
     */
    final int TYPE_ITEM = 2;
    final int TYPE_WITHDRAW = 3;
    private int status;
    private final int TYPE_EMPTY = 1;
    private boolean showEmptyFooter = false;


    /**
     * The caller's list is stored by reference, not copied, so the adapter reads whatever the list
     * holds when rows are bound.
     */
    public CashInOutAdapter(Context context, ArrayList<PaymentItem> items, int status) {
        this.items = items;
        this.context = context;
        this.status = status;


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        // TYPE_ITEM and TYPE_WITHDRAW both build a CashItemViewHolder, so both layouts must
        // contain iv_image and tv_cash_type.
        switch (viewType) {

            case TYPE_EMPTY:
                ViewGroup v5 = (ViewGroup) inflater.inflate(R.layout.request_money_status_empty_layout, viewGroup, false);
                viewHolder = new EmptyViewHolder(v5);
                break;
            case TYPE_ITEM:
                ViewGroup v1 = (ViewGroup) inflater.inflate(R.layout.item_cash_layout, viewGroup, false);
                viewHolder = new CashInOutAdapter.CashItemViewHolder(v1);
                break;
            case TYPE_WITHDRAW:
                ViewGroup v4 = (ViewGroup) inflater.inflate(R.layout.add_withdraw_item, viewGroup, false);
                viewHolder = new CashInOutAdapter.CashItemViewHolder(v4);
                break;
            default:
                viewHolder = null;
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if(viewHolder instanceof EmptyViewHolder){
        }else if (items.size() > 0 && position < items.size()) {
            if (viewHolder instanceof CashInOutAdapter.CashItemViewHolder) {
                CashInOutAdapter.CashItemViewHolder vh1 = (CashInOutAdapter.CashItemViewHolder) viewHolder;
                // The item's code is used as a drawable resource id.
                vh1.icon.setImageResource(items.get(position).getCode());
                vh1.typeText.setText(items.get(position).getName());


            }
        }
    }

    @Override
    public int getItemCount() {
        // With the footer on, three items give a count of four, and the fourth row, at position 3,
        // is the empty one.
        return (showEmptyFooter ? items.size() + 1: items.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Example with the footer on and three items: position 3 gives TYPE_EMPTY. Otherwise an
        // item whose isHidden() is true gives TYPE_WITHDRAW, and the rest give TYPE_ITEM.
        return showEmptyFooter && position >= items.size()? TYPE_EMPTY :(items.get(position).isHidden() ? TYPE_WITHDRAW : TYPE_ITEM);
    }

    class CashItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private CustomTextView typeText;


        public CashItemViewHolder(View itemview) {
            super(itemview);
            this.icon = (ImageView) itemview.findViewById(R.id.iv_image);
            this.typeText = (CustomTextView) itemview.findViewById(R.id.tv_cash_type);

        }
    }

    /**
     * An inner class, so it can read the adapter's context when setting its fixed text.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        CustomTextView emptyText;
        ImageView emptyIcon;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            emptyText = (CustomTextView) itemView.findViewById(R.id.text);
            emptyText.setText(context.getString(R.string.no_contact));
            emptyIcon = (ImageView) itemView.findViewById(R.id.image);
            emptyIcon.setImageResource(R.drawable.request_money_old_icon);
        }

    }
}
