// Stand-in for the maker's account SDK: the result of sending a verification code.
package com.bytedance.sdk.account.f.a;

public class h {
}
