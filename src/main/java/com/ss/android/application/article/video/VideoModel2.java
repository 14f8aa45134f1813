/*
 * Describes a playable video parsed from JSON with Gson. parse maps the JSON, then derives the
 * transient sourceType from the type string, which isGif reads; isValid checks for an id and at
 * least one url. Fields with initializers keep those values when the JSON omits the key, because
 * Gson runs the implicit no-argument constructor.
 */
package com.ss.android.application.article.video;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ss.android.application.article.video.bitrate.VideoBitrate;
import com.ss.android.utils.GsonProvider;

import java.util.ArrayList;
import java.util.List;

public class VideoModel2 {
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String description;
    @SerializedName("type")
    public String type;
    @SerializedName("height")
    public int height;
    @SerializedName("width")
    public int width;
    /**
     * Stays 1 when the JSON has no auto_play key.
     */
    @SerializedName("auto_play")
    public int autoPlay = 1;
    @SerializedName("cdn_url")
    public String cdnUrl;
    /**
     * Extra info and the url list start non-null so an absent key leaves usable values; an
     * explicit JSON null still replaces them, which isValid allows for.
     */
    @SerializedName("extra")
    public ExtraInfo extra = new ExtraInfo();
    @SerializedName("url_list")
    public List<VideoBitrate> urlList = new ArrayList<>();
    @SerializedName("codec_type")
    public String codec;
    @SerializedName("site")
    public String site;
    @SerializedName("duration")
    public double duration;
    @SerializedName("video_share_download_url")
    public String videoShareDownloadUrl;
    @SerializedName("list_play")
    public boolean listPlay;
    @SerializedName("landscape_enabled")
    public boolean landscapeEnable;

    @SerializedName("degrade")
    public ImmersiveVerticalCodeOptConfig degrade;

    @SerializedName("referer_vars")
    public ImmersiveVerticalCodeOptConfigImpl refer;

    /**
     * Codes that parseSourceType assigns; 0 means the type is unknown or missing.
     */
    final static int Source_Youtube = 1;
    final static int Source_Youtube_leech = 2;
    final static int Source_Facebook = 3;
    final static int Source_GIF = 4;
    final static int Source_Native = 5;
    final static int Source_Youtube_ps = 6;
    final static int Source_Native_encrypt = 7;
    final static int Source_Gif_encrypt = 8;
    final static int Source_Leech = 9;
    final static int Source_Dailymotion = 10;
    /**
     * transient keeps Gson from reading or writing this field; parse sets it after mapping.
     */
    public transient int sourceType;

    public static class ExtraInfo {
        public ExtraInfo() {
        }

        @SerializedName("origin")
        public String origin;
        @SerializedName("rule")
        public String rule;
    }

    /** Whether the video can be played: it has an id and a url to play from. */
    public boolean isValid() {
        // For example, id "v1" with an empty url_list but a cdn_url is valid, while a missing id
        // is invalid whatever urls exist.
        return !TextUtils.isEmpty(id) && ((urlList != null && !urlList.isEmpty()) || !TextUtils.isEmpty(cdnUrl));
    }

    public boolean isGif() {
        return sourceType == Source_GIF || sourceType == Source_Gif_encrypt;
    }

    public static VideoModel2 parse(String json) {
        VideoModel2 model = GsonProvider.getGson().fromJson(json, VideoModel2.class);
        // This has to run after fromJson, because Gson leaves the transient field at 0.
        model.sourceType = parseSourceType(model.type);
        return model;
    }

    /**
     * Matching is exact and case-sensitive: "gif_encrypt" gives 8, so isGif is true, while "GIF",
     * an empty string or null gives 0.
     */
    public static int parseSourceType(String type) {
        int sourceType = 0;
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("youtube")) {
                sourceType = Source_Youtube;
            } else if (type.equals("youtube_leech")) {
                sourceType = Source_Youtube_leech;
            } else if (type.equals("facebook")) {
                sourceType = Source_Facebook;
            } else if (type.equals("gif")) {
                sourceType = Source_GIF;
            } else if (type.equals("native")) {
                sourceType = Source_Native;
            } else if (type.equals("youtube_ps")) {
                sourceType = Source_Youtube_ps;
            } else if (type.equals("native_encrypt")) {
                sourceType = Source_Native_encrypt;
            } else if (type.equals("gif_encrypt")) {
                sourceType = Source_Gif_encrypt;
            } else if (type.equals("leech")) {
                sourceType = Source_Leech;
            } else if (type.equals("dailymotion")) {
                sourceType = Source_Dailymotion;
            }

        }
        return sourceType;
    }

}
