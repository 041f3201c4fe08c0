/*
 * Drives LINE login through the Trident SDK and returns an RxJava Observable for each step.
 * sdkinit initializes the SDK from app manifest meta-data when needed. checkLineLogin verifies the
 * stored token and, if that fails, refreshes it. login reuses a valid session, or otherwise signs
 * out, waits a second and signs in again. The auth string passed onward holds the URL-encoded user
 * key and access token, and getCookie chains a login with a web cookie fetch. Session state lives
 * in the Trident AuthManager; this class itself is a holder-based singleton.
 */
package com.melretec.vjpsdk.agent.login;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.MetaDataUtils;
import com.melretec.vjpsdk.agent.model.FoyoError;
import com.linecorp.trident.android.binding.AuthManager;
import com.linecorp.trident.android.binding.AuthProvider;
import com.linecorp.trident.android.binding.CallBackListener2;
import com.linecorp.trident.android.binding.DebugLevel;
import com.linecorp.trident.android.binding.Phase;
import com.linecorp.trident.android.binding.TridentConfiguration;
import com.linecorp.trident.android.binding.TridentSDK;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.subjects.AsyncSubject;

import java.util.Vector;
import java.util.concurrent.TimeUnit;

public class JPLine {

  private AsyncSubject<String> authSubject;
  private static final int LINE_LOGIN_REQUEST_CODE = 3000;

  private JPLine() {
    authSubject = AsyncSubject.create();
  }

  public Observable<String> getAuthStr() {
    // Every auth string request first makes sure the SDK is initialized, then runs login().
    return sdkinit().flatMap((s) -> login());
  }

  public static JPLine getInstance() {
    return SingletonHolder.instance;
  }

  /**
   * Matches by exact enum name. Null or an unknown name falls back to ReleasePhase, so "Foo" gives
   * ReleasePhase.
   */
  public static Phase convertToPhase(String phase) {
    Phase[] phases = Phase.values();

    for (Phase p : phases) {
      if (p.name().equals(phase)) {
        return p;
      }
    }

    return Phase.ReleasePhase;
  }

  public Observable sdkinit() {
    // The isInitialized check runs when sdkinit() is called. The initialize call runs only when
    // the returned Observable is subscribed, once per subscription.
    return TridentSDK.getInstance().isInitialized()
        ? Observable.just(true)
        : Observable.create(
            (emitter) -> {
              Vector<Object> listContext = new Vector<>();
              String channel = MetaDataUtils.getMetaDataInApp("jp.line.sdk.AppId");
              String phaseString =
                  MetaDataUtils.getMetaDataInApp("com.linecorp.trident.sdk.Phase");
              Phase phase = convertToPhase(phaseString);
              TridentConfiguration config = new TridentConfiguration(channel);
              config.setApplicationPhase(phase);
              config.setDebugLevel(DebugLevel.DebugLevelTrace);
              listContext.add(config);

              TridentSDK.getInstance()
                  .initialize(
                      listContext,
                      new CallBackListener2<Boolean, com.linecorp.trident.android.binding.Error>() {
                        public final void onCallback(
                            Boolean result, com.linecorp.trident.android.binding.Error error) {
                          if (result) {
                            emitter.onNext(result);
                            emitter.onComplete();
                          } else {
                            emitter.onError(new FoyoError(error.getMessage(), error.getCode()));
                          }
                        }
                      });
            });
  }

  public Observable<String> auth_token() {
    // Discards login()'s auth string and emits the raw access token, read after the login
    // succeeds.
    return login().map(accessToken -> AuthManager.getInstance().getAccessToken());
  }

