package com.bytedance.i18n.business.topic.refactor.trends.ugc

/** Told how a post written in a topic's input view went. */
interface TopicContentChangeListener {
    fun onPublishSuccess()

    fun onPublishFailed()
}
