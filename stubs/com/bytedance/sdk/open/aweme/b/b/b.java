// Stand-in for the TikTok sign-in SDK (not rebuilt; the TikTok app is not assumed): an answer from the TikTok app (errorCode 0 is success, -2 cancel).
package com.bytedance.sdk.open.aweme.b.b;

public class b {
    public int d;
    public String e;

    /** Succeeded. */
    public boolean c() { return d == 0; }

    /** Canceled. */
    public boolean b() { return d == -2; }
}
