/*
 * Tests NotificationUtil.sendNotification. An ImageData with title, text, index and bitmap is
 * posted as a notification whose id is the index. Tapping it opens MainActivity, or the class
 * saved under cp_main_activity_name. When the saved class name doesn't resolve, nothing is posted
 * for that index.
 */
package com.melretec.vjpsdk.agent.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.melretec.vjpsdk.R;
import com.melretec.vjpsdk.agent.model.ImageData;
import com.melretec.vjpsdk.agent.ui.PlayerActivity;
import com.nordebex.ysvi.android.AppHarness;
import com.nordebex.ysvi.android.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowNotificationManager;

public class NotificationTest extends AppHarness {

    /**
     * Builds the data with a 16×16 bitmap, sends it and reads the notification back by index; the
     * result is null when none was posted.
     */
    private Notification send(String text, int index) {
        ImageData data = new ImageData();
        data.title = "Daily bonus";
        data.text = text;
        data.index = index;
        data.bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        NotificationUtil.sendNotification(activity, data);
        ShadowNotificationManager manager = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        return manager.getNotification(index);
    }

    /**
     * Names the activity class that the notification's content PendingIntent would start.
     */
    private String opens(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void sendNotificationPostsTheMessageThatOpensTheMainActivity() {
        Notification n = send("Your bonus is ready", 7);
        assertEquals("Daily bonus", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your bonus is ready", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(16, n.extras.<android.graphics.drawable.Icon>getParcelable(Notification.EXTRA_LARGE_ICON).getBitmap().getWidth());
        assertEquals(R.drawable.push_icon, n.getSmallIcon().getResId());
        assertEquals(MainActivity.class.getName(), opens(n));
    }

    @Test
    public void longTextsExpandAndTheSavedMainActivityIsOpened() {
        String text = "Log in today to collect the double bonus reward!";
        AppPrefs.saveSetting("cp_main_activity_name", PlayerActivity.class.getName());
        Notification n = send(text, 8);
        // The full text is also stored as the expanded big text.
        assertEquals(text, n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(PlayerActivity.class.getName(), opens(n));
        // An unknown class name stops the post, so index 9 has no notification.
        AppPrefs.saveSetting("cp_main_activity_name", "com.example.Missing");
        assertNull(send("Gone", 9));
    }
}
