/*
 * Hosts the app for an interactive session and lends its launch and settle steps to AppHarness.
 * run starts the server and launches MainActivity. For each stdin line it calls play and then
 * settles with printNew, which prints only the events and requests not yet printed, while settle
 * answers sign-in screens from signedInAccount. Each line is settled fully before the next one is
 * read, so the printed output follows the line that caused it.
 */
package com.nordebex.ysvi.android;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.belsavio.utils.Common;
import com.gameservice.server.SdkServer;
import com.melretec.vjpsdk.agent.network.ApiUrls;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The start: plays the hosts' part. It starts the stand-in SDK server, points the SDK at it,
 * launches MainActivity as Android would (GAApplication first) and then plays the game engine:
 * each line on standard input names one SDKInterface method with its arguments separated by
 * spaces, the last taking the rest of the line, or is "gameinfo <json>". It prints "ready", then
 * "event <message>" for each message the app sends to the game, "server <path> <fields>" for each
 * request the server handled and "result <value>" for a method's return value. Not a test: run it
 * with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /**
     * The account the Google sign-in screen answers with; null answers as a cancelled sign-in.
     */
    static String signedInAccount = "player@example.com";

    /**
     * The counters hold how many events and handled requests are already printed; printNew
     * advances them so nothing is printed twice.
     */
    private SdkServer server;
    private int eventsPrinted;
    private int requestsPrinted;

    @Test
    public void run() throws Exception {
        server = SdkServer.start();
        MainActivity activity = launch(server);
        settle(activity, this::printNew);
        System.out.println("ready");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            try {
                play(activity, line);
            } catch (Throwable e) {
                // A failure in one line is printed and the loop goes on; getCause unwraps the
                // InvocationTargetException that Method.invoke puts around the method's own
                // exception.
                System.out.println("crash " + (e.getCause() != null ? e.getCause() : e));
            }
            settle(activity, this::printNew);
        }
        server.stop();
    }

    /**
     * Points the SDK at the server and starts MainActivity as Android would.
     */
    static MainActivity launch(SdkServer server) {
        // Both APIs point at the same server, and this has to come before the activity is built
        // because start-up already sends requests.
        ApiUrls.MainApi.setBaseUrl(server.baseUrl());
        ApiUrls.TjApi.setBaseUrl(server.baseUrl());
        // A device has an ANDROID_ID; Robolectric's has none until set.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c2a1b0d9e8f7a");
        // setup() takes the activity through create, start and resume, as Android would.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void play(MainActivity activity, String line) throws Exception {
        // This first split only finds the method name; the line is split again once the parameter
        // count is known.
        String[] words = line.split(" ");
        if (words[0].equals("gameinfo")) {
            Common.getInstance().GameInfoJson = new JSONObject(line.substring(words[0].length()).trim());
            return;
        }
        // The first public method whose name matches is used, whatever overloads it has.
        for (Method method : activity.mSDKManager.getClass().getMethods()) {
            if (method.getName().equals(words[0])) {
                Class<?>[] types = method.getParameterTypes();
                // Example: "pay cp1 Gems gem60|1 x y" for a four-String method splits into five
                // words, so the last argument becomes "x y".
                words = line.split(" ", types.length + 1);
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    // Missing words become empty strings and an empty int becomes 0; a non-numeric
                    // int word throws NumberFormatException, which run prints as a crash, and
                    // parameters of other types stay null.
                    String word = i + 1 < words.length ? words[i + 1] : "";
                    if (types[i] == int.class) {
                        args[i] = word.isEmpty() ? 0 : Integer.parseInt(word);
                    } else if (types[i] == String.class) {
                        args[i] = word;
                    }
                }
                Object result = method.invoke(activity.mSDKManager, args);
                if (method.getReturnType() != void.class) {
                    // A null return prints as "result null".
                    System.out.println("result " + result);
                }
                return;
            }
        }
        System.out.println("unknown " + words[0]);
    }

    /**
     * Runs the main looper until the work started is over: nothing new for a second and a half, 30 s at
     * most. An activity started for a result is answered as its screen would: the Google sign-in
     * (request 9002) with RESULT_OK and the signed-in account, or cancelled when there is none.
     */
    static void settle(Activity activity, BooleanSupplier progress) throws InterruptedException {
        // Example: steady progress ends the loop at 30 s; otherwise it ends once 1500 ms pass with
        // no busy looper, no answered sign-in and no progress from the supplier.
        long end = System.currentTimeMillis() + 30_000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1500) {
            // Busy is sampled before idling, so work posted before this pass keeps the loop alive.
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            // Advances the looper clock by 50 ms and runs the tasks that fall due in that time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Only one started activity is taken per pass; one with any other request code is
            // taken and left unanswered.
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            if (started != null && started.requestCode == 9002) {
                if (signedInAccount == null) {
                    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
                } else {
                    Intent data = new Intent(started.intent).putExtra(AccountManager.KEY_ACCOUNT_NAME, signedInAccount);
                    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
                }
                // The answer posts new work, so this pass counts as busy.
                busy = true;
            }
            if (progress.getAsBoolean() || busy) {
                quietSince = System.currentTimeMillis();
            }
            // The sleep lets background threads, such as requests to the server, move on between
            // passes.
            Thread.sleep(20);
        }
    }

    private boolean printNew() {
        boolean printed = false;
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("Unity");
        for (; eventsPrinted < events.size(); eventsPrinted++, printed = true) {
            System.out.println("event " + events.get(eventsPrinted).msg);
        }
        List<SdkServer.Handled> handled = server.handled();
        for (; requestsPrinted < handled.size(); requestsPrinted++, printed = true) {
            System.out.println("server " + handled.get(requestsPrinted));
        }
        return printed;
    }
}
