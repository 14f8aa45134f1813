/*
 * Extends the UGC edit text so a hint message is painted in the hint colour right after the typed
 * text, going on from the last text line and wrapping below it. onDraw switches between the stock
 * hint and this painted message, then takes a StaticLayout.Builder path or a legacy-constructor
 * path by API level. Both paths lay out the last line plus the message at view width, skip drawing
 * if the lines would not fit the view height, and use hasSplitWord to choose between continuing
 * the last line and starting a fresh one.
 */
package com.bytedance.i18n.ugc.publish.title.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import androidx.annotation.RequiresApi
import kotlin.properties.Delegates
import world.social.group.video.share.R

class EditTextForUGCPoemPost @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.mg
) : EditTextForUGC(context, attrs, defStyleAttr) {
    private var hintMessage: String? = null
    private lateinit var hintMessageStaticLayout: StaticLayout
    private var needsRedraw = false
    /**
     * Holds the XML hint read at construction so onDraw can put it back after clearing hint;
     * setOriginHint replaces it.
     */
    private var originHint = hint

    fun setHintMessage(message: String?) {
        hintMessage = message
    }

    fun setOriginHint(hint: CharSequence) {
        originHint = hint
    }

    private val bottomPadding = paddingBottom

    private var tipContentLineCount by Delegates.observable(0) { _, oldValue, newValue ->
        if (newValue != oldValue) needsRedraw = true
    }

    /**
     * 检测是否有单词在换行处被断开
     */
    private fun hasSplitWord(layout: StaticLayout): Boolean {
        // Index of the previous line's last character; -1 means no earlier line has been seen yet.
        var prevEndIndex = -1
        repeat(layout.lineCount) {
            val startIndex = layout.getLineStart(it)
            val endIndex = layout.getLineEnd(it)

            // A wrap falls inside a word when neither side of the break is a space; for example,
            // lines "ab c" and "d" put 'c' and 'd' at the break, so this returns true.
            if (prevEndIndex >= 0 && layout.text[prevEndIndex] != ' ' && layout.text[startIndex] != ' ') {
                return true
            }
            prevEndIndex = endIndex - 1
        }

        return false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 文本为空且没有hintMessage时显示原始hint，否则在文本末尾手动绘制hintMessage
        if (text.isNullOrEmpty() && hintMessage == null) {
            hint = originHint
        } else {
            // Clearing the stock hint means only the painted message shows when the text is empty.
            hint = null

            hintMessage?.let {
                val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                    typeface = this@EditTextForUGCPoemPost.paint.typeface
                    textSize = this@EditTextForUGCPoemPost.paint.textSize
                    color = hintTextColors.defaultColor
                }
                // The last text line's width becomes the x where the message's first segment
                // starts, so the message reads as a continuation of the text.
                val lastLineWidth = layout.getLineWidth(lineCount - 1)

                // StaticLayout.Builder exists only from API 23; older devices use the constructor
                // path, which has the same drawing logic.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    drawHintWithBuilder(it, paint, lastLineWidth, canvas)
                } else {
                    drawHintLegacy(it, paint, lastLineWidth, canvas)
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun drawHintWithBuilder(
        hint: String,
        paint: TextPaint,
        firstLineX: Float,
        canvas: Canvas
    ) {
        val lastLineStart = layout.getLineStart(lineCount - 1)
        val lastLineEnd = layout.getLineEnd(lineCount - 1)
        // Only the last text line is laid out with the message, so the wrap points match where the
        // message would fall after the real text.
        val lastLineString = text?.subSequence(lastLineStart, lastLineEnd)?.toString().orEmpty()
        val contentString = lastLineString + hint
        hintMessageStaticLayout = StaticLayout.Builder.obtain(contentString, 0, contentString.length, paint, width).build()
        val contentHeight = lineHeight*(lineCount + hintMessageStaticLayout.lineCount)
        // Adds the editor's lines to every line of the combined layout; if that many lineHeights
        // exceed the view height, nothing is drawn.
        if (contentHeight > height) return


        // When the combined layout breaks a word, the message is laid out alone and drawn from the
        // line below the text, at x 0.
        if (hasSplitWord(hintMessageStaticLayout)) {
            // 如果有断词，需要把头部第一行那个移除
            hintMessageStaticLayout = StaticLayout.Builder.obtain(hint, 0, hint.length, paint, width).build()
            repeat(hintMessageStaticLayout.lineCount) {
                val startIndex = hintMessageStaticLayout.getLineStart(it)
                val endIndex = hintMessageStaticLayout.getLineEnd(it)
                val text = hint.substring(startIndex, endIndex)
                canvas.drawText(text, 0f,
                    (layout.getLineBaseline(lineCount - 1) + lineHeight * (it+1)).toFloat(),
                    paint
                )
            }
        } else {
            repeat(hintMessageStaticLayout.lineCount) {
                // The first combined line repeats the real last line, so drawing skips it; for
                // example, a last line "roses are" (9 chars) draws from index 9 onward at x =
                // lastLineWidth.
                val startIndex = if (it == 0) lastLineString.length else hintMessageStaticLayout.getLineStart(it)
                val endIndex = hintMessageStaticLayout.getLineEnd(it)
                val text = contentString.substring(startIndex, endIndex)
                // Later lines start at the left edge, each one lineHeight below the text's last
                // baseline.
                val x = if (it == 0) firstLineX else 0f
                canvas.drawText(text, x,
                    (layout.getLineBaseline(lineCount - 1) + lineHeight * it).toFloat(),
                    paint
                )
            }
        }
    }

    private fun drawHintLegacy(
        hint: String,
        paint: TextPaint,
        firstLineX: Float,
        canvas: Canvas
    ) {
        val lastLineStart = layout.getLineStart(lineCount - 1)
        val lastLineEnd = layout.getLineEnd(lineCount - 1)
        val lastLineString = text?.subSequence(lastLineStart, lastLineEnd)?.toString().orEmpty()
        val contentString = lastLineString + hint
        // Same flow as drawHintWithBuilder, using the constructor with normal alignment, spacing
        // multiplier 1, no extra spacing and font padding included.
        hintMessageStaticLayout = StaticLayout(contentString, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true)
        val contentHeight = lineHeight*(lineCount + hintMessageStaticLayout.lineCount)
        if (contentHeight > height) return

        if (hasSplitWord(hintMessageStaticLayout)) {
            // 如果有断词，需要把头部第一行那个移除
            hintMessageStaticLayout = StaticLayout(hint, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true)
            repeat(hintMessageStaticLayout.lineCount) {
                val startIndex = hintMessageStaticLayout.getLineStart(it)
                val endIndex = hintMessageStaticLayout.getLineEnd(it)
                val text = hint.substring(startIndex, endIndex)
                canvas.drawText(text, 0f,
                    (layout.getLineBaseline(lineCount - 1) + lineHeight * (it+1)).toFloat(),
                    paint
                )
            }
        } else {
            repeat(hintMessageStaticLayout.lineCount) {
                val startIndex = if (it == 0) lastLineString.length else hintMessageStaticLayout.getLineStart(it)
                val endIndex = hintMessageStaticLayout.getLineEnd(it)
                val text = contentString.substring(startIndex, endIndex)
                val x = if (it == 0) firstLineX else 0f
                canvas.drawText(text, x,
                    (layout.getLineBaseline(lineCount - 1) + lineHeight * it).toFloat(),
                    paint
                )
            }
        }
    }
}
