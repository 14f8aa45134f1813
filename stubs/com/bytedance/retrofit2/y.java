// Stand-in for the maker's network stack (its Retrofit form): an answer with its converted body.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.b.b;
import com.bytedance.retrofit2.b.d;

import java.util.List;

public class y<T> {
    private final d raw;
    private final T body;

    public y(d raw, T body) {
        this.raw = raw;
        this.body = body;
    }

    public d a() { return raw; }

    public int b() { return raw.b(); }

    public int code() { return raw.b(); }

    public List<b> c() { return raw.c(); }

    /** Whether the status is 2xx. */
    public boolean d() { return raw.b() >= 200 && raw.b() < 300; }

    public T e() { return body; }

    public T body() { return body; }

    public d raw() { return raw; }

    public List<b> headers() { return raw.c(); }
}
