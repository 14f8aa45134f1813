// Stand-in for the maker's account SDK: the callback of an account request: d on success, a with
// the error code or message on failure.
package com.bytedance.sdk.account.f.b.a;

public abstract class d {
    public abstract void d(com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.g> response);

    public abstract void a(com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.g> response, int error);

    public void a(com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.g> response, String message) {
    }
}
