package com.ss.android.icons

import world.social.group.video.share.R

/**
 * The icons of the repost (repin) action.
 */
object RepinIcons {
    val normalIcon: Int
        get() = R.drawable.ic_repost_digg_normal

    val selectedIcon: Int
        get() = R.drawable.ic_repost_digg_selected
}
