/*
 * Shows a RecyclerView of support ticket summaries, each row with the issue category in the chosen
 * language and a pending or closed status. onCreateViewHolder and onBindViewHolder forward to
 * createHolder and bindHolder. Each holder keeps a reference to its adapter, so a row click
 * reaches that adapter's listener. The ticket list is held by reference, so changes to it appear
 * once the caller notifies the adapter.
 */
package garteto;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;
import java.util.List;

public class MyQueryAdapter extends RecyclerView.Adapter {
    /**
     * Held per adapter, so each MyQueryAdapter keeps its own listener.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Rows follow list order, and getItemCount reads the list's size, so the list must not be
     * null.
     */
    List<TicketSummary> myQueries;
    String name;
    private Context context;
    /**
     * Holds only the most recently inflated row view; each createHolder call overwrites it.
     */
    View currentView;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MyQueryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public MyQueryAdapter(Activity context, List<TicketSummary> myQueries) {
        this.context = context;
        this.name = name;
        this.myQueries = myQueries;

    }

    public MyQueryViewHolder createHolder(ViewGroup viewGroup, int i) {
        // Inflating against viewGroup with attachToRoot false gives the row the parent's layout
        // params without adding it, because RecyclerView attaches rows itself.
        currentView = LayoutInflater.from(context).inflate(R.layout.item_help_my_query, viewGroup, false);
        return new MyQueryViewHolder(currentView, this);
    }

    public void bindHolder(MyQueryViewHolder holder, final int position) {
        try {
            // The "lang" preference picks the label: "my" shows the Burmese category, while "en"
            // and every other value, including the "en" default when unset, show the English one.
            String lang = AppPreferences.getInstance().getString("lang", "en");

            if (lang.equals("en")) {
                holder.queryText.setText(myQueries.get(position).getIssueCategory());
            } else if (lang.equals("my")) {
                holder.queryText.setText(myQueries.get(position).getIssueCategoryInBurmese());
            } else {
                holder.queryText.setText(myQueries.get(position).getIssueCategory());
            }

            // Status codes map to two looks: 0, 1, 2 and 5 show the pending text and icon, and 3,
            // 4 and 6 show the closed text with the resolve icon. Any other value sets neither, so
            // a recycled holder keeps whatever its previous row showed.
            if (myQueries.get(position).getStatus() == 0) {
                holder.statusText.setText(context.getResources().getString(R.string.resale_pending));
                holder.statusIcon.setImageResource(R.drawable.help_pending);
            } else if (myQueries.get(position).getStatus() == 1) {
                holder.statusText.setText(context.getResources().getString(R.string.resale_pending));
                holder.statusIcon.setImageResource(R.drawable.help_pending);
            } else if (myQueries.get(position).getStatus() == 2) {
                holder.statusText.setText(context.getResources().getString(R.string.resale_pending));
                holder.statusIcon.setImageResource(R.drawable.help_pending);
            } else if (myQueries.get(position).getStatus() == 3) {
                holder.statusText.setText(context.getResources().getString(R.string.bonus_closed));
                holder.statusIcon.setImageResource(R.drawable.help_resolve);
            } else if (myQueries.get(position).getStatus() == 4) {
                holder.statusText.setText(context.getResources().getString(R.string.bonus_closed));
                holder.statusIcon.setImageResource(R.drawable.help_resolve);
            } else if (myQueries.get(position).getStatus() == 5) {
                holder.statusText.setText(context.getResources().getString(R.string.resale_pending));
                holder.statusIcon.setImageResource(R.drawable.help_pending);
            } else if (myQueries.get(position).getStatus() == 6) {
                holder.statusText.setText(context.getResources().getString(R.string.bonus_closed));
                holder.statusIcon.setImageResource(R.drawable.help_resolve);
            }

        } catch (Exception e) {
            // An exception while binding is printed and the row stays partly bound instead of
            // failing the layout pass.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return myQueries.size();
    }

    private static void notifyItemClicked(MyQueryViewHolder holder) {
        // The method is static, so it reads the listener through holder.owner. The parent passed
        // is null, the position is the adapter position (-1, NO_POSITION, while the row is being
        // removed), and the id is NO_ID because stable ids are not enabled.
        AdapterView.OnItemClickListener itemClickListener = holder.owner.itemClickListener;
        if (itemClickListener != null) {
            itemClickListener.onItemClick(null, holder.itemView, holder.getAdapterPosition(), holder.getItemId());
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public class MyQueryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, Target {

        public MyQueryAdapter owner;
        public ImageView statusIcon, imageIcon;
        public CustomTextView queryText, statusText;
        public CardView cardView;


        public MyQueryViewHolder(View v, MyQueryAdapter owner) {
            super(v);
            this.owner = owner;
            try {
                statusIcon = (ImageView) v.findViewById(R.id.img_status);
                queryText = (CustomTextView) v.findViewById(R.id.text_query);
                statusText = (CustomTextView) v.findViewById(R.id.text_status);
                imageIcon = (ImageView) v.findViewById(R.id.image);
                cardView = (CardView) v.findViewById(R.id.card_view);
                v.setOnClickListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClick(View v) {
            notifyItemClicked(this);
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
