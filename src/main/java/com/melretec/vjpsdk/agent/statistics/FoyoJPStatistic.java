/*
 * Singleton that turns game-side events, each passed as a string map, into server reports sent
 * through ApiClient.reportEvent under fixed event codes, and into Firebase Analytics events logged
 * through FirebaseAnalyticsHelper. Role creation and game entry also save the role and server ids
 * in AccountStore and then start OnlineReporter. Chat messages take a separate path: their fields
 * are normalized, signed, encrypted and sent as one GET parameter to the chat URL. Every Firebase
 * call reads the helper's firebaseAnalytics field. init() fills that field from
 * JPApplication.sContext, so it is expected to run after the application has started and before
 * any logging method.
 */
package com.melretec.vjpsdk.agent.statistics;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.melretec.vjpsdk.agent.analytics.FirebaseAnalyticsHelper;
import com.melretec.vjpsdk.agent.model.FyjpRoleInfo;
import com.melretec.vjpsdk.agent.model.UserInfo;
import com.melretec.vjpsdk.agent.network.ChatRequestCallback;
import com.melretec.vjpsdk.agent.network.ApiClient;
import com.melretec.vjpsdk.agent.network.ApiUrls;
import com.melretec.vjpsdk.agent.ui.JPApplication;
import com.melretec.vjpsdk.agent.util.AccountStore;
import com.melretec.vjpsdk.agent.util.Crypto;
import com.melretec.vjpsdk.agent.util.DeviceInfo;
import com.melretec.vjpsdk.agent.util.JPLogUtil;
import com.melretec.vjpsdk.agent.util.OnlineReporter;
import com.melretec.vjpsdk.agent.util.SdkConfig;
import com.melretec.vjpsdk.agent.util.SignUtil;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.TreeMap;

public class FoyoJPStatistic {
    /**
     * Holder idiom: the JVM initializes InstanceHolder once, on the first getInstance() call, and
     * builds INSTANCE then, with no explicit locking.
     */
    static final class InstanceHolder {
        private static FoyoJPStatistic INSTANCE = new FoyoJPStatistic();
    }

    private FoyoJPStatistic() {

    }

    /**
     * @return instance FoyoJPStatistic
     */
    public static FoyoJPStatistic getInstance() {
        return FoyoJPStatistic.InstanceHolder.INSTANCE;
    }

    public void selectServer(HashMap<String, String> param) {
    }

    /**
     * @param param role creation data
     */
    public void createRole(HashMap<String, String> param) {
        // A null map ends the call before any report, role save or Firebase event.
        if (param == null) {
            Log.e("JPSDK", "createRole map is null");
            return;
        }

        if (param == null) {
            Log.e("JPSDK", "createRole : map is empty");
        } else {
            // Reports under event code "103" with the caller's map as given.
            ApiClient.getInstance().reportEvent("103", param);
            Log.d("JPSDK", "createRole");

            // Only role_id and server_id are kept, and a missing key leaves null in that field.
            // The role is saved before OnlineReporter.start() is called.
            FyjpRoleInfo role = new FyjpRoleInfo();
            role.roleId = param.get("role_id");
            role.serverId = param.get("server_id");
            AccountStore.setRoleInfo(role);

            OnlineReporter.start();
        }

        // The Firebase RegistSuccess event carries an empty bundle, so none of the role fields
        // reach Firebase.
        FirebaseAnalyticsHelper helper = FirebaseAnalyticsHelper.InstanceHolder.getInstance();
        JPLogUtil.i("FyFirebaseAnalytics registSuccess");
        Bundle bundle = new Bundle();
        helper.firebaseAnalytics.logEvent("RegistSuccess", bundle);
    }

