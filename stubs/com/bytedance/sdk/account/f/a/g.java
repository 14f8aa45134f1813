// Stand-in for the maker's account SDK: the result of a phone sign-in: d the token that continues
// a new user's sign-in, e the user, m the token of an account being deleted.
package com.bytedance.sdk.account.f.a;

public class g {
    public String d;
    public com.bytedance.sdk.account.j.a_2 e;
    public String m;
}
