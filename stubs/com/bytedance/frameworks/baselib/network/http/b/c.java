// Stand-in for the maker's network stack: converts answer bodies to text.
package com.bytedance.frameworks.baselib.network.http.b;

import com.bytedance.retrofit2.e.h;
import com.bytedance.retrofit2.e_2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;

public class c extends e_2.a_2 {
    @Override
    public e_2<h, ?> a(Type type) {
        if (type != String.class) {
            return null;
        }
        return new e_2<h, String>() {
            @Override
            public String a(h body) throws Exception {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = body.M_()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                return out.toString("UTF-8");
            }
        };
    }
}
