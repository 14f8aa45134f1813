package com.ss.android.buzz.section.head

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.ss.android.detailaction.ActionPosition
import java.util.Locale

/**
 * How the head of a card shows its author: the follow button, the avatar's shape and size, whether
 * a tap opens the profile, and the page and lifecycle the head lives in. followSource is sent with
 * a follow; detailAction, when set, opens the action menu at that position.
 */
open class HeadConfig(
    val followSource: String? = null,
    val locale: Locale,
    val isShowFollowBtn: Boolean = true,
    val isSquare: Boolean = false,
    val avatarSizeInDp: Int = 32,
    val enableClick: Boolean = true,
    val detailAction: ActionPosition? = null,
    val fragment: Fragment? = null,
    val lifecycleOwner: LifecycleOwner? = null
) {
    /** Follow shows on the head while this is true; cards set it per item before binding. */
    var showFollow: Boolean = isShowFollowBtn
        @JvmName("updateShowFollow") set

    fun setShowFollow(show: Boolean) {
        showFollow = show
    }

    /** The follow button hides on the current user's own head. */
    var isHideSelfFollow: Boolean = true

    /** A tap on the avatar or name opens the author's profile while this is true. */
    var enableProfile: Boolean = enableClick

    /** Extra sent with the action menu the head opens. */
    var actionExtra: String? = null

    /** Whose avatar the head shows, sent with the avatar click event. */
    var avatarSource: String? = null
        private set

    fun updateAvatarSource(source: String) {
        avatarSource = source
    }

    fun shouldCheckSelf(): Boolean = isHideSelfFollow

    /** The last head event recorded, such as the avatar shown or hidden. */
    var lastEvent: String? = null
        private set

    fun updateEvent(event: String) {
        lastEvent = event
    }
}
