package com.bytedance.i18n.resource.guide

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog

/**
 * A guide bubble beside an anchor view, a layer of [CallOfLayer]. The arrow direction is the side
 * the bubble points to, so with [ArrowDirection.UP] it sits below the anchor. A touchable bubble
 * runs onClick when tapped. onShow runs when it shows, onHide when it goes away other than by tryHide.
 */
class CommonBubble(
    private val context: Context,
    private val anchor: View,
    private val bizTag: String,
    private val params: BubbleParams,
    topActivities: List<String>,
    override val priority: Int,
    override val config: DialogConfig,
    private val onClick: (() -> Unit)? = null,
    private val onShow: (() -> Unit)? = null,
    private val onHide: (() -> Unit)? = null
) : CallOfLayerDialog, GuideTip {

    override val showPaths: List<String> = topActivities

    private var popup: PopupWindow? = null

    override fun getDialogName(): String = bizTag

    /**
     * Queues the bubble in CallOfLayer, which shows it in its turn.
     */
    fun tryShow() {
        CallOfLayer.show(this)
    }

    override fun show() {
        if (isShowing() || anchor.windowToken == null) {
            CallOfLayer.dismiss(this)
            return
        }
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics).toInt()
        val textView = TextView(context).apply {
            text = params.text ?: params.textRes?.let { context.getString(it) }
            setTextColor(params.textColorRes?.let { context.getColor(it) } ?: Color.WHITE)
            setBackgroundColor(params.fillColorRes?.let { context.getColor(it) } ?: Color.parseColor("#CC111214"))
            setPadding(padding, padding / 2, padding, padding / 2)
            params.bubbleIcon?.let { setCompoundDrawablesWithIntrinsicBounds(it.left, it.top, it.right, it.bottom) }
            params.backgroundImage?.let {
                setBackgroundResource(it.drawableRes)
                val density = context.resources.displayMetrics.density
                minWidth = (it.widthDp * density).toInt()
                minHeight = (it.heightDp * density).toInt()
            }
        }
        val window = PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.isTouchable = params.touchable == CommonBubbleTouchable.ENABLE
        window.isOutsideTouchable = false
        if (window.isTouchable) {
            textView.setOnClickListener {
                onClick?.invoke()
                tryHide()
            }
        }
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val width = textView.measuredWidth
        val height = textView.measuredHeight
        // showAsDropDown places the window below the anchor's bottom left corner.
        val (x, y) = when (params.arrowDirection) {
            ArrowDirection.UP -> params.arrowOffset to params.offsetY
            ArrowDirection.DOWN -> params.arrowOffset to params.offsetY - anchor.height - height
            ArrowDirection.LEFT -> anchor.width + params.offsetY to params.arrowOffset - anchor.height
            ArrowDirection.RIGHT -> params.offsetY - width to params.arrowOffset - anchor.height
        }
        window.setOnDismissListener {
            if (popup === window) {
                popup = null
                CallOfLayer.dismiss(this)
                onHide?.invoke()
            }
        }
        window.showAsDropDown(anchor, x, y)
        popup = window
        onShow?.invoke()
    }

    fun isShowing(): Boolean = popup?.isShowing == true

    /**
     * Hides the bubble if it shows and ends it as a layer, so the next one can show.
     */
    override fun tryHide() {
        val window = popup
        popup = null
        window?.dismiss()
        CallOfLayer.dismiss(this)
    }

    /** Takes the bubble off the screen at once, without ending it as a layer. */
    fun hideImmediately() {
        val window = popup
        popup = null
        window?.dismiss()
    }
}
