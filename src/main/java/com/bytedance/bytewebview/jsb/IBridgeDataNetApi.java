/*
 * Declares two HTTP calls that return a b_2<String>, one per method, each taking a URL, a boolean,
 * a header list, a string map and an untyped callback object. The parameters and methods carry
 * single-letter annotations that the retrofit2 package interprets.
 */
package com.bytedance.bytewebview.jsb;

import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.c.aa;
import com.bytedance.retrofit2.c.af;
import com.bytedance.retrofit2.c.d;
import com.bytedance.retrofit2.c.f;
import com.bytedance.retrofit2.c.g;
import com.bytedance.retrofit2.c.h;
import com.bytedance.retrofit2.c.l;
import com.bytedance.retrofit2.c.t;

import java.util.List;
import java.util.Map;

/**
 * Both methods share one parameter layout and differ only in their annotations, on the methods and
 * on the string map.
 */
public interface IBridgeDataNetApi {
    @h
    b_2<String> fetchGet(@af String url, @com.bytedance.retrofit2.c.a_2 boolean needCommonParams, @l List<com.bytedance.retrofit2.b.b> headers, @aa Map<String, String> params, @d Object callback);

    @g
    @t
    b_2<String> fetchPost(@af String url, @com.bytedance.retrofit2.c.a_2 boolean needCommonParams, @l List<com.bytedance.retrofit2.b.b> headers, @f Map<String, String> body, @d Object callback);
}
