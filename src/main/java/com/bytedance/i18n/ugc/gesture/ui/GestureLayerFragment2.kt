/*
 * Places stickers and watermarks on the canvas as gesture-controlled views and keeps those views
 * in step with the view model's LiveData. When the lists of previewed ids change, the code
 * compares them with two id-keyed maps and adds or removes views to match. New views are built by
 * addStickerView and addWatermarkView, which wrap the content in a GestureControllerView and
 * register it with addPinchItem. Each view's listener turns gestures back into model fields and
 * view model events. The focusItem observer then decides which single view in each map is in edit
 * mode.
 */
package com.bytedance.i18n.ugc.gesture.ui

import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.bytedance.i18n.sdk.core.utils.network.NetworkStatus
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.ugc.common_model.watermark.WatermarkModel
import com.bytedance.i18n.ugc.gesture.GestureLayer
import com.bytedance.i18n.ugc.gesture.GestureLayerElementType
import com.bytedance.i18n.ugc.gesture.geometry.GestureAction
import com.bytedance.i18n.ugc.gesture.geometry.GestureEvent
import com.bytedance.i18n.ugc.gesture.geometry.StickerBean
import com.bytedance.i18n.ugc.gesture.pinch.PinchEditLayout
import com.bytedance.i18n.ugc.gesture.util.GestureControllerListener
import com.bytedance.i18n.ugc.gesture.util.GestureControllerView
import com.bytedance.i18n.ugc.gesture.util.WatermarkPreviewView
import kotlin.math.roundToInt
import world.social.group.video.share.R

class GestureLayerFragment2 : GestureLayerFragment() {
    /**
     * Maps sticker id to its controller view. Only addStickerView adds entries. They are removed
     * when the id leaves previewStickerIds or when stickerRemoved replaces the view, and the map
     * is used to find views for canvas removal and editMode toggling.
     */
    private val stickerViews = mutableMapOf<Int, GestureControllerView>()
    /**
     * Maps watermark id to its controller view. Only addWatermarkView adds entries, and they are
     * removed when the id leaves previewWatermarkIds.
     */
    private val watermarkViews = mutableMapOf<Int, GestureControllerView>()

    /**
     * Returns without adding anything if there is no activity, if bindModel gives no size, or if
     * previewRect is unset. The id then stays out of watermarkViews, so the next
     * previewWatermarkIds emission will try again.
     */
    private fun addWatermarkView(model: WatermarkModel) {
        val act = activity ?: return
        val previewView = WatermarkPreviewView(act)
        // size is the (width, height) pair that bindModel reports. It sizes both the preview
        // inside the container and the outer pinch item.
        val size = previewView.bindModel(model) ?: return
        val viewGroup = GestureControllerView(act)
        viewGroup.addViewToContainer(
            previewView,
            FrameLayout.LayoutParams(
                size.first,
                size.second
            )
        )
        // setTransform takes offsets that are fractions of the preview size, so the preview's
        // pixel width and height are needed to place the view.
        val previewRect = gestureLayerViewModel.previewRect.value ?: return
        viewGroup.setTransform(
            previewRect.width(),
            previewRect.height(),
            model.offsetX,
            model.offsetY,
            model.scale,
            model.rotation
        )
        viewGroup.correctListener = feedbackListener
        viewGroup.listener = WatermarkListener(
            previewView, size, this@GestureLayerFragment2, model
        )
        // The outer frame is 120dp larger than the content in each dimension. For example, if
        // dpToPx(120f) returns 360.0, content of 200x100 px gets a 560x460 px item centred on the
        // canvas.
        addPinchItem(
            model.id,
            GestureLayerElementType.WATERMARK,
            viewGroup,
            FrameLayout.LayoutParams(
                size.first + dpToPx(120f).roundToInt(),
                size.second + dpToPx(120f).roundToInt(),
                Gravity.CENTER
            )
        )
        // The view is recorded only after addPinchItem, so a map entry means the view was handed
        // to the canvas.
        watermarkViews[model.id] = viewGroup
    }

