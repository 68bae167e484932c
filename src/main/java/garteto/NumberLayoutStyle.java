/*
 * Holds the display settings of a phone-number input layout: text, colour, icons, paddings and
 * which parts to show. Defaults come from field initializers and the constructor. readAttributes
 * then overwrites them by fixed index from a styled TypedArray, so getters report XML values only
 * after that call. Three spacing values go through toTextSizeSp, which converts pixels to scaled
 * units and clamps the result.
 */
package garteto;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import com.melvivia.digitalkyats.R;

public class NumberLayoutStyle {
    private Context context;

    /**
     * Kept when the prefix attribute is absent.
     */
    private String prefix = "09";
    private String hint = "";
    /**
     * Only showClear and showDropdown are initialised here; the constructor turns on the other
     * flags it lists, and the rest start false.
     */
    private boolean bold, showBorder, clickable, showSearch, showContacts, showCountry, showFlag, showHint, wrapText, showClear = true, showDropdown = true, enabled, uppercase, autoDismiss;
    private int textColor = Color.BLACK;
    private int qrIcon = R.drawable.off_qrscan;
    private int contactIcon = R.drawable.contact, flagIcon = R.drawable.myanmar_flag, closeIcon = R.drawable.close_cancel_gray;
    private int horizontalPadding, maxLength = 3;
    private int endPadding, startPadding, leftPadding, rightPadding, topPadding, bottomPadding, gap, iconId, dropdownOffset, spacing, bottomMargin, inputMode;
    private String mode = "default";

    /**
     * Sets the defaults that apply when readAttributes is never called.
     */
    public NumberLayoutStyle(Context context) {
        this.context = context;

//        Default values
        iconId = 0;
        dropdownOffset = 0;
        spacing = 0;
        bottomMargin = 0;
        gap = 0;
        dropdownOffset = 0;
        endPadding = 0;
        startPadding = 0;
        bottomMargin = 0;
        enabled = true;
        showDropdown = true;
        showBorder = true;
        showClear = true;
        showFlag = true;
        showCountry = true;
        showContacts = true;
        showSearch = true;

    }

    public String getMode() {
        return mode;
    }

    /**
     * When an index has no value, the show flags and enabled default to true and the other
     * booleans to false.
     */
    public void readAttributes(TypedArray typedArray) {
        showBorder = typedArray.getBoolean(17, true);
        showDropdown = typedArray.getBoolean(22, true);
        // getString returns null for an unset attribute, so mode can change from "default" to
        // null.
        mode = typedArray.getString(23);
        showClear = typedArray.getBoolean(21, true);
        showSearch = typedArray.getBoolean(17, true);
        showContacts = typedArray.getBoolean(18, true);
        showCountry = typedArray.getBoolean(19, true);
        showFlag = typedArray.getBoolean(20, true);
        clickable = typedArray.getBoolean(12, false);
        showHint = typedArray.getBoolean(24, false);

        // The hasValue checks keep the defaults "09" and "" instead of storing null.
        if (typedArray.hasValue(27)) {
            prefix = typedArray.getString(27);
        }
        if (typedArray.hasValue(31)) {
            hint = typedArray.getString(31);
        }
        textColor = typedArray.getColor(28, Color.BLACK);
        maxLength = typedArray.getInteger(29, 3);
        // These three values are read in pixels and passed through toTextSizeSp, so they end up as
        // clamped scaled units, not pixels.
        horizontalPadding = toTextSizeSp(typedArray.getDimension(32, context.getResources().getDimension(R.dimen._6sdp)));
        spacing = toTextSizeSp(typedArray.getDimension(15, context.getResources().getDimension(R.dimen._4sdp)));
        gap = toTextSizeSp(typedArray.getDimension(33, context.getResources().getDimension(R.dimen._5sdp)));
        inputMode = typedArray.getInteger(34, 0);

        // Paddings and margins stay in pixels; three default to a resource size and the rest to 0.
        topPadding = typedArray.getDimensionPixelOffset(1, context.getResources().getDimensionPixelSize(R.dimen._35sdp));
        rightPadding = typedArray.getDimensionPixelOffset(4, context.getResources().getDimensionPixelSize(R.dimen._35sdp));
        leftPadding = typedArray.getDimensionPixelOffset(7, context.getResources().getDimensionPixelSize(R.dimen._35sdp));
        endPadding = typedArray.getDimensionPixelOffset(3, 0);
        bottomPadding = typedArray.getDimensionPixelOffset(16, 0);
        startPadding = typedArray.getDimensionPixelOffset(6, 0);
        bottomMargin = typedArray.getDimensionPixelOffset(9, 0);
        dropdownOffset = typedArray.getDimensionPixelOffset(26, 0);

        // 0 means no icon resource was given.
        iconId = typedArray.getResourceId(0, 0);
        contactIcon = typedArray.getResourceId(2, R.drawable.contact);
        qrIcon = typedArray.getResourceId(2, R.drawable.qr_scan_qr);
        flagIcon = typedArray.getResourceId(5, R.drawable.myanmar_flag);
        closeIcon = typedArray.getResourceId(8, R.drawable.close_cancel_gray);
        bold = typedArray.getBoolean(11, false);
        uppercase = typedArray.getBoolean(13, false);
        wrapText = typedArray.getBoolean(14, false);
        autoDismiss = typedArray.getBoolean(10, false);

        enabled = typedArray.getBoolean(25, true);
    }

