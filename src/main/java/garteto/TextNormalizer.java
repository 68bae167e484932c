package garteto;

import java.text.Normalizer;

/**
 * Normalizes text to Unicode composed form (NFC) before MyanmarTextConverter shifts it to the
 * private use area; in the Myanmar block this composes U+1025 U+102E into U+1026.
 */
public class TextNormalizer {

    public static String normalize(String text) {
        return text == null ? null : Normalizer.normalize(text, Normalizer.Form.NFC);
    }
}
