package com.ss.android.guide

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.bytedance.i18n.calloflayer.core.callback.ILayerCallback

/** A hint that points at a view of the page until the user or the page hides it. */
interface TipGuide {
    fun show()

    fun isShowing(): Boolean

    fun tryHide()
}

/** How a bubble shows: its text, how far below its anchor, and whether a tap on it hides it. */
class GuideConfig(
    val yOffset: Int = 0,
    val touchable: CommonBubbleTouchable = CommonBubbleTouchable.ENABLE,
    val textRes: Int = 0
)

/**
 * A text bubble under the anchor view, in a popup window over the activity. Its name, the pages
 * it shows on and its priority identify it to the layer manager, which the callback tells of it.
 */
class BubbleGuide(
    private val activity: Activity,
    private val anchor: View,
    val name: String,
    private val config: GuideConfig,
    val pages: List<String>,
    val priority: Int,
    private val callback: ILayerCallback
) : TipGuide {
    private var popup: PopupWindow? = null

    override fun show() {
        if (isShowing() || activity.isFinishing) return
        val text = TextView(activity).apply { setText(config.textRes) }
        popup = PopupWindow(text, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            isTouchable = config.touchable == CommonBubbleTouchable.ENABLE
            isOutsideTouchable = true
            if (isTouchable) text.setOnClickListener { tryHide() }
            setOnDismissListener {
                if (popup === this@apply) {
                    popup = null
                    callback.onLayerDismiss()
                }
            }
            showAsDropDown(anchor, 0, config.yOffset, Gravity.START)
        }
        callback.onLayerShow()
    }

    override fun isShowing(): Boolean = popup?.isShowing == true

    override fun tryHide() {
        if (!isShowing()) return
        popup?.let { popup = null; it.dismiss() }
        callback.onLayerDismiss()
    }
}
