/*
 * Reports SDK initialization: success, or failure with a numeric code and message.
 */
package com.melretec.vjpsdk.agent.listener;

public interface JPInitStatusListener {

    void initSuccess();

    void initFail(int code, String error);
}
