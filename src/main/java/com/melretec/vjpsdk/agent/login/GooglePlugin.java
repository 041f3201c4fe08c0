/*
 * Starts Google Sign-In and exposes its outcome as an RxJava Observable. Each login() call swaps
 * in a fresh AsyncSubject. startSignIn then reads the SDK's current activity and, on the main
 * thread, builds a sign-in client that requests an ID token for a server client ID plus the email,
 * and launches the sign-in intent with request code 9002. Within this class only configuration
 * failures end the subject, through notifyError; no success value is emitted here. GoogleUserInfo
 * is a plain holder for a signed-in user's details.
 */
package com.melretec.vjpsdk.agent.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.melretec.vjpsdk.FoyoJPSDK;
import com.melretec.vjpsdk.agent.model.FoyoError;
import com.melretec.vjpsdk.agent.util.AccountStore;
import com.melretec.vjpsdk.agent.util.SdkConfig;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.AsyncSubject;

import java.io.Serializable;

public final class GooglePlugin {

  Activity activity;
  public AsyncSubject<String> loginSubject = AsyncSubject.create();
  /**
   * Set on each startSignIn to the client built for that attempt.
   */
  public GoogleSignInClient signInClient;

  /** 登录 */
  public final Observable<String> login() {
    loginSubject = AsyncSubject.create();
    startSignIn();
    return loginSubject;
  }

  public static final class SingletonHolder {
    public static GooglePlugin INSTANCE = new GooglePlugin();
  }

  private GooglePlugin() {
  }

  /**
   * Inner, non-static class, so creating one needs a GooglePlugin instance. Its toString covers
   * eight of the ten fields, leaving out name and type.
   */
  public class GoogleUserInfo implements Serializable {

    public String displayName;
    public String email;
    public String familyName;
    public String givenName;
    public String id;
    public String idToken;
    public String serverAuthCode;
    public String name;
    public String type;
    public Uri photoUrl;

    public String toString() {
      return "GoogleUserInfo{"
          + "displayName='"
          + displayName
          + '\''
          + ", email='"
          + email
          + '\''
          + ", familyName='"
          + familyName
          + '\''
          + ", givenName='"
          + givenName
          + '\''
          + ", id='"
          + id
          + '\''
          + ", idToken='"
          + idToken
          + '\''
          + ", serverAuthCode='"
          + serverAuthCode
          + '\''
          + ", photoUrl='"
          + photoUrl
          + '\''
          + '}';
    }
  }

  private synchronized void startSignIn() {
    // The activity is read on the calling thread before the runnable is posted, and is only stored
    // in the field later, on the main thread.
    final Activity currentActivity = FoyoJPSDK.getInstance().getActivity();
    FoyoJPSDK.getInstance()
        .runOnMainThread(
            new Runnable() {
              public final void run() {
                // 设置用于登录后返回的Token服务
                String serverClientID = SdkConfig.googleClientLoginValue;
                // A null or empty configured ID falls back to the value stored in AccountStore.
                // The check below rejects only an empty fallback.
                if (TextUtils.isEmpty(serverClientID)) {
                  serverClientID = AccountStore.getGoogleClientLogin();
                }
                if ("".equals(serverClientID)) {
                  notifyError("google login param init failed");
                  return;
                }

                activity = currentActivity;
                GoogleSignInOptions opt =
                    new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(serverClientID)
                        .requestEmail()
                        .build();
                signInClient = GoogleSignIn.getClient(activity, opt);
                Intent signInIntent = signInClient.getSignInIntent();
                if (activity != null) {
                  // The sign-in result comes back through the activity's onActivityResult with
                  // request code 9002.
                  activity.startActivityForResult(signInIntent, 9002);
                }
              }
            },
            0L);
  }

  /**
   * Fails the current login with a FoyoError of code 0. Later login() calls are unaffected because
   * each gets a new subject.
   */
  public final void notifyError(String msg) {
    loginSubject.onError(new FoyoError(msg, 0));
  }
}
