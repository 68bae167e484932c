/*
 * Receives an applied filter as a Bundle, or a selected int.
 */
package garteto;

import android.os.Bundle;

public interface CategoryFilterListener {
    void onApply(Bundle bundle);

    void onSelected(int i);
}
