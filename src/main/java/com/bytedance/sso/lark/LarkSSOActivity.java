package com.bytedance.sso.lark;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.platform.godzilla.webview.WebViewFixHelper;

import java.net.URLEncoder;

import world.social.group.video.share.R;

public class LarkSSOActivity extends AppCompatActivity {

    private static final String SSO_LOGIN_URL = "https://sso.corp.example/cas/login";

    public WebView webView;

    public SsoService ssoService;
    /**
     * Written in shouldInterceptRequest, which WebView calls off the UI thread, and read on the UI
     * thread by the button handler, hence volatile. It stays empty until a matching request is
     * seen, and each later match overwrites it.
     */
    public volatile String larkUrl;
    public SsoConfig ssoConfig;

    /**
     * Only steps back through the WebView history and never calls super, so the back key does not
     * close the activity from here.
     */
    @Override
    public void onBackPressed() {
        try {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Both values come from the SsoProvider singleton at construction. Only the service is checked
     * for null later, in onCreate.
     */
    public LarkSSOActivity() {
        larkUrl = "";
        ssoService = SsoProvider.getInstance().getService();
        ssoConfig = SsoProvider.getInstance().getConfig();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai);
        // With no service there is nothing to report the login to, so the activity closes before
        // the WebView is touched.
        if (ssoService == null) {
            finish();
            return;
        }
        initWebView();
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.lark_sso_webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUserAgentString("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/60.0.3112.32 Safari/537.36 SSOMobileTest");
        // The client is wrapped by WebViewFixHelper before it is installed, and renderer crashes
        // are also routed to that helper further down.
        WebViewClient ssoWebViewClient = WebViewFixHelper.wrapClient(new SsoWebViewClient());
        webView.setWebViewClient(ssoWebViewClient);
        webView.setWebChromeClient(new SsoChromeClient());
        // Remote debugging of WebView contents is enabled only when the config is in debug mode
        // and only on KITKAT or later, where the method exists.
        if (ssoConfig.isDebug()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // No download is handled here; every download request is forwarded to the service.
                ssoService.onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength);
            }
        });
        // A failure to load the login page is only printed, and the activity stays open.
        try {
            WebViewUrlLoader.loadUrl(webView, SSO_LOGIN_URL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.lark_sso_go_lark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until the web client has captured a link, the button only shows a long toast.
                if (TextUtils.isEmpty(larkUrl)) {
                    Toast.makeText(LarkSSOActivity.this, R.string.af7, Toast.LENGTH_LONG).show();
                } else {
                    openLark(larkUrl);
                }
            }
        });

        findViewById(R.id.lark_sso_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(LarkSSOActivity.this).setTitle(R.string.af6).setMessage(R.string.af5)
                        .setPositiveButton(R.string.af4, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setCancelable(true).create().show();
            }
        });
    }

    private void openLark(String url) {
        // If the target package is not installed, a short toast is shown and no intent is sent.
        if (!isPackageInstalled(this, "com.ss.android.lark")) {

            Toast.makeText(this, R.string.af8, Toast.LENGTH_SHORT).show();
            return;
        }
        // When the schema is non-empty and schema callback is on, "&schema=<schema>" is
        // URL-encoded before being appended, so it travels inside the link's url parameter. For
        // example, schema "abc" appends "%26schema%3Dabc".
        if (!TextUtils.isEmpty(ssoConfig.getSchema()) && ssoConfig.useSchemaCallback())
            url += URLEncoder.encode("&schema=" + ssoConfig.getSchema());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra("internal", true);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Any failure to start the activity, such as no app handling the URI, is silently
        // swallowed.
        try {
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Accepts only https URLs whose host matches the login URL's host, ignoring case; path and
     * port are not compared. The console handler relies on this so that markers count only while
     * the login host is showing.
     */
    private static boolean isSsoPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri login = Uri.parse(SSO_LOGIN_URL);
        return "https".equalsIgnoreCase(page.getScheme())
                && page.getHost() != null
                && page.getHost().equalsIgnoreCase(login.getHost());
    }

    /**
     * A missing package makes getPackageInfo throw; the exception is printed and the result
     * becomes false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * 从 JS 的 console log 中获取 SSO 登录成功的用户
     */
    public class SsoChromeClient extends WebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            String msg = consoleMessage.message();
            // The message must contain the marker, and the WebView must currently be on the SSO
            // host.
            if (msg != null && msg.contains("bytedance://sso user:")
                    && webView != null && isSsoPage(webView.getUrl())) {
                int index = msg.lastIndexOf(":");
                String user = consoleMessage.message().substring(index + 2, msg.length());
                ssoService.log("CorpSSO", "SSO Success with user " + user);
                ssoService.saveUser(user);
                ssoService.log("CorpSSO", "saveSSOTimestamp");
                // With schema callback on, the timestamp is saved, success is reported and the
                // activity closes itself. Otherwise the service receives the user and this
                // activity and decides what happens next.
                if (ssoConfig.useSchemaCallback()) {
                    ssoService.saveSsoTimestamp(System.currentTimeMillis());
                    ssoService.onSsoSuccess();
                    LarkSSOActivity.this.finish();
                } else {
                    ssoService.onSsoUser(user, LarkSSOActivity.this);
                }
            }
            return super.onConsoleMessage(consoleMessage);
        }
    }

    /**
     * 拦截跳转 Lark 的链接
     */
    public class SsoWebViewClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (url.contains("dingtalk")) {
                String webUrl = url.replace("check", "validate");
                larkUrl = "lark://client/web?url=" + webUrl;
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true consumes the navigation, so the WebView never tries to load the
            // custom scheme and the link is handed to openLark instead.
            if (url.startsWith("lark://")) {
                ssoService.log("CorpSSO", "receive Lark url, try go Lark now");
                openLark(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * The renderer crash is handled by the helper; its return value tells the system whether
         * the app has dealt with the crash.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            return WebViewFixHelper.handleRenderProcessGone(view, detail);
        }
    }

}
