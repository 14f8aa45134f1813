// Stand-in for the TikTok sign-in SDK (not rebuilt; the TikTok app is not assumed): a sign-in request (a: state, d: scope, j: the entry activity for the answer).
package com.bytedance.sdk.open.aweme.authorize.b.a;

public class a extends com.bytedance.sdk.open.aweme.b.b.a {
    public String a;
    public String d;
    public String j;
}
