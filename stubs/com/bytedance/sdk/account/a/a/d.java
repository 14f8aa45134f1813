// Stand-in for the maker's account SDK: the response of an account request, k being its result.
package com.bytedance.sdk.account.a.a;

public class d<T> {
    public T k;
}
