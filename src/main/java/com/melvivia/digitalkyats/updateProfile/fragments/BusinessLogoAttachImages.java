/*
 * Shows a business's logo and up to three shop images with their verification status, and turns
 * taps into callbacks on the hosting activity. onAttach casts the host to EventTracker, and
 * newInstance packs a status code and four image URLs into the arguments. After the layout is
 * inflated and bound, showStatus feeds each URL through loadImage, then sets the status text and
 * wires the click listeners. loadImage cleans each URL, keeps it in one of four slot fields and
 * loads it with Glide. onClick reads those slot fields back, so a slot whose argument was empty
 * reports an empty string.
 */
package com.melvivia.digitalkyats.updateProfile.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;

import garteto.AppConstants;
import garteto.AppUtils2;
import garteto.DocumentType;
import garteto.EventTracker;

public class BusinessLogoAttachImages extends Fragment implements View.OnClickListener{

    @Bind(R.id.ll_firstImage)                   LinearLayout    ll_firstImage;
    @Bind(R.id.ll_secondImage)                   LinearLayout    ll_secondImage;
    @Bind(R.id.ll_logo_thirdImage)                   LinearLayout    ll_logo_thirdImage;
    @Bind(R.id.ll_logo_four)                   LinearLayout    ll_logo_four;
    @Bind(R.id.image1)                  AppCompatImageView   image1;
    @Bind(R.id.image2)                  AppCompatImageView image2;
    @Bind(R.id.iv_logo_thirdImage)                  AppCompatImageView iv_logo_thirdImage;
    @Bind(R.id.iv_logo_four)                  AppCompatImageView iv_logo_four;
    @Bind(R.id.logo_status)             TextView        logo_status;
    @Bind(R.id.cancel_logo)             CustomButton     cancel_logo;
    @Bind(R.id.submit_logo)             CustomButton     submit_logo;

    @Bind(R.id.cv_status)               CardView        cv_status;
    @Bind(R.id.status)                  TextView        status;


