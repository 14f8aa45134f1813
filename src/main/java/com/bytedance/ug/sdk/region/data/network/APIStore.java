/*
 * Declares one service method whose parameters are bound by annotations: a string, a string map, a
 * list, an okhttp RequestBody and a boolean, with a String-typed result.
 */
package com.bytedance.ug.sdk.region.data.network;

import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.c.ag;
import com.bytedance.retrofit2.c.l;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface APIStore {

    @com.bytedance.retrofit2.c.t
    b_2<String> doPost(@ag String str, @com.bytedance.retrofit2.c.aa Map<String, String> map, @l List<com.bytedance.retrofit2.b.b> list, @com.bytedance.retrofit2.c.b RequestBody acVar, @com.bytedance.retrofit2.c.a_2 boolean z);
}
