/*
 * Runs a video trim screen in which a timeline's slider, range and playhead callbacks become
 * messages on a view model shared through the activity. The chosen range is sent as a ClipRange
 * when the done button is pressed. onCreate must fetch that view model and its params before
 * onViewCreated reads them. A back press compares the timeline range with the view model's saved
 * start and end times. If they match, it exits at once by sending a null progress; otherwise it
 * asks for confirmation in a dialog.
 */
package com.bytedance.i18n.ugc.video_trim.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.resource.dialog.kirby.builder.KirbyDialogBuilder
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.bytedance.i18n.ugc.video_trim.VideoTrimDelegate
import com.bytedance.i18n.ugc.video_trim.VideoTrimViewModel2
import com.bytedance.i18n.ugc.video_trim.tracker.FirstFrameTracker
import com.bytedance.i18n.ugc.video_trim.thumbnail.ThumbnailLoader
import com.bytedance.i18n.ugc.video_trim.model.ClipEventAction
import com.bytedance.i18n.ugc.video_trim.model.ClipEventRecord
import com.bytedance.i18n.ugc.video_trim.model.ClipRange
import com.bytedance.i18n.ugc.video_trim.model.SelectionMode
import com.bytedance.i18n.ugc.video_trim.model.SelectionState
import com.bytedance.i18n.ugc.video_trim.model.VideoTrimParams
import com.bytedance.i18n.ugc.video_trim.timeline.TimelineView
import com.bytedance.i18n.ugc.video_trim.timeline.util.TimeFormatter
import com.ss.android.article.ugc.base.UgcBaseFragment
import world.social.group.video.share.R