    /**
     * @param param enter game
     */
    public void enterGame(HashMap<String, String> param) {
        if (param == null) {
            Log.e("JPSDK", "enterGame map is null");
            return;
        }

        // When a user is stored, its id is written into the caller's own map as user_id. The
        // server report below then includes it, and the caller sees the added entry. With no user,
        // the map is left as passed.
        UserInfo userInfo = AccountStore.getUserInfo();

        if (userInfo != null) {
            param.put("user_id", userInfo.getUserId());
        }

        if (param == null) {
            Log.e("JPSDK", "enterGame : map is empty");
        } else {
            // Event code "101", followed by the same role save and OnlineReporter start as in
            // createRole.
            ApiClient.getInstance().reportEvent("101", param);
            Log.d("JPSDK", "enterGame");

            FyjpRoleInfo role = new FyjpRoleInfo();
            role.roleId = param.get("role_id");
            role.serverId = param.get("server_id");
            AccountStore.setRoleInfo(role);

            OnlineReporter.start();
        }

        FirebaseAnalyticsHelper helper = FirebaseAnalyticsHelper.InstanceHolder.getInstance();
        JPLogUtil.i("FyFirebaseAnalytics enterGame");
        Bundle bundle = new Bundle();
        helper.firebaseAnalytics.logEvent("Login", bundle);
    }

