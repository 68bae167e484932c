/*
 * Converts phone numbers between the local 0-prefixed form, the 00-prefixed international form and
 * the +-prefixed form, and splits a number into a four-element array of country code, country
 * name, flag id as text and local number. The split methods read the country list from
 * CrashActivity's cache under AssetType.NETWORKOPERATOR. They fall back to the country, name and
 * flag stored in AppPreferences when no entry matches or parsing throws. A +95 calling code skips
 * the list and goes through getMyanmarNumber. Many public methods are one-line aliases of the core
 * conversions.
 */
package garteto;

import android.content.Context;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.NetworkOperatorModel;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.ArrayList;

public class PhoneNumberFormatter {
    /**
     * Created lazily by the first getInstance call and never reset here.
     */
    private static PhoneNumberFormatter instance = null;

    private Context context = null;

    private PhoneNumberFormatter() {
        // The context is captured once, when the singleton is first built, and every later call
        // reuses it.
        context = CrashActivity.getContext();
    }

    public static PhoneNumberFormatter getInstance() {
        if (instance == null)
            instance = new PhoneNumberFormatter();
        return instance;
    }

    /**
     * Returns {code, countryName, flagCode, mobile}. For +95 the result of getMyanmarNumber is
     * returned before the try, so the finally block does not run in that case.
     */
    public String[] splitPhoneNumber(String countryCallingCode, String phoneNumber, boolean isLogin) {
        String[] phoneArraytest = null;
        String code = "";
        String countryName = "";
        String flagCode = "";
        ArrayList<NetworkOperatorModel> networkOperatorModels = (ArrayList<NetworkOperatorModel>) CrashActivity.getInstance().getCachedObject(AssetType.NETWORKOPERATOR);

        if (countryCallingCode.equalsIgnoreCase("+95"))
            phoneArraytest = getMyanmarNumber(countryCallingCode, phoneNumber);

        if (phoneArraytest != null) {
            return phoneArraytest;
        }

        try {

            int countryIndex = -1;
            String mobile = normalizeNumber(phoneNumber);

            // After normalizeNumber every + is already 00, so in practice only the 00 test
            // decides.
            if (mobile.startsWith("+") || mobile.startsWith("00")) {
                String phone = "";
                // With no calling code, the first six characters are matched against the list, so
                // a shorter number makes substring throw and the fallback array is returned.
                if (countryCallingCode.isEmpty())
                    phone = mobile.substring(0, 6);
                else
                    phone = countryCallingCode.replace("+", "00");

                for (int i = 0; i < networkOperatorModels.size(); i++) {
                    // An operator code of +66 becomes 0066 and is matched as a prefix; the first
                    // operator in list order that matches wins.
                    String networkCountryCodeFormat = "00" + networkOperatorModels.get(i).getCountryCode().substring(1);
                    if (phone.startsWith(networkCountryCodeFormat)) {
                        countryIndex = i;
                        // replaceFirst treats the prefix as a regular expression; being all
                        // digits, it matches literally, and only its first occurrence is removed.
                        mobile = mobile.replaceFirst(networkCountryCodeFormat.replace("+", "00"), "");
                        code = networkOperatorModels.get(i).getCountryCode();
                        countryName = networkOperatorModels.get(i).getCountryName();
                        int countryImageID = 0;
                        if (!networkOperatorModels.get(i).getCountryCode().equals("+1") && !networkOperatorModels.get(i).getCountryCode().equals("+7"))
                            countryImageID = networkOperatorModels.get(i).getCountryImageId();
                        else {
                            // +1 and +7 are shared by several countries, so the verified country is used
                            countryImageID = Integer.parseInt(AppPreferences.getInstance().getString("COUNTRY_FLAG_VERIFICATION", ""));
                            countryName = AppPreferences.getInstance().getString("COUNTRY_NAME_VERIFICATION", "");
                        }
                        flagCode = String.valueOf(countryImageID);
                        break;
                    }
                }
                // Example with an empty calling code, if the list holds +95: +959123 normalizes to
                // 00959123, phone is 009591, the +95 entry strips 0095, and this step gives 09123.
                if (phone.startsWith("0095"))
                    mobile = "0" + mobile;
            }

            // On no match, or for a number without 00, a leading 0 is kept only when the stored
            // country is +95, and a number without one gains it, e.g. 912345 becomes 0912345.
            if (countryIndex == -1) {
                if (mobile.startsWith("0")) {
                    if (!AppPreferences.getInstance().getCountryCode(context).equals("+95"))
                        mobile = mobile.substring(1);
                } else {
                    mobile = "0" + mobile;
                }

                code = AppPreferences.getInstance().getCountryCode(context);
                // The login flow reads its own flag key; -1 is used when none is stored.
                int value = AppPreferences.getInstance().getInteger(isLogin ? "FLAG_ID_LOGIN" : "FLAG_ID", -1);
                countryName = AppPreferences.getInstance().getCountryName();
                flagCode = String.valueOf(value);
            }

            // A mobile part that is just 0 is returned as empty.
            return new String[]{code, countryName, flagCode, (mobile.trim().equals("0")) ? "" : mobile};

        } catch (Exception e) {
            // Any exception yields the stored country with an empty number.
            code = AppPreferences.getInstance().getCountryCode(context);
            int value = AppPreferences.getInstance().getInteger(isLogin ? "FLAG_ID_LOGIN" : "FLAG_ID", -1);
            countryName = AppPreferences.getInstance().getCountryName();
            flagCode = String.valueOf(value);
            String mobile = "";
            return new String[]{code, countryName, flagCode, mobile};
        } finally {
            // Empties the operator list fetched at the start, on every exit from the try.
            if (networkOperatorModels != null)
                networkOperatorModels.clear();
        }
    }

