/*
 * Lets the user pick a print size, a color format, a language and whether to show their profile
 * picture on a printed QR stand, then stores those picks in AppPreferences and opens a preview
 * fragment on top. setupViews binds the three radio groups and the picture row once the view
 * exists. Tapping the preview view runs saveSelections, which writes the size, color and language
 * keys and then calls proceedToPreview to write the picture flag and add MyQRDetailed with the QR
 * bitmap. The withProfilePic flag is shared between the picture toggles and proceedToPreview. The
 * navigator must be set, by the constructor or by onAttach, before the preview or goBack runs,
 * since both call it.
 */
package com.melvivia.digitalkyats.ui.request_money.MyQRCode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvivia.digitalkyats.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.melvivia.digitalkyats.model.Profile;

import java.util.ArrayList;

import garteto.ProfileStore;
import garteto.AppConstants2;
import garteto.RequestMoneyListener;
import garteto.AppPreferences;
import garteto.AppUtils2;
import androidx.fragment.app.FragmentTransaction;

/**
 * The lint check on fragment constructors is silenced here. The navigator arrives through the
 * constructor below, or from the host when the system re-creates this fragment, not through the
 * arguments bundle.
 */
@SuppressLint("ValidFragment")
public class QRFormatFragment extends Fragment implements View.OnClickListener {

    /**
     * Callback for the host. goBack invokes it first, when one was set through setBackListener,
     * before telling the navigator and removing this fragment.
     */
    public interface QRDetailedBackListener {
        public void onBackClickQrDetailed();
    }
    QRDetailedBackListener backListener;
    View rootView;
    RequestMoneyListener navigator;
    RadioGroup displaySizeGroup, colorFormatGroup, languageGroup;
    RadioButton a6RadioButton, a5RadioButton, a4RadioButton;
    ImageView standPreviewImage;

    LinearLayout profilePicLayout;
    CheckBox profilePicCheckBox;
    CircleImageView userIconView;
    /**
     * Reset to false each time setupViews runs, flipped only by the picture row and checkbox
     * handlers, and read only in proceedToPreview, which turns it into the IS_PROFILE_PIC
     * preference.
     */
    boolean withProfilePic = false;
    /**
     * The QR image comes in the arguments under Data, as its callers put it, and is passed as is
     * to the preview fragment, which reads it there.
     */
    Bitmap qrBitmap;


    public QRFormatFragment() {
    }

