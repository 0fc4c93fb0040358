/*
 * Shows a URL in an in-app WebView and watches its navigation for an OAuth callback on the
 * iscopes.com host. The launching intent supplies the start URL under "uri" and a "twitter_caller"
 * value that is passed on unchanged. When the callback arrives, the token and verifier are copied
 * from its query into static fields of TwitterOAUTH, that activity is started, and this one
 * finishes. One progress dialog, held in a field, is shown while pages load and dismissed on
 * errors, near-complete progress or destroy.
 */
package com.beldatix.iscopes.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import com.beldatix.iscopes.R;
import com.beldatix.iscopes.appsupport.TwitterOAUTH;
import com.beldatix.iscopes.common.Utility;

public class CustomWebView extends AppCompatActivity {
    private WebView webView;
    private ProgressDialog dialog;
    private String source;
    /**
     * Set once a page title matches the twitter_redirecting string and never reset, so from then
     * on page starts no longer reopen the dialog.
     */
    private boolean isRedirecting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_web_view);

        // The activity must be started with extras, or getExtras() returns null and this line
        // throws.
        String url = getIntent().getExtras().getString("uri");
        // source is used only as the extra forwarded to TwitterOAUTH when the OAuth callback is
        // caught.
        source = Utility.getString(getIntent().getExtras(), "twitter_caller", "notfound");


        webView = findViewById(R.id.cus_webview);
        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.alert_loading_please_wait));
        // Shown at once, so a loading message appears before the first page-start callback.
        dialog.show();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webView.getSettings().setSupportMultipleWindows(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Caching is off and the cache and history are cleared, so pages are fetched again rather
        // than served from earlier sessions.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.setWebChromeClient(new MyWebChromeClient());
        webView.clearCache(true);
        webView.clearHistory();
        webView.loadUrl(url);
        webView.setWebViewClient(new MyWebViewClient());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        webView.stopLoading();
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!isRedirecting) {
                super.onPageFinished(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (!isRedirecting) {
                // Opens a new, cancelable dialog only when none is showing, so a chain of
                // redirects does not stack dialogs.
                if (!dialog.isShowing()) {
                    dialog = ProgressDialog.show(CustomWebView.this, "", getString(R.string.loading_please_wait), true, true);
                }
                super.onPageStarted(view, url, favicon);
            }
            // Any URL containing iscopes.com goes through the override logic here as well, so the
            // callback is caught even when the WebView starts the load without asking.
            if (url.contains("iscopes.com")) {
                this.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view,url);
            if (isOAuthCallback(url)) {
                webView.stopLoading();
                String[] cVal = url.substring(url.indexOf("oauth_token=")).split("&");
                try {
                    TwitterOAUTH.oauth_token = cVal[0].replace("oauth_token=", "");
                    TwitterOAUTH.oauth_verify = cVal[1].replace("oauth_verifier=", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(CustomWebView.this, TwitterOAUTH.class);
                intent.putExtra("twitter_caller", source);
                startActivity(intent);
                CustomWebView.this.finish();
            } else if (url.startsWith("https://market.android.com") ||
                        url.startsWith("https://twitter.com/signup?context=oauth&oauth_token") ||
                        url.contains("https://twitter.com/signup?context=webintent") ||
                        url.contains("https://api.twitter.com/account/resend_password") ||
                        url.contains("https://twitter.com/account/resend_password") ||
                        url.contains("https://twitter.com/settings/applications") ||
                        url.contains("https://twitter.com/tos") ||
                        url.contains("https://twitter.com/privacy")||
                        url.contains("https://twitter.com/signup?context=webintent") ||
                        url.contains("https://api.twitter.com/intent/session?return_to=%2Foauth%2Fauthorize") ||
                        url.contains("https://twitter.com/home") ||
                        url.contains("http://www.beldatix.com/") ||
                        url.contains("http://iscopes.com/1?denied")){

                webView.stopLoading();
                // The denied callback closes this screen. Every other listed URL opens outside the
                // app through ACTION_VIEW, and this page stays open.
                if (!url.contains("http://iscopes.com/1?denied")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    CustomWebView.this.finish();
                }
            } else {
                // Any other URL is loaded inside this same WebView.
                view.loadUrl(url);
            }
            return true;
        }

        private boolean isOAuthCallback(String url) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String query = uri.getEncodedQuery();
            if (scheme == null || host == null || query == null) {
                return false;
            }
            scheme = scheme.toLowerCase(Locale.US);
            host = host.toLowerCase(Locale.US);
            return (scheme.equals("http") || scheme.equals("https"))
                    && (host.equals("iscopes.com") || host.endsWith(".iscopes.com"))
                    && "/1".equals(uri.getPath())
                    && query.startsWith("oauth_token");
        }
    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
        {
            // Confirms each alert at once without showing it, so page scripts never wait on a
            // dialog.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            // Dismisses at 90 rather than 100, so the dialog goes away once the page is mostly
            // loaded.
            if (progress >= 90 && dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (title.equalsIgnoreCase(getString(R.string.twitter_redirecting))) {
               isRedirecting = true;
            }
        }
    }
}
