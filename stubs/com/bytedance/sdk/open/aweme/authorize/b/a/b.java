// Stand-in for the TikTok sign-in SDK (not rebuilt; the TikTok app is not assumed): a sign-in answer (a: code, b: state).
package com.bytedance.sdk.open.aweme.authorize.b.a;

public class b extends com.bytedance.sdk.open.aweme.b.b.b {
    public String a;
    public String b;
}
