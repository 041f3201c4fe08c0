/*
 * Gives every test class a freshly launched app against a new server, plus helpers to drive the
 * app and read what it did. launchApp resets shared static state, starts the server, launches
 * through Launcher and settles. Each test then calls game methods, settles, and reads events (log
 * lines under the Unity tag) and handled requests. stopServer ends the server and unhooks the Rx
 * handler.
 */
package com.nordebex.ysvi.android;

import android.content.Context;
import android.provider.Settings;

import com.gameservice.server.SdkServer;
import com.melretec.vjpsdk.FoyoJPSDK;
import com.melretec.vjpsdk.agent.util.DeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs each test the way the game runs the app: the stand-in SDK server, MainActivity launched by
 * the Launcher (GAApplication first), the game's calls on the SDKManager that DefaultActivity made.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected SdkServer server;
    protected MainActivity activity;
    protected SDKManager game;
    /** Errors that reached RxJava's global handler, which would end the app on a device. */
    protected final List<Throwable> rxErrors = new ArrayList<>();
    /**
     * Holds the sum of events and handled requests seen at the last poll; a different sum counts
     * as progress and keeps settle running.
     */
    private int progress;

    @Before
    public void launchApp() throws Exception {
        // The SDK's singletons outlive a test; start each one signed out.
        FoyoJPSDK.getInstance().logout();
        // Installed before launch so that errors raised during start-up are collected as well.
        RxJavaPlugins.setErrorHandler(rxErrors::add);
        // Cleared before launch so DeviceInfo reads this test's device id, not one cached by an
        // earlier test in the same process.
        forgetDeviceId();
        // Reset here because tests change this static, and the change would otherwise carry over
        // into the next test.
        Launcher.signedInAccount = "player@example.com";
        server = SdkServer.start();
        activity = Launcher.launch(server);
        game = (SDKManager) activity.mSDKManager;
        settle();
    }

    @After
    public void stopServer() {
        server.stop();
        RxJavaPlugins.setErrorHandler(null);
    }

    /**
     * Runs the app until the work started is over.
     */
    protected void settle() throws InterruptedException {
        Launcher.settle(activity, () -> {
            // Example: 3 events and 2 requests give 5; if the next poll still sees 5 it reports no
            // change, and Launcher.settle's quiet timer keeps running.
            int now = events().size() + server.handled().size();
            boolean changed = now != progress;
            progress = now;
            return changed;
        });
    }

    /**
     * The messages the app sent to the game, in order.
     */
    protected static List<String> events() {
        return logs("Unity");
    }

    protected static String lastEvent() {
        List<String> events = events();
        // An empty log makes this throw IndexOutOfBoundsException.
        return events.get(events.size() - 1);
    }

    /**
     * Runs one sdkCommand as the game does and gives the last event the game then heard.
     */
    protected String command(int id, String param) throws InterruptedException {
        game.sdkCommand(id, param);
        settle();
        return lastEvent();
    }

    /**
     * From now on the app runs as on a second device (another ANDROID_ID) against the same server.
     */
    protected void useSecondDevice() throws Exception {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "0a1b2c3d4e5f6071");
        // The saved device id file and the cache are cleared together, so nothing keeps the first
        // device's id.
        activity.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE).edit().clear().commit();
        forgetDeviceId();
    }

    /**
     * DeviceInfo caches the device id for the process; a test starts on the Launcher's device.
     */
    private static void forgetDeviceId() throws Exception {
        // deviceUuid is static, so set takes a null target; if the field is renamed,
        // getDeclaredField throws NoSuchFieldException and every test fails in setup.
        Field cached = DeviceInfo.class.getDeclaredField("deviceUuid");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // Returns the messages in the order they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * The requests the server handled on that path, in order.
     */
    protected List<SdkServer.Handled> handled(String path) {
        List<SdkServer.Handled> found = new ArrayList<>();
        for (SdkServer.Handled request : server.handled()) {
            if (request.path.equals(path)) {
                found.add(request);
            }
        }
        return found;
    }
}
