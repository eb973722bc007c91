/*
 * Runs with RecordingApp, an AppContext subclass that records each onLogin and onLogout call after
 * the parent's own handling. The tests check the token and account id AppContext keeps, the order
 * and arguments of the hooks saveToken and logout bring, that calling onLogout directly signs the
 * user out, and that LogUtils lines reach the Android log once logging is on.
 */
package com.daldeto.common.app;

import com.brarevo.course.AppContext;
import com.daldeto.common.util.LogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The signed-in state AppContext keeps through BaseApplication, and the hooks it calls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplicationTest.RecordingApp.class)
public class BaseApplicationTest {

    /** AppContext with its hooks recorded. */
    public static class RecordingApp extends AppContext {
        /**
         * Each entry names the hook and, for login, the new then the old account id.
         */
        final List<String> hooks = new ArrayList<>();

        @Override
        public void onLogin(String newId, String oldId) {
            super.onLogin(newId, oldId);
            hooks.add("login " + newId + " " + oldId);
        }

        @Override
        public void onLogout() {
            super.onLogout();
            hooks.add("logout");
        }
    }

    @Test
    public void tokenIsKeptAndCleared() {
        RecordingApp app = (RecordingApp) RuntimeEnvironment.getApplication();
        // The application Robolectric built must be the same instance BaseApplication hands out.
        assertSame(app, BaseApplication.getInstance());
        assertFalse(app.isLoggedIn());

        app.saveToken("t1", "u1");
        assertEquals("t1", app.getToken());
        assertEquals("u1", app.getAccountId());
        assertTrue(app.isLoggedIn());
        assertTrue(app.isLogin());

        // Saving a token for another user calls onLogin again, with u1 as the old id.
        app.saveToken("t2", "u2");
        assertEquals("t2", app.getToken());

        app.logout();
        assertNull(app.getToken());
        assertNull(app.getAccountId());
        assertFalse(app.isLogin());
        // The first login has no earlier id, so its old id is null; logout adds one entry.
        assertEquals("[login u1 null, login u2 u1, logout]", app.hooks.toString());
    }

    @Test
    public void sessionEndedByTheServerClearsTheToken() {
        RecordingApp app = (RecordingApp) RuntimeEnvironment.getApplication();
        app.saveToken("t1", "u1");
        // ApiClient calls the hook itself when the server clears the token cookie.
        app.onLogout();
        // The hook alone, without logout, must leave the app signed out.
        assertFalse(app.isLoggedIn());
    }

    @Test
    public void logLinesReachAndroidLog() {
        // AppContext turns LogUtils off for release; turned on, its lines go through the printer
        // added at start.
        LogUtils.setLogEnabled(true);
        LogUtils.logWarning("hello log");
        boolean found = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Scans every captured log line; |= keeps found true once any line matches.
            found |= "hello log".equals(item.msg);
        }
        assertTrue(found);
    }
}
