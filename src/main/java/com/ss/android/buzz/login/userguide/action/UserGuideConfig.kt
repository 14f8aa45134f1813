/*
 * Declares what a login guide needs for each user action and maps every UserAction to its config
 * class. create builds a new instance on each call, so bean lookup and the stored show time are
 * read again each time.
 */
package com.ss.android.buzz.login.userguide.action

import com.bytedance.i18n.calloflayer.core.config.BusinessShowConfigModel
import com.ss.android.buzz.login.userguide.UserAction

interface UserGuideConfig {

    val type: Int

    val source: String

    val title: String?

    val description: String?

    val showConfig: BusinessShowConfigModel?

    val lastShowTime: Long

    fun setLastShowTime(time: Long)

    companion object Factory {

        fun create(action: UserAction): UserGuideConfig = when (action) {
            UserAction.DOWNLOAD -> DownloadUserGuideConfig()
            UserAction.FOLLOW -> FollowUserGuideConfig()
            UserAction.LAUNCH -> LaunchUserGuideConfig()
        }
    }
}
