package com.bytedance.i18n.ugc.sticker

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.i18n.ugc.common_model.message.MessageLiveData

/**
 * An editor's sticker feature: its panel icon, its panel, the stickers picked, and the message
 * that the panel closed.
 */
interface StickerComponent {
    val stickerViewModel: StickerViewModel

    fun createView(context: Context): View

    fun createFragment(): Fragment

    fun stickerState(): StickerState

    interface StickerState {
        fun closeEvent(): MessageLiveData<Unit>
    }
}
