/*
 * State of the trim panel exposed as message live data streams: loading, clip range changes,
 * selection mode events, trim progress, and a dismissal signal carrying no payload.
 */
package com.bytedance.i18n.ugc.video_trim;

import com.bytedance.i18n.ugc.common_model.message.MessageLiveData;
import com.bytedance.i18n.ugc.video_trim.model.ClipEventRecord;
import com.bytedance.i18n.ugc.video_trim.model.ClipRange;
import com.bytedance.i18n.ugc.video_trim.model.SelectionState;

import kotlin.Unit;

public interface VideoTrimViewModel {
    MessageLiveData<Boolean> getLoadingState();
    MessageLiveData<ClipRange> getClipRangeEvent();
    MessageLiveData<ClipEventRecord> getSelectionModeEvent();
    MessageLiveData<SelectionState> getTrimProgressEvent();
    MessageLiveData<Unit> getDismissEvent();
}
