package com.ss.android.buzz.home.category.follow

import android.view.View

/** What the people-to-follow list asks of the page that holds it. */
object KolRecommendHelper {
    /** A page whose bottom container (such as its tab bar) the list's bottom cell stays above. */
    interface KolRecommendPage {
        fun getBottomContainer(): View?
    }
}
