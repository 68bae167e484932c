/*
 * Single-method callback that receives the name of a picked division.
 */
package garteto;

public interface DivisionCallback {
    void onDivisionPicked(String divisionName);
}
