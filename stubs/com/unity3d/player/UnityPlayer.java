/**
 * Stand-in for Unity's UnityPlayer (this project's own small replacement, not the real engine):
 * the engine's receiving end logs each message, tag "Unity", text exactly the message.
 */
package com.unity3d.player;

import android.util.Log;

public final class UnityPlayer {
    private UnityPlayer() {}

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Ignores gameObject and method, which Unity uses to route the message.
        Log.i("Unity", message);
    }
}
