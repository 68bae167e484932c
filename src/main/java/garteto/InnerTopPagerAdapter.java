package garteto;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melvivia.digitalkyats.ui.home.homeheader.InnerTopView;

/**
 * The pager of a home header row: HomeTopFirstHeaderLayout passes row 0 (pay, face transfer, near me),
 * HomeTopSecondHeaderLayout row 1 (cash in, cash out, request money). Its one page is that row's InnerTopView.
 */
public class InnerTopPagerAdapter extends FragmentPagerAdapter {

    private final int row;

    public InnerTopPagerAdapter(FragmentManager fragmentManager, int row) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.row = row;
    }

    @Override
    public Fragment getItem(int position) {
        return InnerTopView.newInstance(position, row);
    }

    @Override
    public int getCount() {
        return 1;
    }
}
