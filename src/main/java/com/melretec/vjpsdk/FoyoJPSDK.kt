/*
 * Serves as the single entry point a game activity uses for account, migration, payment, feedback,
 * ad, share and social calls. init stores the activity, reads game and zone ids from manifest
 * metadata, posts a signed init request and starts a Firebase Remote Config fetch. Later calls
 * reuse that stored activity, so init must run first. Most server calls build a TreeMap of params
 * with a seconds timestamp, sign it with SignUtil and a fixed per-endpoint key, and send it
 * through ApiClient with a numeric code and a callback adapter. Payments run on GooglePlayBilling
 * observables and are guarded by the paying flag, which onResume also checks before order
 * recovery. The host activity must forward its lifecycle, activity-result and permission callbacks
 * for login, statistics and online reporting to work.
 */
package com.melretec.vjpsdk

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log

import com.android.billingclient.api.Purchase
import com.melretec.vjpsdk.agent.analytics.RemoteConfigFetchListener
import com.melretec.vjpsdk.agent.common.FYPlatform
import com.melretec.vjpsdk.agent.network.AdditionalEmailRequestCallback
import com.melretec.vjpsdk.agent.network.ApiClient
import com.melretec.vjpsdk.agent.network.ApiKeys
import com.melretec.vjpsdk.agent.network.ApiResponse
import com.melretec.vjpsdk.agent.network.ApiPaths
import com.melretec.vjpsdk.agent.network.ApiUrls
import com.melretec.vjpsdk.agent.network.ConfirmMigrationCallbackAdapter
import com.melretec.vjpsdk.agent.network.ConfirmMigrationRequestCallback
import com.melretec.vjpsdk.agent.network.FeedbackRequestCallback
import com.melretec.vjpsdk.agent.network.GetMigrationRequestCallback
import com.melretec.vjpsdk.agent.network.InitRequestCallback
import com.melretec.vjpsdk.agent.network.QueryMigrationRequestCallback
import com.melretec.vjpsdk.agent.network.SignedRequest
import com.melretec.vjpsdk.agent.network.UnbindAccountRequestCallback
import com.melretec.vjpsdk.agent.listener.FYCallback
import com.melretec.vjpsdk.agent.listener.FoyoCallback
import com.melretec.vjpsdk.agent.listener.FoyoPayCallBack
import com.melretec.vjpsdk.agent.listener.JPConfirmMigrationCallback
import com.melretec.vjpsdk.agent.listener.JPInitStatusListener
import com.melretec.vjpsdk.agent.listener.JPMigrationCallback
import com.melretec.vjpsdk.agent.listener.JPParamCallback
import com.melretec.vjpsdk.agent.listener.JPResultCallback
import com.melretec.vjpsdk.agent.login.FacebookPlugin
import com.melretec.vjpsdk.agent.login.GooglePlugin
import com.melretec.vjpsdk.agent.login.GoogleRevokeListener
import com.melretec.vjpsdk.agent.login.JPLine
import com.melretec.vjpsdk.agent.login.PlatformLogin
import com.melretec.vjpsdk.agent.login.TwitterPlugin
import com.melretec.vjpsdk.agent.model.CurrentUserStore
import com.melretec.vjpsdk.agent.model.FoyoError
import com.melretec.vjpsdk.agent.model.FoyoOrderParam
import com.melretec.vjpsdk.agent.model.FyjpRoleInfo
import com.melretec.vjpsdk.agent.model.PayResult
import com.melretec.vjpsdk.agent.pay.GooglePlayBilling
import com.melretec.vjpsdk.agent.pay.PayType
import com.melretec.vjpsdk.agent.permission.PermissionUtil
import com.melretec.vjpsdk.agent.rewarded.RewardedAdManager
import com.melretec.vjpsdk.agent.statistics.FoyoJPStatistic
import com.melretec.vjpsdk.agent.share.TwitterShare
import com.melretec.vjpsdk.agent.ui.IntroductionActivity
import com.melretec.vjpsdk.agent.ui.WebViewActivity
import com.melretec.vjpsdk.agent.util.AccountStore
import com.melretec.vjpsdk.agent.util.AppPrefs
import com.melretec.vjpsdk.agent.util.DeviceInfo
import com.melretec.vjpsdk.agent.util.FyjpToastUtil
import com.melretec.vjpsdk.agent.util.JPLogUtil
import com.melretec.vjpsdk.agent.util.LoadingDialogUtil
import com.melretec.vjpsdk.agent.util.LocaleUtil
import com.melretec.vjpsdk.agent.util.MetaDataUtil
import com.melretec.vjpsdk.agent.util.OnlineReporter
import com.melretec.vjpsdk.agent.util.ResourceLib
import com.melretec.vjpsdk.agent.util.SdkConfig
import com.melretec.vjpsdk.agent.util.SignUtil
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.yanzhenjie.nohttp.RequestMethod
import com.yanzhenjie.nohttp.rest.Request
import com.yanzhenjie.nohttp.rest.StringRequest

import io.reactivex.rxjava3.core.ObservableSource

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.TreeMap
import java.util.regex.Pattern

import org.json.JSONObject

/**
 * @description vjpsdk工具类
 */
class FoyoJPSDK private constructor() {
    /**
     * Assigned only by init. showLoading, foyoPay, onPayError's cancel branch, showIntroduction
     * and openWebView dereference it with !!, so they throw if init has not run yet.
     */
    var activity: Activity? = null
        private set
    /**
     * Holds the dialog opened by showLoading. While it is non-null, showLoading does nothing, and
     * only dismissLoading clears it. foyoPay's purchase dialog is separate and is never stored
     * here.
     */
    private var loadingDialog: Dialog? = null
    /**
     * Receives failures only, through initStatusCallback. Code 3 means a game or zone id read as
     * 0, and code 0 means the init request failed.
     */
    var initStatusListener: JPInitStatusListener? = null
    /**
     * Bound to the main looper, so runnables given to runOnMainThread run on the UI thread
     * whichever thread calls it.
     */
    private val mainHandler: Handler? = Handler(Looper.getMainLooper())
    /**
     * Set to true when foyoPay starts and back to false in each of its three subscribe handlers.
     * While it is true, a new foyoPay returns at once and onResume skips order recovery.
     */
    private var paying = false
    @JvmField
    var oaFlowCallback: FYCallback<JSONObject?>? = null

