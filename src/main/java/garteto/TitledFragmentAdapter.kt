/*
 * Feeds a pager from two parallel lists, fragments and titles, which addFragment keeps at equal
 * length so one position indexes both.
 */
package garteto

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TitledFragmentAdapter(supportFragmentManager: FragmentManager) : FragmentPagerAdapter(supportFragmentManager) {

    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * An out-of-range position throws; uppercase() ignores the device locale, so "Home" becomes
     * "HOME" everywhere.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position].uppercase()
    }

    /**
     * Does not notify the adapter, so pages added after it is attached to a pager need
     * notifyDataSetChanged.
     */
    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }
}
