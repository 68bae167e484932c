/*
 * Contract with one method that opens a fragment, taking four int arguments and two Boolean
 * back-stack flags.
 */
package garteto;

import androidx.fragment.app.Fragment;

public interface VotingFragmentNavigator {
    void openFragment(Fragment fragment, int in, int out, int backIn, int backOut, Boolean withBackStack, Boolean isAddingToBackStack);
}
