// Stand-in for the maker's network stack (its Retrofit form): the raw answer to a request.
package com.bytedance.retrofit2.b;

import com.bytedance.retrofit2.e.h;
import com.bytedance.ttnet.d.b;

import java.util.List;

public class d {
    private final String url;
    private final int status;
    private final List<com.bytedance.retrofit2.b.b> headers;
    private final h body;
    private final b metrics = new b();

    public d(String url, int status, List<com.bytedance.retrofit2.b.b> headers, h body) {
        this.url = url;
        this.status = status;
        this.headers = headers;
        this.body = body;
    }

    public String a() { return url; }

    public int b() { return status; }

    public List<com.bytedance.retrofit2.b.b> c() { return headers; }

    public h d() { return body; }

    public h e() { return body; }

    public List<com.bytedance.retrofit2.b.b> getHeaders() { return headers; }

    /** The first header of that name, or null. */
    public com.bytedance.retrofit2.b.b a(String name) {
        for (com.bytedance.retrofit2.b.b header : headers) {
            if (header.a().equalsIgnoreCase(name)) {
                return header;
            }
        }
        return null;
    }

    /** The timing of the request. */
    public b g() { return metrics; }
}
