/*
 * Contract between the activity shell and a platform SDK: session queries, login, payment,
 * commands and game-progress hooks, plus a mirror of each activity callback. DefaultActivity calls
 * AttachBaseContext, init and onCreate in that order during its own onCreate. It forwards each
 * later callback after the framework's own handling.
 */
package com.belsavio.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

/**
 * What the game shell asks of a platform SDK: DefaultActivity creates one through GetSDKManager
 * and hands it the activity's life cycle; the game calls the rest.
 */
public interface SDKInterface {
    void AttachBaseContext(Activity activity, Context context);

    /**
     * Called instead of the activity's default back handling, so an implementation that does
     * nothing leaves the back key without effect.
     */
    void onKeyBack();

    void onSaveInstanceState(Bundle bundle);

    int getSubPlatformId();

    int getPlatformId();

    String getUserId();

    String getPassword();

    String getToken();

    /**
     * DefaultActivity passes a handler bound to the main looper.
     */
    void init(Activity activity, Handler handler);

    void versionCheck();

    void initSDK();

    boolean isLogin();

    void login(int type);

    void logout();

    void changeAccount();

    void pay(String orderId, String payName, String payDesc, String payExtStr);

    void sdkCommand(int commandid, String commandparam);

    void onAppsFlyerEvent(String eventName);

    String getSDKData(String key, String parameter);

    void onCreate(Bundle bundle);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(Configuration newConfig);

    void onNewIntent(Intent intent);

    void showSplash();

    void agreeProtocol();

    void firstActiveApp();

    void completeLoadRes();

    void selectServerName();

    void playCG();

    void showGameNotice();

    void firstInputRoleName();
}
