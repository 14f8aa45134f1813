// Stand-in for the maker's system fix library: handles a crashed web renderer: the web view is taken off the screen and destroyed.
package com.bytedance.platform.godzilla.c;

import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

public class c {
    /** Always handled (true), so the app does not crash. */
    public static boolean a(WebView view, RenderProcessGoneDetail detail) {
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.destroy();
        }
        return true;
    }
}
