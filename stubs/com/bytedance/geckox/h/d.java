// Stand-in for the maker's resource updater: an answer of the app's network (headers, body, status, type).
package com.bytedance.geckox.h;

import java.util.Map;

public class d {
    public final Map<String, String> headers;
    public final String body;
    public final int code;
    public final String contentType;

    public d(Map<String, String> headers, String body, int code, String contentType) {
        this.headers = headers;
        this.body = body;
        this.code = code;
        this.contentType = contentType;
    }
}
