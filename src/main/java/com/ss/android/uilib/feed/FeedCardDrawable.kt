/*
 * Draws a repeated skeleton of feed cards with rounded corners. Each row is an avatar circle, two
 * bars beside it, two bars below it and a 16:9 media block, and rows stack until their start
 * reaches the bounds height. setBounds derives the width, the height and the insets that draw
 * reads.
 */
package com.ss.android.uilib.feed

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.bytedance.i18n.sdk.core.utils.context.ContextUtils
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

/**
 * 卡片样式
 */
class FeedCardDrawable : Drawable() {
    private var width: Int = 0
    private var height: Int = 0
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var leftInset = 0F
    private var contentWidth = 0F
    private var rowSpacing = 0F
    private val radius: Float = ViewUtils.dpToPxDefault(18)
    private var circleDiameter = 0
    private var lineHeight: Float = ViewUtils.dpToPxDefault(10)
    private var padding: Float = ViewUtils.dpToPxDefault(6)
    private var cornerRadius: Float = ViewUtils.dpToPxDefault(6)
    private var indent: Float = ViewUtils.dpToPxDefault(10)
    private var titleWidth: Float = ViewUtils.dpToPxDefault(127)
    private var subtitleWidth: Float = ViewUtils.dpToPxDefault(178)
    private var wideBlockWidth: Float = ViewUtils.dpToPxDefault(312)
    private var narrowBlockWidth: Float = ViewUtils.dpToPxDefault(120)
    private var sideInset: Float = ViewUtils.dpToPxDefault(16)
    private var smallGap: Float = ViewUtils.dpToPxDefault(4)
    private var lineGap: Float = ViewUtils.dpToPxDefault(14)
    private var blockSpacing: Float = ViewUtils.dpToPxDefault(54)

    init {
        paint.color = ContextUtils.getColor(R.color.ao)
    }

    override fun setAlpha(alpha: Int) {
        // Squares the alpha curve: 255 stays 255, and 128 becomes 64.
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
        var y = 0F
        // A 16:9 height over the width minus four paddings, since contentWidth and leftInset each
        // remove two. For a bound 360dp wide that is 336 / 16 * 9 = 189dp.
        val mediaHeight = (contentWidth - leftInset) / 16 * 9
        // The height is checked only at the start of a row, so the last row can extend past the
        // bottom edge.
        while (y < height){
            val top = y + rowSpacing
            // 左侧头像
            canvas.drawCircle((leftInset + radius), top + radius, radius, paint)
            // 左-右
            val titleRectF = RectF(leftInset + circleDiameter + padding, top + smallGap,
                leftInset + circleDiameter + padding + titleWidth, top + smallGap + lineHeight)
            // The second bar sits one padding below the first. Both start one padding right of the
            // avatar, at about 12 + 36 + 6 = 54dp from the left.
            val subTitleRectF = RectF(leftInset + circleDiameter + padding,
                top + smallGap + lineHeight + padding,
                leftInset + circleDiameter + padding + subtitleWidth,
                top + smallGap + lineHeight + padding + lineHeight)
            // 左-下
            val textTop = top + smallGap + lineHeight + padding + lineHeight + lineGap
            // The right edges here are fixed x positions (312dp and 120dp), not widths, so these
            // bars do not scale with the bounds.
            val fullLineRectF = RectF(indent + padding, textTop,
                wideBlockWidth, textTop + lineHeight)
            val thirdRectF = RectF(indent + padding, textTop + lineHeight + padding,
                narrowBlockWidth, textTop + lineHeight + padding + lineHeight)
            // 切换到新的一行
            y = textTop + lineHeight + padding + lineHeight + smallGap + padding
            // 底部
            val mediaRect = RectF(sideInset, y, width - sideInset, y + mediaHeight)
            // With the default sizes each row advances 92dp to the media top, then 54dp plus the
            // media height. At 360dp wide that is 335dp per row.
            y += (blockSpacing + mediaHeight)

            canvas.drawRoundRect(titleRectF, cornerRadius, cornerRadius,  paint)
            canvas.drawRoundRect(subTitleRectF, cornerRadius, cornerRadius,  paint)
            canvas.drawRoundRect(fullLineRectF, cornerRadius, cornerRadius,  paint)
            canvas.drawRoundRect(thirdRectF, cornerRadius, cornerRadius,  paint)
            canvas.drawRoundRect(mediaRect, cornerRadius, cornerRadius,  paint)
        }

    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        width = right - left
        height = bottom - top
        // Uses whole pixels of the radius, doubled, so the bars start one padding past the
        // circle's right edge, up to rounding.
        circleDiameter = radius.toInt() * 2
        leftInset = padding * 2
        rowSpacing = padding * 2
        contentWidth = width - padding * 2
    }
}
