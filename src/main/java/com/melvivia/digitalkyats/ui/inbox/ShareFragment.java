/*
 * Lets the user share the app's store link through several apps. The fragment keeps its Context
 * and Activity from onAttach, inflates its layout in onCreateView and binds seven share views in
 * onViewCreated. Clicks on any of those views reach shareTo through OnClick. shareTo builds one
 * plain-text send intent and, depending on the clicked view's id, aims it at one app package. When
 * that app is missing it opens a web share page with a percent-encoded link or shows a toast, and
 * the share button instead calls a ScreenHelper dialog.
 */
package com.melvivia.digitalkyats.ui.inbox;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ScreenHelper;

public class ShareFragment extends Fragment {

    @Bind(R.id.share_email)
    CustomTextView shareEmail;
    @Bind(R.id.share_facebook)
    CustomTextView shareFacebook;
    @Bind(R.id.share_google)
    CustomTextView shareGoogle;
    @Bind(R.id.share_linkedIn)
    CustomTextView shareLinkedIn;
    @Bind(R.id.share_twitter)
    CustomTextView shareTwitter;
    @Bind(R.id.share_whatsapp)
    CustomTextView shareWhatsApp;
    @Bind(R.id.share_button)
    CustomButton shareButton;

    /**
     * Set in onAttach; shareTo reads it for strings, toasts and the ScreenHelper call, so it
     * relies on the fragment having been attached.
     */
    Context context;
    /**
     * Stays null when the attaching context is not an Activity, and is then passed to ScreenHelper
     * as null.
     */
    Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens only once the view exists, so every bound field is null before
        // onViewCreated.
        bindViews(view);
    }


    private void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * A single handler for all seven ids; shareTo chooses what to do from view.getId().
     */
    @OnClick({(R.id.share_email), (R.id.share_facebook), (R.id.share_google), (R.id.share_linkedIn), (R.id.share_twitter), (R.id.share_whatsapp), (R.id.share_button)})
    public void OnClick(View view) {
        shareTo(view);
    }

    public void shareTo(View view) {
        String s = context.getString(R.string.hotspot_msg_new);
        // The default text is the app name, a newline and the store link. Later branches may
        // replace it, because putExtra with the same key overwrites the earlier value.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id=com.melvivia.digitalkyats");

        // Each app branch pins the intent to one package with setPackage. startActivity throws
        // ActivityNotFoundException when no installed activity in that package accepts it, and
        // that exception is what triggers the fallbacks below.
        if (view.getId() == R.id.share_facebook) {
            share.setPackage("com.facebook.katana");
            try {
                startActivity(share);
            } catch (ActivityNotFoundException e) {
                final String urlFormat = "https://www.facebook.com/sharer.php?u=%s";
                final String postUrl = "https://play.google.com/store/apps/details?id=com.melvivia.digitalkyats";
                // The link is percent-encoded so it can sit as a query value; for example,
                // encodeUrl turns "a b&c" into "a+b%26c".
                final String fullUrl = String.format(urlFormat, encodeUrl(postUrl));
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fullUrl));
                startActivity(intent);
            }
        } else if (view.getId() == R.id.share_google) {
            share.setPackage("com.google.android.apps.plus");
            try {
                startActivity(share);
            } catch (ActivityNotFoundException e) {
                final String urlFormat = "https://plus.google.com/share?text=%s";
                final String postUrl = "https://play.google.com/store/apps/details?id=com.melvivia.digitalkyats";
                final String fullUrl = String.format(urlFormat, encodeUrl(getString(R.string.app_name)) + "\n" + encodeUrl(postUrl));
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fullUrl));
                startActivity(intent);
            }
        } else if (view.getId() == R.id.share_twitter) {
            share.setPackage("com.twitter.android");
            // Replaces the default text with share_app, a newline and the encoded link.
            share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app) + "\n" + encodeUrl("https://play.google.com/store/apps/details?id=com.melvivia.digitalkyats"));
            try {
                startActivity(share);
            } catch (ActivityNotFoundException e) {
                final String urlFormat = "https://twitter.com/intent/tweet?text=%s";
                final String postUrl = "https://play.google.com/store/apps/details?id=com.melvivia.digitalkyats";
                final String fullUrl = String.format(urlFormat, encodeUrl(getString(R.string.share_app)) + "\n" + encodeUrl(postUrl));
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fullUrl));
                startActivity(intent);
            }
        } else if (view.getId() == R.id.share_whatsapp) {
            share.setPackage("com.whatsapp");
            try {
                startActivity(share);
            } catch (ActivityNotFoundException e) {
                // This branch has no web fallback, only a toast.
                AppUtils2.showCenterToast(context, getString(R.string.app_not_installed));
            }
        } else if (view.getId() == R.id.share_email) {
            share.setPackage("com.google.android.gm");
            String appName = getString(R.string.app_name);
            // Replaces the default text with a greeting, the app name, the link, and a sign-off
            // using the "names" preference, which is an empty string when unset.
            share.putExtra(Intent.EXTRA_TEXT, "Hey, \n" + appName + "\n" + "https://play.google.com/store/apps/details?id=com.melvivia.digitalkyats" + "\n\n\n" + "Thanks" + "\n" + AppPreferences.getInstance().getString("names", ""));
            try {
                startActivity(share);
            } catch (android.content.ActivityNotFoundException ex) {
                AppUtils2.showCenterToast(context, getString(R.string.app_not_installed));
            }
        } else if (view.getId() == R.id.share_linkedIn) {
            share.setPackage("com.linkedin.android");
            try {
                startActivity(share);
            } catch (ActivityNotFoundException e) {
                // Linkedin app is not installed. Start intent in browser
                final String urlFormat = "https://www.linkedin.com/shareArticle?url=%s&title=%s";
                final String postUrl = "https://play.google.com/store/apps/details?id=com.melvivia.digitalkyats";
                final String title = getString(R.string.app_name);

                // The arguments follow the format's order: the encoded link fills url and the
                // encoded app name fills title.
                final String fullUrl = String.format(urlFormat, encodeUrl(postUrl), encodeUrl(title));
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fullUrl));
                startActivity(intent);
            }
        } else if (view.getId() == R.id.share_button) {
            // The send intent built above is discarded here, and the share dialog is left to
            // ScreenHelper with the stored context and activity.
            new ScreenHelper(context, activity).showShareDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share_app, container, false);
    }

    /**
     * URLEncoder uses form encoding, so spaces become "+" and reserved characters become %XX.
     * Every Java platform must support UTF-8, so the catch is not expected to run; if it did, the
     * checked exception would be rethrown unchecked.
     */
    String encodeUrl(String url) {
        try {
            return URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException("failed to encode", e);
        }
    }


}
