/*
 * Holds the fragments and titles of a tab pager in two parallel lists that addFragment fills
 * together, so position i gives both the i-th page and its title. createTabView inflates a custom
 * tab view and puts that title in it.
 */
package garteto;

import androidx.fragment.app.FragmentPagerAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;

import java.util.ArrayList;
import java.util.List;
import androidx.fragment.app.FragmentManager;

public class TopupPagerAdapter extends FragmentPagerAdapter
{
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    Context context;

    public TopupPagerAdapter(Context context, FragmentManager fragmentManager)
    {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position)
    {
        return fragments.get(position);
    }
    @Override
    public int getCount()
    {
        return fragments.size();
    }
    public void addFragment(Fragment fragment, String title)
    {
        fragments.add(fragment);
        titles.add(title);
    }
    @Override
    public CharSequence getPageTitle(int position)
    {
        return titles.get(position);
    }
    public View createTabView(int position)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.topup_header_tablayout_row,null);

        // With no titles added, the tab view is returned with its title left unset; otherwise
        // position must be below the title count or get throws.
        if(titles.size() != 0)
        {
            TextView tvTabTitle = (TextView) view.findViewById(R.id.topup_screen_title);
            tvTabTitle.setVisibility(View.VISIBLE);
            tvTabTitle.setText(titles.get(position));
            int color = context.getResources().getColor(R.color.tab_text_color_new);

        }
        return view;
    }
}
