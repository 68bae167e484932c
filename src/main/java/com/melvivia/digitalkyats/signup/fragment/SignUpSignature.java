package com.melvivia.digitalkyats.signup.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.signup.BaseFragment;

import garteto.EditTextUtils;
import garteto.RequestOrigin;
import garteto.StringHolder;
import garteto.ValueWriter;

/**
 * Signature section of the sign-up form. A tap asks the host for the signature pad
 * (SelectSignaturePadFragment); the pad the host gets back through commitValue comes here through
 * SignUpMainView.setSignatureValue, and its transparent bitmap is kept as Base64 PNG.
 */
public class SignUpSignature extends BaseFragment implements View.OnClickListener {

    private ImageView signatureImage;
    private boolean signed;
    private final StringHolder signatureResult = new StringHolder();
    private ValueWriter listener;

    public static SignUpSignature newInstance(int accountType) {
        Bundle args = new Bundle();
        args.putInt("accountType", accountType);
        SignUpSignature fragment = new SignUpSignature();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ValueWriter, or attaching throws ClassCastException.
        listener = (ValueWriter) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.signup_signature, container, false);
        signatureImage = view.findViewById(R.id.signature_image);
        view.findViewById(R.id.signature_linear).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        listener.peekValue(RequestOrigin.FROM_SIGN_UP_SIGNATURE.ordinal());
    }

    /** item is the SignaturePad the pad screen hands over on Set. */
    public <T> void showSignature(T item) {
        if (getActivity() == null || !(item instanceof SignaturePad)) return;
        Bitmap bitmap = ((SignaturePad) item).getTransparentSignatureBitmap();
        signatureImage.setImageBitmap(bitmap);
        signatureResult.setValue(EditTextUtils.encodeBitmapToBase64(bitmap));
        signed = true;
    }

    public boolean hasSignature() {
        return signed;
    }

    /** "" when a signature is present, else the message asking for one. */
    public String getValidationError() {
        return signed ? "" : getResources().getString(R.string.error_enter_signature) + "\n";
    }

    public StringHolder getSignatureResult() {
        return signatureResult;
    }
}
