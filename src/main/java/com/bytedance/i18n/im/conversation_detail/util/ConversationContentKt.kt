/*
 * Turns a message's type code and JSON body into a content model or into display text.
 * parseContent and buildPreviewText pick the model class by message type and parse with the shared
 * Gson instance. buildPreviewText then runs the text through linkifyText, which hands span
 * building to the rich text service. Unknown types fall back to the unsupported-message string
 * from getUnsupportedText.
 */
package com.bytedance.i18n.im.conversation_detail.util

import android.content.Context
import android.text.SpannableStringBuilder

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.im.model.BaseContentModel
import com.bytedance.i18n.im.model.LinkContentModel
import com.bytedance.i18n.im.model.SystemContentModel
import com.bytedance.i18n.im.model.TextContentModel
import com.bytedance.i18n.sdk.context.ContextProvider
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.im.core.proto.MessageType
import com.ss.android.richtext.RichTextService
import com.ss.android.utils.GsonProvider

import world.social.group.video.share.R

/**
 * Reads the string from the application context, so callers need no Context of their own.
 */
fun getUnsupportedText(): String = ContextProvider.getInstance().application
    .getString(R.string.alj)

/**
 * Builds spans at a size of 14 dp converted to pixels, with the final flag set to true.
 */
fun linkifyText(context: Context, content: CharSequence): SpannableStringBuilder =
    ClassRegistry.require(RichTextService::class.java, 635, 1).buildSpannable(
        context,
        content,
        14.dpToPx().toInt(),
        true
    )

/**
 * Returns null for a known type whose content is null, empty or fails to parse, since every
 * exception is caught. An unknown type never returns null but a text model holding the
 * unsupported-message text.
 */
fun parseContent(type: Int, content: String?): BaseContentModel? {
    return when (type) {
        MessageType.MESSAGE_TYPE_TEXT.value -> {
            try {
                // Empty content is skipped before Gson, so an empty body yields null rather than a
                // parse attempt.
                if (!content.isNullOrEmpty()) {
                    GsonProvider.get().fromJson<TextContentModel>(
                        content,
                        TextContentModel::class.java
                    )
                } else null
            } catch (e: Exception) {
                null
            }
        }

        MessageType.MESSAGE_TYPE_LINK.value -> {
            try {
                if (!content.isNullOrEmpty()) {
                    GsonProvider.get().fromJson<LinkContentModel>(
                        content,
                        LinkContentModel::class.java
                    )
                } else null
            } catch (e: Exception) {
                null
            }
        }

        MessageType.MESSAGE_TYPE_SYSTEM.value -> {
            try {
                if (!content.isNullOrEmpty()) {
                    GsonProvider.get().fromJson<SystemContentModel>(
                        content,
                        SystemContentModel::class.java
                    )
                } else null
            } catch (e: Exception) {
                null
            }
        }

        // 遇到不认识的消息,也给个默认值
        else -> TextContentModel().apply { text = getUnsupportedText() }
    }
}

/**
 * Unlike parseContent, a failed or empty parse of a known type still yields a result: an empty
 * string linkified, not null. Unknown types return the unsupported text as a plain String, without
 * linkifying.
 */
fun buildPreviewText(context: Context, type: Int, content: String): CharSequence {
    return when (type) {
        MessageType.MESSAGE_TYPE_TEXT.value -> {
            val model = try {
                if (content.isNotEmpty()) {
                    GsonProvider.get().fromJson<TextContentModel>(
                        content,
                        TextContentModel::class.java
                    )
                } else null
            } catch (e: Exception) {
                null
            }

            // A model parsed without text also falls back to the empty string here.
            val pureText = model?.text ?: ""
            linkifyText(context, pureText)
        }

        MessageType.MESSAGE_TYPE_LINK.value -> {
            val model = try {
                if (content.isNotEmpty()) {
                    GsonProvider.get().fromJson<LinkContentModel>(content, LinkContentModel::class.java)
                } else null
            } catch (e: Exception) {
                null
            }

            val pureText = model?.text ?: ""
            linkifyText(context, pureText)
        }

        MessageType.MESSAGE_TYPE_SYSTEM.value -> {
            val model = try {
                if (content.isNotEmpty()) {
                    GsonProvider.get().fromJson<SystemContentModel>(
                        content,
                        SystemContentModel::class.java
                    )
                } else null
            } catch (e: Exception) {
                null
            }

            val pureText = model?.text ?: ""
            linkifyText(context, pureText)
        }

        else -> getUnsupportedText()
    }
}
