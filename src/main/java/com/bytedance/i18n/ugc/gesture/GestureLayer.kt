/*
 * Declares the contract between the gesture editing layer and its callers: observable message
 * sources carry text, sticker, visibility, removal and selection events out, and methods carry
 * element data in. GestureViewModel implements it, returning a MessageChannel for each source.
 * Callers seed elements through resetElements or the setters. buildTextBlockBeans depends on
 * setPreviewViewRect having been called first.
 */
package com.bytedance.i18n.ugc.gesture

import android.graphics.Rect
import com.bytedance.i18n.ugc.common_model.deprecated.DiyWaterMarkBeans
import com.bytedance.i18n.ugc.common_model.deprecated.TextBlockBeans
import com.bytedance.i18n.ugc.common_model.message.MessageChannel
import com.bytedance.i18n.ugc.common_model.message.MessageLiveData
import com.bytedance.i18n.ugc.common_model.text.TextEditModel
import com.bytedance.i18n.ugc.common_model.text.TextEditModels
import com.bytedance.i18n.ugc.gesture.model.GestureAction
import com.bytedance.i18n.ugc.gesture.model.GestureEvent
import com.bytedance.i18n.ugc.gesture.geometry.StickerBean

public interface GestureLayer {
    public val textEditModels: TextEditModels

    public val textEditModelSource: MessageLiveData<TextEditModel>

    public val textIndexSource: MessageLiveData<Int>

    public val layerIdMessage: MessageChannel<Int>

    public val stickerIdSource: MessageLiveData<Int>

    public val stickerClearSource: MessageLiveData<Unit>

    public val stickerTypeSource: MessageLiveData<GestureEvent>

    public val visibilitySource: MessageLiveData<Boolean>

    public val elementTypeSource: MessageLiveData<GestureAction>

    public val textRemoveSource: MessageLiveData<Int>

    public val stickerRemoveSource: MessageLiveData<Int>

    public val clearSource: MessageLiveData<Unit>

    public val elementSelectSource: MessageLiveData<LayerTag>

    public fun updateTextModel(model: TextEditModel)

    /**
     * Every size and transform argument defaults to null, which GestureViewModel treats as keep
     * the current value, so callers pass only the values that changed.
     */
    public fun updateStickerOutlook(id: Int, edgeInsetW: Int? = null, edgeInsetH: Int? = null, translateX: Float? = null, translateY: Float? = null, scaleX: Float? = null, scaleY: Float? = null)

    /**
     * Any argument may be null; in GestureViewModel a null sticker list leaves no stickers.
     */
    public fun resetElements(textBlocks: TextBlockBeans?, stickers: List<StickerBean>?, watermarks: DiyWaterMarkBeans?)

    public fun findSticker(id: Int): StickerBean?

    public fun clear()

    public fun setContainerRect(rect: Rect)

    public fun setStickers(stickers: List<StickerBean>?)

    public fun removeSticker(id: Int)

    /**
     * In GestureViewModel this returns null when there are no text models or no preview rect has
     * been set.
     */
    public fun buildTextBlockBeans(): TextBlockBeans?

    public fun addSticker(sticker: StickerBean)

    public fun setPreviewViewRect(rect: Rect)

    /**
     * Tags the element kind named by elementSelectSource; the text and sticker tags are
     * singletons, each with a fixed name string.
     */
    public sealed class LayerTag(public val name: String) {

        public object TextTag : GestureLayer.LayerTag(name = "text")

        public object StickerTag : GestureLayer.LayerTag(name = "sticker")
    }
}
