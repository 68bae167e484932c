package com.melvivia.digitalkyats.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.webkit.WebView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.CommonActivity;
import com.melvivia.digitalkyats.ui.bill_payment_and_promotions.BillPayments_LuckyDrawView;
import com.melvivia.digitalkyats.ui.introduction.GPSTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.json.JSONObject;

import garteto.ApiUrls;
import garteto.AppConstants2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostingWebView.class)
public class NewHomeScreenTest {

    @Before
    public void setUp() {
        Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /** The gift-card tile, the password again, then the web page is posted the signed-in account. */
    @Test
    public void giftCardTileOpensTheWebPaymentPage() throws Exception {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapTile(home, home.getString(R.string.gift_card));
        Home.reenterPassword(home, "111111");
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(CommonActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(10010, intent.getIntExtra(AppConstants2.Position, 0));
        CommonActivity web = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        Wallet.settle();
        WebView page = web.findViewById(R.id.webView);
        PostingWebView posted = Shadow.extract(page);
        assertEquals(ApiUrls.giftCardsUrl, posted.postedUrl);
        JSONObject account = new JSONObject(new String(posted.postedData, "UTF-8")).getJSONObject("UtilityJsonRequest");
        assertEquals("00959420000001", account.getString("MobileNumber"));
        assertEquals("111111", account.getString("Pwd"));
        assertEquals("500000", account.getString("Balance"));
    }

    /** On the gift-card page a link of its own site opens in the page, a link to another site in the browser. */
    @Test
    public void linkToAnotherSiteOpensInTheBrowser() {
        CommonActivity web = giftCardPage();
        WebView page = web.findViewById(R.id.webView);
        String own = ApiUrls.giftCardsUrl + "/terms";
        String other = "https://example.com/offers";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.applicationInfo = new ApplicationInfo();
        browser.activityInfo.packageName = browser.activityInfo.applicationInfo.packageName = "com.android.browser";
        browser.activityInfo.name = "com.android.browser.BrowserActivity";
        shadowOf(web.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(other)), browser);

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, own);
        assertEquals(own, shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, other);
        assertEquals(own, shadowOf(page).getLastLoadedUrl());
        Intent opened = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(other, opened.getDataString());
    }

    /** Pay now on the gift-card page: the password again, then the site's pay page (the password with it) opens. */
    @Test
    public void payNowOpensTheSitesPayPageAfterThePassword() {
        CommonActivity web = giftCardPage();
        WebView page = web.findViewById(R.id.webView);
        String pay = ApiUrls.giftCardsUrl + "/pay?pwd=";
        payNow(page, pay);
        Home.reenterPassword(web, "111111");
        assertEquals(pay + "111111&language=my", shadowOf(page).getLastLoadedUrl());
    }

    /** Pay now with a pay page on another site: the password again, and that page is not opened with the password. */
    @Test
    public void payNowSendsNoOtherSiteThePassword() {
        CommonActivity web = giftCardPage();
        WebView page = web.findViewById(R.id.webView);
        payNow(page, "https://example.com/pay?pwd=");
        Home.reenterPassword(web, "111111");
        assertNull(shadowOf(page).getLastLoadedUrl());
    }

    /** The gift-card page reads the phone's place once, with the network's location on: no updates are left running. */
    @Test
    public void giftCardPageLeavesNoLocationUpdatesRunning() {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        giftCardPage();
        for (LocationListener listener : shadowOf(locations).getLocationUpdateListeners()) {
            assertFalse(listener instanceof GPSTracker);
        }
    }

    private static CommonActivity giftCardPage() {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapTile(home, home.getString(R.string.gift_card));
        Home.reenterPassword(home, "111111");
        CommonActivity web = Robolectric.buildActivity(CommonActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        Wallet.settle();
        return web;
    }

    /** The page's Pay now, through the view's JS bridge: its pay address for test and production. */
    private static void payNow(WebView page, String url) {
        ((BillPayments_LuckyDrawView.JsBridge) shadowOf(page).getJavascriptInterface("Android"))
                .showToast("[{\"Mode\":\"PayNow\",\"TestUrl\":\"" + url + "\",\"ProdUrl\":\"" + url + "\"}]");
    }

    /** The language from the side menu: English chosen, the app switches to it and the menu, rebuilt, offers the others. */
    @Test
    public void languageFromTheSideMenu() {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        assertEquals("my", garteto.AppPreferences.getInstance().get("lang", ""));
        ((androidx.drawerlayout.widget.DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(androidx.core.view.GravityCompat.START);
        home.findViewById(R.id.langRelativeLayout).performClick();
        assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.lang_header).getVisibility());
        home.findViewById(R.id.radio_english).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);

        assertEquals("en", garteto.AppPreferences.getInstance().get("lang", ""));
        assertEquals("en", java.util.Locale.getDefault().getLanguage());
        assertEquals("en", home.getResources().getConfiguration().getLocales().get(0).getLanguage());
        NewHomeScreen again = Home.current();
        assertTrue(again != home);
        assertEquals(android.view.View.GONE, again.findViewById(R.id.radio_english).getVisibility());
        assertEquals(android.view.View.VISIBLE, again.findViewById(R.id.radio_Burmese).getVisibility());
        assertEquals(again.getString(R.string.change_language_menu),
                ((android.widget.TextView) again.findViewById(R.id.change_lang_title)).getText().toString());
    }
}
