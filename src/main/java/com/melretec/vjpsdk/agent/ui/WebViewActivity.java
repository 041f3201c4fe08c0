/*
 * Shows a single web page inside a DWebView and reports back to FoyoJPSDK when the user leaves.
 * onCreate reads a JSON string from the "args" intent extra and picks a host from the phase
 * metadata. It fills the location, language and id into a URL template, replaces all cookies with
 * one "lgac" cookie on that host, and then loads the URL with JavaScript enabled. The close button
 * and the back key share one exit path: the activity finishes, then authOAStatus runs with the
 * SDK's oaFlowCallback.
 */
package com.melretec.vjpsdk.agent.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.MetaDataUtils;
import com.melretec.vjpsdk.FoyoJPSDK;
import com.melretec.vjpsdk.R;
import com.melretec.vjpsdk.agent.util.JPLogUtil;
import com.melretec.vjpsdk.agent.util.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class WebViewActivity extends Activity{
    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Every navigation is loaded in this same view, so links stay inside the activity
            // rather than opening another app; returning true keeps the view from loading it again.
            webView.loadUrl(url);
            return true;
        }
        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            // Returns the default result, so each request is fetched by the WebView as usual.
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }
    };
    /**
     * Title and icon events are ignored, and the JavaScript dialog hooks return false, which
     * leaves alert, confirm and prompt to the WebView's default handling.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public final void onReceivedTitle(WebView webView, String title) {
        }

        @Override
        public final void onReceivedIcon(WebView webView, Bitmap bitmap) {
        }

        @Override
        public final boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
            return false;
        }

        @Override
        public final boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
            return false;
        }

        @Override
        public final boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
            return false;
        }

        @Override
        public final void onShowCustomView(View view, CustomViewCallback customViewCallback) {
            JPLogUtil.d("onShowCustomView");
        }

        @Override
        public final void onHideCustomView() {
        }

        @Override
        public final Bitmap getDefaultVideoPoster() {
            return super.getDefaultVideoPoster();
        }

        @Override
        public final View getVideoLoadingProgressView() {
            return super.getVideoLoadingProgressView();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_web_view);
        // A missing extra or malformed JSON leaves json empty, so every optString below falls back
        // to "" and the URL gets empty segments.
        String oaFlowArgs = getIntent().getStringExtra("args");
        JSONObject json = new JSONObject();
        try {
            if (oaFlowArgs != null) {
                json = new JSONObject(oaFlowArgs);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String gameLocation = json.optString("location", "");
        String gameLanguage = json.optString("language", "");
        String oaId = json.optString("oaId", "");
        String gameLgac = json.optString("cookie", "");

        // WebView
        String area;
        String link;
        // createInstance must come before CookieSyncManager.getInstance(), which the pre-Lollipop
        // branch below calls; the SDK's activity serves as the context.
        CookieSyncManager.createInstance(FoyoJPSDK.getInstance().getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Both session and persistent cookies are dropped so the page sees only the lgac cookie
        // set below.
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        MetaDataUtils.getMetaDataInApp("jp.line.sdk.AppId");
        String phase = MetaDataUtils.getMetaDataInApp("com.linecorp.trident.sdk.Phase");
        // Only "StagingPhase" and "ReleasePhase" are matched; any other phase value gives
        // "sandbox".
        if(phase.equals("StagingPhase")) {
            area = "staging";
        } else {
            area = "sandbox";
        }
        if(phase.equals("ReleasePhase")) {
            area = "release";
        }
        // Example: location "JP", language "ja" and oaId "42" give
        // {domain}/oa/v1.0/view/location/JP/language/ja/os/android?id=42; values are inserted as
        // given, without URL encoding.
        link = "{domain}/oa/v1.0/view/location/{location}/language/{language}/os/android?id={oaId}";
        link = link.replace("{domain}",
                "https://tricommon-" +
                        area + "-pfoasimpleadditionui-8080.gcld-line.com")
                .replace("{location}", gameLocation)
                .replace("{language}", gameLanguage);
        link = link.replace("{oaId}", oaId);

        // The cookie goes on the same host as the link, so it is sent with the page request.
        cookieManager.setCookie("https://tricommon-" +
                area + "-pfoasimpleadditionui-8080.gcld-line.com", "lgac=" + gameLgac);
        // Before Lollipop the sync manager writes the cookies out; later versions use
        // CookieManager.flush instead.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        }
        else
        {
            cookieManager.flush();
        }
        // This is a static setting: remote debugging is on for every WebView in the process only
        // while SdkConfig.debugEnabled is true.
        DWebView.setWebContentsDebuggingEnabled(SdkConfig.debugEnabled);
        DWebView webView = findViewById(R.id.webview);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.getSettings().setJavaScriptEnabled(true);

        // A transparent background plus zero alpha lets the activity's own layout show through
        // until the page draws.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getBackground().setAlpha(0);

        webView.loadUrl(link);

        findViewById(R.id.close).setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; the status call then runs for both the back key and
        // the close button, which routes here.
        super.onBackPressed();
        FoyoJPSDK.getInstance().authOAStatus(FoyoJPSDK.getInstance().oaFlowCallback);
    }
}
