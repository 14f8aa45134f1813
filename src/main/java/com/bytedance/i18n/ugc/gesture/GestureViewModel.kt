/*
 * Holds the gesture layer's texts, stickers and watermarks in plain mutable lists and exposes
 * changes through LiveData fields and MessageChannels that views observe. Each add or remove edits
 * a list first, then republishes that list's ids and updates selectedElement, so observers read
 * lists already in their new state. resetElements clears the lists, refills stickers, keeps the
 * text and watermark beans and syncs the model classes' layer counters; buildTextBlockBeans
 * converts texts back out using the size given to setPreviewViewRect. LiveData writes use
 * setValue, so calls must run on the main thread.
 */
package com.bytedance.i18n.ugc.gesture

import android.graphics.Rect
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.ugc.common_model.deprecated.DiyWaterMarkBeans
import com.bytedance.i18n.ugc.common_model.deprecated.TextBlockBeans
import com.bytedance.i18n.ugc.common_model.message.MessageChannel
import com.bytedance.i18n.ugc.common_model.message.MessageLiveData
import com.bytedance.i18n.ugc.common_model.text.TextEditModel
import com.bytedance.i18n.ugc.common_model.text.TextEditModels
import com.bytedance.i18n.ugc.common_model.watermark.WatermarkModel
import com.bytedance.i18n.ugc.gesture.model.GestureAction
import com.bytedance.i18n.ugc.gesture.model.GestureEvent
import com.bytedance.i18n.ugc.gesture.geometry.StickerBean
import com.bytedance.i18n.ugc.gesture.GestureLayerFactory

public class GestureViewModel : ViewModel(), GestureLayer {
    /**
     * Ordered text models; updateTextModel replaces an edited model at the same index to keep this
     * order.
     */
    val textModels: MutableList<TextEditModel> = ArrayList<TextEditModel>()

    /**
     * Id snapshot of textModels, republished when a text is added or removed but not when one is
     * edited in place.
     */
    val textIds = MutableLiveData<List<Int>>(emptyList<Int>())

    val textIdMessage = MessageChannel<Int>()

    val enabled = MutableLiveData<Boolean>(true)

    val stateMessage = MessageChannel<GestureLayerElementState>()

    val layerMessage = MessageChannel<GestureLayerElement>()

    val textEditMessage = MessageChannel<TextEditModel>()

    val textIndexMessage = MessageChannel<Int>()

    var textBlockBeans: TextBlockBeans? = null

    val stickers: MutableList<StickerBean> = ArrayList<StickerBean>()

    val stickerIds = MutableLiveData<List<Int>>(emptyList<Int>())

    val stickerMessage = MessageChannel<StickerBean>()

    val previewViewRect = MutableLiveData<Rect>(null)

    val containerRect = MutableLiveData<Rect>(null)

    /**
     * Current selection as element type and id; null means nothing is selected, which every
     * removal and clear set.
     */
    val selectedElement = MutableLiveData<Pair<GestureLayerElementType, Int>?>(null)

    val updateMessage = MessageChannel<Unit>()

    val refreshMessage = MessageChannel<Unit>()

    val stickerClearMessage = MessageChannel<Unit>()

    val stickerTypeMessage = MessageChannel<GestureEvent>()

    val textRemoveMessage = MessageChannel<Int>()

    val stickerRemoveMessage = MessageChannel<Int>()

    val visibilityMessage = MessageChannel<Boolean>()

    val elementTypeMessage = MessageChannel<GestureAction>()

    var diyWaterMarkBeans: DiyWaterMarkBeans? = null

    val watermarkModels = mutableListOf<WatermarkModel>()

    val watermarkIds = MutableLiveData<List<Int>>(emptyList<Int>())

    /**
     * Follows the size of watermarkIds, so ids [4, 9] give 2; as a mapped LiveData it is only
     * computed while observed.
     */
    private val watermarkCount: LiveData<Int> =
        Transformations.map<List<Int>, Int>(watermarkIds) { it.size }

    val clearMessage = MessageChannel<Unit>()

    val stickerIdMessage: MessageChannel<Int> = MessageChannel<Int>()

    val elementSelectMessage = MessageChannel<GestureLayer.LayerTag>()

    override val layerIdMessage: MessageChannel<Int> = MessageChannel<Int>()

    /**
     * Builds a new TextEditModels wrapper around textModels on each read.
     */
    override val textEditModels: TextEditModels
        get() = TextEditModels(textModels)

    /**
     * Each source below returns its matching channel, typed as MessageLiveData for GestureLayer
     * callers.
     */
    override val textEditModelSource: MessageLiveData<TextEditModel>
        get() = textEditMessage

    override val textIndexSource: MessageLiveData<Int>
        get() = textIndexMessage

    override val stickerIdSource: MessageLiveData<Int>
        get() = stickerIdMessage

    override val stickerClearSource: MessageLiveData<Unit>
        get() = stickerClearMessage

    override val stickerTypeSource: MessageLiveData<GestureEvent>
        get() = stickerTypeMessage

    override val visibilitySource: MessageLiveData<Boolean>
        get() = visibilityMessage

    override val elementTypeSource: MessageLiveData<GestureAction>
        get() = elementTypeMessage

    override val textRemoveSource: MessageLiveData<Int>
        get() = textRemoveMessage

    override val stickerRemoveSource: MessageLiveData<Int>
        get() = stickerRemoveMessage

    override val clearSource: MessageLiveData<Unit>
        get() = clearMessage

    override val elementSelectSource: MessageLiveData<GestureLayer.LayerTag>
        get() = elementSelectMessage

