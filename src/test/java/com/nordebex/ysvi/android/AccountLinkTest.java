/*
 * Drives the account-link sdkCommands through the harness and checks the events the game hears and
 * the auth requests the server records. Each test logs in first, then calls run, which issues one
 * command with an empty parameter and reports only an event that command added. A second device
 * and Launcher.signedInAccount choose which user and which sign-in answer the later commands meet.
 */
package com.nordebex.ysvi.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.belsavio.utils.Common;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

public class AccountLinkTest extends AppHarness {
    /**
     * The event count is taken before the command, so a command that raises nothing yields null
     * rather than an earlier event; settle has to run before the log is read because the reply
     * arrives asynchronously.
     */
    private String run(int id) throws Exception {
        int before = events().size();
        game.sdkCommand(id, "");
        settle();
        List<String> e = events();
        return e.size() > before ? e.get(e.size() - 1) : null;
    }

    private String login() throws Exception {
        game.login(1);
        settle();
        return game.getUserId();
    }

    @Test
    public void googleAccountIsLinkedAndChecked() throws Exception {
        String me = login();
        // Before linking, the status reply carries 0 and an empty provider; after run(38) it
        // carries 1 and Google, and the link request's auth_id is 101, the same value
        // getPlatformId returns.
        assertEquals("[40,\"0\",\"\"]", run(36));
        assertEquals("[48,\"" + me + "\"]", run(38));
        assertEquals("101", handled("user/sdk/v2/auth_link").get(0).fields.get("auth_id"));
        assertEquals("[40,\"1\",\"Google\"]", run(36));
    }

    @Test
    public void accountHeldByAnotherUserGivesItsRolesAndLinkLoginSwitchesToThatUserForLaterCommands() throws Exception {
        String holder = login();
        // The role set here before run(1001) is what the second device later receives as
        // "Hero,s1|" when it meets the holder's account.
        Common.getInstance().GameInfoJson = new JSONObject("{\"role_id\":\"r1\",\"role_name\":\"Hero\",\"server_id\":\"s1\"}");
        run(1001);
        run(38);
        game.logout();
        // The second device gets a different device id, so its login creates a different user,
        // which the next assertion checks.
        useSecondDevice();
        assertNotEquals(holder, login());
        assertEquals("[44,\"Hero,s1|\"]", run(38));
        // From this run(37) on, the session belongs to the holder, so the status, unlink and
        // run(40) calls act on the holder's account.
        assertEquals("[42]", run(37));
        assertEquals(holder, game.getUserId());
        assertEquals("[40,\"1\",\"Google\"]", run(36));
        assertEquals("[48,\"" + holder + "\"]", run(39));
        assertEquals("[40,\"0\",\"\"]", run(36));
        assertEquals("[48,\"" + holder + "\"]", run(40));
    }

    @Test
    public void unlinkIsNotReplayedByALaterLoginAndARefusedUnlinkTellsTheGameNothing() throws Exception {
        String me = login();
        run(38);
        assertEquals("[48,\"" + me + "\"]", run(39));
        game.logout();
        login();
        assertEquals(1, handled("user/sdk/v2/auth_unlink").size());
        // A second unlink still reaches the server, as the count of two shows, but raises no event
        // and puts nothing on RxJava's error handler.
        assertNull(run(39));
        assertEquals(2, handled("user/sdk/v2/auth_unlink").size());
        assertEquals(List.of(), rxErrors);
    }

    @Test
    public void linkLoginWithUnlinkedAccountAndCancelledSignInFail() throws Exception {
        login();
        // Sign-in answers with an account that was never linked; null then makes the sign-in
        // cancelled, and neither path sends an auth_link request.
        Launcher.signedInAccount = "nobody@example.com";
        assertEquals("[43,\"account not linked\"]", run(37));
        Launcher.signedInAccount = null;
        assertEquals("[45,\"Google sign-in failed. Please try again.\"]", run(38));
        assertEquals(0, handled("user/sdk/v2/auth_link").size());
    }
}
