package com.bytedance.i18n.business.video.facade.service.api;

import com.ss.android.application.article.video.api.IVideoDownloadUtils;

/**
 * The video module's entry for other modules: the utilities that download a post's video.
 */
public interface VideoFacadeService {
    /** New download utilities for one page, each with its own pending request. */
    IVideoDownloadUtils getVideoDownloadUtils();

    /** The one download utilities instance that the pages share. */
    IVideoDownloadUtils getCachedVideoDownloadUtils();

    /** Whether the video under videoId is on the device whole. */
    default boolean isDownloaded(String videoId) {
        return getCachedVideoDownloadUtils().getFileDownloadStatus(videoId) == IVideoDownloadUtils.FILEDOWNLOADSTATUS.FULL_DOWNLOAD;
    }

    /** Whether the video under videoId is held back from shares; this build keeps no such list. */
    default boolean isVideoBlocked(String videoId) {
        return false;
    }
}
