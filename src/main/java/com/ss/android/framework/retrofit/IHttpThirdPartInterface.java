/*
 * Declares generic Square Retrofit calls to caller-supplied URLs: plain GET and POST returning
 * text, a HEAD whose Call<Void> yields only status and headers, and a form POST sending its field
 * map URL-encoded.
 */
package com.ss.android.framework.retrofit;

import retrofit2.Call;
import retrofit2.http.Url;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.FieldMap;

import java.util.Map;

public interface IHttpThirdPartInterface {
    @GET
    Call<String> normalGet(@Url String url, @HeaderMap Map<String, String> headers);

    @HEAD
    Call<Void> normalHead(@Url String url);

    @POST
    Call<String> normalPost(@Url String url, @Body String body, @HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST
    Call<String> normalPostForm(@Url String url, @FieldMap Map<String, String> fields);
}
