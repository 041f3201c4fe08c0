/** Stand-in for GCloud Voice's IGCloudVoiceNotify (this project's own small replacement, not the real library). */
package com.tencent.gcloud.voice;

/**
 * The engine stub calls only OnJoinRoom and OnQuitRoom, always with code 0, inside Poll().
 */
public interface IGCloudVoiceNotify {
    void OnJoinRoom(int code, String roomName, int memberId);

    void OnStatusUpdate(int status, String roomName, int memberId);

    void OnQuitRoom(int code, String roomName);

    void OnMemberVoice(int[] members, int count);

    void OnMemberVoice(String roomName, int member, int status);

    void OnUploadFile(int code, String filePath, String fileId);

    void OnDownloadFile(int code, String filePath, String fileId);

    void OnPlayRecordedFile(int code, String filePath);

    void OnApplyMessageKey(int code);

    void OnSpeechToText(int code, String fileId, String result);

    void OnRecording(char[] data, int length);

    void OnStreamSpeechToText(int code, int error, String result, String voicePath);

    void OnRoleChanged(int code, String roomName, int memberId, int role);
}
