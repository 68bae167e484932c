/*
 * Converts Myanmar text for display in Android views. convertText rewrites a string by one of two
 * methods, optionally runs TextNormalizer.normalize, and optionally shifts Myanmar block
 * characters U+1000–U+109F into the private use area U+E000–U+E09F by adding 0xD000.
 * decodeViewText reverses that shift for text read back from a TextView. Method 0
 * (substituteSequences) looks up pairs in two parallel static tables. Method 1 (normalizeShaping)
 * applies fixed replacements, then several single-pass state machines that swap characters for
 * alternate forms and move signs in front of their main consonant.
 */
package garteto;

import android.view.View;
import android.widget.TextView;

public class MyanmarTextConverter {
    /**
     * Parallel to toSequences: entry i here is replaced by entry i there. Both arrays must keep
     * the same length, because substituteSequences indexes this array by the other's length.
     */
    private static String[] fromSequences = {"\u1014\u1039\u1094","\u1014\u1039\u1094","\u1039","\u103a","\u103b","\u103c","\u103d","\u105a","\u1065","\u1066","\u1067","\u1068","\u1069","\u106a","\u106b","\u106c","\u106d","\u106e","\u106f","\u1070","\u1071","\u1072","\u1073","\u1074","\u1075","\u1076","\u1077","\u1078","\u1079","\u107a","\u107b","\u107c","\u107d","\u107e","\u107f","\u1080","\u1081","\u1082","\u1083","\u1084","\u1085","\u1086","\u1087","\u1088","\u1089","\u108a","\u108b","\u108c","\u108d","\u108e","\u108f","\u1091","\u1092","\u1094","\u1095","\u1096","\u1097","\u103c\u107d","\u103d\u107d","\u1090","\u106b","\u1091"};
    /**
     * Replacement strings, one for each fromSequences entry. Some targets hold several characters,
     * so the output can be longer than the input.
     */
    private static String[] toSequences = {"\u1014\u103a\u1037","\u1014\u1037\u103a","\u103a","\u1080","\u1085","\u108d","\u1090","\u102b\u1057","\u1068","\u1069","\u1069","\u106a","\u106b","\u106c","\u106d","\u106e","\u1070","\u100d\u1072","\u1073\u1072\u1073","\u1074","\u1075","\u1075","\u1077","\u1077","\u1078","\u1079","\u107a","\u107b","\u107c","\u107d","\u107e","\u107f","\u1080","\u1084","\u1085","\u1084","\u1085","\u1084","\u1085","\u1084","\u108c","\u108f","\u1091","\u1092","\u1090\u1090\u1034","\u108e","\u1065","\u1066","\u1067","\u1035","\u1059","\u100f\u1071","\u1058","\u1094","\u1095","\u1076","\u100b\u106e","\u1081","\u1082","\u101b","\u100a","\u100f\u1071"};
    /**
     * Returns null for any view that is not a TextView. Otherwise it copies the text char by char,
     * moving U+E000–U+E09F down by 0xD000, so U+E031 becomes U+1031. This is the inverse of
     * encodeToPrivateUse.
     */
    public static CharSequence decodeViewText(View v) {
        StringBuilder builder = new StringBuilder();
        if(v instanceof TextView) {
            String originalText = ((TextView) v).getText().toString();
            for (int i = 0; i < originalText.length(); i++) {
                // Both bounds are inclusive, matching the 0x1000–0x109F range that
                // encodeToPrivateUse shifts up. Anything outside it passes through unchanged.
                if (originalText.charAt(i) < 0xE000 || originalText.charAt(i) > 0xE09F) {
                    builder.append(originalText.charAt(i));
                } else {
                    //Shift private use characters back into the Myanmar block
                    builder.append((char) (originalText.charAt(i) - 0xD000));
                }
            }
            return builder.toString();
        }
        else {
            return null;
        }
    }

