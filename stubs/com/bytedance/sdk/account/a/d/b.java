// Stand-in for the maker's account SDK: the response of restoring an account: k the user.
package com.bytedance.sdk.account.a.d;

public class b {
    public com.bytedance.sdk.account.j.a_2 k;
}
