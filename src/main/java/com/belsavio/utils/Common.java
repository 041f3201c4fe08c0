/*
 * Process-wide singleton holding the activity the shell last created or resumed, the game's JSON
 * info and a download flag. Manifest lookups and app exit go through the stored activity, so they
 * need DefaultActivity's onCreate to have run. Events reach the Unity side by object and method
 * name through UnitySendMessage.
 */
package com.belsavio.utils;

import android.app.Activity;
import android.os.Process;

import com.melretec.vjpsdk.agent.util.MetaDataUtil;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What the shell and the SDK manager share: the current activity, the game's info and the events
 * sent to the game engine.
 */
public class Common {
    public static final String TAG = "GameAdventure";
    public static boolean mCollectIMEI = true;
    private static final Common instance = new Common();

    public Activity mActivity;
    /**
     * Set by the game (role_id, role_name, role_level, server_id, …); empty until then.
     */
    public JSONObject GameInfoJson = new JSONObject();
    private boolean canLebianDownloadFullRes = false;

    public static Common getInstance() {
        return instance;
    }

    public String getMetaDataString(String key) {
        // Returns "" for a missing key, as MetaDataUtil.getMetaData does.
        return MetaDataUtil.getMetaData(mActivity.getApplicationContext(), key);
    }

    public void exitApp() {
        mActivity.finish();
        // Killing the process right after finish ends the app at once, so code after this call
        // does not run.
        Process.killProcess(Process.myPid());
    }

    /**
     * Sends event id and its parameters to the game as a JSON array, e.g. [1,"ReLogin SDK Success"],
     * so a parameter holding "|" or "," stays whole.
     */
    public void callUnityEvent(int id, Object... params) {
        JSONArray message = new JSONArray().put(id);
        for (Object param : params) {
            // Each parameter becomes a string, so the number 5 is sent as "5" and null as "null".
            message.put(String.valueOf(param));
        }
        UnityPlayer.UnitySendMessage("SDKManager", "OnSDKEvent", message.toString());
    }

    public void setCanLebianDownloadFullRes(boolean can) {
        canLebianDownloadFullRes = can;
    }

    public boolean enableLebianDownloadFullRes() {
        return canLebianDownloadFullRes;
    }
}
