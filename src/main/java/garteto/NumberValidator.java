/*
 * Checks the text of a number field and reports a numeric state to a PrefixValidationListener.
 * validate returns nothing, so callers react only through onPrefixState. With the default +95
 * prefix, text shorter than 9 characters reports nothing; longer text is judged by its leading
 * digits and length, and states 2 or 0 are reported. With any other prefix, 4 or more characters
 * report 0. The private helpers trim the value and test it against fixed digit prefixes.
 */
package garteto;

import com.melvivia.digitalkyats.customView.CustomAutoCompleteTextView;

public class NumberValidator {
    private PrefixValidationListener callback;
    private CustomAutoCompleteTextView numberInput;
    /**
     * Only the exact string "+95" selects the prefix rules; any other value uses the length-only
     * rule.
     */
    private String prefix = "+95";

    public NumberValidator(CustomAutoCompleteTextView numberInput, PrefixValidationListener callback) {
        this.numberInput = numberInput;
        this.callback = callback;
    }

    /**
     * Takes effect on the next validate call. A null prefix would make validate throw, because
     * equals is called on it. The adapter here does not call this method.
     */
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void validate() {

        // Myanmar numbers (+95) are checked by prefix and length
        if (prefix.equals("+95")) {
            // Text shorter than 9 characters reports nothing under +95.
            if (numberInput.getText().toString().length() >= 9) {

                // Numbers starting 093 or 098 are settled here and never reach the switch: 9 or 10
                // characters report 2, and longer ones report 0. For example, "0931234567" has 10
                // characters and reports 2.
                if (startsWith098(numberInput.getText().toString()) || startsWith093(numberInput.getText().toString())) {
                    if (numberInput.getText().toString().length() == 9 || numberInput.getText().toString().length() == 10) {
                        callback.onPrefixState(2);
                    } else {
                        callback.onPrefixState(0);
                    }
                    return;
                }

                // Lengths 9 and 10 return inside the switch, so only 11 and longer reach the check
                // after it. A 9- or 10-character number with no matching prefix reports nothing.
                switch (numberInput.getText().toString().length()) {
                    case 9:
                        // && binds tighter than ||, so the length test applies only to the first
                        // prefix check.
                        if (numberInput.getText().toString().length() == 9 && isPrefixGroupOne(numberInput.getText().toString()) || (isPrefixGroupSeven(numberInput.getText().toString())) || startsWith093(numberInput.getText().toString())) {
                            callback.onPrefixState(0);
                        }
                        return;
                    case 10:
                        if ((numberInput.getText().toString().length() == 10 && isPrefixGroupTwo(numberInput.getText().toString())) || (isPrefixGroupFive(numberInput.getText().toString())) || isPrefixGroupSix(numberInput.getText().toString()) || startsWith093(numberInput.getText().toString())) {
                            callback.onPrefixState(0);
                        }
                        return;
                    case 11:
                        // Both branches report 0, so every 11-character number reports 0 here.
                        if (numberInput.getText().toString().length() == 11 && isPrefixGroupNine(numberInput.getText().toString()) || isPrefixGroupFour(numberInput.getText().toString()) || isPrefixGroupThree(numberInput.getText().toString()) || isPrefixGroupEight(numberInput.getText().toString())) {
                            callback.onPrefixState(0);
                        } else if (numberInput.getText().toString().length() == 11) {
                            callback.onPrefixState(0);
                        }
                        break;
                }
                // && again covers only the first term. An 11-character number with a group-three
                // prefix (0975 to 0979) matches here and reports 0 a second time. Anything longer
                // than 11 reports 0 through one branch or the other.
                if (numberInput.getText().toString().length() > 11 && isPrefixGroupFour(numberInput.getText().toString()) || isPrefixGroupThree(numberInput.getText().toString()) || isPrefixGroupEight(numberInput.getText().toString())) {
                    callback.onPrefixState(0);
                } else if (numberInput.getText().toString().length() > 11) {
                    callback.onPrefixState(0);
                }
            }
        } else {
            //If prefix is other than +95, use only length
            if (numberInput.getText().toString().length() >= 4) {
                // Under any other prefix only the length counts. For example, "1234" reports 0 and
                // "123" reports nothing.
                callback.onPrefixState(0);
            }
        }

    }

    private boolean isPrefixGroupOne(String value) {
        // Any group-nine value returns false before the group's own prefixes are tested.
        if (isPrefixGroupNine(value))
            return false;
        else {
            return
                    value.trim().startsWith("0920")
                            ||
                            value.trim().startsWith("0921")
                            ||
                            value.trim().startsWith("0922")
                            ||
                            value.trim().startsWith("0923")
                            ||
                            value.trim().startsWith("0924")
                            ||
                            value.trim().startsWith("095")
                            ||
                            value.trim().startsWith("0964")
                            ||
                            value.trim().startsWith("098");
        }
    }

    private boolean isPrefixGroupTwo(String value) {
        return
                value.trim().startsWith("0941")
                        ||
                        value.trim().startsWith("0943")
                        ||
                        value.trim().startsWith("0947")
                        ||
                        value.trim().startsWith("0949")
                        ||
                        value.trim().startsWith("0973")
                        ||
                        value.trim().startsWith("0991");
    }

    private boolean isPrefixGroupThree(String value) {
        return value.trim().startsWith("0975")
                ||
                value.trim().startsWith("0976")
                ||
                value.trim().startsWith("0977")
                ||
                value.trim().startsWith("0978")
                ||
                value.trim().startsWith("0979");
    }

    private boolean isPrefixGroupFour(String value) {
        return value.trim().startsWith("0994")
                ||
                value.trim().startsWith("0995")
                ||
                value.trim().startsWith("0996")
                ||
                value.trim().startsWith("0997")
                ||
                value.trim().startsWith("0998");
    }

    private boolean isPrefixGroupFive(String value) {
        return value.trim().startsWith("0973")
                ||
                value.trim().startsWith("0991");
    }

    private boolean isPrefixGroupSix(String value) {
        return value.trim().startsWith("0949")
                ||
                value.trim().startsWith("0947");
    }

    private boolean isPrefixGroupSeven(String value) {
        return value.trim().startsWith("0986");
    }

    private boolean isPrefixGroupEight(String value) {
        return value.trim().startsWith("0934")
                ||
                value.trim().startsWith("0935")
                ||
                value.trim().startsWith("0936");
    }

    private boolean startsWith093(String value) {
        return value.trim().startsWith("093");
    }

    private boolean startsWith098(String value) {
        return value.trim().startsWith("098");
    }

    private boolean isPrefixGroupNine(String value) {
        return
                value.trim().startsWith("0969")
                        ||
                        value.trim().startsWith("0968")
                        ||
                        value.trim().startsWith("0967")
                        ||
                        value.trim().startsWith("0966")
                        ||
                        value.trim().startsWith("0965");
    }
}