    /**
     * Same result layout as splitPhoneNumber, but each entry's list of dialing codes is tried when
     * present, with its country code used otherwise. The flag comes straight from the entry for
     * every code, and no 0 is prepended for 0095.
     */
    public String[] splitPhoneNumberByDialingCodes(String countryCallingCode, String phoneNumber, boolean isLogin) {
        String[] phoneArraytest = null;
        String code = countryCallingCode;
        ArrayList<NetworkOperatorModel> networkOperatorModels = (ArrayList<NetworkOperatorModel>) CrashActivity.getInstance().getCachedObject(AssetType.NETWORKOPERATOR);

        if (countryCallingCode.equalsIgnoreCase("+95"))
            phoneArraytest = getMyanmarNumber(countryCallingCode, phoneNumber);

        if (phoneArraytest != null) {
            return phoneArraytest;
        }

        try {

            int countryIndex = -1;
            String mobile = normalizeNumber(phoneNumber);

            String countryName = "";
            String flagCode = "";
            if (mobile.startsWith("+") || mobile.startsWith("00")) {
                String phone = "";
                if (countryCallingCode.isEmpty())
                    phone = mobile.substring(0, 6);
                else
                    phone = countryCallingCode.replace("+", "00");

                for (int i = 0; i < networkOperatorModels.size(); i++) {
                    ArrayList<String> listOfDialingCodes = networkOperatorModels.get(i).getListOfDialingCodes();
                    if (listOfDialingCodes != null) {
                        for (int z = 0; z < listOfDialingCodes.size(); z++) {
                            String networkCountryCodeFormat = "00" + listOfDialingCodes.get(z).substring(1);
                            // Dialing codes are only tried for numbers of at least six characters.
                            if (mobile.length() >= 6)
                                if (phone.startsWith(networkCountryCodeFormat)) {
                                    countryIndex = i;
                                    mobile = mobile.replaceFirst(networkCountryCodeFormat.replace("+", "00"), "");
                                    code = networkOperatorModels.get(i).getCountryCode();
                                    countryName = networkOperatorModels.get(i).getCountryName();
                                    flagCode = String.valueOf(networkOperatorModels.get(i).getCountryImageId());
                                    break;
                                }
                        }
                    } else {
                        String networkCountryCodeFormat = "00" + networkOperatorModels.get(i).getCountryCode().substring(1);
                        if (phone.startsWith(networkCountryCodeFormat)) {
                            countryIndex = i;
                            mobile = mobile.replaceFirst(networkCountryCodeFormat.replace("+", "00"), "");
                            code = networkOperatorModels.get(i).getCountryCode();
                            countryName = networkOperatorModels.get(i).getCountryName();
                            flagCode = String.valueOf(networkOperatorModels.get(i).getCountryImageId());
                            break;

                        }
                    }
                }
            }

            if (countryIndex == -1) {
                if (mobile.startsWith("0")) {
                    if (!AppPreferences.getInstance().getCountryCode(context).equals("+95"))
                        mobile = mobile.substring(1);
                } else {
                    mobile = "0" + mobile;
                }

                code = AppPreferences.getInstance().getCountryCode(context);
                int value = AppPreferences.getInstance().getInteger(isLogin ? "FLAG_ID_LOGIN" : "FLAG_ID", -1);
                countryName = AppPreferences.getInstance().getCountryName();
                flagCode = String.valueOf(value);
            }

            return new String[]{code, countryName, flagCode, (mobile.trim().equals("0")) ? "" : mobile};

        } catch (Exception e) {
            code = AppPreferences.getInstance().getCountryCode(context);
            int value = AppPreferences.getInstance().getInteger(isLogin ? "FLAG_ID_LOGIN" : "FLAG_ID", -1);
            String countryName = AppPreferences.getInstance().getCountryName();
            String flagCode = String.valueOf(value);
            String mobile = "";
            return new String[]{code, countryName, flagCode, mobile};

        } finally {
            // Empties the fetched list on every exit from the try, as splitPhoneNumber does.
            networkOperatorModels.clear();
        }
    }

