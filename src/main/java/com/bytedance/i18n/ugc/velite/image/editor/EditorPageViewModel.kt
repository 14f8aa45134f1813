package com.bytedance.i18n.ugc.velite.image.editor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.mediaedit.editor.model.MediaSize
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.UgcVEEffect

/**
 * The lite image editor page's state, shared through the activity: a panel opens only once the
 * editor shows its first frame.
 */
class EditorPageViewModel : ViewModel() {
    private var firstFrameReady = false
    private val firstFrameReadyData = MutableLiveData<Boolean>()
    private var mediaSize: MediaSize? = null
    private lateinit var inputParams: ImageEditInputParams
    private var strategy: String? = null
    private lateinit var traceParams: UgcTraceParams

    fun canOpenPanel(): Boolean = firstFrameReady

    fun isFirstFrameReady(): Boolean = firstFrameReady

    fun setFirstFrameReady(ready: Boolean) {
        firstFrameReady = ready
    }

    fun getFirstFrameReadyData(): MutableLiveData<Boolean> = firstFrameReadyData

    /** The image's size; null when it can't be read. */
    fun getMediaSize(): MediaSize? = mediaSize

    fun setMediaSize(size: MediaSize?) {
        mediaSize = size
    }

    fun getInputParams(): ImageEditInputParams = inputParams

    fun setInputParams(params: ImageEditInputParams) {
        inputParams = params
    }

    /** The name of the strategy that takes the edit's result. */
    fun setStrategy(name: String) {
        strategy = name
    }

    fun getTraceParams(): UgcTraceParams = traceParams

    fun setTraceParams(params: UgcTraceParams) {
        traceParams = params
    }

    /** The edit's state: its workspace (the post's trace), the cover's time and the effects it came with. */
    val editorState by lazy { EditorState(inputParams.traceId) }

    class EditorState(val workspaceId: String, val coverTime: Long = 0L, val effects: List<UgcVEEffect> = emptyList())
}
