/*
 * Creates an extended video player for a context, given a pre-install config and whether the
 * player is muted.
 */
package com.bytedance.i18n.videoframework.factory;

import android.content.Context;

import com.bytedance.config.AndroidGoPreInstallConfig;
import com.ss.ttvideoframework.events.ExtendedVideoPlayer;

public interface VideoEngineFactory {
    ExtendedVideoPlayer createEngine(Context ctx,
            AndroidGoPreInstallConfig preInstallConfig, boolean mute);
}