    /**
     * Applies watermark gestures directly to the WatermarkModel fields. Unlike StickerListener, it
     * sends no per-gesture geometry events.
     */
    class WatermarkListener(
        private val view: WatermarkPreviewView,
        private val pair: Pair<Int, Int>,
        private val fragment: GestureLayerFragment2,
        private val model: WatermarkModel
    ) : GestureControllerListener {
        /**
         * Raises the view in z-order and calls assignNextLayer on the model. It then publishes the
         * focus, and the focusItem observer in onViewCreated switches this view into edit mode.
         */
        override fun onFocus(view: View) {
            view.bringToFront()
            model.assignNextLayer()
            fragment.gestureLayerViewModel.focusItem.value =
                    Pair(GestureLayerElementType.WATERMARK, model.id)
        }

        override fun onAction(index: Int) {}

        override fun onTap(view: View) {}

        /**
         * A long press asks the view model to remove this watermark by id.
         */
        override fun onLongPress(view: View) {
            fragment.gestureLayerViewModel.removeWatermark(model.id)
        }

        /**
         * Rotation is stored as the absolute angle the controller reports. editingState stays true
         * until onEditEnd resets it.
         */
        override fun onRotate(view: View, rotation: Float) {
            fragment.gestureLayerViewModel.editingState.value = true
            model.rotation = rotation
        }

        override fun onScale(view: View, scale: Float) {
            fragment.gestureLayerViewModel.editingState.value = true
            model.scale = scale
        }

        /**
         * Translation is turned into a fraction of the preview size shifted by 0.5, so 0.5 means
         * centred. For example, with a preview 1000 px wide and translationX 250, offsetX becomes
         * 0.75. The offsets are left unchanged while previewRect is null.
         */
        override fun onTranslate(view: View, dx: Float, dy: Float) {
            fragment.gestureLayerViewModel.editingState.value = true
            view.translationX += dx
            view.translationY += dy
            fragment.gestureLayerViewModel.previewRect.value?.let {
                val offsetX = view.translationX / it.width() + 0.5f
                val offsetY = view.translationY / it.height() + 0.5f
                model.offsetX = offsetX
                model.offsetY = offsetY
            }
        }

        /**
         * Sets layerTag to StickerTag when isOutOfBounds reports the view outside the bounds at
         * the model's current scale.
         */
        override fun onBoundsCheck(view: View, auxiliaryView: View) {
            if (fragment.isOutOfBounds(view, auxiliaryView, model.scale)) {
                fragment.gestureLayerViewModel.layerTag.value =
                        GestureLayer.LayerTag.StickerTag
            }
        }

        override fun onLoadingStart(view: GestureControllerView) {
        }

        /**
         * Ends the editing state that the rotate, scale and translate callbacks turned on.
         */
        override fun onEditEnd() {
            fragment.gestureLayerViewModel.editingState.value = false
        }

        override fun onEffectClick() {
            fragment.reportEffectClick("custom_watermark")
        }
    }

