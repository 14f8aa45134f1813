/*
 * A FrameLayout whose children are drawn through ShadowDrawer. dispatchDraw hands the canvas to
 * the drawer, which draws the shadow and then calls back drawContent. That callback runs the
 * normal child drawing inside the drawer's clipping layer. Size changes and setShadowParams feed
 * the drawer, and the latter invalidates so the new shape is drawn.
 */
package com.ss.android.buzz.home.banner.tabbanner

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.ss.android.buzz.ug.tabbanner.ShadowConfig

/**
 * 绘制阴影并将内容裁剪为圆角矩形的FrameLayout
 */
open class ShadowLayout @JvmOverloads constructor(
  context: Context,
  set: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, set, defStyleAttr), ShadowHost {

  private val shadowDrawer: ShadowDrawer = ShadowDrawer(this)

  init {
    shadowDrawer.readAttributes(context, set)
    // Draws in software because Paint.setShadowLayer on non-text shapes is not rendered under
    // hardware acceleration on some API levels.
    setLayerType(View.LAYER_TYPE_SOFTWARE, null)
  }

  val config: ShadowConfig
    get() = shadowDrawer.config

  override fun dispatchDraw(canvas: Canvas) {
    shadowDrawer.draw(canvas)
  }

  override fun drawContent(canvas: Canvas) {
    super.dispatchDraw(canvas)
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    shadowDrawer.setSize(w, h, oldw, oldh)
  }

  fun setShadowParams(
    sides: Int,
    paddingLeft: Float,
    paddingTop: Float,
    paddingRight: Float,
    paddingBottom: Float,
    radius: Float
  ) {
    shadowDrawer.updateParams(
      sides,
      paddingLeft,
      paddingTop,
      paddingRight,
      paddingBottom,
      radius
    )
    invalidate()
  }
}
