/*
 * Builds the operator picker list from the country records already cached under COUNTRYOPERATOR.
 * It keeps one model per run of equal country codes, attaches a flag image to each, and adds
 * dialing codes for two countries.
 */
package garteto;

import com.melvivia.digitalkyats.model.NetworkOperatorModel;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.ArrayList;

public class NetworkOperatorProvider {

    public Object getCountryOperators() {
        String previousCountryCode = "";
        ArrayList<NetworkOperatorModel> mCountryList;
        // The country list must already be cached; a null here throws when its size is read.
        ArrayList<Country> objectList = (ArrayList<Country>) CrashActivity.getInstance().getCachedObject(AssetType.COUNTRYOPERATOR);
        mCountryList = new ArrayList<>(objectList.size());
        // i counts every record, skipped ones included, so the image index follows the record's
        // place in the source list.
        int i = -1;
        for (Country countryOperatorCode : objectList) {
            i++;
            // Only adjacent duplicates are dropped, compared without case; codes 95, 95, 1 keep
            // records 0 and 2, which take images 0 and 2.
            if (previousCountryCode.equalsIgnoreCase(countryOperatorCode.getCountryCode()))
                continue;
            NetworkOperatorModel countryOperator = new NetworkOperatorModel();


            if (countryOperatorCode.getCountryName() != null && countryOperatorCode.getCountryName().equalsIgnoreCase("Canada")) {
                // Dialing codes that are null are left out of the copied list.
                ArrayList<String> list = new ArrayList<>(countryOperatorCode.getDialingCodes().size());
                for (DialingCode dialingOperator : countryOperatorCode.getDialingCodes()) {
                    if (dialingOperator.getCode() != null)
                        list.add(dialingOperator.getCode());
                }
                countryOperator.setListOfDialingCodes(list);
                list.clear();
            }
            if (countryOperatorCode.getCountryName() != null && countryOperatorCode.getCountryName().equalsIgnoreCase("UnitedStates")) {
                ArrayList<String> list = new ArrayList<>(countryOperatorCode.getDialingCodes().size());
                for (DialingCode dialingOperator : countryOperatorCode.getDialingCodes()) {
                    if (dialingOperator.getCode() != null)
                        list.add(dialingOperator.getCode());
                }
                countryOperator.setListOfDialingCodes(list);
                list.clear();
            }
            countryOperator.setCountryImageId(ApiUrls.countryImageIds[i]);
            countryOperator.setCountryCode(countryOperatorCode.getCountryCode());
            countryOperator.setCountryName(countryOperatorCode.getCountryName());
            mCountryList.add(countryOperator);
            previousCountryCode = countryOperator.getCountryCode();
        }

        return mCountryList;
    }

}