    /**
     * A navigator passed here wins, because onAttach looks for one only while this field is still
     * null.
     */
    public QRFormatFragment(RequestMoneyListener navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment is checked before the activity, so a parent that implements
        // RequestMoneyListener takes precedence over the hosting activity. If neither implements
        // it, navigator stays null and the calls on it in proceedToPreview and goBack cannot
        // succeed.
        if (navigator == null) {
            if (getParentFragment() instanceof RequestMoneyListener) {
                navigator = (RequestMoneyListener) getParentFragment();
            } else if (context instanceof RequestMoneyListener) {
                navigator = (RequestMoneyListener) context;
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_qrformat, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    @SuppressLint("SetTextI18n")
    private void setupViews(View view) {
        rootView = view;
        withProfilePic = false;

        view.findViewById(R.id.qr_preview).setOnClickListener(this);
        displaySizeGroup = (RadioGroup) view.findViewById(R.id.display_size_rg);
        a6RadioButton = (RadioButton) view.findViewById(R.id.a6_rb);
        a5RadioButton = (RadioButton) view.findViewById(R.id.a5_rb);
        a4RadioButton = (RadioButton) view.findViewById(R.id.a4_rb);
        standPreviewImage = (ImageView) view.findViewById(R.id.imgVw_qrPrvw_stand);

        colorFormatGroup = (RadioGroup) view.findViewById(R.id.color_format_rg);
        RadioButton englishRb = (RadioButton) view.findViewById(R.id.english_rb);
        RadioButton burmeseRb = (RadioButton) view.findViewById(R.id.burmese_rb);
        RadioButton chineseRb = (RadioButton) view.findViewById(R.id.chinese_rb);
        RadioButton thaiRb = (RadioButton) view.findViewById(R.id.thai_rb);
        RadioButton unicodeRb = (RadioButton) view.findViewById(R.id.unicode_rb);
        RadioButton black_whiteRb = (RadioButton) view.findViewById(R.id.black_white_rb);

        englishRb.setTypeface(AppUtils2.getAppTypeface(getContext()));
        burmeseRb.setTypeface(AppUtils2.getAppTypeface(getContext()));
        chineseRb.setTypeface(AppUtils2.getAppTypeface(getContext()));
        thaiRb.setTypeface(AppUtils2.getAppTypeface(getContext()));
        unicodeRb.setTypeface(AppUtils2.getAppTypeface(getContext()));
        black_whiteRb.setTypeface(AppUtils2.getAppTypeface(getContext()));

        languageGroup = (RadioGroup) view.findViewById(R.id.language_rg);

        // getArguments() is dereferenced directly, so callers must always set an arguments bundle.
        // A missing Data entry only leaves qrBitmap null, and that null is passed on to the
        // preview.
        qrBitmap = getArguments().getParcelable(AppConstants2.Data);

        profilePicLayout = view.findViewById(R.id.lLayout_with_profilePic);
        profilePicCheckBox = view.findViewById(R.id.rb_qr_with_profilePic);
        userIconView = view.findViewById(R.id.user_icon_format);

        RadioButton color_rb = (RadioButton) view.findViewById(R.id.color_rb);
        color_rb.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        color_rb.setText(getResources().getString(R.string.qr_color_engl_only));

        // Each character at indexes 1 to 5 of the color label gets its own color span; for example
        // the span (1,2) covers only the second character. The label text must therefore be at
        // least six characters long, or setSpan throws.
        SpannableString qrSpannbleString = new SpannableString(color_rb.getText());
        qrSpannbleString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_text_1st)),1,2,0);
        qrSpannbleString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_text_2nd)),2,3,0);
        qrSpannbleString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_text_3rd)),3,4,0);
        qrSpannbleString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_text_4th)),4,5,0);
        qrSpannbleString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_text_5th)),5,6,0);

        color_rb.setText(qrSpannbleString);

        displaySizeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The id is read back from the group rather than taken from checkedId, and for a
                // tap the two agree. Exactly one of the three size buttons ends up electric blue
                // with the other two black, and the stand image switches to the matching drawable.
                int selectedId = displaySizeGroup.getCheckedRadioButtonId();
                RadioButton sizeRb = rootView.findViewById(selectedId);
                if(sizeRb.getId() == R.id.a6_rb){
                    standPreviewImage.setImageResource(R.drawable.a6);
                    a6RadioButton.setTextColor(getResources().getColor(R.color.blue_electric));
                    a5RadioButton.setTextColor(getResources().getColor(R.color.black));
                    a4RadioButton.setTextColor(getResources().getColor(R.color.black));
                }else if(sizeRb.getId() == R.id.a5_rb) {
                    standPreviewImage.setImageResource(R.drawable.a5);
                    a6RadioButton.setTextColor(getResources().getColor(R.color.black));
                    a5RadioButton.setTextColor(getResources().getColor(R.color.blue_electric));
                    a4RadioButton.setTextColor(getResources().getColor(R.color.black));
                }else if(sizeRb.getId() == R.id.a4_rb) {
                    standPreviewImage.setImageResource(R.drawable.a4);
                    a6RadioButton.setTextColor(getResources().getColor(R.color.black));
                    a5RadioButton.setTextColor(getResources().getColor(R.color.black));
                    a4RadioButton.setTextColor(getResources().getColor(R.color.blue_electric));
                }

            }
        });

        // A non-empty user type other than "SUBSBR" hides the profile-picture row. An empty type
        // or "SUBSBR" shows it.
        String usertype = AppPreferences.getInstance().getString("usertype", "");
        if(!usertype.equals("SUBSBR") && !usertype.isEmpty()){
            profilePicLayout.setVisibility(View.GONE);
        }else {
            profilePicLayout.setVisibility(View.VISIBLE);
        }

        // Tapping the row inverts the checkbox. setChecked fires the checkbox's own change
        // listener, which repeats the same flag and image update, so loadProfilePic can run twice
        // for one tap.
        profilePicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(profilePicCheckBox.isChecked()){
                    withProfilePic = false;
                    userIconView.setImageResource(R.drawable.ic_profile_qr);
                    profilePicCheckBox.setChecked(false);
                }else{
                    withProfilePic = true;
                    loadProfilePic();
                    profilePicCheckBox.setChecked(true);
                }
            }
        });

        profilePicCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    withProfilePic = true;
                    loadProfilePic();
                }else{
                    withProfilePic = false;
                    userIconView.setImageResource(R.drawable.ic_profile_qr);
                }
            }
        });

    }

    /**
     * Takes the first stored profile and lets Glide load its picture into the icon, with
     * ic_profile_qr as the placeholder while it loads. With no stored profiles nothing is loaded
     * and the icon keeps its current image.
     */
    private void loadProfilePic() {
        ArrayList<Profile> profiles_list = ProfileStore.getInstance(getActivity()).getProfiles();
        String countryCode = null;
        Profile profile = null;
        if (profiles_list.size() > 0) {
            countryCode = profiles_list.get(0).getCountryCode();
        }
        if (profiles_list.size() > 0) {
            // However many profiles there are, profile ends up as the entry at index 0.
            for (int i = 0; i < profiles_list.size(); i++) {
                profile = profiles_list.get(0);
            }

            if(profile != null){
                Glide.with(getActivity())
                        .load(profile.getProfilePic())
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .placeholder(R.drawable.ic_profile_qr)
                        .into(userIconView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the preview view is registered with this listener, so its id is the only one
        // handled.
        switch (v.getId()){
            case R.id.qr_preview:
                saveSelections();
                break;
        }
    }

    /**
     * Each group writes one preference key: size as a4, a5 or a6, color as color or bnw, and
     * language as en, my, zh, th or mm. Every group must have a checked button, because the
     * looked-up button is dereferenced. A checked id outside the listed ones leaves that key
     * unchanged. The preview opens only after all three keys are written.
     */
    private void saveSelections() {

        int checkedId = displaySizeGroup.getCheckedRadioButtonId();
        RadioButton checkedRb = rootView.findViewById(checkedId);
        if(checkedRb.getId() == R.id.a6_rb){
            AppPreferences.getInstance().put("SELECTED_PRINT_SIZE", (Object) "a6");
        }else if(checkedRb.getId() == R.id.a5_rb){
            AppPreferences.getInstance().put("SELECTED_PRINT_SIZE", (Object) "a5");
        }else if(checkedRb.getId() == R.id.a4_rb){
            AppPreferences.getInstance().put("SELECTED_PRINT_SIZE", (Object) "a4");
        }

        checkedId = colorFormatGroup.getCheckedRadioButtonId();
        checkedRb = rootView.findViewById(checkedId);
        if(checkedRb.getId() == R.id.color_rb){
            AppPreferences.getInstance().put("SELECTED_PRINT_COLOR", (Object) "color");
        }else if(checkedRb.getId() == R.id.black_white_rb){
            AppPreferences.getInstance().put("SELECTED_PRINT_COLOR", (Object) "bnw");
        }

        checkedId = languageGroup.getCheckedRadioButtonId();
        checkedRb = rootView.findViewById(checkedId);
        if(checkedRb.getId() == R.id.english_rb){
            AppPreferences.getInstance().put("SELECTED_PRINT_LANGUAGE", (Object) "en");
        }else if(checkedRb.getId() == R.id.burmese_rb){
            AppPreferences.getInstance().put("SELECTED_PRINT_LANGUAGE", (Object) "my");
        }else if(checkedRb.getId() == R.id.chinese_rb){
            AppPreferences.getInstance().put("SELECTED_PRINT_LANGUAGE", (Object) "zh");
        }else if(checkedRb.getId() == R.id.thai_rb){
            AppPreferences.getInstance().put("SELECTED_PRINT_LANGUAGE", (Object) "th");
        }else if(checkedRb.getId() == R.id.unicode_rb){
            AppPreferences.getInstance().put("SELECTED_PRINT_LANGUAGE", (Object) "mm");
        }

        proceedToPreview();

    }

    /**
     * The flag is stored as the string "true" or "false", not as a boolean.
     */
    private void proceedToPreview() {

        if(withProfilePic){
            AppPreferences.getInstance().put("IS_PROFILE_PIC", (Object) "true");
        }else {
            AppPreferences.getInstance().put("IS_PROFILE_PIC", (Object) "false");
        }

        // The navigator gets 4 when the preview opens, and goBack sends 2 on the way back.
        navigator.requestMoneyNavigatetoAllRequestSent(4);
        Fragment myQRDetailed = new MyQRDetailed(2, navigator);
        Bundle args = new Bundle();
        args.putParcelable(AppConstants2.Data, qrBitmap);
        myQRDetailed.setArguments(args);

        // add, not replace, keeps this fragment under the preview in the container.
        // commitAllowingStateLoss lets the transaction run even after the activity saved its
        // state, but it can then be lost if the activity is re-created.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations( R.anim.enter_from_right, R.anim.exit_to_left,R.anim.enter_from_left, R.anim.exit_to_right);
        transaction.add(R.id.container, myQRDetailed, "MyQRDetailed_qr_preview").commitAllowingStateLoss();
    }


    /**
     * The steps run in this order: the optional back listener, then the navigator with 2, then a
     * transaction removing only this fragment. Plain commit throws IllegalStateException if it is
     * called after the activity saved its state.
     */
    public void goBack() {
        if(backListener !=null){

            backListener.onBackClickQrDetailed();
        }

        navigator.requestMoneyNavigatetoAllRequestSent(2);
        FragmentTransaction transactionBuilder = getActivity().getSupportFragmentManager().beginTransaction();
        transactionBuilder.remove(QRFormatFragment.this);
        transactionBuilder.commit();
    }

    public void setBackListener(QRFormatFragment.QRDetailedBackListener listener){
        backListener = listener;
    }

}
