/*
 * Covers sdkCommand ids outside the login and pay flows, plus the plain getters, the back key and
 * the SDK data lookup. send returns every event logged in the test, not only new ones, so an
 * assertion such as List.of("[38]") also proves nothing else was sent.
 */
package com.nordebex.ysvi.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.appsflyer.AppsFlyerLib;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;

public class CommandsTest extends AppHarness {
    private List<String> send(int id, String param) throws Exception {
        game.sdkCommand(id, param);
        settle();
        return events();
    }

    @Test
    public void command35WithoutUserLogsInAndThenRaises38() throws Exception {
        assertEquals(List.of("[38]"), send(35, "x"));
        assertEquals(1, handled("user/sdk/v2/quick_login").size());
        // The command created a user id through quick login, yet isLogin stays false.
        assertTrue(!game.getUserId().isEmpty() && !game.isLogin());
    }

    @Test
    public void command100StartsFullDownloadOnlyWhileThePackageIsSmall() throws Exception {
        game.login(1);
        settle();
        send(100, "");
        // Only one log line appears under Lebian across both calls, so the second call starts no
        // second download.
        send(100, "");
        assertEquals(List.of("downloadFullRes"), logs("Lebian"));
    }

    @Test
    public void buglyReportKeepsTheAppRunningAndCrashCommandThrows() throws Exception {
        assertEquals(List.of(), send(998, "a|b,c"));
        // The exception comes out of the main looper while settle runs it, which is why settle is
        // the call expected to throw.
        game.sdkCommand(99999, "");
        assertThrows(NullPointerException.class, this::settle);
    }

    @Test
    public void sdkDataGivesAppsFlyerIdForItsKeyOnly() {
        assertEquals(AppsFlyerLib.getInstance().getAppsFlyerUID(activity), game.getSDKData("getAppsFlyerId", ""));
        assertEquals("", game.getSDKData("other", ""));
    }

    @Test
    public void backKeyExitsTheApp() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void plainGettersBeforeLogin() {
        assertEquals(101, game.getPlatformId());
        assertEquals(0, game.getSubPlatformId());
        // Concatenating the three gives an empty string only if each one is empty.
        assertEquals("", game.getPassword() + game.getToken() + game.getUserId());
        assertTrue(!game.isLogin());
    }
}
