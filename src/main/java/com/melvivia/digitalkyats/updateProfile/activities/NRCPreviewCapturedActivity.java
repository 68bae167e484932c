package com.melvivia.digitalkyats.updateProfile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.melvivia.digitalkyats.R;

import garteto.AppConstants2;
import garteto.DocumentType;

/**
 * Attaches one side of the NRC card or passport (SignUpIdProof, request code 600). "name"
 * PERSONAL_ID_PROOF_1 replaces the front (main page), PERSONAL_ID_PROOF_2 the back (validity page);
 * the uploaded URL goes back with the other side unchanged under EXTRA_FRONT_IMAGE and
 * EXTRA_BACK_IMAGE, result 601. No card details are scanned here, so EXTRA_FRONT_DETAILS and
 * EXTRA_BACK_DETAILS are not sent.
 */
public class NRCPreviewCapturedActivity extends ImagePreviewCapturedActivity {

    private boolean front;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        front = DocumentType.PERSONAL_ID_PROOF_1.name().equals(getIntent().getStringExtra("name"));
        boolean passport = getIntent().getBooleanExtra(AppConstants2.EXTRA_IS_PASSPORT, false);
        ((TextView) findViewById(R.id.preview_title)).setText(passport ? R.string.take_passport_photo : R.string.take_nrc_photo);
        ((TextView) findViewById(R.id.preview_description)).setText(front ? R.string.main_page : R.string.validity_page);
        showCurrent(getIntent().getStringExtra(front ? AppConstants2.EXTRA_FRONT_IMAGE : AppConstants2.EXTRA_BACK_IMAGE));
    }

    @Override
    protected void onUploaded(String url) {
        String frontImage = front ? url : getIntent().getStringExtra(AppConstants2.EXTRA_FRONT_IMAGE);
        String backImage = front ? getIntent().getStringExtra(AppConstants2.EXTRA_BACK_IMAGE) : url;
        setResult(601, new Intent().putExtra("name", getIntent().getStringExtra("name"))
                .putExtra(AppConstants2.EXTRA_FRONT_IMAGE, frontImage == null ? "" : frontImage)
                .putExtra(AppConstants2.EXTRA_BACK_IMAGE, backImage == null ? "" : backImage));
        finish();
    }
}
