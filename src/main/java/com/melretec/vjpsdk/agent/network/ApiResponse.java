/*
 * Parses a JSON reply with code, message and data keys into public fields, and offers typed
 * lookups into the data object.
 */
package com.melretec.vjpsdk.agent.network;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiResponse {

    public int code = 0;
    public String message = "";
    public JSONObject data;

    /**
     * On malformed text, code becomes -1 and message stays empty. A missing code key yields 0
     * through optInt. Only code 1 counts as success, so neither of these cases does.
     */
    public ApiResponse(String jsonString) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            this.code = -1;
        }

        if (jsonObject != null) {
            this.code = jsonObject.optInt("code");
            this.message = jsonObject.optString("message");
            this.data = jsonObject.optJSONObject("data");
        }

    }

    public final boolean isSuccess() {
        return this.code == 1;
    }

    /**
     * With data present, a missing key gives an empty string through optString. With data absent,
     * the fixed sentinel errorMsg is returned instead.
     */
    public final String getDataString(String key) {
        if (data != null) {
            return data.optString(key);
        }

        return "errorMsg";
    }

    /**
     * With data present, a missing key gives 0. With data absent, this returns -1.
     */
    public final int getDataInt(String key) {
        if (data != null) {
            return data.optInt(key);
        }
        return -1;
    }

}
