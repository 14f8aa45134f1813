package com.bytedance.i18n.business.trends.videovote

import com.bytedance.i18n.sdk.context.AppContextHolder
import world.social.group.video.share.R

/**
 * The button texts are read from resources through the application context on every access and are
 * not cached.
 */
object VideoVoteStrings {
    /**
     * Text of the vote button.
     */
    val voteButtonText: String
        get() = AppContextHolder.getInstance().getApplicationContext().getString(R.string.api)

    /**
     * Text of the play button.
     */
    val playButtonText: String
        get() = AppContextHolder.getInstance().getApplicationContext().getString(R.string.apa)

    // Plain marker objects
    val voteToken: Any = Any()

    /**
     * The two tokens are separate Any instances, so they can only be told apart by reference.
     */
    val playToken: Any = Any()
}
