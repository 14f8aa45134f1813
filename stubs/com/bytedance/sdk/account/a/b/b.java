// Stand-in for the maker's account SDK: the callback of restoring an account.
package com.bytedance.sdk.account.a.b;

public abstract class b {
    public abstract void a(com.bytedance.sdk.account.a.d.b response);

    public abstract void a(com.bytedance.sdk.account.a.d.b response, int error);
}
