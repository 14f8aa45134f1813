// Stand-in for the maker's image monitor: the reporter that it hands each image-load record to.
package com.c.a;

import com.bytedance.ttnet.d.b;

import org.json.JSONObject;

public interface h {
    /** An image-load record; extra holds its fields. */
    void a(boolean flag, String type, JSONObject extra);

    /** A network request behind an image, with its timing. */
    void a(long duration, long timestamp, String url, b requestInfo, Throwable error, JSONObject extra);
}
