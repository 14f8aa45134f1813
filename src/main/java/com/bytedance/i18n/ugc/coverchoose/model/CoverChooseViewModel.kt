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
 * The cover chooser's state, shared through the activity: what it tells its host (the chooser
 * opened, the cover chosen, the slider's moves) and what the host tells it (the frame at the slider,
 * the cover set, the range a cover may be chosen in).
 */
class CoverChooseViewModel(val params: CoverChooseParams) : ViewModel(), CoverChooseMessages {
    override val bitmapMessage = MessageChannel<Unit>()

    override val resultMessage = MessageChannel<CoverChooseResult>()

    override val statusMessage = MessageChannel<CoverChooseStatus>()

    /** The frame at the slider's time, which the host renders. */
    val coverBitmapMessage = MessageChannel<Bitmap>()

    /** The cover the host set last. */
    val coverResult = MutableLiveData<CoverChooseResult>()

    /** Where the slider may go, in ms: the params' range until the host updates it. */
    val range = MutableLiveData(params.timeIn to params.timeOut)

    fun sendResult(result: CoverChooseResult) {
        coverResult.value = result
    }

    fun updateProgress(progress: Int, max: Int) {
        range.value = progress to max
    }
}
