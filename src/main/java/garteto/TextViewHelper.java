package garteto;

import android.content.Context;
import android.widget.TextView;

/**
 * Prepares a text view for Myanmar text given in Unicode encoding (TextViewPlus.setMyanmarText).
 */
public class TextViewHelper {

    /** Gives the view the Unicode typeface, the one the converted text is drawn with. */
    public static void setUp(Context context, TextView view) {
        view.setTypeface(AppUtils2.getTypefaceByFlag(context, true));
    }
}
