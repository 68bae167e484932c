/*
 * Collects the business part of a sign-up form: a business name, a main and a sub category, two
 * registration images and, for the agent account type, two shop images. The form unfolds step by
 * step: initViews hides the later rows, a name of three or more characters shows the main category
 * row, picking a main category shows the sub category row, picking a sub category shows the
 * registration card, and for agents two registration images show the shop card. Category lists and
 * scrolling go through the host activity as a ValueWriter, and images come back from
 * ImagePreviewCapturedActivity through onActivityResult. isFormValid, getErrorMessage and
 * buildRequest then read the collected state.
 */
package com.melvivia.digitalkyats.signup.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.BusinessCategoryModel;
import com.melvivia.digitalkyats.signup.BaseFragment;
import com.melvivia.digitalkyats.updateProfile.activities.ImagePreviewCapturedActivity;

import java.util.ArrayList;

import garteto.ValueWriter;
import garteto.AddressDetails;
import garteto.KeyValuePair;
import garteto.CommonUtils;
import garteto.DocumentType;
import garteto.AppPreferences;

/**
 * Also acts as View.OnClickListener for the two attachment rows, whose handler chooses which image
 * slot to open next rather than always the same one.
 */
public class SignUpBusinessDetails extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.business_name)
    EditText business_name;
    @Bind(R.id.business_clear)
    CustomTextView business_clear;
    @Bind(R.id.ll_bussiness_main_category)
    RelativeLayout ll_bussiness_main_category;
    @Bind(R.id.busi_main_cat_image)
    AppCompatImageView busi_main_cat_image;
    @Bind(R.id.business_main_name)
    TextView business_main_name;
    @Bind(R.id.sub_cat)
    TextView sub_cat;
    @Bind(R.id.ll_bussiness_sub_category)
    RelativeLayout ll_bussiness_sub_category;
    @Bind(R.id.busi_sub_cat_image)
    AppCompatImageView busi_sub_cat_image;
    @Bind(R.id.business_sub_name)
    TextView business_sub_name;

    @Bind(R.id.image1)
    AppCompatImageView image1;

    @Bind(R.id.image2)
    AppCompatImageView image2;

    @Bind(R.id.txtPageFirst)
    CustomTextView txtPageFirst;

    @Bind(R.id.txtPageSecond)
    CustomTextView txtPageSecond;


    @Bind(R.id.ll_firstImage)
    LinearLayout ll_firstImage;

    @Bind(R.id.ll_secondImage)
    LinearLayout ll_secondImage;

    @Bind(R.id.cv_attach_registration_license)
    CardView cv_attach_registration_license;

    @Bind(R.id.image3)
    AppCompatImageView image3;

    @Bind(R.id.image4)
    AppCompatImageView image4;

    @Bind(R.id.txtPageThird)
    CustomTextView txtPageThird;

    @Bind(R.id.txtPageFourth)
    CustomTextView txtPageFourth;


    @Bind(R.id.ll_thirdImage)
    LinearLayout ll_thirdImage;

    @Bind(R.id.ll_fourthImage)
    LinearLayout ll_fourthImage;

    @Bind(R.id.cv_attach_registration_license_second)
    CardView cv_attach_registration_license_second;


    @Bind(R.id.ll_agent_main)
    LinearLayout ll_agent_main;

    @Bind(R.id.ll_business_main)
    LinearLayout ll_business_main;

    @Bind(R.id.business_registration_lis)
    RelativeLayout business_registration_lis;


    @Bind(R.id.rl_agent_lis)
    RelativeLayout rl_agent_lis;
    View rootView;

    /**
     * The host activity, cast in onAttach; showMainCategoryList, addValue, scrollTo and commitInt
     * are called on it, so this fragment only works inside an activity implementing ValueWriter.
     */
    private ValueWriter listener;
    /**
     * Elapsed-realtime milliseconds of the last accepted onClickDemo tap; the starting value of 0
     * lets the first tap through.
     */
    private long lastClickTime = 0;
    /**
     * Name of the chosen main category, empty until one is picked; while empty the sub category
     * row shows a toast instead of opening.
     */
    private String selectedMainCategory = "";
    private int selectedStep = 0;


    private int pageIndex = 1;
    private int retryCount = 0;

    /**
     * Each holds the address returned for one image slot, or an empty string when nothing is
     * attached there; emptiness drives picker order, form validity and which panels appear.
     */
    private String registrationImage1Url = "", registrationImage2Url = "", shopImage1Url = "", shopImage2Url = "";
    /**
     * Set to true once the required images are complete. While it is false, text and category
     * changes call scrollTo again.
     */
    private boolean categoryLoaded;


    /**
     * Position of the chosen main category in the BusinessCategoryModel list, or -1 for none;
     * buildRequest sends it and isFormValid rejects -1.
     */
    private int mainCategoryIndex = -1;
    /**
     * Position within the chosen main category's sub list, or -1; reset whenever a main category
     * is chosen so an old sub choice cannot survive.
     */
    private int subCategoryIndex = -1;


    public SignUpBusinessDetails() {
    }

    /**
     * accountType goes into the arguments bundle so it survives fragment recreation; it is later
     * compared with R.id.agent_account to decide whether shop images are required.
     */
    public static SignUpBusinessDetails newInstance(int accountType) {
        Bundle bundle = new Bundle();
        bundle.putInt("accountType", accountType);
        SignUpBusinessDetails fragment = new SignUpBusinessDetails();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host does not implement ValueWriter, so a
        // wrong host fails at attach time rather than on the first click.
        listener = (ValueWriter) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.signup_business_details, container, false);
        // Fills the @Bind fields and wires the @OnClick and @OnTextChanged methods through the
        // binder; initViews in onViewCreated depends on these fields already being set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }


    /**
     * Puts the form in its first state: later rows and both cards hidden, attachment rows
     * clickable, focus and the soft keyboard on an empty name field, with CommonUtils' restricted
     * filter applied with a limit argument of 40.
     */
    private void initViews(View view) {
        rootView = view;
        ll_bussiness_main_category.setVisibility(View.GONE);
        ll_bussiness_sub_category.setVisibility(View.GONE);
        cv_attach_registration_license.setVisibility(View.GONE);
        cv_attach_registration_license_second.setVisibility(View.GONE);
        business_registration_lis.setOnClickListener(this);
        rl_agent_lis.setOnClickListener(this);
        // Clearing the text calls listener with an empty string, which returns without changing
        // anything.
        business_name.setText("");
        business_name.requestFocus();
        toggleSoftKeyboard(business_name);
        CommonUtils.setRestrictedFiltersWithHyphen(business_name, 40);


        // The "lang" preference defaults to "my"; only a value equal to "mm" ignoring case swaps
        // the clear button background, and any exception from the lookup is swallowed, leaving the
        // default background.
        try {
            if (AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase("mm")) {
                business_clear.setBackgroundResource(R.drawable.reset_blue_uni);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Returns name, categories and images to their placeholder state and re-attaches this fragment
     * as click listener on both attachment rows, because onActivityResult removes it once a row's
     * two images are complete; the panels showing completed rows are hidden again.
     */
    private void resetForm() {

        mainCategoryIndex = -1;
        subCategoryIndex = -1;
        selectedMainCategory = "";
        business_name.setText("");
        busi_main_cat_image.setImageResource(R.drawable.flat_main_cat);
        business_main_name.setText("");
        busi_sub_cat_image.setImageResource(R.drawable.merchant);
        business_sub_name.setText("");
        sub_cat.setText("");
        sub_cat.setVisibility(View.GONE);
        busi_sub_cat_image.setVisibility(View.VISIBLE);


        image1.setImageResource(R.drawable.attachement);
        image2.setImageResource(R.drawable.attachement);
        image3.setImageResource(R.drawable.attachement);
        image4.setImageResource(R.drawable.attachement);

        registrationImage1Url = "";
        registrationImage2Url = "";
        shopImage1Url = "";
        shopImage2Url = "";

        rl_agent_lis.setOnClickListener(this);
        ll_agent_main.setVisibility(View.GONE);
        business_registration_lis.setOnClickListener(this);
        ll_business_main.setVisibility(View.GONE);
    }


    @OnClick({R.id.business_clear, R.id.ll_bussiness_main_category, R.id.ll_bussiness_sub_category,
            R.id.ll_firstImage, R.id.ll_secondImage, R.id.ll_thirdImage, R.id.ll_fourthImage, R.id.business_demo})
    void onClickDemo(View view) {
        // The body runs only while attached to an activity, because the pickers, toasts and
        // dialogs all need it.
        if (getActivity() != null && getActivity() != null) {
            // ignore repeated taps within half a second
            if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                return;
            }
            // The time is recorded only for taps that pass the check, so in a burst of taps each
            // later one is measured from the last accepted tap.
            lastClickTime = SystemClock.elapsedRealtime();
            switch (view.getId()) {

                case R.id.ll_firstImage:
                    launchRegistrationImage1Picker();
                    break;

                case R.id.ll_secondImage:
                    launchRegistrationImage2Picker();
                    break;

                case R.id.ll_thirdImage:
                    launchShopImage1Picker();
                    break;
                case R.id.ll_fourthImage:
                    launchShopImage2Picker();
                    break;

                case R.id.ll_bussiness_main_category:
                    listener.showMainCategoryList();
                    break;
                // addValue needs the main category name to open the matching sub list; with none
                // chosen a toast asks the user to pick a category first.
                case R.id.ll_bussiness_sub_category: {
                    if (!selectedMainCategory.isEmpty())
                        listener.addValue(selectedMainCategory);
                    else
                        showToast(getActivity(), getString(R.string.select_business_category));
                }
                break;
                case R.id.business_clear:
                    resetForm();
                    break;
                // The "lang" preference chooses which demo image link goes to
                // showPreRegistrationDialog; "my", compared ignoring case, gets the first, and any
                // other value gets the second.
                case R.id.business_demo: {
                    if (AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase("my")) {
                        showPreRegistrationDialog(getResources().getString(R.string.demo_business), "businessDemo", "https://files.example/documents/business_demo_my.jpg");
                    } else
                        showPreRegistrationDialog(getResources().getString(R.string.demo_business), "businessDemo", "https://files.example/documents/business_demo_en.jpg");
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (getActivity() == null)
            return;

        if (v.getId() == R.id.rl_agent_lis) {
            if (TextUtils.isEmpty(shopImage1Url) && TextUtils.isEmpty(shopImage2Url))
                launchShopImage1Picker();
            else if (TextUtils.isEmpty(shopImage2Url))
                launchShopImage2Picker();
            else
                launchShopImage1Picker();

        }

        if (v.getId() == R.id.business_registration_lis) {
            if (TextUtils.isEmpty(registrationImage1Url) && TextUtils.isEmpty(registrationImage2Url))
                launchRegistrationImage1Picker();
            else if (TextUtils.isEmpty(registrationImage2Url))
                launchRegistrationImage2Picker();
            else
                launchRegistrationImage1Picker();
        }

    }

    /**
     * Opens the picker for the front registration image with request code 600, passing the current
     * address (empty if none) under "Fetching Data"; both registration slots share code 600, so
     * onActivityResult tells them apart by the returned "name" extra.
     */
    private void launchRegistrationImage1Picker() {
        if (getActivity() != null) {
            startActivityForResult(new Intent(getActivity(), ImagePreviewCapturedActivity.class)
                    .putExtra("name", DocumentType.AGENT_AUTH_LICENCE_IMAGE_1.name())
                    .putExtra("Fetching Data", registrationImage1Url)
                    .putExtra("title", getString(R.string.attach_business))
                    .putExtra("description", getString(R.string.attach_front_business_registration))
                    .putExtra("flag", true), 600);
            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }

    }

    /**
     * Same as the front picker but for the back image; the name extra AGENT_AUTH_LICENCE_IMAGE_2
     * routes its result to registrationImage2Url and image2.
     */
    private void launchRegistrationImage2Picker() {
        if (getActivity() != null) {
            startActivityForResult(new Intent(getActivity(), ImagePreviewCapturedActivity.class)
                    .putExtra("name", DocumentType.AGENT_AUTH_LICENCE_IMAGE_2.name())
                    .putExtra("Fetching Data", registrationImage2Url)
                    .putExtra("title", getString(R.string.attach_business))
                    .putExtra("description", getString(R.string.attach_back_business_registration))
                    .putExtra("flag", true), 600);
            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }

    }


    /**
     * Shop slots use request code 900 and are again told apart by the returned "name",
     * SHOP_IMAGE_1 here.
     */
    private void launchShopImage1Picker() {
        if (getActivity() != null) {
            startActivityForResult(new Intent(getActivity(), ImagePreviewCapturedActivity.class)
                    .putExtra("name", DocumentType.SHOP_IMAGE_1.name())
                    .putExtra("Fetching Data", shopImage1Url)
                    .putExtra("title", getString(R.string.attach_shop_images))
                    .putExtra("description", getString(R.string.first))
                    .putExtra("flag", true), 900);
            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }

    }

    private void launchShopImage2Picker() {
        if (getActivity() != null) {
            startActivityForResult(new Intent(getActivity(), ImagePreviewCapturedActivity.class)
                    .putExtra("name", DocumentType.SHOP_IMAGE_2.name())
                    .putExtra("Fetching Data", shopImage2Url)
                    .putExtra("title", getString(R.string.attach_shop_images))
                    .putExtra("description", getString(R.string.second))
                    .putExtra("flag", true), 900);
            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }

    }


    /**
     * Runs on every change of business_name, typed or set in code. A leading space trims the whole
     * text and a double space collapses to one; each setText re-enters this method through the
     * watcher, so "A    B" with four spaces becomes "A  B" and then "A B", with the cursor moved
     * to the end each time. Only text needing no rewrite reaches the length check, which shows the
     * main category row from three characters on and scrolls to it until categoryLoaded is set.
     */
    @OnTextChanged({R.id.business_name})
    public void listener(CharSequence text) {
        // only react to changes of the business name field itself
        int id = text.hashCode();
        if (id == business_name.getText().hashCode()) {
            String businessName = business_name.getText().toString();
            if (!businessName.isEmpty()) {
                if (text.toString().startsWith(" ")) {
                    business_name.setText(businessName.trim());
                    business_name.setSelection(business_name.getText().length());
                } else if (text.toString().contains("  ")) {
                    business_name.setText(businessName.replace("  ", " "));
                    business_name.setSelection(business_name.getText().length());
                } else {
                    if (text.length() >= 3) {
                        ll_bussiness_main_category.setVisibility(View.VISIBLE);
                        if (!categoryLoaded)
                            listener.scrollTo(0, 0, ll_bussiness_main_category);
                    }
                }
            }
        }
    }


    /**
     * The chosen entry is cast to BusinessCategoryModel, so any other type throws
     * ClassCastException. Its index and name are stored and its icon and name shown; the sub
     * category row appears with its placeholder, and the previous sub category is cleared.
     */
    public <T> void onMainCategorySelected(T mainCategoryObj, int position, int selectedType) {
        mainCategoryIndex = -1;
        BusinessCategoryModel businessCategoryModel = (BusinessCategoryModel) mainCategoryObj;
        // The lookup scans the whole list without stopping, so with names equal ignoring case the
        // last match wins; a name not in the list leaves -1, which isFormValid rejects.
        mainCategoryIndex = findMainCategoryIndex(businessCategoryModel.getMainCategory());
        findMainCategoryIndex(businessCategoryModel.getMainCategory());
        subCategoryIndex = -1;

        selectedMainCategory = businessCategoryModel.getMainCategory();
        busi_main_cat_image.setImageResource(businessCategoryModel.getImageIcons());
        business_main_name.setText(businessCategoryModel.getMainCategory());
        ll_bussiness_sub_category.setVisibility(View.VISIBLE);
        busi_sub_cat_image.setImageResource(R.drawable.merchant);
        business_sub_name.setText("");
        sub_cat.setText("");
        sub_cat.setVisibility(View.GONE);
        if (!categoryLoaded)
            listener.scrollTo(0, 0, ll_bussiness_main_category);
        busi_sub_cat_image.setVisibility(View.VISIBLE);

    }


    /**
     * The entry is cast to KeyValuePair: its key fills business_sub_name and its value replaces
     * the sub icon in sub_cat. The index is found in the sub list of the main category currently
     * shown in business_main_name, and the registration card then appears while the name field
     * loses focus.
     */
    public <T> void onSubCategorySelected(T subCategoryObj, int position, int selectedType) {

        subCategoryIndex = -1;
        KeyValuePair subCategoryModel = (KeyValuePair) subCategoryObj;
        ArrayList<KeyValuePair> subCategories = getSubCategories(business_main_name.getText().toString());
        subCategoryIndex = findSubCategoryIndex(subCategoryModel.getKey(), subCategories);
        sub_cat.setVisibility(View.VISIBLE);
        busi_sub_cat_image.setVisibility(View.GONE);
        sub_cat.setText(subCategoryModel.getValue());
        business_sub_name.setText(subCategoryModel.getKey());
        cv_attach_registration_license.setVisibility(View.VISIBLE);
        business_name.clearFocus();
        if (!categoryLoaded)
            listener.scrollTo(0, 0, ll_bussiness_main_category);
    }


    /**
     * Rebuilds the category list on each call and concatenates the sub lists of every main
     * category matching the name ignoring case; an unknown name yields an empty list, which makes
     * findSubCategoryIndex return -1.
     */
    private ArrayList<KeyValuePair> getSubCategories(String mainCategoryName) {
        ArrayList<KeyValuePair> subcat = new ArrayList<>();
        ArrayList<BusinessCategoryModel> businessCategoryModels = new BusinessCategoryModel().getBusinessCategoryModel(getActivity());
        for (BusinessCategoryModel businessCategoryModel : businessCategoryModels) {
            if (businessCategoryModel.getMainCategory().equalsIgnoreCase(mainCategoryName))
                subcat.addAll(businessCategoryModel.getBusinessSubCategoryModelArrayList());
        }

        return subcat;
    }


    private int findMainCategoryIndex(String mainCategory) {
        int index = -1;

        ArrayList<BusinessCategoryModel> businessCategoryModels = new BusinessCategoryModel().getBusinessCategoryModel(getActivity());
        for (int i = 0; i < businessCategoryModels.size(); i++) {
            if (businessCategoryModels.get(i).getMainCategory().equalsIgnoreCase(mainCategory))
                index = i;
        }
        return index;
    }


    /**
     * Like the main lookup, compares keys ignoring case and keeps the last match, returning -1 for
     * no match or an empty list.
     */
    private int findSubCategoryIndex(String subCategory, ArrayList<KeyValuePair> subCategoryModels) {
        int index = -1;
        for (int i = 0; i < subCategoryModels.size(); i++) {
            if (subCategoryModels.get(i).getKey().equalsIgnoreCase(subCategory))
                index = i;
        }
        return index;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 600 && resultCode == 601) {
            if (getActivity() != null && data != null) {
                if (data.hasExtra("name") && data.hasExtra("Fetching Data")) {
                    if (data.getStringExtra("name").equals(DocumentType.AGENT_AUTH_LICENCE_IMAGE_1.name())) {
                        // Every match of the wide_spaces string resource, used as a regular
                        // expression, becomes %20, and every plain space is then removed before
                        // the address is stored and loaded.
                        registrationImage1Url = data.getStringExtra("Fetching Data").replaceAll(getString(R.string.wide_spaces), "%20").replaceAll(" ", "");

                        // Glide loads the address as a bitmap, and the overridden setResource puts
                        // it straight into image1.
                        Glide.with(getActivity()).asBitmap()
                                .load(registrationImage1Url)
                                .into(new BitmapImageViewTarget(image1) {
                                    @Override
                                    public void setResource(Bitmap resource) {
                                        image1.setImageBitmap(resource);
                                    }
                                });
                        // After the front image arrives, the back picker opens at once while still
                        // empty, so both images are taken without another tap.
                        if (TextUtils.isEmpty(registrationImage2Url)) {
                            launchRegistrationImage2Picker();
                        }

                    }
                    if (data.getStringExtra("name").equals(DocumentType.AGENT_AUTH_LICENCE_IMAGE_2.name())) {
                        registrationImage2Url = data.getStringExtra("Fetching Data").replaceAll(getString(R.string.wide_spaces), "%20").replaceAll(" ", "");
                        Glide.with(getActivity()).asBitmap()
                                .load(registrationImage2Url)
                                .into(new BitmapImageViewTarget(image2) {
                                    @Override
                                    public void setResource(Bitmap resource) {
                                        image2.setImageBitmap(resource);
                                    }
                                });

                    }

                    // Runs after either registration result, so it fires when the second image
                    // arrives. For the agent account the shop card appears and nothing is
                    // committed yet; any other type calls commitInt and sets categoryLoaded,
                    // ending further scrollTo calls. In both cases the row stops opening pickers
                    // until resetForm re-attaches its listener, and the completed panel shows.
                    if (getArguments() != null && !TextUtils.isEmpty(registrationImage1Url) && !TextUtils.isEmpty(registrationImage2Url)) {
                        if (getArguments() != null && getArguments().getInt("accountType") == R.id.agent_account)
                            cv_attach_registration_license_second.setVisibility(View.VISIBLE);
                        else {
                            listener.commitInt(getArguments().getInt("accountType"));
                            categoryLoaded = true;
                        }
                        business_registration_lis.setOnClickListener(null);
                        ll_business_main.setVisibility(View.VISIBLE);
                    }
                }

            }
        }

        if (requestCode == 900 && resultCode == 601) {
            if (getActivity() != null && data != null) {
                if (data.hasExtra("name") && data.hasExtra("Fetching Data")) {
                    if (data.getStringExtra("name").equals(DocumentType.SHOP_IMAGE_1.name())) {
                        shopImage1Url = data.getStringExtra("Fetching Data").replaceAll(getString(R.string.wide_spaces), "%20").replaceAll(" ", "");
                        Glide.with(getActivity()).asBitmap()
                                .load(shopImage1Url)
                                .into(new BitmapImageViewTarget(image3) {
                                    @Override
                                    public void setResource(Bitmap resource) {
                                        image3.setImageBitmap(resource);
                                    }
                                });
                        if (TextUtils.isEmpty(shopImage2Url)) {
                            launchShopImage2Picker();
                        }

                    }
                    if (data.getStringExtra("name").equals(DocumentType.SHOP_IMAGE_2.name())) {
                        shopImage2Url = data.getStringExtra("Fetching Data").replaceAll(getString(R.string.wide_spaces), "%20").replaceAll(" ", "");
                        Glide.with(getActivity()).asBitmap()
                                .load(shopImage2Url)
                                .into(new BitmapImageViewTarget(image4) {
                                    @Override
                                    public void setResource(Bitmap resource) {
                                        image4.setImageBitmap(resource);
                                    }
                                });
                    }

                    // With both shop images present the step is committed, categoryLoaded is set,
                    // the shop row stops opening pickers and its completed panel appears.
                    if (getArguments() != null && !TextUtils.isEmpty(shopImage1Url) && !TextUtils.isEmpty(shopImage2Url)) {
                        listener.commitInt(getArguments().getInt("accountType"));
                        categoryLoaded = true;
                        rl_agent_lis.setOnClickListener(null);
                        ll_agent_main.setVisibility(View.VISIBLE);

                    }

                }

            }
        }
    }

    /**
     * Packs the form into AddressDetails by reusing its address fields: name as township, main and
     * sub category indexes as street and region, registration image addresses as city and ward,
     * shop image addresses as postcode and country.
     */
    public AddressDetails buildRequest() {
        AddressDetails addressDetails = new AddressDetails();
        addressDetails.setTownship(business_name.getText().toString());
        // category indexes are sent as two-digit codes
        if (mainCategoryIndex < 10 && mainCategoryIndex >= 0)
            addressDetails.setStreet("0" + String.valueOf(mainCategoryIndex));
        else
            addressDetails.setStreet(String.valueOf(mainCategoryIndex));

        // Indexes 0 to 9 get a leading zero, so 7 becomes "07" and 12 stays "12"; -1 is sent
        // unpadded as "-1".
        if (subCategoryIndex < 10 && subCategoryIndex >= 0)
            addressDetails.setRegion("0" + String.valueOf(subCategoryIndex));
        else
            addressDetails.setRegion(String.valueOf(subCategoryIndex));


        addressDetails.setCity(registrationImage1Url);
        addressDetails.setWard(registrationImage2Url);

        addressDetails.setPostcode(shopImage1Url);
        addressDetails.setCountry(shopImage2Url);
        return addressDetails;
    }


    /**
     * Returns false at the first failed check, in the same order as getErrorMessage; shop images
     * are required only when accountType equals R.id.agent_account, and with no arguments that
     * check is skipped.
     */
    public boolean isFormValid() {
        if (business_name.getText().toString().isEmpty())
            return false;
        if (business_name.getText().toString().length() < 3)
            return false;
        if (mainCategoryIndex == -1)
            return false;
        if (subCategoryIndex == -1)
            return false;
        if (TextUtils.isEmpty(registrationImage1Url) || TextUtils.isEmpty(registrationImage2Url))
            return false;
        if (getArguments() != null && getArguments().getInt("accountType") == R.id.agent_account && (TextUtils.isEmpty(shopImage1Url) || TextUtils.isEmpty(shopImage2Url)))
            return false;
        return true;
    }

    /**
     * Unlike isFormValid it keeps going and appends one newline-ended message per failed check, so
     * an empty name yields both name messages, since length 0 is also below 3; a valid form
     * returns an empty string.
     */
    public String getErrorMessage() {
        String error = "";
        if (business_name.getText().toString().isEmpty())
            error += getResources().getString(R.string.error_business_name) + "\n";
        if (business_name.getText().toString().length() < 3)
            error += getResources().getString(R.string.error_business_name_more) + "\n";
        if (mainCategoryIndex == -1)
            error += getResources().getString(R.string.error_business_cat) + "\n";
        if (subCategoryIndex == -1)
            error += getResources().getString(R.string.error_business_sub_cat) + "\n";
        if (TextUtils.isEmpty(registrationImage1Url) || TextUtils.isEmpty(registrationImage2Url))
            error += getResources().getString(R.string.add_business_photo_attach) + "\n";
        if (getArguments() != null && getArguments().getInt("accountType") == R.id.agent_account && (TextUtils.isEmpty(shopImage1Url) || TextUtils.isEmpty(shopImage2Url)))
            error += getResources().getString(R.string.attach_shop_images) + "\n";
        return error;
    }
}