class VideoTrimFragment : UgcBaseFragment() {
    companion object {
        /**
         * Only params go into the arguments bundle; the thumbnail loader is set straight on the
         * field, so an instance built any other way leaves it uninitialized.
         */
        fun newInstance(params: VideoTrimParams, videoFrameBitmapProvider: ThumbnailLoader) =
            VideoTrimFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable("video_trim_params", params)
                arguments = bundle
                this.frameBitmapProvider = videoFrameBitmapProvider
            }
    }
    private lateinit var viewModel: VideoTrimViewModel2
    private lateinit var timelineView: TimelineView
    private lateinit var durationView: TextView
    private lateinit var frameBitmapProvider: ThumbnailLoader

    /**
     * Slider callbacks map isStart to CLIP_START or CLIP_END and the gesture phase to BEGIN,
     * ON_GOING or FINISH on the params channel. Playhead callbacks go to the trim result channel
     * instead.
     */
    private val timelineListener = object : TimelineView.TimelineListener {

        override fun onDurationChanged(durationMs: Long) {
            // Shows selected over original length, both passed through TimeFormatter, for example
            // "selected / original".
            durationView.text =
                "${TimeFormatter.format(durationMs)} / ${TimeFormatter.format(viewModel.params.originDuration)}"
        }

        override fun onSliderMoved(isStart: Boolean, timeMs: Long) {
            viewModel.getParamsMessage().send(SelectionState(if (isStart) SelectionMode.CLIP_START else SelectionMode.CLIP_END, ClipEventAction.ON_GOING, timeMs))
        }

        override fun onSliderPressed(isStart: Boolean, timeMs: Long) {
            viewModel.getParamsMessage().send(SelectionState(if (isStart) SelectionMode.CLIP_START else SelectionMode.CLIP_END, ClipEventAction.BEGIN, timeMs))
        }

        override fun onSliderReleased(isStart: Boolean, timeMs: Long) {
            viewModel.getParamsMessage().send(SelectionState(if (isStart) SelectionMode.CLIP_START else SelectionMode.CLIP_END, ClipEventAction.FINISH, timeMs))
        }

        override fun onRangeChanged(startMs: Long, endMs: Long) {
            // Range callbacks carry only startMs in the SelectionState; endMs is not forwarded.
            viewModel.getParamsMessage().send(SelectionState(SelectionMode.CLIP_START_END, ClipEventAction.FINISH, startMs))
        }

        override fun onRangeChanging(startMs: Long, endMs: Long) {
            viewModel.getParamsMessage().send(SelectionState(SelectionMode.CLIP_START_END, ClipEventAction.ON_GOING, startMs))
        }

        override fun onPlayheadPressed(timeMs: Long) {
            viewModel.getTrimResultMessage().send(ClipEventRecord(ClipEventAction.BEGIN, timeMs))
        }

        override fun onPlayheadMoved(timeMs: Long) {
            viewModel.getTrimResultMessage().send(ClipEventRecord(ClipEventAction.ON_GOING, timeMs))
        }

        override fun onPlayheadReleased(timeMs: Long) {
            viewModel.getTrimResultMessage().send(ClipEventRecord(ClipEventAction.FINISH, timeMs))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.ugc_edit_video_trim_fragment_video_trim, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard avoids the exception lateinit throws when the loader was never assigned, as
        // happens when newInstance was not used.
        if (this::frameBitmapProvider.isInitialized) {
            frameBitmapProvider.cancel()
        }
    }

    override fun onResume() {
        super.onResume()
        // Sends Unit on the finish channel on every resume, not just the first.
        viewModel.getFinishMessage().send(Unit)
    }

    private fun showExitDialog() {
        val pm = parentFragmentManager
        // The dialog is shown through CallOfLayer with tag "KirbyDialog", value 1 and a
        // ShowRuleConfig whose isManaged is false.
        CallOfLayer.show(
            KirbyDialogBuilder(requireContext()).apply {
                setCancelable(true)
                setCanceledOnTouchOutside(true)
                contentArea {
                    setTitle(getString(R.string.ugc_trim_exit_title))
                    setContentText(getString(R.string.ugc_trim_exit_description))
                }
                controlArea {
                    addButton(getString(R.string.ugc_trim_exit_dismiss_button)) {
                        setOnClickListener {
                            dismissDialog()
                        }
                    }
                    addButton(getString(R.string.ugc_trim_exit_confirm_button)) {
                        setEnableTextColor(ContextCompat.getColor(context, R.color.ugc_trim_exit_confirm_text))
                        setOnClickListener {
                            // Confirming sends the same null progress as an unchanged back press,
                            // so leaving here drops the edited range.
                            viewModel.getProgressMessage().send(null)
                            dismissDialog()
                        }
                    }
                }
            }.build(pm, "KirbyDialog", 1, ShowRuleConfig(), emptyList())
        )
    }

    override fun onBackPressed(): Boolean {
        // viewModel.startTime and endTime change only when done is pressed, so any unsaved slider
        // move leads to the dialog. Both paths return true, so the back event is always consumed.
        with(timelineView.getStartEndTime()) {
            if (first == viewModel.startTime
                && second == viewModel.endTime
            ) { // 不需要退出确认弹框
                viewModel.getProgressMessage().send(null)
                return true
            }
        }
        showExitDialog()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On any restore from saved state the host activity is finished and the view-model setup
        // below is skipped.
        if (savedInstanceState != null) {
            activity?.finish()
            return
        }

        activity?.let {
            // The view model is scoped to the activity through VideoTrimDelegate. Params are
            // replaced only when the bundle holds them.
            viewModel = VideoTrimDelegate.getViewModel(it)
            arguments?.getParcelable<VideoTrimParams>("video_trim_params")?.let {arg ->
                viewModel.params = arg
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the back callback is dropped when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            onBackPressed()
        }
        timelineView = view.findViewById(R.id.video_trim_view)
        durationView = view.findViewById(R.id.tv_duration)



        val vw = viewModel.params.width
        val vh = viewModel.params.height
        var useOriginVideo = false
        // For 1920x1080, vw > vh and vh 1080 <= 1280, so the original video is used and frames are
        // hidden. For 1080x1920, vw 1080 > 720, so frames are shown. A square video matches
        // neither test and keeps frames.
        if ((vw > vh && vh <= 1280) // 横视频
            || (vw < vh && vw <= 720) // 竖视频
        ) { // 不需要裁剪使用原视频
            useOriginVideo = true
        }

        // maxClipDuration is UgcSettingsReader.maxImageWidth times 1000, so that setting is read
        // as seconds. The minimum clip is fixed at 3000 ms, and the defaults come from the view
        // model's saved range.
        timelineView.bind(
            timelineListener = timelineListener,
            videoPath = viewModel.params.videoPath,
            duration = viewModel.params.originDuration,
            maxClipDuration = UgcSettingsReader.maxImageWidth * 1000L,
            minClipDuration = 3000L,
            defaultClipStartTime = viewModel.startTime,
            defaultClipEndTime = viewModel.endTime,
            showFrames = !useOriginVideo,
            playHeadDuration = viewModel.params.progressUpdateInterval,
            frameBitmapProvider = frameBitmapProvider
        )
        // 点击面板空白区域时按返回处理
        view.findViewById<View>(R.id.panel_container).setOnClickListener {
            onBackPressed()
        }
        // A true value shows the playing icon and false the paused one.
        viewModel.loadingLiveData.observe(viewLifecycleOwner, PlayPauseIconListener(view))
        // Each start-time update from the view model moves the timeline playhead.
        viewModel.getStartTimeLiveData().observe(viewLifecycleOwner) {
            timelineView.updatePlayheadTime(it)
        }
        view.findViewById<SimpleImageView>(R.id.button_play_pause).apply {
            setOnClickListener {
                // The toggle acts only when the value is non-null. It writes the negated value
                // back and sends the same value on the loading channel.
                viewModel.loadingLiveData.value?.let {
                    viewModel.loadingLiveData.value = !it
                    viewModel.getLoadingMessage().send(!it)
                }
            }
        }
        view.findViewById<View>(R.id.button_done).apply {
            setOnClickListener {
                // The range is saved into the view model before being sent, so a later back press
                // sees it as unchanged and exits without the dialog.
                timelineView.getStartEndTime().also { (start, end) ->
                    viewModel.startTime = start
                    viewModel.endTime = end
                    val result = ClipRange(start, end)
                    viewModel.getProgressMessage().send(result)
                }
            }
        }

        // Reported last, after the timeline is bound and all listeners are set.
        FirstFrameTracker.INSTANCE.reportFirstFrame()
    }

    /**
     * Passed to the dialog build call to mark the dialog as not managed.
     */
    class ShowRuleConfig : DialogConfig {
        override val isManaged: Boolean = false
    }

    /**
     * Looks the button up again on each change instead of holding a reference to it.
     */
    private class PlayPauseIconListener(private val view: View) : Observer<Boolean> {
        override fun onChanged(b: Boolean) {
            updatePlayPauseIcon(b)
        }

        private fun updatePlayPauseIcon(playing: Boolean) {
            view.findViewById<SimpleImageView>(R.id.button_play_pause).apply {
                setImageResource(if (playing) R.drawable.ugc_trim_ic_playing else R.drawable.ugc_trim_ic_paused)
            }
        }
    }
}
