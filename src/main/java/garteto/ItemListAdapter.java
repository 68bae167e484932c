/*
 * Shows a list of strings in a RecyclerView, one inflated row per string, and forwards row clicks
 * to an optional AdapterView.OnItemClickListener. onCreateViewHolder inflates the row layout and
 * builds an ItemHolder that registers itself as the row's click handler. onBindViewHolder writes
 * the string at that position into the name view and hides the code view. A click goes from the
 * holder to notifyItemClick, which reads the listener from the holder's adapter at click time, so
 * setItemClickListener works whether it is called before or after rows exist.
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
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;
import java.util.ArrayList;

public class ItemListAdapter extends RecyclerView.Adapter {
    /**
     * Receives clicks from rows of this instance only.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * The caller's list is stored as given, and getItemCount and bindHolder read it directly, so
     * it must be non-null and any later change to it needs the usual notify calls.
     */
    ArrayList<String> items;
    String label;
    /**
     * Each createHolder call overwrites this field, so it only refers to the most recently
     * inflated row.
     */
    View currentView;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ItemListAdapter(Activity ctx, ArrayList<String> items) {
        this.context = ctx;
        this.label = label;
        this.items = items;
    }

    private static void notifyItemClick(ItemHolder borrowerHolder) {
        AdapterView.OnItemClickListener listener = borrowerHolder.adapter.itemClickListener;
        if (listener != null) {
            // The parent argument is always null, and the position can be RecyclerView.NO_POSITION
            // if the row is clicked while its adapter position is unknown.
            listener.onItemClick(null, borrowerHolder.itemView, borrowerHolder.getAdapterPosition(), borrowerHolder.getItemId());

        }
    }

    public ItemHolder createHolder(ViewGroup parent, int viewType) {

        currentView = LayoutInflater.from(context).inflate(R.layout.item_list_select_division, parent, false);
        return new ItemHolder(currentView, this);
    }

    public void bindHolder(ItemHolder itemViewHolder, int position) {
        // An out-of-range position or a missing view is printed and swallowed, so a recycled row
        // keeps whatever text it showed before.
        try {
            itemViewHolder.nameView.setText(items.get(position));
            itemViewHolder.codeView.setVisibility(View.GONE);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, Target {

        public CustomTextView nameView;


        public CustomTextView codeView;

        public ItemListAdapter adapter;

        public ItemHolder(View v, ItemListAdapter adapter) {
            super(v);
            this.adapter = adapter;
            try {
                nameView = (CustomTextView) v.findViewById(R.id.text_name);
                codeView = (CustomTextView) v.findViewById(R.id.txt_code);

                // Makes the whole row clickable. Every click goes to the adapter's listener.
                v.setOnClickListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onClick(View v) {
            notifyItemClick(this);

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
