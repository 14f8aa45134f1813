package com.bytedance.i18n.business.service.feed.card

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.service.feed.FeedType
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Builds the feed fragments of the app by feed type. Bound with ServiceBinding.
 */
interface FeedCardService {
    /**
     * The fragment of the TabFragmentFactory bound for feedType, made from bundle and tag.
     */
    fun createFeedFragment(eventParamHelper: EventParamHelper?, bundle: Bundle, tag: String?, feedType: FeedType): Fragment

    /**
     * Whether fragment was built by createFeedFragment for feedType.
     */
    fun isFeedType(fragment: Fragment?, feedType: FeedType): Boolean

    /** Refreshes a feed fragment's list; [byUser] tells whether the user asked for it. */
    fun refresh(fragment: Fragment, byUser: Boolean)

    /** The feed card that a feed fragment shows for the page that opened it; null where it shows none. */
    fun getCardInfo(fragment: Fragment): FeedCardInfo? = null

    /** The card of groupId in a feed fragment; null where the fragment shows no such card. */
    fun getCardInfo(fragment: Fragment?, groupId: Long): FeedCardInfo? = null
}

/** A feed card as the posting pages take it along: its group, its item and where it stood. */
class FeedCardInfo(val category: Long, val groupId: Long, val position: String) {
    /** Whether the card's fast comment box is hidden, or switched off, for now. */
    var isHidden = false
    var isDisabled = false
}
