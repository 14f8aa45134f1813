/*
 * Holds one follow setting from IFollowSettings.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.b

import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.ss.android.buzz.settings.IFollowSettings

object FollowFlags {
    /**
     * Read once, when FollowFlags is first accessed, and fixed afterwards.
     */
    val useNewAbnormalPageState = obtainSettings(IFollowSettings::class).useFollowComponentNewAbnormalPageState()
}
