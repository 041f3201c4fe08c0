/*
 * Connects the game's SDKInterface calls to the FoyoJPSDK account, payment and statistics SDK,
 * with side calls to AppsFlyer, Bugly and LebianSdk, and reports outcomes back through numbered
 * Common.callUnityEvent events. Login results arrive in onLoginCallBack, which stores the user id
 * and token that the account commands in sdkCommand check before they run. When such a command
 * needs a login and mUserId is empty, it is parked in undoneCommandid and undoneCommandparam and a
 * login is started. onLoginCallBack then replays the command on success or drops it on failure.
 * sdkCommand and loginSDK do their work in Runnables posted to the handler given to init, and most
 * methods use the Activity stored by init, so init must come first. Role, server and coin data for
 * payments and statistics are read from Common's GameInfoJson.
 */
package com.nordebex.ysvi.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.excelliance.assetsonly.LebianSdk;
import com.melretec.vjpsdk.FoyoJPSDK;
import com.melretec.vjpsdk.agent.listener.FYCallback;
import com.melretec.vjpsdk.agent.listener.FoyoPayCallBack;
import com.melretec.vjpsdk.agent.listener.JPConfirmMigrationCallback;
import com.melretec.vjpsdk.agent.listener.JPInitStatusListener;
import com.melretec.vjpsdk.agent.listener.JPMigrationCallback;
import com.melretec.vjpsdk.agent.listener.JPResultCallback;
import com.melretec.vjpsdk.agent.model.FoyoError;
import com.melretec.vjpsdk.agent.model.FoyoOrderParam;
import com.melretec.vjpsdk.agent.model.FyjpRoleInfo;
import com.melretec.vjpsdk.agent.model.PayResult;
import com.melretec.vjpsdk.agent.statistics.FoyoJPStatistic;
import com.belsavio.game.SDKInterface;
import com.belsavio.utils.Common;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance keeps the session state below. Its fields are read and written both by calls from
 * the game and by SDK callbacks and handler Runnables, and this class uses no locking around them.
 */
public class SDKManager implements SDKInterface {

    /**
     * Set by init. Every SDK call, lifecycle forward and AppsFlyer event here uses it, so any such
     * call made before init finds it null.
     */
    private Activity mActivity = null;
    /**
     * Handler from init. sdkCommand, loginSDK and init post work to it, so that work runs when the
     * handler's looper reaches it, not inside the caller.
     */
    private Handler mHandler = null;

    /**
     * Empty means no SDK user yet. A successful login (onLoginCallBack or command 37) fills it,
     * and logout and changeAccount empty it. The account commands in sdkCommand test isEmpty() on
     * it to decide whether to park themselves and log in first.
     */
    private String mUserId = "";
    private String mToken = "";
    /**
     * Reported by isLogin(). It becomes true only after a successful login started by login(). It
     * goes false on logout, on changeAccount, on a confirmed migration (command 32) and on an
     * unbound account (command 33); the last two leave mUserId as it is.
     */
    private boolean isLogin = false;
    /**
     * Marks that the current SDK login was asked for through login(). onLoginCallBack uses it to
     * choose between game events 1 or 2 and the quiet path with event 39, which applies when a
     * parked command started the login. onLoginCallBack clears it after every result.
     */
    private boolean tryToLogin = false;
    private boolean m_bInitSdk = false;
    /**
     * A single slot for a command waiting for login, where 0 means none. A second command parked
     * before the login returns overwrites the first, so only the last one is replayed.
     */
    private int undoneCommandid = 0;
    private String undoneCommandparam = "";
    /**
     * Set by command 1001 and only ever set to true in this class. Command 34 reads it to choose
     * between sending real role data with feedback and sending empty fields.
     */
    private boolean isEnterServer = false;

    @Override
    public void AttachBaseContext(Activity activity, Context context) {
    }
    @Override
    public void onKeyBack() {
        // The back key goes straight to Common.exitApp, with no SDK exit step before it.
        Common.getInstance().exitApp();
    }
    @Override
    public void onSaveInstanceState(Bundle bundle) {

    }

    @Override
    public int getSubPlatformId() {
        return 0;
    }

    @Override
    public int getPlatformId() {
        return 101;
    }

    @Override
    public String getUserId() {
        return this.mUserId;
    }

    @Override
    public String getPassword() {
        return "";
    }

    @Override
    public String getToken() {
        return this.mToken;
    }

