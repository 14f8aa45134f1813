/*
 * Marks WebViews as precreated through a view tag and tears them down. Teardown swaps the base
 * context of a MutableContextWrapper before the blank page load and destroy.
 */
package com.bytedance.webx.precreate;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.webkit.WebView;

import world.social.group.video.share.R;

public class WebViewPrecreateHelper {
    public static boolean isPrecreated(WebView webView) {
        if (webView == null) {
            return false;
        }
        // Any tag that is not a Boolean, including one never set, reads as false.
        Object isPreCreate = webView.getTag(R.id.webx_precreate_is_precreate);
        if (isPreCreate instanceof Boolean) {
            return (boolean) isPreCreate;
        } else {
            return false;
        }
    }

    public static void setPrecreated(WebView webView, boolean isPrecreated) {
        if (webView == null) {
            return;
        }
        webView.setTag(R.id.webx_precreate_is_precreate, isPrecreated);
    }

    public static void destroyWebView(WebView webView, Context context) {
        if (webView != null) {
            webView.stopLoading();
            // Rebinding comes before the about:blank load and destroy, so both run with the given
            // context as the wrapper's base.
            rebindContext(webView, context);
            webView.loadUrl("about:blank");
            webView.destroy();
        }
    }

    /**
     * Swaps the base context of the WebView's MutableContextWrapper for the given context.
     */
    public static void rebindContext(WebView webView, Context context) {
        // A null context changes nothing, and a WebView whose context is not a
        // MutableContextWrapper is also left as it is.
        if (webView == null || context == null) {
            return;
        }
        Context webViewContext = webView.getContext();
        if (webViewContext instanceof MutableContextWrapper) {
            ((MutableContextWrapper) webViewContext).setBaseContext(context);
        }
    }
}
