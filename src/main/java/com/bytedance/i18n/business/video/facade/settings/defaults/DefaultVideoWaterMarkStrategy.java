/*
 * Makes a new VideoWaterMarkStrategy on each call, so its field defaults hold.
 */
package com.bytedance.i18n.business.video.facade.settings.defaults;

import com.bytedance.i18n.business.video.facade.service.model.VideoWaterMarkStrategy;

public final class DefaultVideoWaterMarkStrategy {
    public VideoWaterMarkStrategy create() {
        return new VideoWaterMarkStrategy();
    }
}
