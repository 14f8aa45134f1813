// Stand-in for the maker's account SDK: a signed-in user: a id, b name, c avatar, d mobile,
// e 1 for a new user, f session key.
package com.bytedance.sdk.account.j;

public class a_2 {
    public long a;
    public String b;
    public String c;
    public String d;
    public int e;
    public String f;
}
