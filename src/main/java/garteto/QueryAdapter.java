/*
 * Shows the tags of a TagList as clickable rows in a RecyclerView, choosing each label by the
 * language preference. onCreateViewHolder and onBindViewHolder forward to createHolder and
 * bindHolder, and each row's click goes through its holder to this adapter's listener.
 */
package garteto;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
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

public class QueryAdapter extends RecyclerView.Adapter {
    /**
     * Per adapter, so each QueryAdapter delivers clicks to its own listener.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Every lookup goes through getTags(), so the row count and labels follow whatever list that
     * call returns at the time.
     */
    TagList queries;
    String name;
    private Context context;
    View currentView;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((QueryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public QueryAdapter(Activity context, TagList queries) {
        this.context = context;
        this.name = name;
        this.queries = queries;

    }

    public QueryViewHolder createHolder(ViewGroup viewGroup, int i) {
        currentView = LayoutInflater.from(context).inflate(R.layout.item_help_support_query_fragment, viewGroup, false);
        return new QueryViewHolder(currentView, this);
    }

    public void bindHolder(QueryViewHolder holder, final int position) {
        try {
            // "en" and unknown values use the tag name. "my" uses the Burmese name and "mm" the
            // Unicode name, each falling back to the plain tag name when that translation is null.
            // A missing preference reads as "en".
            String lang = AppPreferences.getInstance().getString("lang", "en");

            if (lang.equals("en")) {
                holder.queryText.setText(queries.getTags().get(position).getTagName());
            } else if (lang.equals("my")) {
                if (queries.getTags().get(position).getTagNameBurmese() != null) {
                    holder.queryText.setText(queries.getTags().get(position).getTagNameBurmese());
                } else {
                    holder.queryText.setText(queries.getTags().get(position).getTagName());
                }
            } else if (lang.equals("mm")) {
                if (queries.getTags().get(position).getTagNameUnicode() != null) {
                    holder.queryText.setText(queries.getTags().get(position).getTagNameUnicode());
                } else {
                    holder.queryText.setText(queries.getTags().get(position).getTagName());
                }
            } else {
                holder.queryText.setText(queries.getTags().get(position).getTagName());
            }
            // Logs the plain tag name at error level on every bind, whichever label was shown.
            Log.e("Mails", queries.getTags().get(position).getTagName());

        } catch (Exception e) {
            // Exceptions, such as a position past the end of the tag list, are printed rather than
            // thrown, which leaves the row partly bound.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return queries.getTags().size();
    }

    /**
     * Reads this adapter's own listener. The parent argument is null, the position is the holder's
     * adapter position, and the id is NO_ID because stable ids are off.
     */
    private void notifyItemClicked(QueryViewHolder holder) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(null, holder.itemView, holder.getAdapterPosition(), holder.getItemId());
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public class QueryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, Target {

        public QueryAdapter owner;
        public ImageView statusIcon, imageIcon;
        public CustomTextView queryText;
        public CardView cardView;


        public QueryViewHolder(View v, QueryAdapter owner) {
            super(v);
            this.owner = owner;
            try {
                statusIcon = (ImageView) v.findViewById(R.id.img_status);
                queryText = (CustomTextView) v.findViewById(R.id.text_query);
                imageIcon = (ImageView) v.findViewById(R.id.image);
                cardView = (CardView) v.findViewById(R.id.card_view);
                // The holder itself is the click listener, so each row click ends in
                // notifyItemClicked with that holder.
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
