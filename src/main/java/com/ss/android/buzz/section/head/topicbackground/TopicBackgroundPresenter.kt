package com.ss.android.buzz.section.head.topicbackground

import android.view.View
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.framework.imageloader.base.ImageLoaderView

/** Shows the topic's background image behind a card's head, where the post has one. */
class TopicBackgroundPresenter(private val view: View?) {

    fun bind(data: BuzzHeadInfoModel) {
        val url = data.topicBackground?.image?.url
        if (url.isNullOrEmpty()) {
            unbind()
            return
        }
        view?.visibility = View.VISIBLE
        (view as? ImageLoaderView)?.loadUrl(url)
    }

    fun unbind() {
        view?.visibility = View.GONE
    }
}
