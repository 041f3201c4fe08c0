/*
 * Exercises the SDK's LINE-backed calls on Robolectric against the harness server, checking both
 * the JSON each callback receives and the form fields the server recorded. Most tests log in with
 * auth id 107 through lineLogin(). The call() helper turns each callback-style SDK method into a
 * plain return value. Calling JPLine's signOut, or arming AuthManager.testFailNextSignIn, moves
 * the same calls onto their error path. The last test follows showAuthOAFollow into
 * WebViewActivity and reads the status that is reported each time the page is left.
 */
package com.melretec.vjpsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;

import com.linecorp.trident.android.binding.AuthManager;
import com.melretec.vjpsdk.agent.listener.FYCallback;
import com.melretec.vjpsdk.agent.login.JPLine;
import com.melretec.vjpsdk.agent.ui.WebViewActivity;
import com.nordebex.ysvi.android.AppHarness;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

public class LineTest extends AppHarness {
    /**
     * One SDK singleton serves every test, so login state set in one step is visible to the next.
     */
    private final FoyoJPSDK sdk = FoyoJPSDK.getInstance();

    /**
     * The lambda receives got::add as its FYCallback, then settle() runs up to five times and
     * stops as soon as a value has arrived. Asserting exactly one entry fails the test both when
     * the callback never fires and when it fires twice.
     */
    private <T> T call(Consumer<FYCallback<T>> c) throws Exception {
        List<T> got = new ArrayList<>();
        c.accept(got::add);
        for (int i = 0; got.isEmpty() && i < 5; i++) settle();
        assertEquals(1, got.size());
        return got.get(0);
    }

    /**
     * Fixes T to JSONObject so method references such as sdk::authOAStatus resolve without an
     * explicit type witness.
     */
    private JSONObject js(Consumer<FYCallback<JSONObject>> c) throws Exception {
        return call(c);
    }

    /**
     * Returns the login's "data" object, whose userid and link_auth_open_id are later compared
     * with the fields the server received.
     */
    private JSONObject lineLogin() throws Exception {
        return js(cb -> sdk.login(107, cb)).getJSONObject("data");
    }

    /**
     * Each call gets a fresh TreeMap because Map.of is immutable; its "text" value is read back
     * from the auth_oa_message request.
     */
    private TreeMap<String, Object> params() {
        return new TreeMap<>(Map.of("text", "hello", "auth_id", "9"));
    }

    @Test
    public void checkLineLoginAndLineIsLinkFollowTheLineSession() throws Exception {
        // Both checks are true after login and false after signOut, so they report the current
        // LINE session rather than the earlier login result.
        lineLogin();
        assertTrue(this.<Boolean>call(sdk::checkLineLogin));
        assertTrue(this.<Boolean>call(sdk::lineIsLink));
        JPLine.getInstance().signOut();
        assertFalse(this.<Boolean>call(sdk::checkLineLogin));
        assertFalse(this.<Boolean>call(sdk::lineIsLink));
    }

    @Test
    public void lineCallsSendTheTokenAndLinkIdsAndHandBackTheServerJson() throws Exception {
        JSONObject user = lineLogin();
        // Status reads 0, the follow call returns 1, and the next status query reads 1, so the
        // follow state persists on the server between calls.
        assertEquals(0, js(sdk::authOAStatus).getJSONObject("data").getInt("status"));
        assertEquals(1, js(sdk::authOAFollow).getJSONObject("data").getInt("status"));
        assertEquals(1, js(sdk::authOAStatus).getJSONObject("data").getInt("status"));
        assertTrue(js(cb -> sdk.authFriends(1, cb)).getJSONObject("data").has("friends"));
        assertEquals(1, js(cb -> sdk.authUserMessage(params(), cb)).getJSONObject("data").getInt("count"));
        assertEquals(1, js(cb -> sdk.authOAMessage(params(), cb)).getJSONObject("data").getInt("count"));
        // Every one of these endpoints must carry the current LINE access token, the link open id
        // from login, auth id "107" and the logged-in userid.
        String[] paths = {"auth_oa_status", "auth_oa_follow", "auth_friends", "auth_user_message", "auth_oa_message"};
        for (String path : paths) {
            Map<String, String> f = handled("user/sdk/v2/" + path).get(0).fields;
            assertEquals(AuthManager.getInstance().getAccessToken(), f.get("auth_token"));
            assertEquals(user.getString("link_auth_open_id"), f.get("auth_open_id"));
            assertEquals("107", f.get("auth_id"));
            assertEquals(user.getString("userid"), f.get("userid"));
        }
        // The argument 1 passed to authFriends arrives as the "played" field.
        assertEquals("1", handled("user/sdk/v2/auth_friends").get(0).fields.get("played"));
        assertEquals("hello", handled("user/sdk/v2/auth_oa_message").get(0).fields.get("text"));
    }

