package com.ss.android.buzz.feed.framework.headerfooter

import com.ss.android.uilib.pagestate.IFooterState
import com.ss.android.uilib.pagestate.IFooterState.FooterState

/**
 * The footer below a feed's cards: the state that it shows (loading, more, no more, error ...) and
 * the text of that state, a string resource. A feed keeps one and changes it in place.
 */
class FooterItemModel(var state: FooterState, var value: Int? = null) : HeaderFooterModel(), IFooterState {
    override fun state(): FooterState = state

    override val message: Int? get() = value

    /** The text, under the name the immersive page's footer gives it. */
    var tips: Int?
        get() = value
        set(tips) {
            value = tips
        }
}