    /**
     * The steps run in a fixed order: rewrite by method, then normalize, then encode. Encoding
     * comes last because both rewrite methods match Myanmar block characters, and encoding moves
     * them out of that block. A method other than 0 or 1 skips the rewrite, so convertText(s, 2,
     * false, false) returns s unchanged.
     */
    public static String convertText(String originalText, int method, boolean enableEncode, boolean enableNormalize) {
        switch (method) {
            case 0:
                originalText = substituteSequences(originalText);
                break;
            case 1:
                originalText = normalizeShaping(originalText);
                break;
        }
        if(enableNormalize) {
            originalText = TextNormalizer.normalize(originalText);
        }
        return (enableEncode) ? encodeToPrivateUse(originalText) : originalText;
    }

    /**
     * Example: U+1000 becomes U+E000 and U+109F becomes U+E09F, while ASCII and anything above
     * 0x109F is copied as is. It works on single UTF-16 chars, and surrogate halves lie outside
     * the range, so they are untouched.
     */
    public static String encodeToPrivateUse(String originalText) {
        StringBuilder builder = new StringBuilder();

        for(int i=0; i<originalText.length(); i++) {
            if(originalText.charAt(i) < 0x1000 || originalText.charAt(i) > 0x109F) {
                builder.append(originalText.charAt(i));
            }
            else {
                //Shift Myanmar block characters into the private use area
                builder.append((char)(originalText.charAt(i) + 0xD000));
            }
        }

        return builder.toString();
    }

    //Convert character sequences, method 0
    public static String substituteSequences(String originalText) {
        // Runs from the last entry down to index 0, so later entries are applied first and their
        // output can be matched again by earlier ones. Each replace covers every occurrence, so
        // reordering the arrays changes the result.
        for(int i=toSequences.length-1; i>=0; i--) {
            originalText = originalText.replace(fromSequences[i], toSequences[i]);
        }
        return originalText;
    }