    @Test
    public void lineCallsGiveTheErrorJsonWhenLineSignInFails() throws Exception {
        // The list includes showAuthOAFollow, which must return the error without opening any
        // page.
        List<Consumer<FYCallback<JSONObject>>> calls = List.of(sdk::authOAStatus, sdk::authOAFollow,
                cb -> sdk.authFriends(0, cb), cb -> sdk.authUserMessage(params(), cb), cb -> sdk.authOAMessage(params(), cb),
                cb -> sdk.showAuthOAFollow(new JSONObject(), cb));
        JPLine.getInstance().signOut();
        for (Consumer<FYCallback<JSONObject>> c : calls) {
            // The failure is armed again before each call, so every call in the list meets a
            // failing sign-in.
            AuthManager.testFailNextSignIn();
            JSONObject r = js(c);
            assertEquals("line login fail", r.getString("message"));
            assertEquals(0, r.getInt("code"));
        }
        // Drains every started intent; one with a component would be an explicit activity launch
        // such as WebViewActivity, and none may appear.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) assertNull(i.getComponent());
        assertEquals(0, server.handled().stream().filter(h -> h.path.startsWith("user/sdk/v2/auth_")).count());
    }

    @Test
    public void showAuthOAFollowOpensTheOaPageWithTheLineCookieAndLeavingReportsStatus() throws Exception {
        lineLogin();
        List<JSONObject> got = new ArrayList<>();
        // The callback is kept as a list because it fires once each time the page is left.
        sdk.showAuthOAFollow(new JSONObject(Map.of("location", "JP", "language", "ja", "oaId", "oa1")), got::add);
        settle();
        settle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent.getComponent() == null) intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The cookie travels inside the JSON "args" extra and must equal AuthManager's web cookie
        // string.
        String cookie = new JSONObject(intent.getStringExtra("args")).getString("cookie");
        String[] web = new String[1];
        AuthManager.getInstance().getCookieStringForWeb((ok, c, e) -> web[0] = c);
        assertEquals(web[0], cookie);
        String host = "https://tricommon-sandbox-pfoasimpleadditionui-8080.gcld-line.com";
        // Round 0 leaves the page with the close button and round 1 with back. Each round must
        // finish the page and add one result with status 0 at index i.
        for (int i = 0; i < 2; i++) {
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            assertEquals(host + "/oa/v1.0/view/location/JP/language/ja/os/android?id=oa1",
                    shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
            // The page stores the cookie under the name lgac for the OA host.
            assertEquals("lgac=" + cookie, CookieManager.getInstance().getCookie(host));
            if (i == 0) page.findViewById(R.id.close).performClick(); else page.onBackPressed();
            assertTrue(page.isFinishing());
            for (int j = 0; j < 3 && got.size() <= i; j++) settle();
            assertEquals(0, got.get(i).getJSONObject("data").getInt("status"));
        }
        // Each exit from the page sent one auth_oa_status request, two in total.
        assertEquals(2, handled("user/sdk/v2/auth_oa_status").size());
        // Without intent extras, location, language and id are all empty in the loaded URL.
        WebViewActivity bare = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertEquals(host + "/oa/v1.0/view/location//language//os/android?id=",
                shadowOf((android.webkit.WebView) bare.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
