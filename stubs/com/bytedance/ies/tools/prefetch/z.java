// Stand-in for the maker's web data prefetcher: one request (from a page or from a rule).
package com.bytedance.ies.tools.prefetch;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class z {
    final String url;
    final String method;
    final Map<String, String> headers;
    final JSONObject body;
    final JSONObject options;
    final boolean cacheEnabled;
    final Object extra;
    final long timeout;

    public z(String url, String method, Map<String, String> headers, JSONObject body, JSONObject options,
             boolean cacheEnabled, Object extra, long timeout) {
        this.url = url;
        this.method = method == null ? "GET" : method.toUpperCase();
        this.headers = headers == null ? new HashMap<String, String>() : headers;
        this.body = body;
        this.options = options;
        this.cacheEnabled = cacheEnabled;
        this.extra = extra;
        this.timeout = timeout;
    }

    public String a() { return method; }

    public String b() { return url; }

    String key() { return method + " " + url + (body == null ? "" : " " + body); }
}
