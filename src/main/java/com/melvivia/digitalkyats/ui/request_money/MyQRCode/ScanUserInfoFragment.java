/*
 * Shows the signed-in user's account card: name, mobile number with country code and operator,
 * account type, business details, creation date with elapsed time, and account level. onCreateView
 * inflates the layout and calls bindViews. bindViews finds the views and calls loadProfile to
 * choose labels and image by user type and to keep the first stored profile. It then fills the
 * remaining fields from AppPreferences and that profile. getJoinedDuration turns the creation date
 * into text such as "1 Year 2 Months". The host activity must implement
 * OnFragmentInteractionListener, and the back button defers to the activity's own back handling.
 */
package com.melvivia.digitalkyats.ui.request_money.MyQRCode;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvivia.digitalkyats.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.NetworkOperatorModel;
import com.melvivia.digitalkyats.model.Profile;

import java.util.ArrayList;
import java.util.Calendar;

import garteto.ProfileStore;
import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DateFormatter;
import androidx.fragment.app.FragmentTransaction;

public class ScanUserInfoFragment extends Fragment implements View.OnClickListener{

    private String param1,param2;
    private OnFragmentInteractionListener mListener;

    /**
     * Host callback that goBack invokes before removing this fragment, when one was set through
     * setBackListener.
     */
    public interface ScanInfoBackListener{
        void onBackRequested();
    }
    View rootView;
    ScanInfoBackListener backListener;

    private CustomTextView merchantNameText, accountNumberText, branchOutletText, operatorText;
    private CustomTextView accountNameText, accountNameLabel, accountTypeText, merchantStatusText;
    private CustomTextView joinedOnText, joinedYearsText, levelText;
    CircleImageView profileImage;
    private RelativeLayout qrVerifyLayout;
    private CustomButton backButton;
    /**
     * The first stored profile, set by loadProfile. It stays null when the store is empty; the
     * outlet check handles that case and the date block's catch absorbs it.
     */
    private Profile profile;
    String userType = "";

    public ScanUserInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

