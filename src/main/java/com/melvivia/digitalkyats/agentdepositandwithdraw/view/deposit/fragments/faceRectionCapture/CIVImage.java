package com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.faceRectionCapture;

import android.content.Context;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The face capture card's round picture: the placeholder, then each camera frame, then the photo.
 */
public class CIVImage extends CircleImageView {

    public CIVImage(Context context) {
        super(context);
    }
}
