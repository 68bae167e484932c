/*
 * Watches an amount field: onTextChanged cuts decimals past two places, rejects zero or
 * leading-zero input, checks the amount against the stored wallet balance and an optional maximum,
 * and shows or hides the related views. afterTextChanged then rewrites the text with thousands
 * separators and schedules delayedSubmit one second later. Results reach AmountListener as numeric
 * codes: 1 cleared or invalid, 2 each accepted change, 3 after a typing pause, 4 above the
 * maximum. Each constructor registers the watcher on the field itself. The Handler binds to the
 * constructing thread's Looper, so construct the watcher on the thread that owns the field.
 */
package garteto;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.ui.NewGui.multiPayment.SendMoneyMultiPayment;

import java.math.BigDecimal;
import java.util.StringTokenizer;
import java.util.Timer;

public class AmountWatcher implements TextWatcher {

    public Timer timer;
    String currentText = "";
    ScrollView scrollView;
    CustomEdittext amountField;
    Context context;
    View container;
    RelativeLayout layout;
    FloatingActionButton fab;
    SendMoneyMultiPayment.PaymentCallbacks multiPaymentListener;
    public AmountListener listener;
    /**
     * Pause, in milliseconds, between the last formatted change and the action-3 callback.
     */
    long delayMillis = 1000;
    /**
     * Set in afterTextChanged and read by delayedSubmit to tell whether the field was edited again
     * in the meantime.
     */
    long lastChangeTime = 0;
    Handler handler = new Handler();
    /**
     * Reset to false on each non-empty change and set when the amount exceeds the wallet balance.
     */
    private boolean insufficientBalance = false;
    /**
     * Empty means no upper limit. Otherwise it must parse as a BigDecimal; if it does not, the
     * comparison throws and onTextChanged's catch swallows the exception.
     */
    private String maxAmount = "";
    private boolean multiPayment = false;
    private int paymentType = -1;

    /**
     * Plain variant: only the container is toggled, while layout, fab and the scroll view stay
     * null.
     */
    public AmountWatcher(CustomEdittext amountField, Context context, View container, AmountListener listener) {
        this.amountField = amountField;
        this.amountField.addTextChangedListener(this);
        this.context = context;
        this.container = container;
        this.listener = listener;
    }

    /**
     * Multi-payment variant: layout visibility is toggled and position changes go to the
     * PaymentCallbacks.
     */
    public AmountWatcher(CustomEdittext amountField, Context context, RelativeLayout layout, SendMoneyMultiPayment.PaymentCallbacks listener2, AmountListener listener,boolean multiPayment,int paymentype) {
        this.amountField = null;
        this.amountField = amountField;
        this.amountField.addTextChangedListener(this);
        this.context = context;
        this.layout = layout;
        this.multiPaymentListener = listener2;
        this.listener = listener;
        this.multiPayment = multiPayment;
        this.paymentType = paymentype;
    }

    /**
     * Full variant: it also scrolls the ScrollView to the bottom when the container appears, and
     * hides the fab when the field is emptied.
     */
    public AmountWatcher(ScrollView mainContinerScroll, CustomEdittext amountField, Context context, View container, RelativeLayout layout, FloatingActionButton fab, AmountListener listener) {
        this.amountField = amountField;
        this.scrollView = mainContinerScroll;
        this.amountField.addTextChangedListener(this);
        this.context = context;
        this.container = container;
        this.layout = layout;
        this.fab = fab;
        this.listener = listener;
    }

