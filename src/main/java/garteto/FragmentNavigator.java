/*
 * Asks a host to show a fragment in a container, with transition, history, animation and
 * back-stack options.
 */
package garteto;

import androidx.fragment.app.Fragment;

public interface FragmentNavigator {
	void showFragment(Fragment fragment,
					  int containerViewId,
					  int transition,
					  int historyId,
					  int popAnim,
					  Boolean addToStack,
					  Boolean immediate);
}
