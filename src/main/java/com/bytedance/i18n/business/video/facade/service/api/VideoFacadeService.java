package com.bytedance.i18n.business.video.facade.service.api;

import com.bytedance.i18n.business.video.facade.service.download.VideoDownloadApi;
import com.ss.android.application.article.video.api.IVideoDownloadUtils;
import com.ss.android.application.social.view.ShareDownloadProgressListener;
import com.ss.android.framework.statistic.params.EventParamHelper;

/**
 * The video module's entry for other modules: the utilities that download a post's video, and the
 * download of a video to share with its dialog.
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

    /** Downloads a video to share, reporting into eventParamHelper. */
    default VideoDownloadApi getVideoDownloadApi(EventParamHelper eventParamHelper) {
        return new VideoDownloadApi(eventParamHelper);
    }

    /** The dialog that shows a share's video download; made on the main thread. */
    ShareDownloadProgressListener getVideoLoadingDialog(boolean showProgress);

    /** Whether a share to platform goes without the video file; every platform here takes it. */
    default boolean checkIfPlatformNeedVideoFile(String platform) {
        return false;
    }
}
