// Stand-in for the maker's hybrid (web) page monitor (nothing is measured or sent here): its default web view hooks.
package com.bytedance.android.monitor.webview.f;

import com.bytedance.android.monitor.webview.d_2;

public class a implements d_2 {
    public static a a() { return new a(); }
}
