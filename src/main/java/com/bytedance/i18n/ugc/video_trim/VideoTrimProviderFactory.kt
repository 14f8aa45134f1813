/*
 * Lets callers get a VideoTrimPanel from an activity without knowing which implementation they
 * receive. The nested stub provider returns an inert panel whose methods either do nothing or hand
 * back fresh plain objects, so code that uses it can run without a real trimmer. The stub's view
 * model is a message hub with five independent holders, one per event type, and nothing in the
 * stub ever posts to them.
 */
package com.bytedance.i18n.ugc.video_trim

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.ugc.common_model.message.MessageLiveData
import com.bytedance.i18n.ugc.video_trim.thumbnail.ThumbnailLoader
import com.bytedance.i18n.ugc.video_trim.model.ClipEventRecord
import com.bytedance.i18n.ugc.video_trim.model.ClipRange
import com.bytedance.i18n.ugc.video_trim.model.SelectionState
import com.bytedance.i18n.ugc.video_trim.model.VideoTrimParams

interface VideoTrimProviderFactory {
    /**
     * Both implementations here build a new panel on every call rather than reusing one.
     */
    fun createPresenter(activity: FragmentActivity): VideoTrimPanel

    class StubVideoTrimProvider : VideoTrimProviderFactory {
        override fun createPresenter(activity: FragmentActivity): VideoTrimPanel {
            // The activity is ignored, because the stub needs no context or view model owner.
            return StubVideoTrimPresenter()
        }

        // No-op panel that hands out empty views, fragments and fresh message holders.
        class StubVideoTrimPresenter : VideoTrimPanel {
            override fun createView(context: Context): View {
                return View(context)
            }

            override fun getFragment(): Fragment {
                return Fragment()
            }

            /**
             * Seeks and interactivity changes are dropped, and bind ignores its arguments, so the
             * stub keeps no state.
             */
            override fun setPosition(position: Long) {}

            override fun setInteractive(interactive: Boolean) {

            }

            override fun getViewModel(): VideoTrimViewModel {
                // Because each call creates a new hub, observers attached through one getViewModel
                // call never see values posted through another.
                return VideoTrimMessageHub()
            }

            override fun bind(
                params: VideoTrimParams,
                videoFrameProvider: ThumbnailLoader
            ) {
            }

            /**
             * Each getter returns a holder created with the hub and kept for its lifetime. The
             * pairing is selection mode with trimResultMessage, trim progress with paramsMessage
             * and clip range with progressMessage, which is the same pairing VideoTrimViewModel2
             * uses.
             */
            class VideoTrimMessageHub : VideoTrimViewModel {
                override fun getDismissEvent(): MessageLiveData<Unit> {
                    return finishMessage
                }

                override fun getLoadingState(): MessageLiveData<Boolean> {
                    return loadingMessage
                }

                override fun getSelectionModeEvent(): MessageLiveData<ClipEventRecord> {
                    return trimResultMessage
                }

                override fun getTrimProgressEvent(): MessageLiveData<SelectionState> {
                    return paramsMessage
                }

                override fun getClipRangeEvent(): MessageLiveData<ClipRange> {
                    return progressMessage
                }

                val finishMessage = MessageLiveData<Unit>()

                val loadingMessage = MessageLiveData<Boolean>()

                val trimResultMessage = MessageLiveData<ClipEventRecord>()

                val paramsMessage = MessageLiveData<SelectionState>()

                val progressMessage = MessageLiveData<ClipRange>()
            }
        }
    }
}
