// Stand-in for the maker's account SDK: the callback of an account request: d on success, a with
// the error code or message on failure.
package com.bytedance.sdk.account.f.b.a;

import com.bytedance.sdk.account.a.a.d;

public abstract class c {
    public abstract void d(d<com.bytedance.sdk.account.f.a.f> response);

    public abstract void a(d<com.bytedance.sdk.account.f.a.f> response, int error);

    public void a(d<com.bytedance.sdk.account.f.a.f> response, String message) {
    }
}
