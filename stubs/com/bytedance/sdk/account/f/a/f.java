// Stand-in for the maker's account SDK: the result of a continued phone sign-in: d the user.
package com.bytedance.sdk.account.f.a;

public class f {
    public com.bytedance.sdk.account.j.a_2 d;
}
