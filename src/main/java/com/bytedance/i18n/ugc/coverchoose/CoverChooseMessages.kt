package com.bytedance.i18n.ugc.coverchoose

import com.bytedance.i18n.ugc.common_model.message.MessageLiveData

/**
 * What the cover chooser tells its host: a new frame bitmap, the chosen cover and its status.
 */
interface CoverChooseMessages {
    val bitmapMessage: MessageLiveData<Unit>

    val resultMessage: MessageLiveData<CoverChooseResult>

    val statusMessage: MessageLiveData<CoverChooseStatus>
}
