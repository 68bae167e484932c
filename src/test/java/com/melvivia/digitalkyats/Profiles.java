package com.melvivia.digitalkyats;

import com.melvivia.digitalkyats.model.Profile;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import garteto.ProfileStore;
import stubserver.StubServer;

/**
 * Test support (p19/p20): the profile the app keeps in its UserProfile table once the account is set up on the
 * device (registration / re-verification save the RetrieveProfile reply through Profile.getDataIntoModel and
 * ProfileStore.saveProfile); the report screens read it on start.
 */
public final class Profiles {

    private Profiles() {
    }

    public static void keep(StubServer server, String mobile) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + "RestService.svc/RetrieveProfile?MobileNumber=" + mobile).openStream();
             Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            String reply = scanner.hasNext() ? scanner.next() : "";
            Profile profile = new Profile().getDataIntoModel(reply, RuntimeEnvironment.getApplication());
            ProfileStore.getInstance(RuntimeEnvironment.getApplication()).clearProfiles();
            ProfileStore.getInstance(RuntimeEnvironment.getApplication()).saveProfile(profile);
        }
    }
}
