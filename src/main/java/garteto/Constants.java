package garteto;

import com.melvivia.digitalkyats.utils.circularCamera.AspectRatio;

/** Camera constants: the preview's default aspect ratio. */
public class Constants {
    public static final AspectRatio D4x3 = AspectRatio.of(4, 3);
}
