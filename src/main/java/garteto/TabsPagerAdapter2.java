/*
 * Supplies a ViewPager with fragments and tab titles appended in order, so one position indexes
 * both lists. instantiateItem and destroyItem keep a position-keyed map of the fragments currently
 * attached, and getActiveFragment reads that map rather than the added list. getCount follows the
 * list size, so fragments are added before the adapter is attached, or the pager is notified
 * afterwards.
 */
package garteto;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TabsPagerAdapter2
        extends
        FragmentPagerAdapter
{
    /**
     * Fragments attached to the pager, keyed by position. An entry is added when a page is
     * instantiated and removed when it is destroyed.
     */
    SparseArray<Fragment> activeFragments;
    private List<Fragment> fragments;
    private Context context;
    private List<String> titles;
    /**
     * Grows only in addFragmentWithId, so its indexes line up with fragment positions only when
     * every fragment is added that way.
     */
    private List<Integer> tabIds;
    private List<Integer> tabIconIds;
    private int pageLimit;

    public TabsPagerAdapter2( Context context, FragmentManager fm, int pageLimit )
    {
        super( fm );
        this.activeFragments = new SparseArray();
        this.fragments = new ArrayList();
        this.titles = new ArrayList();
        this.tabIds = new ArrayList();
        this.tabIconIds = new ArrayList();
        this.context = context;
        this.pageLimit = pageLimit;
    }

    public TabsPagerAdapter2( FragmentManager fragmentManager )
    {
        super( fragmentManager );
        this.activeFragments = new SparseArray();
        this.fragments = new ArrayList();
        this.titles = new ArrayList();
        this.tabIds = new ArrayList();
        this.tabIconIds = new ArrayList();
    }

    public void addFragment( Fragment fragment, String title )
    {
        this.fragments.add( fragment );
        this.titles.add( title );
    }

    @Override
    public CharSequence getPageTitle( int position )
    {
        return this.titles.get( position );
    }

    public void addFragmentWithId( Fragment fragment, String title, int resId )
    {
        this.fragments.add( fragment );
        this.titles.add( title );
        this.tabIds.add( Integer.valueOf( resId ) );
    }

    @Override
    public Fragment getItem( int position )
    {
        return this.fragments.get( position );
    }

    public Fragment getActiveFragment( int position )
    {
        // Returns null for a position that has never been instantiated or has since been
        // destroyed.
        return this.activeFragments != null ? this.activeFragments.get( position ) : null;
    }

    @Override
    public int getCount()
    {
        return this.fragments.size();
    }

    @Override
    public Object instantiateItem( ViewGroup container, int position )
    {
        // The superclass may return a fragment that FragmentManager already holds instead of
        // calling getItem, so the returned instance is the one recorded.
        Fragment fragment = (Fragment) super.instantiateItem( container, position );
        this.activeFragments.put( position, fragment );
        return fragment;
    }

    @Override
    public void destroyItem( ViewGroup container, int position, Object object )
    {
        // The entry is dropped before the superclass detaches the fragment, so getActiveFragment
        // stops returning it.
        this.activeFragments.remove( position );
        super.destroyItem( container, position, object );
    }
}
