package com.ss.android.buzz.home.category.follow.lowfollow.helper

import com.bytedance.i18n.business.follow.service.FollowRequests
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.buzz.home.category.follow.event.LowFollowEvents
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KOLRecommendData
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KOLRecommendDivider
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KOLRecommendEmpty
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KOLRecommendFooter
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KOLRecommendHeader
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KOLRecommendMore
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KOLRecommendTitle
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.utils.DimensionUtils

/**
 * The low-follow recommend window's rules: the rows of its list, the users followed from it (the
 * view-posts bar shows once there is one, and the list keeps room for it), and its events.
 */
object LowFollowHelper {
    private val followed = LinkedHashSet<Long>()
    private var recommending = false

    /** Whether the window shows a recommendation now: its list has users. */
    fun isLowFollowRecommendEnabled(): Boolean = recommending

    fun isFollowed(userId: Long): Boolean = userId in followed

    /** The title, a line, then each user, "See more" when there are more, or a notice when none; room at the end. */
    fun toItems(data: KOLRecommendData): List<Any> {
        val users = data.recommendKOLs.orEmpty()
        recommending = users.isNotEmpty()
        val items = ArrayList<Any>()
        items.add(KOLRecommendTitle(data.recommendTitle.orEmpty(), data.recommendDesc.orEmpty()))
        items.add(KOLRecommendDivider())
        if (users.isEmpty()) items.add(KOLRecommendEmpty()) else users.forEach { items.add(KOLRecommendHeader(it)) }
        if (data.mHasMore) items.add(KOLRecommendMore())
        items.add(KOLRecommendFooter())
        return items
    }

    /**
     * The user is now followed (or not): a follow that the window has not sent yet is sent. Gives
     * the room the list keeps below its rows: that of the view-posts bar once a user is followed.
     */
    fun handleFollow(userId: Long, isFollowed: Boolean): Int {
        if (isFollowed && followed.add(userId)) {
            FollowRequests.instance().followUsers(listOf(userId.toString()), null)
        } else if (!isFollowed) {
            followed.remove(userId)
        }
        return offsetFor(if (followed.isEmpty()) 0 else DimensionUtils.dpToPx(64).toInt())
    }

    /** The room (px) the list keeps below its rows for a bar of that height, never less than none. */
    fun offsetFor(barHeight: Int): Int = maxOf(barHeight, 0)

    /** The window's events carry where it shows. */
    fun attachParams(helper: EventParamHelper) {
        helper.putParam("position", "recommend_window")
    }

    /** The window closed: its follows and recommendation are forgotten, and the close is logged. */
    fun logDismiss() {
        followed.clear()
        recommending = false
        BuzzEventBus.post(LowFollowEvents.Dismiss())
    }
}
