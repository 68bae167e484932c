package garteto;

import com.google.myanmartools.ZawgyiDetector;

/**
 * Tells Unicode Myanmar text from Zawgyi text.
 */
public class StringUtils {
    private static final ZawgyiDetector detector = new ZawgyiDetector();

    /**
     * True unless the text is almost surely Zawgyi; text without Myanmar characters counts as
     * Unicode.
     */
    public static boolean isUnicode(String text) {
        return detector.getZawgyiProbability(text) < 0.95;
    }
}
