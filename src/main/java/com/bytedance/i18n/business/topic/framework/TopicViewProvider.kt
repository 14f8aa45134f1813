package com.bytedance.i18n.business.topic.framework

/** Names the views of a topic page that the half-screen drag measures from their bottom. */
interface TopicViewProvider {
    fun getViewIds(): List<Int>
}
