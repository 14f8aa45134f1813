package com.ss.android.buzz.category.service

import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.settings.IHomeLocalSettings

/** How many users the signed-in user follows, as the follow feed last learned it. */
interface FollowCountService {
    var totalFollowNum: Long
}

/** Kept in the home tab's local settings, where the home tab saves the follow count too. */
@ServiceBinding(FollowCountService::class)
class FollowCountServiceImpl : FollowCountService {
    override var totalFollowNum: Long
        get() = obtainLocalSettings(IHomeLocalSettings::class).followCount
        set(value) {
            obtainLocalSettings(IHomeLocalSettings::class).followCount = value
        }
}