    override fun setPreviewViewRect(rect: Rect) {
        previewViewRect.setValue(rect)
    }

    override fun setContainerRect(rect: Rect) {
        containerRect.setValue(rect)
    }

    /**
     * Replaces the list contents without publishing stickerIds or changing the selection; a null
     * argument leaves the list empty.
     */
    override fun setStickers(stickers: List<StickerBean>?) {
        this.stickers.clear()
        stickers?.let { list ->
            this.stickers.addAll(list)
        }
    }

    /**
     * An unknown id does nothing; otherwise the sticker is removed, the id list republished and
     * the selection cleared, whichever element was selected.
     */
    override fun removeSticker(id: Int) {
        val index = stickers.indexOfFirst{ it.id == id }
        if (index >= 0) {
            stickers.removeAt(index)
            stickerIds.setValue(stickers.map {
                it.id
            })
            selectedElement.setValue(null)
        }
    }

    /**
     * Matches the sticker's effectInfo id, converted with toInt, rather than StickerBean.id;
     * stickers with no effectInfo never match.
     */
    override fun findSticker(id: Int): StickerBean? {
        return stickers.find {
            it.effectInfo?.id?.toInt() == id
        }
    }

    /**
     * Same steps as removeSticker, for text models and textIds.
     */
    public fun removeText(id: Int) {
        val index = textModels.indexOfFirst{ it.id == id }
        if (index >= 0) {
            textModels.removeAt(index)
            textIds.setValue(textModels.map {
                it.id
            })
            selectedElement.setValue(null)
        }
    }

    /**
     * Same steps as removeSticker, for watermark models and watermarkIds.
     */
    public fun removeWatermark(id: Int) {
        val index = watermarkModels.indexOfFirst{ it.id == id }
        if (index >= 0) {
            watermarkModels.removeAt(index)
            watermarkIds.setValue(watermarkModels.map {
                it.id
            })
            selectedElement.setValue(null)
        }
    }

    /**
     * An edit replaces the model at its old index and sends only its id on textIdMessage, since
     * the id list is unchanged; a new id is appended and the id list republished. Either way the
     * text becomes the selection.
     */
    public override fun updateTextModel(model: TextEditModel) {
        val index = textModels.indexOfFirst { it.id == model.id }
        if (index >= 0) {
            textModels.removeAt(index)
            textModels.add(index, model)
            textIdMessage.send(model.id)
        } else {
            textModels.add(model)
            textIds.setValue(textModels.map {
                it.id
            })
        }
        selectedElement.setValue(Pair(GestureLayerElementType.TEXT, model.id))
    }

    /**
     * Appends, so the new sticker is last in the list, then selects it.
     */
    override fun addSticker(sticker: StickerBean) {
        stickers.add(sticker)
        stickerIds.setValue(stickers.map {
            it.id
        })
        selectedElement.setValue(Pair(GestureLayerElementType.STICKER, sticker.id))
    }

    /**
     * Publishes no id list and no selection change.
     */
    override fun resetElements(
        textBlocks: TextBlockBeans?,
        stickers: List<StickerBean>?,
        watermarks: DiyWaterMarkBeans?
    ) {
        textModels.clear()
        this.textBlockBeans = textBlocks
        watermarkModels.clear()
        this.diyWaterMarkBeans = watermarks
        this.stickers.clear()
        stickers?.let { list ->
            this.stickers.addAll(list)
        }
        // 更新StickerBean index
        StickerBean.updateMaxLayer(this.stickers.map {
            it.layer
        }.lastOrNull())
        // 更新TextEditModel index
        TextEditModel.updateMaxLayer(textBlocks?.beans?.map {
            it.layer
        }?.lastOrNull())
        // 更新WatermarkModel index
        WatermarkModel.syncIndex(watermarks?.beans?.map {
            it.level
        }?.lastOrNull())
    }

    /**
     * Each non-null argument overwrites its sticker field and null keeps the old value:
     * updateStickerOutlook(7, scaleX = 1.5f) changes only the scaleX of sticker 7.
     */
    override fun updateStickerOutlook(
        id: Int,
        edgeInsetW: Int?,
        edgeInsetH: Int?,
        translateX: Float?,
        translateY: Float?,
        scaleX: Float?,
        scaleY: Float?
    ) {
        stickers.firstOrNull {
            it.id == id
        }?.let { sticker ->
            edgeInsetW?.let {
                sticker.edgeInsetW = it
            }
            edgeInsetH?.let {
                sticker.edgeInsetH = it
            }
            translateX?.let {
                sticker.translateX = it
            }
            translateY?.let {
                sticker.translateY = it
            }
            scaleX?.let {
                sticker.scaleX = it
            }
            scaleY?.let {
                sticker.scaleY = it
            }
        }
        // Looks the sticker up again and sends it with its new values; an unknown id changes and
        // sends nothing.
        stickers.firstOrNull {
            it.id == id
        }?.let {
            stickerMessage.send(it)
        }
    }

    /**
     * Clears stickers only; texts, watermarks and their id lists stay as they are.
     */
    override fun clear() {
        stickers.clear()
        stickerIds.setValue(emptyList())
        selectedElement.setValue(null)
    }

    /**
     * Returns null when there are no texts or previewViewRect has no value; otherwise the
     * preview's width and height go to the factory, so Rect(0, 0, 1080, 1920) gives 1080 by 1920.
     */
    override fun buildTextBlockBeans(): TextBlockBeans? {
        if (textModels.isEmpty()) {
            return null
        }
        return previewViewRect.value?.let { rect ->
            GestureLayerFactory.toTextBlockBeans(textEditModels, rect.width(), rect.height())
        }
    }
}
