/*
 * Entry points for login, account link actions and link-status queries. For a third-party login,
 * getAuthObservable picks the platform plugin and yields an auth string. That string is posted
 * with its auth_id to the server, a successful response is cached through saveUser, and the JSON
 * is handed to the callback. Guest login goes through UserInfoRequest instead. Every outcome,
 * success or failure, reaches the caller through FYCallback.onResult, either as the server's JSON
 * or as a FoyoError turned into JSON.
 */
package com.melretec.vjpsdk.agent.login;

import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.melretec.vjpsdk.FoyoJPSDK;
import com.melretec.vjpsdk.agent.common.FYPlatform;
import com.melretec.vjpsdk.agent.common.FyJPResultCode;
import com.melretec.vjpsdk.agent.common.LinkType;
import com.melretec.vjpsdk.agent.listener.FYCallback;
import com.melretec.vjpsdk.agent.model.CurrentUserStore;
import com.melretec.vjpsdk.agent.model.FoyoError;
import com.melretec.vjpsdk.agent.model.UserInfo;
import com.melretec.vjpsdk.agent.network.ApiKeys;
import com.melretec.vjpsdk.agent.network.ApiPaths;
import com.melretec.vjpsdk.agent.network.SignedRequest;
import com.melretec.vjpsdk.agent.util.AccountStore;
import com.melretec.vjpsdk.agent.util.SdkConfig;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.util.TreeMap;

import org.json.JSONObject;

public final class PlatformLogin {

    /**
     * 按平台登录. 1-快速登录 101-Google 102-Facebook 104/107-LINE 105-Twitter
     */
    public static void loginWithPlatform(int loginWay, FYCallback cb) {
        // Any way other than Guest, including unknown values, takes the platform path. An unknown
        // value ends in the "not platform" error.
        if (loginWay != FYPlatform.Guest) {
          // 走各平台的登录流程
          getAuthObservable(loginWay)
              .flatMap(auth -> requestLogin(loginWay, auth))
              .doOnNext(jsonObject -> cacheUserInfo(jsonObject))
              .subscribe(
                  jsonObject -> deliverInfo(cb, jsonObject),
                  throwable -> deliverLoginError(loginWay, cb, throwable));
      } else {
          // 负责快速登录
          UserInfoRequest.request()
              .doOnNext(jsonObject -> cacheUser(jsonObject))
              .subscribe(
                  jsonObject -> deliverUser(cb, jsonObject),
                  throwable -> deliverUserError(cb, throwable));
      }
    }

    private static void cacheUser(JSONObject jsonObject) throws Throwable {
        saveUser(jsonObject);
    }

    private static void deliverUser(FYCallback cb, JSONObject jsonObject) throws Throwable {
        cb.onResult(jsonObject);
    }

    private static void deliverUserError(FYCallback cb, Throwable throwable) throws Throwable {
        // Assumes every failure from UserInfoRequest is a FoyoError.
        FoyoError err = (FoyoError) throwable;
        // When the token is reported as failed or invalid, the SDK's user cache is also wiped
        // before the error is delivered.
        if (err.code == FyJPResultCode.TOKEN_FAILURE || err.code == FyJPResultCode.TOKEN_INVALID) {
            FoyoJPSDK.getInstance().clearUserCache();
        }

        // The error goes back through onResult as JSON, the same channel a success uses.
        cb.onResult(err.toJson());
    }

    private static void cacheUserInfo(JSONObject jsonObject) throws Throwable {
        saveUser(jsonObject);
    }

    private static void deliverInfo(FYCallback cb, JSONObject jsonObject) throws Throwable {
        cb.onResult(jsonObject);
    }

    private static void deliverLoginError(int loginWay, FYCallback cb, Throwable throwable)
            throws Throwable {
        // For LINE game login the caller gets a fixed message with code 0 instead of the
        // underlying error.
        if (loginWay == FYPlatform.LineGame) {
            FoyoError err = new FoyoError("LINE連携に失敗しました", 0);
            cb.onResult(err.toJson());
        } else {
            cb.onResult(((FoyoError) throwable).toJson());
        }
    }

    /** 第三方帐号连接/解除连接. actionType 3 为解除连接 */
    public static void handleAction(final int loginWay, final int actionType, FYCallback cb) {
      // The action type selects the endpoint in requestAction. Only a link login caches the user
      // it returns.
      getAuthObservable(loginWay)
          .flatMap(auth -> requestAction(loginWay, actionType, auth))
          .subscribe(
              jsonObject -> deliverActionResult(loginWay, actionType, cb, jsonObject),
              throwable -> deliverActionError(loginWay, actionType, cb, throwable));
    }

    private static void deliverActionResult(
            int loginWay, int actionType, FYCallback cb, JSONObject jsonObject) throws Throwable {
        // A missing code reads as 0, so it never triggers the sign-out below.
        int code = jsonObject.optInt("code", 0);
        // After a successful LINE game unlink, the local LINE session is signed out as well.
        if (loginWay == FYPlatform.LineGame
                && actionType == LinkType.UNLINK
                && code == 1) {
            JPLine.getInstance().signOut();
        }

        cb.onResult(jsonObject);
    }

    private static void deliverActionError(
            int loginWay, int actionType, FYCallback cb, Throwable throwable) throws Throwable {
        if (loginWay == FYPlatform.LineGame) {
            String msg;
            // Unlink failures get their own message. Link, confirm and link-login failures share
            // the LINE link message.
            if (actionType == LinkType.UNLINK) {
                msg = "連携解除に失敗しました";
            } else {
                msg = "LINE連携に失敗しました";
            }

            cb.onResult(new FoyoError(msg, 0).toJson());
        } else {
            // As elsewhere, the failure must be a FoyoError.
            cb.onResult(((FoyoError) throwable).toJson());
        }
    }

