// Stand-in for the TikTok sign-in SDK (not rebuilt; the TikTok app is not assumed): makes the sign-in API of an activity.
package com.bytedance.sdk.open.tiktok;

import android.app.Activity;

public class TikTokOpenApiFactory {
    public static com.bytedance.sdk.open.tiktok.a.a_2 create(Activity activity) {
        return new com.bytedance.sdk.open.tiktok.a.a_2(activity);
    }
}
