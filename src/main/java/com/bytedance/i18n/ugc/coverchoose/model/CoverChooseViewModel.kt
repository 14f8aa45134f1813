package com.bytedance.i18n.ugc.coverchoose.model

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.ugc.common_model.message.MessageChannel
import com.bytedance.i18n.ugc.coverchoose.CoverChooseMessages
import com.bytedance.i18n.ugc.coverchoose.CoverChooseParams
import com.bytedance.i18n.ugc.coverchoose.CoverChooseResult
import com.bytedance.i18n.ugc.coverchoose.CoverChooseStatus

/**
 * The cover chooser's state, shared through the activity by its page and its host: the slider's
 * position, the frame that the host takes at the chosen time, and the messages to the host.
 */
class CoverChooseViewModel(val params: CoverChooseParams) : ViewModel(), CoverChooseMessages {
    override val bitmapMessage = MessageChannel<Unit>()

    override val resultMessage = MessageChannel<CoverChooseResult>()

    override val statusMessage = MessageChannel<CoverChooseStatus>()

    /** The frame at the chosen time, which the host hands back once a slide ends. */
    val coverBitmapMessage = MessageChannel<Bitmap>()

    /** The slider's position and its end, in milliseconds from the clip's start. */
    val progress = MutableLiveData<Pair<Int, Int>>()

    fun sendResult(result: CoverChooseResult) {
        resultMessage.send(result)
    }

    fun updateProgress(progress: Int, max: Int) {
        this.progress.value = progress to max
    }
}
