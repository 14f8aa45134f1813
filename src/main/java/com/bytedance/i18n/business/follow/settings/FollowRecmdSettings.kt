/*
 * Gives the category list and the on/off switch from the same settings read, so the two agree. The
 * settings are read anew on each call.
 */
package com.bytedance.i18n.business.follow.settings

import com.bytedance.i18n.business.follow.settings.model.FollowRecmdShowCategories
import com.bytedance.i18n.business.follow.settings.model.FollowRecmdSwitch
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.settings.IFollowSettings

/** Reads the follow recommendation settings; the switch is on where the server enables them. */
@ServiceBinding(of = [FollowRecmdConfig::class, FollowRecmdSwitch::class])
class FollowRecmdSettings : FollowRecmdConfig, FollowRecmdSwitch {
    /**
     * With no server value, the defaults apply: enable is false and there are no categories, so
     * isEnabled returns false.
     */
    override fun getShowCategories(): FollowRecmdShowCategories =
        obtainSettings(IFollowSettings::class).followRecmdShowCategories ?: FollowRecmdShowCategories()

    override fun isEnabled(): Boolean = getShowCategories().enable
}
