/*
 * Follows one migration code through its life. Command 30, asked before login, first logs in
 * through quick_login without raising the login event, then returns the code and a timestamp.
 * Command 31 checks the code, and on a second device command 32 takes it over once. Later logins
 * there come back as the owner, and confirmMigrationCode leaves the owner's account in
 * AccountStore.
 */
package com.nordebex.ysvi.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.melretec.vjpsdk.FoyoJPSDK;
import com.melretec.vjpsdk.agent.listener.JPResultCallback;
import com.melretec.vjpsdk.agent.util.AccountStore;

import org.json.JSONArray;
import org.junit.Test;

public class MigrationTest extends AppHarness {
    @Test
    public void codeAskedBeforeLoginIsReplayedAfterItThenCheckedAndConfirmedOnASecondDevice() throws Exception {
        JSONArray got = new JSONArray(command(30, ""));
        assertEquals(1, handled("user/sdk/v2/quick_login").size());
        assertFalse(events().stream().anyMatch(e -> e.startsWith("[1")));
        assertEquals(30, got.getInt(0));
        String code = got.getString(1);
        // The code is eight characters drawn from upper-case letters and the digits 2 to 9.
        assertTrue(code.matches("[A-Z2-9]{8}"));
        assertTrue(got.getString(2).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        String owner = game.getUserId();
        assertEquals(owner, handled("user/sdk/v2/migration_code").get(0).fields.get("userid"));

        assertEquals("[32,\"" + code + "\"]", command(31, code));
        assertEquals("[33,\"migration code invalid\"]", command(31, "NOPE2345"));
        game.logout();
        useSecondDevice();
        assertEquals("[34,\"" + owner + "\"]", command(32, code));
        assertEquals(owner, AccountStore.getUserInfo().getUserId());
        // A used code is refused; AccountStore now holds the owner while the game's user id still
        // differs until the next login, shown below.
        assertEquals("[35,\"migration code invalid\"]", command(32, code));
        assertNotEquals(owner, game.getUserId());
        game.logout();
        game.login(1);
        settle();
        assertEquals(owner, game.getUserId());

        String next = new JSONArray(command(30, "")).getString(1);
        // The callback ignores both outcomes; the check reads AccountStore after settling.
        FoyoJPSDK.getInstance().confirmMigrationCode(next, new JPResultCallback() {
            public void onSuccess() {}
            public void onFail(String error) {}
        });
        settle();
        assertEquals(owner, AccountStore.getUserInfo().getUserId());
    }
}
