/*
 * Tests share(image, callback) through the TjApi host. An oss/sdk/sts_server request comes first,
 * then an oss/sdk/callback request reports the stored filename and zone. Finally an ACTION_VIEW
 * intent opens a tweet URL pointing at the file on the server, and the same URL is returned in
 * "data". When the upload is refused or no activity can open the URL, the callback gets code 0 and
 * no browser intent remains.
 */
package com.melretec.vjpsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gameservice.server.SdkServer;
import com.melretec.vjpsdk.agent.network.ApiUrls;
import com.melretec.vjpsdk.agent.share.TwitterShare;
import com.nordebex.ysvi.android.AppHarness;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class ShareTest extends AppHarness {
    /**
     * A base64 data URI with an image/jpeg prefix, passed to share() as the image.
     */
    private static final String JPEG = "data:image/jpeg;base64," + Base64.getEncoder().encodeToString(new byte[] {-1, -40, -1, -39});

    /**
     * Nulls TwitterShare's private oss field through reflection, so each share starts with it
     * unset rather than reusing one from an earlier share.
     */
    private JSONObject share() throws Exception {
        Field oss = TwitterShare.class.getDeclaredField("oss");
        oss.setAccessible(true);
        oss.set(TwitterShare.SingletonHolder.instance, null);
        List<JSONObject> got = new ArrayList<>();
        FoyoJPSDK.getInstance().share(JPEG, got::add);
        settle();
        assertEquals(1, got.size());
        return got.get(0);
    }

    /**
     * Consumes started intents and returns the first ACTION_VIEW one, or null when none is left.
     */
    private Intent viewIntent() {
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) return i;
        }
        return null;
    }

    @Test
    public void shareUploadsTheImageAndOpensTheTweetPageWithItsAddress() throws Exception {
        JSONObject r = share();
        assertEquals(1, r.getInt("code"));
        SdkServer.Handled callback = server.handled().stream().filter(h -> h.path.startsWith("oss/sdk/callback/")).findFirst().get();
        String file = callback.fields.get("filename");
        // The filename is JP1024/, then eight digits, then a 36-character hex-and-dash name, then
        // .jpg.
        assertTrue(file, file.matches("JP1024/\\d{8}/[0-9a-f-]{36}\\.jpg"));
        assertEquals("JP", callback.fields.get("zone"));
        String tweet = "https://twitter.com/intent/tweet?text=&url=" + server.baseUrl() + "oss/" + file;
        assertEquals(tweet, r.getString("data"));
        assertEquals(tweet, viewIntent().getDataString());
    }

    @Test
    public void refusedUploadOrNoBrowserGivesTheErrorJson() throws Exception {
        // Restored in finally so the second half of the test talks to the real server again.
        ApiUrls.TjApi.setBaseUrl(server.baseUrl() + "nowhere/");
        JSONObject r;
        try {
            r = share();
        } finally {
            ApiUrls.TjApi.setBaseUrl(server.baseUrl());
        }
        assertEquals("share fial", r.getString("message"));
        assertEquals(0, r.getInt("code"));
        // The sts_server request went to the missing path, and no callback report or browser
        // launch followed.
        assertTrue(server.handled().stream().anyMatch(h -> h.path.startsWith("nowhere/oss/sdk/sts_server/")));
        assertTrue(server.handled().stream().noneMatch(h -> h.path.contains("oss/sdk/callback/")));
        assertNull(viewIntent());

        // With activity checking on, an intent that no activity handles cannot be started, so
        // share fails after the upload with code 0.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals(0, share().getInt("code"));
        assertNull(viewIntent());
    }
}
