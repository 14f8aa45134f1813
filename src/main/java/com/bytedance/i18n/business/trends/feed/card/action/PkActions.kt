package com.bytedance.i18n.business.trends.feed.card.action

/**
 * What the PK card's views hand on: a vote (1 for yes, 2 for no) and a click on the result's
 * button.
 */
object PkActions {
    interface PkCardAction {
        fun onChoose(pkValue: Int)
    }

    interface PkResultAction {
        fun onResultClick()
    }
}
