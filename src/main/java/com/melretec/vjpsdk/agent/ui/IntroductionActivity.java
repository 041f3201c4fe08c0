/*
 * Full-screen, title-less activity that shows a guide page in a DWebView. The page URL is
 * guidesdk_url from GlobalConfig, with the current language code appended as the lang query
 * parameter. A JsBridge created with this activity is exposed to the page's JavaScript. The
 * WebViewClient keeps every navigation inside this view, and the WebChromeClient leaves JavaScript
 * dialogs to the WebView's defaults.
 */
package com.melretec.vjpsdk.agent.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melretec.vjpsdk.R;
import com.melretec.vjpsdk.agent.web.JsBridge;
import com.melretec.vjpsdk.agent.manager.GlobalConfig;
import com.melretec.vjpsdk.agent.util.JPLogUtil;
import com.melretec.vjpsdk.agent.util.LocaleUtil;

import wendu.dsbridge.DWebView;

public class IntroductionActivity extends Activity {
    JsBridge jsBridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because the framework rejects it
        // once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_introduction);
        DWebView.setWebContentsDebuggingEnabled(true);

        DWebView dWebView = findViewById(R.id.webview);
        jsBridge = new JsBridge(this);
        // The bridge is registered with a null namespace, before loadUrl is called.
        dWebView.addJavascriptObject(jsBridge, null);
        dWebView.setWebViewClient(webViewClient);
        //web interface
        dWebView.setWebChromeClient(webChromeClient);
        dWebView.getSettings().setJavaScriptEnabled(true);
        // A transparent color plus zero background alpha let the activity layout show through
        // wherever the page draws nothing.
        dWebView.setBackgroundColor(Color.TRANSPARENT);
        dWebView.getBackground().setAlpha(0);

        String url = "";
        // With no globalBean, the base stays "" and only the query is loaded. With a guidesdk_url
        // of "X" and a language code of "ja", the loaded URL is "X?lang=ja".
        if (null != GlobalConfig.getInstance().globalBean) {
            url = GlobalConfig.getInstance().globalBean.guidesdk_url;
        }

        url = url + "?lang=" + LocaleUtil.getLanguageCode();
        dWebView.loadUrl(url);
    }

    private final WebViewClient webViewClient = new WebViewClient() {

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each link is loaded into this same view, and then the default result (false for a
            // plain WebViewClient) is returned.
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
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

        @Override
        public final void onShowCustomView(View view, CustomViewCallback callback) {
            // Fullscreen requests from page video are only logged; no custom view is shown, and
            // callback is not called here.
            JPLogUtil.d("onShowCustomView");
        }

        @Override
        public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Returning false for alert, confirm and prompt lets the WebView apply its default
            // dialog handling.
            return false;
        }

        @Override
        public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return false;
        }

        @Override
        public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return false;
        }

        @Override
        public final void onReceivedIcon(WebView view, Bitmap icon) {
        }

        @Override
        public final void onReceivedTitle(WebView view, String title) {
        }
    };
}
