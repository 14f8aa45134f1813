// Stand-in for the maker's JS bridge SDK, under its minified name: what a bridge method gets of
// its call (the page's activity and web view) and how it answers.
package com.bytedance.sdk.bridge.model;

import android.app.Activity;
import android.webkit.WebView;

public interface d {
    Activity getActivity();

    WebView getWebView();

    void callback(BridgeResult result);
}
