// Stand-in for the maker's network stack (its Retrofit form): an answer body to read.
package com.bytedance.retrofit2.e;

import java.io.IOException;
import java.io.InputStream;

public interface h {
    String a();

    long b();

    InputStream M_() throws IOException;
}
