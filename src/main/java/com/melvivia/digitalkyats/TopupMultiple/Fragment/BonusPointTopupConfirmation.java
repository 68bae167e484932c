/*
 * Shows a chosen bonus-point offer and submits it as a top-up. On success it records the
 * transaction locally and opens the receipt screen. The offer arrives as a serialized argument.
 * The phone number, customer name, operator name, color and earned points come from the hosting
 * BonusPointTopup activity, which the code casts to throughout, so the fragment only works inside
 * that activity. onConfirm either sends the request or asks the activity to start login. Replies
 * come back through the RequestCallback methods, which act only on requestCode, and refresh sends
 * the request again.
 */
package com.melvivia.digitalkyats.TopupMultiple.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.TopupMultiple.BonusPointTopup;
import com.melvivia.digitalkyats.TopupMultiple.Model.BuyRedeemPointsModel;
import garteto.LoyaltyPointsResponse;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.AdvertisementModel;
import com.melvivia.digitalkyats.ui.home.HomeRootActivity;

import java.io.IOException;
import java.util.ArrayList;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DateFormatter;
import garteto.DbHelper;
import garteto.FragmentNavigator;
import garteto.NetworkRequestSender;
import garteto.RequestCallback;
import garteto.Refreshable;
import garteto.TopupUtils;

import org.xmlpull.v1.XmlPullParserException;

public class BonusPointTopupConfirmation extends Fragment implements Refreshable, RequestCallback {
    /**
     * Tags this screen's network request, so each callback acts only when the reply carries this
     * value.
     */
    private static int requestCode = 1001;

    @Bind(R.id.new_topup_your_name)
    CustomTextView topupUsername;
    @Bind(R.id.new_topup_number)
    CustomTextView topupNumber;
    @Bind(R.id.topup_plan)
    CustomTextView topupPlanName;
    @Bind(R.id.redeem_points)
    CustomTextView redeemPoints;
    @Bind(R.id.topup_amount)
    CustomTextView topupAmount;
    FragmentNavigator navigationListener;
    @Bind(R.id.topupconfirm_btn)
    CustomButton confirmButton;
    @Bind(R.id.adverImage)
    ImageView adImage;

    /**
     * Replaced in onCreate by the "redeem_points" argument when the fragment has arguments.
     */
    BuyRedeemPointsModel pointsModel = new BuyRedeemPointsModel();

    /**
     * Captured in onCreateView and used later by the network callbacks to check isFinishing and to
     * reach the BonusPointTopup fields.
     */
    Activity activity;
    private DateFormatter dateFormatter;

