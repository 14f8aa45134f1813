/*
 * Pushes the user's chosen video quality into the preinstall config and opens the quality settings
 * screen. checkUserVideoQuality acts only when the user set a quality and the stored value is
 * non-empty. It saves on the IO pool and, if the save reports failure, empties the stored value so
 * later calls skip it. openQualitySettings starts the settings activity from a fragment, but only
 * while the fragment has an activity.
 */
package com.bytedance.i18n.business.video.facade.service.quality

import android.content.Intent
import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.preinstall.config.AndroidGoPreInstallConfig
import com.bytedance.i18n.business.video.facade.settings.IVideoFacadeLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.videoquality.BuzzVideoQualitySettingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ServiceBinding(service = VideoQualityService::class)
class VideoQualityServiceImpl : VideoQualityService {

    override fun checkUserVideoQuality() {
        if (obtainLocalSettings(IVideoFacadeLocalSettings::class).isUserSetVideoQualitySetting && obtainLocalSettings(IVideoFacadeLocalSettings::class).userVideoQuality.isNotEmpty()) {
            // The save and its await run off the caller's thread, so the caller returns at once
            // without learning the outcome.
            CoroutineScope(ThreadPools.io()).launch {
                val cfg = ClassRegistry.require(AndroidGoPreInstallConfig::class.java, 256, 2)
                val result = cfg.save(mapOf("i18n_video_download_quality" to obtainLocalSettings(IVideoFacadeLocalSettings::class).userVideoQuality))
                if (!result.await()) {
                    obtainLocalSettings(IVideoFacadeLocalSettings::class).userVideoQuality = ""
                }
            }
        }
    }

    override fun openQualitySettings(source: Fragment) {
        source.activity?.run {
            source.startActivity(Intent(this, BuzzVideoQualitySettingActivity::class.java))
        }
    }
}
