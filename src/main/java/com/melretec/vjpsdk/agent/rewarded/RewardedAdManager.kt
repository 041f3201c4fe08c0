/*
 * Loads and shows Google Mobile Ads rewarded ads in the SDK's host activity, and reports each
 * stage through ApiClient.reportEvent. requestAd resets the ad-unit index and creates a fresh
 * AsyncSubject. loadAd then walks adUnitIds in order, moving to the next id only on a no-fill
 * error, and hands the caller either the loaded id or a FoyoError. showAd takes the stored ad,
 * attaches server-side verification data built from the config map and the current user, and
 * reports the outcome through a second AsyncSubject when the ad is dismissed or fails to show.
 * adUnitIds must be set before requestAd, and a load must succeed before showAd.
 */
package com.melretec.vjpsdk.agent.rewarded

import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.facebook.ads.AdSettings
import com.melretec.vjpsdk.FoyoJPSDK
import com.melretec.vjpsdk.agent.listener.FYCallback
import com.melretec.vjpsdk.agent.model.CurrentUserStore
import com.melretec.vjpsdk.agent.model.FoyoError
import com.melretec.vjpsdk.agent.network.ApiClient
import com.melretec.vjpsdk.agent.util.SdkConfig
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions
import io.reactivex.rxjava3.subjects.AsyncSubject
import org.json.JSONObject
import java.util.TreeMap

object RewardedAdManager {
    private var config: TreeMap<String, Any?>? = null
    private var rewardedAd: RewardedAd? = null
    /**
     * adUnitIds is an ordered fallback list, and adIndex is the position loadAd tries next.
     */
    var adUnitIds: List<String>? = null
    var adIndex = 0
    /**
     * Each requestAd call replaces this subject, so loadAd or reload before the first requestAd
     * fails on the uninitialized lateinit property.
     */
    lateinit var loadAdSubject: AsyncSubject<Any>
    lateinit var adSubject: AsyncSubject<Any>

    /**
     * Keeps the current adIndex and subject, so the fallback chain continues where it left off.
     */
    fun reload() {
        loadAd()
    }

    fun initialize() {
        // Setting the test device configuration before initialization makes requests from the
        // listed device receive test ads.
        val testDeviceIds = listOf("6719A0DCB1A17CA192A342C7886DBEF6")
        val configuration = RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
        MobileAds.setRequestConfiguration(configuration)

        // The !! throws if the host activity has not been set.
        val activity = FoyoJPSDK.instance.activity!!
        MobileAds.initialize(activity) {

        }

        // The Facebook Audience Network debug flag follows SdkConfig.debugEnabled.
        if (SdkConfig.debugEnabled) {
            AdSettings.setDebugBuild(true)
        } else {
            AdSettings.setDebugBuild(false)
        }
    }

