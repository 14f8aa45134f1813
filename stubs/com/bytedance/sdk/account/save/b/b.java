// Stand-in for the maker's account SDK: told the last saved sign-in, or why there is none.
package com.bytedance.sdk.account.save.b;

public interface b {
    void a(com.bytedance.sdk.account.save.entity.c info);

    void a(int code, String message);
}
