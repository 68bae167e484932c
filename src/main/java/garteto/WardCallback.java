/*
 * Single-method callback that receives the name of a picked ward.
 */
package garteto;

public interface WardCallback {
    void onWardPicked(String name);

}
