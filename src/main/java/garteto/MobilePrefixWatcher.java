/*
 * Checks a number field against the text of a reference phone field. Every edit to numberField
 * must keep it a leading part of phoneField's text, and in "+95" mode it must also start with
 * "09"; otherwise the field is rewritten. Matching progress goes to a MobileNumberListener: "3" is
 * flagged once the lengths match, "1" is sent while the input is partial, and "11" follows once
 * there is enough input. Only numberField is watched, so changes to phoneField count only at the
 * next edit of numberField.
 */
package garteto;

import android.text.Editable;
import android.text.TextWatcher;

import com.melvivia.digitalkyats.customView.CustomAutoCompleteTextView;
import com.melvivia.digitalkyats.customView.CustomEdittext;

public class MobilePrefixWatcher implements TextWatcher {

    String prefix = "";
    CustomAutoCompleteTextView phoneField;
    CustomEdittext numberField;
    /**
     * When true, onTextChanged does nothing and edits pass through unchecked.
     */
    boolean suppressed = false;
    private MobileNumberWatcher.MobileNumberListener listener;


    /**
     * Takes effect from the next edit; the current text is not rechecked.
     */
    public void setPrefix(String prefix) {
        this.prefix = prefix;


    }

    public MobilePrefixWatcher(CustomAutoCompleteTextView autoCompleteBirthday, CustomEdittext editbirthday, String prefix, boolean suppressed, MobileNumberWatcher.MobileNumberListener listener) {
        this.phoneField = autoCompleteBirthday;
        this.numberField = editbirthday;
        this.numberField.addTextChangedListener(this);
        this.suppressed = suppressed;
        this.listener = listener;
        this.prefix = prefix;
    }

    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!suppressed) {
            // For "+95", text of two characters or fewer, or text not starting with "09", is
            // replaced with AppUtils2.getMobilePrefix(). The watcher is detached so this
            // replacement does not run it again. A field cleared to the prefix is reported
            // as partial input ("1").
            if (s.toString().length() <= 2 && prefix.equals("+95")) {
                numberField.removeTextChangedListener(this);
                numberField.setText(AppUtils2.getMobilePrefix());
                numberField.setSelection(numberField.length());
                numberField.addTextChangedListener(this);
                listener.onPhoneInput("1");
                return;
            }
            if (!s.toString().startsWith("09") && prefix.equals("+95")) {
                numberField.removeTextChangedListener(this);
                numberField.setText(AppUtils2.getMobilePrefix());
                numberField.setSelection(numberField.length());
                numberField.addTextChangedListener(this);
                return;
            }
            // The inserted characters that break the prefix match are removed, but only when
            // characters were added. Processing stops either way.
            if (!phoneField.getText().toString().startsWith(s.toString())) {
                // Example: phoneField holds "09123" and numberField holds "091". Typing "5" at
                // start 3 with count 1 gives "0915", which is not a leading part, so the field is
                // cut back to "091". Deletions (count 0) that break the match are left in place.
                if (count > 0) {
                    numberField.removeTextChangedListener(this);
                    numberField.setText(s.toString().substring(0, start) + s.toString().substring(start + count));
                    numberField.setSelection(numberField.getText().toString().length());
                    numberField.addTextChangedListener(this);
                }
                return;
            }
            // startsWith has already passed, so equal length means the whole reference text has
            // been entered.
            if (phoneField.getText().length() == s.toString().length()) {
                listener.onPhoneInputFlagged("3", true);

            } else {
                listener.onPhoneInput("1");

            }
            // Code "11" needs one character outside "+95" mode, but more than three characters
            // inside it.
            if (!prefix.equals("+95") && s.toString().length() > 0) {

                listener.onPhoneInput("11");
            } else if (prefix.equals("+95") && s.toString().length() > 3) {
                listener.onPhoneInput("11");
            }

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
