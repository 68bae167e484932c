package garteto;

/**
 * Picks the Myanmar script for a text and converts text to it: the "alternate" font is the Unicode
 * one (AppUtils2.getTypefaceByFlag(context, true)), the default one is Zawgyi.
 */
public class TextHelper {
    private static TextHelper instance;

    public static TextHelper getInstance() {
        if (instance == null) {
            instance = new TextHelper();
        }
        return instance;
    }

    /** True when the text is Unicode, so it is shown in the Unicode font. */
    public boolean usesAlternateFont(String text) {
        return StringUtils.isUnicode(text);
    }

    public String toAlternateFont(String text) {
        return FontConverter.convertToUnicode(text);
    }

    public String toDefaultFont(String text) {
        return FontConverter.convertToZawgyi(text);
    }
}
