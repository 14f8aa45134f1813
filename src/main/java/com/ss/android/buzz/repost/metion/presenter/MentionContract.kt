package com.ss.android.buzz.repost.metion.presenter

import android.view.View
import com.ss.android.buzz.BuzzUser

/** The mention list: its view shows the rows, its presenter loads them and handles the clicks. */
interface MentionContract {
    interface MentionView {
        fun setItems(items: List<Any>)

        fun openSearchView(searchView: View)
    }

    interface MentionPresenter {
        fun start()

        fun loadMore()

        fun onHeaderClick(view: View)

        fun onUserSelected(user: BuzzUser)
    }
}
