/*
 * Validates a money amount as the user types into one EditText and reports the outcome to an
 * AmountListener. After each edit, afterTextChanged runs a fixed chain of checks and clears the
 * field whenever one fails: zero-like text, excess decimals, leading zeros or a dot, the stored
 * wallet balance, then an optional ceiling. Every rewrite of the field detaches the watcher, sets
 * the text and reattaches it, so the watcher does not react to its own edits. A valid amount also
 * arms a delayed sound callback on a Handler, and any later edit cancels it.
 */
package garteto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.melvivia.digitalkyats.R;

import java.math.BigDecimal;

public class AmountTextWatcher implements TextWatcher {
    private Context context;
    private EditText editText;
    private AmountListener listener;
    private String maxAmount = "";
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * builds the watcher; it only carries the delayed sound callback.
     */
    private Handler handler = new Handler();
    /**
     * Digits kept after the dot; attach overwrites this default of two.
     */
    private int decimalPlaces = 2;
    /**
     * When false, an amount above the stored wallet balance still passes the balance check.
     */
    private Boolean checkBalance = true;
    /**
     * Custom text for the insufficient-balance toast; when empty, the built-in string resource is
     * shown instead.
     */
    private String errorMessage = "";

    public void setCheckBalance(Boolean checkBalance) {
        this.checkBalance = checkBalance;
    }

    /**
     * onAmountError receives true only for an amount above maxAmount; empty input, the exact
     * strings 0., 0.0 and 0.00, and an over-balance amount all report false.
     */
    public interface AmountListener {
        void onAmountValid(String amount);

        void playSound(String amount);

        void onAmountError(boolean exceedsMax);
    }

    public AmountTextWatcher(Context context) {
        this.context = context;
    }

    /**
     * Must run before typing matters, because afterTextChanged does nothing while editText or the
     * listener is still null.
     */
    public void attach(EditText editText, int decimalPlaces) {
        this.editText = editText;
        this.decimalPlaces = decimalPlaces;
        this.editText.addTextChangedListener(this);
    }

    public void setListener(AmountListener listener) {
        this.listener = listener;
    }

    /**
     * Must be a plain number that BigDecimal can parse, without separators; an empty string means
     * no ceiling.
     */
    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    private boolean soundEnabled;
    /**
     * True from the moment the sound is posted until it runs or is cancelled, so cancelSound only
     * removes callbacks while one is pending.
     */
    private boolean soundScheduled;


    public void setSoundEnabled(boolean enabled) {
        this.soundEnabled = enabled;
    }

    /**
     * Drops a pending sound callback if there is one, and clears the flag in every case.
     */
    public void cancelSound() {

        if (handler != null && soundRunnable != null && soundScheduled == true) {
            handler.removeCallbacks(soundRunnable);

        }
        soundScheduled = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        // Every user edit cancels the pending sound before the text changes, so the sound fires
        // only after typing pauses.
        cancelSound();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editText == null || listener == null) return;

        String raw = s.toString().trim();
        // Only these exact spellings count as empty; other zero forms such as 0.000 fall through
        // to isZeroAmount.
        if (raw.isEmpty() || raw.equals("0.") || raw.equals("0.0") || raw.equals("0.00")) {

            listener.onAmountError(false);
            return;
        }
        // raw is replaced by the field's current text after trimDecimals, so every later check
        // sees the trimmed value rather than s.
        raw = trimDecimals(raw);
        if (raw.equals("0")) {
            setAmountText("");
            return;
        }

        // A leading dot such as .5 is not accepted and clears the field.
        if (raw.startsWith(".")) {
            setAmountText("");
            return;
        }
        // isZeroAmount clears the field itself and does not notify the listener.
        if (isZeroAmount(raw)) return;
        //check input balance than wallet balance
        if (!checkBalanceFor(raw)) {
            setAmountText("");
            // checkBalanceFor has already shown its toast; the listener hears this case with
            // exceedsMax false, the same flag as empty input.
            listener.onAmountError(false);
            return;
        }

