// Stand-in for the maker's account SDK: the last saved sign-in: b its login type, e/f the name and
// avatar of the account, g/h those of its third-party platform.
package com.bytedance.sdk.account.save.entity;

public class c {
    public int b() { return 0; }
    public String e() { return null; }
    public String f() { return null; }
    public String g() { return null; }
    public String h() { return null; }
}
