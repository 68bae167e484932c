/*
 * Hosts a ViewPager whose tabs depend on the Position argument, compared with ContactSource
 * ordinals. The three layouts are a single hidden contacts tab, three add/withdraw payment tabs,
 * or three nearby map tabs. searchEnabled and scanEnabled hold the state of the search and scan
 * menu items. onPageSelected, invalidateMenuDelayed, resetMenuState and the delayed
 * enableMenuOptions change these flags and then invalidate the options menu, so
 * onCreateOptionsMenu reads them again. The menu is only registered for the contacts source, and
 * onAttach picks which host listener the search item later notifies, using the "contact_fragment"
 * argument key. filterContacts, notifyContactsTab and hideKeyboard let the host reach the
 * ContactsView or RecentContactsView pages by type.
 */
package com.melvivia.digitalkyats.ui.contacts;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cashInOutModule.CashInOptionFragment;
import com.melvivia.digitalkyats.ui.request_money.Utils.CustomTypefaceSpan;
import com.melvivia.digitalkyats.ui.NewGui.promotions.NearByMerchantPromotionFragment;
import com.melvivia.digitalkyats.ui.add_withdraw.OtherPaymentMethods;

import garteto.OnContactActionListener;
import garteto.ContactListener;
import garteto.TabsPagerAdapter2;
import garteto.AppConstants2;
import garteto.TransactionDetails2;
import garteto.AppUtils2;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class ContactsHomeView extends Fragment implements ViewPager.OnPageChangeListener
{
    private TabLayout tabLayout;

    private ViewPager viewPager;

    /**
     * Recreated on each setupTabs call. The menu handlers and filterContacts fetch pages from it
     * by index.
     */
    private TabsPagerAdapter2 pagerAdapter;

    /**
     * Only one of this and searchListener is set in onAttach, depending on whether the arguments
     * contain "contact_fragment"; the search menu item calls onDismiss on the same one.
     */
    private OnContactActionListener contactsListener;

    private ContactListener searchListener;

    private View rootView;

    /**
     * Read by onCreateOptionsMenu to enable and show the search and scan items. Both start false,
     * so the items stay hidden until enableMenuOptions or a page change turns them on.
     */
    private boolean searchEnabled = false;

    private boolean scanEnabled   = false;

    /**
     * Joined with subCategoryCode to form the CAT_CODE argument of the nearby merchant page.
     */
    private String categoryCode   = "";

    private String subCategoryCode = "";


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        setupViews(view);
    }


    private void setupViews(View view)
    {
        rootView = view;

        initViewPager(view);
    }


    /**
     * Tabs must be set up before applyTabFonts, which walks the tab views that setupWithViewPager
     * creates.
     */
    private void initViewPager(View view)
    {
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);

        viewPager.addOnPageChangeListener(this);

        tabLayout = (TabLayout) view.findViewById(R.id.tabs);

        setupTabs();

        applyTabFonts();
    }


    /**
     * Builds the adapter and pages for the source given in the Position argument, then restores
     * the page that was selected before. getArguments must be non-null. If Position matches none
     * of the three sources, the new adapter is not attached to the pager.
     */
    public void setupTabs()
    {
        // Saved before the adapter is replaced, so a rebuild keeps the user on the same page
        // index.
        int oldPos = viewPager.getCurrentItem();

        // Pages are added to the activity's fragment manager, not to this fragment's child
        // manager.
        pagerAdapter = new TabsPagerAdapter2(getActivity().getSupportFragmentManager());

        if (getArguments().getInt(AppConstants2.Position) == TransactionDetails2.ContactSource.FROM_CONTACTS.ordinal())
        {
            Fragment contactsView = new ContactsView();
            contactsView.setArguments(getArguments());

            pagerAdapter.addFragment(contactsView, getString(R.string.contacts_contact));

            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(1);

            tabLayout.setupWithViewPager(viewPager);

            // With a single page the tab strip is hidden, while the pager still shows
            // ContactsView.
            tabLayout.setVisibility(View.GONE);
        }
        else if (getArguments().getInt(AppConstants2.Position) == TransactionDetails2.ContactSource.FROM_ADD_WITHDRAW.ordinal())
        {
            // The cash-in page gets this fragment's own arguments. The other two get fresh bundles
            // that tell OtherPaymentMethods which SendSource it serves.
            Fragment cashInfragment = new CashInOptionFragment();
            cashInfragment.setArguments(getArguments());

            Fragment sendMoney            = new OtherPaymentMethods();
            Bundle sendMoneyBundle        = new Bundle();
            sendMoneyBundle.putInt(AppConstants2.Position, TransactionDetails2.SendSource.FROM_SEND_MONEY.ordinal());
            sendMoney.setArguments(sendMoneyBundle);

            Fragment oksFragment            = new OtherPaymentMethods();
            Bundle oksFragmentBundle        = new Bundle();
            oksFragmentBundle.putInt(AppConstants2.Position, TransactionDetails2.SendSource.FROM_OK$_SERVICE.ordinal());
            oksFragment.setArguments(oksFragmentBundle);

            pagerAdapter.addFragment(cashInfragment, getString(R.string.add_money));

            pagerAdapter.addFragment(sendMoney, getString(R.string.send_money));

            pagerAdapter.addFragment(oksFragment, getString(R.string.cash_in_out_title_addWithDraw));

            tabLayout.setTabMode(TabLayout.MODE_FIXED);

            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            viewPager.setAdapter(pagerAdapter);

            tabLayout.setupWithViewPager(viewPager);

            tabLayout.setVisibility(View.VISIBLE);
        }
        else if (getArguments().getInt(AppConstants2.Position) == TransactionDetails2.ContactSource.NEAR_BY.ordinal())
        {
            NearByMerchantPromotionFragment merchantsFragment = new NearByMerchantPromotionFragment();

            Bundle bundle   = new Bundle();
            // The merchant page is a promotions map. The agent and office pages share a
            // cash-in/out map type and differ only in trigger_event.
            bundle.putString("map_type",   "promotional_near");
            bundle.putString("map_from",   "nearby_merchant");
            bundle.putString("CAT_CODE",   categoryCode + subCategoryCode);
            bundle.putString("BUSINESS_CODE", "");
            bundle.putBoolean("AGENT_CODE", false);

            merchantsFragment.setArguments(bundle);

            NearByMerchantPromotionFragment oksAgentsFragment = new NearByMerchantPromotionFragment();

            Bundle bundle2        = new Bundle();
            bundle2.putString("map_from", "addWithDraw_tabs");
            bundle2.putString("map_type", "cash_in_out_near");
            bundle2.putString("trigger_event", "cashIn_ok$_agents");
            oksAgentsFragment.setArguments(bundle2);

            NearByMerchantPromotionFragment oksOfficeFragment = new NearByMerchantPromotionFragment();

            Bundle bundle4        = new Bundle();
            bundle4.putString("map_from", "addWithDraw_tabs");
            bundle4.putString("map_type", "cash_in_out_near");
            bundle4.putString("trigger_event", "cashIn_ok$_office");
            oksOfficeFragment.setArguments(bundle4);

            pagerAdapter.addFragment(merchantsFragment, getString(R.string.merchant));
            pagerAdapter.addFragment(oksAgentsFragment, getString(R.string.oks_agent));
            pagerAdapter.addFragment(oksOfficeFragment, getString(R.string.ok_office));

            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            viewPager.setAdapter(pagerAdapter);

            // With three pages, a limit of 2 keeps every page alive whichever one is selected.
            viewPager.setOffscreenPageLimit(2);

            tabLayout.setupWithViewPager(viewPager);

            tabLayout.setVisibility(View.VISIBLE);
        }

        viewPager.setCurrentItem(oldPos);

        // After 500 ms the menu items are enabled if AppUtils2 allows it. enableMenuOptions checks
        // getActivity because the fragment may have detached during the delay.
        new Handler().postDelayed(() -> enableMenuOptions(), 500);
    }


    private void enableMenuOptions()
    {
        if (getActivity() != null && AppUtils2.canShowContactOptions(getActivity()))
        {
            searchEnabled = true;
            scanEnabled   = true;

            getActivity().invalidateOptionsMenu();
        }
    }


    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        if (getArguments() != null )
        {
            // A listener is chosen only for the contacts source; for other sources both stay null.
            // The menu that uses them is only registered for the contacts source in onCreate.
            if (getArguments().getInt(AppConstants2.Position) == TransactionDetails2.ContactSource.FROM_CONTACTS.ordinal())
            {
                // Both casts need the host to implement the chosen interface, or a
                // ClassCastException is thrown on attach.
                if (getArguments() != null && getArguments().containsKey("contact_fragment"))
                    contactsListener = (OnContactActionListener) context;
                else
                    searchListener = (ContactListener) context;
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        return inflater.inflate(R.layout.contacts_home_view, container, false);
    }


    /**
     * Sets the app typeface on every tab title. It assumes the TabLayout's first child is the
     * strip of tab views, and that each tab view is a ViewGroup holding the title TextView.
     */
    private void applyTabFonts()
    {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);

        int tabsCount = vg.getChildCount();

        for (int j = 0; j < tabsCount; j++)
        {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);

            int tabChildCount = vgTab.getChildCount();

            for (int i = 0; i < tabChildCount; i++)
            {
                View tabViewChild = vgTab.getChildAt(i);

                if (tabViewChild instanceof TextView)
                {
                    ((TextView) tabViewChild).setTypeface(AppUtils2.getAppTypeface(getActivity()));
                }
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
        {
            if (getArguments().getInt(AppConstants2.Position) == TransactionDetails2.ContactSource.FROM_CONTACTS.ordinal())
            {
                // Only the contacts source gets an options menu, so the menu callbacks below never
                // run for the other sources.
                setHasOptionsMenu(true);
            }
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.contacts_menu, menu);

        MenuItem item = menu.findItem(R.id.merge);
        // The titles of merge, export and refresh are wrapped in a span covering the whole text,
        // so they render in the app typeface.
        SpannableString s = new SpannableString(item.getTitle());
        s.setSpan(new CustomTypefaceSpan("", AppUtils2.getAppTypeface(getActivity())), 0, s.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(s);

        item = menu.findItem(R.id.export);
        s = new SpannableString(item.getTitle());
        s.setSpan(new CustomTypefaceSpan("", AppUtils2.getAppTypeface(getActivity())), 0, s.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(s);

        item = menu.findItem(R.id.refresh);
        s = new SpannableString(item.getTitle());
        s.setSpan(new CustomTypefaceSpan("", AppUtils2.getAppTypeface(getActivity())), 0, s.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(s);

        MenuItem searchItem = menu.findItem(R.id.search);
        // Hidden items are also disabled, so they cannot be triggered.
        searchItem.setEnabled(searchEnabled);
        searchItem.setVisible(searchEnabled);

        // Any exception while tinting the search icon white is ignored, and the untinted icon is
        // kept.
        try
        {
            Drawable iconDrawable = DrawableCompat.wrap( searchItem.getIcon());
            DrawableCompat.setTint(iconDrawable, ContextCompat.getColor(getContext(), R.color.white));
            searchItem.setIcon(iconDrawable);
        }
        catch (Exception e){}

        MenuItem scanItem = menu.findItem(R.id.scanss);
        scanItem.setEnabled(scanEnabled);
        scanItem.setVisible(scanEnabled);

        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Actions apply to the page currently shown. Export, merge and refresh do nothing unless
        // that page is a ContactsView.
        Fragment selectedFragment = pagerAdapter.getItem(viewPager.getCurrentItem());

        switch (item.getItemId())
        {
            case R.id.export:

                if (selectedFragment instanceof ContactsView)
                    ((ContactsView) selectedFragment).exportContacts();

                break;

            // Merge and refresh run the same refreshContacts call.
            case R.id.merge:

                if (selectedFragment instanceof ContactsView)
                    ((ContactsView) selectedFragment).refreshContacts();

                break;

            case R.id.refresh:

                if (selectedFragment instanceof ContactsView)
                    ((ContactsView) selectedFragment).refreshContacts();

                break;

            // Uses the same "contact_fragment" test as onAttach, so it calls the listener that was
            // set there.
            case R.id.search:

                if (getArguments() != null && getArguments().containsKey("contact_fragment"))
                    contactsListener.onDismiss();
                else
                    searchListener.onDismiss();

                break;
        }

        // Returns true for every item, including ones not handled above.
        return true;
    }


    /**
     * After 500 ms, sets the flags from the type of the current page. RecentContactsView gets
     * search only, ContactsView gets search and scan, and any other page leaves the flags
     * unchanged. The activity is checked again inside the runnable, since it may be gone after the
     * delay.
     */
    public void invalidateMenuDelayed()
    {
        if (getActivity() != null)
        {
            new Handler().postDelayed(new Runnable()
            {
                public void run()
                {
                    Fragment selectedFragment = pagerAdapter.getItem(viewPager.getCurrentItem());

                    if (selectedFragment instanceof RecentContactsView)
                    {
                        searchEnabled = true;
                        scanEnabled   = false;
                    }

                    if (selectedFragment instanceof ContactsView)
                    {
                        searchEnabled = true;
                        scanEnabled   = true;
                    }

                    if (getActivity() != null)
                        getActivity().invalidateOptionsMenu();
                }

            }, 500);
        }
    }


    public void resetMenuState()
    {
        if (getActivity() != null)
        {
            // Hides and disables both items at once, and takes effect only while the fragment is
            // attached to an activity.
            scanEnabled   = false;
            searchEnabled = false;

            getActivity().invalidateOptionsMenu();
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }


    @Override
    public void onPageSelected(int position)
    {
        // Page 0 gets search and scan, page 1 gets search only, and other positions keep the
        // previous flags.
        if (position == 0)
        {
            searchEnabled = true;
            scanEnabled   = true;
        }
        else if(position == 1)
        {
            searchEnabled = true;
            scanEnabled   = false;
        }

        getActivity().invalidateOptionsMenu();

        // Every page change also hides page 0's loading indicator and the soft keyboard.
        hideKeyboard();
    }


    @Override
    public void onPageScrollStateChanged(int state)
    {

    }


    /**
     * Forwards search text, together with its index, to the current page. Pages of any other type
     * ignore it.
     */
    public void filterContacts(String text)
    {
        Fragment selectedFragment = pagerAdapter.getItem(viewPager.getCurrentItem());

        if (selectedFragment instanceof RecentContactsView)
            ((RecentContactsView) selectedFragment).scheduleLoad(viewPager.getCurrentItem(), text);

        if (selectedFragment instanceof ContactsView)
            ((ContactsView) selectedFragment).scheduleSearch(viewPager.getCurrentItem(), text);
    }


    public void notifyContactsTab(int i)
    {
        // Always targets page 0, whichever page is showing.
        Fragment selectedFragment = pagerAdapter.getItem(0);

        if (selectedFragment instanceof ContactsView)
            ((ContactsView) selectedFragment).showTab(i);
    }


    /**
     * Hides the loading indicator of page 0 when it is a ContactsView, then hides the keyboard on
     * the UI thread.
     */
    public void hideKeyboard()
    {
        Fragment selectedFragment = pagerAdapter.getItem(0);

        if (selectedFragment instanceof ContactsView)
            ((ContactsView) selectedFragment).hideLoading();

        if (getActivity() != null)
        {
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // The window's soft input mode is set to always hidden, then the keyboard is
                    // closed for the focused view's window. With no focused view, only the mode
                    // changes.
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                    View currentFocusedView = getActivity().getCurrentFocus();

                    if (currentFocusedView != null)
                    {
                        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                        inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
                    }
                }
            });
        }
    }
}