        if (maxAmount.isEmpty()) {
            showValidAmount(raw);
        } else {
            // An amount equal to maxAmount passes; only a strictly larger one is rejected.
            if (exceedsMaxAmount(raw)) {
                setAmountText("");
                listener.onAmountError(true);
                return;
            }
            showValidAmount(raw);
        }
    }

    /**
     * Formats the field first, then reports the unformatted raw value, then restarts the sound
     * timer when sound is enabled.
     */
    private void showValidAmount(String raw) {
        formatWithCommas(raw);
        listener.onAmountValid(raw);
        if (soundEnabled == false) return;
        soundScheduled = true;
        // Removing before posting keeps at most one sound pending: with edits one second apart the
        // timer keeps restarting, and the sound plays 1.5 s after the last valid edit.
        handler.removeCallbacks(soundRunnable);
        handler.postDelayed(soundRunnable, 1500);
    }

    private boolean checkBalanceFor(String raw) {

        // Strips separators and currency text so the string parses; MMK is removed before MM so no
        // stray K remains.
        String rawAmount = TextUtils.isEmpty(raw) ? "0" : raw;
        rawAmount = rawAmount.replace(",", "");
        rawAmount = rawAmount.replace("MMK", "");
        rawAmount = rawAmount.replace("MM", "");
        rawAmount = rawAmount.replace(" ", "");
        // Example with two places: 1,000.555 becomes 1000.555 and rounds half-up to 1000.56, which
        // fails against a balance of 1000.50.
        BigDecimal amountValue = new BigDecimal(rawAmount).setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP);
        // The balance comes from the walletbalance preference and defaults to 0, so with none
        // stored every positive amount fails while checkBalance is on.
        String balanceString = AppPreferences.getInstance().getString("walletbalance", "0");
        BigDecimal balance = new BigDecimal(balanceString);
        if (balance.compareTo(amountValue) < 0) {
            if (checkBalance) {

                // A non-empty errorMessage replaces the default insufficient-balance string in the
                // centered toast.
                if (AppUtils2.toSafeString(errorMessage).isEmpty()) {
                    AppUtils2.showCenterToast(context, context.getResources().getString(R.string.InsufficiantBalance));
                } else {
                    AppUtils2.showToastCentered(context, AppUtils2.toSafeString(errorMessage));
                }
                setAmountText("");
                return false;
            }
        }
        return true;
    }

    /**
     * Runs on the handler after the delay and reads the field again at firing time, instead of
     * using the amount that scheduled it.
     */
    private Runnable soundRunnable = new Runnable() {
        @Override
        public void run() {
            if (context != null && listener != null && editText != null && !getRawAmount().isEmpty()) {
                listener.playSound(getRawAmount());
            }
            soundScheduled = false;
        }
    };

    /**
     * Drops commas and returns BigDecimal's plain form, e.g. 1,234.50 gives 1234.50; non-numeric
     * text makes the BigDecimal constructor throw.
     */
    private String getRawAmount() {
        if (editText.getText().toString().trim().isEmpty()) return "";
        BigDecimal transferBigAmount = new BigDecimal(editText.getText().toString().trim().replaceAll(",", "").trim());
        return transferBigAmount.toPlainString();
    }

    private boolean exceedsMaxAmount(String amount) {
        if (maxAmount.trim().isEmpty() || amount.isEmpty()) return false;

        BigDecimal amountValue = new BigDecimal(amount.replaceAll(",", "").trim());
        BigDecimal maxAmountValue = new BigDecimal((this.maxAmount));
        return amountValue.compareTo(maxAmountValue) == 1;
    }

    /**
     * Returns true, after clearing the field, for integers with a leading zero and for values that
     * parse to zero or less.
     */
    private boolean isZeroAmount(String raw) {
        // Digits after a leading zero with no dot, such as 05, count as zero input and are
        // cleared.
        if (raw.startsWith("0") && !raw.contains(".")) {
            setAmountText("");
            return true;
        } else {
            try {
                raw = raw.replaceAll(",", "");
                // The value is only compared with zero; for example 0.000 parses to 0 and is
                // cleared.
                double testval = Double.parseDouble(raw);
                if (testval <= 0) {
                    setAmountText("");
                    return true;
                }
            } catch (Exception e) {
                // Unparseable text is cleared only when the field reads exactly 0.; otherwise it
                // passes on to the balance check.
                if (editText.getText().toString().equalsIgnoreCase("0.")) {
                    setAmountText("");
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Detaching the watcher around setText stops the change from re-entering afterTextChanged; the
     * cursor is then moved to the end.
     */
    private void setAmountText(String text) {
        // Clearing or rewriting the field also drops any pending sound for the old amount.
        handler.removeCallbacks(soundRunnable);
        editText.removeTextChangedListener(this);
        editText.setText(text);
        editText.setSelection(editText.getText().length());
        editText.addTextChangedListener(this);
    }

    /**
     * Cuts the digits after the dot down to decimalPlaces, e.g. "12.345" becomes "12.34" with two
     * places and "12.5" becomes "12" with none, then returns the field text.
     */
    private String trimDecimals(String amount) {
        // Text of two characters or fewer, such as 1., is left alone.
        if (amount.contains(".") && amount.length() > 2) {
            String[] splitVal = amount.split("\\.");
            if (splitVal.length > 1) {
                String test = splitVal[1];
                if (splitVal[1].length() > decimalPlaces) {
                    test = test.substring(0, decimalPlaces);
                    setAmountText(splitVal[0] + (decimalPlaces > 0 ? "." + test : ""));
                }
            }
        }
        // Returns the field text rather than the argument, so callers see the rewritten value.
        return editText.getText().toString().trim();
    }

    @SuppressLint("SetTextI18n")
    private void formatWithCommas(String amount) {
        int detectmil = amount.length();
        String isdecimal = "";
        String[] splitVal = amount.split("\\.");
        if (amount.contains(".")) {
            detectmil = splitVal[0].length();
            isdecimal = splitVal.length > 1 ? "." + splitVal[1] : "";
            // A trailing dot survives: for 1234. the split yields no decimal part, so the dot is
            // put back and the user can keep typing decimals.
            isdecimal = isdecimal.isEmpty() ? "." : isdecimal;
        }
        // Integer parts under four characters are left untouched: 999 stays as typed, while 1000
        // is reformatted.
        if (detectmil < 4) return;
        editText.removeTextChangedListener(this);
        editText.setText(AppUtils2.formatAmountPlain(splitVal[0], context) + isdecimal);
        editText.setSelection(editText.getText().length());
        editText.addTextChangedListener(this);
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
