/*
 * Receives a JSON object on success, or a numeric code and message on failure.
 */
package com.melretec.vjpsdk.agent.listener;

import org.json.JSONObject;

public interface JPParamCallback {

    void success(JSONObject jsonObject);

    void onFail(int code, String msg);
}
