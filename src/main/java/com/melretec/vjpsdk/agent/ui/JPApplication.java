/*
 * Application subclass that sets up process-wide state before any activity runs. It stores itself
 * in the static sContext that other classes read and installs an RxJava global error handler. It
 * then reads the Facebook and Twitter keys from manifest metadata, builds the NoHttp
 * configuration, initializes the Facebook and Twitter SDKs and applies the saved locale. The
 * locale is also synced in attachBaseContext, which runs before onCreate, and is re-applied on
 * every configuration change.
 */
package com.melretec.vjpsdk.agent.ui;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.melretec.vjpsdk.agent.util.LocaleUtil;
import com.melretec.vjpsdk.agent.util.MetaDataUtil;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NetworkExecutor;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.cookie.CookieStore;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;
import com.yanzhenjie.nohttp.s;

import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.io.IOException;
import java.util.Locale;

public class JPApplication extends Application {
    public static Context sContext;
    public static String sFacebookId = "";
    public static String twitter_consumer_key = "";
    public static String twitter_consumer_secret = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so every step below, and later static users such as
        // FoyoJPStatistic.init, see a non-null context.
        sContext = this;

        // Installed before the setup below, so errors RxJava cannot deliver during that setup
        // already pass through this handler.
        setRxJavaErrorHandler();

        // The "" defaults above are overwritten here by whatever MetaDataUtil returns, including
        // when a key is absent.
        sFacebookId = MetaDataUtil.getMetaData(getApplicationContext(), "com.facebook.sdk.ApplicationId");
        twitter_consumer_key = MetaDataUtil.getMetaData(getApplicationContext(), "com.twitter.sdk.Key");
        twitter_consumer_secret = MetaDataUtil.getMetaData(getApplicationContext(), "com.twitter.sdk.SecretKey");

        InitializationConfig.Builder builder = new InitializationConfig.Builder(this);
        // Connect and read timeouts are 15000 ms, that is 15 seconds each.
        builder.connectTimeout = 15000;
        builder.readTimeout = 15000;

        // Cookies are kept in a database-backed store, so they persist across process restarts.
        CookieStore cookieStore = new DBCookieStore(this);
        cookieStore.enabled = true;
        builder.cookieStore = cookieStore;
        builder.k = new s();
        builder.executor = NetworkExecutor.getDefault();
        // A failed request is retried up to 3 times.
        builder.retryCount = 3;

        InitializationConfig config = new InitializationConfig(builder);

        /*
          facebook init
         */
        FacebookSdk.setApplicationId(sFacebookId);
        AppEventsLogger.activateApp(this);

        /*
          twitter init
         */
        TwitterConfig twitterConfig = (new TwitterConfig.Builder(this))
                .logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(new TwitterAuthConfig(
                        twitter_consumer_key, twitter_consumer_secret))
                .debug(true).build();
        Twitter.initialize(twitterConfig);
        // The configuration built above takes effect only here, after the Facebook and Twitter
        // setup.
        NoHttp.initializeConfig = config;
        Logger.setDebug(true);
        Logger.setTag("JPSDK");

        LocaleUtil.applyLocale();
    }


    private void setRxJavaErrorHandler() {
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Throwable {
                // Undeliverable exceptions are logged with their cause and dropped. Without this,
                // RxJava's default path would hand them to the thread's uncaught handler.
                if (e instanceof UndeliverableException) {
                    // Merely log undeliverable exceptions
                    Log.d("SDK", "UndeliverableException=" + e.getCause());
                    return;
                }

                // I/O failures and interruptions are dropped without logging.
                if ((e instanceof IOException) || (e instanceof InterruptedException)) {
                    // ignored
                    return;
                }

                // Null-pointer, illegal-argument and illegal-state errors go straight to the
                // current thread's uncaught exception handler, which normally ends the process.
                // Any other type is only logged.
                if ((e instanceof NullPointerException) || (e instanceof IllegalArgumentException)) {
                    // hand over to the thread's uncaught exception handler
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    return;
                }

                if (e instanceof IllegalStateException) {
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    return;
                }

                Log.d("SDK", "unknown exception=" + e);

            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // attachBaseContext runs before onCreate, so the locale is synced before the setup in
        // onCreate reads any resources.
        LocaleUtil.syncSystemLocale();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        LocaleUtil.syncSystemLocale();

        // Sets the JVM default locale. On API 17 and later it then builds a configuration context
        // with that locale; below API 17 it updates the shared Resources configuration in place.
        // applyLocale runs last.
        final Locale locale = LocaleUtil.getLocale();
        Locale.setDefault(locale);
        Resources resources = sContext.getResources();
        Configuration newConfiguration = new Configuration(resources.getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            newConfiguration.setLocale(locale);
            sContext.createConfigurationContext(newConfiguration);
        } else {
            newConfiguration.locale = locale;
            resources.updateConfiguration(newConfiguration, resources.getDisplayMetrics());
        }

        LocaleUtil.applyLocale();
    }
}
