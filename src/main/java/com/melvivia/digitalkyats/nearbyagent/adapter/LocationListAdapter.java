/*
 * Shows Places autocomplete predictions as two-line rows and reports a tapped row to an
 * OnLocationSelectedListener. setPredictions swaps in the list and redraws. onBindViewHolder fills
 * each holder's two text views, converting the text when the "lang" preference is "my". It then
 * stores "line1@line2" on the holder, which the row's click hands to the listener.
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

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;

import garteto.AppPreferences;
import garteto.FontConverter;

public class LocationListAdapter extends RecyclerView.Adapter<LocationListAdapter.ViewHolder> {
    /**
     * Starts empty so rows can bind before setPredictions is called. setPredictions replaces this
     * reference and does not copy the list.
     */
    private ArrayList<AutocompletePrediction> predictions = new ArrayList<AutocompletePrediction>(0);
    private OnLocationSelectedListener listener;
    /**
     * Passed to getPrimaryText and getSecondaryText, which return text with the matched parts
     * styled. Calling toString afterwards keeps only the characters, so the views get plain text.
     */
    private static final CharacterStyle BOLD_STYLE = new StyleSpan(Typeface.BOLD);

    public LocationListAdapter(OnLocationSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_location_near, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AutocompletePrediction prediction = predictions.get(position);
        // The preference defaults to "my" when unset, and the match ignores case. In that case
        // both lines go through FontConverter.convertToZawgyi; any other language shows the
        // prediction text unchanged.
        if (AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase("my")) {
            holder.txtLine1.setText("" + FontConverter.convertToZawgyi(prediction.getPrimaryText(BOLD_STYLE).toString()));
            holder.txtLine2.setText("" + FontConverter.convertToZawgyi(prediction.getSecondaryText(BOLD_STYLE).toString()));
        } else {
            holder.txtLine1.setText("" + prediction.getPrimaryText(BOLD_STYLE).toString());
            holder.txtLine2.setText("" + prediction.getSecondaryText(BOLD_STYLE).toString());
        }
        // The combined text is read back from the views after setText, so it carries the converted
        // form when conversion applied. For example, "Main St" and "City" give "Main St@City".
        holder.setCombinedText(holder.txtLine1.getText().toString(), holder.txtLine2.getText().toString());
    }

    @Override
    public int getItemCount() {
        // A null list, which setPredictions allows, shows zero rows instead of throwing.
        return predictions == null ? 0 : predictions.size();
    }

    /**
     * notifyDataSetChanged rebinds every visible row, because no finer change is known.
     */
    public void setPredictions(ArrayList<AutocompletePrediction> predictions) {
        this.predictions = predictions;
        notifyDataSetChanged();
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

    public interface OnLocationSelectedListener {
        void onItemSelected(String text);
    }
}
