/*
 * Shows an array of strings as a RecyclerView list, one text view per entry, and reports which
 * entry was tapped. onCreateViewHolder and onBindViewHolder hand off to inflateViewHolder and
 * bindItem. Each holder gets its text view through ButterKnife.bind, and each bound row passes
 * clicks to the ItemClickListener with its array index.
 */
package com.melvivia.digitalkyats.ui.request_money;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class ArrayAdapterCustomView extends RecyclerView.Adapter<ArrayAdapterCustomView.ViewHolderCustom> {

    private String[] texts;
    private ItemClickListener itemClickListener;

    /**
     * The array is kept by reference and must be non-null, since getItemCount reads its length.
     * The listener must be set before any row is tapped.
     */
    public ArrayAdapterCustomView(String[] texts, ItemClickListener itemClickListener) {
        this.texts = texts;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolderCustom viewHolderCustom, int position) {

        bindItem(viewHolderCustom, position);
    }

    @Override
    public ViewHolderCustom onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    public class ViewHolderCustom extends RecyclerView.ViewHolder {

        @Bind(R.id.items)
        CustomTextView items;

        public ViewHolderCustom(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


        }
    }

    public ViewHolderCustom inflateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ViewHolderCustom(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_view, viewGroup, false));
    }

    public void bindItem(ViewHolderCustom viewHolderCustom, final int position) {
        viewHolderCustom.items.setText(texts[position]);

        // The listener captures the position passed at bind time, so a row reports that index
        // until it is bound again.
        viewHolderCustom.items.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return texts.length;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
