package garteto;

import android.view.View;

/**
 * Row clicks of a list, and the all-selected state when a row's check box changes it.
 */
public interface ItemClickListener {
    void onViewClick(View view, int position);

    void onToggle(boolean isChecked);
}
