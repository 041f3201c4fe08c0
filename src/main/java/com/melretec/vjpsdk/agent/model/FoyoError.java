/*
 * Exception that pairs a message with an integer code and can turn both into a JSONObject.
 */
package com.melretec.vjpsdk.agent.model;

import org.json.JSONException;
import org.json.JSONObject;

public class FoyoError extends Exception {
    public int code = 0;

    public FoyoError(String error, int code){
        super(error);
        this.code = code;
    }


    /**
     * Example: new FoyoError("timeout", 5) gives {"message":"timeout","code":5}.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("message", this.getMessage());
            json.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  json;
    }

}
