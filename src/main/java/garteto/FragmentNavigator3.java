/*
 * Contract for hosts that add, show or replace a fragment using an entry animation resource.
 */
package garteto;

import androidx.fragment.app.Fragment;

public interface FragmentNavigator3 {
    void addFragment(int entryAnimResId, Fragment frg);

    void showFragment(int entryAnimResId, float slideOffset, int position, Fragment frg);

    void replaceFragment(int entryAnimResId, Fragment frg);
}
