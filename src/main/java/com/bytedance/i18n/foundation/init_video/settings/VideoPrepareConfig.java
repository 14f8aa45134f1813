/*
 * Filled by Gson from the video_prepare_config JSON, matching each field to the name in its
 * SerializedName. Because Gson builds the object through the implicit no-argument constructor, any
 * name the JSON omits keeps its initializer.
 */
package com.bytedance.i18n.foundation.init_video.settings;

import com.google.gson.annotations.SerializedName;

/**
 * How the player prepares videos ahead of play (video_prepare_config): off until the server turns
 * it on.
 */
public class VideoPrepareConfig {
    @SerializedName("enable_prepare")
    private boolean enablePrepare;
    @SerializedName("enable_pre_render")
    private boolean enablePreRender;
    /**
     * For example, {"enable_prepare":true} still yields prepareCount 1 and prepareTimeout 3000.
     */
    @SerializedName("prepare_count")
    private int prepareCount = 1;
    @SerializedName("prepare_timeout")
    private int prepareTimeout = 3000;
    @SerializedName("prepare_mode")
    private int prepareMode;
    @SerializedName("enable_async_prepare")
    private boolean enableAsyncPrepare;

    public boolean enablePrepare() {
        return enablePrepare;
    }

    public boolean enablePreRender() {
        return enablePreRender;
    }

    public int getPrepareCount() {
        return prepareCount;
    }

    public int getPrepareTimeout() {
        return prepareTimeout;
    }

    public int getPrepareMode() {
        return prepareMode;
    }

    public boolean enableAsyncPrepare() {
        return enableAsyncPrepare;
    }
}
