// Stand-in for the maker's account SDK: the callback of a one-key sign-in: a(response) on success,
// a(response, error) on failure.
package com.bytedance.sdk.account.f.b.a;

public abstract class e {
    public abstract void a(com.bytedance.sdk.account.a.a.e response);

    public abstract void a(com.bytedance.sdk.account.a.a.e response, int error);
}
