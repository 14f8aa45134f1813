package com.bytedance.i18n.ugc.sticker

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.mediaedit.effect.model.EffectModel
import com.bytedance.i18n.ugc.common_model.message.MessageChannel

/**
 * The state of the sticker panel of an editing screen, shared through the activity: the effect
 * category that it shows, its stickers, each sticker picked (one message a pick, as each adds a
 * sticker), and the message that it closed.
 */
class StickerViewModel : ViewModel() {
    var category: String = ""
        private set

    val stickerItems = MutableLiveData<List<EffectModel>>(emptyList())

    val effectModel = MessageChannel<EffectModel>()

    val closeEvent = MessageChannel<Unit>()

    fun setCategory(category: String) {
        this.category = category
    }

    fun onStickerClicked(sticker: EffectModel) {
        effectModel.send(sticker)
    }
}
