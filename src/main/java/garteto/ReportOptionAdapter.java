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

/**
 * The report menu rows: each ItemData's icon (its count holds the drawable id) and label. A tap
 * is passed on only while the options are enabled; they start enabled, and the account check
 * disables them on status 2 or 11.
 */
public class ReportOptionAdapter extends RecyclerView.Adapter<ReportOptionAdapter.OptionHolder> {

    public interface OptionClickListener {
        void onItemClick(View v, int position);

        void onItemClick(ItemData item);
    }

    private final Context context;
    private final OptionClickListener listener;
    private final ArrayList<ItemData> options;
    private boolean optionsEnabled = true;

    public ReportOptionAdapter(Context context, boolean nonStandardUser, OptionClickListener listener, ArrayList<ItemData> options) {
        this.context = context;
        this.listener = listener;
        this.options = options;
    }

    public void setOptionsEnabled(boolean enabled) {
        optionsEnabled = enabled;
        notifyDataSetChanged();
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionHolder(LayoutInflater.from(context).inflate(R.layout.item_option, parent, false));
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position) {
        final ItemData item = options.get(position);
        holder.title.setText(item.getText());
        if (item.getCount() != 0) {
            holder.icon.setImageResource(item.getCount());
        } else {
            holder.icon.setImageDrawable(null);
        }
        holder.option.setEnabled(optionsEnabled);
        holder.itemView.setAlpha(optionsEnabled ? 1f : 0.5f);
        holder.option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionsEnabled) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    static class OptionHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        CustomTextView title;
        View option;

        OptionHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            title = (CustomTextView) itemView.findViewById(R.id.title);
            option = itemView.findViewById(R.id.itemOption);
        }
    }
}
