/*
 * Serves township and state reference data from one shared instance, loading each list from a JSON
 * asset and answering every lookup by a linear scan. getTownships and getCities parse
 * "township_list.json" and "city_list.json" only while the cached list is empty, so an empty parse
 * result is parsed again on the next call. The lookups match caller strings against English,
 * Burmese or Burmese Unicode fields. Loops that assign inside the scan keep the last match, and
 * loops that return inside it keep the first. No match gives "", an empty list or array, or null.
 */
package garteto;

import com.melvivia.digitalkyats.model.CityListModel;
import com.melvivia.digitalkyats.model.DivisionSearch;
import com.melvivia.digitalkyats.model.TownShipModel;
import com.melvivia.digitalkyats.model.TownShipSearch;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.ArrayList;

public class LocationRepository {

    /**
     * Public and replaceable through setTownships, so every lookup sees whichever list was set
     * last.
     */
    public ArrayList<CityInfo> townships;
    public ArrayList<NrcState> cities;

    /**
     * Created when the class loads; with the constructor private, getInstance is the only access,
     * so both caches are shared by all callers.
     */
    private static LocationRepository instance = new LocationRepository();

    /**
     * Returns the index of the last model whose getBCityName equals name ignoring case, or whose
     * getBCityBName equals city exactly. It returns -1 when none matches or the list is empty.
     * With matches at indexes 0 and 2, the result is 2.
     */
    private static int indexOfTownShip (ArrayList<TownShipModel> list, String name, String city) {
        int result = -1;
        if (!list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getBCityName().equalsIgnoreCase(name) || list.get(i).getBCityBName().equals(city)) {
                    result = i;
                }
            }
        }
        return result;
    }

    private LocationRepository() {
        townships = new ArrayList<>();
        cities = new ArrayList<>();

    }

    public static LocationRepository getInstance() {
        return instance;
    }

    public ArrayList<CityInfo> getTownships() {
        if (townships.size() > 0) {
            return townships;
        }
        // Uses the context from CrashActivity.getContext(), casts the parsed "data" array to a
        // CityInfo list and stores it through the setter.
        JsonAssetLoader jsonLoader = new JsonAssetLoader(CrashActivity.getContext());
        setTownships((ArrayList<CityInfo>) jsonLoader.parseField("township_list.json", "data", CityInfo.class));

        return townships;
    }

    public void setTownships(ArrayList<CityInfo> townships) {
        this.townships = townships;
    }

    public ArrayList<NrcState> getCities() {
        if (cities.size() > 0) {
            return cities;
        }
        JsonAssetLoader jsonLoader = new JsonAssetLoader(CrashActivity.getContext());
        setCities((ArrayList<NrcState>) jsonLoader.parseField("city_list.json", "data", NrcState.class));

        return cities;
    }

    public void setCities(ArrayList<NrcState> cities) {
        this.cities = cities;
    }

    /**
     * Builds one TownShipModel per township whose state code equals divisionKey, compared
     * case-sensitively. When indexOfTownShip finds an earlier model matching this entry's city
     * name or Burmese city name, the newer entry's model overwrites it in place. For example, if
     * entries P, Q and R qualify and only Q matches P's model, the result is [Q, R].
     */
    public ArrayList<TownShipModel> getTownShipsByDivision(String divisionKey) {

        ArrayList<TownShipModel> townShipsList = new ArrayList<>();
        ArrayList<CityInfo> townShips = getTownships();

        if (townShips != null && townShips.size() > 0) {

            for (CityInfo cityInfo : townShips) {

                if (cityInfo.getStateCode().equals(divisionKey)) {

                    if (!townShipsList.isEmpty()) {

                        int index = indexOfTownShip (townShipsList, cityInfo.getCityName(), cityInfo.getCityBurmeseName());
                        if (index != -1) {
                            TownShipModel t = new TownShipModel(cityInfo);
                            townShipsList.set(index, t);
                        } else {
                            TownShipModel city = new TownShipModel(cityInfo);
                            townShipsList.add(city);
                        }
                    } else {
                        TownShipModel city = new TownShipModel(cityInfo);
                        townShipsList.add(city);
                    }
                }
            }
        }

        return townShipsList;
    }

    /**
     * The first pass compares the Burmese or the English township name, chosen by the flag, and
     * keeps the last match. Only if value is still empty does a second pass compare the Burmese
     * Unicode name, whatever the flag, and return the first match.
     */
    public String lookupTownShipCode(String name, boolean useBurmeseName) {
        String value = "";

        ArrayList<CityInfo> townShips = getTownships();
        if (townShips != null && townShips.size() > 0) {

            for (CityInfo cityInfo : townShips) {
                if (useBurmeseName) {
                    if (cityInfo.getTownshipBurmeseName().equalsIgnoreCase(name)) {
                        value = cityInfo.getTownshipCode();
                    }
                } else {
                    if (cityInfo.getTownshipName().equalsIgnoreCase(name)) {
                        value = cityInfo.getTownshipCode();
                    }
                }
            }

            // This pass also runs when a match was found but its township code is itself empty.
            if (value.isEmpty()) {
                for (CityInfo cityInfo : townShips) {
                    if (cityInfo.getTownshipBurmeseUnicodeName().equalsIgnoreCase(name)) {
                        return cityInfo.getTownshipCode();
                    }
                }
            }
        }

        return value;
    }

    /**
     * Uses the same field choice as lookupTownShipCode, but over states; it returns the last
     * match's state code and has no Unicode fallback.
     */
    public String lookupCityCode(String name, boolean useBurmeseName) {
        String code = "";

        ArrayList<NrcState> cities = getCities();
        if (cities != null && cities.size() > 0) {

            for (NrcState city : cities) {
                if (useBurmeseName) {
                    if (city.getStateBurmeseName().equalsIgnoreCase(name)) {
                        code = city.getStateCode();
                    }
                } else {
                    if (city.getStateName().equalsIgnoreCase(name)) {
                        code = city.getStateCode();
                    }
                }
            }
        }

        return code;
    }

    /**
     * Matches the English township name only within the state whose code equals divKey, and
     * returns the last match's city Burmese name. The fallback searches all states by Burmese
     * Unicode name, so it can return a result from another division.
     */
    public String findTownShipKeyInDivision(String townShip, String divKey) {
        String result = "";

        ArrayList<CityInfo> townShips = getTownships();

        if (townShips != null && townShips.size() > 0) {

            for (CityInfo cityInfo : townShips) {

                if (cityInfo.getStateCode().equalsIgnoreCase(divKey)) {
                    if (cityInfo.getTownshipName().equalsIgnoreCase(townShip)) {
                        result = cityInfo.getCityBurmeseName();
                    }
                }
            }

            if (result.isEmpty()) {
                for (CityInfo cityInfo : townShips) {
                    if (cityInfo.getTownshipBurmeseUnicodeName().equalsIgnoreCase(townShip)) {
                        return cityInfo.getCityBurmeseName();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Runs the same two-pass search as findTownShipKeyInDivision, returning the city Burmese
     * Unicode name.
     */
    public String findTownShipLabelInDivision(String townShip, String divKey) {

        String result = "";

        ArrayList<CityInfo> townships = getTownships();

        if (townships != null && townships.size() > 0) {

            for (CityInfo cityInfo : townships) {

                if (cityInfo.getStateCode().equalsIgnoreCase(divKey)) {
                    if (cityInfo.getTownshipName().equalsIgnoreCase(townShip)) {
                        result = cityInfo.getCityBurmeseUnicodeName();
                    }
                }
            }

            if (result.isEmpty()) {
                for (CityInfo cityInfo : townships) {
                    if (cityInfo.getTownshipBurmeseUnicodeName().equalsIgnoreCase(townShip)) {
                        return cityInfo.getCityBurmeseUnicodeName();
                    }
                }
            }
        }

        return result;
    }

    /**
     * Runs the same two-pass search, returning the English city name.
     */
    public String findTownShipParentCode(String townShip, String divKey) {
        String result = "";

        ArrayList<CityInfo> townships = getTownships();

        if (townships != null && townships.size() > 0) {

            for (CityInfo cityInfo : townships) {

                if (cityInfo.getStateCode().equalsIgnoreCase(divKey)) {
                    if (cityInfo.getTownshipName().equalsIgnoreCase(townShip)) {
                        result = cityInfo.getCityName();
                    }
                }
            }

            if (result.isEmpty()) {
                for (CityInfo cityInfo : townships) {
                    if (cityInfo.getTownshipBurmeseUnicodeName().equalsIgnoreCase(townShip)) {
                        return cityInfo.getCityName();
                    }
                }
            }
        }

        return result;
    }

    /**
     * The argument is compared with each state's English name, not its state code; the Burmese
     * name of the last match is returned.
     */
    public String findCityNameByCode(String code) {

        String result = "";
        ArrayList<NrcState> cities = getCities();

        if (cities != null && cities.size() > 0) {

            for (NrcState nrcState : cities) {

                if (nrcState.getStateName().equalsIgnoreCase(code)) {
                    result = nrcState.getStateBurmeseName();
                }
            }
        }

        return result;
    }

    /**
     * Matches on the English state name in the same way and returns the Burmese Unicode name.
     */
    public String findCityTypeByCode(String code) {
        String result = "";
        ArrayList<NrcState> cities = getCities();

        if (cities != null && cities.size() > 0) {

            for (NrcState nrcState : cities) {

                if (nrcState.getStateName().equalsIgnoreCase(code)) {
                    result = nrcState.getStateBurmeseUnicodeName();
                }
            }
        }

        return result;
    }

    /**
     * Returns the matched state's own English name, which differs from the argument only in letter
     * case.
     */
    public String findCityIdByCode(String code) {
        String result = "";
        ArrayList<NrcState> cities = getCities();

        if (cities != null && cities.size() > 0) {

            for (NrcState nrcState : cities) {

                if (nrcState.getStateName().equalsIgnoreCase(code)) {
                    result = nrcState.getStateName();
                }
            }
        }

        return result;
    }

    /**
     * Returns the code of the first state whose English name equals or starts with name, ignoring
     * case. List order decides the winner: if "Northland" is listed before "North", the input
     * "north" returns Northland's code. An empty name returns the first state's code.
     */
    public String findCityByPrefix(String name) {
        String result = "";

        ArrayList<NrcState> cities = getCities();

        if (cities != null && cities.size() > 0) {

            for (NrcState nrcState : cities) {

                if (nrcState.getStateName().equalsIgnoreCase(name)) {
                    return nrcState.getStateCode();

                } else if (nrcState.getStateName().toLowerCase().startsWith(name.toLowerCase())) {
                    return nrcState.getStateCode();
                }
            }
        }
        return result;
    }

    /**
     * code is tested against the township name and name against the state name; both must pass
     * together.
     */
    public String findTownShipValueByPair(String code, String name) {
        String result = "";

        ArrayList<CityInfo> townShips = getTownships();

        if (townShips != null && townShips.size() > 0) {

            // The first entry matching exactly or by prefix wins
            for (CityInfo cityInfo : townShips) {

                if (cityInfo.getStateName().equalsIgnoreCase(name)
                        && cityInfo.getTownshipName().equalsIgnoreCase(code)) {
                    return cityInfo.getTownshipCode();
                }
                // With ("Northern", "Lakeside") listed before ("North", "Lake"), inputs name
                // "North" and code "Lake" return the first entry's code by prefix, even though the
                // second entry matches exactly.
                if (cityInfo.getStateName().toLowerCase().startsWith(name.toLowerCase())
                        && cityInfo.getTownshipName().toLowerCase().startsWith(code.toLowerCase())) {
                    return cityInfo.getTownshipCode();
                }
            }
        }

        return result;
    }

    /**
     * name is compared with the state code, and code with the English or Burmese township name,
     * all ignoring case.
     */
    public String findTownShipValueByEscapedName(String code, String name) {
        String result = "";


        ArrayList<CityInfo> townShips = getTownships();

        if (townShips != null && townShips.size() > 0) {

            for (CityInfo cityInfo : townShips) {

                if (cityInfo.getStateCode().equalsIgnoreCase(name)) {
                    if (cityInfo.getTownshipName().equalsIgnoreCase(code) || cityInfo.getTownshipBurmeseName().equalsIgnoreCase(code)) {
                        return cityInfo.getTownshipCode();
                    }
                }
            }
        }

        return result;
    }

    /**
     * A state qualifies when one code test passes and one name test passes. The code tests pair
     * divNrcCode with getDivNrcCode, nameUni with getDivNrcCodeUnicode and divUnicode with
     * getDivNrcCodeBurmese. The name tests pair nameDiv with the English name, nameEn with the
     * Burmese name and nameMy with the Burmese Unicode name. The last qualifying state's code is
     * returned.
     */
    public String findCityKeyByFields(String divNrcCode, String divUnicode, String nameDiv, String nameEn, String nameMy, String nameUni) {
        String divKey = "";

        ArrayList<NrcState> cities = getCities();
        if (cities != null && cities.size() > 0) {

            for (NrcState state : cities) {

                if (state.getDivNrcCode().equalsIgnoreCase(divNrcCode) || state.getDivNrcCodeUnicode().equalsIgnoreCase(nameUni) ||
                        state.getDivNrcCodeBurmese().equalsIgnoreCase(divUnicode)) {
                    if (state.getStateName().equalsIgnoreCase(nameDiv) || state.getStateBurmeseName().equalsIgnoreCase(nameEn) ||
                            state.getStateBurmeseUnicodeName().equalsIgnoreCase(nameMy)) {
                        divKey = state.getStateCode();
                    }
                }
            }
        }

        return divKey;
    }

    /**
     * Returns eight fields of the last township whose code matches, in this order: township name,
     * Burmese township name, default city Burmese name, default city name, telephone code, city
     * name, city Burmese name and getNrcCode. With no match the array is empty, so check its
     * length before indexing.
     */
    public String[] getTownShipDetails(String townKey) {
        String[] townLabel = new String[]{};

        ArrayList<CityInfo> townShips = getTownships();
        if (townShips != null && townShips.size() > 0) {

            for (CityInfo cityInfo : townShips) {

                if (cityInfo.getTownshipCode().equalsIgnoreCase(townKey)) {

                    townLabel = new String[]{cityInfo.getTownshipName(), cityInfo.getTownshipBurmeseName(), cityInfo.getDefaultCityBurmeseName(),
                            cityInfo.getDefaultCityName(), cityInfo.getCityTelephoneCode(), cityInfo.getCityName(), cityInfo.getCityBurmeseName(), cityInfo.getNrcCode()};

                }
            }
        }

        return townLabel;
    }

    /**
     * Adds one entry per state, unfiltered and in list order.
     */
    public ArrayList<DivisionSearch> getCitySearchList() {
        ArrayList<DivisionSearch> divisionSearches = new ArrayList<>();

        ArrayList<NrcState> states = getCities();

        if (states != null && states.size() > 0) {
            for (NrcState state : states) {

                divisionSearches.add(new DivisionSearch(state.getDivNrcCode(), state.getStateName(), state.getStateBurmeseName(),
                        state.getStateCode(), state.getDivNrcCodeBurmese(), state.getIsState(), state.getStateBurmeseUnicodeName(), state.getDivNrcCodeUnicode()));
            }
        }
        return divisionSearches;
    }

    public ArrayList<TownShipSearch> getTownShipSearchList(String divisionKey) {
        ArrayList<TownShipSearch> townShipSearches = new ArrayList<>();

        ArrayList<CityInfo> townShips = getTownships();

        if (townShips != null && townShips.size() > 0) {

            for (CityInfo city : townShips) {

                if (city.getStateCode().equalsIgnoreCase(divisionKey)) {
                    townShipSearches.add(new TownShipSearch(city.getNrcCode(), city.getTownshipName(), city.getTownshipBurmeseName(),
                            city.getNrcBurmeseUnicodeCode(), city.getTownshipCode(), city.getDefaultCityBurmeseName(),
                            city.getDefaultCityName(), city.getCityTelephoneCode(),
                            city.getNrcBurmeseUnicodeCode(), city.getTownshipBurmeseUnicodeName(), city.getDefaultCityBurmeseUnicodeName(), city.getCityName(),
                            city.getCityBurmeseName(), city.getCityBurmeseUnicodeName()));
                }
            }
        }

        return townShipSearches;
    }

    /**
     * Filters on getIsState rather than on the state code.
     */
    public ArrayList<CityListModel> getCityModelsByDivision(String code) {
        ArrayList<CityListModel> results = new ArrayList<>();

        ArrayList<NrcState> cities = getCities();
        if (cities != null && cities.size() > 0) {

            for (NrcState nrcState : cities) {
                if (nrcState.getIsState().equalsIgnoreCase(code)) {
                    CityListModel city = new CityListModel(nrcState);
                    results.add(city);
                }
            }
        }


        return results;
    }

    /**
     * Only the stored state code is trimmed: a stored "A1 " matches "a1", but an argument " a1"
     * matches nothing. No merging is done, unlike getTownShipsByDivision.
     */
    public ArrayList<TownShipModel> getTownShipsForDivisionTrimmed(String stateCode) {

        ArrayList<TownShipModel> townShipsList = new ArrayList<>();
        ArrayList<CityInfo> townShips = getTownships();

        if (townShips != null && townShips.size() > 0) {

            for (CityInfo cityInfo : townShips) {
                if (cityInfo.getStateCode().trim().equalsIgnoreCase(stateCode)) {
                    TownShipModel city = new TownShipModel(cityInfo);
                    townShipsList.add(city);
                }
            }
        }

        return townShipsList;
    }

    /**
     * Returns a model of the first township whose code matches, or null when none does.
     */
    public TownShipModel findTownShipByCode(String ccode) {

        ArrayList<CityInfo> townShips = getTownships();
        if (townShips != null && townShips.size() > 0) {

            for (CityInfo cityInfo : townShips) {

                if (cityInfo.getTownshipCode().equalsIgnoreCase(ccode)) {

                    return new TownShipModel(cityInfo);
                }
            }
        }
        return null;
    }

    /**
     * Works like getTownShipsForDivisionTrimmed without the trim, keeping every matching township.
     */
    public ArrayList<TownShipModel> getTownShipsForDivision(String stateCode) {

        ArrayList<TownShipModel> townShipsList = new ArrayList<>();
        ArrayList<CityInfo> townShips = getTownships();

        if (townShips != null && townShips.size() > 0) {

            for (CityInfo cityInfo : townShips) {
                if (cityInfo.getStateCode().equalsIgnoreCase(stateCode)) {

                    TownShipModel city = new TownShipModel(cityInfo);
                    townShipsList.add(city);
                }
            }
        }

        return townShipsList;

    }

    /**
     * Each entry is tested in this order: exact English, Burmese, then Unicode name, then prefix
     * of English, Unicode, then Burmese name. Because all six tests run per entry, an earlier
     * state matched by prefix beats a later exact match, and an empty label returns the first
     * state's code.
     */
    public String findCityBySearch(String label) {
        String result = "";

        ArrayList<NrcState> cities = getCities();

        if (cities != null && cities.size() > 0) {

            for (NrcState nrcState : cities) {
                if (nrcState.getStateName().equalsIgnoreCase(label)) {
                    return nrcState.getStateCode();
                } else if (nrcState.getStateBurmeseName().equalsIgnoreCase(label)) {
                    return nrcState.getStateCode();
                } else if (nrcState.getStateBurmeseUnicodeName().equalsIgnoreCase(label)) {
                    return nrcState.getStateCode();
                } else if (nrcState.getStateName().toLowerCase().startsWith(label.toLowerCase())) {
                    return nrcState.getStateCode();
                } else if (nrcState.getStateBurmeseUnicodeName().toLowerCase().startsWith(label.toLowerCase())) {
                    return nrcState.getStateCode();
                } else if (nrcState.getStateBurmeseName().toLowerCase().startsWith(label.toLowerCase())) {
                    return nrcState.getStateCode();
                }
            }
        }
        return result;
    }
}
