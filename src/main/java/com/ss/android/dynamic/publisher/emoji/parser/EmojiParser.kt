/*
 * Turns emoji catalogue JSON into models and replaces bracketed emoji text inside a string with
 * image spans. applyEmojiSpans finds each match of EMOJI_PATTERN and asks EmojiManager for a
 * downloaded image, then for a resource. It sizes the drawable from the text size and spans it
 * over the matched text. Matches with no image stay as plain text.
 */
package com.ss.android.dynamic.publisher.emoji.parser

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import androidx.core.content.ContextCompat
import com.bytedance.i18n.sdk.core.utils.CoreUtils2.DimensionUtils
import com.ss.android.dynamic.publisher.emoji.manager.EmojiManager
import com.ss.android.emoji.model.EmojiModel
import com.ss.android.text.span.EmojiImageSpan
import org.json.JSONArray
import java.util.regex.Pattern

class EmojiParser {
    companion object {
        /**
         * Matches a bracket, any one character, one or more ASCII letters, digits or CJK
         * ideographs, then a closing bracket; "[:lol]" matches with ':' as that one character.
         */
        private val EMOJI_PATTERN = Pattern.compile("\\[.[a-zA-Z0-9\\u4e00-\\u9fa5]+\\]")

        fun parseEmojiList(jsonArray: JSONArray): List<EmojiModel> {
            val list = ArrayList<EmojiModel>()
            if (jsonArray.length() == 0) {
                return list
            }
            for (i in 0 until jsonArray.length()) {
                // Non-object entries are skipped; a missing code reads as 0 and a missing value as
                // an empty string.
                val jsonObj = jsonArray.optJSONObject(i) ?: continue
                val emoji = EmojiModel()
                emoji.code = jsonObj.optInt("code")
                emoji.value = jsonObj.optString("value")
                list.add(emoji)
            }
            return list
        }

        fun containsEmoji(content: String): Boolean {
            val matcher = EMOJI_PATTERN.matcher(content)
            while (matcher.find()) {
                // -1 means the manager has no model for this text, so only known emojis count.
                if (EmojiManager.getEmojiResId(matcher.group(0)) != -1) {
                    return true
                }
            }
            return false
        }

        fun calcScaledWidth(targetHeight: Int, drawable: Drawable): Int {
            // Keeps the drawable's aspect ratio: a 64x48 drawable at target height 40 gives 40 *
            // 1.333 = 53.
            val width = drawable.intrinsicWidth / (0.0f + drawable.intrinsicHeight)
            return (targetHeight * width).toInt()
        }

        fun computeEmojiSize(
            context: Context,
            textSize: Int,
            adjustMargin: Boolean
        ): Int {
            return if (adjustMargin) {
                // Equals textSize plus 4 dp; at density 2, a text size of 30 px gives 40 + 30 - 32
                // = 38 px.
                DimensionUtils.dp(20).toInt() + (textSize - DimensionUtils.dp(16).toInt())
            } else {
                textSize
            }
        }

        fun buildSpannable(
            context: Context,
            content: CharSequence,
            textSize: Int,
            adjustMargin: Boolean
        ): SpannableStringBuilder {
            val builder = SpannableStringBuilder(content)
            applyEmojiSpans(context, content, builder, textSize, adjustMargin)
            return builder
        }

        fun applyEmojiSpans(
            context: Context,
            content: CharSequence,
            spannable: SpannableStringBuilder,
            textSize: Int,
            adjustMargin: Boolean
        ): SpannableStringBuilder {
            // Match positions come from content but spans go on spannable, so both must hold the
            // same text, as buildSpannable ensures.
            val matcher = EMOJI_PATTERN.matcher(content)
            var drawable: Drawable?
            while (matcher.find()) {
                val emojiKey = matcher.group(0)
                val start = matcher.start()
                val end = matcher.end()
                // 优先获取缓存图片
                val resId = EmojiManager.getEmojiResId(emojiKey)
                drawable = EmojiManager.getEmojiDrawable(emojiKey)
                // A model with resId 0, or an unknown key returning -1, gets no resource fallback.
                if (drawable == null && resId > 0) {
                    drawable = ContextCompat.getDrawable(context, resId)
                }
                if (drawable == null) {
                    continue
                }
                val size = computeEmojiSize(context, textSize, adjustMargin)
                val width = calcScaledWidth(size, drawable)
                drawable.setBounds(0, 0, width, size)
                val span = EmojiImageSpan(drawable).apply {
                    setLeftPadding(DimensionUtils.dp(2).toInt())
                    setRightPadding(DimensionUtils.dp(2).toInt())
                }
                // Exclusive edges keep text typed next to the emoji out of the span.
                spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return spannable
        }
    }
}
