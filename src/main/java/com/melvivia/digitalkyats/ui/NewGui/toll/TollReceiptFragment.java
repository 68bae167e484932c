/*
 * Shows a receipt for a paid toll itinerary and lets the user add the route to favorites or remove
 * it. onRetryRequest reads a TollFeeDetails and a nested route bundle from the fragment arguments.
 * It fills the labels through bindReceiptDetails, draws a QR code of the itinerary id, and reveals
 * the content after a one-second spinner. The favorite button opens a confirm dialog whose OK
 * button calls presenter.fetchData. getReportParams and showReport are the ReportView callbacks:
 * the first supplies phone, vehicle, route and city ids, and the second toggles the heart icon.
 * onAttach must run first, because context is used for the QR code, the amount format and the
 * request.
 */
package com.melvivia.digitalkyats.ui.NewGui.toll;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.common.BaseFragment;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.toll.TollFeeDetails;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.HashMap;
import java.util.Map;

import garteto.CommonUtils;
import garteto.AppUtils2;
import garteto.BaseCrashHandler;
import garteto.DateFormatter;
import garteto.ParamsPresenter;
import garteto.AppPreferences;
import okhttp3.ResponseBody;
import garteto.ReportView;
import garteto.TollGateListener;

public class TollReceiptFragment extends BaseFragment implements ReportView {

    @Bind(R.id.toll_confirmation_continue)
    CustomButton tollInfoContinue;

    @Bind(R.id.toll_qr)
    AppCompatImageView tollQrImage;

    @Bind(R.id.imageView_favorite)
    ImageView imageFavorite;

    /**
     * The host activity, stored in onAttach; it is passed to the QR generator, the amount
     * formatter and presenter.fetchData.
     */
    Context context;
    /**
     * The host seen as TollGateListener; the cast in onAttach fails for a host that does not
     * implement it.
     */
    TollGateListener callback;

    /**
     * Receipt data read from the "tollFeeDetails" argument. It stays null when arguments are
     * missing, and then nothing is bound and favorite taps are ignored.
     */
    TollFeeDetails feeDetails;

    /**
     * arguments is the fragment's Bundle; routeBundle is its nested "bundle" entry, which holds
     * the "route", "vehicle" and "routeID" strings.
     */
    Bundle arguments, routeBundle;

    /**
     * Created in getPresenter. The dialog's OK button calls through it, so getPresenter must have
     * run before then.
     */
    ParamsPresenter presenter;

    @Bind(R.id.main_container)
    LinearLayout mainConatiner;

    @Bind(R.id.progress)
    ProgressBar progressBar;

    @Bind(R.id.item_header_payment_layout)
    LinearLayout itemHeaderPaymentLayout;

    @Bind({R.id.toll_start_point, R.id.toll_start_details, R.id.toll_end_point, R.id.toll_end_details, R.id.total_amount_value})
    CustomTextView tollStartPoint, tollStartDetails, tollEndPoint, tollEndDetails, totalAmountValue;

    @Bind(R.id.vehicle_image)
    AppCompatImageView vehicleImage;

    @Bind(R.id.route_title)
    CustomTextView routeTitle;

    @Bind(R.id.route_vehicle_details)
    CustomTextView routeVehicleDetails;

    @Bind(R.id.transaction_number)
    CustomTextView transactionNumber;

    @Bind({R.id.toll_bottom_home, R.id.toll_bottom_favorite, R.id.toll_bottom_rate})
    LinearLayout tollBottomHome, tollBottomFavorite, tollBottomRate;
    @Bind(R.id.item_paid_tollgate)
    CustomTextView paidTollGate;

    @Bind(R.id.item_toll_expire_time)
    CustomTextView itemTollExpireTime;
    @Bind(R.id.item_expire_date)
    CustomTextView itemExpireDate;

    @Bind(R.id.item_estimated_distance)
    CustomTextView estimatedDistance;

    @Bind(R.id.item_estimated_travel_time)
    CustomTextView itemEstimatedTravelTime;

    public TollReceiptFragment() {

    }

    @Override
    public BaseCrashHandler getPresenter() {
        // Each call makes a new ParamsPresenter with this fragment as its view and keeps it in
        // presenter, replacing any earlier one.
        presenter = new ParamsPresenter(this, CrashActivity.getInstance());
        return presenter;
    }