    //Convert character sequences and reorder characters, method 1
    public static String normalizeShaping(String originalText) {
        // The order of these fixed replacements matters: a longer sequence is rewritten before a
        // shorter one it contains. For example, U+100F U+1039 U+100F is handled before U+1039
        // U+100F, so the three-char form is not split.
        originalText = originalText.replace("\u1004\u103A\u1039","\u1064");

        //Replace stacked consonant pairs with single codes
        originalText = originalText.replace("\u1039\u1000","\u1060");
        originalText = originalText.replace("\u1039\u1001","\u1061");
        originalText = originalText.replace("\u1039\u1002","\u1062");
        originalText = originalText.replace("\u1039\u1003","\u1063");
        originalText = originalText.replace("\u1039\u1005","\u1068");
        originalText = originalText.replace("\u1039\u1006","\u1069");
        originalText = originalText.replace("\u1039\u1007","\u106A");
        originalText = originalText.replace("\u1039\u1008","\u106B");
        originalText = originalText.replace("\u100F\u1039\u100F","\u100F\u1074\u200B");
        originalText = originalText.replace("\u1039\u100F","\u1074");
        originalText = originalText.replace("\u1039\u1010","\u1075");
        originalText = originalText.replace("\u1039\u1011","\u1077");
        originalText = originalText.replace("\u1039\u1012","\u1078");
        originalText = originalText.replace("\u1039\u1013","\u1079");
        originalText = originalText.replace("\u1039\u1014","\u107A");
        originalText = originalText.replace("\u1039\u1015","\u107B");
        originalText = originalText.replace("\u1039\u1016","\u107C");
        originalText = originalText.replace("\u1039\u1017","\u107D");
        originalText = originalText.replace("\u1039\u1018","\u107E");
        originalText = originalText.replace("\u1039\u1019","\u107F");
        // The three-char medial combinations come first, so U+103B U+103D U+103E becomes the
        // single U+1083 rather than U+1081 followed by a leftover U+103E.
        originalText = originalText.replace("\u103B\u103D\u103E","\u1083");
        originalText = originalText.replace("\u103C\u103D\u103E","\u1085x\u108E");
        originalText = originalText.replace("\u103B\u103D","\u1081");
        originalText = originalText.replace("\u103C\u103D","\u1085x\u108D");
        originalText = originalText.replace("\u103B\u103E","\u1082");
        originalText = originalText.replace("\u103C\u103E","\u1085x\u1091");
        originalText = originalText.replace("\u103D\u103E","\u108E");

        originalText = originalText.replace("\u100C\u1039\u100C","\u1058");
        originalText = originalText.replace("\u100F\u1039\u100D","\u100F\u200B\u1071");
        originalText = originalText.replace("\u100F\u1039\u100B","\u100F\u200B\u106E");
        originalText = originalText.replace("\u100F\u1039\u100C","\u100F\u200B\u1070");
        originalText = originalText.replace("\u100F\u1039\u100E","\u100F\u200B\u1073");
        originalText = originalText.replace("\u100D\u1039\u100E","\u100E\u200B\u1072");
        originalText = originalText.replace("\u100D\u1039\u100D","\u100D\u200B\u106E");
        originalText = originalText.replace("\u100B\u1039\u100B","\u100B\u200B\u106E");
        originalText = originalText.replace("\u1007\u1039\u1009","\u1025\u200B\u107C");
        // Deletes every remaining U+1039 U+1009 pair. The preceding replace has already turned the
        // U+1007 U+1039 U+1009 triple into its own target, so that case is kept.
        originalText = originalText.replace("\u1039\u1009","");
        originalText = originalText.replace("\u1039\u100B","\u106E");
        originalText = originalText.replace("\u1039\u100C","\u1070");
        originalText = originalText.replace("\u1039\u100D","\u1071");
        originalText = originalText.replace("\u1039\u103E","\u1073");
        originalText = originalText.replace("\u1039\u100F","\u1074");
        originalText = originalText.replace("\u102B\u103A","\u102B\u1057");
        originalText = originalText.replace("\u1009\u103A","\u1025\u200B\u103A");

        // Characters that put the first pass into mode 1, after which U+102F and U+1030 take their
        // alternate forms.
        char[] OneZeroThirtyOneZeroZero = { (char)0x1025, (char)0x100A, (char)0x103B, (char)0x103C, (char)0x103D, (char)0x103E, (char)0x1039};
        StringBuilder stringBuilder04 = new StringBuilder();
        int textMode = 0;
        // A consonant sets mode 1 only while mode is still 2 from an earlier U+1039; otherwise a
        // consonant resets the mode to 0. Example: U+1000 U+103B U+102F enters mode 1 at U+103B,
        // so U+102F is output as U+1033.
        for (int i = 0; i < originalText.length(); i++) {
            char currentChar = originalText.charAt(i);
            //Possible Values:  2: Subscript Mode, 1: Marked Mode, 0:  Plain Mode
            if(currentChar >= '\u1000' && currentChar <= '\u1021') {
                //A consonant following a subscript marker stays marked
                if (textMode == 2) {
                    textMode = 1;
                }
                else {
                    textMode = 0;
                }
            }
            if(currentChar == '\u1039') {
                //Set state to subscript
                textMode = 2;
            }
            else if(containsChar(OneZeroThirtyOneZeroZero, currentChar)) {
                textMode = 1;
            }

            //In marked mode, swap the vowel signs for their alternate forms
            if(textMode == 1 && currentChar == '\u102F') {
                currentChar = '\u1033';
            }

            if(textMode == 1 && currentChar == '\u1030') {
                currentChar = '\u1034';
            }

            stringBuilder04.append(currentChar);
        }
        originalText = stringBuilder04.toString();

        // Characters that put the second pass into mode 1, so a later U+1037 is written as U+1094.
        char[] OneZeroThirtyOneZeroZeroZero = { (char)0x1080, (char)0x108D, (char)0x1090, (char)0x102F, (char)0x1030, (char)0x1014, (char)0x1085};
        StringBuilder stringBuilder05 = new StringBuilder();
        textMode = 0;
        // Mode 1 set by U+1014 or a listed character lasts until a consonant other than U+1014
        // appears. Example: U+1014 U+1037 gives U+1014 U+1094, while U+1000 U+1037 is unchanged.
        for (int i = 0; i < originalText.length(); i++) {
            char currentChar = originalText.charAt(i);
            //Possible Values:  1: Marked Mode, 0:  Plain Mode
            if(currentChar >= '\u1000' && currentChar <= '\u1021') {
                if (currentChar == '\u1014') {
                    textMode = 1;
                }
                else {
                    textMode = 0;
                }
            }
            if(containsChar(OneZeroThirtyOneZeroZeroZero, currentChar)) {
                textMode = 1;
            }

            //In marked mode, the dot below takes its alternate form
            if(textMode == 1 && currentChar == '\u1037') {
                currentChar = '\u1094';
            }

            stringBuilder05.append(currentChar);
        }
        originalText = stringBuilder05.toString();

        StringBuilder stringBuilder06 = new StringBuilder();
        textMode = 0;
        // Each iteration adds exactly one char, so the builder has length i before step i. The
        // index i saved for a consonant is therefore that consonant's position in the output, and
        // inserting there puts a char directly before it.
        int mainConsonantIndex = 0;
        for (int i = 0; i < originalText.length(); i++) {
            //Possible Values:  2: Subscript Mode, 0:  Plain Mode
            if(originalText.charAt(i) >= '\u1000' && originalText.charAt(i) <= '\u1021') {
                if (textMode == 2) {
                    textMode = 0;
                }
                else {
                    textMode = 0;
                    //Remember where the main (non-subscript) consonant is
                    mainConsonantIndex = i;
                }
            }
            if(originalText.charAt(i) == '\u1039') {
                //Set state to subscript
                textMode = 2;
            }

            // Example: U+1000 U+1031 is output as U+1031 U+1000. Before any consonant the index is
            // 0, so a leading U+1031 stays at the start.
            if(originalText.charAt(i) == '\u1031') {
                //Move the vowel sign in front of the main consonant
                stringBuilder06.insert(mainConsonantIndex, originalText.charAt(i));
            }
            else {
                stringBuilder06.append(originalText.charAt(i));
            }
        }
        originalText = stringBuilder06.toString();

        // Consonants after which U+103C is output as U+1084.
        char[] OneZeroThirtyOneZeroZeroZeroZero = { (char)0x1000, (char)0x1003, (char)0x1006, (char)0x100F, (char)0x1010, (char)0x1011, (char)0x1018, (char)0x101C, (char)0x101E, (char)0x101F};
        StringBuilder stringBuilder07 = new StringBuilder();
        textMode = 0;
        // Only a listed consonant sets the mode, and any other consonant clears it. So U+1000
        // U+103C becomes U+1000 U+1084, while U+1001 U+103C is unchanged.
        for (int i = 0; i < originalText.length(); i++) {
            char currentChar = originalText.charAt(i);
            //Possible Values:  1: Marked Consonant, 0:  Plain Mode
            if(containsChar(OneZeroThirtyOneZeroZeroZeroZero, currentChar)) {
                textMode = 1;
            }
            else if(currentChar >= '\u1000' && currentChar <= '\u1021') {
                textMode = 0;
            }

            //After a marked consonant, the medial takes its alternate form
            if(textMode == 1 && currentChar == '\u103C') {
                currentChar = '\u1084';
            }

            stringBuilder07.append(currentChar);
        }
        originalText = stringBuilder07.toString();

        StringBuilder stringBuilder08 = new StringBuilder();
        textMode = 0;
        mainConsonantIndex = 0;
        // Repeats the reordering of the earlier pass for U+103C and U+1084. Because U+1031 was
        // moved first, it stays in front: U+1031 U+1000 U+103C becomes U+1031 U+103C U+1000.
        for (int i = 0; i < originalText.length(); i++) {
            //Possible Values:  2: Subscript Mode, 0:  Plain Mode
            if(originalText.charAt(i) >= '\u1000' && originalText.charAt(i) <= '\u1021') {
                if (textMode == 2) {
                    textMode = 0;
                }
                else {
                    textMode = 0;
                    //Remember where the main (non-subscript) consonant is
                    mainConsonantIndex = i;
                }
            }
            if(originalText.charAt(i) == '\u1039') {
                //Set state to subscript
                textMode = 2;
            }

            //Move the medial in front of the main consonant
            if(originalText.charAt(i) == '\u103C') {
                stringBuilder08.insert(mainConsonantIndex, originalText.charAt(i));
            }
            else if(originalText.charAt(i) == '\u1084') {
                stringBuilder08.insert(mainConsonantIndex, '\u1084');
            }
            else {
                stringBuilder08.append(originalText.charAt(i));
            }
        }
        originalText = stringBuilder08.toString();

        StringBuilder stringBuilder09 = new StringBuilder();
        textMode = 0;
        // U+1064 is dropped where it appears and re-emitted right after the next consonant; if no
        // consonant follows, it is not written at all. Example: U+1064 U+1000 becomes U+1000
        // U+1064.
        for (int i = 0; i < originalText.length(); i++) {
            char currentChar = originalText.charAt(i);
            //Hold back the combined mark and put it after the next consonant
            if(currentChar == '\u1064') {
                textMode = 1;
            }
            else {
                stringBuilder09.append(currentChar);
            }
            if(textMode == 1 && currentChar >= '\u1000' && currentChar <= '\u1021') {
                stringBuilder09.append('\u1064');
                textMode = 0;
            }
        }
        originalText = stringBuilder09.toString();

        // These merges come after the move above, so U+1064 now sits next to the vowel sign it
        // combines with. Example: U+1064 U+1000 U+102D becomes U+1000 U+1064 U+102D, then U+1000
        // U+1065.
        originalText = originalText.replace("\u1064\u102D", "\u1065");
        originalText = originalText.replace("\u1064\u102E", "\u1066");
        originalText = originalText.replace("\u1064\u1036", "\u1067");
        originalText = originalText.replace("\u102D\u1036", "\u1035");

        // Marks that, when they follow a U+1014 before the next consonant, turn that U+1014 into
        // U+1059.
        char[] OneZeroThirtyOneZeroThirtyOne = { (char)0x102F, (char)0x1030, (char)0x103B, (char)0x1081, (char)0x1083, (char)0x1082, (char)0x103D, (char)0x108E, (char)0x103E};
        StringBuilder stringBuilder10 = new StringBuilder();
        textMode = 0;
        //Index of a pending consonant to replace, or -1 when there is none
        int substitutionMode = -1;
        // The builder position of a U+1014 is saved, and it is rewritten in place if a listed mark
        // appears before another consonant. Example: U+1014 U+102F becomes U+1059 U+102F, while
        // U+1014 U+102D stays.
        for (int i = 0; i < originalText.length(); i++)
        {
            char currentChar = originalText.charAt(i);
            if(currentChar >= '\u1000' && currentChar <= '\u1021') {
                textMode = 0;
                substitutionMode = -1;
            }
            if(currentChar == '\u1084' || currentChar == '\u103C') {
                textMode = 1;
            }
            if(currentChar == '\u1014') {
                if (textMode != 0) {
                    currentChar = '\u1059';
                }
                else {
                    substitutionMode = i;
                }
            }
            if(containsChar(OneZeroThirtyOneZeroThirtyOne, currentChar)){
                //A following lower mark switches the pending consonant to its alternate form
                if(substitutionMode != -1) {
                    // The builder length equals the input index throughout this pass, so the saved
                    // index still points at that U+1014.
                    stringBuilder10.setCharAt(substitutionMode, '\u1059');
                    substitutionMode = -1;
                }
            }
            stringBuilder10.append(currentChar);
        }
        originalText = stringBuilder10.toString();

        return originalText;
    }

    /**
     * Linear scan over the array; returns false for an empty array.
     */
    private static boolean containsChar( char[] s, char search) {
        for (int i=0; i<s.length; i++) {
            if (s[i] == search) {
                return true;
            }
        }
        return false;
    }
}