    /**
     * The two-argument form uses the non-login flag key.
     */
    public String[] splitPhoneNumber(String countryCallingCode, String phoneNumber) {
        return splitPhoneNumber(countryCallingCode, phoneNumber, false);
    }

    // Turns a "0095..." number into the local "0..." form
    private String[] getMyanmarNumber(String countryCallingCode, String phoneNumber) {
        try {
            if (countryCallingCode.equals("+95")) {
                String countryName = "Myanmar";
                String flagCode = "";
                String mobile = "";

                // The flag is the drawable resource id of the Myanmar flag, written as text.
                flagCode = String.valueOf(R.drawable.myanmar_flag);
                String internationalFormat = "00" + countryCallingCode.substring(1);
                // The first four characters of phoneNumber are dropped, so 00959123 gives 09123; a
                // number shorter than four characters throws and returns the login-country
                // fallback.
                String nationalFormat = "0" + phoneNumber.substring(internationalFormat.length());
                mobile = nationalFormat;
                return new String[]{countryCallingCode, countryName, flagCode, (mobile.trim().equals("0")) ? "" : mobile};
            }
        } catch (Exception e) {
            String code = AppPreferences.getInstance().getLoginCountryCode(context);
            int value = AppPreferences.getInstance().getInteger("FLAG_ID_LOGIN", 0);
            String countryName = AppPreferences.getInstance().getLoginCountryName(context);
            String flagCode = String.valueOf(value);
            String mobile = "";
            return new String[]{code, countryName, flagCode, mobile};
        }
        // Null is returned only for a calling code other than +95, which the split methods take as
        // no special case.
        return null;
    }

    /**
     * Example: +95 9-123 45 becomes 0095912345.
     */
    public String normalizeNumber(String phone) {
        if (phone.contains("+"))
            phone = phone.replace("+", "00");

        if (phone.contains(" "))
            phone = phone.replace(" ", "");

        if (phone.contains("-"))
            phone = phone.replace("-", "");

        return phone;
    }

    public String[] splitPhoneNumber(String phoneNumber) {
        return splitPhoneNumber("", phoneNumber);
    }

    public String[] splitPhoneNumber(String phoneNumber, boolean login) {
        return splitPhoneNumber("", phoneNumber, login);
    }


