/*
 * Supplies the fragments of a view pager and builds custom tab views for them. addTab appends a
 * fragment, its title and a badge count at the same index of three parallel lists, so position n
 * in the pager, in titles and in counts all refer to one tab. createTabView inflates either a
 * vertical or a horizontal tab layout for a position. instantiateItem and destroyItem keep a map
 * from position to fragment for the pages the pager currently holds.
 */
package garteto;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;
import java.util.List;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class PaymentTabsAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private List<Integer> icons = new ArrayList<>();
    private List<Integer> counts = new ArrayList<>();
    private Context context;
    private int tabStyle;
    /**
     * Holds an entry only between instantiateItem and destroyItem, so looking up a page the pager
     * has dropped returns null.
     */
    SparseArray<Fragment> registeredFragments = new SparseArray<>();


    public PaymentTabsAdapter(Context context, FragmentManager fm,  int tabStyle) {
        super(fm);
        this.context = context;
        this.tabStyle = tabStyle;
    }

    /**
     * getCount follows the fragments list, so each call adds exactly one page, together with its
     * title and count at the same index.
     */
    public void addTab(Fragment fragment,String title,int count) {
        fragments.add(fragment);
        titles.add(title);
        counts.add(count);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * A mode equal to the VERTICAL ordinal selects the vertical layout; any other value selects
     * the horizontal layout with a count badge. The position must index both titles and counts.
     * With no titles at all, the inflated view is returned with no text set.
     */
    public View createTabView(final int position, final int mode) {
        View view;
        if (mode == PaymentOption.ListLayoutMode.VERTICAL.ordinal()) {
            view = LayoutInflater.from(context).inflate(R.layout.payment_screen_tabls, null);
            if (titles.size() != 0) {
                final CustomTextView title = (CustomTextView) view.findViewById(R.id.payment_screen_tite);
                title.setVisibility(View.VISIBLE);
                title.setTypeface(AppUtils2.getAppTypeface(context));
                title.setText(titles.get(position));
                // A tabStyle of 1 enlarges the title to 16; any other style keeps the size set by
                // the layout.
                if (tabStyle == 1) {
                    title.setTextSize(16);
                }
                // Position 0 starts out selected, so the first tab looks chosen before the user
                // picks one.
                if (position == 0) view.setSelected(true);
            }
            if (icons != null && icons.size() > 0) {
                ImageView image = (ImageView) view.findViewById(R.id.payment_screen_image);
                image.setBackgroundResource(icons.get(position));
            }

        } else {
            view = LayoutInflater.from(context).inflate(R.layout.horizontal_tabs_count, null);
            if (titles.size() != 0) {
                final CustomTextView title = (CustomTextView) view.findViewById(R.id.text);
                title.setVisibility(View.VISIBLE);
                title.setTypeface(AppUtils2.getAppTypeface(context));
                title.setText(titles.get(position));
                title.setTextColor(context.getResources().getColor(R.color.tab_text_color_new));
                if (tabStyle == 1) {
                    title.setTextSize(16);
                }
                final CustomTextView count = (CustomTextView) view.findViewById(R.id.text_count);
                // mode 1 shows a badge for non-zero counts, mode 2 always hides it
                if (mode == 1) {
                    count.setVisibility(View.GONE);
                    // A zero count keeps the badge hidden. For example, counts of 0 and 4 give no
                    // badge on the first tab and a badge reading 4 on the second.
                    if (counts.get(position) == 0) {
                        count.setText("" + String.valueOf(counts.get(position)));
                        count.setVisibility(View.GONE);
                    } else {
                        // The badge colour depends on the title text: a tab whose title equals the
                        // Unused string gets badgecircle and all others get badgecircle_blue.
                        // Changing that string's text therefore changes which tab is coloured.
                        if (titles.get(position).equals(context.getResources().getString(R.string.Unused))) {
                            count.setBackground(context.getResources().getDrawable(R.drawable.badgecircle));
                        } else {
                            count.setBackground(context.getResources().getDrawable(R.drawable.badgecircle_blue));
                        }
                        count.setText("" + String.valueOf(counts.get(position)));
                        count.setVisibility(View.VISIBLE);
                    }
                }
                if (mode == 2) {
                    count.setVisibility(View.GONE);
                }
                if (position == 0) view.setSelected(true);
            }
        }

        return view;
    }
    /**
     * super may return a fragment the FragmentManager already holds rather than a new one from
     * getItem. The map records whichever instance the pager really uses.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }
    /**
     * The entry is removed before the superclass detaches the fragment, so the map never points at
     * a page the pager has released.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

}
