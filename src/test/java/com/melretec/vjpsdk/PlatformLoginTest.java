/*
 * Tests login(id) and link(id, action) for the third-party sign-ins on Robolectric. By the shown
 * failures, 101 goes through Google sign-in, 102 through LoginManager, 105 through
 * TwitterAuthClient, and 104 and 107 through AuthManager; 103 and link action 5 give "not
 * platform". A successful login posts auth_login with auth_id and a platform-specific "auth"
 * string, and stores the returned userid in CurrentUserStore. Every failure returns code 0 with a
 * message and sends no auth_login request.
 */
package com.melretec.vjpsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.facebook.login.LoginManager;
import com.linecorp.trident.android.binding.AuthManager;
import com.melretec.vjpsdk.agent.listener.FYCallback;
import com.melretec.vjpsdk.agent.login.JPLine;
import com.melretec.vjpsdk.agent.model.CurrentUserStore;
import com.nordebex.ysvi.android.AppHarness;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class PlatformLoginTest extends AppHarness {
    private final FoyoJPSDK sdk = FoyoJPSDK.getInstance();

    /**
     * The list collects the callback's value while settle() runs up to five times; exactly one
     * result is required.
     */
    private JSONObject call(Consumer<FYCallback<JSONObject>> c) throws Exception {
        List<JSONObject> got = new ArrayList<>();
        c.accept(got::add);
        for (int i = 0; got.isEmpty() && i < 5; i++) settle();
        assertEquals(1, got.size());
        return got.get(0);
    }

    /**
     * Error results are checked as code 0 plus the exact message text.
     */
    private void assertError(String message, JSONObject r) throws Exception {
        assertEquals(message, r.getString("message"));
        assertEquals(0, r.getInt("code"));
    }

    @Test
    public void googleSignInLogsInThroughAuthLoginAndRevokesAccess() throws Exception {
        // Debug is on so the revoke step writes its log line; it is reset in finally so debug
        // logging stays off for other tests.
        sdk.setDebug(true);
        try {
            JSONObject r = call(cb -> sdk.login(101, cb));
            assertEquals(1, r.getInt("code"));
            assertEquals(r.getJSONObject("data").getString("userid"), CurrentUserStore.getUserId());
            assertEquals("101", handled("user/sdk/v2/auth_login").get(0).fields.get("auth_id"));
            // The auth value is form encoded: an id of 1 followed by digits, then an idToken whose
            // value starts with "idtoken" and an encoded colon (%3A).
            assertTrue(handled("user/sdk/v2/auth_login").get(0).fields.get("auth").matches("id=1\\d+&idToken=idtoken%3A.+"));
            assertTrue(logs("JPSDK").stream().anyMatch(l -> l.startsWith("revokeAccess task")));
        } finally {
            sdk.setDebug(false);
        }
    }

    @Test
    public void facebookLineAndTwitterLoginsSendThePlatformAuth() throws Exception {
        // Each login must succeed, store its userid and echo the requested id back as
        // link_auth_id.
        for (int id : new int[] {102, 104, 105, 107}) {
            JSONObject r = call(cb -> sdk.login(id, cb));
            assertEquals(id + " " + r, 1, r.getInt("code"));
            assertEquals(r.getJSONObject("data").getString("userid"), CurrentUserStore.getUserId());
            assertEquals(id, r.getJSONObject("data").getInt("link_auth_id"));
        }
        // Requests follow the id order 102, 104, 105, 107, so index 1 (104) starts with "userKey="
        // and index 2 (105) with "user_id=".
        assertTrue(handled("user/sdk/v2/auth_login").get(1).fields.get("auth").startsWith("userKey="));
        assertTrue(handled("user/sdk/v2/auth_login").get(2).fields.get("auth").startsWith("user_id="));
    }

    @Test
    public void cancelledOrFailedSignInsAndUnknownPlatformsGiveTheErrorJson() throws Exception {
        List<JSONObject> got = new ArrayList<>();
        sdk.login(101, got::add);
        // The main looper is idled so the Google sign-in activity has been started before its
        // result is faked as cancelled.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        settle();
        assertError("Google sign-in failed. Please try again.", got.get(0));
        LoginManager.testCancelNextLogin();
        assertError("cancel", call(cb -> sdk.login(102, cb)));
        TwitterAuthClient.testFailNextAuthorize();
        assertError("authorization failed", call(cb -> sdk.login(105, cb)));
        // Signing out forces 104 and 107 to sign in again and meet the armed failure; the same
        // failure gives 104 and 107 different messages.
        JPLine.getInstance().signOut();
        AuthManager.testFailNextSignIn();
        assertError("line login fail", call(cb -> sdk.login(104, cb)));
        AuthManager.testFailNextSignIn();
        assertError("LINE連携に失敗しました", call(cb -> sdk.login(107, cb)));
        assertError("not platform", call(cb -> sdk.login(103, cb)));
        // None of the failures reached auth_login, and the stored userid stays "".
        assertTrue(handled("user/sdk/v2/auth_login").isEmpty());
        assertEquals("", CurrentUserStore.getUserId());
    }

    @Test
    public void linkUnlinkAndBindStatusForAPlatform() throws Exception {
        // A game login gives an account for the platform link to attach to.
        game.login(1);
        settle();
        String me = CurrentUserStore.getUserId();
        // Action 2 links 105, after which isAuthLink reports auth_id 105 with is_linked 1.
        assertEquals(1, call(cb -> sdk.link(105, 2, cb)).getInt("code"));
        JSONObject status = call(sdk::isAuthLink).getJSONObject("data");
        assertEquals(105, status.getInt("auth_id"));
        assertEquals(1, status.getInt("is_linked"));
        assertEquals("105", handled("user/sdk/v2/auth_link").get(0).fields.get("auth_id"));
        // Action 1 on the linked platform returns the same userid as the current account.
        assertEquals(me, call(cb -> sdk.link(105, 1, cb)).getJSONObject("data").getString("userid"));
        assertEquals(1, call(cb -> sdk.link(105, 3, cb)).getInt("code"));
        assertEquals(0, call(sdk::isAuthLink).getJSONObject("data").getInt("is_linked"));
        // Action 3 unlinks once; a second unlink passes the server's code -2402 back unchanged.
        assertEquals(-2402, call(cb -> sdk.link(105, 3, cb)).getInt("code"));
        assertError("not platform", call(cb -> sdk.link(105, 5, cb)));
        assertEquals(1, call(cb -> sdk.link(107, 2, cb)).getInt("code"));
        assertEquals(1, call(cb -> sdk.link(107, 3, cb)).getInt("code"));
        // Unlinking 107 also clears the LINE access token, so the next unlink must sign in again
        // and meets the armed failure.
        assertNull(AuthManager.getInstance().getAccessToken());
        AuthManager.testFailNextSignIn();
        assertError("連携解除に失敗しました", call(cb -> sdk.link(107, 3, cb)));
    }
}
