package garteto;

import com.melvivia.digitalkyats.utils.circularCamera.AspectRatio;

/**
 * Camera preview defaults.
 */
public class Constants {

    /** The preview's default ratio, 4:3, taken when a camera offers it. */
    public static final AspectRatio D4x3 = AspectRatio.of(4, 3);
}
