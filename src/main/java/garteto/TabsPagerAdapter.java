/*
 * Supplies a view pager with fragments and tab titles that are added in pairs, kept in two
 * parallel lists that stay in step by index.
 */
package garteto;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TabsPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment as it was added, by insertion order; none is created here.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Appends to both lists at once so every position has a fragment and its title. The pager is
     * not notified, so fragments should be added before the adapter is attached, or
     * notifyDataSetChanged should be called afterwards.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    // Returns the title added together with the fragment at this position
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
