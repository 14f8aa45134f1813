// Stand-in for the maker's web data prefetcher: one request (from a page or from a rule).
package com.bytedance.ies.tools.prefetch;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class z {
    final String url;
    final String method;
    final Map<String, String> headers;
    final JSONObject body;
    final JSONObject options;
    final boolean cacheEnabled;
    final Object extra;

    /** A page's request waits for its answer at most 10 s, whatever [timeout] says. */
    public z(String url, String method, JSONObject headers, JSONObject body, JSONObject options,
             boolean cacheEnabled, Object extra, Boolean timeout) {
        this.url = url;
        this.method = method == null ? "GET" : method.toUpperCase();
        this.headers = new HashMap<>();
        for (Iterator<String> it = headers == null ? null : headers.keys(); it != null && it.hasNext(); ) {
            String name = it.next();
            this.headers.put(name, headers.optString(name));
        }
        this.body = body;
        this.options = options;
        this.cacheEnabled = cacheEnabled;
        this.extra = extra;
    }

    public String a() { return method; }

    public String b() { return url; }

    String key() { return method + " " + url + (body == null ? "" : " " + body); }
}
