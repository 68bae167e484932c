/*
 * Single-method callback that receives the name of a picked village.
 */
package garteto;

public interface VillageCallback {
    void onVillagePicked(String name);

}
