/*
 * Declares the Square Retrofit endpoints for feed, comment, notification, ad, subscription, music,
 * profile and publishing requests; Retrofit builds the implementation at runtime, and every method
 * returns an unexecuted Call whose response body arrives as a raw String. Most paths carry an
 * {api_version} segment filled from the int argument, so callers choose the server API version per
 * request. GET methods pass extra parameters through a QueryMap, while POST methods send an
 * already-serialized String body. A few methods take an @Url instead, so the caller supplies the
 * whole address.
 */
package com.ss.android.framework.retrofit;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.Map;

public interface IArticleApiService {
    /**
     * apiVersion replaces {api_version} as text, so 2 yields /api/2/comment/replies; the QueryMap
     * entries become query parameters, and Retrofit rejects a null map, key or value.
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

    @GET
    Call<String> getJsBridgeRequest(@Url String url, @QueryMap Map<String, Object> params, @HeaderMap Map<String, String> headers);

    /**
     * The String body goes through the converter the Retrofit instance was built with, so the
     * caller must pass ready-formatted content such as JSON text.
     */
    @POST("/api/{api_version}/action/interests")
    Call<String> postInterestPersonalize(@Path("api_version") int apiVersion, @Body String body);

    @POST("/api/{api_version}/interest/update")
    Call<String> postUserAttribute(@Path("api_version") int apiVersion, @Body String body);

    @GET("/api/{api_version}/interest/list")
    Call<String> getUserAttribute(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    /**
     * Unlike the other query endpoints its parameters are typed Map<String, String>, so non-string
     * values must be converted by the caller first.
     */
    @GET("/api/{api_version}/stream/card")
    Call<String> getCardItem(@Path("api_version") int apiVersion, @QueryMap Map<String, String> params);

    @POST
    Call<String> postJsBridgeRequest(@Url String url, @Body String body, @HeaderMap Map<String, String> headers);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path: with a
     * base path of /x/ it becomes /x/api/3/ad/splash, while slash-prefixed paths drop the /x/
     * segment; the other slash-less paths below behave the same way.
     */
    @GET("api/{api_version}/ad/splash")
    Call<String> getSplashAd(@Path("api_version") int apiVersion);

    /**
     * Both ints are sent as query parameters, so offset 20 and limit 10 add
     * city_list_offset=20&city_list_limit=10.
     */
    @GET("api/{api_version}/service/location_list")
    Call<String> getCityList(@Path("api_version") int apiVersion, @Query("city_list_offset") int offset, @Query("city_list_limit") int limit);

    @POST("api/{api_version}/location/search")
    Call<String> postCitySearch(@Path("api_version") int apiVersion, @Body String body);

    /**
     * The If-None-Match header lets the server answer 304 Not Modified while the stored ETag still
     * matches, in which case the response carries no body; Retrofit leaves the header out when the
     * value is null.
     */
    @GET
    Call<String> getArticleDetail(@Url String url, @Header("If-None-Match") String ifNoneMatch, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/video/get_by_video_id")
    Call<String> getVideoURLByVideoID(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @POST("/api/{api_version}/service/update_device_token")
    Call<String> postDeviceToken(@Path("api_version") int apiVersion, @Body String body);

    @POST("/api/{api_version}/service/update_user_info")
    Call<String> postUserPortrait(@Path("api_version") int apiVersion, @Body String body);

    /**
     * Sent as POST, so QueryMap parameters go in the URL and the String body carries the rest;
     * getNotificationCount below is a POST as well.
     */
    @POST("/api/{api_version}/notification/list")
    Call<String> getNotificationList(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params, @Body String body);

    @POST("/api/{api_version}/notification/read")
    Call<String> postNotificationRead(@Path("api_version") int apiVersion, @Body String body);

    @POST("/api/{api_version}/notification/count")
    Call<String> getNotificationCount(@Path("api_version") int apiVersion, @Body String body);

    @GET("/api/{api_version}/notification/info")
    Call<String> getNotificationInfo(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/helo_notification/count")
    Call<String> getNotificationHeloCount(@Path("api_version") int apiVersion);

    @GET("api/{api_version}/video/get_download_url")
    Call<String> getShareVideoDownloadLink(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/ad/get")
    Call<String> getApiAd(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @POST("/api/{api_version}/ad/dislike")
    Call<String> postAdDislike(@Path("api_version") int apiVersion, @Body String body);

    @GET("api/{api_version}/push")
    Call<String> getLocalPullMessage(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/user/profile/follower")
    Call<String> getFollowerList(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/user/profile/following")
    Call<String> getFollowingList(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/ugc/info")
    Call<String> getUgcArticleStatus(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/video/get_url_list")
    Call<String> getPGCVideoBitrateLink(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @POST("api/{api_version}/article/pgc/publish")
    Call<String> publishArticle(@Path("api_version") int apiVersion, @Body String body);

    @POST("api/{api_version}/article/pgc/delete")
    Call<String> deleteArticle(@Path("api_version") int apiVersion, @Body String body);

    @GET("/api/{api_version}/music/collection_list")
    Call<String> fetchUgcBgmCollections(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/music/song_list")
    Call<String> fetchUgcBgmListByCollection(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/music/search_song")
    Call<String> searchUgcBgmList(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @POST("/api/{api_version}/article/pgc/check_title")
    Call<String> checkUgcUploadVideoTitle(@Path("api_version") int apiVersion, @Body String body);

    @POST("api/{api_version}/stream/fake_add")
    Call<String> addToDebug(@Path("api_version") int apiVersion, @Body String body);

    @POST("api/{api_version}/stream/fake_del")
    Call<String> deleteFromDebug(@Path("api_version") int apiVersion, @Body String body);

    /**
     * The path is fixed and takes no apiVersion, so only the query parameters and body vary
     * between calls.
     */
    @POST("/api/ad/post_patch/topbuzz/v1/")
    Call<String> getPostVideoAd(@QueryMap Map<String, Object> params, @Body String body);

    @POST("/api/{api_version}/article/info")
    Call<String> getArticleInfo(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params, @Body String body);

    /**
     * Here {api_version} follows a literal v, so apiVersion 3 yields /api/ad/v3/interstitial/ with
     * the trailing slash kept.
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

    @POST
    Call<String> postUserApps(@Url String url, @Body String body);

    @GET("/api/{api_version}/community/permission/request_count")
    Call<String> getFollowRequestCount(@Path("api_version") int apiVersion);

    /**
     * Fixed root path with no version segment; the whole request rides in the body.
     */
    @POST("/short_url/create")
    Call<String> getShortUrl(@Body String body);
}