    /**
     * Returns the local form: +959123 and 00959123 give 09123, other international numbers go
     * through splitPhoneNumber, and anything else is returned unchanged; an exception yields an
     * empty string.
     */
    public String toLocalNumber(String intlNumber) {
        String localNumber = "";
        try {

            if (intlNumber.startsWith("+95")) {
                return intlNumber.replace("+95", "0");
            } else if (intlNumber.startsWith("0095")) {
                return intlNumber.replaceFirst("0095", "0");
            } else if (intlNumber.startsWith("+") || intlNumber.startsWith("00")) {
                String[] number = splitPhoneNumber(intlNumber);
                String mobile = number[3];
                if (mobile.contains(" ")) mobile = mobile.trim().replace(" ", "");
                // The split has already removed the code, so the local part is used as is.
                localNumber = mobile;
            } else {
                localNumber = intlNumber;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localNumber;
    }


    /**
     * Adds a bracketed calling code for display: +959123 and 00959123 both give (+95)9123.
     */
    public String formatInternationalNumber(String phone, String countryCode) {
        String formattedPhone = phone;
        if (phone.startsWith("+95") || phone.startsWith("0095")) {
            phone = phone.substring(phone.startsWith("+") ? 1 : 2);
            formattedPhone = "(+" + phone.substring(0, 2) + ")" + phone.substring(2);

        } else if (phone.contains(" ")) {
            // With a space, only a first token starting with 00 is formatted, taking its first two
            // digits as the code: 0066 812 gives (+66) 812.
            String[] arr = phone.split(" ");
            if (arr[0].startsWith("00")) {
                phone = arr[0].substring(2);
                formattedPhone = "(+" + phone.substring(0, 2) + ")" + phone.substring(2);
                formattedPhone = formattedPhone + " " + arr[1];
            }
        } else {
            if (phone.startsWith("00")) {
                // A countryCode that already holds (+ only swaps 00 for +.
                if (countryCode.contains("(+")) {

                    phone = "+" + phone.substring(2);
                    formattedPhone = phone;

                } else {
                    // Longer codes such as +855 use their own length: 00855123 gives (+855)123.
                    if (countryCode.length() > 2) {
                        phone = phone.substring(2);
                        formattedPhone = "(" + countryCode + ")" + phone.substring(countryCode.length() - 1);

                    } else {
                        phone = phone.substring(2);
                        formattedPhone = "(+" + phone.substring(0, 2) + ")" + phone.substring(2);
                    }
                }
            } else {
                // Any other number loses its first two characters and gains a +.
                phone = phone.substring(2);
                formattedPhone = "+" + phone;
            }
        }
        return formattedPhone;
    }

    /**
     * Returns the part of phoneNumber before the local number, with 00 turned into +; for example,
     * 00959123 with 09123 gives +95.
     */
    public String extractCountryCode(String phoneNumber, String unformattedText) {

        // Stays +95 when either input is empty or the split throws, e.g. when phoneNumber equals
        // the local part and the split leaves no elements.
        String countryCode = "+95";
        String mobile = "";
        try {
            if (!phoneNumber.equals("") && !unformattedText.equals("")) {
                String network = null;

                if (phoneNumber.startsWith("0095") && unformattedText.startsWith("0"))
                    network = unformattedText.substring(1);
                else
                    network = unformattedText;

                // split treats network as a regular expression.
                String[] arr = phoneNumber.split(network);

                mobile = arr[0];
                countryCode = mobile.replaceAll("00", "+");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return countryCode;

    }

    /**
     * Uses the login country code, read through the application context.
     */
    public String toInternationalNumberLogin(String phoneNumber) {
        phoneNumber = phoneNumber.trim();
        String code = AppPreferences.getInstance().getLoginCountryCode(CrashActivity.getAppContext());
        return buildInternationalNumber(phoneNumber, code);
    }

    public String toInternationalNumber(String phoneNumber) {
        phoneNumber = phoneNumber.trim();
        String code = AppPreferences.getInstance().getCountryCode(CrashActivity.getAppContext());
        return buildInternationalNumber(phoneNumber, code);
    }

    /**
     * Prepends the calling code in 00 form: +95 with 09123 gives 00959123, dropping the trunk 0
     * only for +95, while +66 with 0812 keeps it and gives 00660812. code must be non-empty, since
     * its first character is cut.
     */
    public String buildInternationalNumber(String phoneNumber, String code) {

        if (phoneNumber.isEmpty()) return "";
        String internationalNumberFormat = "";
        String countryCode = "00" + code.substring(1);
        if (code.equalsIgnoreCase("+95") && phoneNumber.startsWith("0"))
            internationalNumberFormat = countryCode + phoneNumber.substring(1);
        else
            internationalNumberFormat = countryCode + phoneNumber;

        return internationalNumberFormat;
    }

    /**
     * Same as buildInternationalNumber, but a leading 0 is never dropped.
     */
    public String buildInternationalNumberWithCode(String phoneNumber, String code) {

        if (phoneNumber.isEmpty()) return "";
        String internationalNumberFormat = "";
        String countryCode = "00" + code.substring(1);
        internationalNumberFormat = countryCode + phoneNumber;

        return internationalNumberFormat;
    }

    /**
     * Returns the + form: +95 with 09123 gives +959123. The guard returns empty only for an empty
     * number.
     */
    public String joinCountryCodeAndNumber(String countryCode, String phoneNumber) {

        if (phoneNumber.isEmpty() && phoneNumber.length() < 3) return "";
        String internationalNumberFormat = "";
        if (countryCode.equalsIgnoreCase("+95") && phoneNumber.startsWith("0"))
            internationalNumberFormat = countryCode + phoneNumber.substring(1);
        else
            internationalNumberFormat = countryCode + phoneNumber;

        return internationalNumberFormat;
    }

    /**
     * Replaces the first two characters with +, e.g. 00959123 gives +959123; strings of two
     * characters or fewer are returned as is.
     */
    public String toPlusFormat(String phoneNumber) {

        String internationalNumberWithPlus = phoneNumber;
        if (!phoneNumber.isEmpty() && phoneNumber.length() > 2)
            internationalNumberWithPlus = "+" + phoneNumber.substring(2);
        return internationalNumberWithPlus;
    }

    /**
     * Replaces the first character with 00, e.g. +959123 gives 00959123; strings of two characters
     * or fewer are returned as is.
     */
    public String toZeroZeroFormat(String phoneNumber) {

        String result = phoneNumber;
        if (!phoneNumber.isEmpty() && phoneNumber.length() > 2) result = "00" + phoneNumber.substring(1);

        return result;
    }

    /**
     * +95 with 09123 gives +959123, then 00959123.
     */
    public String toZeroZeroFormatWithCode(String countryCode, String phoneNumber) {
        return toZeroZeroFormat(joinCountryCodeAndNumber(countryCode, phoneNumber));
    }

    /**
     * Splits with no calling code and drops one leading 0 from the local part: 00959123 gives
     * 09123, then 9123.
     */
    public String stripTrunkZero(String phoneNumber) {
        String fillNumber = "";
        String navTelArr[] = splitPhoneNumber(phoneNumber);
        fillNumber = navTelArr[3];
        int valueZero = 0;
        if (fillNumber.startsWith("0") && fillNumber.length() > valueZero) {
            fillNumber = fillNumber.substring(valueZero + 1, fillNumber.length());
        }
        return fillNumber;
    }

    /**
     * Case-insensitive lookup of the first entry with this calling code, returning -1 when none
     * matches; unlike the split methods, it leaves the list as it is.
     */
    public int getCountryImageIdByCode(String countryCode) {
        ArrayList<NetworkOperatorModel> networkOperatorModels = (ArrayList<NetworkOperatorModel>) CrashActivity.getInstance().getCachedObject(AssetType.NETWORKOPERATOR);
        for (NetworkOperatorModel model : networkOperatorModels) {
            if (countryCode.equalsIgnoreCase(model.getCountryCode())) {
                return model.getCountryImageId();
            }
        }
        return -1;
    }


    /** Told when the typed number turns valid or invalid. */
    public interface NumberChangeListener {
        void onNumberChanged(boolean isError, boolean isTyping);
    }

    /**
     * Alias of the one-argument splitPhoneNumber, as are parseNumber and split.
     */
    public String[] splitNumber(String phoneNumber) {
        return splitPhoneNumber(phoneNumber);
    }

    public String[] parseNumber(String phoneNumber) {
        return splitPhoneNumber(phoneNumber);
    }

    public String[] splitPhoneNumberWithCode(String countryCallingCode, String phoneNumber, boolean isLogin) {
        return splitPhoneNumber(countryCallingCode, phoneNumber, isLogin);
    }

    /** A number in the stored "00<code><number>" form: "+95912" and "0912" both give "0095912". */
    public String formatNumber(String phoneNumber) {
        if (phoneNumber == null) return "";
        String number = phoneNumber.trim().replace(" ", "");
        if (number.startsWith("+")) return toZeroZeroFormat(number);
        // Only a single leading 0 counts as local; 00 numbers and anything else are returned with
        // spaces removed.
        if (number.startsWith("0") && !number.startsWith("00")) return "0095" + number.substring(1);
        return number;
    }

    public String format(String phoneNumber) {
        return formatNumber(phoneNumber);
    }

    /**
     * Unlike the one-argument form, this joins the code first: +95 and 09123 give 00959123.
     */
    public String formatNumber(String countryCode, String phoneNumber) {
        return toZeroZeroFormatWithCode(countryCode, phoneNumber);
    }

    /**
     * Same as joinCountryCodeAndNumber, which addCountryCode and withCountryCode also forward to.
     */
    public String getFullNumber(String countryCode, String phoneNumber) {
        return joinCountryCodeAndNumber(countryCode, phoneNumber);
    }

    public String addCountryCode(String countryCode, String phoneNumber) {
        return joinCountryCodeAndNumber(countryCode, phoneNumber);
    }

    public String withCountryCode(String countryCode, String phoneNumber) {
        return joinCountryCodeAndNumber(countryCode, phoneNumber);
    }

    /**
     * Takes the number first and the code second, the reverse order of the methods above.
     */
    public String joinCountryCode(String phoneNumber, String countryCode) {
        return joinCountryCodeAndNumber(countryCode, phoneNumber);
    }

    /** "+95912" to the older "0095912" form. */
    public String toOldFormat(String phoneNumber) {
        return toZeroZeroFormat(phoneNumber);
    }

    public String[] split(String phoneNumber) {
        return splitPhoneNumber(phoneNumber);
    }

    public String getCountryCode(String phoneNumber, String unformattedText) {
        return extractCountryCode(phoneNumber, unformattedText);
    }

    /**
     * Converts to the local form through toLocalNumber, not normalizeNumber.
     */
    public String normalize(String phoneNumber) {
        return toLocalNumber(phoneNumber);
    }
}
