/*
 * Contract for a screen host that opens a fragment and sets its title.
 */
package garteto;

import androidx.fragment.app.Fragment;

public interface FragmentHost {
     void openFragment(Fragment fragment, int first, int second);

     void setTitle(CharSequence title);
}
