/*
 * Shows the opinion topic red point on the "topic" tab for two days from first entry, until the
 * user clicks it. The first-show time and the click flag persist in local settings, and
 * redPointVisible tracks a point still awaiting a click.
 */
package com.ss.android.buzz.profile.redpoint

import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.bean.nativeprofile.TopTab
import com.ss.android.buzz.profile2.BuzzProfileTopicEntranceModel
import com.ss.android.buzz.settings.IKevaProfileLocalSettings

@ServiceBinding(api = RedPointListener::class)
class OpinionTopicRedPoint : RedPointListener {
    /**
     * Starts true only when a first-show time was saved earlier and no click has been stored yet.
     */
    private var redPointVisible =
        obtainLocalSettings(IKevaProfileLocalSettings::class).opinionTopicRedPointFirstShowTime != 0L
            && !obtainLocalSettings(IKevaProfileLocalSettings::class).opinionTopicRedPointClick

    override fun onTabEnter(tab: TopTab) {
        if (obtainLocalSettings(IKevaProfileLocalSettings::class).opinionTopicRedPointFirstShowTime == 0L) {
            obtainLocalSettings(IKevaProfileLocalSettings::class).opinionTopicRedPointFirstShowTime = System.currentTimeMillis()
        }
        redPointVisible = true
    }

    override fun onTabClick(tab: TopTab) {
        // Without a pending red point, clicks leave the stored click flag unchanged.
        if (redPointVisible && tab.id == "topic") {
            obtainLocalSettings(IKevaProfileLocalSettings::class).opinionTopicRedPointClick = true
            redPointVisible = false
        }
    }

    override fun shouldShowRedPoint(tab: TopTab, model: BuzzProfileTopicEntranceModel): Boolean {
        if (tab.id != "topic") {
            return false
        }

        if (model.isShowOpinionTopicRedPoint) {
            val hasClick = obtainLocalSettings(IKevaProfileLocalSettings::class).opinionTopicRedPointClick
            val firstShowTime = obtainLocalSettings(IKevaProfileLocalSettings::class).opinionTopicRedPointFirstShowTime
            // The window is 2*24*60*60*1000 = 172,800,000 ms; a zero first-show time means the tab
            // has not been entered yet, so the point still shows.
            if (!hasClick && (firstShowTime == 0L ||
                    System.currentTimeMillis() - firstShowTime <= 2 * 24 * 60 * 60 * 1000)) {
                return true
            }
        }

        return false
    }
}
