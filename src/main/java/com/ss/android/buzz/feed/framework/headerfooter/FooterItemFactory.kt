package com.ss.android.buzz.feed.framework.headerfooter

import com.ss.android.uilib.pagestate.IFooterState.FooterState
import world.social.group.video.share.R

/**
 * Pairs a footer state with its text: the text given, or the state's own one when none is given.
 */
object FooterItemFactory {
    class FooterItem(val state: FooterState?, val value: Int?) {
        val tips: Int? get() = value
    }

    fun create(state: FooterState?, value: Int?): FooterItem = FooterItem(state, value ?: defaultText(state))

    private fun defaultText(state: FooterState?): Int? = when (state) {
        FooterState.Footer_LOADING -> R.string.feed_footer_loading
        FooterState.Footer_MORE -> R.string.feed_footer_more
        FooterState.Footer_NOMORE -> R.string.feed_footer_no_more
        FooterState.Footer_ERROR -> R.string.a8z
        else -> null
    }
}
