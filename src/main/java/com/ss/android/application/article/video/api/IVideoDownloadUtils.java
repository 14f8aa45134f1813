package com.ss.android.application.article.video.api;

import android.app.Activity;

import com.ss.android.buzz.video.VideoCoreModel;
import com.ss.android.framework.statistic.params.EventParamHelper;

/**
 * Downloads a video to the device and tells how much of a video is already there.
 */
public interface IVideoDownloadUtils {

    enum FILEDOWNLOADSTATUS {
        NONE_DOWNLOAD,
        PARTIAL_DOWNLOAD,
        FULL_DOWNLOAD
    }

    FILEDOWNLOADSTATUS getFileDownloadStatus(String videoKey);

    default FILEDOWNLOADSTATUS getFileStatus(String videoKey) {
        return getFileDownloadStatus(videoKey);
    }

    /** The url to download from, or null when it can't be had. */
    String getProcessedUrl(String url);

    void setDownloadState(int state);

    void tryDownloadVideoByUrl(Activity activity, String videoKey, String extra, EventParamHelper eventParamHelper,
            VideoCoreModel.Position position);
}
