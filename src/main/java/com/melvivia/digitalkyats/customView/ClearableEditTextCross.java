package com.melvivia.digitalkyats.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.melvivia.digitalkyats.R;

import java.util.Observable;

import androidx.core.content.ContextCompat;

/**
 * RelativeLayout that wraps a CustomEdittext and a clear button; the button shows only while there
 * is text, and ChangeNotifier fires on every edit and on every clear.
 */
public final class ClearableEditTextCross extends RelativeLayout {
    String hint;
    int hintColor;
    int textColor;
    CustomEdittext editText;
    AppCompatImageView clearButton;
    ChangeNotifier changeNotifier;
    public ClearableEditTextCross(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs, defStyle);
    }

    public ClearableEditTextCross(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs, 0);
    }

    public ClearableEditTextCross(Context context) {
        super(context);
        initViews(context, null, 0);
    }

    void initViews(Context context, AttributeSet attributeSet, int defStyle) {

        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.core_clearable_edit_text, this, true);
        editText = (CustomEdittext) findViewById(R.id.clearable_edit);
        clearButton = (AppCompatImageView) findViewById(R.id.clearable_button_clear);
        clearButton.setVisibility(INVISIBLE);
        changeNotifier = new ChangeNotifier();
        hintColor = editText.getCurrentHintTextColor();
        textColor = editText.getCurrentTextColor();

        // Any missing attribute leaves its field null or at the edit text's current color, and it
        // is still applied below.
        TypedArray typedArray = null;
        if (attributeSet != null) {
            typedArray = getContext().obtainStyledAttributes(attributeSet,
                                                             R.styleable.ClearableEditTextCross,
                                                             defStyle,
                                                             0);
        }


        if (typedArray != null && typedArray.hasValue(0)) {
            this.hint = typedArray.getString(0);
        }

        if (typedArray != null && typedArray.hasValue(1)) {
            // The white fallback is never used here because hasValue already confirmed a value.
            this.hintColor = typedArray.getColor(1, ContextCompat.getColor(context, R.color.white));
        }

        if (typedArray != null && typedArray.hasValue(2)) {
            this.textColor = typedArray.getColor(2, ContextCompat.getColor(context, R.color.white));
        }

        if (typedArray != null) {
            typedArray.recycle();
        }

        this.setHint(this.hint);
        this.setHintColor(this.hintColor);
        this.setTextColor(this.textColor);

        this.setupClearButton();
        this.setupTextWatcher();
    }

    private void setTextColor(int textColor) {
        editText.setTextColor(textColor);
    }

    private void setHintColor(int hintColor) {

        editText.setHintTextColor(hintColor);

    }

    private void setHint(String hint) {
        editText.setHint(hint);
    }

    public EditText getEditText() {
        return editText;
    }

    private void setupClearButton() {

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText fires onTextChanged, which already hides the button and notifies, so
                // observers get two notifications per clear.
                editText.setText("");
                changeNotifier.notifyObservers();
            }
        });
    }

    private void setupTextWatcher() {

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (TextUtils.isEmpty(s)) {
                    clearButton.setVisibility(INVISIBLE);
                } else {
                    clearButton.setVisibility(VISIBLE);
                }

                // Notifies on every text change, even when the button's visibility stays the same.
                changeNotifier.notifyObservers();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Observable.notifyObservers does nothing unless setChanged was called first; this override
     * sets it each time so every call reaches the observers.
     */
    public final class ChangeNotifier extends Observable {
        @Override
        public void notifyObservers() {
            setChanged();
            super.notifyObservers();
        }
    }
}
