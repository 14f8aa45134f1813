/*
 * Declares the request signatures of a Retrofit-style HTTP client. The annotations on each method
 * and parameter carry the request details, and each call returns a b_2 parameterised by the result
 * type: String, byte[], g or Void.
 */
package com.bytedance.ttnet_wrapper.apiclient.frame;

import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.c.aa;
import com.bytedance.retrofit2.c.ad;
import com.bytedance.retrofit2.c.af;
import com.bytedance.retrofit2.c.d;
import com.bytedance.retrofit2.c.f;
import com.bytedance.retrofit2.c.h;
import com.bytedance.retrofit2.c.i;
import com.bytedance.retrofit2.c.l;
import com.bytedance.retrofit2.c.o;
import com.bytedance.retrofit2.c.q;
import com.bytedance.retrofit2.c.t;
import com.bytedance.retrofit2.c.w;
import com.bytedance.retrofit2.e.g;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * network to ttnet
 */

public interface IHttpInterfaceForTTNet {

    /**
     * Overloaded further down by a version with a leading boolean and int and a trailing Object;
     * parameter count and order tell the two apart.
     */
    @h
    b_2<String> doGet(@af String str, @aa(a = true) Map<String, String> map, @l List<com.bytedance.retrofit2.b.b> list, @com.bytedance.retrofit2.c.a_2 boolean z);

    /**
     * The only method here that declares IOException, so callers must handle it.
     */
    @h
    b_2<byte[]> doGetByte(@af String str, @aa(a = true) Map<String, String> map, @l List<com.bytedance.retrofit2.b.b> list, @com.bytedance.retrofit2.c.a_2 boolean z) throws IOException;

    @ad
    @h
    b_2<g> doGetStreaming(@af String str, @aa(a = true) Map<String, String> map, @l List<com.bytedance.retrofit2.b.b> list, @com.bytedance.retrofit2.c.a_2 boolean z);

    @h
    b_2<String> doGet(@com.bytedance.retrofit2.c.a_2 boolean z, @o int i, @af String str, @aa(a = true) Map<String, String> map, @l List<com.bytedance.retrofit2.b.b> list, @d Object obj);

    @ad
    @h
    b_2<g> getRawPb(@com.bytedance.retrofit2.c.a_2 boolean z, @o int i, @af String str, @aa(a = true) Map<String, String> map, @l List<com.bytedance.retrofit2.b.b> list, @d Object obj);

    /**
     * Takes just the URL string and a flag, and its result is typed Void, so it carries no body
     * value.
     */
    @i
    b_2<Void> doHead(@af String str, @com.bytedance.retrofit2.c.a_2 boolean z);

    /**
     * The two doPost overloads differ only in the body parameter: type h here, Gson JsonObject in
     * the next one.
     */
    @t
    b_2<String> doPost(@af String str, @aa(a = true) Map<String, String> map, @com.bytedance.retrofit2.c.b com.bytedance.retrofit2.e.h hVar, @l List<com.bytedance.retrofit2.b.b> list, @com.bytedance.retrofit2.c.a_2 boolean z);

    @t
    b_2<String> doPost(@af String str, @aa(a = true) Map<String, String> map, @com.bytedance.retrofit2.c.b JsonObject kVar, @l List<com.bytedance.retrofit2.b.b> list, @com.bytedance.retrofit2.c.a_2 boolean z);

    @ad
    @t
    b_2<g> doPostStreaming(@af String str, @aa(a = true) Map<String, String> map, @com.bytedance.retrofit2.c.b JsonObject kVar, @l List<com.bytedance.retrofit2.b.b> list, @com.bytedance.retrofit2.c.a_2 boolean z);

    @com.bytedance.retrofit2.c.g
    @t
    b_2<String> doPostForm(@af String str, @aa Map<String, String> map, @f Map<String, String> map2, @l List<com.bytedance.retrofit2.b.b> list);


    @q
    @t
    b_2<String> doPostImage(@af String str, @aa Map<String, String> map, @w Map<String, com.bytedance.retrofit2.e.h> map2);

    @t
    b_2<g> postMultiPart(@o int i, @af String str, @l List<com.bytedance.retrofit2.b.b> list, @com.bytedance.retrofit2.c.b com.bytedance.retrofit2.e.h hVar);

    @t
    b_2<g> postPbDataNoStream(@o int i, @af String str, @com.bytedance.retrofit2.c.b com.bytedance.retrofit2.e.h hVar, @aa(a = true) Map<String, String> map, @l List<com.bytedance.retrofit2.b.b> list, @com.bytedance.retrofit2.c.a_2 boolean z);

}
