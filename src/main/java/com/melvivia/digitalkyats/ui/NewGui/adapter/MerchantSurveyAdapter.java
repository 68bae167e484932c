/*
 * Shows a list of RatingModel entries as survey rows in a RecyclerView. onCreateViewHolder
 * inflates survey_row and wraps it in a SurveyHolder, whose fields ButterKnife fills.
 * onBindViewHolder then copies one entry's destination number, rating and name into that holder.
 * The row count follows the size of the ratings list.
 */
package com.melvivia.digitalkyats.ui.NewGui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.RatingModel;

import java.util.ArrayList;

public class MerchantSurveyAdapter extends RecyclerView.Adapter {

    /**
     * The row count is read from this list, so it decides which positions get bound.
     */
    private ArrayList<RatingModel> ratings = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int position) {
        // The cast holds because onCreateViewHolder hands out only SurveyHolder instances from
        // createSurveyHolder.
        bindSurveyHolder((SurveyHolder) v, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createSurveyHolder(viewGroup, i);
    }

    public class SurveyHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.name)
        AppCompatTextView mName;
        @Bind(R.id.rating)
        AppCompatTextView mRating;

        @Bind(R.id.ratingBar1)
        RatingBar ratingBar1;

        public SurveyHolder(View v) {
            super(v);
            // Fills mName, mRating and ratingBar1 from the row view; they are null until this
            // call.
            ButterKnife.bind(this, v);
        }
    }

    public SurveyHolder createSurveyHolder(ViewGroup parent, int position) {

        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.survey_row, parent, false);

        return new SurveyHolder(view);
    }

    public void bindSurveyHolder(SurveyHolder holder, int position) {

        holder.mRating.setText(ratings.get(position).getDestinationNumber());
        // The rating is kept as text and must parse as a float. For example, "3.5" sets the bar to
        // 3.5, while text such as "abc" throws NumberFormatException.
        holder.ratingBar1.setRating(Float.parseFloat(ratings.get(position).getRating()));
        holder.mName.setText(ratings.get(position).getName());

    }

    @Override
    public int getItemCount() {
        return ratings.size();
    }
}
