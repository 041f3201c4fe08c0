/*
 * Runs Twitter authorization and exposes the result as an RxJava Observable. Each login() swaps in
 * a fresh AsyncSubject and starts authorize against the SDK's current activity with a new
 * TwitterAuthClient. On success the subject gets one URL-encoded string holding the user id, OAuth
 * token and secret, then completes. On failure it errors with a FoyoError of code 0.
 */
package com.melretec.vjpsdk.agent.login;

import com.melretec.vjpsdk.FoyoJPSDK;
import com.melretec.vjpsdk.agent.model.FoyoError;
import com.melretec.vjpsdk.agent.util.JPLogUtil;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.AsyncSubject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class TwitterPlugin {

  /**
   * Replaced on every startAuthorize, so it holds the client of the latest attempt.
   */
  public TwitterAuthClient authClient;
  AsyncSubject<String> loginSubject = AsyncSubject.create();

  public static final class SingletonHolder {

    public static TwitterPlugin INSTANCE = new TwitterPlugin();
  }

  private TwitterPlugin() {}

  /** 登录 */
  public final Observable<String> login() {
    this.loginSubject = AsyncSubject.create();
    this.startAuthorize();
    return this.loginSubject;
  }

  /** 错误回调 */
  public final void notifyError(String msg) {
    this.loginSubject.onError(new FoyoError(msg, 0));
  }

  // Twitter授权, 成功后下发 user_id/oauth_token/oauth_token_secret
  private void startAuthorize() {
    this.authClient = new TwitterAuthClient();
    this.authClient.authorize(
        FoyoJPSDK.getInstance().getActivity(),
        new Callback<TwitterSession>() {
          public final void success(Result<TwitterSession> result) {
            String user_id = "" + result.data.getUserId();
            String oauth_token = result.data.getAuthToken().token;
            String oauth_token_secret = result.data.getAuthToken().secret;
            try {
              // For user id 42, token "a/b" and secret "s", this gives
              // "user_id=42&oauth_token=a%2Fb&oauth_token_secret=s".
              String authStr =
                  "user_id="
                      + URLEncoder.encode(user_id, "UTF-8")
                      + "&oauth_token="
                      + URLEncoder.encode(oauth_token, "UTF-8")
                      + "&oauth_token_secret="
                      + URLEncoder.encode(oauth_token_secret, "UTF-8");
              loginSubject.onNext(authStr);
              loginSubject.onComplete();
            } catch (UnsupportedEncodingException e) {
              e.printStackTrace();
              notifyError(e.getMessage());
            }
            // Logged after the try block, so it also prints when encoding failed.
            JPLogUtil.d("twitter login success");
          }

          public final void failure(TwitterException exception) {
            notifyError(exception.getLocalizedMessage());
          }
        });
  }
}
