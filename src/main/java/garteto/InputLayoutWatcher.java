package garteto;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Switches the hint of a TextInputLayout while its field is typed in: up to prefixLength
 * characters (a prefix the field starts with, 2 for a mobile number's "09", else 0) the layout
 * asks for input with enterHint; beyond that it shows label over the text.
 */
public class InputLayoutWatcher implements TextWatcher {

    private EditText editText;
    private TextInputLayout inputLayout;
    private String label;
    private String enterHint;
    private int prefixLength;

    public InputLayoutWatcher(EditText editText, TextInputLayout inputLayout, String label, String enterHint, int prefixLength) {
        this.editText = editText;
        this.inputLayout = inputLayout;
        this.label = label;
        this.enterHint = enterHint;
        this.prefixLength = prefixLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        inputLayout.setHint(editText.getText().length() > prefixLength ? label : enterHint);
    }
}
