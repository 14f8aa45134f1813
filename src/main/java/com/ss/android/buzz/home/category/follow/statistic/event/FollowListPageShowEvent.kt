package com.ss.android.buzz.home.category.follow.statistic.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The follow page shows its list of people to follow, with the page's event parameters and what
 * the list offers: entrances to contacts and friends, and how many of each kind it recommends.
 */
class FollowListPageShowEvent(helper: EventParamHelper) : AsyncEvent() {
    @SerializedName("show_contact_entrance")
    private var showContactEntrance: Int? = null
    @SerializedName("show_relation_entrance")
    private var showRelationEntrance: Int? = null
    @SerializedName("contact_authorized")
    private var contactAuthorized: Int? = null
    @SerializedName("relation_authorized")
    private var relationAuthorized: Int? = null
    @SerializedName("relation_friend_count")
    private var relationFriendCount: Int? = null
    @SerializedName("contact_friend_count")
    private var contactFriendCount: Int? = null
    @SerializedName("recommend_count")
    private var recommendCount: Int? = null

    init {
        addParams(helper)
    }

    fun setShowContactEntrance(value: Int) { showContactEntrance = value }

    fun setShowRelationEntrance(value: Int) { showRelationEntrance = value }

    fun setContactAuthorized(value: Int) { contactAuthorized = value }

    fun setRelationAuthorized(value: Int) { relationAuthorized = value }

    fun setRelationFriendCount(value: Int) { relationFriendCount = value }

    fun setContactFriendCount(value: Int) { contactFriendCount = value }

    fun setRecommendCount(value: Int) { recommendCount = value }

    override fun getTagName() = "follow_list_page_show"
}