    /**
     * Cleaned URLs for the four slots, starting empty. A slot stays empty when its argument is
     * empty, but submit treats that as missing only for the first (logo) slot.
     */
    private String image1Url= "";
    private String image2Url= "";
    private String image3Url= "";
    private String image4Url= "";
    EventTracker listener;
    /**
     * Time of the last accepted tap, in elapsedRealtime milliseconds. The starting value of 0 lets
     * the first tap through.
     */
    private long lastClickTime =  0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement EventTracker. Every
        // click path depends on this listener.
        listener = (EventTracker) context;
    }

    /**
     * position is the status code that showStatus reads, not a list index. logo and the three
     * photos become image slots one to four, in that order.
     */
    public static BusinessLogoAttachImages newInstance(int position,String logo,String photo,String photo2,String photo3){
        Bundle args = new Bundle();
        BusinessLogoAttachImages fragment = new BusinessLogoAttachImages();
        args.putInt(AppConstants.Position,position);
        args.putString(AppConstants.Logo,logo);
        args.putString(AppConstants.BusinessImage1,photo);
        args.putString(AppConstants.BusinessImage2,photo2);
        args.putString(AppConstants.BusinessImage3,photo3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_profile_business_logo_images_layout, container, false);
        // Fills the @Bind fields through the generated binder; they stay null until this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, so showStatus can touch the bound views.
        showStatus();
    }


    private void showStatus(){
        // With no activity or no arguments, no image is loaded and no click listener is set, so
        // every tap is ignored.
        if(getActivity()==null||getArguments()==null)
                return;

        // Each argument maps to one slot: the logo to BUSINESS_SHOP_IMAGE_1, and the three photos
        // to slots 2, 3 and 4.
        loadImage(DocumentType.BUSINESS_SHOP_IMAGE_1.name(),getArguments().getString(AppConstants.Logo));
        loadImage(DocumentType.BUSINESS_SHOP_IMAGE_2.name(),getArguments().getString(AppConstants.BusinessImage1));
        loadImage(DocumentType.BUSINESS_SHOP_IMAGE_3.name(),getArguments().getString(AppConstants.BusinessImage2));
        loadImage(DocumentType.BUSINESS_SHOP_IMAGE_4.name(),getArguments().getString(AppConstants.BusinessImage3));

        // status codes: 1 verified, -1 incomplete, 0 submitted, 2 rejected
        if(getArguments().getInt(AppConstants.Position,0)==1) {
            // Status 1 leaves cv_status as the layout set it and colours the line green.
            logo_status.setTextColor(getResources().getColor(R.color.green));
            logo_status.setText(getString(R.string.up_verified_from_ok_dollar));
        }
        else{
            // Any status other than 1, including an unknown value such as 3, shows the status
            // card. An unknown value sets no status text but still gets the message below.
            cv_status.setVisibility(View.VISIBLE);
            if(getArguments().getInt(AppConstants.Position,0)==-1)
                status.setText(getString(R.string.status_incomplete));
            else if(getArguments().getInt(AppConstants.Position,0)==0)
                status.setText(getString(R.string.status_submitted));
            else if(getArguments().getInt(AppConstants.Position,0)==2)
                status.setText(getString(R.string.update_profile_status_rejected));

                // This line sits outside the if-else chain, so every status other than 1 shows
                // this message, in black.
                logo_status.setText(getString(R.string.logo_images_will_appear));

            logo_status.setTextColor(getResources().getColor(R.color.black));
        }

        // The fragment itself handles all six taps in onClick.
        ll_firstImage.setOnClickListener(this);
        ll_secondImage.setOnClickListener(this);
        ll_logo_thirdImage.setOnClickListener(this);
        ll_logo_four.setOnClickListener(this);
        cancel_logo.setOnClickListener(this);
        submit_logo.setOnClickListener(this);
    }

    // Stores the cleaned-up URL for the given slot and shows it in the matching view
    public void loadImage(String type,String imageUrl){

        // type must be one of the four slot names; any other value leaves every field as it was.
        // Each slot replaces every match of the regex held in the wide_spaces string resource with
        // %20, then deletes any plain spaces that remain.
        if(type.equals(DocumentType.BUSINESS_SHOP_IMAGE_1.name())) {

            image1Url = imageUrl.replaceAll(getString(R.string.wide_spaces), "%20").replaceAll(" ", "");

            // An empty URL skips the Glide request, so the view keeps whatever image the layout
            // gave it.
            if (!TextUtils.isEmpty(image1Url)) {
                Glide.with(getActivity())
                        .asBitmap()
                        .load(image1Url)
                        .into(new BitmapImageViewTarget(image1) {
                            // Glide decodes the URL into a Bitmap, and this override puts it
                            // straight into image1.
                            @Override
                            public void setResource(Bitmap resource) {
                                image1.setImageBitmap(resource);
                            }
                        });
            }

        }
        // Same steps as the first slot, storing into image2Url and showing the result in image2.
        if(type.equals(DocumentType.BUSINESS_SHOP_IMAGE_2.name())) {

            image2Url = imageUrl.replaceAll(getString(R.string.wide_spaces),"%20").replaceAll(" ","");

            if(!TextUtils.isEmpty(image2Url)){
                Glide.with(getActivity())
                        .asBitmap()
                        .load(image2Url)
                        .into(new BitmapImageViewTarget(image2) {
                            @Override
                            public void setResource(Bitmap resource) {
                                image2.setImageBitmap(resource);
                            }
                        });
            }

        }
        if(type.equals(DocumentType.BUSINESS_SHOP_IMAGE_3.name())) {


            // The third slot shows its image in iv_logo_thirdImage, and the fourth below shows its
            // image in iv_logo_four.
            image3Url = imageUrl.replaceAll(getString(R.string.wide_spaces),"%20").replaceAll(" ","");

            if(!TextUtils.isEmpty(image3Url)){
                Glide.with(getActivity())
                        .asBitmap()
                        .load(image3Url)
                        .into(new BitmapImageViewTarget(iv_logo_thirdImage) {
                            @Override
                            public void setResource(Bitmap resource) {
                                iv_logo_thirdImage.setImageBitmap(resource);
                            }
                        });
            }

        }

        if(type.equals(DocumentType.BUSINESS_SHOP_IMAGE_4.name())) {


            image4Url = imageUrl.replaceAll(getString(R.string.wide_spaces),"%20").replaceAll(" ","");

            if(!TextUtils.isEmpty(image4Url)){
                Glide.with(getActivity())
                        .asBitmap()
                        .load(image4Url)
                        .into(new BitmapImageViewTarget(iv_logo_four) {
                            @Override
                            public void setResource(Bitmap resource) {
                                iv_logo_four.setImageBitmap(resource);
                            }
                        });
            }

        }

    }

    /**
     * These getters return the cleaned slot URLs; submit checks only getImage1Url.
     */
    public String getImage1Url() {
        return image1Url;
    }

    public String getImage2Url() {
        return image2Url;
    }

    public String getImage3Url() {
        return image3Url;
    }

    public String getImage4Url() {
        return image4Url;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored once the activity is gone or AppUtils2 reports that the app is not
        // running.
        if(getActivity()!=null) {
            if (!AppUtils2.isAppRunning(getActivity())) return;
        }else return;

        // ignore repeated taps within 500 ms
        if (SystemClock.elapsedRealtime() - lastClickTime < 500) return;
        // Only accepted taps update this. With taps at 10,000, 10,300 and 10,600 ms, the second is
        // dropped and the third passes, because it is 600 ms after the first.
        lastClickTime = SystemClock.elapsedRealtime();

        switch (v.getId()){
            case R.id.ll_firstImage:
                // Each image tap passes the slot's enum ordinal, its name and its current cleaned
                // URL, which may be empty.
                listener.logEventWithValue(DocumentType.BUSINESS_SHOP_IMAGE_1.ordinal(),DocumentType.BUSINESS_SHOP_IMAGE_1.name(),image1Url);
                break;
            case R.id.ll_secondImage:
                listener.logEventWithValue(DocumentType.BUSINESS_SHOP_IMAGE_2.ordinal(),DocumentType.BUSINESS_SHOP_IMAGE_2.name(),image2Url);
                break;
            case R.id.ll_logo_thirdImage:
                listener.logEventWithValue(DocumentType.BUSINESS_SHOP_IMAGE_3.ordinal(),DocumentType.BUSINESS_SHOP_IMAGE_3.name(),image3Url);
                break;
            case R.id.ll_logo_four:
                listener.logEventWithValue(DocumentType.BUSINESS_SHOP_IMAGE_4.ordinal(),DocumentType.BUSINESS_SHOP_IMAGE_4.name(),image4Url);
                break;
            case R.id.cancel_logo:
                // Cancel passes null to onResult and sends no URLs.
                listener.onResult(null);
                break;
            case R.id.submit_logo:
                // Only the logo slot is mandatory. Once it is set, BUSINESS_SHOP_IMAGE_5 is logged
                // with no URLs attached; the getters are what expose them.
                if(TextUtils.isEmpty(getImage1Url()))
                    AppUtils2.showCenterToast((Context) getActivity(), getString(R.string.please_fill_mandatory_fields));
                else
                    listener.logEvent(DocumentType.BUSINESS_SHOP_IMAGE_5.ordinal(), DocumentType.BUSINESS_SHOP_IMAGE_5.name());
                break;
        }
    }
}
