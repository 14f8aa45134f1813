// Stand-in for the TikTok sign-in SDK (not rebuilt; the TikTok app is not assumed): handles what the TikTok app sends back.
package com.bytedance.sdk.open.aweme.b.a;

import android.content.Intent;

public interface a {
    void a(com.bytedance.sdk.open.aweme.b.b.a request);

    void a(com.bytedance.sdk.open.aweme.b.b.b response);

    void a(Intent intent);
}
