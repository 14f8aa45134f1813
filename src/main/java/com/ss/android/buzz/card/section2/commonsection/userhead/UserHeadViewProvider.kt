package com.ss.android.buzz.card.section2.commonsection.userhead

import android.view.View

/** The views of a card's head, read when they are asked for. */
interface UserHeadViewProvider {
    fun getHeadHeight(): Int

    fun getFollowView(): View

    fun getHeadView(): View
}
