/*
 * Shows the merchant's shop details read from local stores. The first stored Profile supplies the
 * name, mobile number, hours, Facebook and email fields and the text in the website row. A Room
 * table of working days supplies the opening-days line. Views are bound in onCreateView and filled
 * in onViewCreated, so they exist before loadShopDetails writes to them. A stored registration
 * status of "0" hides the opening-days block, and any exception stops loading with only a log
 * entry.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.ui.request_money.data.QRInfoDBRoom;

import java.util.ArrayList;
import java.util.List;

import garteto.AppPreferences;
import garteto.ProfileStore;
import garteto.WorkingHours;

public class ShopDetailsFragment extends Fragment {


    @Bind(R.id.shop_name_value)
    CustomTextView shopName;
    @Bind(R.id.mobile_txt)
    CustomTextView mobileNo;
    @Bind(R.id.opening_days_txt)
    CustomTextView shopOpeningDays;
    @Bind(R.id.working_hors_txt)
    CustomTextView workingHrs;
    @Bind(R.id.email_id_txt)
    CustomTextView mailId;
    @Bind(R.id.facebook_id_txt)
    CustomTextView facebookId;
    @Bind(R.id.website_text)
    CustomTextView websideId;
    @Bind(R.id.open_days)
    LinearLayout openLayout;
    View rootView;
    private QRInfoDBRoom database;
    private Profile profile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_shop_details, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // Runs after binding has completed in onCreateView, so every bound view is non-null here.
        loadShopDetails();
    }

    private void loadShopDetails() {
        try {
            database = QRInfoDBRoom.getDatabase(getActivity());
            // The order of the rows returned here sets the order of the days in the displayed
            // text.
            List<WorkingHours> dayMaster = database.getWorkingDayAndTimeDao().getAll();
            String data = AppPreferences.getInstance().get("REGISTATION_STATUS", "");

            ArrayList<Profile> profiles = ProfileStore.getInstance(getActivity()).getProfiles();
            // With no stored profile, no view is filled and the layout's default text stays in
            // place.
            if (profiles.size() > 0) {
                String countryCode = profiles.get(0).getCountryCode();
                if (profiles.size() > 0) {
                    profile = profiles.get(0);
                }

                String shopOpeningDay = profile.getClosedDays().toString();
                shopOpeningDay = shopOpeningDay.replace("[", "");

                if (dayMaster.size() > 0) {
                    String day = "";
                    // Each name gets a leading space and a trailing ", "; for example, Mon and Tue
                    // give " Mon,  Tue, ".
                    for (int i = 0; i < dayMaster.size(); i++) {
                        day = day + " " + dayMaster.get(i).getName() + ", ";
                    }
                    shopOpeningDays.setText(day);
                } else {
                    String day = "";
                    shopOpeningDays.setText(day);
                }


                // Only the exact string "0" hides the block. The "" default for a missing
                // preference keeps it visible.
                if (data.equals("0")) {
                    openLayout.setVisibility(View.GONE);
                } else {
                    openLayout.setVisibility(View.VISIBLE);
                }


                shopName.setText(profile.getBusinessName());
                mobileNo.setText(profile.getMobileNumber());
                // Midnight for both open and close means round-the-clock hours, in either "00:00"
                // or "00:00:00" form. A mixed pair such as "00:00" and "00:00:00" falls through
                // and prints "00:00 to 00:00:00". Ordinary hours print as, for example, "09:00 to
                // 18:00".
                if ((profile.getCloseTime().equals("00:00") && profile.getOpenTime().equals("00:00"))
                        || (profile.getCloseTime().equals("00:00:00") && profile.getOpenTime().equals("00:00:00"))) {
                    workingHrs.setText("24Hrs");
                } else {
                    workingHrs.setText(profile.getOpenTime() + " to " + profile.getCloseTime());
                }
                facebookId.setText(profile.getFBEmailId());
                mailId.setText(profile.getEmailID());
                // The website row is filled from getAddress1(), not from a website field.
                websideId.setText(profile.getAddress1());
            }

        } catch (Exception e) {
            // This catches any failure in the steps above, including a null profile time field
            // reaching equals. Views set before the failure keep their new text, and the rest stay
            // unfilled.
            Log.i("Stauts", "" + e);
        }
    }
}
