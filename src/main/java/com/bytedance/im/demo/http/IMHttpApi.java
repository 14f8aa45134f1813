/*
 * Declares one call, postBody, which takes a string, a body of type i and a map of string pairs,
 * and returns b_2<h>.
 */
package com.bytedance.im.demo.http;

import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.c.aa;
import com.bytedance.retrofit2.c.ag;
import com.bytedance.retrofit2.c.b;
import com.bytedance.retrofit2.c.t;
import com.bytedance.retrofit2.e.h;
import com.bytedance.retrofit2.e.i;

import java.util.Map;

public interface IMHttpApi {

    @t
    b_2<h> postBody(@ag String str, @b i body, @aa(a = true) Map<String, String> map);

}