    /**
     * The nested object is initialized on first access, so the single FoyoJPSDK is created the
     * first time the companion's instance getter runs. The private constructor prevents any other
     * instance.
     */
    private object Holder {
        val INSTANCE = FoyoJPSDK()
    }

//    初始化sdk
    fun init(activity : Activity) {
        // Stores the activity first, because the init request callback and later UI calls need it.
        // The ids are read as ints and turned into strings, so an id that reads as 0 becomes "0".
        Log.i("JPSDK", "init")
        this.activity = activity
        val gameId = MetaDataUtil.getIntMeta(activity, SdkConfig.gameIdKey)
        val zoneId = MetaDataUtil.getIntMeta(activity, SdkConfig.zoneIdKey)
        // The value read under launcherActivityKey goes into SdkConfig.launcherActivity and is also
        // saved as "cp_main_activity_name".
        SdkConfig.launcherActivity = MetaDataUtil.getStringMeta(activity, SdkConfig.launcherActivityKey)
        AppPrefs.saveSetting("cp_main_activity_name", SdkConfig.launcherActivity)
        // SdkConfig keeps both ids as strings; the gid and
        // zoneid params below read them back.
        SdkConfig.gameId = gameId.toString()
        SdkConfig.zoneId = zoneId.toString()
        // Reports code 3 but does not return, so statistics init and the init request still run
        // with the "0" ids. For example, a gameId of 0 gives "0", which fires
        // initStatusCallback(3, ...), and execution continues.
        if ("0" == SdkConfig.gameId || "0" == SdkConfig.zoneId) {
            Log.i("JPSDK", "please config  melretec game id or zone id!")
            initStatusCallback(3, "foyo game id or zone id is empty!please check config")
        }
        FoyoJPStatistic.getInstance().init()
        val apiClient = ApiClient.getInstance()
        // Any failure message from the init request is forwarded to initStatusListener with code 0
        // and logged.
        val initFailCallback = object : ApiClient.MessageCallback {
            override fun onMessage(message: String?) {
                instance.initStatusCallback(0, message)
                Log.i("JPSDK", "initFailed !".plus(message))
                TextUtils.isEmpty(AccountStore.getGooglePayKey())
            }
        }
        // The timestamp is in whole seconds: 1700000000123 ms gives "1700000000".
        val timeStamp = (System.currentTimeMillis() / 1000).toString()
        val request: Request<String> = StringRequest(ApiUrls.MainApi.getInitUrl(), RequestMethod.POST)
        // A TreeMap iterates keys in sorted order, so SignUtil.sign sees the params in the same
        // order on every call. The sign value is computed from the map and added as a separate
        // field, never put into the map itself.
        val param = TreeMap<String, String?>()
        param["tm"] = timeStamp
        param["zoneid"] = SdkConfig.zoneId
        param["language"] = LocaleUtil.getLanguageCode()
        param["ver"] = "v2"
        param["developer_platform"] = "google,line"
        param["sdk_ver"] = "2.0"
        param["gid_ver"] = MetaDataUtil.getGidVersion()
        param["ad_id"] = DeviceInfo.getAdId()
        param["gid"] = SdkConfig.gameId
        val sign = SignUtil.sign(param, "I:wQSa8txJCtVBE4h6M:$")
        request.add("sign", sign)
        request.add(param)
        // 35 is the request code passed to ApiClient. InitRequestCallback gets the activity and
        // the fail callback, so it can report failures back through initStatusCallback.
        apiClient.send(35, request, InitRequestCallback(apiClient, activity, initFailCallback))
        // Sets a minimum fetch interval of 3600 seconds, one hour. The settings call is
        // asynchronous and the fetch below is started without waiting for it. churnConfig and
        // spendConfig read the values once they are activated.
        FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build())
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(activity, RemoteConfigFetchListener())
    }

    /**
     * Clears only local state. The user is cleared in AccountStore and then again inside
     * clearUserCache, which also clears CurrentUserStore. No request is sent to the server.
     */
    fun logout() {
        AccountStore.setUserInfo(null)
        clearUserCache()
    }

    /**
     * When no user is stored, userid and token are sent as empty strings instead of failing
     * locally, so the server decides the result. Sent with request code 21.
     */
    fun getMigrationCode(callback: JPMigrationCallback) {
        Log.i("JPSDK", "getMigration")
        val apiClient = ApiClient.getInstance()
        val timeStamp = "" + System.currentTimeMillis() / 1000
        val request: Request<String> = StringRequest(ApiUrls.MainApi.getMigrationCodeUrl(), RequestMethod.POST)
        var userId: String? = ""
        var token: String? = ""
        val userInfo = AccountStore.getUserInfo()
        if (userInfo != null) {
            userId = userInfo.userId
            token = userInfo.token
        }
        val param = TreeMap<String, String?>()
        param["userid"] = userId
        param["token"] = token
        param["puid"] = com.melretec.vjpsdk.agent.util.DeviceInfo.getDeviceId()
        param["ad_id"] = com.melretec.vjpsdk.agent.util.DeviceInfo.getAdId()
        param["tm"] = timeStamp
        param["ver"] = "v2"
        val sign = SignUtil.sign(param, "M:fCAOBIirW3Q6LcQaivM3:$")
        request.add("sign", sign)
        request.add(param)
        apiClient.send(21, request, GetMigrationRequestCallback(apiClient, callback))
    }

    /**
     * Needs no logged-in user: it sends only the code plus device and ad ids. It uses the same
     * signing key as getMigrationCode and request code 22.
     */
    fun queryMigrationCode(migrationCode: String?, callback: JPResultCallback) {
        Log.i("JPSDK", "queryMigration")
        val apiClient = ApiClient.getInstance()
        val timeStamp = "" + System.currentTimeMillis() / 1000
        val request: Request<String> = StringRequest(ApiUrls.MainApi.getMigrationCheckUrl(), RequestMethod.POST)
        val param = TreeMap<String, String?>()
        param["migration_code"] = migrationCode
        param["puid"] = com.melretec.vjpsdk.agent.util.DeviceInfo.getDeviceId()
        param["ad_id"] = com.melretec.vjpsdk.agent.util.DeviceInfo.getAdId()
        param["tm"] = timeStamp
        param["ver"] = "v2"
        val sign = SignUtil.sign(param, "M:fCAOBIirW3Q6LcQaivM3:$")
        request.add("sign", sign)
        request.add(param)
        apiClient.send(22, request, QueryMigrationRequestCallback(apiClient, callback))
    }

    /**
     * Both confirmMigrationCode overloads build the same signed request with request code 23. They
     * differ only in the adapter that wraps the callback, and Kotlin picks the overload from the
     * callback's type.
     */
    fun confirmMigrationCode(migrationCode: String?, callback: JPResultCallback) {
        Log.i("JPSDK", "confirmMigration")
        val apiClient = ApiClient.getInstance()
        val timeStamp = "" + System.currentTimeMillis() / 1000
        val request: Request<String> =
                StringRequest(ApiUrls.MainApi.getMigrationConfirmUrl(), RequestMethod.POST)
        val param = TreeMap<String, String?>()
        param["migration_code"] = migrationCode
        param["puid"] = com.melretec.vjpsdk.agent.util.DeviceInfo.getDeviceId()
        param["ad_id"] = com.melretec.vjpsdk.agent.util.DeviceInfo.getAdId()
        param["tm"] = timeStamp
        param["ver"] = "v2"
        val sign = SignUtil.sign(param, "M:fCAOBIirW3Q6LcQaivM3:$")
        request.add("sign", sign)
        request.add(param)
        apiClient.send(23, request, ConfirmMigrationRequestCallback(apiClient, callback))
    }

    /**
     * This overload wraps a JPConfirmMigrationCallback in ConfirmMigrationCallbackAdapter. The one
     * above wraps a JPResultCallback in ConfirmMigrationRequestCallback.
     */
    fun confirmMigrationCode(migrationCode: String?, callback: JPConfirmMigrationCallback) {
        Log.i("JPSDK", "confirmMigration")
        val apiClient = ApiClient.getInstance()
        val timeStamp = "" + System.currentTimeMillis() / 1000
        val request: Request<String> =
                StringRequest(ApiUrls.MainApi.getMigrationConfirmUrl(), RequestMethod.POST)
        val param = TreeMap<String, String?>()
        param["migration_code"] = migrationCode
        param["puid"] = com.melretec.vjpsdk.agent.util.DeviceInfo.getDeviceId()
        param["ad_id"] = com.melretec.vjpsdk.agent.util.DeviceInfo.getAdId()
        param["tm"] = timeStamp
        param["ver"] = "v2"
        val sign = SignUtil.sign(param, "M:fCAOBIirW3Q6LcQaivM3:$")
        request.add("sign", sign)
        request.add(param)
        apiClient.send(23, request, ConfirmMigrationCallbackAdapter(apiClient, callback))
    }

    /**
     * A null message falls back to the "fyjp_perchaseing" string resource. A second call while a
     * dialog is showing is ignored, even when it passes a different message.
     */
    fun showLoading(message: String?) {
        if (loadingDialog != null) {
            return
        }
        val dialog = LoadingDialogUtil.createLoadingDialog(activity, message ?: activity!!.getString(ResourceLib.getStringId("fyjp_perchaseing")))
        LoadingDialogUtil.showDialog(dialog)
        loadingDialog = dialog
    }

    /**
     * Safe to call repeatedly: when no showLoading dialog is open it returns without doing
     * anything.
     */
    fun dismissLoading() {
        if (loadingDialog == null) {
            return
        }
        LoadingDialogUtil.dismissDialog(loadingDialog)
        loadingDialog = null
    }

    /**
     *fyponit支付
     *param param
     *param consumable
     *param callback
     */
    fun foyoPay(param: FoyoOrderParam?, consumable: Int, callback: FoyoPayCallBack?) {
        // A call made while a purchase is in flight only logs and returns, so its callback is
        // never invoked.
        if (paying) {
            JPLogUtil.d("上一笔支付未完成")
            return
        }
        // This dialog is local and passed to the result handlers, not stored in loadingDialog, so
        // dismissLoading cannot close it.
        val dialog = LoadingDialogUtil.createLoadingDialog(activity, activity!!.getString(ResourceLib.getStringId("fyjp_perchaseing")))
        LoadingDialogUtil.showDialog(dialog)
        paying = true
        // Below, consumable equal to PayType.INAPP selects "inapp", and any other value selects
        // "subs". The openCharge statistic is sent as soon as subscribe returns, not when the
        // purchase finishes.
        JPLogUtil.d("调用支付")
        //利用gp支付
        GooglePlayBilling.startPurchase(param, if (consumable == PayType.INAPP) "inapp" else "subs")
                .subscribe({ payResult: PayResult -> onPaySuccess(dialog, callback, payResult) },
                        { throwable: Throwable -> onPayError(dialog, callback, throwable) },
                        { onPayDisposed() })
        //打开点
        FoyoJPStatistic.getInstance().openCharge()
    }

    /**
     * Closes the purchase dialog and clears paying before notifying the caller. callback must not
     * be null, or !! throws after paying has already been reset.
     */
    private fun onPaySuccess(dialog: Dialog, callback: FoyoPayCallBack?, payResult: PayResult) {
        LoadingDialogUtil.dismissDialog(dialog)
        JPLogUtil.d("支付成功")
        paying = false
        callback!!.onSuccess(payResult)
    }

    /**
     * Clears paying first, so a new purchase is allowed whichever branch runs. The throwable is
     * treated as a FoyoError: code 1 counts as a user cancel and shows a toast plus onCancel, and
     * every other code goes to onError.
     */
    private fun onPayError(dialog: Dialog, callback: FoyoPayCallBack?, throwable: Throwable) {
        paying = false
        val error = throwable as FoyoError
        if (error.code == 1) {
            JPLogUtil.d("取消支付")
            LoadingDialogUtil.dismissDialog(dialog)
            FyjpToastUtil.showToast(activity!!.getString(ResourceLib.getStringId("fyjp_cancel_pay")))
            callback!!.onCancel()
            return
        }
        JPLogUtil.d("支付出错:" + throwable.message)
        LoadingDialogUtil.dismissDialog(dialog)
        callback!!.onError(error)
    }

    /**
     * Registered as the third subscribe handler, so it runs when the purchase stream completes. It
     * only resets paying and logs; it neither closes the dialog nor calls the callback.
     */
    private fun onPayDisposed() {
        paying = false
        JPLogUtil.d("支付对象被销毁")
    }

    /**
     * Starts IntroductionActivity on top of the activity stored by init.
     */
    fun showIntroduction(callback: JPResultCallback?) {
        val intent = Intent()
        intent.setClass(activity!!, IntroductionActivity::class.java)
        activity!!.startActivity(intent)
    }

    /**
     * Checks only whether AccountStore holds a user object; the token is not validated with the
     * server.
     */
    fun isLogin(): Boolean {
        val userInfo = AccountStore.getUserInfo()
        return userInfo != null
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        Log.i("JPSDK", "onActivityResult : requestCode = ".plus(requestCode.toString()))
        // SdkConfig.loginWay selects the login in progress: 101 handles the Google result, 102
        // passes it to the Facebook callback manager, 105 to the Twitter auth client. Any other
        // value is ignored, and the method always returns false.
        if (SdkConfig.loginWay == FYPlatform.Google) {
            val googlePlugin = GooglePlugin.SingletonHolder.INSTANCE
            // 9002 is the request code this branch treats as the Google sign-in result. On success
            // the id and idToken are URL-encoded into a form string and pushed through
            // loginSubject, which is then completed. For example, id "123" and idToken "a b" give
            // "id=123&idToken=a+b".
            if (requestCode == 9002) {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                try {
                    val account = task.getResult(ApiException::class.java)
                    val userInfo = googlePlugin.GoogleUserInfo()
                    userInfo.displayName = account!!.displayName
                    userInfo.email = account.email
                    userInfo.familyName = account.familyName
                    userInfo.givenName = account.givenName
                    userInfo.id = account.id
                    userInfo.idToken = account.idToken
                    userInfo.serverAuthCode = account.serverAuthCode
                    userInfo.photoUrl = account.photoUrl
                    try {
                        val params = ("id=" + URLEncoder.encode(userInfo.id, "UTF-8") + "&idToken=" + URLEncoder.encode(userInfo.idToken, "UTF-8"))
                        googlePlugin.loginSubject!!.onNext(params)
                        googlePlugin.loginSubject!!.onComplete()
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                        googlePlugin.notifyError(e.message)
                    }
                } catch (e: ApiException) {
                    e.printStackTrace()
                    googlePlugin.notifyError(ResourceLib.getStringFormResouse("fyjp_google_link_fail_msg"))
                }
            } else {
                // In Google mode, any other request code is also reported as a failed link.
                googlePlugin.notifyError(ResourceLib.getStringFormResouse("fyjp_google_link_fail_msg"))
                Log.e("JPSDK", "google login activity result is not 9002")
            }
            // Access is revoked after every Google result in this branch, whether it succeeded or
            // failed. GoogleRevokeListener handles the completion.
            if (googlePlugin.signInClient != null) {
                googlePlugin.signInClient.revokeAccess().addOnCompleteListener(GoogleRevokeListener(googlePlugin))
            }
        } else if (SdkConfig.loginWay == FYPlatform.FaceBook) {
            val fbPlugin = FacebookPlugin.SingletonHolder.INSTANCE
            val callbackManager = fbPlugin.callbackManager
            // When the Facebook plugin has no callback manager, the result is dropped.
            callbackManager?.onActivityResult(requestCode, resultCode, data)
        } else if (SdkConfig.loginWay == FYPlatform.Twitter) {
            TwitterPlugin.SingletonHolder.INSTANCE.authClient.onActivityResult(requestCode, resultCode, data)
        }
        return false
    }

    /**
     * Forwards the permission result to the PermissionUtil singleton, which matches it by
     * requestCode.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>?, grantResults: IntArray?) {
        PermissionUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Only logs every extra of the launch intent. The activity argument is not stored; init does
     * that.
     */
    fun onCreate(activity : Activity) {
        Log.i("JPSDK", "onCreate")
        val intent = activity.getIntent()
        if (intent.extras != null) {
            for (key in intent.extras!!.keySet()) {
                JPLogUtil.e("Key: " + key + " Value: " + intent.extras!!.get(key))
            }
        }
    }

    /**
     * Only logs the extras of the new intent; activity and intent are not kept.
     */
    fun onNewIntent(activity : Activity, intent: Intent) {
        Log.i("JPSDK", "onNewIntent")
        if (intent.extras != null) {
            for (key in intent.extras!!.keySet()) {
                JPLogUtil.e("Key: " + key + " Value: " + intent.extras!!.get(key))
            }
        }
    }

    /**
     * Statistics resume on every call. Online reporting starts only when a user is stored, and
     * pending-order recovery runs only when a user is stored and no foyoPay purchase is in flight.
     */
    fun onResume(activity : Activity) {
        Log.i("JPSDK", "onResume")
        FoyoJPStatistic.getInstance().onResume()
        if (isLogin()) {
            OnlineReporter.start()
            if (!paying) {
                GooglePlayBilling.startOrderRecovery()
            }
        }
    }

    /**
     * Stops online reporting whether or not a user is logged in, pairing with the start in
     * onResume.
     */
    fun onPause(activity : Activity) {
        Log.i("JPSDK", "onPause")
        FoyoJPStatistic.getInstance().onPause()
        OnlineReporter.stop()
    }

    /**
     * Only logs; no SDK state is released here.
     */
    fun onDestory() {
        Log.i("JPSDK", "onDestory")
    }

    /**
     * Saves the index first so that syncSystemLocale reads the new value.
     * LocaleUtil.getLanguageCode later supplies the language param for init.
     */
    fun switchLanguage(language: Int) {
        Log.i("JPSDK", "switchLanguage = ".plus(language.toString()))
        com.melretec.vjpsdk.agent.util.AppPrefs.saveLanguageIndex(language)
        LocaleUtil.syncSystemLocale()
    }

    /**
     * Stores the flag in SdkConfig and passes the same value on to the statistics module.
     */
    fun setDebug(isDebug: Boolean) {
        SdkConfig.debugEnabled = isDebug
        FoyoJPStatistic.getInstance().setDebug(SdkConfig.debugEnabled)
    }

    /**
     * The request is built before the user check, but with no stored user it calls onFail and
     * returns without sending. callback must not be null when no user is logged in. Sent with
     * request code 36.
     */
    fun unbindAccount(callback: JPResultCallback?) {
        Log.i("JPSDK", "unbindAccount")
        val apiClient = ApiClient.getInstance()
        val timeStamp = "" + System.currentTimeMillis() / 1000
        val request: Request<String> = StringRequest(ApiUrls.MainApi.getRemoveAccountUrl(), RequestMethod.POST)
        val userInfo = AccountStore.getUserInfo()
        if (userInfo == null) {
            callback!!.onFail("unbind account fail! please login first")
            return
        }
        val param = TreeMap<String, String?>()
        param["userid"] = userInfo.userId
        param["token"] = userInfo.token
        param["ad_id"] = com.melretec.vjpsdk.agent.util.DeviceInfo.getAdId()
        param["tm"] = timeStamp
        param["ver"] = "v2"
        val sign = SignUtil.sign(param, "C:Y9hyjwngIpVWZRh:$")
        request.add("sign", sign)
        request.add(param)
        apiClient.send(36, request, UnbindAccountRequestCallback(apiClient, callback))
    }

    /**
     * On success the response is shown and cached as a JSON string under "feedbackResult". On
     * failure a cached response is shown instead when it exists and parses; otherwise msg is shown
     * as a toast. A null roleInfo sends every role and server field as an empty string.
     */
    fun feedback(roleInfo: FyjpRoleInfo?, playerId: String?) {
        val apiClient = ApiClient.getInstance()
        val feedbackCallback = object : JPParamCallback {
            override fun success(jsonObject: JSONObject?) {
                MetaDataUtil.showFeedbackResponse(jsonObject)
                AppPrefs.saveSetting("feedbackResult", jsonObject!!.toString())
            }

            override fun onFail(code: Int, msg: String?) {
                // A cached string that is not valid JSON throws inside the try, is logged, and
                // then falls through to the toast.
                val cachedResult = AppPrefs.loadSetting("feedbackResult")
                if (!TextUtils.isEmpty(cachedResult)) {
                    try {
                        MetaDataUtil.showFeedbackResponse(JSONObject(cachedResult))
                        return
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                FyjpToastUtil.showCustomToast(msg)
            }
        }
        val userInfo = AccountStore.getUserInfo()
        val role_id = if (roleInfo != null) roleInfo.roleId else ""
        val role_name = if (roleInfo != null) roleInfo.roleName else ""
        val server_id = if (roleInfo != null) roleInfo.serverId else ""
        val server_name = if (roleInfo != null) roleInfo.serverName else ""
        val resource_version = if (roleInfo != null) roleInfo.resourceVersion else ""
        var user_id: String? = ""
        if (userInfo != null) {
            user_id = userInfo.userId
        }
        val timeStamp = "" + System.currentTimeMillis() / 1000
        val request: Request<String> = StringRequest(ApiUrls.MainApi.getFeedbackUrl(), RequestMethod.POST)
        val param = TreeMap<String, String?>()
        param["userid"] = user_id
        param["roleid"] = role_id
        param["rolename"] = role_name
        param["serverid"] = server_id
        param["servername"] = server_name
        param["playerid"] = playerId
        param["osversion"] = DeviceInfo.getOsVersion()
        param["gameversion"] = MetaDataUtil.getGidVersion()
        param["resversion"] = resource_version
        param["ad_id"] = DeviceInfo.getAdId()
        param["phonemodel"] = DeviceInfo.getDeviceModel()
        param["tm"] = timeStamp
        param["ver"] = "v2"
        val sign = SignUtil.sign(param, "I:tcd4C8wHw3FsGAD:$")
        request.add("sign", sign)
        request.add(param)
        apiClient.send(38, request, FeedbackRequestCallback(apiClient, feedbackCallback))
    }

    /**
     * Validates before sending anything: null, empty or non-matching input calls onFail and
     * returns. "a.b@c-d.com" matches, while "a@b" fails because the domain needs at least one
     * ".part".
     */
    fun additionalEmail(email: String?, callback: JPResultCallback) {
        var email = email
        var isIllegal: Boolean
        if (null != email && "" != email) {
            val regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*"
            val p = Pattern.compile(regex)
            val m = p.matcher(email)
            isIllegal = !m.matches()
        } else {
            isIllegal = true
        }
        if (isIllegal) {
            callback.onFail("Email is empty or illegal!")
            return
        }
        // With no stored user, userid is sent as an empty string. Sent with request code 40.
        val apiClient = ApiClient.getInstance()
        val tm = (System.currentTimeMillis() / 1000).toString()
        val request: Request<String> = StringRequest(ApiUrls.MainApi.getAdditionalEmailUrl(), RequestMethod.POST)
        var user_id: String? = ""
        val userInfo = AccountStore.getUserInfo()
        if (userInfo != null) {
            user_id = userInfo.userId
        }
        val param = TreeMap<String, String?>()
        param["tm"] = tm
        param["userid"] = user_id
        param["email"] = email
        param["ver"] = "v2"
        param["ad_id"] = DeviceInfo.getAdId()
        val sign = SignUtil.sign(param, "E:G7q4uDXYgBokIuG:$")
        request.add("sign", sign)
        request.add(param)
        apiClient.send(40, request, AdditionalEmailRequestCallback(apiClient, callback))
    }


    /**
     * A positive delay uses postDelayed, and 0 or a negative delay uses post, so the runnable
     * always runs asynchronously on the main thread. A null runnable makes !! throw.
     */
    fun runOnMainThread(runnable: Runnable?, delayTime: Long) {
        if (mainHandler != null && delayTime > 0) {
            mainHandler.postDelayed(runnable!!, delayTime)
        } else if (mainHandler != null) {
            mainHandler.post(runnable!!)
        }
    }

    /**
     * Only forwards to initFail, so every code sent through here is reported as a failure. With no
     * listener set, the report is dropped.
     */
    fun initStatusCallback(code: Int, message: String?) {
        if (initStatusListener != null) {
            initStatusListener!!.initFail(code, message)
        }
    }

    /**
     * Unlike the send-based methods, this reads the response itself through requestResponse with
     * request code 52, parses it with ApiResponse, and calls onSuccess or onFail with the server
     * message. A missing user sends an empty userid. The signing key is the same as
     * unbindAccount's.
     */
    fun updateUserBirthday(birthday: String?, callback: JPResultCallback?) {
        val apiClient = ApiClient.getInstance()
        val time = (System.currentTimeMillis() / 1000).toString()
        var user_id: String? = ""
        val user = AccountStore.getUserInfo()
        if (user != null) {
            user_id = user.userId
        }
        val request: Request<String> = StringRequest(ApiUrls.MainApi.getUpdateUinfoUrl(), RequestMethod.POST)
        val param = TreeMap<String, String?>()
        param["tm"] = time
        param["userid"] = user_id
        param["birthday"] = birthday
        param["ver"] = "v2"
        val sign = SignUtil.sign(param, "C:Y9hyjwngIpVWZRh:$")
        request.add("sign", sign)
        request.add(param)
        apiClient.requestResponse(52, request).subscribe {
            val rspStr = it.get().toString()
            val responseParam = ApiResponse(rspStr)
            if (responseParam.isSuccess) {
                callback!!.onSuccess()
            } else {
                callback!!.onFail(responseParam.message)
            }
        }
    }

    /**
     * Same flow and request code 52 as updateUserBirthday, but posts to the alternate email URL
     * with additionalEmail's signing key. The address is not checked against additionalEmail's
     * pattern before sending.
     */
    fun updateUserEmail(email: String?, callback: JPResultCallback?) {
        val apiClient = ApiClient.getInstance()
        val time = (System.currentTimeMillis() / 1000).toString()
        var user_id: String? = ""
        val user = AccountStore.getUserInfo()
        if (user != null) {
            user_id = user.userId
        }
        val request: Request<String> = StringRequest(ApiUrls.MainApi.getAdditionalEmailAltUrl(), RequestMethod.POST)
        val param = TreeMap<String, String?>()
        param["tm"] = time
        param["userid"] = user_id
        param["email"] = email
        param["ver"] = "v2"
        val sign = SignUtil.sign(param, "E:G7q4uDXYgBokIuG:$")
        request.add("sign", sign)
        request.add(param)
        apiClient.requestResponse(52, request).subscribe {
            val rspStr = it.get().toString()
            val responseParam = ApiResponse(rspStr)
            if (responseParam.isSuccess) {
                callback!!.onSuccess()
            } else {
                callback!!.onFail(responseParam.message)
            }
        }
    }

    /**
     * Clears both stores that hold the current user. logout and any other caller go through here.
     */
    fun clearUserCache() {
        AccountStore.setUserInfo(null)
        CurrentUserStore.clearCurrentUser()
    }

    companion object {
        /**
         * Exposed as a static getter for Java callers; each call returns the same Holder instance.
         */
        @JvmStatic
        val instance: FoyoJPSDK
            get() = Holder.INSTANCE

        /**
         * Delegates directly to GooglePlayBilling to consume the in-app purchases it finds.
         */
        @JvmStatic
        fun consumeAllPurchase() {
            GooglePlayBilling.consumeAllInApp()
        }

        /**
         * Uses the same consumable mapping as foyoPay: PayType.INAPP queries "inapp" and any other
         * value queries "subs".
         */
        @JvmStatic
        fun queryPurchasesAsync(consumable: Int, callback: FoyoCallback<List<Purchase>>?) {
            GooglePlayBilling.queryPurchases(if (consumable == PayType.INAPP) "inapp" else "subs").subscribe(
                    { purchases: List<Purchase> -> notifyPurchases(callback, purchases) },
                    { throwable: Throwable ->
                        notifyPurchasesError(callback, throwable)
                    })
        }

        /**
         * callback must not be null when a result arrives, or !! throws.
         */
        private fun notifyPurchases(callback: FoyoCallback<List<Purchase>>?, purchases: List<Purchase>) {
            callback!!.onSuccess(purchases)
        }

        /**
         * The error is passed on as a FoyoError, the type FoyoCallback's onError takes.
         */
        private fun notifyPurchasesError(callback: FoyoCallback<List<Purchase>>?, throwable: Throwable) {
            callback!!.onError(throwable as FoyoError)
        }
    }

    /**
     * id selects the platform; PlatformLogin performs the login and calls back with the result
     * JSON.
     */
    fun login(id: Int, callback: FYCallback<JSONObject?>) {
        PlatformLogin.loginWithPlatform(id, callback)
    }

    /**
     * Passes the platform id and action straight to PlatformLogin.handleAction, which interprets
     * both.
     */
    fun link(id: Int, action: Int, callback: FYCallback<JSONObject>) {
        PlatformLogin.handleAction(id, action, callback)
    }

    /**
     * Asks PlatformLogin for the account's link status and returns it through callback.
     */
    fun isAuthLink(callback: FYCallback<JSONObject?>) {
        PlatformLogin.getBindStatus(callback)
    }

    /**
     * flatMap chains the signed post after JPLine's auth_token emits. A failure at either step
     * reaches notifyOaMessageError. Both success and failure reach the caller through onResult, so
     * the caller has to inspect the JSON to tell them apart.
     */
    fun authOAMessage(params: TreeMap<String, Any?>, callback: FYCallback<JSONObject?>?) {
        JPLine.getInstance().auth_token()
                .flatMap { token: String -> buildOaMessageParams(params, token) }
                .subscribe({ response: JSONObject? -> notifyOaMessageResult(callback!!, response!!) },
                        { e: Throwable -> notifyOaMessageError(callback!!, e) })
    }

    /**
     * Same token-then-post chain as authOAMessage, posting the caller's params to the user-message
     * path.
     */
    fun authUserMessage(params: TreeMap<String, Any?>, callback: FYCallback<JSONObject?>?) {
        JPLine.getInstance().auth_token()
                .flatMap { token: String -> buildUserMessageParams(params, token) }
                .subscribe({ response: JSONObject? -> notifyUserMessageResult(callback!!, response!!) },
                        { e: Throwable -> notifyUserMessageError(callback!!, e) })
    }

    /**
     * Same token-then-post chain; played is sent as a decimal string, so 1 becomes "1".
     */
    fun authFriends(played: Int, callback: FYCallback<JSONObject?>?) {
        JPLine.getInstance().auth_token()
                .flatMap { token: String -> buildFriendsParams(played, token) }
                .subscribe({ response: JSONObject? -> notifyFriendsResult(callback!!, response!!) },
                        { e: Throwable -> notifyFriendsError(callback!!, e) })
    }

    /**
     * Same token-then-post chain with no caller params, only the token and the current user's link
     * ids.
     */
    fun authOAStatus(callback: FYCallback<JSONObject?>?) {
        JPLine.getInstance().auth_token()
                .flatMap { token: String -> buildStatusParams(token) }
                .subscribe({ response: JSONObject? -> notifyOaStatusResult(callback!!, response!!) },
                        { e: Throwable -> notifyOaStatusError(callback!!, e) })
    }

    /**
     * Same chain as authOAStatus, posted to the follow path instead of the status path.
     */
    fun authOAFollow(callback: FYCallback<JSONObject?>?) {
        JPLine.getInstance().auth_token()
                .flatMap { token: String -> buildFollowParams(token) }
                .subscribe({ response: JSONObject? -> notifyOaFollowResult(callback!!, response!!) },
                        { e: Throwable -> notifyOaFollowError(callback!!, e) })
    }

    /**
     * The callback is stored before the cookie request, so it is in place when the web view
     * starts. If the cookie fetch fails, the callback gets the error JSON at once and no web view
     * opens.
     */
    fun showAuthOAFollow(params: JSONObject, callback: FYCallback<JSONObject?>) {
        oaFlowCallback = callback
        JPLine.getInstance().cookie.subscribe({ cookie: String -> openWebView(params, cookie) },
                { throwable: Throwable -> notifyCookieError(callback, throwable) })
    }

    /**
     * putOpt changes the caller's params object itself, adding the cookie. The whole object is
     * then passed to WebViewActivity as a JSON string in the "args" extra.
     */
    private fun openWebView(params: JSONObject, cookie: String) {
        params.putOpt("cookie", cookie)
        val intent = Intent()
        intent.putExtra("args", params.toString())
        intent.setClass(activity!!, WebViewActivity::class.java)
        activity!!.startActivity(intent)
    }

    /**
     * The error is converted to its JSON form so it travels through the same onResult as a
     * success.
     */
    private fun notifyOaFollowError(callback: FYCallback<JSONObject?>, e: Throwable) {
        callback.onResult((e as FoyoError).toJson())
    }

    /**
     * Uses the same error-to-JSON conversion as the other notify*Error helpers.
     */
    private fun notifyCookieError(callback: FYCallback<JSONObject?>, throwable: Throwable) {
        callback.onResult((throwable as FoyoError).toJson())
    }

    private fun notifyOaFollowResult(callback: FYCallback<JSONObject?>, result: JSONObject) {
        callback.onResult(result)
    }

    /**
     * optString and optInt give defaults when a key is missing: no link_auth_open_id sends "", and
     * no link_auth_id sends "0". For example, {"link_auth_id":7} gives auth_id "7" and
     * auth_open_id "".
     */
    private fun buildFollowParams(auth_token: String): ObservableSource<JSONObject> {
        val params_req_2 = TreeMap<String, String>()
        val auth_open_id_str = CurrentUserStore.SingletonHolder.getInstance().userJson.optString("link_auth_open_id", "")
        val auth_id_str = "" + CurrentUserStore.SingletonHolder.getInstance().userJson.optInt("link_auth_id", 0)
        params_req_2["auth_open_id"] = auth_open_id_str
        params_req_2["auth_id"] = auth_id_str
        params_req_2["auth_token"] = auth_token
        return SignedRequest.postSigned(ApiPaths.authOaFollowPath, ApiKeys.primaryKey, params_req_2)
    }

    private fun notifyOaStatusError(callback: FYCallback<JSONObject?>, e: Throwable) {
        callback.onResult((e as FoyoError).toJson())
    }

    private fun notifyOaStatusResult(callback: FYCallback<JSONObject?>, result: JSONObject) {
        callback.onResult(result)
    }

    /**
     * Builds the same three fields as buildFollowParams; only the path differs.
     */
    private fun buildStatusParams(auth_token: String): ObservableSource<JSONObject> {
        val params_req_2 = TreeMap<String, String>()
        val auth_open_id_str = CurrentUserStore.SingletonHolder.getInstance().userJson.optString("link_auth_open_id", "")
        val auth_id_str = "" + CurrentUserStore.SingletonHolder.getInstance().userJson.optInt("link_auth_id", 0)
        params_req_2["auth_open_id"] = auth_open_id_str
        params_req_2["auth_id"] = auth_id_str
        params_req_2["auth_token"] = auth_token
        return SignedRequest.postSigned(ApiPaths.authOaStatusPath, ApiKeys.primaryKey, params_req_2)
    }

    private fun notifyFriendsError(callback: FYCallback<JSONObject?>, e: Throwable) {
        callback.onResult((e as FoyoError).toJson())
    }

    private fun notifyFriendsResult(callback: FYCallback<JSONObject?>, result: JSONObject) {
        callback.onResult(result)
    }

    /**
     * Adds played on top of the same three link fields as buildFollowParams.
     */
    private fun buildFriendsParams(played: Int, auth_token: String): ObservableSource<JSONObject> {
        val params_req_2 = TreeMap<String, String>()
        val auth_open_id_str = CurrentUserStore.SingletonHolder.getInstance().userJson.optString("link_auth_open_id", "")
        val auth_id_str = "" + CurrentUserStore.SingletonHolder.getInstance().userJson.optInt("link_auth_id", 0)
        params_req_2["auth_open_id"] = auth_open_id_str
        params_req_2["auth_token"] = auth_token
        params_req_2["auth_id"] = auth_id_str
        params_req_2["played"] = played.toString()
        return SignedRequest.postSigned(ApiPaths.authFriendsPath, ApiKeys.primaryKey, params_req_2)
    }

    private fun notifyUserMessageError(callback: FYCallback<JSONObject?>, e: Throwable) {
        callback.onResult((e as FoyoError).toJson())
    }

    private fun notifyUserMessageResult(callback: FYCallback<JSONObject?>, result: JSONObject) {
        callback.onResult(result)
    }

    /**
     * The caller's params are copied first, so auth_token and the link ids overwrite any keys with
     * the same names. Because opt is used here, a missing link_auth_id becomes the string "null"
     * and a missing link_auth_open_id is stored as null.
     */
    private fun buildUserMessageParams(params: TreeMap<String, Any?>, auth_token: String): ObservableSource<JSONObject> {
        val params_req = TreeMap<String, Any?>()
        params_req.putAll(params)
        params_req["auth_token"] = auth_token
        val params_req_2 = TreeMap<String, Any?>()
        val auth_open_id_str = CurrentUserStore.SingletonHolder.getInstance().userJson.opt("link_auth_open_id")
        val auth_id_str = "" + CurrentUserStore.SingletonHolder.getInstance().userJson.opt("link_auth_id")
        params_req_2["auth_open_id"] = auth_open_id_str
        params_req_2["auth_id"] = auth_id_str
        params_req.putAll(params_req_2)
        return SignedRequest.postSigned(ApiPaths.authUserMessagePath, ApiKeys.primaryKey, params_req)
    }

    private fun notifyOaMessageError(callback: FYCallback<JSONObject?>, e: Throwable) {
        callback.onResult((e as FoyoError).toJson())
    }

    private fun notifyOaMessageResult(callback: FYCallback<JSONObject?>, result: JSONObject) {
        callback.onResult(result)
    }

    /**
     * Builds the same map as buildUserMessageParams, with the same key overrides and opt defaults,
     * but posts to the OA message path.
     */
    private fun buildOaMessageParams(params: TreeMap<String, Any?>, token: String): ObservableSource<JSONObject> {
        val params_req = TreeMap<String, Any?>()
        params_req.putAll(params)
        params_req["auth_token"] = token
        val params_req_2 = TreeMap<String, Any?>()
        val auth_open_id_str = CurrentUserStore.SingletonHolder.getInstance().userJson.opt("link_auth_open_id")
        val auth_id_str = "" + CurrentUserStore.SingletonHolder.getInstance().userJson.opt("link_auth_id")
        params_req_2["auth_open_id"] = auth_open_id_str
        params_req_2["auth_id"] = auth_id_str
        params_req.putAll(params_req_2)
        return SignedRequest.postSigned(ApiPaths.authOaMessagePath, ApiKeys.primaryKey, params_req)
    }

    /**
     * Only a success handler is subscribed, so the callback runs only when JPLine emits a login
     * state.
     */
    fun checkLineLogin(callback: FYCallback<Boolean>) {
        JPLine.getInstance().checkLineLogin()
                .subscribe { loggedIn: Boolean -> notifyLineLogin(callback, loggedIn) }
    }

    /**
     * Identical to checkLineLogin.
     */
    fun lineIsLink(callback: FYCallback<Boolean>) {
        checkLineLogin(callback)
    }


    /**
     * Forwards the boolean login state unchanged to the caller.
     */
    private fun notifyLineLogin(callback: FYCallback<Boolean>, loggedIn: Boolean) {
        callback.onResult(loggedIn)
    }

    /**
     * params must hold a list of ad unit id strings under "adIds", or the cast throws. The ids are
     * assigned before initialize runs.
     */
    fun setAdConfig(params: TreeMap<String, Any?>) {
        RewardedAdManager.adUnitIds = params["adIds"]  as List<String>
        RewardedAdManager.initialize()
    }

    /**
     * Delegates the load to RewardedAdManager, which reports through callback.
     */
    fun loadAd( callback: FYCallback<JSONObject?>) {
        RewardedAdManager.requestAd(callback)
    }

    /**
     * Passes the caller's params and callback straight to RewardedAdManager.showAd.
     */
    fun showAd(params: TreeMap<String, Any?>, callback: FYCallback<JSONObject?>) {
        RewardedAdManager.showAd(params, callback)
    }
    /**
     * Opens RewardedAdManager's ad inspector; no callback is involved.
     */
    fun showAdTest(){
        RewardedAdManager.openAdInspector()
    }

    /**
     * Passes the base64 image string and callback to the TwitterShare singleton.
     */
    fun share(base64Img: String, callback: FYCallback<JSONObject?>) {
        TwitterShare.SingletonHolder.instance.share(base64Img, callback)
    }

    /**
     * Reads the activated remote value of "is_churn". Before any fetch is activated, Firebase
     * returns its default of false.
     */
    val churnConfig: Boolean
        get() = FirebaseRemoteConfig.getInstance().getBoolean("is_churn")

    /**
     * Reads "is_spend" the same way as churnConfig, with false as the default.
     */
    val spendConfig: Boolean
        get() = FirebaseRemoteConfig.getInstance().getBoolean("is_spend")

    /**
     * Returns the same device id that the migration requests send as puid.
     */
    val deviceId: String?
        get() = DeviceInfo.getDeviceId()
}