    // Inserts thousands separators into the integer part and keeps the decimal part as typed.
    public static String formatAmount(String val) {
        // Example: "1234567.5" splits into "1234567" and "5". "12." yields a single token, so
        // actualVal keeps its trailing dot. Only the first two tokens are used, so "1.2.3" loses
        // ".3". An empty val throws from charAt below.
        StringTokenizer mainsplit = new StringTokenizer(val, ".");
        String actualVal = val;
        String afterD = "";
        if (mainsplit.countTokens() > 1) {
            actualVal = mainsplit.nextToken();
            afterD = mainsplit.nextToken();
        }
        String after = "";
        // Digits are walked right to left, with a comma inserted before every fourth digit:
        // "1234567" builds "567", then "4,567", then "1,234,567".
        int j = actualVal.length() - 1;
        // keep a trailing decimal point
        if (actualVal.charAt(actualVal.length() - 1) == '.') {
            // Example: for "12." the loop skips the dot and the result is "12.".
            j--;
            after = ".";
        }
        int cntAfter = 0;
        for (; j >= 0; j--) {
            if (cntAfter == 3) {
                after = "," + after;
                cntAfter = 0;
            }
            after = actualVal.charAt(j) + after;
            cntAfter++;
        }
        if (afterD.length() > 0) {
            after += "." + afterD;
        }
        return after;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (timer != null) {
            timer.cancel();

        }

        try {

            if (!s.toString().equals("")) {
                insufficientBalance = false;


                amountField.setTextSize(15);
                // Commas are stripped and the dot becomes a space so that split yields the integer
                // and fraction parts. The -1 limit keeps an empty fraction, so "12." gives ["12",
                // ""] and amount[1] always exists.
                if (amountField.getText().toString().contains(".")) {
                    String amount[] = amountField.getText().toString().replace(",", "").replace(".", " ").split(" ", -1);
                    String upperpart = "" + amount[0];
                    String decPart = "" + amount[1];
                    // Only the last typed digit is dropped: "12.345" becomes "12.34". This setText
                    // runs the watcher again on the shortened text.
                    if (amount[1].length() > 2) {
                        String temp = decPart.substring(0, decPart.length() - 1);
                        upperpart = amount[0] + "." + temp;
                        amountField.setText(upperpart);
                        amountField.setTextColor(amountField.getTextColors());
                    }
                }

                // ".5" becomes "0.5", and the cursor lands after "0.".
                if (s.toString().startsWith(".")) {
                    amountField.setText("0" + s.toString());
                    amountField.setSelection(2);
                }


                // Zero, negative and leading-zero amounts stop here, after resetViews has hidden
                // the views.
                if (isInvalidAmount(s.toString())) return;

                if (listener != null) {
                    listener.onAmountAction(2, s.toString());
                }
                // BigDecimal needs the separators removed. The amount is rounded half up to two
                // places before it is compared with the balance stored under "walletbalance",
                // which defaults to "0".
                String currentText = amountField.getText().toString().trim().replaceAll(",", "").trim();
                java.math.BigDecimal amountVal = new BigDecimal(currentText).setScale(2, BigDecimal.ROUND_HALF_UP);
                java.math.BigDecimal balance = new BigDecimal(AppPreferences.getInstance().getString("walletbalance", "0"));
                int valueActual = balance.compareTo(amountVal);
                // BigDecimal.compareTo returns -1 when the balance is smaller. Example: with a
                // balance of 100 and an amount of 150.00, a toast is shown, the field is cleared,
                // the flag is set, and no further views are shown.
                if (valueActual == -1) {
                    showToast(context.getResources().getString(R.string.InsufficiantBalance));
                    amountField.setText("");
                    amountField.setTextSize(18);
                    insufficientBalance = true;
                    return;
                }

                if (!maxAmount.equals("")) {
                    java.math.BigDecimal maxb = new BigDecimal(maxAmount);
                    int valueForMax = amountVal.compareTo(maxb);

                    // Exceeding the maximum only reports action 4; processing continues and the
                    // views are still shown.
                    if (valueForMax == 1) {
                        if (listener != null) {

                            listener.onAmountAction(4, s.toString());
                        }

                    }
                }


                // When layout and multiPaymentListener are both set, onPositionChanged(1) runs
                // twice: once here and once just below.
                if (this.layout != null) {
                    if (multiPaymentListener != null) {
                        multiPaymentListener.onCancel();
                        multiPaymentListener.onPositionChanged(1);
                    }
                    layout.setVisibility(View.VISIBLE);
                }
                if (multiPaymentListener != null) {
                    multiPaymentListener.onPositionChanged(1);
                }
                // Any pending action-3 callback is dropped, and afterTextChanged posts a fresh
                // one, so the pause restarts on every change.
                handler.removeCallbacks(delayedSubmit);
                if (container != null) {
                    if (insufficientBalance) {
                        container.setVisibility(View.GONE);
                        return;
                    } else {
                        container.setVisibility(View.VISIBLE);
                        if (scrollView != null) {
                            // The scroll to the bottom runs 500 ms later, after the container has
                            // been made visible.
                            scrollView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.scrollTo(0, scrollView.getBottom());
                                }
                            }, 500);
                        }
                    }

                }
            } else {
                // Empty field: text size and typeface are restored, every optional view is hidden,
                // action 1 is sent and the multi-payment position goes back to 0.
                amountField.setTextSize(18);
                amountField.setTypeface(AppUtils2.getAppTypeface(context));
                if (container != null) {
                    container.setVisibility(View.GONE);
                }

                if (layout != null) {
                    layout.setVisibility(View.GONE);
                }
                if (fab != null) {
                    fab.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onAmountAction(1, "");
                }


                if (multiPaymentListener != null) {
                    multiPaymentListener.onPositionChanged(0);
                }
            }
        } catch (Exception ex) {
            // Any exception, such as a NumberFormatException from BigDecimal on text it cannot
            // parse, is printed and ignored, and the views stay as they were at that point.
            ex.printStackTrace();
        }
    }

    /**
     * Returns true, after resetting the views, for "05" (a leading zero without a dot) and for
     * amounts that parse to 0 or less, such as "0.00". Text that Double cannot parse, like
     * "1,000", counts as valid unless the field reads exactly "0.".
     */
    private boolean isInvalidAmount(String s) {
        if (s.toString().startsWith("0") && !s.toString().contains(".")) {
            resetViews();
            return true;
        }

        try {
            double currentAmount = Double.parseDouble(s.toString());
            if (currentAmount <= 0.0) {
                resetViews();
                return true;
            }
        } catch(Exception ex) {
            if(amountField.getText().toString().equalsIgnoreCase("0."))
            {
                resetViews();
                return true;
            }
        }

        return false;
    }

    /**
     * Sends action 1 and hides both the container and the floating button.
     */
    private void resetViews() {
        listener.onAmountAction(1, "");
        container.setVisibility(View.GONE);
        fab.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // The watcher is detached first so that the setText calls below do not re-enter it. It
            // is reattached at the end, and also in the catch.
            amountField.removeTextChangedListener(this);
            String text = amountField.getText().toString();
            if (text != null && !text.equals("")) {
                if (text.startsWith(".")) {
                    amountField.setText("");
                }
                // "05" clears the field and reports action 1; "0.5" is kept.
                if (text.startsWith("0") && !text.startsWith("0.")) {
                    amountField.setText("");
                    listener.onAmountAction(1, "");
                }
                // Existing commas are stripped before formatAmount re-inserts them, so repeated
                // passes never double them: "12,3456" becomes "123,456".
                String formattedText = amountField.getText().toString().replaceAll(",", "");
                if (!text.equals("")) {
                    amountField.setText(toColoredAmount(AmountWatcher.formatAmount(formattedText)));
                }
                int cursorPosition = amountField.getText().toString().length();
                // Reformatting shifts the text, so the cursor is put back at the end.
                amountField.setSelection(cursorPosition);
            }

            if (s.length() > 0) {


                // Records the change time and posts delayedSubmit for delayMillis later, unless
                // isInvalidAmount rejects the text, which also resets the views.
                lastChangeTime = System.currentTimeMillis();
                if (!isInvalidAmount(s.toString())) {
                    handler.postDelayed(delayedSubmit, delayMillis);
                }
            }
            amountField.addTextChangedListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
            amountField.addTextChangedListener(this);
        }
    }

    public SpannableString toColoredAmount(String number) {
        SpannableString coloredNumber = new SpannableString(number);
        // The length counts digits and the dot but not commas. All three branches apply the same
        // black span over the whole string.
        int length = number.replace(",", "").length();
        if (length <= 6) {
            coloredNumber.setSpan(new ForegroundColorSpan(Color.BLACK), 0, number.length(), 0);
        } else if (length == 7) {
            coloredNumber.setSpan(new ForegroundColorSpan(Color.BLACK), 0, number.length(), 0);
        } else if (length >= 8) {
            coloredNumber.setSpan(new ForegroundColorSpan(Color.BLACK), 0, number.length(), 0);
        }
        return coloredNumber;
    }

    public void showToast(String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // When the toast exposes its layout, the first child is taken as the message TextView and
        // enlarged to 20sp in the app typeface. Without a view, the toast is shown unstyled.
        LinearLayout toastLayout = (LinearLayout) toast.getView();
        if (toastLayout != null) {
            TextView toastTV = (TextView) toastLayout.getChildAt(0);
            toastTV.setTextSize(20);
            toastTV.setTypeface(AppUtils2.getAppTypeface(context));
        }
        toast.show();
    }

    private Runnable delayedSubmit = new Runnable() {

        @Override
        public void run() {
            // The post runs delayMillis after the latest change, and removeCallbacks drops older
            // posts, so the check passes once at least 500 ms have gone by since lastChangeTime.
            // Example: a change at 0 runs at 1000; 1000 is greater than 500, so action 3 is sent
            // with the formatted text.
            if (System.currentTimeMillis() > lastChangeTime + delayMillis - 500) {
                // Trigger intermediate submit process.
                // Timestamp was not changed, so user did not type any new characters.
                if (listener != null && amountField != null) {
                    Log.e("Amount", amountField.getText().toString());
                    if (!amountField.getText().toString().equals(""))
                        listener.onAmountAction(3, amountField.getText().toString());
                }
            }
        }
    };

    /**
     * The data argument is empty for code 1 and holds the field's text at that moment for codes 2,
     * 3 and 4.
     */
    public interface AmountListener {
        public void onAmountAction(int actionType, String data);
    }
}
