// Stand-in for the TikTok sign-in SDK (not rebuilt; the TikTok app is not assumed): a sign-in answer (a: code, b: state).
package com.bytedance.sdk.open.tiktok.authorize.b.a_2;

public class b extends com.bytedance.sdk.open.tiktok.c.b.b {
    public String a;
    public String b;
}
