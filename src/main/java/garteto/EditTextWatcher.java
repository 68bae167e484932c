package garteto;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps the mobile prefix ("09") at the start of a number field: text that no longer starts with
 * it is reset to the prefix, with the cursor at the end, as the number fields of the top-up
 * screens do.
 */
public class EditTextWatcher implements TextWatcher {

    private final EditText editText;

    public EditTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!s.toString().startsWith(AppUtils2.getMobilePrefix())) {
            editText.setText(AppUtils2.getMobilePrefix());
            Selection.setSelection(editText.getText(), editText.length());
        }
    }
}
