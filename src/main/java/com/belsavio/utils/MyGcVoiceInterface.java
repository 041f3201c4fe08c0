package com.belsavio.utils;

import android.app.Activity;
import android.os.Handler;

/**
 * Voice chat as the game uses it; MyGcVoiceManager forwards to it while voice is on.
 */
public interface MyGcVoiceInterface {
    void init(Activity activity, Handler handler);

    int GcloudVoiceInit(String AppID, String AppKey, String OpenID);

    int GcloudVoiceSetMode(int GCloudVoiceMode);

    int GcloudVoiceJoinTeamRoom(String system_id, int system_type);

    int GcloudVoiceJoinNationalRoom(String sHallId, int userid, int userType);

    int GcloudVoiceQuitRoom(String sHallId);

    int GcloudVoiceFunction(int id);

    void OnResume();

    void OnPause();
}
