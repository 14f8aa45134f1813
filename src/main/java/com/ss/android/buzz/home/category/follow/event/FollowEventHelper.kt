package com.ss.android.buzz.home.category.follow.event

import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Fills the follow events with the params that the page's helper carries.
 */
object FollowEventHelper {
    /**
     * The helper's params go with the event; isRecommend tells a follow made from a recommendation.
     */
    fun fillFollowParams(event: AsyncEvent, helper: EventParamHelper, isRecommend: Boolean) {
        event.addParams(helper)
        event.putParams(mapOf("is_recommend" to if (isRecommend) 1 else 0))
    }

    /**
     * The permission, friend count and entrance flags of the follow list page, as the helper holds
     * them under the event's own keys.
     */
    fun fillListPageParams(event: FollowEvents.FollowListPageShow, helper: EventParamHelper) {
        event.isContactsPermitted = helper.getInt("is_contacts_permitted", event.isContactsPermitted)
        event.isFacebookPermitted = helper.getInt("is_facebook_permitted", event.isFacebookPermitted)
        event.contactsFriends = helper.getInt("contacts_friends", event.contactsFriends)
        event.facebookFriends = helper.getInt("facebook_friends", event.facebookFriends)
        event.isContactsShow = helper.getInt("is_contacts_show", event.isContactsShow)
        event.isFacebookShow = helper.getInt("is_facebook_show", event.isFacebookShow)
    }
}

/**
 * Fills the recommend-card events with the params that the page's helper carries.
 */
object RecommendEventHelper {
    fun fillRecommendParams(event: AsyncEvent, helper: EventParamHelper) {
        event.addParams(helper)
    }
}
