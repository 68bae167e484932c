/*
 * Shows a dialog in which the user picks one of three emoji ratings, and reports the choice to a
 * listener. After the layout is inflated, bindViews finds the five views and setupClickListeners
 * wires them. Tapping an emoji highlights it, resets the other two to plain images, stores "Bad",
 * "Medium" or "Good" in selectedRating and shows the tick button. Close and tick both dismiss the
 * dialog and then call the listener, passing false for close and true for tick, together with
 * whatever rating is stored. onCreateDialog removes the title bar and sets a rounded background,
 * and getTheme supplies the style.
 */
package com.melvivia.digitalkyats.DialogHelper;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.melvivia.digitalkyats.R;

public class RatingDialogsForUpdateUi extends DialogFragment {
    /**
     * Result callback: isSubmit tells the tick button from the close button, and rating is "Bad",
     * "Medium", "Good" or empty.
     */
    public interface RatingListener {
        void onRatingSelected(boolean isSubmit, String rating);
    }

    /**
     * Stays null when the no-argument constructor is used, and the close and tick handlers then
     * report nothing.
     */
    private RatingListener listener;
    RelativeLayout closeButton, tickButton;
    /**
     * Starts empty, so closing before any emoji is tapped reports an empty rating.
     */
    private String selectedRating = "";
    ImageView redImage, yellowImage, greenImage;

    public RatingDialogsForUpdateUi() {
    }

    // Pass the listener to your dialog
    public RatingDialogsForUpdateUi(RatingListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because DialogFragment places the returned view into the dialog
        // itself.
        return inflater.inflate(R.layout.updated_dialog_rating, container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before the window gets content, which is why the title bar is
        // removed here, before the view is attached.
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        }
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views exist only after onCreateView has returned, so lookup and wiring happen here.
        bindViews(view);
    }

    /**
     * Looks up the dialog's views and wires up their click listeners.
     */
    private void bindViews(View view) {
        closeButton = view.findViewById(R.id.relClose);
        tickButton = view.findViewById(R.id.relTick);
        redImage = view.findViewById(R.id.imgRed);
        yellowImage = view.findViewById(R.id.imgYellow);
        greenImage = view.findViewById(R.id.imgGreen);
        setupClickListeners();
    }

    private void setupClickListeners() {
        // All three emoji handlers follow the same pattern: set the tapped one's coloured image
        // and the other two plain ones, so at most one emoji looks selected at a time.
        redImage.setOnClickListener(view -> {
            redImage.setImageResource(R.drawable.emoji_red);
            yellowImage.setImageResource(R.drawable.emoji_y_plain);
            greenImage.setImageResource(R.drawable.emoji_g_plain);
            selectedRating = "Bad";
            tickButton.setVisibility(View.VISIBLE);
        });

        yellowImage.setOnClickListener(view -> {
            yellowImage.setImageResource(R.drawable.emoji_yellow);
            redImage.setImageResource(R.drawable.emoji_r_plain);
            greenImage.setImageResource(R.drawable.emoji_g_plain);
            selectedRating = "Medium";
            tickButton.setVisibility(View.VISIBLE);
        });

        greenImage.setOnClickListener(view -> {
            greenImage.setImageResource(R.drawable.emoji_green);
            yellowImage.setImageResource(R.drawable.emoji_y_plain);
            redImage.setImageResource(R.drawable.emoji_r_plain);
            selectedRating = "Good";
            tickButton.setVisibility(View.VISIBLE);
        });

        closeButton.setOnClickListener(view -> {
            // The dialog is dismissed before the listener runs, so the listener must not rely on
            // this dialog's views.
            dismiss();
            if (listener != null) listener.onRatingSelected(false, selectedRating);
        });

        tickButton.setOnClickListener(view -> {
            dismiss();
            if (listener != null) listener.onRatingSelected(true, selectedRating);
        });
    }

    @Override
    public int getTheme() {
        // Supplies the style that the dialog is built with.
        return R.style.WideDialogLocation;
    }
}
