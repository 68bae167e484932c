/*
 * Watches a second EditText whose text must follow a source EditText character by character, as
 * when a number is typed again to confirm it. Typed characters that break the match are removed at
 * once; otherwise a NumberChangeListener is told whether the two texts still differ and whether
 * the typed part is long enough.
 */
package garteto;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class PhoneTextWatcher implements TextWatcher {

    private EditText sourceEditText;
    private EditText targetEditText;
    /**
     * Any prefix containing 95 turns on the two-character floor and the three-character
     * completeness rule.
     */
    private String countryPrefix = "95";
    private boolean suppressed;
    private NumberChangeListener listener;

    /**
     * setListener must run before the first matching edit, since the listener is called without a
     * null check.
     */
    public static interface NumberChangeListener {
        public void onNumberChanged(boolean checkMin, boolean complete);
    }

    public PhoneTextWatcher(EditText sourceEditText, EditText targetEditText) {
        this.sourceEditText = sourceEditText;
        this.targetEditText = targetEditText;
        this.targetEditText.addTextChangedListener(this);
    }

    public void setCountryPrefix(String countryPrefix) {
        this.countryPrefix = countryPrefix;
    }

    public void setListener(NumberChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Below two characters the target is reset to AppUtils2.getMobilePrefix, with the watcher
        // still attached.
        if (countryPrefix.contains("95") && s.length() < 2) {
            targetEditText.setText(AppUtils2.getMobilePrefix());
            targetEditText.setSelection(targetEditText.length());

        } else {
            String text = sourceEditText.getText().toString();
            if (!text.startsWith(s.toString())) {
                // Undo the typed characters when they no longer match the source
                if (count > 0) {
                    targetEditText.removeTextChangedListener(this);
                    targetEditText.setText(s.toString().substring(0, start) + s.toString().substring(start + count));
                    targetEditText.setSelection(targetEditText.getText().toString().length());
                    targetEditText.addTextChangedListener(this);
                }

                return;
            }
            // While suppressed, matching edits are kept but the listener is not called.
            if (suppressed) return;

            // The first flag is false only when both texts have the same length and more than
            // three characters; since the target is a prefix of the source here, that means they
            // match.
            if (sourceEditText.getText().length() == s.toString().length() && s.length() > 3) {
                listener.onNumberChanged(false, isNumberComplete(s.toString()));
            } else {
                listener.onNumberChanged(true, isNumberComplete(s.toString()));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * With a 95 prefix, three characters are enough; otherwise any non-empty text counts.
     */
    private boolean isNumberComplete(String phone) {
        if (countryPrefix.contains("95") && phone.length() >= 3) return true;
        return phone.length() > 0 && !countryPrefix.contains("95");
    }


    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }
}
