/*
 * Holds shared trace settings as statics, set once when the class loads: four string keys and a
 * fixed UgcVideoConfig. The key fields stay public and reassignable, while INSTANCE and config are
 * final, and getConfig returns that same config from any instance.
 */
package com.ss.android.article.ugc.trace;

import com.ss.android.article.ugc.depend.UgcVideoConfig;


public final class TraceParams {
    public static final TraceParams INSTANCE;
    public static String traceIdKey;
    public static String enterTsKey;
    public static String postClickTsKey;
    public static String postSuccessTsKey;

    public static final UgcVideoConfig config;

    static {
        INSTANCE = new TraceParams();

        traceIdKey = "trace_id";
        enterTsKey = "enter_ts";
        postClickTsKey = "post_click_ts";
        postSuccessTsKey = "post_success_ts";
        // Each getter returns a constant, so these video settings never change at run time. Width
        // 576 over height 1024 reduces to 9:16, an upright frame.
        config = new UgcVideoConfig() { 
            @Override
            public int getFrameRate() {
                return 25;
            }

            @Override
            public int getQuality() {
                return 35;
            }

            @Override
            public int getVideoWidth() {
                return 576;
            }

            @Override
            public int getVideoBitrate() {
                return 2097152;
            }

            @Override
            public int getEncodeMode() {
                return 0;
            }

            @Override
            public int getAudioBitrate() {
                return 73728;
            }

            @Override
            public int getVideoHeight() {
                return 1024;
            }
        };
    }

    public final UgcVideoConfig getConfig() {
        return config;
    }

}
