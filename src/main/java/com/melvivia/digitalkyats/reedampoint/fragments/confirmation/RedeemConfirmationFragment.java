/*
 * Shows the details of one chosen redeem offer, lets the user confirm it and, on success, moves
 * the flow on to the receipt screen. The offer arrives as the "dataRedeem" argument. Once the view
 * exists, the fragment builds a RedeemPresenter, fills a list of label and value rows and reads
 * the device location. Confirming starts the presenter's redeem, first going through login if
 * needed, and the RedeemView getters supply the amount, destination, phone number, coordinates and
 * points. A null transaction shows an error; otherwise the result goes to RedeemReceiptFragment
 * through the host's openFragment.
 */
package com.melvivia.digitalkyats.reedampoint.fragments.confirmation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.reedampoint.BonusPointPurchaseMainActivity;
import com.melvivia.digitalkyats.reedampoint.fragments.receipt.RedeemReceiptFragment;
import com.melvivia.digitalkyats.reedampoint.fragments.reedampoint.RedeemPointAdapter;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.AdvertisementModel;
import com.melvivia.digitalkyats.ui.home.HomeRootActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DateFormatter;
import garteto.DbHelper;
import garteto.FragmentHost;
import garteto.RedeemOffer;
import garteto.RedeemPresenter;
import garteto.RedeemView;
import garteto.ScreenHelper;

public class RedeemConfirmationFragment extends Fragment implements RedeemView {


    @Bind(R.id.lin_data)
    LinearLayout linData;
    @Bind(R.id.btn_submit)
    CustomButton btnSubmit;
    @Bind(R.id.adverImage)
    ImageView adverImage;
    /**
     * Null when the fragment was created without arguments, in which case populateDetails adds no
     * rows.
     */
    private RedeemOffer redeemData;

