/*
 * Keeps the signed-in user as a JSONObject in memory, loaded on first use from the disk cache key
 * "FoyoCurrentUser". getUserId and getToken read fields through loadUser, and clearCurrentUser
 * wipes both copies.
 */
package com.melretec.vjpsdk.agent.model;

import com.blankj.utilcode.util.CacheDiskStaticUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class CurrentUserStore {

    public JSONObject userJson;

    /**
     * An empty object rather than null is stored, so later loads skip the disk and both getters
     * return "".
     */
    public static void clearCurrentUser(){
        SingletonHolder.getInstance().userJson = new JSONObject();
        CacheDiskStaticUtils.remove("FoyoCurrentUser");
    }

    private JSONObject loadUser() {
        // Once set, the cached object is returned without reading the disk again.
        if(userJson!=null) return  userJson;
        String userStr = CacheDiskStaticUtils.getString("FoyoCurrentUser");
        // With no disk entry, userJson stays null, so the next call tries the disk again.
        if(userStr==null){
            this.userJson = null;
            return null;
        }
        JSONObject  jsonObject = new JSONObject();
        // An unparseable string leaves an empty object that is cached, so both getters then return
        // "".
        try {
            jsonObject = new JSONObject(userStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.userJson = jsonObject;
        return this.userJson;
    }

    public static String getUserId(){
        CurrentUserStore store = SingletonHolder.getInstance();
        if(store.loadUser()!=null){
            return store.userJson.optString("userid","");
        }
        return "";
    }

    public static String getToken(){
        CurrentUserStore store = SingletonHolder.getInstance();

        if(store.loadUser()!=null){
            return store.userJson.optString("token","");
        }
        return "";
    }

    public static final class SingletonHolder {
        private static CurrentUserStore instance = new CurrentUserStore();
        public static CurrentUserStore getInstance() {
            return instance;
        }
    }
}
