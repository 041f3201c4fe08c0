/*
 * Voice-chat engine contract: init binds it to the activity and a handler, and the GcloudVoice
 * calls set up, switch mode, enter and leave rooms and run numbered functions, each returning an
 * int code. OnResume and OnPause follow the activity.
 */
package com.belsavio.utils;

import android.app.Activity;
import android.os.Handler;

/**
 * Voice chat as the game uses it; MyGcVoiceManager forwards to it while voice is on.
 */
public interface MyGcVoiceInterface {
    void init(Activity activity, Handler handler);

    int GcloudVoiceInit(String AppID, String AppKey, String OpenID);

    int GcloudVoiceSetMode(int mode);

    int GcloudVoiceJoinTeamRoom(String roomName, int msTimeout);

    int GcloudVoiceJoinNationalRoom(String roomName, int role, int msTimeout);

    int GcloudVoiceQuitRoom(String roomName);

    int GcloudVoiceFunction(int id);

    void OnResume();

    void OnPause();
}
