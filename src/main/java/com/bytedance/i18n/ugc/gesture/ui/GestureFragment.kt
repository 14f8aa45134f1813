/*
 * Places editable text overlays on a pinch-edit canvas and keeps them in step with the shared
 * gesture view model. Each text model gets a GestureControllerView that wraps a non-editable
 * DecoEditText, is positioned from the model's offset, scale and rotation, and is kept in a map
 * keyed by model id. Observers on view-model live data add, remove, show, hide and toggle edit
 * mode on these views. Gestures flow back the other way: a per-view listener writes scale,
 * rotation and normalized offsets into the model and posts focus, long-press and out-of-bounds
 * events.
 */
package com.bytedance.i18n.ugc.gesture.ui

import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.ugc.common_model.text.TextEditModel
import com.bytedance.i18n.ugc.gesture.ElementState
import com.bytedance.i18n.ugc.gesture.GestureLayer
import com.bytedance.i18n.ugc.gesture.GestureLayerElementType
import com.bytedance.i18n.ugc.gesture.pinch.PinchEditLayout
import com.bytedance.i18n.ugc.gesture.util.GestureControllerListener
import com.bytedance.i18n.ugc.gesture.util.GestureControllerView
import com.bytedance.i18n.ugc.widget.DecoEditText
import kotlinx.coroutines.launch
import world.social.group.video.share.R
import kotlin.math.roundToInt

class GestureFragment : GestureLayerFragment() {

    /**
     * Keyed by TextEditModel id; an entry is added only after its view is attached to the canvas,
     * and removed together with the view.
     */
    private val gestureViews = mutableMapOf<Int, GestureControllerView>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the text whose id matches the focused pair enters edit mode; any non-text focus, or
        // null, turns edit mode off for every view.
        gestureLayerViewModel.focusItemLiveData.observe(viewLifecycleOwner, object : Observer<Pair<GestureLayerElementType, Int>> {
            override fun onChanged(focusItem: Pair<GestureLayerElementType, Int>?) {
                setFocusItem(focusItem)
                if (focusItem?.first == GestureLayerElementType.TEXT) {
                    gestureViews.forEach {
                        it.value.editMode = it.key == focusItem.second
                    }
                } else {
                    gestureViews.values.forEach { it.editMode = false }
                }
            }
        })

