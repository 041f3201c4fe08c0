package com.belsavio.utils;

import android.util.Log;

import com.tencent.gcloud.voice.IGCloudVoiceNotify;

/**
 * Engine callbacks; only join and quit results reach Unity, and the other callbacks just log or do
 * nothing.
 */
public class GcloudVoiceNotify implements IGCloudVoiceNotify
{

    public final String tag = "GCloudVoiceNotify";


    @Override
    public void OnJoinRoom(int i, String s, int i1) {
        Log.i(tag, "OnJoinRoom CallBack code=" + i +" roomname:" + s +" memberID:" + i1 );
        // Event 2001 carries the result code, room name and member ID in the callback's own order.
        Common.getInstance().callUnityEvent(2001, i,s,i1);
    }

    @Override
    public void OnMemberVoice(int[] ints, int i) {
        Log.i(tag, "OnMemberVoice CallBack ");
    }

    @Override
    public void OnQuitRoom(int i, String s) {
        Log.i(tag, "OnQuitRoom CallBack code=" + i +" roomname:" + s );
        // Event 2003 carries the result code and room name.
        Common.getInstance().callUnityEvent(2003, i,s);
    }

    @Override
    public void OnStatusUpdate(int i, String s, int i1) {

    }

    @Override
    public void OnMemberVoice(String s, int i, int i1) {

    }

    @Override
    public void OnRecording(char[] chars, int i) {

    }

    @Override
    public void OnUploadFile(int i, String s, String s1) {

    }

    @Override
    public void OnPlayRecordedFile(int i, String s) {

    }

    @Override
    public void OnDownloadFile(int i, String s, String s1) {

    }

    @Override
    public void OnStreamSpeechToText(int i, int i1, String s, String s1) {

    }

    @Override
    public void OnRoleChanged(int i, String s, int i1, int i2) {

    }

    @Override
    public void OnSpeechToText(int i, String s, String s1) {

    }

    @Override
    public void OnApplyMessageKey(int i) {

    }
}
