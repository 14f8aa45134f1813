// Stand-in for the maker's account SDK: the store of saved sign-ins. Nothing is saved on this
// host, so the last one is reported missing.
package com.bytedance.sdk.account.save;

public class d {
    public static void a(com.bytedance.sdk.account.save.b.b callback) {
        callback.a(-1, "no saved login");
    }
}
