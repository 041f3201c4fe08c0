/*
 * Posts one notification built from an ImageData, and tapping it reopens the host game's launcher
 * activity named in AppPrefs. Title, large icon and text come from the ImageData, the "default"
 * channel is created on Android O and later, and imageData.index serves as the notification id.
 * Any exception, such as an unknown activity class, is printed and no notification is posted.
 */
package com.melretec.vjpsdk.agent.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.melretec.vjpsdk.R;
import com.melretec.vjpsdk.agent.model.ImageData;

public final class NotificationUtil {

    public static void sendNotification(Context context, final ImageData imageData) {
        Log.d("JPSDK", "FyjpNotificationUtil sendNotification()");

        try {

            String launcherActivity = AppPrefs.loadSetting("cp_main_activity_name");
            Log.d("JPSDK","game main activity : " + launcherActivity);
            // The class name must be fully qualified; an unknown class throws
            // ClassNotFoundException here.
            Class activityClass = Class.forName(launcherActivity);
            int smallIconId = ResourceLib.getDrawableId("smallicon");

            // The body text is imageData.text. Over 40 characters it is shown with BigTextStyle so
            // the full text can expand.
            int contentTxtLength = imageData.text.length();

            Intent intent = new Intent(context, activityClass);
            // If the activity is already in the task, the activities above it are cleared when it
            // starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = null;
            // android 12 need to add PendingIntent.Flag
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            }


            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "default")
                    .setContentTitle(imageData.title)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            if (imageData.bitmap != null) {
                notificationBuilder.setLargeIcon(imageData.bitmap);
            }

            if (contentTxtLength > 40) {
                notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(imageData.text));
            } else {
                notificationBuilder.setContentText(imageData.text);
            }


            // getIdentifier returns 0 when the app has no "smallicon" drawable, so the SDK's own
            // push icon is used instead.
            if (smallIconId != 0) {
                notificationBuilder.setSmallIcon(smallIconId);
            } else {
                notificationBuilder.setSmallIcon(R.drawable.push_icon);
            }

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


            // The channel id matches the builder's "default"; creating an existing channel again
            // keeps it rather than duplicating it.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("default",
                        "Channel human readable title",
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }

            // A later notification posted with the same index replaces the earlier one.
            notificationManager.notify(imageData.index, notificationBuilder.build());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
