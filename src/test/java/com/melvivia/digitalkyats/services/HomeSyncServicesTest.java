package com.melvivia.digitalkyats.services;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.AdvertisementModel;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.ui.home.Home;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.CommonUtils;
import garteto.ContactsRepository;
import garteto.DbHelper;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sync services: the home screen starts them; each fetches from the server and keeps what the app reads. */
@RunWith(RobolectricTestRunner.class)
public class HomeSyncServicesTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /** Home opens: menu, adverts, bank list and the contacts' wallet check arrive where the screens read them. */
    @Test
    public void homeStartsTheSyncServices() {
        Application app = RuntimeEnvironment.getApplication();
        ContactsRepository contacts = ContactsRepository.getInstance(app);
        contacts.insertContact(new ConstactModel("Su Su", "09420000002", ""));
        contacts.insertContact(new ConstactModel("Aung Aung", "09790000009", ""));
        Home.open("00959420000001", "111111");
        runStarted();

        assertTrue(AppPreferences.getInstance().getValue("homemenudata", "").contains("/menu/xxhdpi/TOPUP.png"));
        List<AdvertisementModel> ads = DbHelper.getInstance().getAdvertisementsByPosition("dashboard");
        assertEquals(1, ads.size());
        assertEquals("Festival cash-back", ads.get(0).getDescription());
        assertEquals(server.baseUrl() + "ads/festival.png", ads.get(0).getImagePath());
        assertTrue(new File(app.getFilesDir(), AppConstants2.BankListMyanmarPath).exists());
        assertTrue(CommonUtils.readFile(app, AppConstants2.BankListMyanmarPath).contains("BankName"));
        assertTrue(AppPreferences.getInstance().getValue("DataAvailableForBank", false));
        ConstactModel wallet = contacts.getContactByNumber("09420000002");
        ConstactModel other = contacts.getContactByNumber("09790000009");
        assertEquals("true", wallet.getId());
        assertFalse("true".equals(other.getId()));
        assertEquals("true", other.getIsVerified());
        assertEquals(0, contacts.getUnverifiedContacts(1000).size());
    }

    /** A second home start inside the refresh times asks nothing again; a newer bank-list version is fetched. */
    @Test
    public void refreshOnlyWhenDue() throws ReflectiveOperationException {
        Home.open("00959420000001", "111111");
        runStarted();
        int before = server.received().size();

        Home.leave();
        Home.open("00959420000001", "111111");
        int afterLogin = server.received().size();
        runStarted();
        assertEquals(0, count(afterLogin, "GetMenuDetails") + count(afterLogin, "GetAdvertisements")
                + count(afterLogin, "GetBankListWithCount") + count(afterLogin, "MultiUpdateContacts"));
        assertTrue(afterLogin > before);

        // The server's app settings name a newer bank list: the next home's settings keep it, its bank service fetches it.
        java.lang.reflect.Field settings = stubserver.Store.class.getDeclaredField("kycAppControl");
        settings.setAccessible(true);
        ((com.google.gson.JsonObject) settings.get(server.store())).addProperty("SendmoneyToBankVersion", "7");
        Home.leave();
        Home.open("00959420000001", "111111");
        Home.fetchAppSettings();
        int now = server.received().size();
        runStarted();
        assertEquals(1, count(now, "GetBankListWithCount"));
        assertEquals("7", AppPreferences.getInstance().getValue("SMTBLocalVersion", ""));
    }

    private int count(int from, String path) {
        int n = 0;
        List<StubServer.Request> received = server.received();
        for (int i = from; i < received.size(); i++) {
            if (received.get(i).path.contains(path)) {
                n++;
            }
        }
        return n;
    }

    /** Runs the services the home screen started, as the system would. */
    private void runStarted() {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, Class<? extends Service>> sync = new HashMap<>();
        sync.put(GetAllDynamicOptionsServices.class.getName(), GetAllDynamicOptionsServices.class);
        sync.put(GetAllAdvertiseService.class.getName(), GetAllAdvertiseService.class);
        sync.put(GetAllBankDataService.class.getName(), GetAllBankDataService.class);
        sync.put(VerifyContactsExistsOrNot.class.getName(), VerifyContactsExistsOrNot.class);
        List<String> started = new ArrayList<>();
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            Class<? extends Service> type = i.getComponent() == null ? null : sync.get(i.getComponent().getClassName());
            if (type != null) {
                started.add(type.getName());
                run(type, i);
            }
        }
        assertEquals(new ArrayList<>(sync.keySet()).stream().sorted().toList(), started.stream().sorted().toList());
    }

    private void run(Class<? extends Service> type, Intent intent) {
        assertNotNull(Robolectric.buildService(type, intent).create().startCommand(0, 1).get());
        Wallet.settle();
    }
}
