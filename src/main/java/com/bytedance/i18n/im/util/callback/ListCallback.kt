package com.bytedance.i18n.im.util.callback

import android.text.format.DateUtils
import com.bytedance.i18n.im.util.time.RelativeTimeText
import com.bytedance.im.core.model.Message

/**
 * Keeps the messages a list shows, to tell the time of each as its row shows it; told when a list
 * that was asked to build items has nothing to show.
 */
open class ListCallback {
    private var messages: List<Message> = emptyList()

    open fun onEmpty() {}

    fun update(messages: List<Message>) {
        this.messages = messages
    }

    fun timeTextOf(createdAt: Long): RelativeTimeText =
        RelativeTimeText(DateUtils.getRelativeTimeSpanString(createdAt).toString())
}
