/*
 * Declares row-position callbacks: a generic item click, an Intent to validate for a position, and
 * plus and contact button presses.
 */
package garteto;

import android.content.Intent;

public interface FeeActionListener {

    <T> void onItemClick(T value,int position);

    void validateFeeCalculationData(int position, Intent data);

    public void plusButtonClick(int position);

    public void contactButtonClick(int position);

}
