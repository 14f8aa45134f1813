/*
 * Renders a chat link message as rich text with a tappable "Link" label, and handles the tap.
 * bindLinkText builds the spannable body and, only when a URL exists, appends a five-character
 * placeholder. It covers that placeholder with both a label span and a click span. The click span
 * calls openLink, which logs a click event with pin flag 1 or 0 and then opens the URL through the
 * router.
 */
package com.ss.android.dynamic.chatroom.binder

import android.content.Context
import android.text.Spannable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlInContext
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.richspan.RichClickableSpan
import com.ss.android.buzz.richspan.RichSpanCallback
import com.ss.android.dynamic.chatroom.event.ChatClickEvent
import com.ss.android.dynamic.chatroom.model.ChatLinkItem
import com.ss.android.dynamic.chatroom.pin.seemore.textSize
import com.ss.android.richtext.RichTextService
import com.ss.android.uilib.edittext.at.SuffixSpan
import world.social.group.video.share.R

fun openLink(
    item: ChatLinkItem,
    isPin: Boolean,
    context: Context
) {
    ChatClickEvent(
        item.liveId,
        "chat",
        "link",
        if (isPin) 1 else 0,
        "",
        item.id
    ).sendEvent()

    // A null URL is routed as an empty string.
    val url = item.link.url.orEmpty()
    openUrlInContext(url, context)
}

fun bindLinkText(
    textView: TextView,
    item: ChatLinkItem,
    isPin: Boolean
) {
    // isEmpty is true for both null and "", so either case drops the label, the click span and the
    // movement method.
    val showLinkLabel = !TextUtils.isEmpty(item.link.url)
    val suffixSpan = if (showLinkLabel) {
        SuffixSpan(
            textView.context,
            R.drawable.l8,
            textSize.toInt(),
            textSize.toInt(),
            2
        ).apply {
            setColor(ContextCompat.getColor(textView.context, R.color.j))
            setLabel("Link")
            setLink(item.link.url)
        }
    } else {
        null
    }

    val clickSpan = if (showLinkLabel) {
        RichClickableSpan(
            item.link.url.orEmpty(),
            object : RichSpanCallback {
                override fun onLinkClick(url: String, start: Int, end: Int) {
                    openLink(item, isPin, textView.context)
                }
            },
            0
        )
    } else {
        null
    }

    // The trailing space separates the text from the label, and textWidth is where the label
    // starts. For example, "Score" becomes "Score " with textWidth 6, so both spans cover indices
    // 6 to 11. The indices assume buildSpannable keeps the length of textValue.
    val textValue = if (item.link.text.isNullOrEmpty()) "" else item.link.text + " "
    val textWidth = textValue.length

    val text = (ClassRegistry.get(RichTextService::class.java, 635, 1).buildSpannable(
        textView.context,
        textValue,
        textSize.toInt(),
        true
    ))

    if (showLinkLabel) {
        // " link" is exactly five characters, which matches the +5 span end; changing the
        // placeholder means changing both setSpan ranges.
        text.append(" link")

        // The suffix span and the click span share one range, so a tap on the drawn label reaches
        // openLink.
        text.setSpan(suffixSpan, textWidth, textWidth + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(clickSpan, textWidth, textWidth + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Click spans only receive touches when the TextView uses LinkMovementMethod.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    textView.text = text
}
