/*
 * Bottom sheet telling the user that a contact is not registered and offering to invite them.
 * newInstance stores the contact under AppConstants2.CONTACT. onCreateView binds the views through
 * ButterKnife. onViewCreated fills the title and invite text from format strings with that
 * contact. A tap on the invite row dismisses the sheet and calls shareTo. shareTo builds one
 * plain-text send intent and, depending on the id, aims it at an app package or opens the app's
 * share dialog.
 */
package com.melvivia.digitalkyats.updateProfile.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import garteto.AppConstants2;
import garteto.ScreenHelper;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;

public class NotRegisteredAlert extends BottomSheetDialogFragment implements View.OnClickListener, ApiUrls {

    @Bind(R.id.iv_close)
    AppCompatImageView iv_close;
    @Bind(R.id.tv_invite)
    CustomTextView tv_invite;
    @Bind(R.id.tv_title)
    CustomTextView tv_title;
    @Bind(R.id.ll_invite)
    LinearLayout ll_invite;
    /**
     * Time of the last accepted tap, used for the one-second tap filter.
     */
    private long lastClickTime = 0;

     /**
      * The String is stored with putSerializable and read back with getString, which works because
      * the stored object is a String.
      */
     public static NotRegisteredAlert newInstance(String contact) {
        Bundle args = new Bundle();
        NotRegisteredAlert fragment = new NotRegisteredAlert();
        args.putSerializable(AppConstants2.CONTACT, contact);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because the style takes effect when the dialog is created, which happens
        // after this.
        setStyle(STYLE_NORMAL, R.style.MyAlertDialogStyleNew);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Once the dialog is showing, its window is stretched to fill the screen in both
        // directions.
        if (getDialog().getWindow() != null)
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.not_registered_layout, container, false);
        // Binding before the view is returned means the annotated fields are set when
        // onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an activity or arguments no listeners are attached, so the sheet shows only the
        // layout's default text and taps do nothing.
        if (getActivity() == null || getArguments() == null) {
            return;
        }

        iv_close.setOnClickListener(this);
        ll_invite.setOnClickListener(this);

        // The contact fills the format placeholder; if it is absent or null, an empty string is
        // used instead.
        String title = String.format(getString(R.string.not_registered), getArguments().getString(AppConstants2.CONTACT, ""));

        tv_title.setText(title);

        String desc = String.format(getString(R.string.invite_non_registered), getArguments().getString(AppConstants2.CONTACT, ""));

        tv_invite.setText(desc);

     }

    @Override
    public void onClick(View v) {
        if (getActivity() == null || getArguments() == null)
            return;
        // Ignore taps that follow the previous one within a second
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
            return;
        lastClickTime = SystemClock.elapsedRealtime();
        // Only one id can match, so at most one of these two branches runs per tap.
        if (v.getId() == R.id.iv_close)
            dismiss();

        if (v.getId() == R.id.ll_invite) {
            dismiss();
            // Only share_button is passed from here, so the invite always opens the share dialog
            // rather than a single app.
            shareTo(R.id.share_button);
        }
    }


    /**
     * Each id chooses a target package. If startActivity throws ActivityNotFoundException because
     * that app is absent, four branches open a web share address with URL-encoded parameters in a
     * browser and two show an app-not-installed toast. An id that matches no branch does nothing.
     */
    public void shareTo(int id) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
        // The default text is the app name and the store link on two lines; the Twitter and email
        // branches replace it.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + "\n" +
                "https://play.google.com/store/apps/details?id=com.melvivia.digitalkyats");
        if (id == R.id.share_facebook) {
            intent.setPackage("com.facebook.katana");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                String sharerUrl1 = String.format("https://www.facebook.com/sharer.php?u=%s",
                        AppUtils2.encodeComment("https://play.google.com/store/apps/details?id=com.melvivia.digitalkyats"));
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl1));
                startActivity(browserIntent);
            }
        } else if (id == R.id.share_google) {
            intent.setPackage("com.google.android.apps.plus");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                String sharerUrl = String.format("https://plus.google.com/share?text=%s",
                        AppUtils2.encodeComment(getString(R.string.app_name)) + "\n" +
                                AppUtils2.encodeComment("https://play.google.com/store/apps/details?id=com.melvivia.digitalkyats"));
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
                startActivity(browserIntent);
            }
        } else if (id == R.id.share_twitter) {
            intent.setPackage("com.twitter.android");
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app) + "\n" +
                    AppUtils2.encodeComment("https://play.google.com/store/apps/details?id=com.melvivia.digitalkyats"));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {

                String sharerUrl2 = String.format("https://twitter.com/intent/tweet?text=%s",
                        AppUtils2.encodeComment(getString(R.string.share_app)) + "\n" +
                                AppUtils2.encodeComment("https://play.google.com/store/apps/details?id=com.melvivia.digitalkyats"));
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl2));
                startActivity(browserIntent);
            }
        } else if (id == R.id.share_whatsapp) {
            intent.setPackage("com.whatsapp");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                AppUtils2.showToast((Context) getActivity(), getString(R.string.app_not_installed));
            }
        } else if (id == R.id.share_email) {
            intent.setPackage("com.google.android.gm");
            String appName = getString(R.string.app_name);
            // The mail body ends with the "names" preference as a signature, which is empty when
            // unset.
            intent.putExtra(Intent.EXTRA_TEXT, "Hey, " + "\n" +
                    appName + "\n" +
                    "https://play.google.com/store/apps/details?id=com.melvivia.digitalkyats" +
                    "\n\n\nThanks\n" + AppPreferences.getInstance().get("names", ""));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                AppUtils2.showToast((Context) getActivity(), getString(R.string.app_not_installed));

            }
        } else if (id == R.id.share_linkedIn) {
            intent.setPackage("com.linkedin.android");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                String sharerUrl2 = String.format("https://www.linkedin.com/shareArticle?url=%s&title=%s",
                        AppUtils2.encodeComment("https://play.google.com/store/apps/details?id=com.melvivia.digitalkyats"),
                        AppUtils2.encodeComment(getString(R.string.app_name)));
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl2));
                startActivity(browserIntent);
            }
        } else if (id == R.id.share_button) {
            // This branch ignores the prepared intent and shows ScreenHelper's share dialog
            // instead.
            new ScreenHelper(getActivity(), getActivity())
                    .showShareDialog();
        }
    }

   }