    /**
     * Runs from onCreateView and fills every field from stored data in one pass. Nothing here
     * reloads when preferences change later.
     */
    private void bindViews(View v) {
        merchantNameText = (CustomTextView) v.findViewById(R.id.textView_merchantname);
        accountNumberText = (CustomTextView) v.findViewById(R.id.account_number);
        qrVerifyLayout = (RelativeLayout) v.findViewById(R.id.rLayout_user_qrVrfy);
        joinedOnText = (CustomTextView) v.findViewById(R.id.joined_on);
        joinedYearsText = (CustomTextView) v.findViewById(R.id.joined_onYears);
        levelText = (CustomTextView) v.findViewById(R.id.accnt_level);

        operatorText = (CustomTextView) v.findViewById(R.id.operator);
        profileImage = (CircleImageView) v.findViewById(R.id.profile_image);
        branchOutletText = (CustomTextView) v.findViewById(R.id.textView_branch_outlet);
        merchantStatusText = (CustomTextView) v.findViewById(R.id.textView_merchant_status);
        accountNameLabel = (CustomTextView) v.findViewById(R.id.acc_nameLabel);
        accountNameText = (CustomTextView) v.findViewById(R.id.acc_name);
        accountTypeText = (CustomTextView) v.findViewById(R.id.textView_account_type);

        backButton = v.findViewById(R.id.back);
        backButton.setOnClickListener(this);

        // rootView must be set before loadProfile, which looks up rows through it.
        rootView = v;

        // Must run before the outlet and date steps, since it assigns profile.
        loadProfile();

        String merchantNameStr = AppPreferences.getInstance().getString("names", "Unknown");

        ArrayList<NetworkOperatorModel> operatorModel = new ArrayList<NetworkOperatorModel>();
        operatorModel.addAll(NetworkOperatorModel.getInstance().getListOfNetworkOperatorModel(getActivity()));

        String mobileNo = AppPreferences.getInstance().getString("MOBILENO", "");

        // A number starting with "00" is treated as international. Its first six characters are
        // compared with each operator's country code, with "+" swapped for "00", and the first
        // match wins. Example: "00959123456" gives prefix "009591", and "+95" becomes "0095",
        // which the prefix contains. The prefix length is then 4 and the text is "(+95) 09123456".
        // With no match, the number and operator texts stay unset.
        if(mobileNo.startsWith("00")){
            String countryPrefix = mobileNo.substring(0,6);
            for(int index=0; index < operatorModel.size(); index++){
                String countryCode = operatorModel.get(index).getCountryCode();
                String contryPrefixPrev = countryCode.replace("+","00");
                if(countryPrefix.contains(contryPrefixPrev)){
                    int prifixLength = contryPrefixPrev.length();
                    String contrycode = operatorModel.get(index).getCountryCode();
                    // Only +95 numbers get an operator name from AppUtils2; other countries show
                    // "Unknown".
                    if (contrycode.equals("+95")) {
                        accountNumberText.setText("(" + contrycode + ") " + "0" + mobileNo.substring(prifixLength));
                        operatorText.setText(AppUtils2.getMobileOperatorName("0" +mobileNo.substring(prifixLength)));
                    }else{
                        accountNumberText.setText("(" + contrycode + ") " + "0" + mobileNo.substring(prifixLength));
                        operatorText.setText("Unknown");
                    }
                    break;
                }
            }
        }else{
            // Other numbers are taken as +95 and shown with a leading 0, so "9123456" becomes
            // "(+95) 09123456".
            accountNumberText.setText("(+95) "+"0"+mobileNo.substring(0));
            operatorText.setText(AppUtils2.getMobileOperatorName("0" +mobileNo.substring(0)));
        }

        accountNameText.setText(AppUtils2.toTitleCase(merchantNameStr));

        // The outlet row is hidden when there is no profile or its outlet is empty. The text is
        // still set, to empty when profile is null.
        if(profile == null || profile.getBusinessOutlet().isEmpty()){
            rootView.findViewById(R.id.branch_outlet).setVisibility(View.GONE);
        }
        branchOutletText.setText(profile != null ? profile.getBusinessOutlet() : "");

        // An exception anywhere in this block skips the rest of it and leaves both joined fields
        // as laid out. Causes include a null profile, a date the formatter rejects, or fewer than
        // three parts after the split.
        try {
            String date = profile.getCreatedDate();
            DateFormatter formatter = DateFormatter.getInstance();
            String accountcreatedDate = formatter
                    .format(date, DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD_SLASH);
            String yymmdd = accountcreatedDate;

            String yymmddarray[] = yymmdd.split("/");

            // The split parts are read as year, month and day, in that order.
            int day = Integer.parseInt(yymmddarray[2]);
            int month = Integer.parseInt(yymmddarray[1]);
            int year = Integer.parseInt(yymmddarray[0]);

            String YearsAgo = getJoinedDuration(year, month, day);

            joinedOnText.setText(yymmdd);
            joinedYearsText.setText(YearsAgo);
        } catch (Exception e) {

        }

        // ACCOUNT_LEVEL defaults to -2 when absent. Only level 1 shows the verify layout, and the
        // level text shows the raw number, so a missing value reads as level -2.
        int kycLevel = AppPreferences.getInstance().getInt(AppPreferences.getInstance().ACCOUNT_LEVEL, -2);

        if (kycLevel == 1) {
            qrVerifyLayout.setVisibility(View.VISIBLE);
        } else {
            qrVerifyLayout.setVisibility(View.GONE);
        }

        String string = getResources().getString(R.string.level)+"  "+String.valueOf(AppPreferences.getInstance().getInt(AppPreferences.getInstance().ACCOUNT_LEVEL, -2));
        levelText.setText(string);
    }