        gestureLayerViewModel.textChangedEvent.observe(viewLifecycleOwner, TextRemovedObserver(this))
        gestureLayerViewModel.previewTextIdsLiveData.observe(viewLifecycleOwner, PreviewIdsObserver(this))
        // A null value is treated like false, so every view is hidden.
        gestureLayerViewModel.textVisibleLiveData.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(visible: Boolean?) {
                if (visible == true) {
                    gestureViews.forEach { it.value.visibility = View.VISIBLE }
                } else {
                    gestureViews.forEach { it.value.visibility = View.INVISIBLE }
                }
            }
        })

        gestureLayerViewModel.textVisibilityEvent.observe(viewLifecycleOwner, object : Observer<ElementState> {
            override fun onChanged(state: ElementState?) {
                if (state != null) {
                    // Ids with no registered view are ignored.
                    gestureViews[state.id]?.visibility = if (state.visible) View.VISIBLE else View.INVISIBLE
                }
            }
        })

        gestureLayerViewModel.enterEditModeEvent.observe(viewLifecycleOwner, object: Observer<Unit> {
            override fun onChanged(t: Unit?) {
                gestureViews.forEach { it.value.editMode = true }
            }
        })

        gestureLayerViewModel.fadeOutControlsEvent.observe(viewLifecycleOwner, object : Observer<Unit> {
            override fun onChanged(t: Unit?) {
                gestureViews.forEach { it.value.fadeOutControls(400) }
            }
        })

        // Touching the canvas clears focus only when a text item holds it, and returns false so
        // the canvas still handles the event itself.
        view.findViewById<PinchEditLayout>(R.id.canvas_view).setOnTouchListener(object: View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (gestureLayerViewModel.focusItemLiveData.value?.first == GestureLayerElementType.TEXT) {
                    gestureLayerViewModel.focusItemLiveData.setValue(null)
                }
                return false
            }

        })
    }

    /**
     * Suspends, so callers launch it on the UI dispatcher; it returns without registering anything
     * when the fragment has no activity or no preview rect is known yet.
     */
    suspend fun addTextView(textEditModel: TextEditModel) {
        val act = activity ?: return

        val gestureView = GestureControllerView(act)
        val decoEditText = DecoEditText(act).apply {
            this.bindBean(textEditModel)
            isClickable = false
            isCursorVisible = false
        }
        gestureView.addViewToContainer(decoEditText,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT))

        // Returning here drops the view built above, so no map entry is created for this id.
        val canvasSize = gestureLayerViewModel.previewRectLiveData.value ?: return
        gestureView.setTransform(
            canvasSize.width(), canvasSize.height(),
            textEditModel.offsetX, textEditModel.offsetY,
            textEditModel.scale, textEditModel.rotation
        )
        // feedbackListener comes from the base fragment.
        gestureView.correctListener = feedbackListener

        gestureView.listener = TextGestureListener(act, this, textEditModel)
        val textWidth = textEditModel.width
        // The gesture view is laid out 120dp larger than the text (or canvas) on each axis.
        if (textWidth != null && textWidth > 0) {
            val canvasView = requireView().findViewById<PinchEditLayout>(R.id.canvas_view)
            addPinchItem(
                textEditModel.id,
                GestureLayerElementType.TEXT,
                gestureView,
                FrameLayout.LayoutParams(
                    textWidth + dpToPx(120f).roundToInt(),
                    canvasView.height + dpToPx(120f).roundToInt(),
                    Gravity.CENTER
                )
            )

        } else {
            val canvasView = requireView().findViewById<PinchEditLayout>(R.id.canvas_view)
            canvasView.addView(
                gestureView,
                FrameLayout.LayoutParams(
                    canvasView.width + dpToPx(120f).roundToInt(),
                    canvasView.height + dpToPx(120f).roundToInt(),
                    Gravity.CENTER
                )
            )
        }
        gestureViews[textEditModel.id] = gestureView
    }

    /**
     * Rebuilds the view for a changed text: the old view is detached first, then a new one is
     * built from whichever model in textModels still has the id, so a deleted model leaves nothing
     * behind.
     */
    private class TextRemovedObserver(private val fragment: GestureFragment) : Observer<Int> {
        override fun onChanged(textId: Int?) {
            fragment.gestureViews.remove(textId)?.let {
                fragment.requireView().findViewById<PinchEditLayout>(R.id.canvas_view).removeView(it)
            }
            // Re-create the view for the text model that still carries this id
            val textModel = fragment.gestureLayerViewModel.textModels.firstOrNull { model -> model.id == textId }
            textModel?.let {
                // addTextView suspends, so it runs in a coroutine on the UI dispatcher.
                fragment.launch(ThreadPools.uiDispatcher()) {
                    fragment.addTextView(it)
                }
            }
        }
    }

    /**
     * Syncs the views to the preview id list: views whose ids are no longer listed are removed at
     * once, and missing ids get new views.
     */
    private class PreviewIdsObserver(private val fragment: GestureFragment) : Observer<List<Int>> {
        override fun onChanged(ids: List<Int>) {
            // Keys that do not appear in the incoming list, e.g. keys [1, 2, 3] with ids [2, 3, 4]
            // gives [1].
            val toRemove = fragment.gestureViews.keys.filterNot { id -> ids.find { it == id }  != null }
            toRemove.forEach() {
                fragment.gestureViews[it]?.let {
                    fragment.requireView().findViewById<PinchEditLayout>(R.id.canvas_view).removeView(it)
                }
                fragment.gestureViews.remove(it)
            }

            fragment.launch(ThreadPools.uiDispatcher()) {
                // Computed inside the coroutine, so it reflects the map after the removals above;
                // with the example, only 4 is added, and only if a model with that id exists.
                val toAdd = ids.filter { id -> fragment.gestureViews.keys.find { it == id }  == null }
                toAdd.forEach {
                    val textModel = fragment.gestureLayerViewModel.textModels.firstOrNull { model -> model.id == it }
                    textModel?.let { fragment.addTextView(it) }
                }
            }
        }
    }

    /**
     * Bridges gestures on one view to its model; the model is mutated directly, so later rebuilds
     * in addTextView read the updated transform.
     */
    private class TextGestureListener constructor(
        val activity: FragmentActivity,
        val fragment: GestureFragment,
        val model: TextEditModel): GestureControllerListener {

        override fun onTextSelected() {
            fragment.reportEffectClick("text")
        }

        override fun onTextDeselected() {
            fragment.gestureLayerViewModel.textGestureEvent.post(false)
        }

        override fun onTextDoubleTapped(view: View) {
            fragment.gestureLayerViewModel.onTextDoubleTapped(model.id)
        }

        override fun onTextTapped(view: View) {
            // Raising the view and bumping the model's layer weight come before the focus update,
            // and the focus observer then puts only this view into edit mode.
            view.bringToFront()
            model.bumpLayerWeight()
            fragment.gestureLayerViewModel.focusItemLiveData
                .setValue(GestureLayerElementType.TEXT to model.id)

        }

        override fun onTextLongPressed(view: View) {
            fragment.gestureLayerViewModel.textLongPressEvent.post(model)
        }

        override fun onTextScaled(view: View, scale: Float) {
            fragment.gestureLayerViewModel.textGestureEvent.post(true)
            model.scale = scale
        }

        override fun onTextRotated(view: View, rotation: Float) {
            fragment.gestureLayerViewModel.textGestureEvent.post(true)
            model.rotation = rotation
        }

        override fun onTextDropped(view: View, contentView: View) {
            // Uses the model's current scale, which onTextScaled keeps up to date.
            if (fragment.isOutOfBounds(view, contentView, model.scale)) {
                fragment.gestureLayerViewModel.outOfBoundsEvent
                    .post(GestureLayer.LayerTag.TextTag)
            }
        }

        override fun onTextMoved(view: View, translationX: Float, translationY: Float) {
            fragment.gestureLayerViewModel.textGestureEvent.post(true)
            view.translationX += translationX
            view.translationY += translationY

            // Without a preview rect the view still moves, but the model's offsets are left
            // unchanged.
            val canvasSize = fragment.gestureLayerViewModel.previewRectLiveData.value ?: return
            // Converts pixel translation to a fraction of the canvas with 0.5 as the centre, e.g.
            // translationX 250 on a 1000-wide canvas gives 0.75, and 0 gives 0.5.
            val offsetX = view.translationX / canvasSize.width() + 0.5f
            val offsetY = view.translationY / canvasSize.height() + 0.5f

            model.offsetX = offsetX
            model.offsetY = offsetY
        }

        override fun onTextIndexChanged(index: Int) {
            // do nothing
        }

        override fun onTextViewAttached(view: GestureControllerView) {
            // do nothing
        }

    }

}
