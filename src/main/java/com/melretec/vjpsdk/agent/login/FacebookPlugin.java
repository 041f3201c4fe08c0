/*
 * Wraps Facebook SDK login in an RxJava Observable that signals once the login ends. The singleton
 * registers one callback with LoginManager when it is built, tied to its callbackManager. Each
 * login() call swaps in a fresh AsyncSubject, logs out the current Facebook session and starts a
 * login asking for public_profile. The callback writes to whichever subject is current: success
 * emits an empty string and completes it, while cancel or error fails it with a FoyoError. The
 * callback only fires once the activity result has been passed to callbackManager.
 */
package com.melretec.vjpsdk.agent.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.melretec.vjpsdk.FoyoJPSDK;
import com.melretec.vjpsdk.agent.model.FoyoError;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.AsyncSubject;

import java.util.Arrays;

public final class FacebookPlugin {

  private Activity activity;
  /**
   * Replaced on each login(). An AsyncSubject replays its last value and completion to late
   * subscribers, so a caller that subscribes after the result still gets it.
   */
  AsyncSubject<String> loginSubject = AsyncSubject.create();

  /** 登录 */
  public final Observable<String> login() {
    loginSubject = AsyncSubject.create();
    startLogin();
    return loginSubject;
  }

  /**
   * Field initializers run before the constructor body, so this is already non-null when the
   * constructor registers the callback with it.
   */
  public CallbackManager callbackManager = CallbackManager.Factory.create();

  public static final class SingletonHolder {

    public static FacebookPlugin INSTANCE = new FacebookPlugin();
  }

  private FacebookPlugin() {
    LoginManager.getInstance()
        .registerCallback(
            callbackManager,
            new FacebookCallback<LoginResult>() {
              /** 成功回调 */
              public final void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                accessToken.getUserId();
                accessToken.getToken();

                loginSubject.onNext("");
                loginSubject.onComplete();
              }

              /** 取消回调 */
              public final void onCancel() {
                notifyError("cancel");
              }

              // 错误回调
              public final void onError(FacebookException error) {
                notifyError("facebook login onError:" + error.toString());
              }
            });
  }

  public final void notifyError(String msg) {
    loginSubject.onError(new FoyoError(msg, 0));
  }

  /** 设置当前的Activity */
  private final void fetchActivity() {
    activity = FoyoJPSDK.getInstance().getActivity();
  }

  /** Facebook登录流程 */
  private final void startLogin() {
    fetchActivity();
    // Logging out first clears the current access token, so the new login always starts from no
    // session.
    LoginManager.getInstance().logOut();
    LoginManager manager = LoginManager.getInstance();
    manager.setDefaultAudience(manager.getDefaultAudience());
    manager.setLoginBehavior(manager.getLoginBehavior());
    manager.logInWithReadPermissions(activity, Arrays.asList("public_profile"));
  }
}
