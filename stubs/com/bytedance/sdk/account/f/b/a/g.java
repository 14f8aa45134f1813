// Stand-in for the maker's account SDK: the callback of a verification code request; the sign-in
// stand-in sends no code, so it is never called.
package com.bytedance.sdk.account.f.b.a;

public abstract class g {
}
