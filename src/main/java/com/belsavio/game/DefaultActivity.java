/*
 * Hosts the game as an Android activity and routes its life cycle to a platform SDK manager.
 * onCreate publishes the activity in Common, paints the window with the splash color, and gets the
 * manager from GetSDKManager. It then drives the manager through AttachBaseContext, init and
 * onCreate in that order, before starting voice and asking for permissions. Every later callback
 * calls the framework first and then forwards the same arguments to the manager, which relies on
 * onCreate having set mSDKManager.
 */
package com.belsavio.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.belsavio.utils.Common;
import com.belsavio.utils.MyGcVoiceManager;

/**
 * The game's activity: creates the SDK manager once, hands it every life-cycle callback and the
 * back key, and asks for the permissions the app names. The app fills in the Get… hooks.
 */
public abstract class DefaultActivity extends Activity {

    /**
     * The SDK manager the game talks to.
     */
    public SDKInterface mSDKManager;

    public abstract SDKInterface GetSDKManager();

    public abstract boolean GetObbFunction();

    public abstract String[] GetPermissions();

    public abstract boolean GetGooglePayFunction();

    public abstract String GetGooglePublicKey();

    public abstract boolean GetInAppReviewFunction();

    public abstract int GetSplashBackgroundColor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.getInstance().mActivity = this;
        // Set before the SDK work below, so the window shows the app's color instead of the theme
        // default while the SDK starts.
        getWindow().setBackgroundDrawable(new ColorDrawable(GetSplashBackgroundColor()));

        mSDKManager = GetSDKManager();
        mSDKManager.AttachBaseContext(this, getBaseContext());
        // The handler is bound to the main looper, so work the manager posts through it runs on
        // the UI thread.
        mSDKManager.init(this, new Handler(Looper.getMainLooper()));
        mSDKManager.onCreate(savedInstanceState);
        MyGcVoiceManager.getInstance().init(this, this);

        // Runtime permission requests exist from API 23. Below that, permissions are granted at
        // install and no request is made. The answer arrives in onRequestPermissionsResult with
        // request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(GetPermissions(), 1);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mSDKManager.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mSDKManager.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-points the shared activity each time this one comes to the front, so Common's finish
        // and metadata calls use it.
        Common.getInstance().mActivity = this;
        mSDKManager.onResume();
        MyGcVoiceManager.getInstance().OnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSDKManager.onPause();
        MyGcVoiceManager.getInstance().OnPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mSDKManager.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSDKManager.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it rather than the one that first
        // started the activity.
        setIntent(intent);
        mSDKManager.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSDKManager.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mSDKManager.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mSDKManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mSDKManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never finishes the activity by itself; the manager
        // decides what happens.
        mSDKManager.onKeyBack();
    }
}