    /**
     * @param param level up
     */
    public void roleLevelUp(HashMap<String, String> param) {
        if (param == null) {
            Log.e("JPSDK", "roleLevelUp map is null");
            return;
        }

        // The server report (code "104") is sent with the raw map before the level is parsed.
        ApiClient.getInstance().reportEvent("104", param);

        String curLevel = param.get("role_level");

        FirebaseAnalyticsHelper helper = FirebaseAnalyticsHelper.InstanceHolder.getInstance();
        JPLogUtil.i("FyFirebaseAnalytics levelAchieved");
        // Defaults to 1 when role_level is missing or not a whole number. For example, "12" gives
        // 12. A null or "12.5" makes parseLong throw, the exception is printed, and level stays 1.
        long level = 1L;
        try {
            level = Long.parseLong(curLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        bundle.putString("level", curLevel);
        // Put last under the same key, so the event carries the numeric level.
        bundle.putLong("level", level);
        JPLogUtil.d("levelAchieved : roleLevel = " + level);
        helper.firebaseAnalytics.logEvent("af_level_achieved", bundle);
    }

    /**
     * @param param successful purchase
     */
    public void purchaseSucc(HashMap<String, String> param) {
        if (param == null) {
            Log.e("JPSDK", "purchaseSucc map is null");
            return;
        }

        // Only Firebase receives the purchase; no server report is sent here. A pay_amount of
        // "9.99" gives a price of 9.99, and a missing or non-numeric value leaves the default of
        // 1.0.
        String price = param.get("pay_amount");
        FirebaseAnalyticsHelper helper = FirebaseAnalyticsHelper.InstanceHolder.getInstance();
        JPLogUtil.i("FyFirebaseAnalytics purchaseSucc");
        double amount = 1.0;
        try {
            amount = Double.parseDouble(price);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        bundle.putDouble("price", amount);
        helper.firebaseAnalytics.logEvent("af_purchase", bundle);
    }

    public void cancelPurchase(HashMap<String, String> param) {

    }

    /**
     * @param param Props Purchase
     */
    public void purchaseProps(HashMap<String, String> param) {
        if (param == null) {
            Log.e("JPSDK", "purchaseProps map is null");
            return;
        }

        // Code "105": the map is forwarded unchanged, and nothing goes to Firebase.
        ApiClient.getInstance().reportEvent("105", param);
    }

    /**
     * @param param Currency increase
     */
    public void addCoin(HashMap<String, String> param) {
        if (param == null) {
            Log.e("JPSDK", "addCoin map is null");
            return;
        }

        // Code "106" for currency gained, sent to the server only.
        ApiClient.getInstance().reportEvent("106", param);
    }

    /**
     * @param param Currency reduce
     */
    public void consumeCoin(HashMap<String, String> param) {
        if (param == null) {
            Log.e("JPSDK", "consumeCoin map is null");
            return;
        }

        // Code "107" for currency spent, sent to the server only.
        ApiClient.getInstance().reportEvent("107", param);
    }

    /**
     * @param param complete tutorial
     */
    public void tutorial(HashMap<String, String> param) {
        if (param == null) {
            Log.e("JPSDK", "tutorial map is null");
            return;
        }

        // The Firebase parameter named character takes the value of role_level. If that key is
        // absent, null is stored under it.
        String character = param.get("role_level");
        FirebaseAnalyticsHelper helper = FirebaseAnalyticsHelper.InstanceHolder.getInstance();
        JPLogUtil.i("FyFirebaseAnalytics completedTutorial");
        Bundle bundle = new Bundle();
        bundle.putString("character", character);
        helper.firebaseAnalytics.logEvent("CompletedTutorial", bundle);
    }

    /**
     * @param param complete checkpoint
     */
    public void completeCheckpoint(HashMap<String, String> param) {
    }

    public void onPause() {

    }

    public void onResume() {

    }

    /**
     * @param event_name Custom Event
     * @param param      special Fields
     */
    public void customEvent(String event_name, HashMap<String, String> param) {
        // The server report gets an empty map in place of null, while logCustomEvent receives
        // param exactly as passed, including null.
        HashMap<String, String> eventParam = param == null ? new HashMap<>() : param;

        ApiClient.getInstance().reportEvent(event_name, eventParam);

        FirebaseAnalyticsHelper.InstanceHolder.getInstance().logCustomEvent(event_name, param);
    }

    /**
     * Reads the message fields from param and replaces null or empty ones with "". It then adds
     * the game id, device id and a timestamp in seconds, and signs the sorted map with SignUtil.
     * The signature is encrypted with Crypto under key and sent as the transdata query parameter
     * of a GET to the chat URL, with ChatRequestCallback handling the response.
     */
    public void roleChatData(HashMap<String, String> param) {
        ApiClient apiClient = ApiClient.getInstance();
        if (param == null) {
            Log.e("JPSDK", "chat param map is null");
            return;
        }

        String key = "YOUR_CHAT_ENCRYPTION_KEY";
        String userId = "";
        String channel = "";
        String gid = "";
        String sid = "";
        String sname = "";
        String roleid = "";
        String rolename = "";
        String level = "";
        String chat_type = "";
        String chat_content = "";
        String chat_to_roleid = "";
        String chat_to_rolename = "";
        String chat_time = "";
        String ip = "";
        String puid = "";
        String tm = "";

        String serverName = param.get("server_name");//server name
        String serverId = param.get("server_id");//server id
        String roleId = param.get("role_id");//role id
        String roleName = param.get("role_name");//role name
        String roleLevel = param.get("role_level");//role level
        String chatChannal = param.get("chat_channal");
        String chatType = param.get("chat_type");
        String chatContent = param.get("chat_content");//chat content
        String chatSendTime = param.get("chat_send_time");//chat send time
        String toRoleId = param.get("chat_to_roleid");//recipient's role id
        String toRoleName = param.get("chat_to_rolename");//recipient's role name
        String clientIp = param.get("ip");

        // userid stays "" when no user is stored.
        UserInfo userInfo = AccountStore.getUserInfo();
        if (userInfo != null) {
            userId = userInfo.getUserId();
        }

        JPLogUtil.e("chat data: roleid = " + roleId);

        // Each field is normalized the same way: TextUtils.isEmpty is true for both null and "",
        // so both become "" and the map never holds null values.
        channel = (TextUtils.isEmpty(chatChannal)) ? "" : chatChannal;
        gid = SdkConfig.gameId;
        sid = (TextUtils.isEmpty(serverId)) ? "" : serverId;
        sname = (TextUtils.isEmpty(serverName)) ? "" : serverName;
        roleid = (TextUtils.isEmpty(roleId)) ? "" : roleId;
        rolename = (TextUtils.isEmpty(roleName)) ? "" : roleName;
        level = (TextUtils.isEmpty(roleLevel)) ? "" : roleLevel;
        chat_type = (TextUtils.isEmpty(chatType)) ? "" : chatType;
        chat_content = (TextUtils.isEmpty(chatContent)) ? "" : chatContent;
        chat_to_roleid = (TextUtils.isEmpty(toRoleId)) ? "" : toRoleId;
        chat_to_rolename = (TextUtils.isEmpty(toRoleName)) ? "" : toRoleName;
        chat_time = (TextUtils.isEmpty(chatSendTime)) ? "" : chatSendTime;
        ip = (TextUtils.isEmpty(clientIp)) ? "" : clientIp;
        puid = DeviceInfo.getDeviceId();

        // Unix time in whole seconds, sent as tm; for example, 12345678 ms gives "12345".
        long time = System.currentTimeMillis() / 1000;
        tm = "" + time;

        // TreeMap keeps its keys in ascending order (channel, chat_content, chat_time, chat_type,
        // gid, ...). SignUtil.sign therefore always sees the same key order, whatever the
        // insertion order.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("userid", userId);
        map.put("channel", channel);
        map.put("gid", gid);
        map.put("sid", sid);//server id
        map.put("sname", sname);//server name
        map.put("roleid", roleid);//role id
        map.put("rolename", rolename);//role name
        map.put("level", level);//role level
        map.put("chat_type", chat_type);
        map.put("chat_content", chat_content);//chat content
        map.put("to_roleid", chat_to_roleid);//recipient's role id
        map.put("to_rolename", chat_to_rolename);//recipient's role name
        map.put("chat_time", chat_time);
        map.put("ip", ip);//ip
        map.put("puid", puid);
        map.put("tm", tm);

        // If signing or encryption throws UnsupportedEncodingException, the trace is printed and
        // transdata is sent as the empty string.
        String tranData = "";
        try {
            String sign = SignUtil.sign(map);
            tranData = Crypto.encrypt(sign, key);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String url = ApiUrls.TjApi.getChatUrl();
        Request<String> request = new StringRequest(url, RequestMethod.GET);
        request.add("transdata", tranData);

        apiClient.send(41, request, new ChatRequestCallback(apiClient));
    }

    public void setDebug(boolean isDebug) {

    }

    public void init() {
        // Sets the shared firebaseAnalytics field that every Firebase-logging method here reads.
        // It uses JPApplication.sContext, which is assigned in JPApplication.onCreate.
        FirebaseAnalyticsHelper.InstanceHolder.getInstance().firebaseAnalytics = FirebaseAnalytics.getInstance(JPApplication.sContext);
    }

    public void activeApp() {
        // activeApp, completeLoadRes, openCharge and chargeFail each log one fixed Firebase event
        // (GameStart, Activegame, OpenCharge, Chargefailed) with an empty bundle and send nothing
        // to the server.
        FirebaseAnalyticsHelper helper = FirebaseAnalyticsHelper.InstanceHolder.getInstance();
        JPLogUtil.i("FyFirebaseAnalytics gameStart");
        Bundle bundle = new Bundle();
        helper.firebaseAnalytics.logEvent("GameStart", bundle);
    }

    public void completeLoadRes() {
        FirebaseAnalyticsHelper helper = FirebaseAnalyticsHelper.InstanceHolder.getInstance();
        JPLogUtil.i("FyFirebaseAnalytics activegame");
        Bundle bundle = new Bundle();
        helper.firebaseAnalytics.logEvent("Activegame", bundle);
    }

    public void openCharge() {
        FirebaseAnalyticsHelper helper = FirebaseAnalyticsHelper.InstanceHolder.getInstance();
        JPLogUtil.i("FyFirebaseAnalytics openCharge");
        Bundle bundle = new Bundle();
        helper.firebaseAnalytics.logEvent("OpenCharge", bundle);
    }

    public void chargeFail() {
        FirebaseAnalyticsHelper helper = FirebaseAnalyticsHelper.InstanceHolder.getInstance();
        JPLogUtil.i("FyFirebaseAnalytics chargeFail");
        Bundle bundle = new Bundle();
        helper.firebaseAnalytics.logEvent("Chargefailed", bundle);
    }

    /**
     * Single-name variant: logs the Firebase event first, then reports to the server with an empty
     * map, the reverse order of the two-argument customEvent.
     */
    public void customEvent(String event_name) {
        FirebaseAnalyticsHelper helper = FirebaseAnalyticsHelper.InstanceHolder.getInstance();
        JPLogUtil.i("FyFirebaseAnalytics customEvent");
        Bundle bundle = new Bundle();
        helper.firebaseAnalytics.logEvent(event_name, bundle);
        HashMap<String, String> param = new HashMap<>();
        ApiClient.getInstance().reportEvent(event_name, param);
    }
}
