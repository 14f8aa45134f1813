// Stand-in for the TikTok sign-in SDK (not rebuilt; the TikTok app is not assumed): a request to the TikTok app.
package com.bytedance.sdk.open.aweme.b.b;

public class a {
    /** A value of the request that the receiving activity logs. */
    public String g;
}
