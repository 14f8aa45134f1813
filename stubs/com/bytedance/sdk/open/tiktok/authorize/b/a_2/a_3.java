// Stand-in for the TikTok sign-in SDK (not rebuilt; the TikTok app is not assumed): a sign-in request (a: state, d: scope, j: the entry activity for the answer).
package com.bytedance.sdk.open.tiktok.authorize.b.a_2;

public class a_3 extends com.bytedance.sdk.open.tiktok.c.b.a_2 {
    public String a;
    public String d;
    public String j;
}
