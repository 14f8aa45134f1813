// Stand-in for the TikTok sign-in SDK (not rebuilt; the TikTok app is not assumed): its set-up and the factory of the sign-in API (minified form).
package com.bytedance.sdk.open.tiktok;

import android.app.Activity;

public class a_2 {
    static volatile b_2 config;

    public static void a(b_2 value) { config = value; }

    public static com.bytedance.sdk.open.tiktok.a.a_2 a(Activity activity) {
        return TikTokOpenApiFactory.create(activity);
    }
}
