package garteto;

/**
 * Tells Myanmar-script names from others and lays out an address for the script it is shown in.
 */
public class NameFormatter {
    private static NameFormatter instance;

    public static synchronized NameFormatter getInstance() {
        if (instance == null) {
            instance = new NameFormatter();
        }
        return instance;
    }

    /** True when the text holds any character of the Myanmar block U+1000..U+109F. */
    public boolean isMyanmarText(String text) {
        if (text == null) return false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '\u1000' && c <= '\u109F') return true;
        }
        return false;
    }

    /** The address parts separated by the Myanmar section mark instead of commas. */
    public String formatMyanmarAddress(String address) {
        if (address == null) return "";
        return address.replace(",", "\u104A ");
    }

    /** The address parts separated by a comma and a space. */
    public String formatAddress(String address) {
        if (address == null) return "";
        return address.replace(",", ", ");
    }
}