    /**
     * Returns without adding anything when the preview rect is missing or empty, because the
     * offsets could not be turned into pixels. The container holds an empty FrameLayout sized
     * sticker.width by sticker.height.
     */
    private fun addStickerView(sticker: StickerBean) {
        val previewRect = gestureLayerViewModel.previewRect.value
        if (previewRect == null || previewRect.isEmpty) return
        val act = activity ?: return
        GestureControllerView.lastTapTime
        val viewGroup = GestureControllerView(act)

        viewGroup.setIsVe(true)
        viewGroup.debugTag = sticker.id

        // innerRectList is set only when the sticker has a config with inner rects. editIconEnable
        // is false whenever config is null.
        sticker.config?.innerRects?.let { viewGroup.innerRectList = it }
        viewGroup.editIconEnable = sticker.config?.editIconEnable == true

        viewGroup.addViewToContainer(
            FrameLayout(act),
            FrameLayout.LayoutParams(sticker.width, sticker.height)
        )

        viewGroup.correctListener = feedbackListener

        val listener = StickerListener(
            act,
            this@GestureLayerFragment2,
            sticker,
            previewRect
        )
        viewGroup.listener = listener

        // A view rebuilt for the sticker that already has focus, for example through
        // stickerRemoved, starts in edit mode, since no new focusItem emission will arrive to
        // switch it on.
        if (gestureLayerViewModel.focusItem.value == Pair(
                GestureLayerElementType.STICKER,
                sticker.id
            )
        ) {
            viewGroup.editMode = true
        }

        // Any sticker with effectInfo starts in download and edit mode. The cover and the loading
        // state from NetworkStatus are set only when a cover URL is present.
        if (sticker.effectInfo != null) {
            viewGroup.downloadMode = true
            viewGroup.editMode = true
            sticker.effectInfo?.coverUrl?.let { coverUrl ->
                viewGroup.setStickerCover(coverUrl)
                viewGroup.loadingStatus = NetworkStatus.loadingStatus()
            }
        }

        // The view is added to the canvas before its transform is applied, the reverse of the
        // watermark path.
        addPinchItem(
            sticker.id,
            GestureLayerElementType.STICKER,
            viewGroup,
            FrameLayout.LayoutParams(
                sticker.width + dpToPx(120f).roundToInt(),
                sticker.height + dpToPx(120f).roundToInt(),
                Gravity.CENTER
            )
        )

        // Places the view from the sticker's normalized offsets, scale and rotation, converted
        // with the current preview size.
        viewGroup.setTransform(
            previewRect.width(),
            previewRect.height(),
            sticker.offsetX,
            sticker.offsetY,
            sticker.scale,
            sticker.rotation
        )

        stickerViews[sticker.id] = viewGroup
    }

    /**
     * Updates the StickerBean for each gesture and also publishes each change as a GestureEvent on
     * geometryEvent, so observers receive every step of the gesture.
     */
    class StickerListener(
        private val activity: FragmentActivity,
        private val fragment: GestureLayerFragment2,
        private val stickerBean: StickerBean,
        private val rect: Rect
    ) : GestureControllerListener {
        /**
         * stickerSelect fires only when the focused id differs from this sticker's id. Refocusing
         * the same sticker only sets focusItem again.
         */
        override fun onFocus(view: View) {
            view.bringToFront()
            val pair = fragment.gestureLayerViewModel.focusItem.value
            if (pair?.second != stickerBean.id) {
                fragment.gestureLayerViewModel.stickerSelect.value =
                        stickerBean.id
            }
            fragment.gestureLayerViewModel.focusItem.value =
                    Pair(GestureLayerElementType.STICKER, stickerBean.id)
        }

        /**
         * Forwards the controller's action index, tagged with the sticker id.
         */
        override fun onAction(index: Int) {
            fragment.gestureLayerViewModel.stickerAction.value =
                    GestureAction(this.stickerBean.id, index)
        }

        override fun onTap(view: View) {
            fragment.gestureLayerViewModel.stickerTap.value = stickerBean.id
        }

        override fun onLongPress(view: View) {
            fragment.gestureLayerViewModel.stickerLongPress.value =
                    stickerBean.id
        }

        /**
         * The event carries the negated angle while the bean keeps the angle as reported. For
         * example, rotation 30 sends -30 and stores 30.
         */
        override fun onRotate(view: View, rotation: Float) {
            fragment.gestureLayerViewModel.editingState.value = true
            fragment.gestureLayerViewModel.geometryEvent.value =
                    GestureEvent(stickerBean.id, rotation = -rotation)
            stickerBean.rotation = rotation
        }

        /**
         * The event carries a relative factor, new scale over old scale, so it must be computed
         * before the bean is updated. For example, with bean scale 2 and new scale 3, the factor
         * is 1.5 and the bean then stores 3.
         */
        override fun onScale(view: View, scale: Float) {
            fragment.gestureLayerViewModel.editingState.value = true
            fragment.gestureLayerViewModel.geometryEvent.value = GestureEvent(
                stickerBean.id,
                scaleFactor = scale / this.stickerBean.scale
            )
            stickerBean.scale = scale
        }

        /**
         * Offsets are normalized as in WatermarkListener, with 0.5 meaning centred. The event and
         * the bean update happen only while previewRect has a value.
         */
        override fun onTranslate(view: View, dx: Float, dy: Float) {
            fragment.gestureLayerViewModel.editingState.value = true
            view.translationX += dx
            view.translationY += dy
            fragment.gestureLayerViewModel.previewRect.value?.let {
                val offsetX = view.translationX / it.width() + 0.5f
                val offsetY = view.translationY / it.height() + 0.5f
                fragment.gestureLayerViewModel.geometryEvent.value =
                        GestureEvent(
                            stickerBean.id,
                            xy = Pair(offsetX, offsetY)
                        )

                stickerBean.offsetX = offsetX
                stickerBean.offsetY = offsetY
            }
        }

        override fun onBoundsCheck(view: View, auxiliaryView: View) {
            if (fragment.isOutOfBounds(view, auxiliaryView, stickerBean.scale)) {
                fragment.gestureLayerViewModel.layerTag.value =
                        GestureLayer.LayerTag.StickerTag
            }
        }

        /**
         * Shows the loading state on the view and reports the sticker id to the view model.
         */
        override fun onLoadingStart(view: GestureControllerView) {
            view.loadingStatus = true
            fragment.gestureLayerViewModel.stickerLoadingStart.value =
                    stickerBean.id
        }

        override fun onEffectClick() {
            fragment.reportEffectClick("sticker")
        }

        override fun onEditEnd() {
            fragment.gestureLayerViewModel.editingState.value = false
        }
    }

