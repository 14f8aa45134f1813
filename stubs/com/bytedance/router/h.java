// Stand-in for the maker's router: the minified form of SmartRouter.
package com.bytedance.router;

import android.content.Context;

public class h {
    public static g a(Context context, String url) {
        return new g(context, url);
    }
}
