/*
 * Shows the topic tab red point whenever the model's isShowRedPoint flag is set; tab enter and
 * click events need no handling here.
 */
package com.ss.android.buzz.profile.redpoint

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.bean.nativeprofile.TopTab
import com.ss.android.buzz.profile2.BuzzProfileTopicEntranceModel

@ServiceBinding(api = RedPointListener::class)
class DefaultRedPoint : RedPointListener {
    /**
     * Tabs other than "topic" never get a red point.
     */
    override fun shouldShowRedPoint(tab: TopTab, model: BuzzProfileTopicEntranceModel): Boolean {
        if (tab.id != "topic") {
            return false
        }
        return model.isShowRedPoint
    }

    override fun onTabEnter(tab: TopTab) {
        // ignored
    }

    override fun onTabClick(tab: TopTab) {
        // ignored
    }
}
