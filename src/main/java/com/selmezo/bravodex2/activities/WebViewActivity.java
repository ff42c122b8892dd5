/*
 * Shows one web page in a WebView and asks the user what to do when the page's SSL certificate
 * fails. onCreate reads the address from the launching intent's "webview.target.url" extra,
 * installs a WebViewClient and loads the page; nothing is loaded if the extra is missing or empty
 * or the layout has no wv_container view. On an SSL error the client builds a two-button dialog
 * whose texts come from getLabel, which prefers the language pack reached through labelHelper and
 * falls back to the bundled string resources. onDestroy detaches and destroys the WebView.
 */
package com.selmezo.bravodex2.activities;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selmezo.bravodex2.BravoDexApplication;
import com.selmezo.bravodex2.R;

import app.db.manager.LanguagePackDbManager;
import app.util.ValidUtil;
import d.f.a.util.DialogFactory;

public class WebViewActivity extends Activity {

    /**
     * Every log call in this class is guarded by Log.isLoggable, so nothing is written unless this
     * tag's level is enabled.
     */
    private static final String TAG = "WebViewActivity";
    /**
     * target url for web view activity to open
     */
    public String targetUrl;

    /**
     * Assigned in onCreate from the layout; it stays null if the layout lacks wv_container, and
     * onDestroy checks for that.
     */
    public WebView webView;
    /**
     * Created in onCreate before the client is installed, so the SSL callback below finds it set
     * when it calls getLabel.
     */
    public LanguagePackDbManager labelHelper;

    /**
     * Returns null, after a warning, when the running Application is another subclass or
     * getApplication throws, so every caller has to handle null.
     */
    public BravoDexApplication getBravoDexApplication() {
        try {
            Application application = getApplication();
            if (application instanceof BravoDexApplication) {
                return (BravoDexApplication) application;
            }
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, e.getMessage(), e);
            }
        }

        if (Log.isLoggable(TAG, Log.WARN)) {
            Log.w(TAG, "this application is not bravoDexApplication!");
        }

        return null;
    }

    /**
     * Without a BravoDexApplication the default is returned unchanged. For example,
     * getLabel("global.label.okay", getString(R.string.global_label_okay)) then yields the bundled
     * okay text.
     */
    public String getLabel(final String keyCode, final String defaultLabel) {
        BravoDexApplication bravoDexApplication = getBravoDexApplication();
        return bravoDexApplication != null ? bravoDexApplication.getLabelOrDefault(labelHelper, keyCode, defaultLabel) : defaultLabel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById below, or the WebView lookup returns null.
        setContentView(R.layout.activity_web_view);

        labelHelper = new LanguagePackDbManager(this);

        // A missing extra leaves targetUrl null, which the isEmpty check below treats as nothing
        // to load.
        Intent intent = getIntent();
        if (intent != null) {
            targetUrl = intent.getStringExtra("webview.target.url");
        }

        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "WebView Loading URL=[" + targetUrl + "]");
        }

        webView = (WebView) findViewById(R.id.wv_container);

        if (!ValidUtil.isEmpty(targetUrl)) {
            if (webView != null) {
                // The client is set before loadUrl, so an SSL error on the very first request
                // already reaches this handler.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        try {
                            // Each text is looked up by key with the bundled string as fallback;
                            // message starts as the generic error text and is replaced below for
                            // known causes.
                            String title = getLabel("global.label.ssl_error_title", getString(R.string.global_label_ssl_error_title));
                            String message = getLabel("global.label.ssl_error.generic", getString(R.string.global_label_ssl_error_generic));
                            String positiveButtonText = getLabel("global.label.okay", getString(R.string.global_label_okay));
                            String negativeButtonText = getLabel("global.label.cancel", getString(R.string.global_label_cancel));

                            // Only these four primary error codes get a specific message; any
                            // other code keeps the generic text.
                            switch (error.getPrimaryError()) {
                                case SslError.SSL_UNTRUSTED:
                                    message = getLabel("global.label.ssl_error.ssl_untrusted", getString(R.string.global_label_ssl_error_ssl_untrusted));
                                    break;
                                case SslError.SSL_EXPIRED:
                                    message = getLabel("global.label.ssl_error.ssl_expired", getString(R.string.global_label_ssl_error_ssl_expired));
                                    break;
                                case SslError.SSL_IDMISMATCH:
                                    message = getLabel("global.label.ssl_error.ssl_id_mismatch", getString(R.string.global_label_ssl_error_ssl_id_mismatch));
                                    break;
                                case SslError.SSL_INVALID:
                                {
                                    message = getLabel("global.label.ssl_error.ssl_invalid", getString(R.string.global_label_ssl_error_ssl_invalid));
                                }
                                break;
                            }

                            String extraMessage = getLabel("global.label.ssl_error_do_u_want_to_continue", getString(R.string.global_label_ssl_error_do_u_want_to_continue));
                            // The continue question is appended on its own line after the
                            // error-specific text.
                            message += "\n" + extraMessage;

                            // The positive button lets the WebView continue loading despite the
                            // certificate error; the negative button cancels the load and also
                            // finishes this activity.
                            Dialog dialog = DialogFactory.createTwoButtonDialog(WebViewActivity.this, title, message, positiveButtonText, negativeButtonText,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            handler.proceed();
                                            dialog.dismiss();
                                        }
                                    },
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            handler.cancel();
                                            dialog.dismiss();
                                            finish();
                                        }
                                    });

                            // A tap outside the dialog cannot dismiss it without answering the
                            // SslErrorHandler.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();

                        } catch (Exception e) {
                            if (Log.isLoggable(TAG, Log.ERROR)) {
                                Log.e(TAG, e.getMessage(), e);
                            }
                            // If building or showing the dialog throws, the load is cancelled
                            // instead of being left waiting for a decision.
                            handler.cancel();
                        }
                    }
                });
                webView.loadUrl(targetUrl);
            }
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (webView != null) {
                // The WebView is removed from its parent before removeAllViews and destroy.
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
                webView.removeAllViews();
                webView.destroy();
            }
        } catch (Exception e) {
            // Only the WebView reference is logged here, not the exception.
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "webView=[" + webView + "]");
            }
        }
        // The superclass call comes after the WebView cleanup and runs even when that cleanup
        // throws.
        super.onDestroy();
    }
}
