/*
 * Activity-scoped state for the trim screen: five message channels for dismiss, loading, selection
 * mode, trim progress and clip range events, plus plain LiveData for the loading flag and the seek
 * position. Each VideoTrimViewModel override returns the same channel its public getter exposes,
 * so posting through either path reaches the same observers. startTime and endTime are plain
 * fields seeded by VideoTrimDelegate.bind and cannot be observed.
 */
package com.bytedance.i18n.ugc.video_trim

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.ugc.common_model.message.MessageChannel
import com.bytedance.i18n.ugc.common_model.message.MessageLiveData
import com.bytedance.i18n.ugc.video_trim.model.ClipEventRecord
import com.bytedance.i18n.ugc.video_trim.model.ClipRange
import com.bytedance.i18n.ugc.video_trim.model.SelectionState
import com.bytedance.i18n.ugc.video_trim.model.VideoTrimParams

class VideoTrimViewModel2 : ViewModel(), VideoTrimViewModel {
    /**
     * Reading params before something assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var params: VideoTrimParams

    fun getFinishMessage(): MessageChannel<Unit> = finishMessage
    private val finishMessage = MessageChannel<Unit>()

    fun getLoadingMessage(): MessageChannel<Boolean> = loadingMessage
    private val loadingMessage = MessageChannel<Boolean>()

    fun getTrimResultMessage(): MessageChannel<ClipEventRecord> = trimResultMessage
    private val trimResultMessage = MessageChannel<ClipEventRecord>()

    fun getParamsMessage(): MessageChannel<SelectionState> = paramsMessage
    private val paramsMessage = MessageChannel<SelectionState>()

    fun getProgressMessage(): MessageChannel<ClipRange?> = progressMessage
    /**
     * The clip range channel allows null, unlike the other four channels.
     */
    private val progressMessage = MessageChannel<ClipRange?>()

    val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * Changing these fields notifies no observer, and seekTo does not update startTime.
     */
    var startTime = 0L
    var endTime = 0L

    fun getStartTimeLiveData(): MutableLiveData<Long> = startTimeLiveData
    private val startTimeLiveData = MutableLiveData<Long>()

    override fun getDismissEvent(): MessageLiveData<Unit> {
        return getFinishMessage()
    }

    override fun getLoadingState(): MessageLiveData<Boolean> {
        return getLoadingMessage()
    }

    override fun getSelectionModeEvent(): MessageLiveData<ClipEventRecord> {
        return getTrimResultMessage()
    }

    override fun getTrimProgressEvent(): MessageLiveData<SelectionState> {
        return getParamsMessage()
    }

    override fun getClipRangeEvent(): MessageLiveData<ClipRange?> {
        return getProgressMessage()
    }

    // Publishes the requested position to observers of the start time.
    fun seekTo(position: Long) {
        // setValue must run on the main thread and replaces any earlier position, so only the
        // latest seek is held.
        startTimeLiveData.value = position
    }

}