    @Override
    public void init(Activity activity, Handler handler) {
        Log.d(Common.TAG, "SDKManager init");

        mActivity = activity;
        mHandler = handler;
        Common.mCollectIMEI = false;

        // The status listener is set inside a Runnable posted to mHandler, while FoyoJPSDK.init
        // below runs directly. Whether the listener is in place before init starts therefore
        // depends on when the handler runs the Runnable.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FoyoJPSDK.getInstance().setInitStatusListener(new JPInitStatusListener() {
                    @Override
                    public void initSuccess() {
                        Log.d(Common.TAG, "SDKManager Init Success ");
                    }

                    @Override
                    public void initFail(int code, String error) {
                        Log.d(Common.TAG, "SDKManager Init Fail ");
                    }
                });
            }
        });

        FoyoJPSDK.getInstance().init(mActivity);
    }

    @Override
    public void versionCheck() {
    }

    @Override
    public void initSDK() {
        Log.d(Common.TAG, "SDKManager initSDK");
    }

    @Override
    public boolean isLogin() {
        return this.isLogin;
    }

    @Override
    public void login(int type) {
        Log.d(Common.TAG, "SDKManager login");
        tryToLogin = true;
        loginSDK();
    }

    /**
     * Starts an SDK login on the handler thread. Both login() and sdkCommand call it, the latter
     * when a command parks itself. It leaves tryToLogin unchanged, so a login started for a parked
     * command reports failure as event 39 and never sets isLogin.
     */
    public void loginSDK() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FoyoJPSDK.getInstance().login(1, new FYCallback<JSONObject>() {
                    @Override
                    public void onResult(JSONObject object) {
                        Log.d(Common.TAG, "login result code:" + (object != null ? object.optInt("code") : null));
                        onLoginCallBack(object);
                    }
                });
            }
        });
    }

    /**
     * Handles every login result, whether login() or a parked command started it. Code 1 stores
     * the user, sets the AppsFlyer and Bugly user ids, tells the game when login() asked, and
     * replays any parked command. Any other code reports failure and drops the parked command.
     */
    public void onLoginCallBack(JSONObject object) {
        int code = object.optInt("code");
        if (code == 1) {
            // reLoginStr is decided before mUserId is overwritten below, so it reflects whether a
            // user id was held before this login. An empty mUserId adds the extra string to event
            // 1; a held id gives plain event 1.
            String reLoginStr = "";
            if ( mUserId.isEmpty() ) {
                reLoginStr = "ReLogin SDK Success";
            }
            //登录成功
            JSONObject data = object.optJSONObject("data");
            // optJSONObject returns null when data is missing, so a code-1 result must carry a
            // data object, or this line throws.
            mUserId = data.optString("userid");
            mToken = data.optString("token");
            // The same id goes to AppsFlyer and to Bugly, so reports from both carry the SDK user.
            AppsFlyerLib.getInstance().setCustomerUserId(mUserId);
            CrashReport.setUserId(mUserId);
            BuglyLog.w("userid", mUserId);
            Log.d(Common.TAG, "SDKManager Login onSuccess " + mUserId);
            // Only a login() request informs the game, sends the Login AppsFlyer event and sets
            // isLogin. A login for a parked command only refreshes mUserId and mToken.
            if ( tryToLogin ) {
                if ( reLoginStr.isEmpty() ) {
                    Common.getInstance().callUnityEvent(1);
                } else {
                    Common.getInstance().callUnityEvent(1, reLoginStr);
                }
                onAppsFlyerEvent("Login");
                isLogin = true;
                Log.d(Common.TAG, "SDKCOMMAND_OnEnterServer isDownloadFinished: " + String.valueOf(LebianSdk.isDownloadFinished(mActivity)) + " isSmallPkg: "  + String.valueOf(LebianSdk.isSmallPkg(mActivity)));
                // Allows the full-resource download only while the package is the small one and
                // its download has not finished. Command 100 computes the same flag again before
                // acting on it.
                Common.getInstance().setCanLebianDownloadFullRes(LebianSdk.isDownloadFinished(mActivity) == false && LebianSdk.isSmallPkg(mActivity) == true);
            }
            // Cleared before the replay below, so that a replayed command calling loginSDK again
            // is treated as a parked-command login.
            tryToLogin = false;
            // Replays the parked command through sdkCommand, which posts it again. With mUserId
            // now set, the account commands take their logged-in branch and clear the slot
            // themselves.
            if ( undoneCommandid > 0 ) {
                // For command 35 the parameter is blanked, so the replay takes the branch that
                // sends event 38. For example, (35, "x") with no user parks and logs in, then
                // replays as (35, ""); with mUserId now set, that raises 38 and clears the slot.
                if ( undoneCommandid == 35 ) {
                    undoneCommandparam = "";
                }
                sdkCommand(undoneCommandid, undoneCommandparam);
            }

        } else if (code == -2209 || code == -2218) {
            FoyoJPSDK.getInstance().clearUserCache();
        }

        // On failure the message goes to the game as event 2 when login() asked, and otherwise
        // event 39 is raised with no text. Any parked command is discarded, not replayed.
        if ( code != 1 ) {
            String errorStr = object.optString("message");
            if ( tryToLogin ) {
                Common.getInstance().callUnityEvent(2, errorStr);
            } else {
                Common.getInstance().callUnityEvent(39);
            }
            tryToLogin = false;
            undoneCommandid = 0;
            undoneCommandparam = "";
            Log.d(Common.TAG, "SDKManager Login loginFail : " + errorStr);
        }
    }

    @Override
    public void logout() {
        Log.d(Common.TAG, "SDKManager logout");
        FoyoJPSDK.getInstance().logout();
        mUserId = "";
        mToken = "";
        isLogin = false;
        Common.getInstance().callUnityEvent(4);
        Log.d(Common.TAG, "SDKManager LogoutSuccess");
    }

    @Override
    public void changeAccount() {
        Log.d(Common.TAG, "SDKManager changeAccount");
        FoyoJPSDK.getInstance().logout();
        mUserId = "";
        mToken = "";
        isLogin = false;
        Common.getInstance().callUnityEvent(4);
        Log.d(Common.TAG, "SDKManager LogoutSuccess");
    }

    @Override
    public void pay(String orderId, String payName, String payDesc, String payExtStr) {
        Log.d(Common.TAG, "SDKManager pay " + payExtStr);
        // For example, "gem60|1" splits into goods id "gem60" and pay type "1". Any further parts
        // are ignored, except that the whole payDesc becomes the goods name below.
        String[] payList = payDesc.split("\\|");
        if (payList.length < 2) {
            Log.d(Common.TAG, "pay onFailed, desc param error :" + payDesc);
            return;
        }
        //商品id
        String goodsId = payList[0];
        String payType = payList[1];

        JSONObject object = Common.getInstance().GameInfoJson;

        FoyoOrderParam param = new FoyoOrderParam();
        // ext is payExtStr, then ";", then the role id. For example, "abc" with role "r9" gives
        // "abc;r9".
        param.setExt(payExtStr+ ";" + object.optString("role_id"));
        param.setGoodsId(goodsId);
        param.setGoodsName(payDesc);

        param.setRoleId(object.optString("role_id"));
        param.setRoleName(object.optString("role_name"));
        // optString gives "" when role_level is missing, and Integer.valueOf throws
        // NumberFormatException for that or for any text that is not a whole number. The throw
        // leaves pay before any SDK call.
        param.setRolelevel(Integer.valueOf(object.optString("role_level")));
        param.setsId(object.optString("server_id"));
        param.setCpOrderId(orderId);
        // pay type "1" maps to 2, anything else to 1
        int consumable = 2;
        if (!payType.equals("1")) {
            consumable = 1;
        }
        // The result comes back through this callback. Success raises event 5 with the PayResult,
        // error raises event 6 with the error code, and cancel only logs and tells the game
        // nothing.
        FoyoJPSDK.getInstance().foyoPay(param, consumable, new FoyoPayCallBack() {
            @Override
            public void onSuccess(PayResult payResult) {
                Common.getInstance().callUnityEvent(5, payResult);
                Log.d(Common.TAG, "pay onSuccess, payResult: " + payResult);
                HashMap<String, String> hashMap = new HashMap<>();
                // The amount passed to purchaseSucc is the literal "6.00", whatever was bought.
                hashMap.put("pay_amount", "6.00");
                FoyoJPStatistic.getInstance().purchaseSucc(hashMap);
            }

            @Override
            public void onError(FoyoError error) {
                Common.getInstance().callUnityEvent(6,error.code);
                Log.d(Common.TAG, "pay onFailed, error.code:" + error.code);
                // A failure is recorded both in FoyoJPStatistic and as an AppsFlyer event.
                FoyoJPStatistic.getInstance().chargeFail();
                onAppsFlyerEvent("Chargefailed");
            }

            @Override
            public void onCancel() {
                Log.d(Common.TAG, "pay onCancel");
            }

        });
    }

    @Override
    public void sdkCommand(int commandid, String commandparam) {
        Log.d(Common.TAG, "SDKManager sdkCommand, commandid: " + commandid + " commandparam: " + commandparam);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (commandid) {
                    case 100: { // Lebian full resource download
                        Log.d(Common.TAG, "LebianDownloadFullRes isDownloadFinished: " + String.valueOf(LebianSdk.isDownloadFinished(mActivity)) + " isSmallPkg: "  + String.valueOf(LebianSdk.isSmallPkg(mActivity)) + " enableLebianDownloadFullRes:" + String.valueOf(Common.getInstance().enableLebianDownloadFullRes()));
                        // The flag is refreshed on every command 100. The download itself starts
                        // only when Common's enableLebianDownloadFullRes also returns true.
                        Common.getInstance().setCanLebianDownloadFullRes(LebianSdk.isDownloadFinished(mActivity) == false && LebianSdk.isSmallPkg(mActivity) == true);
                        if ( LebianSdk.isDownloadFinished(mActivity) == false && LebianSdk.isSmallPkg(mActivity) == true && Common.getInstance().enableLebianDownloadFullRes() == true) {
                            LebianSdk.downloadFullRes(mActivity);
                        }
                        break;
                    }
                    case 53: { // update user birthday
                        // A birthday update needs a user. Without one, the text is parked and
                        // replayed after login.
                        if(mUserId.isEmpty()) {
                            undoneCommandid = 53;
                            undoneCommandparam = commandparam;
                            loginSDK();
                        } else {
                            Log.d(Common.TAG, "update User Birthday:" + commandparam);
                            // This second post means the SDK call runs on a later handler turn,
                            // while the parked slot is cleared right away below.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    FoyoJPSDK.getInstance().updateUserBirthday(commandparam, new JPResultCallback() {
                                        @Override
                                        public void onSuccess() {
                                            // Success raises event 66; failure raises event 67
                                            // with the SDK's message.
                                            Common.getInstance().callUnityEvent(66);
                                        }

                                        @Override
                                        public void onFail(String error) {
                                            Log.d(Common.TAG, "update User Birthday onFail errMsg: " + error);
                                            Common.getInstance().callUnityEvent(67, error);
                                        }
                                    });
                                }
                            });
                            undoneCommandid = 0;
                            undoneCommandparam = "";
                        }
                        break;
                    }
                    case 1001: { // enter server
                        // Marks that a role has entered a server, which decides what command 34
                        // sends with feedback.
                        isEnterServer = true;
                        JSONObject object = Common.getInstance().GameInfoJson;
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("server_id", object.optString("server_id"));
                        hashMap.put("role_id", object.optString("role_id"));
                        // The device id is read from AppsFlyerProperties under "AppUserId" on each
                        // use. Commands 1003 and 1004 and the restar purchase, coin-add and
                        // coin-consume events repeat the same lookup.
                        String devId = AppsFlyerProperties.getInstance().getString("AppUserId");
                        hashMap.put("Appsflyer_DeviceId", devId);    //AppsFlyer 设备号
                        hashMap.put("Appsflyer_channel", "japan");
                        hashMap.put("server_name", object.optString("server_name"));
                        hashMap.put("role_name", object.optString("role_name"));
                        hashMap.put("role_create_time", object.optString("role_create_time"));
                        hashMap.put("role_level", object.optString("role_level"));
                        hashMap.put("role_vip_level", object.optString("vip_level"));
                        // role_coin takes GameInfoJson's lockgold value, and role_vip_level takes
                        // its vip_level.
                        hashMap.put("role_coin", object.optString("lockgold"));
                        FoyoJPStatistic.getInstance().enterGame(hashMap);
                        break;
                    }
                    case 1004: { // create role
                        // Any exception while building or sending the role statistics is printed
                        // and swallowed, so the RegistSuccess AppsFlyer event below still goes
                        // out.
                        try {
                            JSONObject object = Common.getInstance().GameInfoJson;
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("server_id", object.optString("server_id"));
                            hashMap.put("role_id", object.optString("role_id"));
                            String devId = AppsFlyerProperties.getInstance().getString("AppUserId");
                            hashMap.put("Appsflyer_DeviceId", devId);    //AppsFlyer 设备号
                            hashMap.put("Appsflyer_channel", "japan");
                            hashMap.put("server_name", object.optString("server_name"));
                            hashMap.put("role_name", object.optString("role_name"));
                            hashMap.put("role_create_time", object.optString("role_create_time"));
                            hashMap.put("role_level", object.optString("role_level"));
                            hashMap.put("role_vip_level", object.optString("vip_level"));
                            FoyoJPStatistic.getInstance().createRole(hashMap);        //创建角色统计接口
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        onAppsFlyerEvent("RegistSuccess");
                        break;
                    }
                    case 99999: {
                        // deliberately crashes the app
                        ((String) null).length();
                        break;
                    }
                    case 1003: { // role level up
                        try {
                            // commandparam is the new level, and the level before is sent as an
                            // empty string.
                            String role_level = commandparam;
                            JSONObject object = Common.getInstance().GameInfoJson;
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("server_id", object.optString("server_id"));
                            hashMap.put("role_id", object.optString("role_id"));
                            String devId = AppsFlyerProperties.getInstance().getString("AppUserId");
                            hashMap.put("Appsflyer_DeviceId", devId);    //AppsFlyer 设备号
                            hashMap.put("Appsflyer_channel", "japan");
                            hashMap.put("server_name", object.optString("server_name"));
                            hashMap.put("role_name", object.optString("role_name"));
                            hashMap.put("role_level_before", "");   //角色等级提升前
                            hashMap.put("role_level", role_level);      //角色等级提升后
                            hashMap.put("role_vip_level", object.optString("vip_level"));
                            FoyoJPStatistic.getInstance().roleLevelUp(hashMap);      //角色等级提升统计接口

                            // The level-8 check reads role_level from GameInfoJson, not from
                            // commandparam. It fires only if GameInfoJson already holds "8" when
                            // this command runs.
                            role_level = object.optString("role_level");
                            if ( role_level.equals("8") ) {     //第8级时，弹窗提示用户使用乐变下载全包
                                Log.d(Common.TAG, "LebianDownloadFullRes isDownloadFinished: " + String.valueOf(LebianSdk.isDownloadFinished(mActivity)) + " isSmallPkg: " + String.valueOf(LebianSdk.isSmallPkg(mActivity)));
                                // The second LebianSdk dialog shows only for a small package whose
                                // download has not finished.
                                if ( LebianSdk.isDownloadFinished(mActivity) == false && LebianSdk.isSmallPkg(mActivity) == true) {
                                    Log.d(Common.TAG, "LebianSdk Show Second Dialog");
                                    LebianSdk.showSecondDialog(mActivity);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case 37: {  //绑定登录
                        // Commands 37 to 40 need no login of their own: like a command that has
                        // been sent, each clears the parked command, so a later login replays
                        // none of them.
                        undoneCommandid = 0;
                        undoneCommandparam = "";
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // link is called with 101 and 1. On code 1 it replaces mUserId and
                                // mToken as a login would, but leaves isLogin and tryToLogin alone
                                // and raises event 42. Any other code raises event 43 with the
                                // message. The object is read without a null check after the log
                                // line.
                                FoyoJPSDK.getInstance().link(101, 1, new FYCallback<JSONObject>() {
                                    @Override
                                    public void onResult(JSONObject object) {
                                        Log.d(Common.TAG, "SDKCOMMAND_AccountLinkLogin result code:" + (object != null ? object.optInt("code") : null));
                                        int code = object.optInt("code");
                                        if (code == 1) {
                                            JSONObject data = object.optJSONObject("data");
                                            mUserId = data.optString("userid");
                                            mToken = data.optString("token");
                                            Log.d(Common.TAG, "AuthLink loginSuccess uid :" + mUserId);
                                            AppsFlyerLib.getInstance().setCustomerUserId(mUserId);
                                            CrashReport.setUserId(mUserId);
                                            BuglyLog.w("userid", mUserId);
                                            Common.getInstance().callUnityEvent(42);
                                        } else {
                                            String errorStr = object.optString("message");
                                            Common.getInstance().callUnityEvent(43, errorStr);
                                        }
                                    }
                                });
                            }
                        });

                        break;
                    }
                    case 38: { // account link
                        undoneCommandid = 0;
                        undoneCommandparam = "";
                        // Unlike command 37, this link call runs straight from the command's
                        // Runnable with no further post. Code 1 raises event 48 with the linked
                        // userid, -2421 raises event 44 with the roles already bound, and any
                        // other code raises event 45 with the message.
                        FoyoJPSDK.getInstance().link(101, 2, new FYCallback<JSONObject>() {
                            @Override
                            public void onResult(JSONObject object) {
                                Log.d(Common.TAG, "SDKCOMMAND_AccountLinkLink result:" + object);
                                int code = object.optInt("code");
                                if (code == 1) {
                                    JSONObject data = object.optJSONObject("data");
                                    String userid = data.optString("userid");
                                    Log.d(Common.TAG, "AuthLink linkSuccess userid :" + userid);
                                    Common.getInstance().callUnityEvent(48, userid);
                                } else if (code == -2421) {
                                    JSONObject data = object.optJSONObject("data");
                                    JSONArray roles = data.optJSONArray("roles");
                                    Log.d(Common.TAG, "AuthLink has linked");
                                    // roleinfo is built as name,server pairs, each ending in "|".
                                    // Roles A on s1 and B on s2 give "A,s1|B,s2|", and a missing
                                    // roles array gives "".
                                    String roleinfo = "";
                                    if ( roles != null ) {
                                        for (int i = 0; i < roles.length(); i++) {
                                            JSONObject roleobj = roles.optJSONObject(i);
                                            String roleId = roleobj.optString("roleid");
                                            String roleName = roleobj.optString("rolename");
                                            String serverId = roleobj.optString("server_id");
                                            Log.d(Common.TAG, "AuthLink linked roleId :" + roleId + "   roleName:" + roleName + "  serverId:" + serverId);
                                            roleinfo = roleinfo + roleName + "," + serverId + "|";
                                        }
                                    }
                                    Common.getInstance().callUnityEvent(44, roleinfo);
                                } else {
                                    String errorStr = object.optString("message");
                                    Common.getInstance().callUnityEvent(45, errorStr);
                                }
                            }
                        });
                        break;
                    }
                    case 39: {    //解绑
                        undoneCommandid = 0;
                        undoneCommandparam = "";
                        // link is called with 101 and 3, directly from the command's Runnable, as
                        // in command 38.
                        FoyoJPSDK.getInstance().link(101, 3, new FYCallback<JSONObject>() {
                            @Override
                            public void onResult(JSONObject object) {
                                Log.d(Common.TAG, "SDKCOMMAND_AccountLinkUnLink result:" + object);
                                int code = object.optInt("code");
                                // Only code 1 reaches the game, as event 48 with the userid; any
                                // other code just logs.
                                if (code == 1) {
                                    JSONObject data = object.optJSONObject("data");
                                    String userid = data.optString("userid");
                                    Log.d(Common.TAG, "AuthLink linkSuccess userid :" + userid);
                                    Common.getInstance().callUnityEvent(48, userid);
                                }
                            }
                        });
                        break;
                    }
                    case 40: { // account link confirm
                        undoneCommandid = 0;
                        undoneCommandparam = "";
                        // link is called with 101 and 4. The result is handled as in command 39:
                        // code 1 raises event 48 with the userid, and any other code leaves only
                        // the log line.
                        FoyoJPSDK.getInstance().link(101, 4, new FYCallback<JSONObject>() {
                            @Override
                            public void onResult(JSONObject object) {
                                Log.d(Common.TAG, "SDKCOMMAND_AccountLinkConfirm result:" + object);
                                int code = object.optInt("code");
                                if (code == 1) {
                                    JSONObject data = object.optJSONObject("data");
                                    String userid = data.optString("userid");
                                    Log.d(Common.TAG, "AuthLink linkSuccess userid :" + userid);
                                    Common.getInstance().callUnityEvent(48, userid);
                                }
                            }
                        });
                        break;
                    }

                    case 1008: { // general event
                        // The event string is parsed and routed by logEvent, which runs here on
                        // the handler thread.
                        logEvent(commandparam);
                        break;
                    }

                    case 30: { // get migration code
                        // A migration-code request needs a user. Without one, the command is
                        // parked and a login is started.
                        if(mUserId.isEmpty()) {
                            undoneCommandid = 30;
                            undoneCommandparam = commandparam;
                            loginSDK();
                        } else {
                            FoyoJPSDK.getInstance().getMigrationCode(new JPMigrationCallback() {
                                @Override
                                public void onSuccess(String migrationCode, String codeExpires) {
                                    Log.d(Common.TAG, "get Migration Code onSuccess code :" + migrationCode + "expires :" + codeExpires);
                                    // Success raises event 30 with the code and its expiry text;
                                    // failure raises event 31 with the message.
                                    Common.getInstance().callUnityEvent(30, migrationCode, codeExpires);
                                }

                                @Override
                                public void onFail(String error) {
                                    Log.d(Common.TAG, "get Migration Code onFail errMsg :" + error);
                                    Common.getInstance().callUnityEvent(31, error);
                                }
                            });
                            undoneCommandid = 0;
                            undoneCommandparam = "";
                        }
                        break;
                    }
                    case 31: { // query migration code
                        if(mUserId.isEmpty()) {
                            undoneCommandid = 31;
                            undoneCommandparam = commandparam;
                            loginSDK();
                        } else {
                            String migrationCode = commandparam;
                            // The code is the raw commandparam. Success raises event 32 with the
                            // same code, and failure raises event 33.
                            FoyoJPSDK.getInstance().queryMigrationCode(migrationCode, new JPResultCallback() {
                                @Override
                                public void onSuccess() {
                                    Log.d(Common.TAG, "query Migration Code onSuccess");
                                    Common.getInstance().callUnityEvent(32, migrationCode);
                                }

                                @Override
                                public void onFail(String error) {
                                    Log.d(Common.TAG, "query Migration Code onFail errMsg: " + error);
                                    Common.getInstance().callUnityEvent(33, error);
                                }
                            });
                            undoneCommandid = 0;
                            undoneCommandparam = "";
                        }
                        break;
                    }

                    case 32: { // confirm migration code
                        if(mUserId.isEmpty()) {
                            undoneCommandid = 32;
                            undoneCommandparam = commandparam;
                            loginSDK();
                        } else {
                            String migrationCode = commandparam;
                            FoyoJPSDK.getInstance().confirmMigrationCode(migrationCode, new JPConfirmMigrationCallback() {
                                @Override
                                public void onSuccess(String userId) {
                                    Log.d(Common.TAG, "confirm Migration Code onSuccess userid : " + userId);
                                    // A confirmed migration clears isLogin but keeps mUserId and
                                    // mToken, and raises event 34 with the userid the SDK returns.
                                    // Failure raises event 35 with the message.
                                    isLogin = false;
                                    Common.getInstance().callUnityEvent(34, userId);
                                }

                                @Override
                                public void onFail(String error) {
                                    Log.d(Common.TAG, "query Migration Code onFail errMsg: " + error);
                                    Common.getInstance().callUnityEvent(35, error);
                                }
                            });
                            undoneCommandid = 0;
                            undoneCommandparam = "";
                        }
                            break;
                    }
                    case 33: { // unbind account
                        if(mUserId.isEmpty()) {
                            undoneCommandid = 33;
                            undoneCommandparam = commandparam;
                            loginSDK();
                        } else {
                            FoyoJPSDK.getInstance().unbindAccount(new JPResultCallback() {
                                @Override
                                public void onSuccess() {
                                    Log.d(Common.TAG, "Unbind Account onSuccess");
                                    // Unbinding likewise clears only isLogin and raises event 36;
                                    // failure raises event 37.
                                    isLogin = false;
                                    Common.getInstance().callUnityEvent(36);
                                }

                                @Override
                                public void onFail(String error) {
                                    Log.d(Common.TAG, "Unbind Account onFail errMsg: " + error);
                                    Common.getInstance().callUnityEvent(37, error);
                                }
                            });
                            undoneCommandid = 0;
                            undoneCommandparam = "";
                        }
                        break;
                    }
                    case 34: { // feedback
                        if(mUserId.isEmpty()) {
                            undoneCommandid = 34;
                            undoneCommandparam = commandparam;
                            loginSDK();
                        } else {
                            // When isEnterServer is set, feedback carries the role, server and
                            // resource version from GameInfoJson. Before any command 1001, every
                            // role field is an empty string. mUserId is passed in both cases.
                            if (isEnterServer) {
                                JSONObject object = Common.getInstance().GameInfoJson;
                                FyjpRoleInfo roleinfo = new FyjpRoleInfo();
                                roleinfo.roleId = object.optString("role_id");
                                roleinfo.roleName = object.optString("role_name");
                                roleinfo.serverId = object.optString("server_id");
                                roleinfo.serverName = object.optString("server_name");
                                roleinfo.resourceVersion = object.optString("current_res_version");
                                FoyoJPSDK.getInstance().feedback(roleinfo, mUserId);
                            } else {
                                FyjpRoleInfo roleinfo = new FyjpRoleInfo();
                                roleinfo.roleId = "";
                                roleinfo.roleName = "";
                                roleinfo.serverId = "";
                                roleinfo.serverName = "";
                                roleinfo.resourceVersion = "";
                                FoyoJPSDK.getInstance().feedback(roleinfo, mUserId);
                            }
                            undoneCommandid = 0;
                            undoneCommandparam = "";
                        }
                        break;
                    }
                    case 35: {
                        // Event 38 is raised only when a user is held and the parameter is empty.
                        // Any other call parks command 35 and logs in, even when a user is held.
                        // The replay in onLoginCallBack then blanks the parameter, so the second
                        // pass sends event 38.
                        if (!mUserId.isEmpty() && commandparam.isEmpty()) {
                            Common.getInstance().callUnityEvent(38);
                            undoneCommandid = 0;
                            undoneCommandparam = "";
                        } else {
                            undoneCommandid = 35;
                            undoneCommandparam = commandparam;
                            loginSDK();
                        }
                        break;
                    }

                    case 998: { // Bugly report
                        // commandparam is written to the Bugly log under Common.TAG and nothing
                        // else is done with it.
                        BuglyLog.w(Common.TAG, commandparam);
                        break;
                    }

                    case 36: { // account link check
                        if(mUserId.isEmpty()) {
                            undoneCommandid = 36;
                            undoneCommandparam = commandparam;
                            loginSDK();
                        } else {
                            // Code 0 from isAuthLink is reported as not linked. Any other code
                            // needs a data object, or data.optInt throws. If is_linked is 1, event
                            // 40 carries "1" plus one label when auth_id is 101 and a different
                            // label otherwise. Any other is_linked value sends "0" with an empty
                            // label.
                            FoyoJPSDK.getInstance().isAuthLink(new FYCallback<JSONObject>() {
                                @Override
                                public void onResult(JSONObject object) {
                                    Log.d(Common.TAG, "AccountLinkCheck result:" + object);
                                    int code = object.optInt("code");
                                    if (code == 0) {
                                        Log.d(Common.TAG, "AccountLinkCheck onSuccess");
                                        Common.getInstance().callUnityEvent(40, "0", "");
                                    } else {
                                        JSONObject data = object.optJSONObject("data");
                                        int authId = data.optInt("auth_id");
                                        int islinked = data.optInt("is_linked");
                                        if (islinked == 1) {
                                            String linkType = "Google";
                                            if ( authId != 101 ) {
                                                linkType = "Apple";
                                            }
                                            Common.getInstance().callUnityEvent(40, "1", linkType);
                                        } else {
                                            Common.getInstance().callUnityEvent(40, "0", "");
                                        }
                                    }
                                }
                            });
                            undoneCommandid = 0;
                            undoneCommandparam = "";
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * Routes one statistics event by its first part: "restar" goes to FoyoJPStatistic and
     * "appsflyer" to AppsFlyerLib. "facebook", or any other first part, does nothing. When reached
     * through command 1008, it runs on the handler thread.
     */
    public void logEvent(String eventString) {
        // eventString must have at least two "|"-separated parts, or eventParts[1] throws. Parts 2
        // to 8 become param1 to param7, and each is null when absent. String.split drops trailing
        // empty parts, so "restar|Tutorial|" leaves param1 null. For example, "restar|Tutorial|5"
        // sends tutorial step "5".
        String[] eventParts = eventString.split("\\|");
        //用于统计的渠道名称
        String logType = eventParts[0];
        //用于统计的事件名称
        String eventName = eventParts[1];
        //用于统计的字段
        String param1 = null;
        if (eventParts.length > 2)
            param1 = eventParts[2];
        String param2 = null;
        if (eventParts.length > 3)
            param2 = eventParts[3];
        String param3 = null;
        if (eventParts.length > 4)
            param3 = eventParts[4];
        String param4 = null;
        if (eventParts.length > 5)
            param4 = eventParts[5];
        String param5 = null;
        if (eventParts.length > 6)
            param5 = eventParts[6];
        String param6 = null;
        if (eventParts.length > 7)
            param6 = eventParts[7];
        String param7 = null;
        if (eventParts.length > 8)
            param7 = eventParts[8];

        if (logType != null) {
            switch (logType) {
                case "facebook": {
                    break;
                }
                case "restar": {
                    if (eventName != null) {
                        int eventType = -1;
                        switch (eventName) {
                            case "Purchase": {
                                eventType = 0;
                                break;
                            }
                            case "AddCoin": {
                                eventType = 1;
                                break;
                            }
                            case "ConsumeCoin": {
                                eventType = 2;
                                break;
                            }
                            case "Tutorial": {
                                eventType = 3;
                                break;
                            }
                            case "CustomEvent": {
                                eventType = 4;
                                break;
                            }
                            case "RoleChatData": {
                                eventType = 5;
                                break;
                            }
                        }

                        // An event name not listed leaves eventType at -1, which matches no case,
                        // so nothing is sent.
                        switch (eventType) {
                            case 0: {
                                Log.d(Common.TAG, "restar Purchase itemID:" + param1 + " itemName:" + param2 + " itemNum:" + param3 + " itemPrice:" + param4 + " currecyID:" + param5 + " currecyName:" + param6 + " currecyNum:" + param7);
                                // Like every restar event, a purchase is sent only when param1 is
                                // present; without it the event is only logged.
                                if (param1 != null) {
                                    JSONObject object = Common.getInstance().GameInfoJson;
                                    HashMap<String, String> hashMap = new HashMap<>();
                                    hashMap.put("server_id", object.optString("server_id"));
                                    hashMap.put("role_id", object.optString("role_id"));
                                    String devId = AppsFlyerProperties.getInstance().getString("AppUserId");
                                    hashMap.put("Appsflyer_DeviceId", devId);    //AppsFlyer 设备号
                                    hashMap.put("Appsflyer_channel", "japan");
                                    hashMap.put("goods_item_id", param1);               //道具id
                                    hashMap.put("goods_item_name", param2);             //道具名称
                                    hashMap.put("goods_item_num", param3);              //道具数量
                                    hashMap.put("goods_item_price", param4);            //道具单价
                                    // coin_consume_desc is JSON text holding a one-element desc
                                    // array built from param5 to param7, for example
                                    // {"desc":[{"num":"3","item_id":"7","name":"gem"}]}. org.json
                                    // drops a key whose value is null, so absent params leave
                                    // their keys out. If a JSONException is thrown, the map goes
                                    // out without this key.
                                    try {
                                        JSONObject descbot = new JSONObject();
                                        JSONArray descarray = new JSONArray();
                                        JSONObject descobj = new JSONObject();
                                        descobj.put("num", param7);
                                        descobj.put("item_id", param5);
                                        descobj.put("name", param6);
                                        descarray.put(descobj);
                                        descbot.put("desc", descarray);
                                        //最后coin_consume_desc字段的value为descbot.toString()
                                        hashMap.put("coin_consume_desc", descbot.toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    FoyoJPStatistic.getInstance().purchaseProps(hashMap);       //角色购买道具统计接口
                                }
                                break;
                            }
                            case 1: {
                                Log.d(Common.TAG, "restar Purchase currecyID:" + param1 + " itemName:" + param2 + " currecyNum:" + param3 + " currecyAllNum:" + param4 + " currecyAddType:" + param5 + " currecyPayAmount:" + param6);
                                if (param1 != null) {
                                    JSONObject object = Common.getInstance().GameInfoJson;
                                    // A raw HashMap lets the Long timestamp below sit beside the
                                    // String values in the map that addCoin receives.
                                    HashMap hashMap = new HashMap<String, String>();
                                    hashMap.put("server_id", object.optString("server_id"));
                                    hashMap.put("role_id", object.optString("role_id"));
                                    String devId = AppsFlyerProperties.getInstance().getString("AppUserId");
                                    hashMap.put("Appsflyer_DeviceId", devId);    //AppsFlyer 设备号
                                    hashMap.put("Appsflyer_channel", "japan");
                                    hashMap.put("currency_name", param2);   //货币名称
                                    // param2 is sent twice, as currency_name and as coin_name.
                                    hashMap.put("coin_add_type", param5);   //增加类型
                                    hashMap.put("pay_amount", param6);      //订单金额
                                    hashMap.put("goods_item_id", param1);   //商品id
                                    hashMap.put("coin_name", param2);       //虚拟币名称
                                    hashMap.put("role_add_coin_num", param3);   //获得虚拟币数
                                    hashMap.put("role_coin", param4);       //角色身上币总量
                                    // time_tamp is whole seconds, from integer division of
                                    // milliseconds: 12,345,678 ms gives 12,345.
                                    long timestamp = System.currentTimeMillis() / 1000;
                                    hashMap.put("time_tamp", timestamp);
                                    FoyoJPStatistic.getInstance().addCoin(hashMap);       //增加虚拟币统计接口
                                }
                                break;
                            }
                            case 2: {
                                //消耗虚拟币
                                Log.d(Common.TAG, "restar Purchase currecyID:" + param1 + " itemName:" + param2 + " currecyNum:" + param3 + " currecyAllNum:" + param4 + " currecyConsumeType:" + param5);
                                // The consume event has no log-free path: it is always logged, and
                                // it is sent only when param1, the goods id, is present.
                                if (param1 != null) {
                                    JSONObject object = Common.getInstance().GameInfoJson;
                                    HashMap<String, String> hashMap = new HashMap<>();
                                    hashMap.put("server_id", object.optString("server_id"));
                                    hashMap.put("role_id", object.optString("role_id"));
                                    String devId = AppsFlyerProperties.getInstance().getString("AppUserId");
                                    hashMap.put("Appsflyer_DeviceId", devId);    //AppsFlyer 设备号
                                    hashMap.put("Appsflyer_channel", "japan");
                                    hashMap.put("coin_name", param2);    //货币名称
                                    hashMap.put("goods_item_id", param1);   //商品id
                                    hashMap.put("role_consume_coin_num", param3);   //消耗虚拟币数
                                    hashMap.put("role_coin", param4);   //角色身上剩余虚拟币
                                    hashMap.put("coin_consume_type", param5); //消耗类型
                                    FoyoJPStatistic.getInstance().consumeCoin(hashMap);       //角色消耗虚拟币统计接口
                                }
                                break;
                            }
                            case 3: {
                                Log.d(Common.TAG, "restar Purchase tutorialID:" + param1);
                                // Tutorial sends only GameInfoJson's current role_level and the
                                // step from param1. For example, role_level "3" with step "5"
                                // sends role_level "3" and novice_guide_steps "5".
                                if (param1 != null) {
                                    JSONObject object = Common.getInstance().GameInfoJson;
                                    HashMap<String, String> hashMap = new HashMap<>();
                                    hashMap.put("role_level", object.optString("role_level"));      //当前角色等级
                                    hashMap.put("novice_guide_steps", param1);      //新手引导阶段编号
                                    FoyoJPStatistic.getInstance().tutorial(hashMap);      //新手引导统计接口
                                }
                                break;
                            }
                            case 4: {
                                // With param2 present, the event name is the fixed "customEvent",
                                // with param2 as key1 and param3 as an optional key2, and param1
                                // is not used. Without param2, param1 itself is the event name.
                                // For example, "restar|CustomEvent|open" sends
                                // customEvent("open"), and "restar|CustomEvent|x|a|b" sends
                                // customEvent with key1 "a" and key2 "b".
                                if (param1 != null) {
                                    if (param2 != null) {
                                        HashMap<String, String> hashMap = new HashMap<>();
                                        hashMap.put("custom_param_key1", param2);
                                        if (param3 != null)
                                            hashMap.put("custom_param_key2", param3);
                                        FoyoJPStatistic.getInstance().customEvent("customEvent", hashMap);
                                    } else {
                                        FoyoJPStatistic.getInstance().customEvent(param1);
                                    }
                                }
                                break;
                            }
                            case 5: {
                                Log.d(Common.TAG, "restar Purchase chatChannel:" + param1 + " chatType:" + param2 + " chatContent:" + param3 + " chatToRoleID:" + param4 + " chatToRoleName:" + param5);
                                if (param1 != null) {
                                    JSONObject object = Common.getInstance().GameInfoJson;
                                    HashMap<String, String> hashMap = new HashMap<>();
                                    hashMap.put("server_name", object.optString("server_name"));
                                    hashMap.put("server_id", object.optString("server_id"));
                                    hashMap.put("role_id", object.optString("role_id"));
                                    hashMap.put("role_name", object.optString("role_name"));
                                    hashMap.put("role_level", object.optString("role_level"));
                                    hashMap.put("chat_channal", param1);
                                    hashMap.put("chat_type", param2);
                                    hashMap.put("chat_content", param3);
                                    // chat_send_time is whole seconds stored as text, whereas the
                                    // AddCoin time_tamp goes into its map as a Long.
                                    long currentTime = System.currentTimeMillis() / 1000;
                                    hashMap.put("chat_send_time", String.valueOf(currentTime));
                                    hashMap.put("chat_to_roleid", param4);
                                    hashMap.put("chat_to_rolename", param5);
                                    // param6, the seventh part of the event string, fills ip, and
                                    // the log line above does not show it.
                                    hashMap.put("ip", param6);
                                    FoyoJPStatistic.getInstance().roleChatData(hashMap);
                                }
                                break;
                            }
                        }
                    }
                    break;
                }
                case "appsflyer": {
                    if (eventName != null) {
                        // Unlike restar, an unlisted appsflyer event name is not dropped. type
                        // stays -1, and the default case below sends the event with only
                        // af_channel.
                        int type = -1;
                        switch (eventName) {
                            case "af_purchase": {
                                type = 0;
                                break;
                            }
                            case "ys_BuyCoin": {
                                type = 1;
                                break;
                            }
                            case "ys_SilverCoin": {
                                type = 2;
                                break;
                            }
                        }
                        switch (type) {
                            case 0: {
                                Log.d(Common.TAG, "appsflyer Purchase price:" + param1 + " productid:" + param2);
                                // A purchase needs both price and product id. param1 fills both
                                // af_revenue and af_price, and the currency is fixed to JPY. For
                                // example, "appsflyer|af_purchase|480|p1" logs revenue and price
                                // "480" for content p1.
                                if (param1 != null && param2 != null) {
                                    Map<String, Object> eventValue = new HashMap<String, Object>();			//事件自定义参数
                                    eventValue.put("af_revenue", param1);
                                    eventValue.put("af_content_id", param2);
                                    eventValue.put("af_content_type", "iap");
                                    eventValue.put("af_currency", "JPY");
                                    eventValue.put("af_price", param1);
                                    String channel = Common.getInstance().getMetaDataString("CHANNEL");
                                    eventValue.put("af_channel", channel);
                                    AppsFlyerLib.getInstance().logEvent(mActivity.getApplicationContext(), eventName, eventValue);
                                }
                                break;
                            }
                            case 1: {
                                Log.d(Common.TAG, "appsflyer BuyCoin Num:" + param1);
                                // BuyCoin and SilverCoin send only af_quantity from param1,
                                // without the af_channel that the purchase and default paths add.
                                if (param1 != null) {
                                    Map<String, Object> eventValue = new HashMap<String, Object>();
                                    eventValue.put("af_quantity", param1);   //购得虚拟币数量
                                    AppsFlyerLib.getInstance().logEvent(mActivity.getApplicationContext(), eventName, eventValue);
                                }
                                break;
                            }
                            case 2: {
                                Log.d(Common.TAG, "appsflyer SilverCoin Num:" + param1);
                                if (param1 != null) {
                                    Map<String, Object> eventValue = new HashMap<String, Object>();
                                    eventValue.put("af_quantity", param1);   //购得虚拟币数量
                                    AppsFlyerLib.getInstance().logEvent(mActivity.getApplicationContext(), eventName, eventValue);
                                }
                                break;
                            }
                            default: {
                                Map<String, Object> eventValue = new HashMap<String, Object>();
                                String channel = Common.getInstance().getMetaDataString("CHANNEL");
                                eventValue.put("af_channel", channel);
                                AppsFlyerLib.getInstance().logEvent(mActivity.getApplicationContext(), eventName, eventValue);
                                break;
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onAppsFlyerEvent(String eventName) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        String channel = Common.getInstance().getMetaDataString("CHANNEL");
        eventValue.put("af_channel", channel);
        AppsFlyerLib.getInstance().logEvent(mActivity.getApplicationContext(), eventName, eventValue);
    }

    @Override
    public String getSDKData(String key, String parameter) {
        if(key.equals("getAppsFlyerId")) {
            return AppsFlyerLib.getInstance().getAppsFlyerUID(mActivity);
        }
        return "";
    }

    @Override
    public void onCreate(Bundle bundle) {
        FoyoJPSDK.getInstance().onCreate(mActivity);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {
        // Resume and pause are forwarded to the SDK with the stored Activity. Start, restart and
        // stop are not forwarded.
        FoyoJPSDK.getInstance().onResume(mActivity);
    }

    @Override
    public void onPause() {
        FoyoJPSDK.getInstance().onPause(mActivity);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        FoyoJPSDK.getInstance().onDestory();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        return;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        return;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // New intents are forwarded with the stored Activity. Activity results, permission results
        // and configuration changes are not passed on.
        FoyoJPSDK.getInstance().onNewIntent(mActivity, intent);
    }

    @Override
    public void showSplash() {
    }

    @Override
    public void agreeProtocol() {
    }

    @Override
    public void firstActiveApp() {
        // Each call records an activation in FoyoJPStatistic and sends the GameStart AppsFlyer
        // event.
        Log.d(Common.TAG, "SDKManager firstActiveApp");
        FoyoJPStatistic.getInstance().activeApp();
        onAppsFlyerEvent("GameStart");
    }

    @Override
    public void completeLoadRes() {
        // Only the statistics SDK is told when resources finish loading; no AppsFlyer event is
        // sent.
        Log.d(Common.TAG, "SDKManager completeLoadRes");
        FoyoJPStatistic.getInstance().completeLoadRes();
    }

    @Override
    public void selectServerName() {
    }

    @Override
    public void playCG() {
    }

    @Override
    public void showGameNotice() {
    }

    @Override
    public void firstInputRoleName() {
    }
}
