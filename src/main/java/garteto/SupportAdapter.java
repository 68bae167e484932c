/*
 * Shows issue categories as a grid of icon-and-name rows in a RecyclerView, with clicks routed
 * through each holder to its adapter's listener. Every row comes from the content of the first
 * element in the categories list, and other elements are not read. Icons load through Glide, and
 * names follow the language preference.
 */
package garteto;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;
import java.util.ArrayList;

public class SupportAdapter extends RecyclerView.Adapter {
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * The list must hold at least one element, because getItemCount and bindHolder index element 0
     * directly and an empty list throws.
     */
    ArrayList<IssueCategoryListResponse> categories;
    private Context context;
    View currentView;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SupportViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public SupportAdapter(Activity context, ArrayList<IssueCategoryListResponse> categories) {
        this.context = context;
        this.categories = categories;
    }

    public SupportViewHolder createHolder(ViewGroup viewGroup, int i) {
        currentView = LayoutInflater.from(context).inflate(R.layout.item_fragment_support_grid, viewGroup, false);
        return new SupportViewHolder(currentView, this);
    }

    public void bindHolder(SupportViewHolder holder, final int position) {
        try {
            // Glide loads the image URL into the row's icon, shows the fallback drawable if
            // loading fails, and caches both the source and the decoded image on disk. A new load
            // into the same ImageView replaces any load still pending for it.
            Glide.with(context).load(categories.get(0).getContent().get(position).getImageUrl())
                    .error(R.drawable.ok_dollar_icon).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.iconImage);

            // "en" and unknown values give the English issue type, "my" the Burmese one and "mm"
            // the Unicode one; an unset preference reads as "en".
            String lang = AppPreferences.getInstance().getString("lang", "en");

            if (lang.equals("en")) {
                holder.nameText.setText(categories.get(0).getContent().get(position).getIssueType());
            } else if (lang.equals("my")) {
                holder.nameText.setText(categories.get(0).getContent().get(position).getIssueTypeInBurmese());
            } else if (lang.equals("mm")) {
                holder.nameText.setText(categories.get(0).getContent().get(position).getIssueTypeInUnicode());
            } else {
                holder.nameText.setText(categories.get(0).getContent().get(position).getIssueType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the first element's content, matching the index used in
        // bindHolder.
        return categories.get(0).getContent().size();
    }

    private static void notifyItemClicked(SupportViewHolder holder) {
        // The method is static, so the listener comes from holder.owner. The parent is null, the
        // position is the adapter position, and the id is NO_ID because stable ids are off.
        AdapterView.OnItemClickListener itemClickListener = holder.owner.itemClickListener;
        if (itemClickListener != null) {
            itemClickListener.onItemClick(null, holder.itemView, holder.getAdapterPosition(), holder.getItemId());
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public class SupportViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, Target {

        public SupportAdapter owner;
        public CustomTextView nameText;
        public ImageView iconImage;


        public SupportViewHolder(View v, SupportAdapter owner) {
            super(v);
            this.owner = owner;
            try {
                nameText = (CustomTextView) v.findViewById(R.id.txt_name);
                iconImage = (ImageView) v.findViewById(R.id.img_icon);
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
