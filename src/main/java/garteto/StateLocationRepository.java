/*
 * Caches StateLocation records loaded from the "data" array of states_geolocation.json through
 * JsonAssetLoader.
 */
package garteto;

import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.ArrayList;

public class StateLocationRepository {
    /**
     * This instance is created eagerly, but the public constructor still allows other instances,
     * each with its own cache.
     */
    private static StateLocationRepository instance = new StateLocationRepository();
    public ArrayList<StateLocation> states = new ArrayList<>();
    public static StateLocationRepository getInstance(){
        return instance;
    }
    public StateLocationRepository(){}

    public ArrayList<StateLocation> getStates (){
        // Only a non-empty list counts as cached, so an empty result is reloaded on every call.
        if(states.size()>0) return states;
        JsonAssetLoader assetLoader = new JsonAssetLoader(CrashActivity.getContext());
        states = (ArrayList<StateLocation>) assetLoader.parseField("states_geolocation.json", "data", StateLocation.class);
        return states;
    }
}