    private fun loadAd() {
        val ids = adUnitIds
        if (ids == null) {
            loadAdSubject.onError(FoyoError("please first call setAdConfig method", 0))
            return
        }
        // With two ids, an adIndex of 2 exceeds size - 1 = 1, so every id has been tried and the
        // caller gets a code 0 error.
        if (adIndex > ids.size - 1) {
            loadAdSubject.onError(FoyoError("広告のロードに失敗しました", 0))
            return
        }
        val adUnitId = ids[adIndex]
        val eventExt = HashMap<String, String>()
        eventExt["ad_unit"] = adUnitId
        eventExt["ad_ext"] = ""
        // Reported before every attempt, including each fallback attempt.
        ApiClient.getInstance().reportEvent("506", eventExt)

        Log.d("SDK", "-->加载广告:${adUnitId}")
        val adRequest = AdRequest.Builder().build()
        val activity = FoyoJPSDK.instance.activity!!
        RewardedAd.load(activity,
            adUnitId,
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    rewardedAd = ad
                    // An AsyncSubject delivers its last value only on onComplete, so both calls
                    // are needed for requestAd's subscriber to receive the id.
                    loadAdSubject.onNext(adUnitId)
                    loadAdSubject.onComplete()
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    val errorExt = HashMap<String, String>()
                    errorExt["ad_unit"] = adUnitId
                    errorExt["ad_ext"] = ""
                    ApiClient.getInstance().reportEvent("505", errorExt)
                    Log.d("SDK", adError.toString())
                    // No fill: try the next ad unit id
                    if (adError.code == AdRequest.ERROR_CODE_NO_FILL) {
                        Log.d("SDK", "-->广告Id:${adUnitId}无填充")
                        adIndex++
                        reload()
                        return
                    }
                    // Any error other than no-fill ends the chain, and the code is offset by 1000,
                    // so a load error with code 2 becomes 1002.
                    loadAdSubject.onError(FoyoError(adError.message, adError.code + 1000))
                }
            })
    }

    fun requestAd(callback: FYCallback<JSONObject?>) {
        adIndex = 0
        // A new subject is needed for each request because a terminated AsyncSubject cannot emit
        // again.
        loadAdSubject = AsyncSubject.create()
        loadAdSubject.subscribe( {
            // The data field carries the ad unit id that loaded.
            callback.onResult(JSONObject("{\"code\":1,\"message\":\"load ad success\",\"data\":\"$it\"}"))
        }) {
            // The cast assumes every error sent to this subject is a FoyoError.
            callback.onResult((it as FoyoError).toJson())
        }
        loadAd()
    }

    fun showAd(config: TreeMap<String, Any?>, callback: FYCallback<JSONObject?>) {
        val ad = rewardedAd
        if (ad == null) {
            callback.onResult(JSONObject("{\"code\":0,\"message\":\"まず広告をロードしてください\",\"data\":\"\"}"))
            return
        }
        // A loaded ad can be shown once; the next show needs a new requestAd.
        rewardedAd = null
        this.config = config
        adSubject = AsyncSubject.create()
        adSubject.subscribe( {
            if (it is JSONObject) {
                callback.onResult(it)
            } else {
                callback.onResult(JSONObject("{\"code\":1,\"message\":\"success\",\"data\":\"\"}"))
            }
        }) {
            callback.onResult((it as FoyoError).toJson())
        }

        // The reward callback in show sets this flag, and onAdDismissedFullScreenContent reads it
        // to choose code 1 or code 0.
        var isRewardedUser = false
        // Copying the config leaves the caller's map unchanged, and because it is a TreeMap the
        // keys serialize in sorted order.
        val map = TreeMap<String, Any?>(config)
        map["userid"] = CurrentUserStore.getUserId()
        map["platform"] = "android"
        map["gid"] = SdkConfig.gameId
        val customData = GsonUtils.toJson(map)
        Log.d("SDK", customData)
        val ssvOptions = ServerSideVerificationOptions.Builder()
            .setUserId(CurrentUserStore.getUserId())
            .setCustomData(customData)
            .build()
        // The user id and the JSON custom data travel with the ad's server-side verification
        // callback.
        ad.setServerSideVerificationOptions(ssvOptions)

        ad.fullScreenContentCallback = object: FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                val infoExt = HashMap<String, String>()
                infoExt["ad_unit"] = ad.adUnitId
                infoExt["ad_ext"] = ""
                ApiClient.getInstance().reportEvent("503", infoExt)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                val errorExt = HashMap<String, String>()
                errorExt["ad_unit"] = ad.adUnitId
                errorExt["ad_ext"] = ""
                ApiClient.getInstance().reportEvent("505", errorExt)

                // After onError the subject has already terminated, so the following onComplete
                // has no effect.
                adSubject.onError(FoyoError(adError.message, adError.code + 1000))
                adSubject.onComplete()
            }

            override fun onAdImpression() {

            }

            override fun onAdDismissedFullScreenContent() {
                // Code 1 is returned only if the reward callback fired before the ad was
                // dismissed.
                val status = if (isRewardedUser) "SUCCESS" else "報酬獲得条件に達しませんでした"
                val obj = JSONObject("{\"code\":" + (if (isRewardedUser) 1 else 0) + ",\"message\":" + status + ",\"data\":\"\"}")
                adSubject.onNext(obj)
                adSubject.onComplete()
            }

            override fun onAdClicked() {
            }

        }

        val activity = FoyoJPSDK.instance.activity!!
        // The reward listener runs when the user earns the reward, and the dismissal result
        // depends on it running before onAdDismissedFullScreenContent.
        ad.show(activity) {
            isRewardedUser = true
            val rewardInfo = HashMap<String, String>()
            rewardInfo["ad_unit"] = ad.adUnitId
            rewardInfo["ad_ext"] = ""
            ApiClient.getInstance().reportEvent("504", rewardInfo)
        }
    }

    /**
     * Opens the Mobile Ads inspector on the current activity, and its completion callback is
     * ignored.
     */
    fun openAdInspector() {
        MobileAds.openAdInspector(FoyoJPSDK.instance.activity) {

        }
    }
}
