/*
 * Hosts a WebView in a fragment and loads the URL passed in the arguments bundle. The fragment
 * takes the WebView from a shared cache, or creates one, in onCreateView, and returns it to the
 * cache in onDestroyView. The URL must already be read in onCreate before the view is built.
 */
package com.bytedance.bytewebview.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.bytedance.bytewebview.InnerWebView;
import com.bytedance.bytewebview.cache.WebViewCache;
import com.bytedance.bytewebview.jsb.BridgeInitializer;
import com.bytedance.sdk.bridge.js.JsBridgeManager;

public class PageFragment extends Fragment {

    static {
        // Runs once, when the class is loaded, so the bridge is set up before any fragment builds
        // its WebView.
        BridgeInitializer.init();
    }

    public String url;

    public WebView webView;

    /**
     * Leaves url unchanged when there is no arguments bundle, so url then stays null.
     */
    private void loadArguments() {
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("url", null);
        }
    }

    /**
     * Hands the same WebView back to the cache under the same key that onCreateView obtained it
     * with.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // hand the WebView back to the shared pool
        WebViewCache.getInstance().recycle("ByteWebView_InnerWebView", webView);
    }

    /**
     * Reads the arguments here because onCreateView, which runs later, needs url.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached WebView is reused when one is available. The fallback below only runs when the
        // cache returns null.
        webView = WebViewCache.getInstance().obtain(getActivity(), "ByteWebView_InnerWebView");
        if (webView == null) {
            webView = new InnerWebView(getContext());
        }

        // Registers the view without a lifecycle owner, so it is not tied to this fragment's
        // lifecycle.
        JsBridgeManager.INSTANCE.registerWebView(webView, (Lifecycle) null);
        webView.getSettings().setJavaScriptEnabled(true);
        // url comes from loadArguments and may be null if no "url" argument was given.
        webView.loadUrl(url);
        return webView;
    }

}
