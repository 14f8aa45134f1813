/*
 * Gives access to two localized strings. Each read resolves the resource again from the
 * application held by AppContextHolder, and nothing is cached.
 */
package com.ss.android.buzz.mock

import com.bytedance.i18n.sdk.context.AppContextHolder
import world.social.group.video.share.R

object BuzzStrings {
    val welcomeMessage: String
        get() = AppContextHolder.getInstance().application.getString(R.string.bze)

    val enjoyMessage: String
        get() = AppContextHolder.getInstance().application.getString(R.string.a7m)
}
