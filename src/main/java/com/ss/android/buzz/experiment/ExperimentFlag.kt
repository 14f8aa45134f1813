package com.ss.android.buzz.experiment

import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.feed.repost.CommentAndRepostConfig

/** The experiment state that a guide or feature is gated on. */
interface ExperimentFlag {
    /** The comment-and-repost experiment: whether a repost also comments. */
    val flag: CommentAndRepostConfig
        get() = obtainSettings(IFeedSettings::class).commentAndRepostConfig

    /** When the app was first launched, in milliseconds; a guide counts its days from it. */
    fun timeMillis(): Long

    /** Whether this install is in the experiment group (the feed preloads card views on resume); it is in none by default. */
    fun isEnabled(): Boolean = false

    /** Whether the immersive video pages show their loading and failure states; in no group by default. */
    fun isPageStateEnabled(): Boolean = false

    /** Whether the immersive video pages hide a card's panels while the list scrolls; in no group by default. */
    fun isImmersivePanelEnabled(): Boolean = false

    /** Remembers whether the user's last tap on the comment was a like (isDigg) or taking it back. */
    fun record(isDigg: Boolean, commentId: Long) {
        lastDiggs[commentId] = isDigg
    }

    /** A like asks for sign-in first while no one is signed in; taking a like back never does. */
    fun needsLogin(isDigg: Boolean): Boolean = isDigg && !AccountUtils.isLogin()

    /**
     * Runs before the sign-in that a like waits for: showLike shows the like at once, and the
     * result, true, says that the like is then only to be sent once the user is signed in.
     */
    fun prepareDigg(isDigg: Boolean, showLike: () -> Unit): Boolean {
        showLike()
        return true
    }

    companion object {
        /** The last tap recorded for each comment id. */
        val lastDiggs: MutableMap<Long, Boolean> = java.util.concurrent.ConcurrentHashMap()
    }
}