    /**
     * Business users are any non-empty type other than "SUBSBR". They get the business name and
     * logo, and agents also get agent labels. Everyone else gets personal labels and the profile
     * picture, with the business, branch and status rows hidden. profile may be null here, and then
     * only the placeholder image shows.
     */
    private void loadProfile() {
        userType = AppPreferences.getInstance().getString("usertype", "");
        ArrayList<Profile> profiles = ProfileStore.getInstance(getActivity()).getProfiles();
        String countryCode = null;

        if (profiles.size() > 0) {
            countryCode = profiles.get(0).getCountryCode();
        }

        if (profiles.size() > 0) {
            profile = profiles.get(0);
        }

        if (!userType.equals("SUBSBR") && !userType.isEmpty()) {
            rootView.findViewById(R.id.business_name).setVisibility(View.VISIBLE);
            if(userType.equals(AppConstants2.AGENT)){
                accountTypeText.setText(getResources().getString(R.string.agent));
                accountNameLabel.setText(getResources().getString(R.string.label_agent_name));

            }else{
                accountTypeText.setText(getResources().getString(R.string.merchant));
            }
            merchantNameText.setText(AppUtils2.toTitleCase(AppPreferences.getInstance().getString("BusinessName", "")));
            Glide.with(getActivity())
                    .load(profile != null ? profile.getLogoImages() : null)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.default_user_new)
                    .into(profileImage);

        } else {
            rootView.findViewById(R.id.business_name).setVisibility(View.GONE);
            rootView.findViewById(R.id.branch_outlet).setVisibility(View.GONE);
            rootView.findViewById(R.id.merchant_status).setVisibility(View.GONE);
            accountTypeText.setText(getResources().getString(R.string.personal_account));
            accountNameLabel.setText(getResources().getString(R.string.account_holder_name));
            Glide.with(getActivity())
                    .load(profile != null ? profile.getProfilePic() : null)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.default_user_new)
                    .into(profileImage);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_scan_user_info, container, false);
        bindViews(v);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws a RuntimeException at once if the host activity lacks the interface; onDetach
        // clears the reference.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
    }

    /**
     * Builds the elapsed text from Calendar fields. days is today's day-of-month minus the set
     * day. When it is negative, the current month's length is added and carryDays becomes 0 if the
     * sum is positive, else -1. When it is not negative, carryDays is +1. months is the MONTH
     * difference plus carryDays, and totalmonths is years times 12 plus months. Example: years 1
     * and months 2 give 14, so yrs 1, mns 2 and "1 Year 2 Months". Years 1 and months 0 give 12
     * and mns 0, so "12 Months". A total from 1 to 11 gives "N Months" or "1 Month". Otherwise
     * days are shown, with "Day" for 1 or less.
     */
    public String getJoinedDuration(int year, int month, int day) {
        // get time difference in days, months and years
        String yearsagodate;

        // Only year, month and day are set, so the time of day stays at the current time and does
        // not affect the field differences.
        Calendar myDoB = Calendar.getInstance();
        myDoB.set(year, month, day);

        Calendar currentDate = Calendar.getInstance();

        int daysInMonth;
        int carryDays;

        int days = currentDate.get(Calendar.DAY_OF_MONTH) - myDoB.get(Calendar.DAY_OF_MONTH);
        if (days < 0) {
            daysInMonth = currentDate.getActualMaximum(Calendar.DAY_OF_MONTH);
            carryDays = -1;
            days = (currentDate.get(Calendar.DAY_OF_MONTH) + daysInMonth) - myDoB.get(Calendar.DAY_OF_MONTH);
            if (days > 0) {
                carryDays = 0;
            }
        } else {
            carryDays = 1;
        }

        int months = currentDate.get(Calendar.MONTH) - myDoB.get(Calendar.MONTH);
        months += carryDays;

        int years = currentDate.get(Calendar.YEAR) - myDoB.get(Calendar.YEAR);

        int yearscount = 0;
        int monthscount = 0;

        monthscount = months;
        yearscount = years;

        int totalmonths = (((yearscount) * 12) + (months));
        if (totalmonths > 11) {
            int yrs = totalmonths / 12;
            int mns = (((yearscount) * 12) + (monthscount)) - (yrs * 12);

            String YearS = null;
            String MonthS = null;

            if (yrs > 1) {
                YearS = yrs + " " + "Years";
            } else {
                YearS = yrs + " " + "Year";
            }
            if (mns > 1) {
                MonthS = mns + " " + "Months";
            } else {
                MonthS = mns + " " + "Month";
            }

            if (mns > 0) {
                yearsagodate = YearS + " " + MonthS;
            } else {
                if (totalmonths > 1) {
                    yearsagodate = totalmonths + " " + "Months";
                } else {
                    yearsagodate = totalmonths + " " + "Month";
                }
            }
        } else if (totalmonths > 0) {
            if (totalmonths > 1) {
                yearsagodate = totalmonths + " " + "Months";
            } else {
                yearsagodate = totalmonths + " " + "Month";
            }
        } else {
            if (days > 1) {
                yearsagodate = days + " " + "Days";
            } else {
                yearsagodate = days + " " + "Day";
            }
        }

        return yearsagodate;
    }

    public void setBackListener(ScanUserInfoFragment.ScanInfoBackListener listener){
        backListener = listener;
    }

    /**
     * Notifies the optional listener, then removes only this fragment. Plain commit throws
     * IllegalStateException if the activity has already saved its state.
     */
    public void goBack() {
        if(this.backListener!=null){
            this.backListener.onBackRequested();
        }
        FragmentTransaction transactionBuilder =  getActivity().getSupportFragmentManager().beginTransaction();
        transactionBuilder.remove(ScanUserInfoFragment.this);
        transactionBuilder.commit();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                // The back button hands control to the activity's onBackPressed and does not call
                // goBack or the back listener directly.
                getActivity().onBackPressed();
                break;
        }
    }
}
