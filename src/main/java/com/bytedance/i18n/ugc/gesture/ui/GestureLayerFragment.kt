package com.bytedance.i18n.ugc.gesture.ui

import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.ugc.gesture.GestureLayerElementType
import com.bytedance.i18n.ugc.gesture.GestureLayerViewModel
import com.bytedance.i18n.ugc.gesture.pinch.PinchEditLayout
import com.bytedance.i18n.ugc.widget.WidgetController
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.article.ugc.event.PublishEffectClickEvent
import com.ss.android.article.ugc.event.UgcEventUtils
import world.social.group.video.share.R

/**
 * The gesture layer over an editor's preview: a canvas (PinchEditLayout) that holds the elements,
 * the layer's state shared with the editor's page, and what its elements have in common: focus,
 * the feedback when one snaps or reaches an edge, the bounds check and the effect click event.
 */
abstract class GestureLayerFragment : AbsUgcFragment() {

    lateinit var gestureLayerViewModel: GestureLayerViewModel

    /** A light tap of the device when an element snaps into line or reaches the canvas's edge. */
    val feedbackListener: WidgetController = object : WidgetController {
        private var atEdge = false

        override fun setEnabled(enabled: Boolean) {
            if (enabled && !atEdge) view?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            atEdge = enabled
        }

        override fun release() {
            view?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gestureLayerViewModel = ViewModelProvider(requireActivity()).get(GestureLayerViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ugc_gesture_layer_fragment, container, false)

    private val canvas: PinchEditLayout
        get() = requireView().findViewById(R.id.canvas_view)

    fun addPinchItem(id: Int, type: GestureLayerElementType, view: View, params: FrameLayout.LayoutParams) {
        canvas.addPinchItem(type to id, view, params)
    }

    /** A pinch on the canvas reaches the focused element only. */
    fun setFocusItem(focusItem: Pair<GestureLayerElementType, Int>?) {
        canvas.setFocusItem(focusItem)
    }

    /**
     * Whether the element, centred on the canvas and moved by its translation, lies wholly outside
     * the canvas with its content at [scale].
     */
    fun isOutOfBounds(view: View, contentView: View, scale: Float): Boolean {
        val canvas = canvas
        val halfWidth = contentView.width * scale / 2
        val halfHeight = contentView.height * scale / 2
        val centreX = canvas.width / 2f + view.translationX
        val centreY = canvas.height / 2f + view.translationY
        return centreX + halfWidth < 0 || centreX - halfWidth > canvas.width ||
            centreY + halfHeight < 0 || centreY - halfHeight > canvas.height
    }

    fun reportEffectClick(effectType: String) {
        UgcEventUtils.sendEvent(PublishEffectClickEvent("editor", effectType = effectType), requireContext())
    }
}
