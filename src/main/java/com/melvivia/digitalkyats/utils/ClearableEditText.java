package com.melvivia.digitalkyats.utils;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.melvivia.digitalkyats.R;

/**
 * Mobile-number field: a country-code image, an auto-complete edit text in a TextInputLayout, a
 * contact picker and a cross that clears the text, with a sub text (the operator name) below.
 * Callers reach the parts by their ids (clearable_editText, clearable_editText_wrap,
 * img_select_country_code, new_img_select_contact, cross).
 */
public class ClearableEditText extends LinearLayout {
    private EditText editText;
    private TextInputLayout textInputLayout;
    private TextView subText;

    public ClearableEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.clearable_edit_text, this, true);
        editText = (EditText) findViewById(R.id.clearable_editText);
        textInputLayout = (TextInputLayout) findViewById(R.id.clearable_editText_wrap);
        subText = (TextView) findViewById(R.id.clearable_subtext);
        findViewById(R.id.cross).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public TextInputLayout getTextInputLayout() {
        return textInputLayout;
    }

    public TextView getSubtext() {
        return subText;
    }

    public Editable getText() {
        return editText.getText();
    }

    /**
     * Sets the text and puts the cursor after it.
     */
    public void setEditTextString(String text) {
        editText.setText(text);
        editText.setSelection(editText.getText().length());
    }

    public void setHint(String hint) {
        textInputLayout.setHint(hint);
    }

    public void setSubText(String text) {
        subText.setText(text);
        subText.setVisibility(VISIBLE);
    }

    public void setSubClear() {
        subText.setText("");
        subText.setVisibility(GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
    }
}
