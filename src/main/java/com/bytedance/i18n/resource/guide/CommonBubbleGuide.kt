package com.bytedance.i18n.resource.guide

import android.content.Context
import android.view.View
import com.bytedance.i18n.calloflayer.core.config.LayerConfig

/**
 * How a [CommonBubbleGuide] looks: its text, whether it takes touches, and its background and
 * text colour resources.
 */
class CommonBubbleConfig(
    val touchable: CommonBubbleTouchable = CommonBubbleTouchable.ENABLE,
    val text: String? = null,
    val bgColor: Int? = null,
    val textColor: Int? = null
)

/**
 * A guide bubble beside an anchor view, shown as a [CommonBubble] layer. onShow runs once it
 * shows; onDismiss runs when a touchable bubble is tapped away.
 */
class CommonBubbleGuide(
    context: Context,
    anchor: View,
    bizTag: String,
    bubbleConfig: CommonBubbleConfig,
    topActivities: List<String>,
    priority: Int,
    layerConfig: LayerConfig,
    private val onShow: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
) {
    private val bubble = CommonBubble(
        context, anchor, bizTag,
        BubbleParams(touchable = bubbleConfig.touchable, text = bubbleConfig.text, fillColorRes = bubbleConfig.bgColor),
        topActivities, priority, layerConfig, onDismiss
    )

    fun show() {
        bubble.tryShow()
        if (bubble.isShowing()) {
            onShow?.invoke()
        }
    }
}
