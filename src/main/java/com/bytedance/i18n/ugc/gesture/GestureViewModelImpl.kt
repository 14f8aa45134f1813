/*
 * Provides a GestureLayer whose event streams exist but whose element operations do nothing. Each
 * source property hands back one private MessageChannel created with the instance, so every read
 * of a property yields the same channel. The text and block getters build new empty collections,
 * findSticker finds nothing, and the sticker, rect, text and reset methods keep no state.
 */
package com.bytedance.i18n.ugc.gesture

import android.graphics.Rect
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.ugc.common_model.deprecated.DiyWaterMarkBeans
import com.bytedance.i18n.ugc.common_model.deprecated.TextBlockBeans
import com.bytedance.i18n.ugc.common_model.message.MessageChannel
import com.bytedance.i18n.ugc.common_model.message.MessageLiveData
import com.bytedance.i18n.ugc.common_model.text.TextEditModel
import com.bytedance.i18n.ugc.common_model.text.TextEditModels
import com.bytedance.i18n.ugc.gesture.model.GestureAction
import com.bytedance.i18n.ugc.gesture.model.GestureEvent
import com.bytedance.i18n.ugc.gesture.geometry.StickerBean

class GestureViewModelImpl : GestureLayer {
    private val textModelEvent = MessageChannel<TextEditModel>()

    override val textEditModelSource: MessageLiveData<TextEditModel> get() {
        return textModelEvent
    }

    private val intEvent = MessageChannel<Int>()

    override val textIndexSource: MessageLiveData<Int> get() {
        return intEvent
    }

    private val intSignal = MessageChannel<Int>()

    /**
     * Exposes the MessageChannel type itself, like stickerIdSource and stickerClearSource, rather
     * than the MessageLiveData type the other sources use.
     */
    override val layerIdMessage: MessageChannel<Int> get() {
        return intSignal
    }

    private val intValue = MessageChannel<Int>()

    override val stickerIdSource: MessageChannel<Int> get() {
        return intValue
    }

    private val unitSignal = MessageChannel<Unit>()

    override val stickerClearSource: MessageChannel<Unit> get() {
        return unitSignal
    }

    private val gestureEvent = MessageChannel<GestureEvent>()

    override val stickerTypeSource: MessageLiveData<GestureEvent> get() {
        return gestureEvent
    }

    private val booleanEvent = MessageChannel<Boolean>()

    override val visibilitySource: MessageLiveData<Boolean> get() {
        return booleanEvent
    }

    private val gestureActionEvent = MessageChannel<GestureAction>()

    override val elementTypeSource: MessageLiveData<GestureAction> get() {
        return gestureActionEvent
    }

    private val selectedIndexEvent = MessageChannel<Int>()

    override val textRemoveSource: MessageLiveData<Int> get() {
        return selectedIndexEvent
    }

    private val stickerIndexEvent = MessageChannel<Int>()

    override val stickerRemoveSource: MessageLiveData<Int> get() {
        return stickerIndexEvent
    }

    /**
     * resetEvent is declared further down, which works because this is a getter, not an
     * initializer; it reads the field only after construction.
     */
    override val clearSource: MessageLiveData<Unit> get() {
        return resetEvent
    }

    private val currentIndex: LiveData<Int> = MutableLiveData<Int>(-1)
    private val resetEvent = MessageChannel<Unit>()
    private val stateEvent = MessageChannel<GestureLayer.LayerTag>()
    override val elementSelectSource: MessageLiveData<GestureLayer.LayerTag> get() {
        return stateEvent
    }

    /**
     * Built anew and empty on each read, so two reads give different objects and nothing written
     * into one is kept.
     */
    override val textEditModels: TextEditModels get() {
        return TextEditModels(emptyList())
    }

    /**
     * Like textEditModels, this wraps an empty list in a fresh TextBlockBeans on every call.
     */
    override fun buildTextBlockBeans(): TextBlockBeans {
        return TextBlockBeans(emptyList())
    }

    override fun setPreviewViewRect(rect: Rect) {
    }

    /**
     * Returns null for every id, even after addSticker, because addSticker stores nothing.
     */
    override fun findSticker(id: Int): StickerBean? {
        return null
    }

    override fun setStickers(stickers: List<StickerBean>?) {
    }

    override fun addSticker(stickerBean: StickerBean) {
    }

    override fun removeSticker(index: Int) {
    }

    override fun updateStickerOutlook(
        index: Int,
        width: Int?,
        height: Int?,
        x: Float?,
        y: Float?,
        rotation: Float?,
        scale: Float?
    ) {
    }

    override fun setContainerRect(rect: Rect) {
    }

    override fun updateTextModel(textModel: TextEditModel) {
    }

    /**
     * The body is empty, so the text blocks, stickers and watermark passed here are dropped, and
     * no channel receives an event.
     */
    override fun resetElements(
        textBlocks: TextBlockBeans?,
        stickers: List<StickerBean>?,
        diy: DiyWaterMarkBeans?
    ) {
    }

    /**
     * Sends nothing on clearSource or any other channel, so observers waiting for a clear event
     * get none.
     */
    override fun clear() {

    }


}
