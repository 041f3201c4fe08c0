/*
 * Exercises feedback command 34 end to end: the request to client/sdk/v2/feedback, the reply URL
 * opened with ACTION_VIEW, and the reply kept under feedbackResult in AppPrefs. feedback returns
 * the fields of the newest feedback request, or null if none reached the server. shownUrl pops the
 * next started activity, so each call consumes one opened page.
 */
package com.nordebex.ysvi.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belsavio.utils.Common;
import com.gameservice.server.SdkServer;
import com.melretec.vjpsdk.agent.network.ApiUrls;
import com.melretec.vjpsdk.agent.util.AppPrefs;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class FeedbackTest extends AppHarness {
    private Map<String, String> feedback() throws Exception {
        game.sdkCommand(34, "");
        settle();
        List<SdkServer.Handled> sent = handled("client/sdk/v2/feedback");
        return sent.isEmpty() ? null : sent.get(sent.size() - 1).fields;
    }

    private String shownUrl() {
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shown.getAction());
        return shown.getDataString();
    }

    @Test
    public void feedbackSendsRoleOnceInServerShowsAndKeepsReplyAndReshowsItWhenServerIsDown() throws Exception {
        game.login(1);
        settle();
        Map<String, String> f = feedback();
        assertEquals(game.getUserId(), f.get("userid"));
        assertEquals(game.getUserId(), f.get("playerid"));
        // Before any game info is given, the four role fields are empty; joined together they give
        // an empty string only if all of them are empty.
        assertEquals("", f.get("roleid") + f.get("rolename") + f.get("serverid") + f.get("servername"));
        String reply = server.baseUrl() + "feedback/1";
        assertEquals(reply, shownUrl());
        assertEquals(reply, new JSONObject(AppPrefs.loadSetting("feedbackResult")).getString("url"));

        Common.getInstance().GameInfoJson = new JSONObject(
                "{\"role_id\":\"r1\",\"role_name\":\"Hero\",\"server_id\":\"s1\",\"server_name\":\"Moon\",\"current_res_version\":\"7\"}");
        // The command is not settled here; the settle inside the following feedback call runs both
        // commands.
        game.sdkCommand(1001, "");
        f = feedback();
        assertEquals("r1 Hero s1 Moon 7", String.join(" ", f.get("roleid"), f.get("rolename"), f.get("serverid"),
                f.get("servername"), f.get("resversion")));
        assertEquals(server.baseUrl() + "feedback/2", shownUrl());

        // With the server stopped the request fails, and the reply kept from the second feedback,
        // feedback/2, is shown again.
        server.stop();
        feedback();
        assertEquals(server.baseUrl() + "feedback/2", shownUrl());
    }

    @Test
    public void feedbackFailureWithNothingKeptShowsToast() throws Exception {
        game.login(1);
        settle();
        // An empty kept reply leaves nothing to reshow, so the failures surface as toasts: first
        // the 404 from an unknown path, then a request error once nothing answers at all.
        AppPrefs.saveSetting("feedbackResult", "");
        ApiUrls.MainApi.setBaseUrl(server.baseUrl() + "nowhere/");
        feedback();
        assertEquals("response code : 404", ShadowToast.getTextOfLatestToast());
        server.stop();
        feedback();
        assertEquals("request error", ShadowToast.getTextOfLatestToast());
    }
}
