package com.melvivia.digitalkyats.audioqr.fragments;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * The insta-pay confirmation step. InstaPaymentActivity hosts it under the "QRPay" tag, next to
 * QRPaymentFragment, and removes it on back; the host gets its interactions through
 * OnFragmentQRInteractionListener.
 */
public class QRConfirmationFragment extends Fragment {

    private OnFragmentQRInteractionListener mListener;

    public QRConfirmationFragment() {
        // Required empty public constructor
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * The host activity must implement OnFragmentQRInteractionListener, or attaching throws.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentQRInteractionListener) {
            mListener = (OnFragmentQRInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentQRInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentQRInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
