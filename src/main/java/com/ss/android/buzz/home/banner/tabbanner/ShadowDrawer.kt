/*
 * Draws a rounded-rect drop shadow for a ShadowHost and clips the host's content to that same
 * rounded rect. Size comes in through setSize and shape through readAttributes or updateParams.
 * Either path recomputes shadowRect, which is the shadow and clip shape, and contentRect, which is
 * the whole view. draw first paints the shadow onto the canvas, then renders the host content into
 * an offscreen layer and erases everything outside the rounded rect there. shadowPaint is shared
 * by both steps and is reset after each one.
 */
package com.ss.android.buzz.home.banner.tabbanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.buzz.ug.tabbanner.ShadowConfig
import world.social.group.video.share.R

class ShadowDrawer(
  private val host: ShadowHost
) {

  private val shadowPaint = createPaint(
    colorInt = Color.WHITE
  )

  private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
  private val shadowRect = RectF()
  private val contentRect = RectF()
  val config = ShadowConfig()
  private val clipPath = Path()
  var width = 0
  var height = 0

  /**
   * The shadow must be drawn before the layer, so that erasing content outside the rounded rect
   * does not erase the shadow as well.
   */
  fun draw(canvas: Canvas) {
    drawShadow(canvas)
    drawContent(canvas)
  }

  /**
   * Draw shadow
   */
  private fun drawShadow(canvas: Canvas) {
    // A blurRadius of 0 skips the shadow entirely. The shadow offset is zero, so the blur spreads
    // evenly around shadowRect.
    if (config.blurRadius > 0) {
      canvas.save()
      shadowPaint.color = Color.WHITE
      shadowPaint.setShadowLayer(
        config.blurRadius,
        0f, 0f,
        config.shadowColor
      )
      canvas.drawRoundRect(
        shadowRect,
        config.radius,
        config.radius, shadowPaint
      )
      // Clears the shadow layer and puts the paint back to a white anti-aliased fill before
      // drawContent reuses it.
      shadowPaint.utilReset()
      canvas.restore()
    }
  }

  /**
   * Draw content
   */
  private fun drawContent(canvas: Canvas) {
    // The layer covers the whole canvas, so the host's children draw offscreen and the erase below
    // touches only them.
    canvas.saveLayer(
      0f,
      0f,
      canvas.width.toFloat(),
      canvas.height.toFloat(),
      shadowPaint,
      Canvas.ALL_SAVE_FLAG
    )
    host.drawContent(canvas)
    clipPath.reset()
    // With even-odd filling, the area inside contentRect but outside the rounded shadowRect is
    // filled. Those are the padding margins and the rounded corners.
    clipPath.apply {
      addRect(contentRect, Path.Direction.CW)
      addRoundRect(shadowRect, config.radius, config.radius, Path.Direction.CW)
      fillType = Path.FillType.EVEN_ODD
    }
    // DST_OUT removes layer pixels wherever the path is drawn, so restore composites only content
    // that lies inside the rounded rect.
    shadowPaint.xfermode = clearXfermode
    shadowPaint.style = Paint.Style.FILL
    shadowPaint.isAntiAlias = true

    canvas.drawPath(clipPath, shadowPaint)
    shadowPaint.reset()
    clipPath.reset()
    canvas.restore()
  }

  private fun updateSize(w: Int, h: Int) {
    updateRect(w, h)
    // The indexed set operator calls RectF.set, making contentRect span from (0, 0) to (w, h).
    contentRect[0f, 0f, w.toFloat()] = h.toFloat()
  }

  // sides flags: 1 top, 2 right, 4 bottom, 8 left
  private fun updateRect(w: Int, h: Int) {
    // With w 200, h 100, blurRadius 10, zero padding and sides 15, this gives shadowRect (10, 10,
    // 190, 90). With sides 5, meaning top and bottom only, it gives (0, 10, 200, 90).
    val left = if (containsFlags(config.sides, 8)) {
      config.blurRadius + config.paddingLeft
    } else {
      config.paddingLeft
    }
    val top = if (containsFlags(config.sides, 1)) {
      config.blurRadius + config.paddingTop
    } else {
      config.paddingTop
    }
    val bottom = (if (containsFlags(config.sides, 4)) {
      h - config.blurRadius
    } else {
      h.toFloat()
    }) - config.paddingBottom
    val right = (if (containsFlags(config.sides, 2)) {
      w - config.blurRadius
    } else {
      w.toFloat()
    }) - config.paddingRight
    shadowRect[left, top, right] = bottom
  }

  /**
   * The numbers are positional indices into the ShadowLayout styleable array. The defaults are a
   * black shadow, zero blur, zero paddings and radius, and sides 15, which is 1+2+4+8, so all four
   * sides. The typed array is recycled even if a read throws.
   */
  fun readAttributes(context: Context, set: AttributeSet?) {
    val styleable =
      context.obtainStyledAttributes(
        set,
        R.styleable.ShadowLayout
      )
    try {
      config.shadowColor = styleable.getColor(
        4,
        Color.BLACK
      )
      config.blurRadius = styleable.getDimension(
        5,
        DimensionUtils.dp(
          0f
        )
      )
      config.paddingLeft =
        styleable.getDimension(
          2,
          0f
        )
      config.paddingTop =
        styleable.getDimension(
          7,
          0f
        )
      config.paddingRight =
        styleable.getDimension(
          3,
          0f
        )
      config.paddingBottom =
        styleable.getDimension(
          0,
          0f
        )
      config.radius =
        styleable.getDimension(
          1,
          0f
        )
      config.sides =
        styleable.getInt(
          6,
          15
        )
    } finally {
      styleable.recycle()
    }
  }

  /**
   * The last size is kept so that updateParams can recompute the rects before the next size
   * change. Until then the size is 0 by 0.
   */
  fun setSize(w: Int, h: Int, oldw: Int, oldh: Int) {
    width = w
    height = h
    updateSize(w, h)
  }

  fun updateParams(
    sides: Int,
    paddingLeft: Float,
    paddingTop: Float,
    paddingRight: Float,
    paddingBottom: Float,
    radius: Float
  ) {
    config.sides = sides
    config.paddingLeft = paddingLeft
    config.paddingTop = paddingTop
    config.paddingRight = paddingRight
    config.paddingBottom = paddingBottom
    config.radius = radius
    updateSize(width, height)
  }
}
