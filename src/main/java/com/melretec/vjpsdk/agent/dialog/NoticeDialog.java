/*
 * Shows an HTML notice in a centered, undimmed, translucent dialog that holds a WebView, a title,
 * a close button and a spinning loading icon. Callers set the public html, title and closable
 * fields and then call show(). onCreate inflates the layout, sizes the window from the screen and
 * wires up the WebView clients. Each call to show() fills the views and loads the HTML again. The
 * WebViewClient starts the loading icon's rotation when a page starts and hides the icon when the
 * page finishes. The back key is swallowed, so the dialog closes only through the close button or
 * a touch outside it.
 */
package com.melretec.vjpsdk.agent.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.melretec.vjpsdk.R;
import com.melretec.vjpsdk.agent.util.JPLogUtil;

public final class NoticeDialog extends Dialog {

    /**
     * Read on every show(), so a change made between calls appears the next time the dialog opens.
     */
    public String html = "";
    public String title = "";
    /**
     * When false, the close icon is made INVISIBLE, so it keeps its space in the layout; a touch
     * outside still cancels the dialog.
     */
    public boolean closable = true;
    private Context context;
    private WebView webView;
    private ImageView loadingView;
    private ImageView closeView;
    private TextView titleView;

    public NoticeDialog(Context ctx) {
        // Theme_Translucent gives a see-through window, which onCreate then shrinks and centers.
        super(ctx, android.R.style.Theme_Translucent);
        this.context = ctx;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        View view = LayoutInflater.from(this.context).inflate(R.layout.fyjp_view_web, null);
        setContentView(view);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        // Portrait screens get 80% of the width and 60% of the height, and landscape screens get
        // 50% and 80%. For example, 1080x1920 gives 864x1152 and 1920x1080 gives 960x864;
        // multiplying before dividing keeps integer precision.
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        if (h > w) {
            lp.width = w * 8 / 10;
            lp.height = h * 6 / 10;
        } else {
            lp.width = w * 1 / 2;
            lp.height = h * 4 / 5;
        }

        lp.gravity= Gravity.CENTER;
        lp.alpha = 1.0f;
        // A dim amount of zero leaves the content behind the dialog fully visible around the
        // notice.
        lp.dimAmount = 0f;
        getWindow().setAttributes(lp);

        this.webView = findViewById(R.id.webview);
        this.loadingView = findViewById(R.id.iv_loading);
        this.closeView = findViewById(R.id.iv_close);
        this.titleView = findViewById(R.id.tv_title);

        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage let the notice HTML run scripts and use web storage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        webView.setWebChromeClient(this.chromeClient);
        webView.setWebViewClient(this.webViewClient);

        webView.setBackgroundColor(Color.TRANSPARENT);

        this.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show() {
        // super.show() must come first, because onCreate runs on the first show and the view
        // fields stay null until then.
        super.show();
        this.titleView.setText(title);
        // Reloading on every show resets the page, and onPageStarted restarts the loading spinner.
        this.webView.loadDataWithBaseURL(null, this.html, "text/html", "utf-8", null);
        if (this.closable) {
            this.closeView.setVisibility(View.VISIBLE);
        } else {
            this.closeView.setVisibility(View.INVISIBLE);
        }

        setCanceledOnTouchOutside(true);

        JPLogUtil.d("dialog notice tip show");
    }

    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning true consumes BACK, so the back key cannot dismiss the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) return true;
        return super.onKeyDown(keyCode, event);
    }

    public void dismiss() {
        super.dismiss();
    }

    /**
     * Only onPageStarted, onPageFinished and shouldOverrideUrlLoading change behavior; the other
     * overrides defer to WebViewClient's defaults.
     */
    private final WebViewClient webViewClient = new WebViewClient() {
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            loadingView.setVisibility(View.VISIBLE);
            // The rotation is loaded fresh on each page start and cleared in onPageFinished.
            Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.fyjp_rotate_animation);
            loadingView.startAnimation(operatingAnim);
        }

        public void onPageFinished(WebView view, String url) {
            loadingView.setVisibility(View.GONE);
            loadingView.clearAnimation();
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Links open inside this same WebView rather than in another app, and returning true
            // tells WebView the load is handled here.
            webView.loadUrl(url);
            return true;
        }

        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }
    };

    /**
     * The empty custom-view callbacks mean full-screen video requests from the page are ignored;
     * the JS dialog hooks return false so that WebView applies its default handling.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        public void onShowCustomView(View view, CustomViewCallback callback) {
        }

        public void onHideCustomView() {
        }

        public Bitmap getDefaultVideoPoster() {
            return super.getDefaultVideoPoster();
        }

        public View getVideoLoadingProgressView() {
            return super.getVideoLoadingProgressView();
        }

        public void onReceivedTitle(WebView view, String title) {
        }

        public void onReceivedIcon(WebView view, Bitmap icon) {
        }

        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return false;
        }

        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return false;
        }

        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return false;
        }
    };

}
