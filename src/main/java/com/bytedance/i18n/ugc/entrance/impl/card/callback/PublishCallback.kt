package com.bytedance.i18n.ugc.entrance.impl.card.callback

/**
 * What the empty profile card's post buttons start: one call per kind of post.
 */
interface PublishCallback {
    fun onPublishGallery()

    fun onPublishPoll()

    fun onPublishVideo()

    fun onPublishWord()

    fun onPublishTemplate()
}
