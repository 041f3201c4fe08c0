/*
 * Exposes two methods to JavaScript in the host activity's web page: one starts PlayerActivity
 * with a title and a video URL, and the other finishes the activity.
 */
package com.melretec.vjpsdk.agent.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.melretec.vjpsdk.agent.ui.PlayerActivity;
import com.melretec.vjpsdk.agent.util.JPLogUtil;

import org.json.JSONObject;

public final class JsBridge {

    Activity activity;

    public JsBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void playVideo(Object object) {
        JPLogUtil.d("playVideo");
        // Expects a JSONObject; a missing title or url key arrives as an empty string through
        // optString.
        JSONObject data = (JSONObject) object;
        Intent intent = new Intent();
        intent.putExtra("title",data.optString("title"));
        intent.putExtra("url",data.optString("url"));
        intent.setClass(activity, PlayerActivity.class);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void closeWebAlert(Object object) {
        // The argument is ignored, and finishing the activity closes the page.
        this.activity.finish();
    }

}