  public Observable<String> login() {
    return checkLineLogin()
        .flatMap(
            (b) -> {
              // A verified, non-empty token is reused as it is, with no new sign-in.
              if (b) {
                return Observable.just(
                    this.getAuthStr(
                        AuthManager.getInstance().getAccessToken(),
                        AuthManager.getInstance().getUserKey()));
              } else {
                // Otherwise the old session is cleared. After a one-second delay on RxJava's
                // computation scheduler, a fresh LINE sign-in starts; if it fails, the result is a
                // FoyoError with code 0.
                AuthManager.getInstance().signOut();
                return Observable.just(1)
                    .delay(1L, TimeUnit.SECONDS)
                    .flatMap(
                        (it) ->
                            Observable.create(
                                (emitter) ->
                                    AuthManager.getInstance()
                                        .signIn(
                                            AuthProvider.AuthProviderLINE,
                                            (result, error) -> {
                                              if (result) {
                                                emitter.onNext(
                                                    getAuthStr(
                                                        AuthManager.getInstance()
                                                            .getAccessToken(),
                                                        AuthManager.getInstance().getUserKey()));
                                                emitter.onComplete();
                                              } else {
                                                emitter.onError(
                                                    new FoyoError("line login fail", 0));
                                              }
                                            })));
              }
            });
  }

  public Observable<Boolean> verifyToken() {
    return this.sdkinit()
        .flatMap(
            (s) ->
                Observable.create(
                    (emitter) ->
                        AuthManager.getInstance()
                            .verifyToken(
                                (result, error) -> {
                                  // Emits the SDK's result as it is. The error argument is not
                                  // used, so this Observable never fails from here.
                                  emitter.onNext(result);
                                  emitter.onComplete();
                                })));
  }

  public Observable<Boolean> checkLineLogin() {
    return this.sdkinit()
        .flatMap(
            (s) ->
                this.verifyToken()
                    .flatMap(
                        (b) -> {
                          if (b) {
                            String accessToken = AuthManager.getInstance().getAccessToken();
                            return Observable.just(accessToken != null && !accessToken.isEmpty());
                          } else {
                            // The refresh result itself is ignored. What counts is whether a
                            // non-empty access token exists afterwards.
                            return this.refreshToken()
                                .map(
                                    (aBoolean) -> {
                                      String accessToken =
                                          AuthManager.getInstance().getAccessToken();
                                      return accessToken != null && !accessToken.isEmpty();
                                    });
                          }
                        }));
  }

  public Observable<Boolean> lineLinkStatue() {
    return this.checkLineLogin();
  }

  public void signOut() {
    AuthManager.getInstance().signOut();
  }

  public Observable<Boolean> refreshToken() {
    return Observable.create(
        (emitter) ->
            AuthManager.getInstance()
                .refresh(
                    (refreshResult, error) -> {
                      emitter.onNext(refreshResult);
                      emitter.onComplete();
                    }));
  }

  public Observable<String> getCookie() {
    // Waits one second after the login before asking for the web cookie.
    return this.login().delay(1000L, TimeUnit.MILLISECONDS).flatMap((s) -> getCookieObservable());
  }

  public Observable<String> getCookieObservable() {
    return Observable.create(
        (emitter) ->
            AuthManager.getInstance()
                .getCookieStringForWeb(
                    (result, cookie, error) -> {
                      // Needs both a true result and a non-null cookie; anything else fails with
                      // code 0.
                      if (result && cookie != null) {
                        emitter.onNext(cookie);
                        emitter.onComplete();
                      } else {
                        emitter.onError(new FoyoError("get line cookie fail", 0));
                      }
                    }));
  }

  private String getAuthStr(String accessToken, String userKey) {
    // Both values are URL-encoded, so key "k&1" and token "t" give "userKey=k%261&userToken=t".
    return "userKey="
        + EncodeUtils.urlEncode(userKey)
        + "&userToken="
        + EncodeUtils.urlEncode(accessToken);
  }

  /**
   * The JVM creates the instance when getInstance first touches this holder, and class
   * initialization makes that creation thread-safe.
   */
  static final class SingletonHolder {
    private static JPLine instance = new JPLine();

    SingletonHolder() {}
  }
}
