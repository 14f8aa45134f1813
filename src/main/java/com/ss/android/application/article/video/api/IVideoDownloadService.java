package com.ss.android.application.article.video.api;

import com.ss.android.buzz.video.VideoCoreModel;
import com.ss.android.buzz.videodowload.VideoDownloadTracker;
import com.ss.android.framework.statistic.params.EventParamHelper;

/**
 * The bound download service: saves a video to the device and reports its progress to a tracker.
 */
public interface IVideoDownloadService {

    /** False once the service is destroyed. */
    boolean isAlive();

    /** The client that moves the bytes, or null when the service has none. */
    Object getDownloader();

    void setDownloadTracker(VideoDownloadTracker tracker);

    /** Saves the video under videoKey from the url in extra; onDone, if given, runs when it ends. */
    void download(String videoKey, String extra, VideoCoreModel.Position position, EventParamHelper eventParamHelper,
            Runnable onDone);
}
