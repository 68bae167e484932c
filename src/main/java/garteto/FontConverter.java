package garteto;

import com.google.myanmartools.TransliterateU2Z;
import com.google.myanmartools.TransliterateZ2U;

/**
 * Converts Myanmar text between the Zawgyi and Unicode encodings.
 */
public class FontConverter {
    private static final TransliterateZ2U zawgyiToUnicode = new TransliterateZ2U("Zawgyi to Unicode");
    private static final TransliterateU2Z unicodeToZawgyi = new TransliterateU2Z("Unicode to Zawgyi");

    public static String convertToUnicode(String text) {
        return zawgyiToUnicode.convert(text);
    }

    public static String convertToZawgyi(String text) {
        return unicodeToZawgyi.convert(text);
    }
}
