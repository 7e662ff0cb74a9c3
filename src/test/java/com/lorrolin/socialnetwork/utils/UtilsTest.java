/*
 * Runs Utils.store against a local HTTP server started for each test on a free port, with
 * AppConfig.URL_TOKEN pointed at its /register path. A valid token must end with the user key,
 * token and device language saved in SessionManager. A null token or the string BLACKLISTED must
 * send nothing and leave registration unset. The reply is handled in the background, so the tests
 * wait on the main looper before asserting.
 */
package com.lorrolin.socialnetwork.utils;

import static com.lorrolin.common.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lorrolin.common.AppConfig;
import com.lorrolin.common.SessionManager;
import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back from getAddress to build the URL.
        server = StandInServer.start(0);
        AppConfig.URL_TOKEN = "http://localhost:" + server.getAddress().getPort() + "/register";
        // isRegistered is a static flag that lives across tests; resetting it gives each test the
        // same start, which the assertFalse below depends on.
        com.lorrolin.common.Utils.isRegistered = false;
    }

    @After
    public void stopServer() {
        // stop(0) closes the server at once, without a grace period for open exchanges.
        server.stop(0);
    }

    @Test
    public void storeRegistersTheTokenAndKeepsTheReply() throws Exception {
        Utils.store(app, "token-1");
        // The key is saved only after the reply is handled, so its appearance marks the end of the
        // round trip.
        waitFor(() -> SessionManager.getUserKey(app) != null);
        // The stand-in derives a new user's key from the package name and token it was sent.
        String key = UUID.nameUUIDFromBytes((app.getPackageName() + "token-1").getBytes(StandardCharsets.UTF_8)).toString();
        assertEquals(key, SessionManager.getUserKey(app));
        assertEquals("token-1", SessionManager.getRegToken(app));
        assertEquals(Locale.getDefault().getLanguage(), SessionManager.getRegUserLang(app));
    }

    @Test
    public void nullOrBlacklistedTokenSendsNothing() throws Exception {
        Utils.store(app, null);
        Utils.store(app, "BLACKLISTED");
        // There is no saved value to wait for here, so the test sleeps and drains the looper to
        // let any request that did start finish before checking that nothing changed.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(com.lorrolin.common.Utils.isRegistered);
        assertNull(SessionManager.getUserKey(app));
    }
}