    /**
     * Wires all view model observers to the two view maps. Each observer is bound to
     * viewLifecycleOwner, so none outlives the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For a sticker or watermark focus, only the view with the focused id in the matching map
        // gets editMode. Every view in the other map is turned off. A null focus or any other type
        // turns off edit mode everywhere.
        gestureLayerViewModel.focusItem.observe(
            viewLifecycleOwner,
            Observer {
                setFocusItem(it)
                when (it?.first) {
                    GestureLayerElementType.STICKER -> {
                        stickerViews.forEach { (k, v) ->
                            v.editMode = k == it?.second
                        }
                        watermarkViews.forEach { (_, v) ->
                            v.editMode = false
                        }
                    }
                    GestureLayerElementType.WATERMARK -> {
                        watermarkViews.forEach { (k, v) ->
                            v.editMode = k == it?.second
                        }
                        stickerViews.forEach { (_, v) ->
                            v.editMode = false
                        }
                    }
                    else -> {
                        stickerViews.forEach { (_, v) ->
                            v.editMode = false
                        }
                        watermarkViews.forEach { (_, v) ->
                            v.editMode = false
                        }
                    }
                }
            }
        )

        // Drop views of watermarks no longer previewed, then add views for newly previewed ones
        gestureLayerViewModel.previewWatermarkIds.observe(viewLifecycleOwner) {
            // Each view is taken off the canvas before its map entry is removed; removing the
            // entry first would lose the reference to the view.
            watermarkViews.keys.filter { id -> !it.contains(id) }.forEach { id ->
                watermarkViews[id]?.let {
                    requireView().findViewById<PinchEditLayout>(R.id.canvas_view)
                            .removeView(it)
                }
                watermarkViews.remove(id)
            }
            // Ids with no matching model in watermarks are skipped without error. Because they
            // never enter the map, a later emission will try them again.
            it.filter { id -> !watermarkViews.containsKey(id) }.forEach { id ->
                gestureLayerViewModel.watermarks.find { watermarkModel ->
                    watermarkModel.id == id
                }?.let { watermarkModel ->
                    addWatermarkView(watermarkModel)
                }
            }
        }

        // Drop views of stickers no longer previewed, then add views for newly previewed ones
        gestureLayerViewModel.previewStickerIds.observe(
            viewLifecycleOwner,
            Observer {
                stickerViews.keys.filter { id -> !it.contains(id) }.forEach { id ->
                    stickerViews[id]?.let {
                        requireView().findViewById<PinchEditLayout>(R.id.canvas_view)
                                .removeView(it)
                    }
                    stickerViews.remove(id)
                }
                it.filter { id -> !stickerViews.containsKey(id) }.forEach { id ->
                    gestureLayerViewModel.stickers.find { stickerBean ->
                        stickerBean.id == id
                    }?.let { stickerBean ->
                        addStickerView(stickerBean)
                    }
                }
            }
        )

        // Applies the transforms again when the preview size changes, so the stored fractional
        // offsets map to the new pixel size. Only stickers are repositioned here, and ids without
        // a view or a bean are skipped.
        gestureLayerViewModel.previewRect.observe(
            viewLifecycleOwner,
            Observer {
                it?.let { rect ->
                    gestureLayerViewModel.previewStickerIds.value?.forEach { stickerId ->
                        val stickerView = stickerViews[stickerId]
                        gestureLayerViewModel.stickers.find { stickerBean ->
                            stickerBean.id == stickerId
                        }?.also { stickerBean ->
                            stickerView?.setTransform(
                                rect.width(),
                                rect.height(),
                                stickerBean.offsetX,
                                stickerBean.offsetY,
                                stickerBean.scale,
                                stickerBean.rotation
                            )
                        }
                    }
                }
            }
        )

        // Every emission turns on edit mode for all sticker and watermark views, whatever value
        // was emitted.
        gestureLayerViewModel.editModeOn.observe(
            viewLifecycleOwner,
            Observer {
                stickerViews.forEach { (_, u) ->
                    u.editMode = true
                }
                watermarkViews.forEach { (_, u) ->
                    u.editMode = true
                }
            }
        )

        // Every emission fades out the controls of all views over 400 ms.
        gestureLayerViewModel.fadeOut.observe(
            viewLifecycleOwner,
            Observer {
                stickerViews.forEach { (_, u) ->
                    u.fadeOutControls(400L)
                }
                watermarkViews.forEach { (_, u) ->
                    u.fadeOutControls(400L)
                }
            }
        )

        // Replaces the sticker's view: any existing view is removed from the canvas and the map,
        // and a new one is built from the emitted bean. addStickerView runs even if the id has no
        // entry in previewStickerIds.
        gestureLayerViewModel.stickerRemoved.observe(
            viewLifecycleOwner,
            Observer {
                stickerViews.remove(it.id)?.let { view ->
                    requireView().findViewById<PinchEditLayout>(R.id.canvas_view)
                            .removeView(view)
                }
                addStickerView(it)
            }
        )

        // Any touch on the canvas clears sticker or watermark focus and signals canvasTap.
        // Returning false leaves the event unconsumed, so the canvas's normal touch handling still
        // runs.
        requireView().findViewById<PinchEditLayout>(R.id.canvas_view)
            .setOnTouchListener { _, _ ->
                gestureLayerViewModel.focusItem.value?.let {
                    if (it.first == GestureLayerElementType.STICKER ||
                            it.first == GestureLayerElementType.WATERMARK
                    ) {
                        gestureLayerViewModel.focusItem.value = null
                        gestureLayerViewModel.canvasTap.value = Unit
                    }
                }
                false
            }

        // Loading events for ids without a sticker view are ignored.
        gestureLayerViewModel.loadingStatus.observe(
            viewLifecycleOwner,
            Observer { event ->
                stickerViews[event.id]?.let { controller ->
                    controller.loadingStatus = event.loadingStatus
                }
            }
        )
    }

    /**
     * The maps are cleared because their views belong to the destroyed hierarchy. If stale entries
     * survived into a new view, the preview-id comparison would treat those ids as present and
     * skip adding their views.
     */
    override fun onDestroyView() {
        stickerViews.clear()
        watermarkViews.clear()
        super.onDestroyView()
    }
}
