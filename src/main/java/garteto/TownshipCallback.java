/*
 * Single-method callback that receives the name of a picked township.
 */
package garteto;

public interface TownshipCallback {
    void onTownshipPicked(String name);
}
