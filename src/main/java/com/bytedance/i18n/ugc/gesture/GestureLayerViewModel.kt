package com.bytedance.i18n.ugc.gesture

import android.graphics.Rect
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.ugc.common_model.message.MessageChannel
import com.bytedance.i18n.ugc.common_model.text.TextEditModel

/**
 * The state of the gesture layer over the preview, shared by the editor's page and its gesture
 * fragment: the texts and which of them show, the focused element, the preview's rect, and the
 * messages that the layer's gestures send.
 */
class GestureLayerViewModel : ViewModel() {
    val textModels: MutableList<TextEditModel> = ArrayList()

    /** The element that takes the gestures, or null when none is focused. */
    val focusItemLiveData = MutableLiveData<Pair<GestureLayerElementType, Int>>()

    /** The ids of the texts that the preview shows. */
    val previewTextIdsLiveData = MutableLiveData<List<Int>>()

    val textVisibleLiveData = MutableLiveData<Boolean>()

    val previewRectLiveData = MutableLiveData<Rect>()

    /** The id of a text that was edited or removed. */
    val textChangedEvent = MessageChannel<Int>()

    val textVisibilityEvent = MessageChannel<ElementState>()

    val enterEditModeEvent = MessageChannel<Unit>()

    val fadeOutControlsEvent = MessageChannel<Unit>()

    /** True while a text is moved, scaled or rotated, false when it is let go. */
    val textGestureEvent = MessageChannel<Boolean>()

    val textLongPressEvent = MessageChannel<TextEditModel>()

    /** An element was dropped outside the preview. */
    val outOfBoundsEvent = MessageChannel<GestureLayer.LayerTag>()

    /** A double tap on a text focuses it, as a tap does, for the page that edits the focused text. */
    fun onTextDoubleTapped(id: Int) {
        focusItemLiveData.value = GestureLayerElementType.TEXT to id
    }
}
