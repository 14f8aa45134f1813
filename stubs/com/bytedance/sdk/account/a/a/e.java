// Stand-in for the maker's account SDK: the response of a one-key sign-in: k the user, g the error.
package com.bytedance.sdk.account.a.a;

public class e {
    public com.bytedance.sdk.account.j.a_2 k;
    public String g;
}