    public static BonusPointTopupConfirmation newInstance() {
        return new BonusPointTopupConfirmation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pointsModel = (BuyRedeemPointsModel) getArguments().getSerializable("redeem_points");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bonus_point_topup_confirmation, container, false);
        activity = getActivity();
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dateFormatter = new DateFormatter();
        bindTopupDetails();
        loadAdImage();
    }


    /**
     * Picks one dashboard advertisement using the shared static HomeRootActivity.clickCount as the
     * index. The index is reset to 0 when it is out of range; for example, with 3 ads and a
     * clickCount of 3 it becomes 0 and the first ad is shown. The same drawable is set as both
     * placeholder and error, so it stays visible whenever no image path loads, including when
     * there are no ads.
     */
    private void loadAdImage() {

        String image_val = "";
        ArrayList<AdvertisementModel> list_add = DbHelper.getInstance().getAdvertisementsByPosition("dashboard");
        int list_count = list_add.size();
        // This writes the static counter back, so the reset is seen by any other code that reads
        // HomeRootActivity.clickCount.
        if (HomeRootActivity.clickCount >= list_count) {
            HomeRootActivity.clickCount = 0;
        }
        if (list_count >= 1) {
            image_val = list_add.get(HomeRootActivity.clickCount).getImagePath();

        }
        // thumbnail(0.1f) first shows a copy at one tenth of the size while the full bitmap loads,
        // and DiskCacheStrategy.ALL caches both the source and the resized result.
        Glide.with(getActivity())
                .asBitmap()
                .load(image_val)
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ads_designer_water)
                .error(R.drawable.ads_designer_water)
                .into(adImage);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        navigationListener = (FragmentNavigator) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigationListener = null;
    }

    /**
     * An operator color of -1 leaves the button's default background in place. Points and amount
     * are formatted with 0 decimals and a unit suffix, e.g. "500 POINTS" and "1000 MMK".
     */
    private void bindTopupDetails() {
        int color = ((BonusPointTopup) activity).operatorColor;
        String points = AppUtils2.formatAmount(pointsModel.getRedeemPoints().toString(), 0) + " POINTS";
        String amount = AppUtils2.formatAmount(pointsModel.getBuyingPrice().toString(), 0) + " MMK";
        if (color != -1) {
            confirmButton.setBackgroundColor(color);
        }
        topupNumber.setText(((BonusPointTopup) activity).phoneNumber);
        topupUsername.setText(((BonusPointTopup) activity).customerName);
        topupPlanName.setText("Bonus Point Topup");
        redeemPoints.setText(points);
        topupAmount.setText(amount);
    }

    @OnClick(R.id.topupconfirm_btn)
    public void onConfirm() {
        if (AppUtils2.isLoggedIn()) {
            submitTopup();
        } else {
            ((BonusPointTopup) activity).startLoginActivity(10048);
        }
    }

    private void submitTopup() {
        String telcoName = ((BonusPointTopup) activity).operatorName;
        // The activity's "Mytel" is rewritten as "MyTel" before it goes into the comment string
        // and the TelcoName field.
        if (telcoName.equals("Mytel")) {
            telcoName = "MyTel";
        }

        // A cell id of -1 is replaced by 1 before it is put in the comment.
        int cellId = AppUtils2.getCellId(getContext());
        if (cellId == -1)
            cellId = 1;
        // For example, with cellId 5 and operator Telenor the comment reads
        // "#OK-5-Telenor-<phone>-Bonus Point Topup-na#".
        String comments = "#OK-" + cellId + "-" + telcoName + "-" + ((BonusPointTopup) activity).phoneNumber +
                "-Bonus Point Topup-na#";
        if (AppUtils2.isNetworkConnected(getContext())) {
            // The progress dialog is dismissed in each callback path that matches requestCode, and
            // also when handleResponse runs.
            AppUtils2.showProgressDialog(getContext(), "", false);
            // LoginInfo carries the user's identity from AppPreferences and DbHelper; AppId,
            // Limit, Offset and Ostype are sent as 0.
            JsonObject loginInfo = new JsonObject();

            loginInfo.addProperty("AppId", 0);
            loginInfo.addProperty("Limit", 0);
            loginInfo.addProperty("MobileNumber", AppPreferences.getInstance().getString("MOBILENO", ""));
            loginInfo.addProperty("Msid", DbHelper.getInstance().getCustomerId());
            loginInfo.addProperty("Offset", 0);
            loginInfo.addProperty("Ostype", 0);
            loginInfo.addProperty("Otp", AppPreferences.getInstance().getString("OTP", ""));
            loginInfo.addProperty("Simid", DbHelper.getInstance().getSimId());


            JsonObject RedeempointsSellingDto = new JsonObject();
            RedeempointsSellingDto.addProperty("AvialableBonusPoints", ((BonusPointTopup) activity).earningPoints);
            RedeempointsSellingDto.addProperty("BeneficiaryAmount", pointsModel.getBuyingPrice().toString());
            RedeempointsSellingDto.addProperty("BeneficiaryNumber", ((BonusPointTopup) activity).phoneNumber);
            RedeempointsSellingDto.addProperty("BonusPointName", pointsModel.getMerchantName());
            // BonusPointSourceNumber and Destination both carry the merchant's mobile number, and
            // Source carries the user's own stored number.
            RedeempointsSellingDto.addProperty("BonusPointSourceNumber", pointsModel.getMerchantMobileNumber());
            RedeempointsSellingDto.addProperty("Comments", comments);
            RedeempointsSellingDto.addProperty("Destination", pointsModel.getMerchantMobileNumber());
            RedeempointsSellingDto.addProperty("Password", AppPreferences.getInstance().getPassword(activity));
            // The point count and buying price are sent as their Double toString text, e.g.
            // "500.0", not in the formatted form shown on screen.
            RedeempointsSellingDto.addProperty("QtyOfRedeemPoints", pointsModel.getRedeemPoints().toString());
            RedeempointsSellingDto.addProperty("SecureToken", AppPreferences.getInstance().getString("token", ""));
            RedeempointsSellingDto.addProperty("Source", AppPreferences.getInstance().getString("MOBILENO", ""));
            RedeempointsSellingDto.addProperty("TelcoName", telcoName);
            RedeempointsSellingDto.addProperty("TransactionType", "TOPUP");


            JsonObject jsonRequest = new JsonObject();
            jsonRequest.add("LoginInfo", loginInfo);
            jsonRequest.add("RedeempointsSellingDto", RedeempointsSellingDto);

            // The device vibrates for half a second as the request is sent.
            Vibrator vibe = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrate for 500 milliseconds
            vibe.vibrate(500);
            NetworkRequestSender networkRequestSender = new NetworkRequestSender(getContext(), this);
            // The reply arrives in requestSuccess, requestFailure or requestInternetIssue with
            // requestCode as the code.
            networkRequestSender.putJsonBf(requestCode, jsonRequest);
        } else {
            AppUtils2.showCustomToastBoxed(getContext(), R.string.no_internet, false);
        }
    }

    @Override
    public <T> void requestSuccess(int code, T responseObject) {
        // Replies that arrive after the activity is finishing or the fragment is detached are
        // dropped, since getContext and the views may no longer be usable.
        if (activity.isFinishing() || !isAdded()) return;
        if (code == requestCode) {
            LoyaltyPointsResponse response = (LoyaltyPointsResponse) responseObject;
            // Any code other than 200 dismisses the dialog and shows the server's message. On 200,
            // handleResponse takes over.
            if (response.getCode() == 200) {
                handleResponse(response);
                // Runs after handleResponse, so the number, amount and local date are saved even
                // when the transaction result inside the data is a failure.
                AppPreferences.getInstance().putValue("topupnumber", (Object) ((BonusPointTopup) activity).phoneNumber);
                AppPreferences.getInstance().putValue("topupamt", (Object) pointsModel.getBuyingPrice().toString());
                String mydate = "" + AppUtils2.getLocalDate();
                AppPreferences.getInstance().putValue("duration", (Object) mydate);
            } else {
                AppUtils2.dismissProgressDialog();
                TopupUtils.showConfirmDialog(getContext(), response.getMsg(), null);
            }
        }
    }

    private void handleResponse(LoyaltyPointsResponse response) {
        AppUtils2.dismissProgressDialog();
        // Quotes are stripped before TransationModel parses the payload. A parse error is
        // logged and reported to the user in a dialog.
        String data = response.getData().replace("\"", "");
        try {
            TransationModel model = new TransationModel(data);
            // A result code of "0" means the top-up succeeded; any other value shows the model's
            // description in a dialog.
            if (model.getResultcode().equals("0")) {
                String currency = pointsModel.getRedeemPoints().toString();
                String operatorName = ((BonusPointTopup) activity).operatorName;
                String number = ((BonusPointTopup) activity).phoneNumber;
                // Numbers that do not start with "00" get the "0095" prefix; for example
                // "912345678" becomes "0095912345678".
                if (!number.startsWith("00")) {
                    number = "0095" + number;
                }
                String kickback = "";
                // An empty kickback is stored as "0.0".
                if (model.getReceivedKickback().equals("") || model.getReceivedKickback().equals(null) || model.getReceivedKickback().length() == 0) {
                    kickback = "0.0";
                } else {
                    kickback = model.getReceivedKickback();
                }
                // The stored amount is the buying price, while the redeemed point count is passed
                // in the position held by the currency variable.
                Double amount = pointsModel.getBuyingPrice();
                // The same transaction date is passed in several formats: d MMM yyyy, yyyy-MM-dd,
                // and separate date, time and day strings.
                DbHelper.getInstance().insertTransaction(model.getSource(), model.getDestination(),
                        amount, model.getDate(), number, "+95", operatorName, model.getDestination(), kickback, currency, "Bonus Point Topup", dateFormatter.format(model.getmTranscationDate(), DateFormatter.DateFormatType.OUTPUT_D_MMM_YYYY), AppPreferences.getInstance().getUserName(activity),
                        model.getTransatId(), dateFormatter.format(model.getmTranscationDate(), DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD)
                        , dateFormatter.formatDate(model.getmTranscationDate()), dateFormatter.formatTime(model.getmTranscationDate())
                        , dateFormatter.formatDay(model.getmTranscationDate()), ((BonusPointTopup) activity).customerName, "Success");

                // The receipt screen gets the parsed transaction model plus the points and amount
                // as Double toString text.
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", model);
                bundle.putString("redeem_points", pointsModel.getRedeemPoints().toString());
                bundle.putString("topup_amount", pointsModel.getBuyingPrice().toString());

                BonusPointReceiptFragment fragment = BonusPointReceiptFragment.newInstance();
                fragment.setArguments(bundle);
                // The four animations cover entering, exiting, and the reverse pair used when the
                // back stack pops.
                navigationListener.showFragment(fragment,
                        R.anim.enter_from_right,
                        R.anim.exit_to_left,
                        R.anim.enter_from_left,
                        R.anim.exit_to_right,
                        false,
                        true);
            } else {
                TopupUtils.showConfirmDialog(getContext(), model.getDescripton(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            TopupUtils.showConfirmDialog(getContext(), getString(R.string.something_wrong), null);
        }

    }

    @Override
    public <T> void requestFailure(int code, T responseObject) {
        if (activity.isFinishing() || !isAdded()) return;
        if (code == requestCode) {
            AppUtils2.dismissProgressDialog();
        }
    }

    @Override
    public void requestInternetIssue(int code) {
        // A connectivity problem is handled the same way: the dialog closes and nothing else
        // happens.
        if (activity.isFinishing() || !isAdded()) return;
        if (code == requestCode) {
            AppUtils2.dismissProgressDialog();
        }
    }

    @Override
    public void refresh() {
        submitTopup();

    }
}
