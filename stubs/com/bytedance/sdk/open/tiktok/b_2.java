// Stand-in for the TikTok sign-in SDK (not rebuilt; the TikTok app is not assumed): the app's client key.
package com.bytedance.sdk.open.tiktok;

public class b_2 {
    public final String clientKey;

    public b_2(String clientKey) {
        this.clientKey = clientKey;
    }
}
