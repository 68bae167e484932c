/*
 * Shows saved recent searches as two-line rows in the same row layout as the location list and
 * reports a tapped row to an OnSearchSelectedListener. onBindViewHolder puts each model's primary
 * and secondary text through AppUtils2.translateComma. It then stores "line1@line2" on the holder,
 * and the row's click hands that string to the listener.
 */
package com.melvivia.digitalkyats.nearbyagent.adapter;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;

import garteto.AppUtils2;
import garteto.RecentSearchModel;

public class RecentSearchListAdapter extends RecyclerView.Adapter<RecentSearchListAdapter.ViewHolder> {
    private ArrayList<RecentSearchModel> searches;
    private OnSearchSelectedListener listener;
    private static final CharacterStyle BOLD_STYLE = new StyleSpan(Typeface.BOLD);

    /**
     * The list is kept by reference. Changes made to it later show only after the caller notifies
     * the adapter, since this class offers no setter.
     */
    public RecentSearchListAdapter(OnSearchSelectedListener listener, ArrayList<RecentSearchModel> searches) {
        this.searches = searches;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the location-prediction row layout, so both adapters need the same view ids.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_location_near, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RecentSearchModel searchModel = searches.get(position);
        holder.txtLine1.setText(AppUtils2.translateComma(searchModel.getPrimaryText()));
        holder.txtLine2.setText(AppUtils2.translateComma(searchModel.getSecondaryText()));
        // Built from the text the views now show, so it holds the translateComma output. For
        // example, "Home" and "Town" give "Home@Town".
        holder.setCombinedText(holder.txtLine1.getText().toString(), holder.txtLine2.getText().toString());
    }

    @Override
    public int getItemCount() {
        // A null list from the constructor shows zero rows instead of throwing.
        return searches == null ? 0 : searches.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img_location)
        AppCompatImageView imgLocation;
        @Bind(R.id.txt_line1)
        CustomTextView txtLine1;
        @Bind(R.id.txt_line2)
        CustomTextView txtLine2;
        @Bind(R.id.rel_root)
        RelativeLayout relRoot;

        private String combinedText = "";

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.rel_root)
        public void onViewClicked() {
            // Sends whatever onBindViewHolder last stored. Before the first bind this is the empty
            // string.
            listener.onItemSelected(combinedText);
        }

        public void setCombinedText(String line1, String line2) {
            combinedText = line1 + "@" + line2;
        }
    }

    public interface OnSearchSelectedListener {
        void onItemSelected(String text);
    }
}
