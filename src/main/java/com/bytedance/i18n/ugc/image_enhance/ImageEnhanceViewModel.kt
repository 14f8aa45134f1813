/*
 * Holds one enhancement session's state: the enhanced flag, the original and result image paths,
 * and a trace id, all set together by initialize. Its message channel is also handed out as the
 * provider's text. The lateinit fields throw if read before initialize runs.
 */
package com.bytedance.i18n.ugc.image_enhance

import androidx.lifecycle.ViewModel
import com.bytedance.i18n.ugc.common_model.message.MessageChannel
import com.bytedance.i18n.ugc.common_model.message.MessageLiveData

class ImageEnhanceViewModel : ViewModel(), ImageEnhanceTextProvider {
    var enhanced: Boolean = false
    var resultImagePath: String? = null
    lateinit var traceId: String
    val messages = MessageChannel<String>()
    lateinit var originalImagePath: String

    override fun getText(): MessageLiveData<String> {
        return messages
    }

    /**
     * False when initialize was given a null result path.
     */
    fun hasResultImagePath(): Boolean {
        return resultImagePath != null
    }

    fun initialize(enhanced: Boolean, originalImagePath: String, resultImagePath: String?, traceId: String) {
        this.enhanced = enhanced
        this.originalImagePath = originalImagePath
        this.resultImagePath = resultImagePath
        this.traceId = traceId
    }
}
