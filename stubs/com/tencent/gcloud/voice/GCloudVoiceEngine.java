/**
 * Stand-in for GCloud Voice's GCloudVoiceEngine (this project's own small replacement, not the
 * real engine): no audio. Calls return 0 on success; SetAppInfo needs non-empty values, Init needs
 * SetAppInfo first and the rooms need Init first. Join and quit results wait in a queue and are
 * answered through the notify on the next Poll(), on the polling thread.
 */
package com.tencent.gcloud.voice;

import android.app.Activity;
import android.content.Context;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class GCloudVoiceEngine {
    private static final int ERROR_PARAM = 0x1001;
    private static final int ERROR_NOT_INIT = 0x1002;
    private static final GCloudVoiceEngine INSTANCE = new GCloudVoiceEngine();

    private final Queue<Runnable> pending = new ConcurrentLinkedQueue<>();
    private volatile IGCloudVoiceNotify notify;
    private boolean appInfoSet;
    private boolean initialized;
    private int members;

    private GCloudVoiceEngine() {}

    public static GCloudVoiceEngine getInstance() {
        return INSTANCE;
    }

    public int init(Context context, Activity activity) {
        return 0;
    }

    public synchronized int SetAppInfo(String appId, String appKey, String openId) {
        if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()
                || openId == null || openId.isEmpty()) {
            return ERROR_PARAM;
        }
        appInfoSet = true;
        return 0;
    }

    public synchronized int Init() {
        if (!appInfoSet) {
            return ERROR_NOT_INIT;
        }
        initialized = true;
        return 0;
    }

    public int SetNotify(IGCloudVoiceNotify notify) {
        this.notify = notify;
        return 0;
    }

    public int Poll() {
        Runnable answer;
        while ((answer = pending.poll()) != null) {
            answer.run();
        }
        return 0;
    }

    public int SetMode(int mode) {
        return 0;
    }

    public int JoinTeamRoom(String roomName, int msTimeout) {
        return join(roomName);
    }

    public int JoinNationalRoom(String roomName, int role, int msTimeout) {
        return join(roomName);
    }

    public synchronized int QuitRoom(String roomName, int msTimeout) {
        if (!initialized) {
            return ERROR_NOT_INIT;
        }
        pending.add(() -> notify.OnQuitRoom(0, roomName));
        return 0;
    }

    public int OpenMic() {
        return 0;
    }

    public int OpenSpeaker() {
        return 0;
    }

    public int CloseMic() {
        return 0;
    }

    public int CloseSpeaker() {
        return 0;
    }

    public int Resume() {
        return 0;
    }

    public int Pause() {
        return 0;
    }

    private synchronized int join(String roomName) {
        if (!initialized) {
            return ERROR_NOT_INIT;
        }
        int memberId = ++members;
        pending.add(() -> notify.OnJoinRoom(0, roomName, memberId));
        return 0;
    }
}
