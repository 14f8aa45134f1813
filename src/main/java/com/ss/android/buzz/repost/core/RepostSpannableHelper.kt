/*
 * Turns comment text into a styled SpannableStringBuilder. The text is first parsed by the
 * registered RichTextParser, and each rich span item is then laid onto the result by its start and
 * length. Types 1, 2 and 5 get a colour span and a click span that opens a URL, a user profile or
 * a topic page, and a type 5 mention after a double slash may also get an icon and bold text
 * through isRepostMention. Every other type gets a link icon suffix and a click span. Item
 * positions are used as given, checked only against the parsed text length.
 */
package com.ss.android.buzz.repost.core

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlInContext
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.ss.android.buzz.RichSpan
import com.ss.android.buzz.richspan.RichClickableSpan
import com.ss.android.buzz.richspan.RichSpanCallback
import com.ss.android.buzz.section.interactionbar.handler.repost.RepostHandler2
import com.ss.android.richtext.RichTextParser
import com.ss.android.uilib.edittext.at.CustomImageSpanFillType
import com.ss.android.uilib.edittext.at.HeloForegroundColorSpan
import com.ss.android.uilib.edittext.at.SuffixSpan
import world.social.group.video.share.R

fun buildSpannableContent(
    context: Context,
    content: String,
    richSpans: List<RichSpan.RichSpanItem>?
) : SpannableStringBuilder {


    // All bounds checks below use the length of this parsed result.
    val spannableContent = ClassRegistry.require(RichTextParser::class.java, 635, 1)
        .parse(
            context, content,
            dpToPx(14).toInt(), true
        )

    richSpans?.forEach { it ->

        when (it.type) {
            1, 2, 5 -> {
                // start topic handler
                val topicColorSpan =
                    HeloForegroundColorSpan(context.resources.getColor(R.color.j))
                val topTopicClickSpan = RichClickableSpan(it.link, object : RichSpanCallback {
                    override fun onClick(url: String, start: Int, end: Int) {

                        // A non-empty span URL takes priority. Otherwise types 1 and 5 open the
                        // profile for userId, and type 2 opens topic detail only when topicId is
                        // set.
                        if (!TextUtils.isEmpty(url)) {
                            openUrlInContext(url, context)
                        } else if (it.type == 1 || it.type == 5) {
                            openUrlInContext("sslocal://topbuzz/user_profile_v2?user_id=${it.userId}",context)
                        } else {
                            it.topicId?.let { t ->
                                openUrlWithCallback("//buzz/topic_detail_v2", context) {
                                    putLong("topic_id", t)
                                }
                            }

                        }
                    }
                }, it.type)

                // An item starting past the text end is skipped, and an end past it is clipped.
                // For example, text length 10 with start 8 and length 5 gives end 13, clipped to
                // 10.
                if (it.start > spannableContent.length) {
                    return@forEach
                }

                var end = it.start + it.length
                if (end > spannableContent.length) {
                    end = spannableContent.length

                }

                spannableContent.setSpan(
                    topicColorSpan,
                    it.start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableContent.setSpan(
                    topTopicClickSpan,
                    it.start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // For a mention at start 5, repostIndex is 3, so the icon covers indexes 3 to 6
                // (the two slashes and the first mention character) and bold runs from 3 to end.
                // The two-space prefix is dropped only when the slashes open the text.
                if (isRepostMention(it, it.start, spannableContent)) {
                    val repostIndex = it.start - 2
                    val image = SuffixSpan(context,R.drawable.abr,2, CustomImageSpanFillType.WRAP)
                    image.setText("",true)
                    image.setPrefix(if(repostIndex != 0) "  " else "")


                    spannableContent.setSpan(image,repostIndex, repostIndex + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    spannableContent.setSpan(StyleSpan(Typeface.BOLD), repostIndex,  end,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                // end topic handler
            }

            else -> {
                // start link icon
                val suffix = SuffixSpan(context, R.drawable.bbq, 2)
                // The link icon shows the label Link in the same colour used for topic spans and
                // carries the item's link.
                suffix.setTextColor(context.resources.getColor(R.color.j))
                suffix.setLabel("Link")
                suffix.setLink(it.link)

                val hyperLinkIconClickSpan = RichClickableSpan(it.link, object : RichSpanCallback {
                    override fun onClick(url: String, start: Int, end: Int) {
                        openUrlInContext(url,context)
                    }
                }, it.type)

                if (it.start > spannableContent.length) {
                    return@forEach
                }

                var end = it.start + it.length
                if (end > spannableContent.length) {
                    end = spannableContent.length
                }

                // Both bounds must be below the text length, so a link ending exactly at the text
                // end, such as start 4 and length 6 in 10 characters, gets no spans. The icon span
                // stops one character before the click span.
                if (it.start in 0 until spannableContent.length && end in 0 until spannableContent.length) {
                    spannableContent.setSpan(
                        suffix,
                        it.start,
                        end - 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableContent.setSpan(
                        hyperLinkIconClickSpan,
                        it.start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                // end link icon
            }
        }

    }

    return spannableContent

}

// Whether the item is a mention placed right after a "//" repost marker.
fun isRepostMention(it: RichSpan.RichSpanItem, body: Int, spannableContent: SpannableStringBuilder
): Boolean{
    // body >= 2 keeps both slash reads in range, and body + 1 < length requires a character after
    // the mention start. The result is always false while the registered RepostHandler2 reports
    // enabled.
    return it.type == 5 && body >= 2 && (body + 1 < spannableContent.length) &&
            spannableContent[body -2] == '/'&& spannableContent[body - 1] == '/'&&
            !ClassRegistry.require(RepostHandler2::class.java, 199, 2).isEnabled()
}
