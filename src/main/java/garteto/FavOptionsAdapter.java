/*
 * Lists favourite options; each row shows a title, an icon and how many stored favourites match
 * the option's code. titles, iconIds and codes are parallel arrays read at the same position.
 * titles sets the row count, so the other two arrays must be at least as long. The count is read
 * from FavouriteStore on every bind.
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

public class FavOptionsAdapter extends RecyclerView.Adapter<FavOptionsAdapter.OptionHolder> {
    String[] titles;
    String[] codes;
    int[] iconIds;
    private final Context context;

    public FavOptionsAdapter(Context context, String[] titles, int[] iconIds, String[] codes) {
        this.context = context;
        this.titles = titles;
        this.codes = codes;
        this.iconIds = iconIds;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public FavOptionsAdapter.OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void onBindViewHolder(FavOptionsAdapter.OptionHolder holder, int position) {
        bindHolder(holder, position);
    }

    public FavOptionsAdapter.OptionHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fav_list_options_row, parent, false);
        return new FavOptionsAdapter.OptionHolder(view);
    }

    public void bindHolder(FavOptionsAdapter.OptionHolder holder, int position) {
        holder.titleView.setText(titles[position]);
        // The icon is set as the view's background, not its image.
        holder.iconView.setBackgroundResource(iconIds[position]);
        int count;
        // The PAYTO row totals several transaction types at once. Every other row counts only its
        // own code wrapped in single quotes, e.g. "BUS" is passed as "'BUS'".
        if(codes[position].equals("PAYTO")){
            count = FavouriteStore.getInstance(this.context).countContacts("'PAYTO','PAYTOID','PARKING','ENTRANCE','FUEL','SHOP','SUPERMARKET','RESTAURANT'");
        }else{
            count = FavouriteStore.getInstance(this.context).countContacts("'"+codes[position]+"'");
        }
        // A zero count shows as blank rather than "0".
        if (count == 0)
            holder.countView.setText("");
        else
            holder.countView.setText(count + "");
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    public class OptionHolder extends RecyclerView.ViewHolder {
        CustomTextView titleView, countView;
        ImageView iconView;

        public OptionHolder(View itemView) {
            super(itemView);
            titleView = (CustomTextView) itemView.findViewById(R.id.mfav_options_row_textview);
            countView = (CustomTextView) itemView.findViewById(R.id.mfav_options_item_count);
            iconView = itemView.findViewById(R.id.mfav_options_icons);
        }
    }
}
