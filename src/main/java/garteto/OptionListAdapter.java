/*
 * Lists PaymentItem entries in a RecyclerView, each row showing the item's icon, name and a
 * coming-soon label. getItemViewType picks a layout from the item's hidden flag,
 * onCreateViewHolder inflates it into a holder, and onBindViewHolder fills that holder from the
 * item at the same position. An empty-message row follows the list only while hasFooter is true.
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

public class OptionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<PaymentItem> options;
    Context context;
    /**
     * These must stay final with constant initializers, because onCreateViewHolder uses them as
     * switch case labels.
     */
    final int optionViewType = 2;
    final int withdrawViewType = 3;
    private final int emptyViewType = 1;
    private boolean hasFooter = false;
    private int mode;


    public OptionListAdapter(Context context, ArrayList<PaymentItem> result, int mode) {
        this.options = result;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Returns null for any type other than these three; getItemViewType only produces these
        // three.
        switch (viewType) {
            case emptyViewType:
                ViewGroup itemView1 = (ViewGroup) inflater.inflate(R.layout.request_money_status_empty_layout, parent, false);
                return new OptionListAdapter.EmptyContactViewHolder(itemView1);
            case optionViewType:
                ViewGroup itemView2 = (ViewGroup) inflater.inflate(R.layout.add_money_option_to_list_child_item, parent, false);

                return new OptionListAdapter.OptionViewHolder(itemView2);
            // Hidden items reuse OptionViewHolder with another layout, so add_withdraw_item must
            // contain the image, operator_name, fees and comingsoon ids, or the holder's
            // constructor fails on a null view.
            case withdrawViewType:
                ViewGroup itemView3 = (ViewGroup) inflater.inflate(R.layout.add_withdraw_item, parent, false);
                return new OptionListAdapter.OptionViewHolder(itemView3);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The empty row needs no binding, because its holder sets its text and icon when it is
        // created.
        if (holder instanceof OptionListAdapter.EmptyContactViewHolder) {
        } else {
            if (options.size() > 0) {
                // Skips the footer position, which lies one past the last item.
                if (position < options.size()) {
                    if (holder instanceof OptionListAdapter.OptionViewHolder) {
                        ((OptionListAdapter.OptionViewHolder) holder).icon.setImageResource(options.get(position).getCode());
                        ((OptionListAdapter.OptionViewHolder) holder).name.setText(options.get(position).getName());
                        // Visibility is set in both branches because a recycled holder keeps
                        // whatever the previous row left.
                        if (options.get(position).isEnabled()) {
                            ((OptionListAdapter.OptionViewHolder) holder).comingSoon.setVisibility(View.VISIBLE);
                        } else {
                            ((OptionListAdapter.OptionViewHolder) holder).comingSoon.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: 4 options with the footer on give 5 rows, and the last one is at position 4.
        return hasFooter ? options.size() + 1 : options.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test runs first, so position options.size() never reaches options.get.
        return hasFooter && position >= options.size() ? emptyViewType : options.get(position).isHidden() ? withdrawViewType : optionViewType;
    }

    class OptionViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private CustomTextView comingSoon, name, fees;

        public OptionViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.image);
            // Binding never touches fees, so it stays hidden for the life of the holder.
            icon.setVisibility(View.VISIBLE);
            name = (CustomTextView) itemView.findViewById(R.id.operator_name);
            fees = (CustomTextView) itemView.findViewById(R.id.fees);
            fees.setVisibility(View.GONE);
            comingSoon = (CustomTextView) itemView.findViewById(R.id.comingsoon);
            comingSoon.setVisibility(View.GONE);


        }
    }

    /**
     * Inner, not static, because it reads the adapter's context for the no-contact text.
     */
    class EmptyContactViewHolder extends RecyclerView.ViewHolder {
        CustomTextView text;
        ImageView icon;

        public EmptyContactViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            text.setText(context.getString(R.string.no_contact));
            icon = itemView.findViewById(R.id.image);
            icon.setImageResource(R.drawable.request_money_old_icon);
        }
    }

}
