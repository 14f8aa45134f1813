/*
 * Shows a red point on the "topic" tab when the model reports unmanaged topics and the settings
 * switch is on; tab events are ignored.
 */
package com.ss.android.buzz.profile.redpoint

import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.bean.nativeprofile.TopTab
import com.ss.android.buzz.profile2.BuzzProfileTopicEntranceModel
import com.ss.android.buzz.settings.IKevaProfileSettings

@ServiceBinding(api = RedPointListener::class)
class ProfileTopicsRedPoint : RedPointListener {
    /**
     * The switch is read once on first use, so later settings changes do not reach this instance.
     */
    private val enabledLazy: Boolean by lazy { obtainSettings(IKevaProfileSettings::class).profileTopicsTabRedPointEnable }

    override fun shouldShowRedPoint(tab: TopTab, model: BuzzProfileTopicEntranceModel): Boolean {
        if (tab.id != "topic") {
            return false
        }

        // Checked before the switch, so the setting is not read for models without unmanaged
        // topics.
        if (!model.haveUnmanagedTopics) {
            return false
        }

        if (!isTopicsTabEnabled()) {
            return false
        }

        return true
    }

    private fun isTopicsTabEnabled() = enabledLazy

    override fun onTabEnter(tab: TopTab) {
        // ignored
    }

    override fun onTabClick(tab: TopTab) {
        // ignored
    }
}
