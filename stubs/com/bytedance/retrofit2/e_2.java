// Stand-in for the maker's network stack (its Retrofit form): converts answer bodies and request bodies.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.e.h;
import com.bytedance.retrofit2.e.i;

import java.lang.reflect.Type;

public interface e_2<F, T> {
    T a(F value) throws Exception;

    /** Makes converters for the types it knows, else null. */
    abstract class a_2 {
        public e_2<h, ?> a(Type type) { return null; }

        public e_2<?, i> b(Type type) { return null; }
    }
}
