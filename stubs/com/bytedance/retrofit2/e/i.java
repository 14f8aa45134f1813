// Stand-in for the maker's network stack (its Retrofit form): a request body to send.
package com.bytedance.retrofit2.e;

import java.io.IOException;
import java.io.OutputStream;

public interface i {
    String a();

    long b();

    void a(OutputStream out) throws IOException;
}
