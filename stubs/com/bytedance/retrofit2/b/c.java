// Stand-in for the maker's network stack (its Retrofit form): one request (method, URL, headers, body).
package com.bytedance.retrofit2.b;

import com.bytedance.retrofit2.e.i;

import java.util.ArrayList;
import java.util.List;

public class c {
    private final String method;
    private final String url;
    private final List<b> headers;
    private final i body;

    public c(String method, String url, List<b> headers, i body) {
        this.method = method;
        this.url = url;
        this.headers = headers == null ? new ArrayList<b>() : headers;
        this.body = body;
    }

    public String a() { return method; }

    public String b() { return url; }

    public List<b> c() { return headers; }

    public i d() { return body; }

    /** A copy with another URL and headers. */
    public c a(String newUrl, List<b> newHeaders) { return new c(method, newUrl, newHeaders, body); }
}