    /** 拉取帐户连接状态列表. */
    public static void getBindStatus(FYCallback cb) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        SignedRequest.postSigned(
                        ApiPaths.isAuthLinkPath, ApiKeys.quaternaryKey, treeMap)
                .subscribe(
                        status -> deliverStatus(cb, status),
                        throwable -> deliverStatusError(cb, throwable));
    }

    private static void deliverStatus(FYCallback cb, JSONObject status) throws Throwable {
        cb.onResult(status);
    }

    private static void deliverStatusError(FYCallback cb, Throwable throwable) throws Throwable {
        cb.onResult(((FoyoError) throwable).toJson());
    }

    private static ObservableSource<JSONObject> requestLogin(int loginWay, String auth)
            throws Throwable {
        // auth_id is the platform code in decimal, so 101 becomes "101". The TreeMap keeps keys
        // sorted, with auth before auth_id.
        String auth_id = String.valueOf(loginWay);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("auth", auth);
        params.put("auth_id", auth_id);
        // Signed with the primary key, the same key all four link actions use.
        return SignedRequest.postSigned(
                ApiPaths.authLoginPath, ApiKeys.primaryKey, params);
    }

    private static Observable<String> getAuthObservable(int loginWay) {
        // Recorded before dispatch, even when the way turns out to be unsupported.
        SdkConfig.loginWay = loginWay;

        if (loginWay == FYPlatform.Google) {
            return GooglePlugin.SingletonHolder.INSTANCE.login();
        } else if (loginWay == FYPlatform.LineGame) {
            // LINE game and plain LINE share the same auth string flow.
            return JPLine.getInstance().getAuthStr();
        } else if (loginWay == FYPlatform.Line) {
            return JPLine.getInstance().getAuthStr();
        } else if (loginWay == FYPlatform.Twitter) {
            return TwitterPlugin.SingletonHolder.INSTANCE.login();
        } else if (loginWay == FYPlatform.FaceBook) {
            return FacebookPlugin.SingletonHolder.INSTANCE.login();
        } else {
            // Guest and any unknown way fail here with code 0, so handleAction with Guest never
            // reaches the server.
            return Observable.error(new FoyoError("not platform", 0));
        }
    }

    private static void saveUser(JSONObject jsonObject) {
        // Nothing is cached unless the server reports code 1; a missing code reads as 0.
        int errorCode = jsonObject.optInt("code", 0);
        if (errorCode == 1) {
            // On code 1 the response must carry a data object. Its JSON goes to the disk cache
            // under FoyoCurrentUser and to CurrentUserStore. Its userid, token and
            // link_auth_open_id go into AccountStore, and any absent key becomes an empty string.
            JSONObject userInfoJson = jsonObject.optJSONObject("data");
            // 保存用户的缓存
            CacheDiskStaticUtils.put("FoyoCurrentUser", userInfoJson.toString());
            CurrentUserStore.SingletonHolder.getInstance().userJson = userInfoJson;
            UserInfo userInfo = new UserInfo();
            userInfo.setUserId(userInfoJson.optString("userid"));
            userInfo.setToken(userInfoJson.optString("token"));
            userInfo.setLineAuthOpenId(userInfoJson.optString("link_auth_open_id"));
            AccountStore.setUserInfo(userInfo);
        }
    }

    private static ObservableSource<JSONObject> requestAction(
            int loginWay, int actionType, String auth) throws Throwable {
        ObservableSource<JSONObject> request;
        // All four action types send the same auth and auth_id and differ in path; a link login (1)
        // also caches the user it logs in as, as a login does. Any other type emits "not platform".
        if (actionType == LinkType.LOGIN) {
            String auth_id = String.valueOf(loginWay);
            TreeMap<String, String> params = new TreeMap<>();
            params.put("auth", auth);
            params.put("auth_id", auth_id);
            // Caching in doOnNext runs before deliverActionResult sees the response.
            request =
                    SignedRequest.postSigned(
                            ApiPaths.authLinkLoginPath, ApiKeys.primaryKey,params)
                            .doOnNext(jsonObject -> cacheUserInfo(jsonObject));
        } else if (actionType == LinkType.LINK) {
            String auth_id = String.valueOf(loginWay);
            TreeMap<String, String> params =new TreeMap<>();
            params.put("auth", auth);
            params.put("auth_id", auth_id);
            request =
                    SignedRequest.postSigned(
                            ApiPaths.authLinkPath, ApiKeys.primaryKey, params);
        } else if (actionType == LinkType.UNLINK) {
            String auth_id = String.valueOf(loginWay);
            TreeMap<String, String> params = new TreeMap<>();
            params.put("auth", auth);
            params.put("auth_id", auth_id);
            request =
                    SignedRequest.postSigned(
                            ApiPaths.authUnlinkPath, ApiKeys.primaryKey, params);
        } else if (actionType == LinkType.CONFIRM) {
            String auth_id = String.valueOf(loginWay);
            TreeMap<String, String> params = new TreeMap<>();
            params.put("auth", auth);
            params.put("auth_id", auth_id);
            request =
                    SignedRequest.postSigned(
                            ApiPaths.authLinkConfirmPath, ApiKeys.primaryKey, params);
        } else {
            request = Observable.error(new FoyoError("not platform", 0));
        }
        return request;
    }
}
