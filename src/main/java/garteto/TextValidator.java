package garteto;

/**
 * Checks a value before it is shown or parsed.
 */
public class TextValidator {
    public static boolean isValid(String text) {
        return text != null && !text.trim().isEmpty();
    }

    public static boolean isValid(int value) {
        return value > 0;
    }

    public static boolean isValid(double value) {
        return value > 0;
    }

    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }

    /**
     * True when the text parses as a number, so Double.parseDouble and Float.parseFloat accept it.
     */
    public static boolean isValidNumber(String text) {
        if (!isValid(text)) {
            return false;
        }
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
