/*
 * Defines the rd_publish_video_transcode analytics event, which declares no fields.
 */
package com.ss.android.article.ugc.event;

import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

public final class VideoTranscodeEvent extends AsyncEvent {
    @Override
    public String getEventName() {
        return "rd_publish_video_transcode";
    }

    public VideoTranscodeEvent() {
    }
}
