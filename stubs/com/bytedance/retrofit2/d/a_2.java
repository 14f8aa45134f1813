// Stand-in for the maker's network stack (its Retrofit form): sees or changes each request and its answer.
package com.bytedance.retrofit2.d;

import com.bytedance.retrofit2.b.c;
import com.bytedance.retrofit2.y;

public interface a_2 {
    /** The request and the rest of the interceptors. */
    interface a_3 {
        c a();

        y a(c request) throws Exception;
    }

    y intercept(a_3 chain) throws Exception;
}