    @Override
    public void onBegin() {
        // Shows the wait dialog only while the fragment is added and on screen; getActivity()
        // would be null once the fragment is detached.
        if (isVisible() && isAdded())
            AppUtils2.showProgressDialog(getActivity(), getString(R.string.wait));
    }

    @Override
    public void onStop4() {
        // Uses the same guard as onBegin, so a dialog that stays up while the fragment is hidden
        // is not dismissed here.
        if (isVisible() && isAdded())
            AppUtils2.dismissProgressDialog();
    }

    @Override
    public void onRetryRequest() {
        // Hides the content and the payment header and shows the spinner while binding runs. Only
        // the content is brought back later, and nothing in this class makes the header visible
        // again.
        mainConatiner.setVisibility(View.GONE);
        itemHeaderPaymentLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // Without arguments, routeBundle and feeDetails keep whatever values they had before.
        if (getArguments() != null) {
            arguments = getArguments();
            routeBundle = arguments.getBundle("bundle");
            feeDetails = arguments.getParcelable("tollFeeDetails");
        }
        // The QR code encodes the itinerary id; a null bitmap leaves the image view unchanged.
        if (feeDetails != null) {
            bindReceiptDetails();
            Bitmap qrImage = CommonUtils.generateQrWithLogo(feeDetails.getItineraryId(), context);
            if (qrImage != null) {
                tollQrImage.setImageBitmap(qrImage);
            }
        }
        // After 1000 ms the spinner gives way to the content, whether or not feeDetails was found.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                mainConatiner.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }

    @Override
    public Map<String, String> getReportParams() {
        // Request fields for the favorite call. It reads feeDetails and routeBundle set by
        // onRetryRequest, and a missing stored phone number becomes an empty string.
        Map<String, String> params = new HashMap<>();
        params.put("PhoneNumber", AppPreferences.getInstance().getString("MOBILENO", ""));
        params.put("VehicleTypeId", feeDetails.getVehicleType().getVehicleTypeId());
        params.put("RouteId", routeBundle.getString("routeID"));
        params.put("FromCityId", feeDetails.getStartCity().getCityId());
        params.put("ToCityId", feeDetails.getEndCity().getCityId());
        return params;
    }

    @Override
    public void showReport(ResponseBody report) {
        // Toggles the heart icon: if it is neither activated nor selected, both flags are set;
        // otherwise both are cleared. OnClick reads the same flags to choose between add and
        // remove. The response body is not read.
        if (!(imageFavorite.isActivated()) && !(imageFavorite.isSelected())) {
            imageFavorite.setSelected(true);
            imageFavorite.setActivated(true);
        } else {
            imageFavorite.setSelected(false);
            imageFavorite.setActivated(false);
        }
    }

    private void bindReceiptDetails() {

        String routeName, vehicleName;

        // Route and vehicle names come from the nested bundle. Without that bundle both are null,
        // and the title views are given null text.
        if (routeBundle != null) {
            routeName = routeBundle.getString("route");

            vehicleName = routeBundle.getString("vehicle");

        } else {
            routeName = null;
            vehicleName = null;
        }

        // The first match wins: the tested character picks the bike image, then "Truck" picks the
        // truck, then "Bus" picks the bus, and any other name gets the car. contains is
        // case-sensitive, so "truck" falls through to the car image. A null name leaves the image
        // untouched.
        if (vehicleName != null) {
            if (vehicleName.contains("ဟ")) {
                vehicleImage.setImageResource(R.drawable.add_vech_bike);
            } else if (vehicleName.contains("Truck")) {
                vehicleImage.setImageResource(R.drawable.add_vech_truck);
            } else if (vehicleName.contains("Bus")) {
                vehicleImage.setImageResource(R.drawable.add_vech_bus);
            } else {
                vehicleImage.setImageResource(R.drawable.add_vech_car);
            }
        }
        // Totals count only paid legs, meaning items whose getPayment() is non-null.
        double totalDistance = 0.0;
        String expiryDate = null;
        int paidCount = 0;
        int paidAmount = 0;

        for (int i = 0; i < feeDetails.getItineraryDetails().size(); i++) {

            if (feeDetails.getItineraryDetails().get(i).getPayment() != null) {
                paidCount = paidCount + 1;
                // intValue() drops any fraction of each leg's amount before it is summed; for
                // example, 1500.6 and 2000 add up to 3500.
                paidAmount += feeDetails.getItineraryDetails().get(i).getAmount().intValue();
                String firstDistance = feeDetails.getItineraryDetails().get(i).getFromTollGate().getDistance();
                String secondDistance = feeDetails.getItineraryDetails().get(i).getToTollGate().getDistance();
                // Both gate distances of each paid leg are added. For example, legs ("12.5","7")
                // and ("3","4.5") give 27.0. A distance that is not a number makes parseDouble
                // throw NumberFormatException.
                totalDistance = totalDistance + Double.parseDouble(firstDistance) + Double.parseDouble(secondDistance);
                // Each paid leg overwrites this value, so the last paid leg in list order decides
                // the expiry shown.
                expiryDate = feeDetails.getItineraryDetails().get(i).getPayment().getExpiryDate();
            }
        }

        // With no paid legs, the expiry date and time labels keep their layout text.
        if (expiryDate != null) {
            // The same timestamp is parsed with the LOCALE_T_SSS input pattern twice, once for the
            // date label and once for the time label.
            itemExpireDate.setText(DateFormatter.getInstance().format(expiryDate, DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY));
            itemTollExpireTime.setText(DateFormatter.getInstance().format(expiryDate, DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_HH_MM_A));
        }
        // With no paid legs the labels read 0, a zero amount and "0.0 mi".
        paidTollGate.setText(String.valueOf(paidCount));
        totalAmountValue.setText(AppUtils2.formatKyatsAmount(paidAmount + "", context, 0, true));   // the paid legs' fees
        estimatedDistance.setText(String.valueOf(totalDistance) + " mi");
        // Travel time is derived only from the summed distance.
        itemEstimatedTravelTime.setText(AppUtils2.formatHoursMinutes(Double.valueOf(totalDistance)));
        routeTitle.setText(routeName);
        routeVehicleDetails.setText(vehicleName);
        tollStartPoint.setText(feeDetails.getStartCity().getCityName());
        tollEndPoint.setText(feeDetails.getEndCity().getCityName());

        // Each bind hides the start and end detail lines and the transaction number.
        tollStartDetails.setText("");
        tollStartDetails.setVisibility(View.GONE);
        tollEndDetails.setText("");
        tollEndDetails.setVisibility(View.GONE);
        transactionNumber.setVisibility(View.GONE);

    }

    @OnClick({R.id.toll_bottom_home, R.id.toll_bottom_favorite, R.id.toll_bottom_rate})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.toll_bottom_home:
                // Home finishes the whole host activity instead of popping this fragment.
                getActivity().finish();
                break;
            case R.id.toll_bottom_favorite:
                // Favorite does nothing without receipt data. If either flag on the heart icon is
                // set, the dialog offers removal; otherwise it offers to add.
                if (feeDetails != null) {
                    if ((imageFavorite.isActivated()) || (imageFavorite.isSelected())) {
                        showFavoriteDialog(true);
                    } else {
                        showFavoriteDialog(false);
                    }
                }
                break;
            case R.id.toll_bottom_rate:
                break;
        }
    }

    public void showFavoriteDialog(boolean isRemove) {
        // A title-less rounded dialog built from auto_payment_dialog, showing only the single OK
        // button; the icon and the yes/no row are hidden.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.setContentView(R.layout.auto_payment_dialog);
        ImageView tag_img = dialog.findViewById(R.id.alert);
        CustomTextView title = dialog.findViewById(R.id.textView19Title);
        CustomTextView message = dialog.findViewById(R.id.textView20Message);
        CustomTextView okButton = dialog.findViewById(R.id.ok_button);
        LinearLayout linear_yes_no_layuot = dialog.findViewById(R.id.linear_yes_no_layuot);
        tag_img.setVisibility(View.GONE);
        okButton.setVisibility(View.VISIBLE);
        linear_yes_no_layuot.setVisibility(View.GONE);
        title.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
        // In the add case, the OK button keeps the text from the layout.
        if (isRemove) {
            message.setText(getString(R.string.remove_promotion));
            title.setText(getString(R.string.header_remove_promotion));
            okButton.setText(getText(R.string.yes_remove));
        } else {
            message.setText(getString(R.string.alret_fav));
            title.setText(getString(R.string.alert_fav_header));
        }
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK shows the wait dialog, sends request 131 through the presenter and closes the
                // dialog. Closing the dialog with back or an outside tap sends nothing.
                onBegin();
                presenter.fetchData(context, 131);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onError2(String result) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Throws ClassCastException when the host does not implement TollGateListener, so this
        // fragment can only be attached to such an activity.
        callback = (TollGateListener) context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_toll_receipt;
    }
}
