package com.ss.android.buzz.eventbus

import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.buzz.profile.data.BuzzProfile

/**
 * The EventBus events that tell profile pages to refresh.
 */
class AddFollowerNameEvent(val userId: Long)

class BlockFollowerOrFollowingEvent(val userId: Long)

/** Posted after the signed-in user acted on one of their posts. */
class DoPostActionEvent

class FollowEvent(val userId: Long, val isFollow: Boolean)

/** Posted when cards are put into the feeds of channel; a card's categories name the feeds. */
class InsertCardsEvent(val channel: UploadDoneEvent.UploadDoneSendChannel, val cards: List<Card>) {
    class Card(val categories: List<String>)
}

class RefreshProfileEvent(val userId: Long)

class RefreshProfileViewByUserIdEvent(val userId: Long)

class RemoveFollowerEvent(val userId: Long)

/**
 * Asks the profile's feed to load userId's posts again when needRefresh is set, from cursor. The
 * feed sets isHandled once it has acted on it.
 */
class ProfileRefreshEvent(
    val userId: Long,
    val needRefresh: Boolean,
    val cursor: Long = 0L,
    val profile: BuzzProfile? = null,
    val isClear: Boolean = false
) {
    var isHandled = false
}