    private FragmentHost listener;
    private RedeemPresenter presenter;
    private String[] locationParts;
    private BonusPointPurchaseMainActivity activity;
    private Context context;
    private ArrayList<AdvertisementModel> adverts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            redeemData=(RedeemOffer) getArguments().getSerializable("dataRedeem");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_redeem_confirmation, container, false);

        ButterKnife.bind(this,view);

        return  view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement FragmentHost because openFragment and setTitle are called on it;
        // any other host makes attaching throw.
        if (context instanceof FragmentHost) {
            listener = (FragmentHost) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume also runs when the activity calls it after every back-stack change, so the
        // title and advert refresh whenever this screen becomes visible again.
        listener.setTitle(getResources().getString(R.string.toolbar_confirmation));

        loadAdvertisement();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        context=getContext();
        // The cast ties this fragment to BonusPointPurchaseMainActivity, whose location, toast and
        // cutNull helpers are used later.
        activity=(BonusPointPurchaseMainActivity)getActivity();
        presenter=new RedeemPresenter(this);

        populateDetails();

        loadLocation();
    }

    private void loadLocation(){
        // Example: "96.15,16.85" splits into "96.15" and "16.85". getLongitude returns the first
        // part and getLatitude the second, and each falls back to "0.0" when its part is missing.
        locationParts= activity.getLocationFromNetwork().split(",");
    }


    private void populateDetails() {

        if (redeemData==null)return;

        // LinkedHashMap keeps insertion order, so rows appear as price, type, bonus points, then
        // expiry. Two labels with the same text would share one row, and the later value would
        // win.
        LinkedHashMap<String, String> data=new LinkedHashMap<>();

        String amountInAppCurrency= AppUtils2.formatNumberWithCommas(AppUtils2.toAmountString(Double.valueOf(redeemData.getBuyingPrice())));
        String bonus= AppUtils2.formatNumberWithCommas(AppUtils2.toAmountString(redeemData.getRedeemPoints()));


        data.put(getString(R.string.buying_price),amountInAppCurrency);
        data.put(getString(R.string.type),getString(R.string.redeem_points));
        data.put(getString(R.string.bonus_points),bonus);

        // Point types containing "ok" or "dollar", ignoring case and surrounding spaces, show an
        // unlimited expiry; all others show the offer's expiry date, reformatted.
        if (redeemData.getPointType().trim().toLowerCase().contains("ok")||redeemData.getPointType().trim().toLowerCase().contains("dollar"))
            data.put(getString(R.string.expiryons),getString(R.string.unlimited));
        else
            data.put(getString(R.string.expiryons),formatExpiry(redeemData.getExpiryDate()));

        // Clearing first keeps a repeated call from appending a second copy of the rows.
        linData.removeAllViews();

        LayoutInflater inflater=LayoutInflater.from(context);

        for (Map.Entry<String,String> kick:data.entrySet()) {

            View row=inflater.inflate(R.layout.include_redeem,null,false);

            CustomTextView kickKey=(CustomTextView) row.findViewById(R.id.tv_voting_label);
            CustomTextView kickValue=(CustomTextView) row.findViewById(R.id.tv_voting_value);

            // Rows with an empty value are left out entirely.
            if (!kick.getValue().toString().isEmpty()){

                kickKey.setText(kick.getKey().toString());

                // The label text decides the formatting: the amount rows get styleAmount, the
                // points rows get buildPriceSpan, and everything else is shown as plain text.
                if (kickKey.getText().toString().equalsIgnoreCase(getString(R.string.buying_price))||kickKey.getText().toString().equalsIgnoreCase(getString(R.string.cashbacktit)))
                    kickValue.setText(AppUtils2.styleAmount(kickValue.getTextSize(), kick.getValue(),0));
                else if (kickKey.getText().toString().equalsIgnoreCase(getString(R.string.redeem_points))||kickKey.getText().toString().equalsIgnoreCase(getString(R.string.bonus_points)))
                    kickValue.setText(RedeemPointAdapter.buildPriceSpan(kickValue.getTextSize(), kick.getValue(),0));
                else
                    kickValue.setText(kick.getValue().toString());

                linData.addView(row);

            }
        }
    }

    private String formatExpiry(String expiryon) {

        // Parses the stored date with the LOCALE_T_SSS pattern and rewrites it as day, month and
        // year with the time.
        return DateFormatter.getInstance().format(expiryon, DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY_HHMMSS);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {

        // When the user is not logged in, login is started instead. onActivityResult then retries
        // the redeem on request code 100 once the user is logged in, so no second tap is needed.
        if (AppUtils2.isLoggedIn())
            presenter.startRedeem(2);
        else
            new ScreenHelper(context,getActivity()).startLoginActivity(ScreenHelper.loginScreenCode,100);
    }

    @Override
    public void showTransaction(TransationModel data) {
        if (data!=null)
            showReceipt(data);
        else
            showError(context.getResources().getString(R.string.unable_to_procced_request));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The activity forwards results here only while this fragment is shown. If login did not
        // succeed, isLoggedIn stays false and nothing happens.
        if (requestCode==100&& AppUtils2.isLoggedIn())
            presenter.startRedeem(2);

    }

    @Override
    public void showKickback(String rewardData){

    }

    @Override
    public void showError(String errorText) {

        activity.showNormalToast(errorText);
    }

    @Override
    public void showLoading() {

        AppUtils2.showProgress(context,context.getResources().getString(R.string.wait),false);
    }

    @Override
    public void hideLoading() {

        AppUtils2.hideProgress();
    }

    @Override
    public void showWarning(String msg) {

        AppUtils2.showAlert(context,msg,R.drawable.alert);
    }

    /**
     * These getters supply the request values, taken from the offer, the stored preferences and
     * the parsed location.
     */
    @Override
    public String getAmount() {
        return String.valueOf(redeemData.getBuyingPrice());
    }

    @Override
    public String getDestination() {
        return redeemData.getMerchantMobileNumber();
    }

    @Override
    public String getMobileNumber() {
        return AppPreferences.getInstance().getString("MOBILENO","");
    }

    @Override
    public String getLongitude() {
        return (locationParts!=null&&locationParts.length>0)?locationParts[0]:"0.0";
    }

    @Override
    public String getLatitude() {
        return (locationParts!=null&&locationParts.length>1)?locationParts[1]:"0.0";
    }

    @Override
    public String getPointId() {
        return String.valueOf(redeemData.getRedeemPoints());
    }

    private void showReceipt(TransationModel transaction){

        // Clears the stored "token" preference before the receipt is shown.
        AppPreferences.getInstance().put("token", (Object) "");

            // Each field that is empty after cutNull gets the placeholder "xxxxxxxx" so the
            // receipt always has a value to show. A missing balance instead falls back to the
            // stored wallet balance.
            transaction.setAmount(!cutNullValue(transaction.getAmount()).isEmpty()?transaction.getAmount():"xxxxxxxx");
            transaction.setTransatId(!cutNullValue(transaction.getTransatId()).isEmpty()?transaction.getTransatId():"xxxxxxxx");
            transaction.setName(!cutNullValue(transaction.getName()).isEmpty()?transaction.getName():"xxxxxxxx");
            transaction.setBalance(!cutNullValue(transaction.getBalance()).isEmpty()?transaction.getBalance() :
                    cutNullValue(AppPreferences.getInstance().getString("walletbalance", "")));


                Bundle arg=new Bundle();
                arg.putSerializable("dataRedeemSuccess",transaction);

                Fragment mfragment= new RedeemReceiptFragment();
                mfragment.setArguments(arg);

                // The receipt goes onto the back stack through the host, and back from the receipt
                // finishes the activity.
                listener.openFragment(mfragment,0,0);

    }

    private String cutNullValue(String data){return activity.cutNull(data);}

    private void loadAdvertisement(){

        String advImage="";
        // Adverts come from the local database for the "dashboard" position and rotate using the
        // static click counter shared with HomeRootActivity.
        adverts = DbHelper.getInstance().getAdvertisementsByPosition("dashboard");


        int advCount=adverts.size();
        int clickCount= HomeRootActivity.clickCount;

        // Example: with 3 adverts, a counter of 1 shows the second image, while a counter of 3 or
        // more resets the shared counter to 0 and shows the first. With no adverts the counter is
        // reset and the image path stays empty.
        clickCount=clickCount>=advCount?HomeRootActivity.clickCount=0:clickCount;
        advImage=advCount>=1?adverts.get(clickCount).getImagePath():advImage;

        // A thumbnail at one tenth of the size loads first, and the placeholder and error cases
        // use the same drawable.
        Glide.with(RedeemConfirmationFragment.this)
                .asBitmap()
                .load(advImage)
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ads_designer_water)
                .error(R.drawable.ads_designer_water)
                .into(adverImage);

        adjustAdvertVisibility();
    }

    private void adjustAdvertVisibility(){

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int deviceHeight = metrics.heightPixels;
        // The height is in raw pixels: a display 850 pixels tall or less, such as 800, hides the
        // advert, and one of 851 or more shows it.
        adverImage.setVisibility(deviceHeight>850?View.VISIBLE:View.GONE);
    }
}
