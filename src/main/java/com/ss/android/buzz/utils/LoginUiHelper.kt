package com.ss.android.buzz.utils

import android.content.Context
import com.bytedance.i18n.sdk.context.AppContextHolder
import world.social.group.video.share.R

/** What the sign-in pages lay out the same way. */
object LoginUiHelper {
    /** The back button sits below the status bar. */
    @JvmStatic
    fun getBackButtonTopMargin(): Int = BuzzUtils.getStatusBarHeight()

    /** The note under the sign-in button on the terms that signing in accepts. */
    @JvmStatic
    fun getLoginHintText(): CharSequence = AppContextHolder.getInstance().getContext().getString(R.string.login_terms_hint)

    @JvmStatic
    fun openFaq(context: Context, position: String) = BuzzUtils.openTypeOrLink(context, position)
}
