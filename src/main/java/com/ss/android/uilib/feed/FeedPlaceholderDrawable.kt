/*
 * Draws a generic skeleton screen in flat rectangles. Each row has an avatar circle, two short
 * bars beside it, two bars under it sized to 70% and 53% of the width, and a full-width 16:9 media
 * block, repeated until the height is filled. All geometry is in whole pixels and comes from
 * setBounds.
 */
package com.ss.android.uilib.feed

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import com.ss.android.uilib.utils.ViewUtils

/**
 * 通用骨架屏样式
 */
class FeedPlaceholderDrawable : Drawable() {
    private var width: Int = 0
    private var height: Int = 0
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var leftInset = 0
    private var contentWidth = 0
    private var rowSpacing = 0
    private val radius: Float = ViewUtils.dpToPxDefault(18)
    private var circleDiameter = 0
    private var lineHeight: Int = ViewUtils.dpToPxDefault(6).toInt()
    private var padding: Int = ViewUtils.dpToPxDefault(8).toInt()
    private var gap: Int = ViewUtils.dpToPxDefault(10).toInt()
    private var titleWidth: Int = ViewUtils.dpToPxDefault(84).toInt()
    private var subtitleWidth: Int = ViewUtils.dpToPxDefault(39).toInt()
    private var longLineWidth = 0
    private var shortLineWidth = 0

    init {
        paint.color = Color.parseColor("#f0f0f0")
    }

    override fun setAlpha(alpha: Int) {
        // Same squared alpha as the card drawable: 128 becomes 64.
        paint.alpha = alpha * alpha / 255
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            return
        }
        canvas.save()
        drawItems(canvas)
        canvas.restore()
    }

    private fun drawItems(canvas: Canvas) {
        var y = 0
        // Integer math divides before it multiplies, so the height truncates: a 984px span gives
        // 984 / 16 = 61, times 9 = 549 rather than 553.5.
        val mediaHeight = (contentWidth - leftInset) / 16 * 9
        while (y < height){
            val top = y + rowSpacing
            // 左侧头像
            canvas.drawCircle((leftInset + radius), top + radius, radius, paint)
            // 左-右
            val titleRect = Rect(leftInset + circleDiameter + padding, top + padding,
                leftInset + circleDiameter + padding + titleWidth, top + padding + lineHeight)
            // The subtitle starts two paddings below the title's top, 8dp and 24dp below the row
            // top with the default sizes.
            val subTitleRect = Rect(leftInset + circleDiameter + padding, top + padding * 3,
                leftInset + circleDiameter + padding + subtitleWidth, top + padding * 3 + lineHeight)
            // 左-下
            val textTop = top + circleDiameter + rowSpacing
            // Bars under the avatar start at textTop, one row spacing below the circle, and end at
            // the fixed fractions of the width set in setBounds.
            val longLineRect = Rect(leftInset, textTop, longLineWidth, textTop + lineHeight)
            val shortLineRect = Rect(leftInset, textTop + gap + lineHeight,
                shortLineWidth, textTop + gap + lineHeight + lineHeight)
            // 切换到新的一行
            y = top + circleDiameter + rowSpacing + gap + lineHeight + padding * 2 + lineHeight
            // 底部
            val mediaRect = Rect(0, y, width, y + mediaHeight)
            // With the default sizes a row advances 106dp to the media top, then one padding plus
            // the media height. The loop checks only at the start of a row, so the last row can
            // run past the bottom.
            y += (padding + mediaHeight)

            canvas.drawRect(titleRect, paint)
            canvas.drawRect(subTitleRect, paint)
            canvas.drawRect(longLineRect, paint)
            canvas.drawRect(shortLineRect, paint)
            canvas.drawRect(mediaRect, paint)
        }

    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        width = right - left
        height = bottom - top

        // Recomputed on every bounds change so the lower bars follow the width; toInt truncates,
        // e.g. 0.53 * 1080 = 572.4 becomes 572.
        longLineWidth = (0.7 * width).toInt()
        shortLineWidth = (0.53 * width).toInt()

        circleDiameter = radius.toInt() * 2
        leftInset = padding * 2
        rowSpacing = padding * 2
        contentWidth = width - padding * 2
    }
}
