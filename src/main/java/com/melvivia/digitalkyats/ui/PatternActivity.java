/*
 * Lets the user draw an unlock pattern and hands it back to the caller as an activity result. Each
 * added cell re-encodes the whole drawing together with the mobile number from the intent, so the
 * pattern field always holds the latest encoding. When the done button reads continue, which is
 * set for OPEN_TYPE 1, the first valid drawing is stored and a second drawing is requested; once
 * confirmed, result 300 carries the encoding under "PASS". Cancel, the back key and the toolbar
 * arrow all finish with result 301. The button labels double as state: the clear button's text
 * chooses between clearing and cancelling, and the done button's text chooses between storing and
 * confirming.
 */
package com.melvivia.digitalkyats.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.eftimoff.patternview.PatternView;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import garteto.AppUtils2;

public class PatternActivity extends BaseActivity implements View.OnClickListener,
        PatternView.OnPatternCellAddedListener {
    private Toolbar toolbar;
    private CustomTextView clearButton, doneButton,
            drawLabel, toolbarTitleText;
    private PatternView patternView;
    private String mobileNo;

    /**
     * Defaults to 0 when the extra is absent. A value of 1 relabels the done button and turns on
     * the match check in onClick, and 2 only changes the draw label.
     */
    private int openType = 0;
    /**
     * pattern holds the encoded current drawing and stays empty until a cell is added.
     * firstPattern keeps the first accepted drawing while the user confirms it.
     */
    private String pattern = "", firstPattern = "";
    public ImageView changeLanguageImage;
    public FrameLayout languageFlagLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pattern);
        setupToolbar();
        setupViews();
    }

    private void setupViews() {
        openType = getIntent().getIntExtra("OPEN_TYPE", 0);
        // Passed unchanged into every encodePattern call, so the same drawing encodes differently
        // for different numbers.
        mobileNo = getIntent().getStringExtra("MOBILE_NO");

        clearButton = (CustomTextView) findViewById(R.id.btn_clear);
        doneButton = (CustomTextView) findViewById(R.id.btn_done);
        patternView = (PatternView) findViewById(R.id.patternView);
        drawLabel = (CustomTextView) findViewById(R.id.tv_draw);

        clearButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        patternView.setOnPatternCellAddedListener(this);

        if (openType == 1) {
            doneButton.setText(R.string.continue_);
        } else if (openType == 2) {
            drawLabel.setText(R.string.draw_pattern);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear:
                // The clear label is set only once a cell has been added. The first press wipes
                // the drawing and flips the label to cancel, and a press while it reads cancel
                // leaves with result 301.
                if (clearButton.getText().toString()
                        .equals(getString(R.string.clear))) {
                    patternView.clearPattern();
                    pattern = "";
                    clearButton.setText(R.string.cancel);
                } else {
                    // go back event
                    Intent i = new Intent();
                    setResult(301, i);
                    finish();
                }
                break;
            case R.id.btn_done:
                // The check is on the length of the encoded string, not on the number of cells.
                // Anything shorter than 12 characters is rejected and the drawing is reset.
                if (pattern.length() < 12) {
                    showAlert(getResources().getString(
                            R.string.draw_validation));
                    patternView.clearPattern();
                    pattern = "";
                    clearButton.setText(R.string.cancel);
                } else {
                    if (doneButton.getText().toString()
                            .equals(getString(R.string.continue_))) {// first entry: keep it and ask
                        // for confirmation
                        firstPattern = pattern;
                        doneButton.setText(R.string.confirm);
                        patternView.clearPattern();
                        clearButton.setText(R.string.cancel);
                        drawLabel.setText(R.string.draw_pattern_again);
                        pattern = "";
                    } else {
                        // A mismatch is only rejected for OPEN_TYPE 1. firstPattern is kept, so
                        // the user can redraw and be checked against the same first drawing.
                        if (!firstPattern.equals(pattern) && openType == 1) {
                            showAlert(getString(R.string.pattern_not_Matched));
                            patternView.clearPattern();
                            doneButton.setText(R.string.confirm);
                            drawLabel.setText(R.string.draw_pattern_again);
                            return;
                        }

                        Intent i = new Intent();
                        i.putExtra("PASS", pattern);
                        setResult(300, i);
                        finish();

                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public <T> void response(int status, T data) {

    }

    @Override
    public void onPatternCellAdded() {// Callback for PatternView

        clearButton.setText(R.string.clear);
        // Encodes the whole drawn sequence, not just the new cell, so each callback overwrites the
        // previous value.
        pattern = AppUtils2.encodePattern(
                patternView.getPatternString(), mobileNo);
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent();
        setResult(301, i);
        finish();
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar1);
        toolbarTitleText = (CustomTextView) findViewById(R.id.toolbar_title_text);
        toolbar.setTitle("");
        toolbarTitleText.setText(
                getResources().getString(R.string.pattern_text));
        languageFlagLayout = (FrameLayout) findViewById(R.id.cardview_language_flag);
        changeLanguageImage = (ImageView) findViewById(R.id.imageview_change_language);
        // The language controls shared with other screens are hidden on this one.
        languageFlagLayout.setVisibility(View.GONE);
        changeLanguageImage.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
    }

    /**
     * Shows a one-button message dialog, with its cancel button hidden, and returns at once
     * without waiting for dismissal.
     */
    public void showAlert(String msg) {
        final Dialog dialog = new Dialog(this);
        // Colour 0 is fully transparent, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_registration_data);
        CustomTextView title = (CustomTextView) dialog
                .findViewById(R.id.title);
        CustomTextView ok = (CustomTextView) dialog
                .findViewById(R.id.btn_ok);
        CustomTextView cancel = (CustomTextView) dialog
                .findViewById(R.id.btn_cancel);
        title.setText(msg);
        title.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
        dialog.setCancelable(true);
        cancel.setVisibility(View.GONE);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
