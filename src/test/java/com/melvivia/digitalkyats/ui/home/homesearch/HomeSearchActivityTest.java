package com.melvivia.digitalkyats.ui.home.homesearch;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import garteto.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeSearchActivityTest {

    @Before
    public void setUp() {
        Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /** The results of the text typed: the services load in the background; the fragment searches them a second after it opened. */
    private static GlobalSearchFragment results(HomeSearchActivity search) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        GlobalSearchFragment results = (GlobalSearchFragment) search.getSupportFragmentManager().findFragmentById(R.id.container);
        long until = System.currentTimeMillis() + 10000;
        int loaded = -1;
        while ((results.filteredItems.isEmpty() || results.filteredItems.size() != loaded) && System.currentTimeMillis() < until) {
            loaded = results.filteredItems.size();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return results;
    }

    /** The home search bar, a word with no match typed (no record found), then "gift", the gift-card service found and opened (its password re-entry first). */
    @Test
    public void searchFindsAndOpensAService() throws Exception {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        home.findViewById(R.id.search_home).performClick();
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(HomeSearchActivity.class.getName(), intent.getComponent().getClassName());
        Home.leave();
        HomeSearchActivity search = Robolectric.buildActivity(HomeSearchActivity.class, intent).setup().get();
        Wallet.settle();
        assertNull(search.getSupportActionBar());   // its own search bar is the only bar
        // The keyboard comes up 300 ms after the screen opens (its input type set again); the user types then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull(((ImageButton) search.findViewById(R.id.action_voice_btn)).getDrawable());   // its voice icon
        // One bar: up, the field and voice side by side on the screen.
        View up = search.findViewById(R.id.action_up_btn), field = search.findViewById(R.id.searchTextView);
        assertTrue(Home.onScreen(up) && Home.onScreen(field) && Home.onScreen(search.findViewById(R.id.action_voice_btn)));
        assertEquals(up.getTop(), search.findViewById(R.id.action_voice_btn).getTop());
        ((EditText) field).setText("zqxv");   // nothing has this: the words say so
        assertTrue(Home.shows(results(search).rvHomeSearch, home.getString(R.string.no_record_found)));
        ((EditText) field).setText("gift");
        GlobalSearchFragment results = results(search);
        assertEquals(1, results.rvHomeSearch.getAdapter().getItemCount());
        assertEquals(1, ((ViewGroup) search.findViewById(R.id.container)).getChildCount());   // no hot list left under the results
        assertTrue(Home.onScreen(search.findViewById(R.id.action_empty_btn)));   // clear stands where voice stood
        assertTrue(Home.onScreen(results.rvHomeSearch));   // the results under the bar
        Home.tapText(results.rvHomeSearch, home.getString(R.string.gift_card));
        Intent login = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(OKLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(22, login.getIntExtra("SECURELOGIN", -1));
    }

    /** A query pasted with two spaces between its words: the field keeps one space and the service is found. */
    @Test
    public void doubledSpaceInQueryBecomesOne() throws Exception {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        home.findViewById(R.id.search_home).performClick();
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        Home.leave();
        HomeSearchActivity search = Robolectric.buildActivity(HomeSearchActivity.class, intent).setup().get();
        Wallet.settle();
        EditText field = search.findViewById(R.id.searchTextView);
        field.setText("gift  card");
        assertEquals("gift card", field.getText().toString());
        assertEquals(1, results(search).rvHomeSearch.getAdapter().getItemCount());
    }
}
