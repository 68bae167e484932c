package com.melvivia.digitalkyats.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The flight tile's web booking (CommonActivity position 10008): session, the user signed in, the site opened. */
@RunWith(RobolectricTestRunner.class)
public class CommonActivityGoAutoTest {
    private StubServer server;

    /** The certificate the installed app is signed with (a debug certificate, as a development phone has it). */
    private static final String SIGNING_CERTIFICATE = "3082024a308201b3a003020102021459902ca159f23e8781e06222300334e666b58ed4300d06092a864886f70d01010b0500"
            + "30373116301406035504030c0d416e64726f69642044656275673110300e060355040a0c07416e64726f6964310b30090603"
            + "55040613025553301e170d3236313231333233343131325a170d3336313231303233343131325a3037311630140603550403"
            + "0c0d416e64726f69642044656275673110300e060355040a0c07416e64726f6964310b300906035504061302555330819f30"
            + "0d06092a864886f70d010101050003818d0030818902818100b0ca52940b6ebb6fbab442c1774bd2b4eaa66501868bb4c7db"
            + "dd3873a8116cff05056f07a50483b3e742c7721956c3a7265d385a2e3953ca90a3111713b267b8e2cd351b806d10fa9de289"
            + "010c3c78c8beff4c7394f3c9d4727dc00759076811f11f64d7903c452300ff7e358760c65308caf789684673368b03b9e1ad"
            + "05c24d0203010001a3533051301d0603551d0e04160414710b0715b700921e93a16185f56fbc02285761cd301f0603551d23"
            + "041830168014710b0715b700921e93a16185f56fbc02285761cd300f0603551d130101ff040530030101ff300d06092a8648"
            + "86f70d01010b05000381810069b1e54464adc0fda0581dd31f8da1f54fc80585639df91bc7e9585121f3d24fe2ebbf89c537"
            + "c11f31bd65926485a7b7f1b03caa0bebb477b86b7e7c3d2845cef18ec738ff9ad70aa2ae8d93c9a8d8f1476ff43b9430d232"
            + "ea16d72737d422b0d66b075e6098049c456dce8dfd37a26ff3c8916838714f7a4cf107fe389c9828";

    @Before
    public void setUp() throws Exception {
        server = Wallet.start();
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        installed.signatures = new Signature[]{new Signature(SIGNING_CERTIFICATE)};
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /**
     * From the home's GoAuto panel: flights, the partner app not installed, its download skipped (the pop-up's buttons
     * break no word; Skip touched where it shows).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void flightBookingOpensSignedIn() {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapTile(home, home.getString(R.string.home_goAuto_ticket));
        Home.tapTile(home, home.getString(R.string.flights));
        android.app.Dialog download = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.btn_skip, R.id.btn_continue}) {
            android.text.Layout lines = ((TextView) download.findViewById(id)).getLayout();
            for (int i = 0; i < lines.getLineCount() - 1; i++) {
                assertEquals(' ', lines.getText().charAt(lines.getLineEnd(i) - 1));
            }
        }
        View skip = download.findViewById(R.id.btn_skip);
        assertTrue(Home.onScreen(skip));
        Home.touch(skip, skip.getWidth() / 2f, skip.getHeight() / 2f);
        CommonActivity screen = Home.opened(CommonActivity.class);
        assertEquals(10008, screen.getIntent().getIntExtra("position", 0));

        String session = null;
        for (StubServer.Request r : server.received()) {
            if (r.path.endsWith("authenticateuser.axd")) {
                session = r.header("Cookie").split("=")[1];
            }
        }
        assertEquals("00959420000001", server.store().ticketSession(session));
        WebView web = screen.findViewById(R.id.webView);
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("busname=flights"));
        assertEquals("ASP.NET_SessionId=" + session, headers.get("Cookie"));
    }
}
