/*
 * A LaunchTask bound through ServiceBinding that reads three IJigsawSettings values at launch and
 * discards them. The reads are kept only for whatever side effects obtainSettings and these
 * getters have.
 */
package com.ss.android.buzz.feed.settings

import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.launch.LaunchTask

@ServiceBinding(LaunchTask::class)
class FeedSettingsLaunchTask : LaunchTask {
    override fun run() {
        obtainSettings(IJigsawSettings::class).feedHasFixSize()
        obtainSettings(IJigsawSettings::class).feedVishnuConfig
        obtainSettings(IJigsawSettings::class).impressionMinVisibilityPercent
    }
}
