// Stand-in for the maker's network stack: the last interceptor before the client; it passes requests on as they are.
package com.bytedance.frameworks.baselib.network.http.b;

import com.bytedance.retrofit2.d.a_2;
import com.bytedance.retrofit2.y;

public class b implements a_2 {
    @Override
    public y intercept(a_3 chain) throws Exception {
        return chain.a(chain.a());
    }
}
