/*
 * Turns a nullable string plus the items of a RichSpan into styled text, where each item marks a
 * range by start and length. setColorSpans tints every item range, while buildSpannedText colors
 * and underlines items without a URL preview, then swaps items with non-blank preview text for
 * that text. Both methods clamp each range to the current text length before use, so a stale or
 * oversized item still gives a valid span position.
 */
package com.ss.android.buzz.watermark

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import com.ss.android.buzz.RichSpan
import world.social.group.video.share.R

/**
 * 生成水印文字
 */
class RichTextWatermark(
    val text: String?,
    var richSpan: RichSpan?,
    val ratio: Float?
) {

    /**
     * Every item gets the same R.color.j tint, and a null richSpan or items list returns the text
     * unstyled.
     */
    fun setColorSpans(context: Context): SpannableStringBuilder {
        val builderText = text ?: ""
        val spannableStringBuilder = SpannableStringBuilder(builderText)

        richSpan?.items?.forEach {
            val colorSpan = ForegroundColorSpan(context.resources.getColor(R.color.j))

            val start = it.start.let { start ->
                if (start < 0) {
                    0
                } else {
                    start
                }
            }
            // End is clamped into the range from 0 to the text length; for example, a 10-char text
            // with start 8 and length 5 gives end 10.
            val end = (it.start + it.length).let { end ->
                when {
                    end > spannableStringBuilder.length -> spannableStringBuilder.length
                    end >= 0 -> end
                    else -> 0
                }
            }
            // A start beyond the clamped end collapses to an empty span at end; for example, start
            // 12 on a 10-char text gives 10 to 10.
            val finalStart = if (start > end) {
                end
            } else {
                start
            }

            spannableStringBuilder.setSpan(colorSpan, finalStart, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return spannableStringBuilder
    }

    /**
     * 没有链接预览的片段加颜色和下划线，有预览文本的片段替换为预览文本
     */
    fun buildSpannedText(context: Context): SpannableStringBuilder {
        val builderText = text ?: ""
        val spannableStringBuilder = SpannableStringBuilder(builderText)

        richSpan?.items?.forEach {
            // 只有没有详情的 RichSpan 才去考虑给字设置颜色
            if (it.urlPreviewInfo == null) {
                val colorSpan = ForegroundColorSpan(context.resources.getColor(R.color.aw))

                val start = it.start.let { start ->
                    if (start < 0) {
                        0
                    } else {
                        start
                    }
                }
                // The same clamping as in setColorSpans keeps both spans inside the text before
                // any replacement changes its length.
                val end = (it.start + it.length).let { end ->
                    if (end > spannableStringBuilder.length) {
                        spannableStringBuilder.length
                    } else if (end >= 0) {
                        end
                    } else {
                        0
                    }
                }
                val finalStart = if (start > end) {
                    end
                } else {
                    start
                }

                spannableStringBuilder.setSpan(colorSpan, finalStart, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.setSpan(UnderlineSpan(), finalStart, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        // 按起点顺序替换，adjustLength 记录之前的替换带来的位置偏移
        var adjustLength = 0

        richSpan?.items?.filter {
            it.urlPreviewInfo?.displayText?.isNotBlank() == true
        }?.sortedBy {
            it.start
        }?.forEach {
            it.urlPreviewInfo?.displayText?.let { displayText ->
                val replaceEnd = (it.start + adjustLength + it.length).coerceIn(0, spannableStringBuilder.length)
                val replaceStart = (it.start + adjustLength).coerceIn(0, replaceEnd)
                spannableStringBuilder.replace(replaceStart, replaceEnd, displayText)
                // The offset uses the clamped length actually removed, not it.length, so clamped
                // items do not skew later positions.
                adjustLength += (displayText.length - (replaceEnd - replaceStart))
            }
        }

        return spannableStringBuilder
    }
}
