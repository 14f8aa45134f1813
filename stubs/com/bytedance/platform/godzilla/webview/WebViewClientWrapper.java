// Stand-in for the maker's system fix library: wraps a WebViewClient so a crashed renderer does not crash the app
// (the web view is taken off the screen and destroyed); other calls go to the wrapped client.
package com.bytedance.platform.godzilla.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewClientWrapper extends WebViewClient {
    private final WebViewClient client;

    WebViewClientWrapper(WebViewClient client) {
        this.client = client;
    }

    public static WebViewClient wrap(WebViewClient client) {
        return client == null || client instanceof WebViewClientWrapper ? client : new WebViewClientWrapper(client);
    }

    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) { return client.shouldOverrideUrlLoading(view, url); }

    @Override public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) { return client.shouldOverrideUrlLoading(view, request); }

    @Override public void onPageStarted(WebView view, String url, Bitmap favicon) { client.onPageStarted(view, url, favicon); }

    @Override public void onPageFinished(WebView view, String url) { client.onPageFinished(view, url); }

    @Override public void onLoadResource(WebView view, String url) { client.onLoadResource(view, url); }

    @Override public WebResourceResponse shouldInterceptRequest(WebView view, String url) { return client.shouldInterceptRequest(view, url); }

    @Override public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) { return client.shouldInterceptRequest(view, request); }

    @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) { client.onReceivedError(view, errorCode, description, failingUrl); }

    @Override public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) { client.onReceivedError(view, request, error); }

    @Override public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) { client.onReceivedHttpError(view, request, response); }

    @Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) { client.onReceivedSslError(view, handler, error); }

    @Override public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) { client.doUpdateVisitedHistory(view, url, isReload); }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        try {
            if (client.onRenderProcessGone(view, detail)) {
                return true;
            }
        } catch (RuntimeException ignored) {
            // the wrapped client did not handle it
        }
        return com.bytedance.platform.godzilla.c.c.a(view, detail);
    }
}
