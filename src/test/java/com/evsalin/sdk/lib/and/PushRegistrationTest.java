/*
 * Checks push registration across two splash starts. The first start, with a sender id set and no
 * stored registration, sends a request to the push service; its answer reaches GCMIntentService,
 * which stores an id, and nothing reaches the ad server yet. The second start finds the stored id
 * and sends it, with the device and subscriber ids, to the ad server.
 */
package com.evsalin.sdk.lib.and;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.evsalin.sdk.lib.vgcm.GCMRegistrar;
import com.google.android.gsf.RegistrationService;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AdServer;
import standin.Host;

/** Push registration, from the splash's start. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {
    @After
    public void tearDown() {
        // gcmSenderId is static, so it is reset after each test to keep later tests from
        // registering.
        EvsalinAdStart.gcmSenderId = "";
    }

    @Test
    public void firstStartRegistersAndStoresIdLaterStartSendsIt() throws Exception {
        AdServer server = Host.adServer();
        Application app = RuntimeEnvironment.getApplication();
        // The permission and telephony ids are set first so the registration sent later can report
        // deviceid and subscriberid.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("device-7");
        shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId("subscriber-9");
        EvsalinAdStart.gcmSenderId = "sender-1";

        Robolectric.buildActivity(EvsalinAdStart.class).create();
        // Right after the first create no id is stored; it appears only once both services below
        // have run.
        assertEquals("", GCMRegistrar.getRegistrationId(app));
        // the host hands the request to the push service, and its answer to the app's service
        Intent request = shadowOf(app).getNextStartedService();
        assertEquals("sender-1", request.getStringExtra("sender"));
        // The services are driven by hand: RegistrationService answers the request, then the
        // intent it starts is handed to GCMIntentService.
        Robolectric.buildService(RegistrationService.class, request).create().startCommand(0, 1);
        Robolectric.buildService(GCMIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        String registrationId = GCMRegistrar.getRegistrationId(app);
        assertTrue(registrationId.startsWith("reg."));
        assertTrue(server.registrations.isEmpty());

        Robolectric.buildActivity(EvsalinAdStart.class).create();
        // The send to the server is awaited rather than checked at once.
        assertTrue(Host.waitFor(() -> !server.registrations.isEmpty()));
        Map<String, String> registration = server.registrations.get(0);
        assertEquals(registrationId, registration.get("regid"));
        assertEquals("device-7", registration.get("deviceid"));
        assertEquals("subscriber-9", registration.get("subscriberid"));
    }
}
