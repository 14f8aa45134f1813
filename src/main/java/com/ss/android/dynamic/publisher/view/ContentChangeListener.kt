package com.ss.android.dynamic.publisher.view

import com.ss.android.buzz.comment.entity.UrlPreviewEntity

/**
 * What a comment input asks of the page that hosts it: open the picture or GIF picker, the topic
 * or user search, load a link's preview, and hear whether a send went through.
 */
interface ContentChangeListener {
    fun onPictureClick()

    fun onGifClick()

    fun onTopicTrigger()

    fun onMentionTrigger()

    fun onPublishSuccess()

    fun onPublishFail()

    suspend fun loadLinkInfo(url: String): UrlPreviewEntity?
}
