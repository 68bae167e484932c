/*
 * FragmentPagerAdapter backed by two parallel lists, one of fragments and one of tab titles.
 * addFragment appends to both, so index i gives page i's fragment and title, and getCount is the
 * number of pages added.
 */
package garteto;

import androidx.fragment.app.FragmentPagerAdapter;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import androidx.fragment.app.FragmentManager;

public class VoteTabPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    Context context;

    public VoteTabPagerAdapter(Context context, FragmentManager manager) {
        super(manager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance; the adapter never creates fragments itself.
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public void addFragment(Fragment fragment, String title) {
        // Appending to both lists in one call keeps fragments and titles the same length and
        // aligned by position.
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
