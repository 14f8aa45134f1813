package com.bytedance.i18n.ugc.gesture

import android.graphics.Bitmap
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.bytedance.i18n.ugc.common_model.editor.PreviewArea
import com.bytedance.i18n.ugc.common_model.text.TextEditModel

/**
 * The layer over an editor's preview that holds its text blocks and takes their gestures.
 */
interface GestureHost {
    fun gestureState(): GestureState

    /** Hides the text block id while it is edited, and shows it again. */
    fun setTextBlockVisible(id: Int, visible: Boolean)

    /** Told when a panel opens over the layer. */
    fun onPanelShown()

    /** The size in pixels that the media is shown at, which the layer's elements scale to. */
    fun setMediaSize(width: Int, height: Int)

    /** Where the preview stands, so the layer's elements line up with the media. */
    fun getPreviewArea(): PreviewArea

    /** The layer's fragments: the text blocks' layer first. */
    fun getFirstFragment(): Fragment

    fun getSecondFragment(): Fragment

    fun getThirdFragment(): Fragment

    fun getViewModel(): GestureLayer

    fun onResume()

    fun onPause()

    fun onStart()

    fun onStop()

    fun onSizeChanged(w: Int, h: Int)

    fun onModeChanged(mode: Int, enabled: Boolean)

    fun onFlagChanged(flag: Int, isOn: Boolean)

    /** The layer's elements drawn on a bitmap, or null when there is none. */
    suspend fun loadBitmap(): Bitmap?

    interface GestureState {
        /** A text block tapped for editing. */
        fun textEditRequest(): LiveData<TextEditModel>

        /** True while a gesture holds the layer, when the panel takes no taps. */
        fun panelLockState(): LiveData<Boolean>

        /** The text blocks on the layer; null before any is added. */
        fun textBlockBeans(): List<TextEditModel>?
    }
}
