/*
 * Static helpers for form screens: Base64-encoding a bitmap, turning "dd-MMM-yyyy" dates into an
 * age or a localized "time ago" label, building a sorted, de-duplicated township list, scoring how
 * complete a personal or business profile is, looking up business categories, and checking email,
 * web and YouTube URL text. Completion scoring has three parts. countFilledFields or
 * countFilledBusinessFields counts the slots flagged 1. getTotalFieldCount or
 * getBusinessFieldCount gives the slot total. percentage turns the pair into a rounded percent.
 * The shared state is the static fields maxPhotoSlots, NA_VALUE and defaultCount, plus the user
 * type that getUserType reads from AppPreferences.
 */
package garteto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.widget.EditText;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.BusinessCategoryModel;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.model.TownShipModel;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditTextUtils {

    /**
     * Public and mutable. getProfilePicSlots uses it as the slot total for a subscriber who has no
     * picture, so changing it changes that user's completion denominator.
     */
    public static int maxPhotoSlots = 15;




    /**
     * Marks a profile picture as absent. Every picture check treats it the same as an empty
     * string.
     */
    public static String NA_VALUE = "NA";

    /**
     * Encodes as PNG, which is lossless, so the quality argument of 100 has no effect on the
     * bytes. Base64.DEFAULT output contains line breaks, so callers that need a single-line string
     * must strip them or use another flag.
     */
    public static String encodeBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] b = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);

    }


    /**
     * Reads the stored user type, which defaults to an empty string when unset, and maps it
     * through ScreenHelper.userTypeToCode. Other methods compare the result with
     * AppConstants2.SubscriberCode to decide which profile rules apply.
     */
    public static String getUserType(){

        AppPreferences appPreferences = AppPreferences.getInstance();

        String val  = appPreferences.getString("USER_TYPE_SENDMONEY", "");

        return ScreenHelper.userTypeToCode(val);
    }




    /**
     * Expects "dd-MMM-yyyy", such as "05-Mar-1990". On 1 Mar 2024 this gives 2024 - 1990 = 34,
     * then 1 Mar is before 5 Mar, so 33. A missing part throws ArrayIndexOutOfBoundsException, and a
     * non-numeric day or year throws NumberFormatException.
     */
    public static int getAgeFromDate(String inputDate) {

        String date[] = inputDate.split("-");

        int day = Integer.parseInt(date[0]);
        // monthIndex returns a 0-based month to match Calendar.MONTH. Text it does not recognize
        // becomes 0, so "05-Xyz-1990" is read as 5 January.
        int month = monthIndex(date[1]);
        int year = Integer.parseInt(date[2]);

        // Both calendars start at the current instant. Only year, month and day are compared, so
        // dob keeps today's time of day, and that time has no effect on the result.
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        dob.set(year, month, day);

        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        // Drops one year when this year's birthday has not yet come. Take a birthday of 5 Mar: on
        // 4 Mar the day check subtracts one, and on 5 Mar it does not.
        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH) || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        return age;
    }

    /**
     * Converts "MM/dd/yyyy hh:mm:ss a" to "dd-MMM-yyyy". For example, "03/05/2024 02:30:00 PM"
     * becomes "05-Mar-2024". Null, empty or unparseable input gives "". Because the return sits in
     * finally, any exception thrown inside the try is discarded and the current value of
     * reformattedDate is returned.
     */
    public static String reformatDate(String date){
        SimpleDateFormat targetDateFormat = null;
        SimpleDateFormat dateFormat4 = null;
        String reformattedDate = "";
        try
        {
            if( date == null || date.equals("") )
                return "";

            if(TextUtils.isEmpty(date)){

            } else {

                // Locale.US makes "PM" and the month abbreviations parse and print in English
                // whatever the device locale is. "hh" is the 12-hour clock, so the "a" marker
                // decides AM or PM.
                targetDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
                dateFormat4 = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);

                Date sourceDate = targetDateFormat.parse( date );

                reformattedDate = dateFormat4.format( sourceDate );
            }
        }
        catch (ParseException pe)
        {
            pe.printStackTrace();
        }finally {
            return reformattedDate;
        }

    }

    /**
     * Takes a "dd-MMM-yyyy" date and picks a string resource by the number of days elapsed. Fewer
     * than 30 days uses the day strings, 30 to 365 days uses months (days / 30), and more than 365
     * days uses years (days / 365). The count is passed as text. Zero days and dates in the future
     * also fall in the first branch, so 0 days gives up_days with "0". A date that cannot be
     * parsed counts as 0 days.
     */
    @SuppressLint("SupportAnnotationUsage")
    public static String formatTimeAgo(Context context, String timeAgo){

        int tmp;
        String t="";

        tmp = daysSince(timeAgo);
        if(tmp < 30) {
            // Only exactly 1 uses the singular resource. Every other count, 0 included, uses the
            // plural one.
            if (tmp == 1) {
                t = String.format(context.getResources().getString(R.string.up_day), String.valueOf(tmp));
            } else {
                t = String.format(context.getResources().getString(R.string.up_days), String.valueOf(tmp));
            }
        } else {
            if(tmp > 365){
                // Integer division rounds down, so 400 days and 729 days both give "1" with the
                // singular year resource.
                int year = tmp / 365;
                if(year == 1){
                    t = String.format(context.getResources().getString(R.string.up_year), String.valueOf(year));
                } else {
                    t = String.format(context.getResources().getString(R.string.up_years), String.valueOf(year));
                }

            } else {
                // Here days are between 30 and 365. For example, 59 days gives 1 month and 365
                // days gives 12 months, because 365 is not greater than 365.
                int month = tmp / 30;
                if (month == 1) {
                    t = String.format(context.getResources().getString(R.string.up_month), String.valueOf(month));
                } else {
                    t = String.format(context.getResources().getString(R.string.up_months), String.valueOf(month));
                }
            }



        }
        return t;
    }

    /**
     * Returns the number of whole days from the given "dd-MMM-yyyy" date to today. It returns 0
     * when parsing fails.
     */
    private static int daysSince(String dob) {

        int ty = 0;

        try {


            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
            // Formatting today and parsing it back drops the time of day, so both dates sit at
            // midnight and the difference counts only calendar days.
            String formattedDate = df.format(c.getTime());


            Date dobDate = df.parse(dob);
            Date currentDate = df.parse(formattedDate);

            long diff = currentDate.getTime() - dobDate.getTime();


            // TimeUnit.convert truncates toward zero. From 1 Mar to 5 Mar the difference is 4
            // days, and a date in the future gives a negative count.
            ty = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return ty;
    }


    /**
     * Matches three-letter English abbreviations with exact case, so "mar" or "MAR" falls to the
     * default. The index is 0-based, as Calendar expects.
     */
    private static int monthIndex(String month) {

        int count = 0;

        switch (month){
            case "Jan":
                count = 0;
                break;
            case "Feb":
                count = 1;
                break;
            case "Mar":
                count = 2;
                break;
            case "Apr":
                count = 3;
                break;
            case "May":
                count = 4;
                break;
            case "Jun":
                count = 5;
                break;
            case "Jul":
                count = 6;
                break;
            case "Aug":
                count = 7;
                break;
            case "Sep":
                count = 8;
                break;
            case "Oct":
                count = 9;
                break;
            case "Nov":
                count = 10;
                break;
            case "Dec":
                count = 11;
                break;

            default:
                count = 0;
                break;
        }

        return count;
    }


    /**
     * Finds the position of the first cached operator whose name matches case-insensitively, then
     * returns the drawable at the same position in ApiUrls.countryFlagDrawables. The cached list
     * and that array must stay in the same order. An empty name or no match gives
     * R.drawable.myanmar.
     */
    public static int getOperatorDrawable(String operatorName) {

        if(!TextUtils.isEmpty(operatorName)) {
            ArrayList<Country> operators = (ArrayList<Country>) CrashActivity.getInstance().getCachedObject(AssetType.COUNTRYOPERATOR);

            // Starts at -1 so that the first increment gives index 0. It keeps an index alongside
            // the enhanced for loop.
            int count = -1;
            for (Country country : operators) {
                count = count + 1;
                if (country.getCountryName().equalsIgnoreCase(operatorName)) {
                    return ApiUrls.countryFlagDrawables[count];
                }
            }
        }

        return R.drawable.myanmar;
    }





    /**
     * The completion count that countFilledFields returns for any profile without a picture,
     * before it looks at other fields.
     */
    private static int defaultCount = 2;




    /**
     * Keeps the first model seen for each name and drops later duplicates. A default city (flag
     * "1") is keyed by getToenName and any other row by getBCityName. These keys are held in two
     * separate sets, so a default and a non-default row that share a name are both kept. Which
     * duplicate survives depends on the input order, which getTownShips sorts beforehand.
     */
    private static ArrayList<TownShipModel> removeDuplicateTownships(ArrayList<TownShipModel> townShipModelHashSet) {

        ArrayList<TownShipModel> townShipModels = new ArrayList<>();

        HashSet<String> enTownShipHashSet = new HashSet<>();

        HashSet<String> myTownShipHashSet = new HashSet<>();

        for (TownShipModel townShipModel : townShipModelHashSet) {

            if (townShipModel.getIsDefaultCity().equals("1")) {

                if (!enTownShipHashSet.contains(townShipModel.getToenName())) {
                    enTownShipHashSet.add(townShipModel.getToenName());
                    townShipModels.add(townShipModel);
                }

            } else {

                if (!myTownShipHashSet.contains(townShipModel.getBCityName())) {
                    myTownShipHashSet.add(townShipModel.getBCityName());
                    townShipModels.add(townShipModel);
                }

            }
        }


        return townShipModels;
    }




    /**
     * Gets township models.
     *
     * @param divisionCode the division code
     * @return the township models
     */
    public static ArrayList<TownShipModel> getTownShips(String divisionCode) {

        // The repository results are copied into a new list, so the sorting and filtering below do
        // not reorder the repository's own list.
        ArrayList<TownShipModel> townShipModels = new ArrayList<>();

        townShipModels.addAll(LocationRepository.getInstance().getTownShipsForDivisionTrimmed(divisionCode));

        // Sorting by English name before removing duplicates means the alphabetically first row of
        // each duplicate group is the one kept.
        Collections.sort(townShipModels, new TownShipComparator());

        //currently sending unique townships.
        townShipModels = removeDuplicateTownships(townShipModels);

        // Reset the TownShip English and Burmese Names
        townShipModels = prepareTownShipNames(townShipModels);

        // prepareTownShipNames rewrites the English names, so the list is ordered again by the
        // final names before it is returned.
        Collections.sort(townShipModels, new TownShipComparator());

        return townShipModels;
    }


    /**
     * Trims when the text starts with a space and turns a double space into one, so a single space
     * typed between or after words is kept. The cursor is then put at the end.
     */
    public static void trimEditTextSpaces(EditText editText){
        // Any exception from reading or updating the field is printed and swallowed, and the field
        // stays as it was.
        try {
            String val = editText.getText().toString();
            if (val.startsWith(" ")) {
                // trim also removes trailing whitespace, not only the leading space that triggered
                // this branch.
                editText.setText(val.trim());
                editText.setSelection(editText.getText().length());
            } else if (val.contains("  ")) {
                // Replaces each non-overlapping pair of spaces in one pass. A run of three spaces
                // therefore becomes two, and a further call is needed to reach one.
                editText.setText(val.replace("  ", " "));
                editText.setSelection(editText.getText().length());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }




    /**
     * Maps account and ID type to a code that countFilledFields also uses internally as ptype.
     * Account type 1 gives 1 for ID type "04" or "4" and 2 for any other ID type. Account type 0
     * gives 3 and 4 in the same way. Any other account type gives 0. The 1 to 4 codes line up with
     * slot totals of 18, 16, 17 and 15.
     */
    public static int getProfileType(final Profile profile){
        if(profile.getAccountType() == 1
                && (profile.getIDType().equalsIgnoreCase("04")||profile.getIDType().equalsIgnoreCase("4"))){

            return 1;

        } else if(profile.getAccountType() == 1
                && (!profile.getIDType().equalsIgnoreCase("04")||!profile.getIDType().equalsIgnoreCase("4"))) {

            return 2;

        } else if(profile.getAccountType() == 0
                && (profile.getIDType().equalsIgnoreCase("04")||profile.getIDType().equalsIgnoreCase("4"))) {

            return 3;

        } else if(profile.getAccountType() == 0
                && (!profile.getIDType().equalsIgnoreCase("04")||!profile.getIDType().equalsIgnoreCase("4"))) {

            return 4;

        } else {
            return 0;
        }
    }

    /**
     * Slot totals serve as the denominator for profile completion. A subscriber without a picture
     * gets maxPhotoSlots. Otherwise, account type 1 gets 18 slots for ID type "04" or "4" and 16
     * otherwise, and account type 0 gets 17 and 15. Any other account type gets an empty list.
     */
    public static ArrayList<Integer> getProfilePicSlots(final Profile profile){

        ArrayList<Integer> indexes = new ArrayList<>();


        // The maxPhotoSlots branch is taken only for a subscriber. A non-subscriber without a
        // picture still goes through the account-type rules.
        if (((profile.getProfilePic().equals(NA_VALUE) ||
                profile.getProfilePic().equals(""))
                && getUserType().equals(AppConstants2.SubscriberCode))) {

            // The values are just 0 to n-1. getTotalFieldCount uses only the size of the list.
            for (int i = 0; i < maxPhotoSlots; i++) {
                indexes.add(i);
            }

        } else {

            if(profile.getAccountType() == 1
                    && (profile.getIDType().equalsIgnoreCase("04")||profile.getIDType().equalsIgnoreCase("4"))){

                for (int i = 0; i < 18; i++) {
                    indexes.add(i);
                }

            } else if(profile.getAccountType() == 1
                    && (!profile.getIDType().equalsIgnoreCase("04")||!profile.getIDType().equalsIgnoreCase("4"))) {

                for (int i = 0; i < 16; i++) {
                    indexes.add(i);
                }

            } else if(profile.getAccountType() == 0
                    && (profile.getIDType().equalsIgnoreCase("04")||profile.getIDType().equalsIgnoreCase("4"))) {
                for (int i = 0; i < 17; i++) {
                    indexes.add(i);
                }
            } else if(profile.getAccountType() == 0
                    && (!profile.getIDType().equalsIgnoreCase("04")||!profile.getIDType().equalsIgnoreCase("4"))) {
                for (int i = 0; i < 15; i++) {
                    indexes.add(i);
                }
            }
        }

        return indexes;
    }

    /**
     * Returns the indexes 0 through 9, ten entries in all.
     */
    public static ArrayList<Integer> getDefaultIndexes(){
        ArrayList<Integer> indexes = new ArrayList<>();


        for (int i = 0; i < 10; i++) {
                    indexes.add(i);
        }


        return indexes;
    }


    /**
     * Count filled fields int.
     *
     * @param profile the profile
     * @return the int
     */
    public static int countFilledFields(Context context, final Profile profile){

        // A missing or NA picture returns defaultCount (2) straight away, for every user type. For
        // a subscriber whose total is maxPhotoSlots 15, percentage(2, 15) gives 13.
        if (((profile.getProfilePic().equals(NA_VALUE) ||
                profile.getProfilePic().equals("")))) {
            return defaultCount;
        }else {

            // Sized by the same account and ID rules as getProfilePicSlots, so the count and the
            // total match. Each slot starts holding its own index and is then overwritten with 1
            // or 0, so only the flags are counted. Any other account type leaves the list empty,
            // and the first set call below then throws IndexOutOfBoundsException.
            ArrayList<Integer> indexes = new ArrayList<>();

            int ptype = 0;

            if(profile.getAccountType() == 1
                    && (profile.getIDType().equalsIgnoreCase("04")||profile.getIDType().equalsIgnoreCase("4"))){

                for (int i = 0; i < 18; i++) {
                     indexes.add(i);
                    }

                 ptype = 1;

            } else if(profile.getAccountType() == 1
                    && (!profile.getIDType().equalsIgnoreCase("04")||!profile.getIDType().equalsIgnoreCase("4"))) {

                for (int i = 0; i < 16; i++) {
                    indexes.add(i);
                }

                ptype = 2;

            } else if(profile.getAccountType() == 0
                    && (profile.getIDType().equalsIgnoreCase("04")||profile.getIDType().equalsIgnoreCase("4"))) {
                for (int i = 0; i < 17; i++) {
                    indexes.add(i);
                }
                ptype = 3;
            } else if(profile.getAccountType() == 0
                    && (!profile.getIDType().equalsIgnoreCase("04")||!profile.getIDType().equalsIgnoreCase("4"))) {
                for (int i = 0; i < 15; i++) {
                    indexes.add(i);
                }
                ptype = 4;
            }


            if(!TextUtils.isEmpty(profile.getName())){
                indexes.set(0, 1);
            } else {
                indexes.set(0, 0);
            }

            // The early return above means the picture is non-empty at this point, so slot 1
            // always ends up as 1.
            if(!TextUtils.isEmpty(profile.getProfilePic())){
                indexes.set(1, 1);
            } else {
                indexes.set(1, 0);
            }

            if(!TextUtils.isEmpty(profile.getDateOfBirth())){
                indexes.set(2, 1);
            } else {
                indexes.set(2, 0);
            }
            // Slot 3 always counts as filled, whatever the profile holds.
            indexes.set(3, 1);

            if(!TextUtils.isEmpty(profile.getFather())){
                indexes.set(4, 1);
            } else {
                indexes.set(4, 0);
            }

            if(!TextUtils.isEmpty(profile.getIdPhoto())){
                indexes.set(5, 1);
            } else {
                indexes.set(5, 0);
            }


            if(!TextUtils.isEmpty(profile.getIdPhoto1())){
                indexes.set(6, 1);
            } else {
                indexes.set(6, 0);
            }


            if(!TextUtils.isEmpty(profile.getNRC())){
                indexes.set(7, 1);
            } else {
                indexes.set(7, 0);
            }

            // Not Needed
            if(!TextUtils.isEmpty(profile.getAddressType())){

            } else {

            }




            // Slots 8 to 10 record state, township and address line. A subscriber keeps these
            // values, and any other user type has them worked out again below.
            if(!TextUtils.isEmpty(profile.getState())){
                indexes.set(8, 1);
            } else {
                indexes.set(8, 0);
            }

            if(!TextUtils.isEmpty(profile.getTownship())){
                indexes.set(9, 1);
            } else {
                indexes.set(9, 0);
            }

            if(!TextUtils.isEmpty(profile.getAddress2())){
                indexes.set(10, 1);
            } else {
                indexes.set(10, 0);
            }


            if(getUserType().equals(AppConstants2.SubscriberCode)){

            } else {

                // && binds tighter than ||. The condition is therefore read as: non-empty and
                // equal to the English "home" string, or equal to the Burmese "home" string, or
                // equal to the literal escaped string. When it matches, the same three checks as
                // above run again. Otherwise all three address slots are zeroed, so a
                // non-subscriber gains address credit only for a home-type address.
                if(!TextUtils.isEmpty(profile.getAddressType()) &&
                        profile.getAddressType().equalsIgnoreCase(CommonUtils.getLocalizedString(context, R.string.home, "en"))
                        || profile.getAddressType().equalsIgnoreCase(CommonUtils.getLocalizedString(context, R.string.home, "my"))
                        || profile.getAddressType().equalsIgnoreCase("\u1021\u102d\u1019\u1039")){
                    if(!TextUtils.isEmpty(profile.getState())){
                        indexes.set(8, 1);
                    } else {
                        indexes.set(8, 0);
                    }

                    if(!TextUtils.isEmpty(profile.getTownship())){
                        indexes.set(9, 1);
                    } else {
                        indexes.set(9, 0);
                    }

                    if(!TextUtils.isEmpty(profile.getAddress2())){
                        indexes.set(10, 1);
                    } else {
                        indexes.set(10, 0);
                    }
                } else {
                    indexes.set(8, 0);
                    indexes.set(9, 0);
                    indexes.set(10, 0);
                }


            }

            // Not Needed directly
            if(TextUtils.isEmpty(profile.getHouseBlockNo())
                    && TextUtils.isEmpty(profile.getRoomNumber())
                    && TextUtils.isEmpty(profile.getFloorNumber())){
            }
            // Slot 11 always counts as filled.
            indexes.set(11, 1);




            if(!TextUtils.isEmpty(profile.getSecurityQuestionAnswer())){
                indexes.set(12, 1);
            } else {
                indexes.set(12, 0);
            }



            // Slot 13 always counts as filled as well.
            indexes.set(13, 1);


            if(!TextUtils.isEmpty(profile.getEmailID())){
                indexes.set(14, 1);
            } else {
                indexes.set(14, 0);
            }

            // The extra slots depend on profile type. Type 1 fills 15 to 17 with phone,
            // citizenship and ID expiry. Type 2 fills 15 with phone. Type 3 fills 15 and 16 with
            // citizenship and ID expiry. Type 4 has only slots 0 to 14, so there is nothing extra
            // to set.
            if(ptype == 1){

                if(!TextUtils.isEmpty(profile.getPhone())){
                    indexes.set(15, 1);
                } else {
                    indexes.set(15, 0);
                }

                if(!TextUtils.isEmpty(profile.getCountryOfCitizen())){
                    indexes.set(16, 1);
                } else {
                    indexes.set(16, 0);
                }

                if(!TextUtils.isEmpty(profile.getIdExpDate())){
                    indexes.set(17, 1);
                } else {
                    indexes.set(17, 0);
                }

            }


            if(ptype == 2){

                if(!TextUtils.isEmpty(profile.getPhone())){
                    indexes.set(15, 1);
                } else {
                    indexes.set(15, 0);
                }

            }


            if(ptype == 3){

                if(!TextUtils.isEmpty(profile.getCountryOfCitizen())){
                    indexes.set(15, 1);
                } else {
                    indexes.set(15, 0);
                }

                if(!TextUtils.isEmpty(profile.getIdExpDate())){
                    indexes.set(16, 1);
                } else {
                    indexes.set(16, 0);
                }

            }


            // Counts the slots set to 1. A type 4 profile with every checked field filled gives
            // 15, which equals its getTotalFieldCount, so percentage returns 100.
            int count = 0;


            for(int i=0;i<indexes.size();i++){

                if(indexes.get(i) == 1){
                    count = count + 1;
                }

            }

            return count;


        }

    }

    /**
     * The denominator that pairs with countFilledFields. It gives maxPhotoSlots for a subscriber
     * without a picture and 18, 16, 17 or 15 otherwise.
     */
    public static int getTotalFieldCount(final Profile profile){

        ArrayList<Integer> indexes = getProfilePicSlots(profile);


        return indexes.size();
    }



    /**
     * Ten slots. Slots 0 to 6 hold business name, category, type, both business ID photos,
     * ownership type and logo. Slots 7 to 9 hold the address. Unlike the personal count, address
     * slots count only when the address type is non-empty and is not one of the home values.
     * Business outlet has no slot.
     */
    public static int countFilledBusinessFields(Context context, final Profile profile){



            ArrayList<Integer> indexes = new ArrayList<>();


            for(int i=0; i < 10; i++)
            {
                indexes.add(i);

            }


            if(!TextUtils.isEmpty(profile.getBusinessName())){
                indexes.set(0, 1);
            } else {
                indexes.set(0, 0);
            }

            if(!TextUtils.isEmpty(profile.getBusinessCategory())){
                indexes.set(1, 1);
            } else {
                indexes.set(1, 0);
            }


            if(!TextUtils.isEmpty(profile.getBusinessType())){
                indexes.set(2, 1);
            } else {
                indexes.set(2, 0);
            }


            if(!TextUtils.isEmpty(profile.getBusinessIdPhoto1())){
                indexes.set(3, 1);
            } else {
                indexes.set(3, 0);
            }


            if(!TextUtils.isEmpty(profile.getBusinessIdPhoto2())){
                indexes.set(4, 1);
            } else {
                indexes.set(4, 0);
            }

            if(!TextUtils.isEmpty(profile.getOwnershipType())){
                indexes.set(5, 1);
            } else {
                indexes.set(5, 0);
            }


            if(!TextUtils.isEmpty(profile.getBusinessOutlet())) {

            } else {

            }

            if(!TextUtils.isEmpty(profile.getLogoImages())){
                indexes.set(6, 1);
            } else {
                indexes.set(6, 0);
            }



            if(!TextUtils.isEmpty(profile.getAddressType())
                    && !(profile.getAddressType().equalsIgnoreCase(CommonUtils.getLocalizedString(context, R.string.home, "en"))
                    || profile.getAddressType().equalsIgnoreCase(CommonUtils.getLocalizedString(context, R.string.home, "my"))
                    || profile.getAddressType().equalsIgnoreCase("\u1021\u102d\u1019\u1039"))){

                if(!TextUtils.isEmpty(profile.getState())){
                    indexes.set(7, 1);
                } else {
                    indexes.set(7, 0);
                }

                if(!TextUtils.isEmpty(profile.getTownship())){
                    indexes.set(8, 1);
                } else {
                    indexes.set(8, 0);
                }

                if(!TextUtils.isEmpty(profile.getAddress2())){
                    indexes.set(9, 1);
                } else {
                    indexes.set(9, 0);
                }

            }else {


                indexes.set(7, 0);
                indexes.set(8, 0);
                indexes.set(9, 0);

            }


            // When business address JSON is present, Gson parses it into RegistrationAddressInfo
            // and its values replace slots 7 to 9, whatever the address-type rule decided. Slots 7
            // and 8 both read getDivision, and slot 9 reads getStreet. Malformed JSON makes Gson
            // throw JsonSyntaxException, which is not caught here.
            if(profile.getBusinessAddressInfo() != null){
                String addressInfo = profile.getBusinessAddressInfo();
                if (!TextUtils.isEmpty(addressInfo)){
                    Gson gson = new Gson();
                    RegistrationAddressInfo myAddressInfo = gson.fromJson(addressInfo, RegistrationAddressInfo.class);
                    if(myAddressInfo != null){
                        if(!TextUtils.isEmpty(myAddressInfo.getDivision())){
                            indexes.set(7, 1);
                        } else {
                            indexes.set(7, 0);
                        }

                        if(!TextUtils.isEmpty(myAddressInfo.getDivision())){
                            indexes.set(8, 1);
                        } else {
                            indexes.set(8, 0);
                        }
                        if(!TextUtils.isEmpty(myAddressInfo.getStreet())){
                            indexes.set(9, 1);
                        } else {
                            indexes.set(9, 0);
                        }
                    }
                }
            }






            int count = 0;


            // Each Integer is unboxed and compared with 1. The result is at most 10, which matches
            // getBusinessFieldCount.
            for(int i: indexes){
                if(i == 1){
                    count = count + 1;
                }

            }
            return count;


    }



    /**
     * Always returns 10, the slot total used by countFilledBusinessFields.
     */
    public static int getBusinessFieldCount(){


        ArrayList<Integer> indexes = new ArrayList<>();


        for(int i=0; i < 10; i++)
        {
            indexes.add(i);

        }


        return indexes.size();
    }

    /**
     * Float division, scaled by 100 and rounded with Math.round, which returns a whole number. For
     * example, 7 of 16 gives 43.75, which becomes 44.0. A total of 0 gives NaN for a part of 0,
     * which rounds to 0, and Infinity for a positive part, which rounds to Integer.MAX_VALUE.
     */
    public static float percentage(int part , int total)
    {

        float result;
        result = ((float)part / (float) total) * 100;

        return Math.round(result);

    }

    /**
     * Check email valid.
     *
     * @param email the email
     * @return the boolean
     */
    //This method takes input as a string as email and validate it whether it is valid or not
    //If it fits regex then method will return true otherwise false
    public static boolean isValidEmail(final String email) {
        Pattern pattern = Pattern.compile("^[_A-Za-z0-9-.-_-\\+]+(\\.[-.-_A-Za-z0-9-.-_-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        return pattern.matcher(email).matches();
    }

    /**
     * Reloads the category list on every call and compares case-insensitively. The loop does not
     * stop at a match, so the last matching index is returned, or -1 if nothing matches.
     */
    public static int indexOfMainCategory(Context context, String category){

        int count = -1;

        ArrayList<BusinessCategoryModel> businessCategoryModels = new BusinessCategoryModel().getBusinessCategoryModel(context);

        for(int i=0;i<businessCategoryModels.size();i++){
            if(businessCategoryModels.get(i).getMainCategory().equalsIgnoreCase(category)){
                count = i;
            }
        }

        return count;
    }

    /**
     * Returns null when index is at or past the end of the list. A negative index passes the size
     * check, and get then throws IndexOutOfBoundsException.
     */
    public static BusinessCategoryModel getBusinessCategoryAt(Context context, int index){
        ArrayList<BusinessCategoryModel> businessCategoryModels = new BusinessCategoryModel().getBusinessCategoryModel(context);
        if(businessCategoryModels.size() > index){
            return businessCategoryModels.get(index);
        } else {
            return null;
        }

    }

    /**
     * Returns null when either the category index or the sub-category index is past the end of its
     * list.
     */
    public static KeyValuePair getBusinessSubCategoryAt(Context context, int index, int subCatIndex){
        BusinessCategoryModel category = getBusinessCategoryAt(context, index);

        if(category != null){
            if(category.getBusinessSubCategoryModelArrayList().size() > subCatIndex){
                return category.getBusinessSubCategoryModelArrayList().get(subCatIndex);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }


    /**
     * Matches against each pair's key, ignoring case. As with indexOfMainCategory, the last match
     * wins and -1 means no match.
     */
    public static int indexOfSubCategory(String subCategory, ArrayList<KeyValuePair> businessSubCategoryModels){

        int count = -1;

        for(int i=0;i<businessSubCategoryModels.size();i++){
            if(businessSubCategoryModels.get(i).getKey().equalsIgnoreCase(subCategory)){
                count = i;
            }
        }

        return count;
    }

    /**
     * Concatenates the sub-category lists of every main category whose name matches, ignoring
     * case. It returns an empty list when none match.
     */
    public static ArrayList<KeyValuePair> getSubCategoriesForMain(Context context, String category){

        ArrayList<KeyValuePair> businessSubCategoryModels = new ArrayList<>();

        ArrayList<BusinessCategoryModel> businessCategoryModels = new BusinessCategoryModel().getBusinessCategoryModel(context);

        for(BusinessCategoryModel businessCategoryModel : businessCategoryModels){
            if(businessCategoryModel.getMainCategory().equalsIgnoreCase(category)){
                businessSubCategoryModels.addAll(businessCategoryModel.getBusinessSubCategoryModelArrayList());
            }
        }

        return businessSubCategoryModels;
    }

    /**
     * Lower-cases the text and requires Patterns.WEB_URL to match the whole string, not just part
     * of it.
     */
    public static boolean isValidUrl(String url){

        Pattern p = Patterns.WEB_URL;
        Matcher m = p.matcher(url.toLowerCase());
        if(m.matches()) {
            return true;
        } else {
            return  false;
        }


    }


    public static boolean isYoutubeUrl(String youTubeUrl)
    {
        boolean success;
        String pattern = "^(http(s)?:\\/\\/)?((w){3}.)?youtu(be|.be)?(\\.com)?\\/.+";

        if (!youTubeUrl.isEmpty() && youTubeUrl.matches(pattern))
        {
            // Matches
            success = true;
        }
        else
        {
            // Doesn't match
            success = false;
        }
        return success;
    }




    /**
     * Sets the display names on the same model objects and collects them into a new list. A
     * default city takes getCityBName and getToenName, and any other row takes getBCityBName and
     * getBCityName. These fields are the same keys removeDuplicateTownships used to de-duplicate.
     */
    private static ArrayList<TownShipModel> prepareTownShipNames(ArrayList<TownShipModel> townShipModels) {

        ArrayList<TownShipModel> modifiedTownShips = new ArrayList<>();

        for (TownShipModel name : townShipModels) {

            if (name.getIsDefaultCity().equals("1")) {
                name.setTownShipNameBurmese(name.getCityBName());
                name.setTownShipNameEnglish(name.getToenName());
            } else {
                name.setTownShipNameBurmese(name.getBCityBName());
                name.setTownShipNameEnglish(name.getBCityName());
            }

            modifiedTownShips.add(name);

        }

        Collections.sort(modifiedTownShips, new TownShipComparator());

        return modifiedTownShips;
    }






    /**
     * A raw Comparator that casts both arguments to TownShipModel, so any other element type
     * throws ClassCastException. String.compareTo is case-sensitive and orders by UTF-16 code
     * unit, so every uppercase ASCII name sorts before a lowercase one.
     */
    static class TownShipComparator implements Comparator {


        @Override
        public int compare(Object item1, Object item2) {


            return compareByEnglishName((TownShipModel) item1, (TownShipModel) item2);
        }


        public int compareByEnglishName(TownShipModel item1, TownShipModel item2) {
            return item1.getTownShipNameEnglish().compareTo(item2.getTownShipNameEnglish());
        }

    }
}
