/*
 * Declares the generic request methods used for calls, each defined only by annotations on its
 * method and parameters. Every method takes a target url, a map of common parameters and a list of
 * headers. Depending on the method, it also takes a form map, multipart parts, or a body given as
 * bytes, an f, an i, a JsonObject or a String. Methods that return b_2<String> produce a String
 * result, while those that return b_2 of com.bytedance.retrofit2.e.h keep that raw type. Several
 * methods also take maxSize and isUseByteBuffer for each call.
 */
package com.bytedance.ttnet_wrapper.apiclient.frame;

import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.c.aa;
import com.bytedance.retrofit2.c.ae;
import com.bytedance.retrofit2.c.ag;
import com.bytedance.retrofit2.c.g;
import com.bytedance.retrofit2.c.h;
import com.bytedance.retrofit2.c.l;
import com.bytedance.retrofit2.c.o;
import com.bytedance.retrofit2.c.q;
import com.bytedance.retrofit2.c.t;
import com.bytedance.retrofit2.c.w;
import com.bytedance.retrofit2.e.f;
import com.bytedance.retrofit2.e.i;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 定义客户端网络请求接口
 */
public interface INetWorkInterface {
    /**
     * Sends form fields through the map marked with com.bytedance.retrofit2.c.f. Like the
     * multipart methods, it takes no maxSize or isUseByteBuffer, so it offers no per-call choice
     * for either.
     */
    @g
    @t
    b_2<String> postForm(@ag String url,
                                                 @aa Map<String, String> commonParams,
                                                 @l List<com.bytedance.retrofit2.b.b> headerList,
                                                 @com.bytedance.retrofit2.c.f Map<String, String> form);

    /**
     * Takes no body parameter. Its commonParams annotation sets a = true, as getAsTypedInput does,
     * while every post method leaves that annotation without arguments.
     */
    @h
    b_2<String> get(@ag String url,
                                                           @aa(a = true) Map<String, String> commonParams,
                                                           @l List<com.bytedance.retrofit2.b.b> headerList,
                                                           @o int maxSize,
                                                           @com.bytedance.retrofit2.c.a_2 boolean isUseByteBuffer);

    /**
     * Parts are given as a map from name to i; the same type i serves as a whole body in the
     * postBytes overload that returns e.h.
     */
    @q
    @t
    b_2<String> postMultiPart(@ag String url,
                                                       @aa Map<String, String> commonParams,
                                                       @l List<com.bytedance.retrofit2.b.b> headerList,
                                                       @w Map<String, i> params);


    /**
     * This needs its own name. A second postMultiPart taking Map<String, RequestBody> would erase to the
     * same signature as the one taking Map<String, i> and would not compile.
     */
    @q
    @t
    b_2<String> postMultiPart2(@ag String url,
                                                        @aa Map<String, String> commonParams,
                                                        @l List<com.bytedance.retrofit2.b.b> headerList,
                                                        @w Map<String, RequestBody> params);

    /**
     * Three postBytes overloads differ in the body type: byte[] here, f next, and i further down.
     * Java picks one from the static type of the fifth argument. Only the i version returns b_2 of
     * com.bytedance.retrofit2.e.h instead of String.
     */
    @t
    b_2<String> postBytes(@ag String url,
                                                   @aa Map<String, String> commonParams,
                                                   @l List<com.bytedance.retrofit2.b.b> headerList,
                                                   @com.bytedance.retrofit2.c.b byte[] bytes,
                                                   @o int maxSize,
                                                   @com.bytedance.retrofit2.c.a_2 boolean isUseByteBuffer);

    /**
     * Same as the byte[] overload, but the body is held in an f. postBytesAsTypedInput takes the
     * same f and returns e.h instead.
     */
    @t
    b_2<String> postBytes(@ag String url,
                                                   @aa Map<String, String> commonParams,
                                                   @l List<com.bytedance.retrofit2.b.b> headerList,
                                                   @com.bytedance.retrofit2.c.b f bytesRequest,
                                                   @o int maxSize,
                                                   @com.bytedance.retrofit2.c.a_2 boolean isUseByteBuffer);

    @t
    b_2<String> postJson(@ag String url,
                                                  @aa Map<String, String> commonParams,
                                                  @l List<com.bytedance.retrofit2.b.b> headerList,
                                                  @com.bytedance.retrofit2.c.b JsonObject json,
                                                  @o int maxSize,
                                                  @com.bytedance.retrofit2.c.a_2 boolean isUseByteBuffer);

    @ae
    @t
    b_2<com.bytedance.retrofit2.e.h> postAsTypedInput(@ag String url,
                                                   @aa Map<String, String> commonParams,
                                                   @l List<com.bytedance.retrofit2.b.b> headerList,
                                                   @com.bytedance.retrofit2.c.b String json,
                                                   @o int maxSize,
                                                   @com.bytedance.retrofit2.c.a_2 boolean isUseByteBuffer);

    @t
    b_2<com.bytedance.retrofit2.e.h> postBytesAsTypedInput(@ag String url,
                                                        @aa Map<String, String> commonParams,
                                                        @l List<com.bytedance.retrofit2.b.b> headerList,
                                                        @com.bytedance.retrofit2.c.b f bytesRequest,
                                                        @o int maxSize,
                                                        @com.bytedance.retrofit2.c.a_2 boolean isUseByteBuffer);

    @t
    b_2<com.bytedance.retrofit2.e.h> postBytes(@ag String url,
                                            @aa Map<String, String> commonParams,
                                            @l List<com.bytedance.retrofit2.b.b> headerList,
                                            @com.bytedance.retrofit2.c.b i bytesRequest,
                                            @o int maxSize,
                                            @com.bytedance.retrofit2.c.a_2 boolean isUseByteBuffer);

    @ae
    @t
    b_2<com.bytedance.retrofit2.e.h> postBytesAsBytesStream(@ag String url,
                                                         @aa Map<String, String> commonParams,
                                                         @l List<com.bytedance.retrofit2.b.b> headerList,
                                                         @com.bytedance.retrofit2.c.b i bytesRequest,
                                                         @o int maxSize,
                                                         @com.bytedance.retrofit2.c.a_2 boolean isUseByteBuffer);

    @ae
    @t
    b_2<com.bytedance.retrofit2.e.h> postJsonAsTypedInput(@ag String url,
                                                       @aa Map<String, String> commonParams,
                                                       @l List<com.bytedance.retrofit2.b.b> headerList,
                                                       @com.bytedance.retrofit2.c.b JsonObject json,
                                                       @o int maxSize,
                                                       @com.bytedance.retrofit2.c.a_2 boolean isUseByteBuffer);


    @ae
    @h
    b_2<com.bytedance.retrofit2.e.h> getAsTypedInput(@ag String url,
                                                  @aa(a = true) Map<String, String> commonParams,
                                                  @l List<com.bytedance.retrofit2.b.b> headerList,
                                                  @o int maxSize,
                                                  @com.bytedance.retrofit2.c.a_2 boolean isUseByteBuffer);
}
