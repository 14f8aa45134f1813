// Stand-in for the maker's account SDK: the result of an account request (no sign-in here).
package com.bytedance.sdk.account.f.a;

public class b {
    // the mobile number that was set
    public String a;
}
