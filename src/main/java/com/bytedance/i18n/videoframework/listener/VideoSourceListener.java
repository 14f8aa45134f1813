/*
 * Receives the chosen video bitrate as the source, and changes to the mute state.
 */
package com.bytedance.i18n.videoframework.listener;

import com.ss.android.application.article.video.bitrate.VideoBitrate;

public interface VideoSourceListener {
    void setSource(VideoBitrate bitrate);
    void setMuted(boolean isMuted);
}
