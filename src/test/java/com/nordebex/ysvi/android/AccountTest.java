/*
 * Checks account removal, its refusal on a bad token, and the birthday update, each after a
 * settled login so that a user and a token exist. command runs the sdkCommand, settles and returns
 * the last event, so each assertion reads the game's reply to that one command.
 */
package com.nordebex.ysvi.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.melretec.vjpsdk.FoyoJPSDK;
import com.melretec.vjpsdk.agent.model.CurrentUserStore;
import com.melretec.vjpsdk.agent.util.AccountStore;

import org.junit.Test;

import java.util.Map;

public class AccountTest extends AppHarness {

    @Test
    public void unbindRemovesTheAccountAndClearsTheUser() throws Exception {
        game.login(1);
        settle();
        String id = game.getUserId();
        assertEquals("[36]", command(33, ""));
        assertEquals(id, handled("user/sdk/v2/remove_account").get(0).fields.get("userid"));
        assertFalse(game.isLogin());
        assertFalse(FoyoJPSDK.getInstance().isLogin());
        assertEquals("", CurrentUserStore.getUserId());
    }

    @Test
    public void unbindWithRefusedTokenTellsTheGameWhy() throws Exception {
        game.login(1);
        settle();
        // Changing the stored token makes the removal fail, and the refusal text is passed to the
        // game in the event.
        AccountStore.getUserInfo().setToken("wrong");
        assertEquals("[37,\"token invalid\"]", command(33, ""));
    }

    @Test
    public void birthdayIsSavedAndMalformedDateRefused() throws Exception {
        game.login(1);
        settle();
        assertEquals("[66]", command(53, "2000-01-01"));
        Map<String, String> sent = handled("user/sdk/v2/update_uinfo").get(0).fields;
        assertEquals("2000-01-01", sent.get("birthday"));
        assertEquals(game.getUserId(), sent.get("userid"));
        // A date with month 13 and day 45 gets the "bad parameters" reply instead of the success
        // event.
        assertEquals("[67,\"bad parameters\"]", command(53, "2000-13-45"));
    }
}
