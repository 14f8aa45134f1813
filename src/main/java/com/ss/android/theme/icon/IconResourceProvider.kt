package com.ss.android.theme.icon

import world.social.group.video.share.R

/** The icons of the collect action: dark while the post is collected, light while it is not. */
object IconResourceProvider {
    fun getDarkIconRes(): Int = R.drawable.notification_tab_save_selected

    fun getLightIconRes(): Int = R.drawable.notification_tab_save_normal
}