    /**
     * Divides pixels by scaledDensity and truncates, then replaces out-of-range results: under 8
     * becomes 15 and over 25 becomes 23. Example at scaledDensity 3: 12 px gives 4, then 15; 48 px
     * gives 16, which is kept; 90 px gives 30, then 23.
     */
    public int toTextSizeSp(float value) {
        int size = (int) (value / context.getResources().getDisplayMetrics().scaledDensity);
        if (size < 8) {
            size = 15;
        } else if (size > 25) {
            size = 23;
        }
        return size;
    }

    String getPrefix() {
        return prefix;
    }

    String getHint() {
        return hint;
    }

    public boolean isShowSearch() {
        return showSearch;
    }

    boolean isShowContacts() {
        return showContacts;
    }

    boolean isShowCountry() {
        return showCountry;
    }

    boolean isShowFlag() {
        return showFlag;
    }

    boolean isShowHint() {
        return showHint;
    }


    public int getTextColor() {
        return textColor;
    }


    public int getHorizontalPadding() {
        return horizontalPadding;
    }

    int getEndPadding() {
        return endPadding;
    }


    int getStartPadding() {
        return startPadding;
    }

    int getBottomMargin() {
        return bottomMargin;
    }


    int getGap() {
        return gap;
    }

    int getTopPadding() {
        return topPadding;
    }

    int getLeftPadding() {
        return leftPadding;
    }

    int getRightPadding() {
        return rightPadding;
    }

    int getContactIcon() {
        return contactIcon;
    }

    int getQrIcon() {
        return qrIcon;
    }

    int getCloseIcon() {
        return closeIcon;
    }

    int getFlagIcon() {
        return flagIcon;
    }



    public boolean isBold() {
        return bold;
    }

    public boolean isShowClear() {
        return showClear;
    }

    public boolean isShowBorder() {
        return showBorder;
    }


    public boolean isShowDropdown() {
        return showDropdown;
    }

    public boolean isUppercase() {
        return uppercase;
    }


    public int getSpacing() {
        return spacing;
    }


    public boolean isWrapText() {
        return wrapText;
    }


    public boolean isClickable() {
        return clickable;
    }


    int getDropdownOffset() {
        return dropdownOffset;
    }


    public int getIconId() {
        return iconId;
    }

    boolean isEnabled() {
        return enabled;
    }
}
