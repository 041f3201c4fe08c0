/*
 * Receives the GCloud voice engine's callbacks once MyGcVoiceSystemImp.GcloudVoiceInit registers
 * an instance with SetNotify. Only the join-room and quit-room results are passed on, through
 * Common's callUnityEvent under event ids 2001 and 2003. The array form of OnMemberVoice only
 * logs, and every other callback has an empty body.
 */
package com.belsavio.utils;

import android.util.Log;

import com.tencent.gcloud.voice.IGCloudVoiceNotify;

public class GcloudVoiceNotify implements IGCloudVoiceNotify
{

    /**
     * Log tag shared by the callbacks that log.
     */
    public final String tag = "GCloudVoiceNotify";


    @Override
    public void OnJoinRoom(int code, String roomName, int memberId) {
        Log.i(tag, "OnJoinRoom CallBack code=" + code +" roomname:" + roomName +" memberID:" + memberId );
        // Event 2001 carries three values after the id, in this order: the join result code, the
        // room name and the member id.
        Common.getInstance().callUnityEvent(2001, code,roomName,memberId);
    }

    @Override
    public void OnMemberVoice(int[] members, int count) {
        Log.i(tag, "OnMemberVoice CallBack ");
    }

    @Override
    public void OnQuitRoom(int code, String roomName) {
        Log.i(tag, "OnQuitRoom CallBack code=" + code +" roomname:" + roomName );
        // Event 2003 carries only the quit result code and the room name, with no member id.
        Common.getInstance().callUnityEvent(2003, code,roomName);
    }

    @Override
    public void OnStatusUpdate(int status, String roomName, int memberId) {

    }

    @Override
    public void OnMemberVoice(String roomName, int member, int status) {

    }

    @Override
    public void OnRecording(char[] data, int length) {

    }

    @Override
    public void OnUploadFile(int code, String filePath, String fileId) {

    }

    @Override
    public void OnPlayRecordedFile(int code, String filePath) {

    }

    @Override
    public void OnDownloadFile(int code, String filePath, String fileId) {

    }

    @Override
    public void OnStreamSpeechToText(int code, int error, String result, String voicePath) {

    }

    @Override
    public void OnRoleChanged(int code, String roomName, int memberId, int role) {

    }

    @Override
    public void OnSpeechToText(int code, String fileId, String result) {

    }

    @Override
    public void OnApplyMessageKey(int code) {

    }
}
