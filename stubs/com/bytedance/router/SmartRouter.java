// Stand-in for the maker's router: starts building a route.
package com.bytedance.router;

import android.content.Context;

public class SmartRouter {
    public static g buildRoute(Context context, String url) {
        return new g(context, url);
    }
}
