/*
 * Declares the TTNet counterpart of the article API: each method becomes an unexecuted Call whose
 * response is read as a String, with {api_version} filled from the int argument, GET parameters
 * passed as QueryMap entries and POST payloads handed over as JsonObject values for the client's
 * converter to encode. It has the same endpoints as IArticleApiService except getArticleDetail,
 * getUgcArticleStatus and postUserApps, which have no entry here. Paths match the Square interface
 * except that several gain a leading slash, leaving getShareVideoDownloadLink as the only
 * slash-less one.
 */
package com.ss.android.framework.retrofit;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderMap;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Path;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;

import java.util.Map;

/**
 * Mirrors most endpoints of IArticleApiService but uses the com.bytedance.retrofit2 annotations.
 * Request bodies are com.google.gson.JsonObject values instead of Strings, and responses still come back as
 * raw text.
 */
public interface IArticleApiServiceForTTNet {
    /**
     * apiVersion replaces {api_version} as text, so 2 gives /api/2/comment/replies, and the
     * QueryMap entries are appended as query parameters.
     */
    @GET("/api/{api_version}/comment/replies")
    Call<String> getCommentReplies(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/stream")
    Call<String> getBlinkFeedTimeLine(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/cold_boot")
    Call<String> getUserPortrait(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/follow_recommends")
    Call<String> getFollowRecommendList(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/follow_recommends/supplement_cards")
    Call<String> getFollowRecommendSupplementItem(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    /**
     * The caller's url stands in for a fixed path, so no api_version is inserted, and the header
     * map applies to this request only.
     */
    @GET
    Call<String> getJsBridgeRequest(@Url String url, @QueryMap Map<String, Object> params, @HeaderMap Map<String, String> headers);

    /**
     * Callers build a structured JsonObject here rather than pre-serialized text, so the client's
     * configured converter decides how it is written to the wire.
     */
    @POST("/api/{api_version}/action/interests")
    Call<String> postInterestPersonalize(@Path("api_version") int apiVersion, @Body com.google.gson.JsonObject body);

    @POST("/api/{api_version}/interest/update")
    Call<String> postUserAttribute(@Path("api_version") int apiVersion, @Body com.google.gson.JsonObject body);

    // Declared with the Square Retrofit GET/Path annotations instead of the TTNet ones.
    @retrofit2.http.GET("/api/{api_version}/interest/list")
    Call<String> getUserAttribute(@retrofit2.http.Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    /**
     * Its parameters are typed Map<String, String>, unlike the Object-valued query maps elsewhere,
     * so callers convert values to strings first.
     */
    @GET("/api/{api_version}/stream/card")
    Call<String> getCardItem(@Path("api_version") int apiVersion, @QueryMap Map<String, String> params);

    /**
     * Posts the com.google.gson.JsonObject body to the caller's url with the caller's headers, without any
     * api_version segment.
     */
    @POST
    Call<String> postJsBridgeRequest(@Url String url, @Body com.google.gson.JsonObject body, @HeaderMap Map<String, String> headers);

    /**
     * This path starts with a slash where the Square interface's does not; getCityList,
     * postCitySearch, getLocalPullMessage and the publish, delete and fake_add/fake_del paths were
     * changed the same way.
     */
    @GET("/api/{api_version}/ad/splash")
    Call<String> getSplashAd(@Path("api_version") int apiVersion);

    /**
     * Both ints become query parameters, so offset 20 and limit 10 add
     * city_list_offset=20&city_list_limit=10 to the request.
     */
    @GET("/api/{api_version}/service/location_list")
    Call<String> getCityList(@Path("api_version") int apiVersion, @Query("city_list_offset") int offset, @Query("city_list_limit") int limit);

    @POST("/api/{api_version}/location/search")
    Call<String> postCitySearch(@Path("api_version") int apiVersion, @Body com.google.gson.JsonObject body);

    @GET("/api/{api_version}/video/get_by_video_id")
    Call<String> getVideoURLByVideoID(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @POST("/api/{api_version}/service/update_device_token")
    Call<String> postDeviceToken(@Path("api_version") int apiVersion, @Body com.google.gson.JsonObject body);

    @POST("/api/{api_version}/service/update_user_info")
    Call<String> postUserPortrait(@Path("api_version") int apiVersion, @Body com.google.gson.JsonObject body);

    /**
     * Sent as POST, so the QueryMap entries go in the URL while the JsonObject travels as the
     * body; getNotificationCount below is a body-only POST too.
     */
    @POST("/api/{api_version}/notification/list")
    Call<String> getNotificationList(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params, @Body com.google.gson.JsonObject body);

    @POST("/api/{api_version}/notification/read")
    Call<String> postNotificationRead(@Path("api_version") int apiVersion, @Body com.google.gson.JsonObject body);

    @POST("/api/{api_version}/notification/count")
    Call<String> getNotificationCount(@Path("api_version") int apiVersion, @Body com.google.gson.JsonObject body);

    @GET("/api/{api_version}/notification/info")
    Call<String> getNotificationInfo(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/helo_notification/count")
    Call<String> getNotificationHeloCount(@Path("api_version") int apiVersion);

    /**
     * The one path in this interface with no leading slash, keeping the Square interface's
     * spelling.
     */
    @GET("api/{api_version}/video/get_download_url")
    Call<String> getShareVideoDownloadLink(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/ad/get")
    Call<String> getApiAd(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @POST("/api/{api_version}/ad/dislike")
    Call<String> postAdDislike(@Path("api_version") int apiVersion, @Body com.google.gson.JsonObject body);

    @GET("/api/{api_version}/push")
    Call<String> getLocalPullMessage(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/user/profile/follower")
    Call<String> getFollowerList(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/user/profile/following")
    Call<String> getFollowingList(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/video/get_url_list")
    Call<String> getPGCVideoBitrateLink(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/music/collection_list")
    Call<String> fetchUgcBgmCollections(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/music/song_list")
    Call<String> fetchUgcBgmListByCollection(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/music/search_song")
    Call<String> searchUgcBgmList(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @POST("/api/{api_version}/article/pgc/check_title")
    Call<String> checkUgcUploadVideoTitle(@Path("api_version") int apiVersion, @Body com.google.gson.JsonObject body);

    @POST("/api/{api_version}/article/pgc/publish")
    Call<String> publishArticle(@Path("api_version") int apiVersion, @Body com.google.gson.JsonObject body);

    @POST("/api/{api_version}/article/pgc/delete")
    Call<String> deleteArticle(@Path("api_version") int apiVersion, @Body com.google.gson.JsonObject body);

    @POST("/api/{api_version}/stream/fake_add")
    Call<String> addToDebug(@Path("api_version") int apiVersion, @Body com.google.gson.JsonObject body);

    @POST("/api/{api_version}/stream/fake_del")
    Call<String> deleteFromDebug(@Path("api_version") int apiVersion, @Body com.google.gson.JsonObject body);

    /**
     * Sent as POST with both query parameters and a JsonObject body, like getNotificationList.
     */
    @POST("/api/{api_version}/article/info")
    Call<String> getArticleInfo(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params, @Body com.google.gson.JsonObject body);

    /**
     * The path is fixed with no api_version segment, so only the query map and body change between
     * calls.
     */
    @POST("/api/ad/post_patch/topbuzz/v1/")
    Call<String> getPostVideoAd(@QueryMap Map<String, Object> params, @Body com.google.gson.JsonObject body);

    /**
     * {api_version} sits right after a literal v, so apiVersion 3 yields /api/ad/v3/interstitial/
     * with the trailing slash kept.
     */
    @GET("/api/ad/v{api_version}/interstitial/")
    Call<String> getInterstitialAd(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/subscription/media_collection")
    Call<String> getSubscribeMediasByCategory(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/subscription/media_category")
    Call<String> getSubscribeCategories(@Path("api_version") int apiVersion);

    @GET("/api/{api_version}/subscription/subscribed_list")
    Call<String> getSubscribeList(@Path("api_version") int apiVersion);

    @GET("/api/{api_version}/subscription/subscribed_full_list")
    Call<String> getSubscribedSourceList(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/community/permission/request_count")
    Call<String> getFollowRequestCount(@Path("api_version") int apiVersion);

    /**
     * Fixed root path with no version segment; everything the server needs is in the JsonObject
     * body.
     */
    @POST("/short_url/create")
    Call<String> getShortUrl(@Body com.google.gson.JsonObject body);
}
