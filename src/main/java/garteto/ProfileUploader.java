/*
 * Fetches the user's profile from the server and registers it with the login manager in the form
 * the cash-in/cash-out models use. syncProfile asks ProfileRequestHandler for the profile without
 * showing a progress dialog. On success the Profile is copied field by field into a UserProfile,
 * given the device's last location when one exists, and passed to LoginManager.register. On
 * failure a dialog reports an invalid user and closes the activity when its positive button is
 * pressed.
 */
package garteto;

import android.app.Activity;
import android.location.Location;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.models.UserProfile;
import com.melvivia.digitalkyats.model.Profile;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class ProfileUploader {

    private Activity activity;

    public ProfileUploader(Activity activity) {
        this.activity = activity;
    }

    /**
     * The chained calls attach the listener before requestProfile starts the lookup, so the result
     * reaches the callbacks below.
     */
    public void syncProfile(String countryCode, String mobileNumber, final LocationHelper locationHelper) {
        new ProfileRequestHandler(activity).disableProgress().setListener(new ProfileRequestHandler.ProfileResultListener() {
            @Override
            public void onSuccess(Profile profile) {
                // A null profile ends the callback: nothing is registered and no dialog is shown.
                if (profile != null) {
                    UserProfile userProfile = new UserProfile();

                    String address = "";

                    // The joined address needs both lines to be non-null, so "No.5" and "Main St"
                    // give "No.5,Main St". Otherwise it stays empty, though each line is still
                    // copied on its own.
                    if (profile.getAddress1() != null && profile.getAddress2() != null) {
                        address = profile.getAddress1() + "," + profile.getAddress2();
                    }


                    userProfile.setFirstName(profile.getName());
                    // The full name goes into the first name; the last name, and later the
                    // password, are sent empty.
                    userProfile.setLastName("");
                    userProfile.setAddress(address);
                    userProfile.setLine1(profile.getAddress1());
                    userProfile.setLine2(profile.getAddress2());
                    userProfile.setType(mapUserType(profile.getlType()));
                    userProfile.setBusinessName(profile.getBusinessName());
                    // A true gender flag maps to the MALE ordinal and false to the FEMALE ordinal.
                    userProfile.setGender(profile.getGender() ? AppConstants.Gender.MALE.ordinal() : AppConstants.Gender.FEMALE.ordinal());
                    userProfile.setCellId(profile.getCellTowerID());
                    userProfile.setCountry(profile.getCountry());
                    // The township fills both the city name and the township name.
                    userProfile.setCityName(profile.getTownship());
                    userProfile.setTownshipName(profile.getTownship());
                    userProfile.setState(profile.getState());
                    try {
                        // Joda parses the time as ISO-8601, moves it to the same instant in UTC
                        // and writes it back as ISO text. A missing or unparsable value leaves the
                        // field unset, and the rest of the profile is still registered.
                        userProfile.setOpeningTime(DateTime.parse(profile.getOpenTime()).toDateTime(DateTimeZone.UTC).toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        userProfile.setClosingTime(DateTime.parse(profile.getCloseTime()).toDateTime(DateTimeZone.UTC).toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    userProfile.setEmail(profile.getEmailID());
                    userProfile.setPhoneNumber(profile.getMobileNumber());
                    // Strips the first "+" and then the first "00", so "+95" and "0095" both
                    // become "95".
                    userProfile.setCountryCode(profile.getCountryCode().replaceFirst("\\+", "").replaceFirst("00",""));
                    userProfile.setPassword("");
                    userProfile.setProfilePicUrl(profile.getProfilePic());
                    userProfile.setUserName(profile.getMobileNumber());
                    //---------------------------------------------
                    // get the current or last known location
                    //---------------------------------------------
                    Location location = locationHelper.getLastLocation(activity);
                    // Without a last known location, no home, current or business location is set.
                    if (location != null) {
                        com.melvivia.digitalkyats.cash_in_out.general.models.Location newLocation = new com.melvivia.digitalkyats.cash_in_out.general.models.Location();
                        newLocation.setSource(address);
                        newLocation.setName(profile.getAddress1());
                        newLocation.setLatitude(location.getLatitude());
                        newLocation.setLongitude(location.getLongitude());
                        // Coordinates are stored longitude first, then latitude, which is the
                        // GeoJSON point order.
                        List<Double> coordinates = new ArrayList<>();
                        coordinates.add(location.getLongitude());
                        coordinates.add(location.getLatitude());
                        newLocation.setCoordinates(coordinates);
                        newLocation.setType("POINT");
                        // One Location object fills all three location fields, so a change to one
                        // shows in all.
                        userProfile.setHomeLocation(newLocation);
                        userProfile.setCurrentLocation(newLocation);
                        userProfile.setBusinessLocation(newLocation);
                    }

                    LoginManager loginManager = ServiceLocator.getInstance().getLoginManager(activity);
                    loginManager.register(userProfile);
                }
            }

            @Override
            public void onFailure() {
                // Only the positive action finishes the activity; any other action leaves it open.
                DialogUtils.showGenericDialog(activity, -1, activity.getString(R.string.dialog_title_invalid_user), activity.getString(R.string.dialog_message_invalid_user), activity.getString(R.string.btn_ok), null, new DialogUtils.DialogCallback() {
                    @Override
                    public void onResult(DialogUtils.DialogAction action, String newValue) {
                        if (action == DialogUtils.DialogAction.ACTION_POSITIVE) {
                            activity.finish();
                        }
                    }
                });
            }
        }).requestProfile(countryCode, mobileNumber);
    }

    /**
     * Returns the ordinal of the matching UserType, so reordering that enum changes the numbers
     * sent. Unknown strings fall back to USER, the same as MER. A null string makes the switch
     * throw NullPointerException.
     */
    private int mapUserType(String apiFieldName) {
        switch (apiFieldName) {
            case "MER":
                return AppConstants.UserType.USER.ordinal();
            case "AGENT":
                return AppConstants.UserType.AGENT.ordinal();
            case "SUBSBR":
                return AppConstants.UserType.Subscriber.ordinal();
            case "DUMMY":
                return AppConstants.UserType.Dummy.ordinal();
            case "ADVMER":
                return AppConstants.UserType.AdvMer.ordinal();
            default:
                return AppConstants.UserType.USER.ordinal();

        }
    }
}
