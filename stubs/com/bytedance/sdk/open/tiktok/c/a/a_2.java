// Stand-in for the TikTok sign-in SDK (not rebuilt; the TikTok app is not assumed): handles what the TikTok app sends back.
package com.bytedance.sdk.open.tiktok.c.a;

import android.content.Intent;

public interface a_2 {
    void a(com.bytedance.sdk.open.tiktok.c.b.a_2 request);

    void a(com.bytedance.sdk.open.tiktok.c.b.b response);

    void a(Intent intent);
}
