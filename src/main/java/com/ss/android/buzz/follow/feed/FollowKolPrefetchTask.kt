/*
 * Startup task that reads the kolRecommendList setting, which hasKolRecommend reads again later,
 * and ignores the value.
 */
package com.ss.android.buzz.follow.feed

import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.launch.LaunchTask
import com.ss.android.buzz.settings.IFollowLaunchSettings

@ServiceBinding(LaunchTask::class)
class FollowKolPrefetchTask : LaunchTask {
    override fun run() {
        obtainSettings(IFollowLaunchSettings::class).kolRecommendList
    }
}
