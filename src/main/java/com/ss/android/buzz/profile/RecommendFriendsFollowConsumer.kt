/*
 * Reacts to follow actions that come from the profile recommend friends card by setting the follow
 * card state to 0 and the default profile tab to 1 in BuzzSettings2.
 */
package com.ss.android.buzz.profile

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.ss.android.buzz.home.category.follow.kolrecommend.a.KolFollowPayload
import com.ss.android.buzz.settings.BuzzSettings2

class RecommendFriendsFollowConsumer : HeloActionConsumer<KolFollowPayload>() {
    override fun onAction(action: KolFollowPayload) {
        // Follows from any other source are ignored.
        if (action.source == "profile_recommend_friends_card_follow") {
            val settings = ClassRegistry.getService(BuzzSettings2::class.java, 224, 2)
            settings.setFollowCardState(0)
            settings.setDefaultProfileTab(1)
        }
    }
}
