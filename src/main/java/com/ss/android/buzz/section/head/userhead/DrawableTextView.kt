/*
 * Positions two children, a TextView followed by any view, in one of three ways chosen while
 * measuring: side by side when their widths fit, the second view placed after the text's last line
 * when that line has room, or stacked below the text. onMeasure measures both children, then
 * rebuilds the text's lines with StaticLayout to record where the last line sits. onLayout reads
 * those saved offsets and the chosen mode, so it relies on a measure pass having run first.
 * Attachment goes through the companion's attachAndPreload, which may notify FeedPreloadHelper
 * before the real attach.
 */
package com.ss.android.buzz.section.head.userhead

import android.content.Context
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import kotlin.math.max

/**
 * 带有Drawable的TextView, 由于布局实现稍复杂, 这里从{@link ViewGroup}继承. 实现就是2个子布局的位置
 */

class DrawableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ViewGroup (
    context, attrs, defStyle
), HeloPreloadAndReusableView {







    /**
     * Top, right edge and bottom of the text's last line, in pixels from the text's own top-left.
     * measureLastLine sets them during onMeasure and onLayout reads them back, so they hold the
     * values from the latest measure pass.
     */
    private var lastLineTop: Int = 0;
    private var lastLineRight: Int = 0;
    private var lastLineBottom: Int = 0;

    companion object {
        /**
         * Skips FeedPreloadHelper when feedShowTaskDelayFlagB is set, but always ends with
         * callSuperOnAttached, so the ViewGroup's own attach handling runs either way.
         */
        fun attachAndPreload(drawableTextView : DrawableTextView){
            if (!TempSettings.launchOptConfig.feedShowTaskDelayFlagB) {
                FeedPreloadHelper.onViewAttached(drawableTextView)
            }
            drawableTextView.callSuperOnAttached()
        }
    }

    /* 文字与第二个子布局在同一行内排开 */
    private val modeSingleLine = 1
    /* 第二个子布局跟在文字最后一行的末尾 */
    private val modeInlineAligned = 2
    /* 第二个子布局放在文字下方 */
    private val modeStacked = 3

    /* 对齐及重叠模式 */
    private var layoutMode = modeSingleLine

    init {
        ViewReuseHelper.register(this, context)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)

        val firstChild = getChildAt(0)
        if (childCount == 2 && firstChild is TextView) {
            val firstTextView = firstChild
            val secondChild = getChildAt(1)

            measureChildren(widthMeasureSpec, heightMeasureSpec)

            // Runs after measureChildren, so it uses the text's width from this measure pass.
            measureLastLine(firstTextView.text, firstTextView.measuredWidth, firstTextView.paint)

            val widthChildren = firstTextView.measuredWidth + secondChild.measuredWidth
            val maxHeightChildren = max(firstTextView.measuredHeight, secondChild.measuredHeight)

            // Worked case with widthSize 300. Text 200 wide plus a child 60 wide gives 260, which
            // fits, so single line. Wrapped text 300 wide whose last line ends at 250 gives 310 >
            // 300, so stacked. If that line ends at 200, the total is 260, so inline, and the
            // height is the larger of the text height and lastLineTop plus the child height.
            when {
                /* 单行即可满足 */
                widthChildren <= widthSize -> {
                    setMeasuredDimension(widthChildren, maxHeightChildren)
                    layoutMode = modeSingleLine
                }
                /* 最后一行放不下第二个子布局, 垂直堆叠 */
                lastLineRight + secondChild.measuredWidth > widthSize -> {
                    setMeasuredDimension(firstTextView.measuredWidth, firstTextView.measuredHeight + secondChild.measuredHeight)
                    layoutMode = modeStacked
                }
                /* 跟在最后一行的末尾 */
                else -> {
                    val maxHeight = max(firstTextView.measuredHeight, lastLineTop + secondChild.measuredHeight)
                    setMeasuredDimension(firstTextView.measuredWidth, maxHeight)
                    layoutMode = modeInlineAligned
                }
            }

        }


    }

    /**
     * Rebuilds the text's line breaks at the given width to find where its last line sits. The
     * TextView's own layout is not consulted, so the result follows only the width and paint
     * passed in.
     */
    private fun measureLastLine(text : CharSequence, width: Int, paint : TextPaint) {
        val layout = StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 1f, false)
        val lastLine = layout.lineCount - 1
        lastLineTop = layout.getLineTop(lastLine)
        lastLineRight = layout.getLineRight(lastLine).toInt()
        lastLineBottom = layout.getLineBottom(lastLine)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val firstTextView = getChildAt(0) as TextView
        val secondChild = getChildAt(1)

        when (layoutMode) {
            modeSingleLine, modeInlineAligned -> {

                firstTextView.layout(0, 0, firstTextView.measuredWidth, firstTextView.measuredHeight)

                // In both modes the second child starts at x = lastLineRight; for one-line text
                // that is where the text ends.
                val right = lastLineRight
                var top = lastLineTop

                /* 文字高度有富余时, 在剩余空间内居中 */
                val height = firstTextView.bottom - firstTextView.paddingBottom - lastLineTop;
                if (firstTextView.measuredHeight < height) {
                    top += (height - secondChild.measuredHeight) / 2
                }
                /* 与最后一行垂直居中对齐 */
                val centerHeight = lastLineBottom - lastLineTop
                // Centers the child on the last line: a line spanning 40 to 60 with a 12px child
                // moves top from 40 to 44.
                top += (centerHeight - secondChild.measuredHeight) / 2

                secondChild.layout(right, top, right + secondChild.measuredWidth, top + secondChild.measuredHeight)
            }
            // Text at the top-left with the second child directly under it, both left-aligned at x
            // = 0.
            modeStacked -> {
                val left = 0
                var top = 0

                firstTextView.layout(left, top, firstTextView.measuredWidth, top + firstTextView.measuredHeight)
                top += firstTextView.measuredHeight
                secondChild.layout(left, top, left + secondChild.measuredWidth, top + secondChild.measuredHeight)
            }
        }
    }

    /**
     * Gives the companion a way to reach ViewGroup.onAttachedToWindow, because calling
     * onAttachedToWindow there would re-enter the override below and recurse.
     */
    fun callSuperOnAttached() {
        super.onAttachedToWindow()
    }

    /**
     * Attach work is routed through attachAndPreload, which reaches super through
     * callSuperOnAttached.
     */
    override fun onAttachedToWindow() {
        attachAndPreload(this)
    }

}
