// Stand-in for the maker's network stack: the timing of a request (y: the request log as JSON text,
// null when none was kept; z: extra timings as JSON).
package com.bytedance.ttnet.d;

import org.json.JSONObject;

public class b {
    public long a;
    public long b;
    public String y;
    public JSONObject z = new JSONObject();
}
