// Stand-in for the maker's network stack (its Retrofit form): the HTTP client that performs requests.
package com.bytedance.retrofit2.b;

import java.io.IOException;

public interface a_2 {
    /** Makes the client. */
    interface a_3 {
        a_2 a();
    }

    d a(c request) throws IOException;
}
