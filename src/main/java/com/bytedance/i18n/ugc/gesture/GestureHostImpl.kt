/*
 * Connects an editing screen to the gesture layer by routing host calls through the
 * activity-scoped GestureLayerViewModel. Construction fetches that view model and starts
 * forwarding the preview area's rectangle into it, so the host has to be built on the main thread,
 * where LiveData observers are registered. Setters write straight into the view model's LiveData
 * or event streams, and gestureState hands out its streams as plain LiveData. Lifecycle, size,
 * mode and flag callbacks do nothing, and loadBitmap yields null.
 */
package com.bytedance.i18n.ugc.gesture

import android.graphics.Bitmap
import android.graphics.Rect
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.ugc.common_model.editor.PreviewArea
import com.bytedance.i18n.ugc.common_model.text.TextEditModel
import com.bytedance.i18n.ugc.gesture.ui.GestureFragment

/**
 * The gesture layer of an editing screen: its text blocks live in the activity's
 * GestureLayerViewModel, which the first fragment (GestureFragment) shows and moves.
 */
class GestureHostImpl(private val activity: FragmentActivity) : GestureHost {
    /**
     * Scoped to the activity, so anything else that asks this activity's ViewModelProvider for
     * GestureLayerViewModel shares this instance and its text models.
     */
    private val layerViewModel = ViewModelProvider(activity).get(GestureLayerViewModel::class.java)

    /**
     * The activity owns this observer, so rectangle changes reach the view model only while it is
     * at least started. setMediaSize writes the same LiveData, so the later of the two writes
     * wins.
     */
    private val previewArea = PreviewArea().also { area ->
        area.getRect().observe(activity, Observer { layerViewModel.previewRectLiveData.value = it })
    }

    private val gestureState = object : GestureHost.GestureState {
        override fun textEditRequest(): LiveData<TextEditModel> = layerViewModel.textLongPressEvent

        override fun panelLockState(): LiveData<Boolean> = layerViewModel.textGestureEvent

        // Gives null rather than an empty list when there are no text models, so callers only need
        // a null check.
        override fun textBlockBeans(): List<TextEditModel>? = layerViewModel.textModels.takeIf { it.isNotEmpty() }
    }

    override fun gestureState(): GestureHost.GestureState = gestureState

    override fun setTextBlockVisible(id: Int, visible: Boolean) {
        // Pairs the id with the flag in one ElementState, so observers learn which block to show
        // or hide.
        layerViewModel.textVisibilityEvent.post(ElementState(id, visible))
    }

    /** A panel over the layer takes the focus from its text blocks. */
    override fun onPanelShown() {
        layerViewModel.focusItemLiveData.value = null
    }

    override fun setMediaSize(width: Int, height: Int) {
        // A media size of 1080 by 1920 becomes Rect(0, 0, 1080, 1920), anchored at the origin. It
        // overwrites any rectangle the preview area forwarded earlier.
        layerViewModel.previewRectLiveData.value = Rect(0, 0, width, height)
    }

    override fun getPreviewArea(): PreviewArea = previewArea

    /**
     * The text blocks' layer; the other getters return a new, empty Fragment on every call.
     */
    override fun getFirstFragment(): Fragment {
        return GestureFragment()
    }

    override fun getSecondFragment(): Fragment {
        return Fragment()
    }

    override fun getThirdFragment(): Fragment {
        return Fragment()
    }

    override fun getViewModel(): GestureLayer {
        // Gives a new GestureViewModelImpl on each call, unrelated to layerViewModel, so state set
        // through one instance is not seen through another.
        return GestureViewModelImpl()
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun onSizeChanged(w: Int, h: Int) {
    }

    override fun onModeChanged(mode: Int, enabled: Boolean) {
    }

    override fun onFlagChanged(flag: Int, isOn: Boolean) {
    }

    override suspend fun loadBitmap(): Bitmap? {
        return null
    }


}
