/*
 * Result-only callback: success carries nothing, failure carries an error message.
 */
package com.melretec.vjpsdk.agent.listener;

public interface JPResultCallback {

    void onSuccess();

    void onFail(String error);
}
