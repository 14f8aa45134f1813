package com.ss.android.buzz.feed.component.follow.handler

import android.view.View
import com.ss.android.buzz.section.head.FollowViewFactory
import com.ss.android.follow.view.base.FollowModel

/** The follow button of a list row: the follow presenter of the heads, which init() starts. */
class BaseFollowActionHandler(followView: View) {
    private val presenter = FollowViewFactory.HeadFollowPresenter(followView)

    fun bind(model: FollowModel) = presenter.bind(model)

    fun init() = presenter.start()
}
