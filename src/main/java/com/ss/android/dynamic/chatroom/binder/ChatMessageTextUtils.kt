/*
 * Formats a chat text item's text through the registered RichTextService at the imported textSize,
 * enabling the trailing flag, and sets the result on the given TextView.
 */
@file:JvmName("ChatMessageTextUtils")

package com.ss.android.dynamic.chatroom.binder

import android.widget.TextView
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.dynamic.chatroom.model.ChatTextItem
import com.ss.android.dynamic.chatroom.pin.seemore.textSize
import com.ss.android.richtext.RichTextService

fun bindText(textView: TextView, item: ChatTextItem) {
    val richTextService = ClassRegistry.require(RichTextService::class.java, 635, 1)
    val context = textView.context
    textView.text = richTextService.format(context, item.text, textSize.toInt(), true)
}
