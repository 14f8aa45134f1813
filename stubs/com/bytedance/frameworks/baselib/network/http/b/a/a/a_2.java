// Stand-in for the maker's network stack: converts JSON answer bodies into objects with Gson.
package com.bytedance.frameworks.baselib.network.http.b.a.a;

import com.bytedance.retrofit2.e.h;
import com.bytedance.retrofit2.e_2;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;

public class a_2 extends e_2.a_2 {
    private static final Gson GSON = new Gson();

    public static a_2 a() {
        return new a_2();
    }

    @Override
    public e_2<h, ?> a(final Type type) {
        if (type == String.class || type == byte[].class || type == Void.class
                || (type instanceof Class && h.class.isAssignableFrom((Class<?>) type))) {
            return null;
        }
        return new e_2<h, Object>() {
            @Override
            public Object a(h body) throws Exception {
                try (Reader reader = new InputStreamReader(body.M_(), "UTF-8")) {
                    return GSON.fromJson(reader, type);
                }
            }
        };
    }
}
