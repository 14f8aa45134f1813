// Stand-in for the maker's hybrid (web) page monitor (nothing is measured or sent here): the monitor's web view hooks.
package com.bytedance.android.monitor.webview;

public interface d_2 {
}
