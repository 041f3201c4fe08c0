/*
 * Checks game.login(1) against the server: a first login through quick_login, later logins
 * checking the cached token with cklogin, refusal and network loss, the online report after
 * resume, and the logout paths. login settles and returns the last event, so each assertion reads
 * the reply to that one login.
 */
package com.nordebex.ysvi.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.net.ConnectivityManager;

import androidx.test.platform.app.InstrumentationRegistry;

import com.gameservice.server.SdkServer;
import com.melretec.vjpsdk.FoyoJPSDK;
import com.melretec.vjpsdk.agent.model.CurrentUserStore;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class LoginTest extends AppHarness {

    private String login() throws Exception {
        game.login(1);
        settle();
        return lastEvent();
    }

    @Test
    public void loginQuickLogsInThenChecksTheCachedToken() throws Exception {
        assertEquals("[1,\"ReLogin SDK Success\"]", login());
        assertTrue(FoyoJPSDK.getInstance().isLogin());
        // Even with userJson set to null, the getters still give the logged-in id and token, which
        // the next login relies on.
        CurrentUserStore.SingletonHolder.getInstance().userJson = null;
        assertEquals(game.getUserId(), CurrentUserStore.getUserId());
        assertEquals(game.getToken(), CurrentUserStore.getToken());

        // The second login sends cklogin with the cached id and token instead of a new
        // quick_login, so quick_login stays at one.
        assertEquals("[1]", login());
        SdkServer.Handled ck = handled("user/sdk/v2/cklogin").get(0);
        assertEquals(game.getUserId(), ck.fields.get("userid"));
        assertEquals(game.getToken(), ck.fields.get("token"));
        assertEquals(1, handled("user/sdk/v2/quick_login").size());
    }

    @Test
    public void refusedTokenClearsTheCacheAndTellsTheGame() throws Exception {
        login();
        // Changing the token inside the cached JSON makes the next cklogin refused, which has to
        // clear the cache and the SDK's login state.
        CurrentUserStore.SingletonHolder.getInstance().userJson.put("token", "wrong");
        assertEquals("[2,\"token invalid\"]", login());
        assertEquals("", CurrentUserStore.getUserId());
        assertEquals("", CurrentUserStore.getToken());
        assertFalse(FoyoJPSDK.getInstance().isLogin());
        // With no active network the same login fails with "net error".
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("[2,\"net error\"]", login());
    }

    @Test
    public void resumeAfterLoginSendsOnlineReport() throws Exception {
        login();
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(activity);
        in.callActivityOnResume(activity);
        // Polls for up to 20 s for the evt 102 report instead of calling settle, whose 1.5 s quiet
        // window could end before the report arrives.
        long end = System.currentTimeMillis() + 20_000;
        while (handled("tj/sdk/v2/client").stream().noneMatch(h -> "102".equals(h.fields.get("evt")))
                && System.currentTimeMillis() < end) {
            Thread.sleep(200);
        }
        in.callActivityOnPause(activity);
        SdkServer.Handled report = handled("tj/sdk/v2/client").stream()
                .filter(h -> "102".equals(h.fields.get("evt"))).findFirst().get();
        assertEquals(game.getUserId(), report.fields.get("userid"));
        assertEquals("10", report.fields.get("online"));
    }

    @Test
    public void logoutAndChangeAccountClearTheUserAndTheDeviceLogsInAsItAgain() throws Exception {
        List<String> ids = new ArrayList<>();
        // Runs the same checks once with logout and once with changeAccount; each has to raise [4]
        // and clear the stored user.
        for (Runnable out : new Runnable[] {game::logout, game::changeAccount}) {
            assertEquals("[1,\"ReLogin SDK Success\"]", login());
            ids.add(game.getUserId());
            out.run();
            assertEquals("[4]", lastEvent());
            assertFalse(game.isLogin());
            assertFalse(FoyoJPSDK.getInstance().isLogin());
            CurrentUserStore.SingletonHolder.getInstance().userJson = null;
            assertEquals("", CurrentUserStore.getUserId());
            assertEquals("", CurrentUserStore.getToken());
        }
        // Each round logs in afresh through quick_login, and the same device gets the same user id
        // both times.
        assertEquals(2, handled("user/sdk/v2/quick_login").size());
        assertEquals(ids.get(0), ids.get(1));
    }
}
