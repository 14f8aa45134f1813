/*
 * Supplies IVideoDownloadUtils by returning a new VideoDownloadUtilsImpl, with its own fields, on
 * each call.
 */
package com.ss.android.buzz.immersive.Layer;

import com.ss.android.application.article.video.api.IVideoDownloadUtils;

public class VideoDownloadUtilsFactory {
    public static IVideoDownloadUtils create() {
        return new VideoDownloadUtilsImpl();
    }
}
