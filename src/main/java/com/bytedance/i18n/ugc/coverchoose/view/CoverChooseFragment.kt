/*
 * Shows a video's frames under a seek bar whose range is the clip, measured from timeIn. Drags go
 * to the host as status messages, and the host answers through the shared view model with a new
 * position or a frame to show. Done turns the bar's position into a time and a fraction and sends
 * them as the result. The frames come from a FrameExtractor that is handed in at creation and
 * cancelled when the view goes.
 */
package com.bytedance.i18n.ugc.coverchoose.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.lifecycle.Observer
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.ugc.coverchoose.CoverChooseComponentImpl
import com.bytedance.i18n.ugc.coverchoose.CoverChooseOperate
import com.bytedance.i18n.ugc.coverchoose.CoverChooseOperateState
import com.bytedance.i18n.ugc.coverchoose.CoverChooseParams
import com.bytedance.i18n.ugc.coverchoose.CoverChooseResult
import com.bytedance.i18n.ugc.coverchoose.CoverChooseStatus
import com.bytedance.i18n.ugc.coverchoose.model.CoverChooseViewModel
import com.bytedance.i18n.ugc.coverchoose.provider.FrameExtractor
import com.ss.android.article.ugc.base.AbsUgcFragment
import world.social.group.video.share.R

/**
 * The cover chooser's page: the clip's frames in a row under a slider. Sliding tells the host the
 * time (it seeks the preview there), the frame that it takes when the slide ends shows above, and
 * Done sends that time as the cover.
 */
class CoverChooseFragment : AbsUgcFragment() {
    /**
     * Set only by newInstance and not kept in the arguments, so a fragment made any other way has
     * none and loads no frames.
     */
    private var frameExtractor: FrameExtractor? = null
    private lateinit var viewModel: CoverChooseViewModel

    companion object {
        fun newInstance(params: CoverChooseParams, frameExtractor: FrameExtractor): CoverChooseFragment =
            CoverChooseFragment().apply {
                arguments = Bundle().apply { putParcelable("cover_choose_params", params) }
                this.frameExtractor = frameExtractor
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ugc_cover_choose_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws when the fragment was not built by newInstance.
        val params = requireArguments().getParcelable<CoverChooseParams>("cover_choose_params")
            ?: throw IllegalArgumentException("cover choose params should not be null")
        // Taken from the activity, so the host that listens to the messages sees this same view
        // model.
        viewModel = CoverChooseComponentImpl.createViewModel(requireActivity(), params)
        val seekBar = view.findViewById<SeekBar>(R.id.cover_seek)
        // The bar counts from timeIn: with timeIn 1000, timeOut 6000 and timeStamp 3500, max is
        // 5000 and progress is 2500. coerceIn pulls a stamp outside the clip to the nearest end.
        seekBar.max = params.timeOut - params.timeIn
        seekBar.progress = (params.timeStamp - params.timeIn).toInt().coerceIn(0, seekBar.max)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags are sent, so positions set by the progress observer below are not
                // echoed back to the host.
                if (fromUser) sendSlide(params.timeIn + progress, CoverChooseOperateState.SLIDE_ON_GOING)
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}

            override fun onStopTrackingTouch(bar: SeekBar) {
                sendSlide(params.timeIn + bar.progress, CoverChooseOperateState.SLIDE_END)
            }
        })
        // The host can move the bar and change its range.
        viewModel.progress.observe(viewLifecycleOwner, Observer { (progress, max) ->
            seekBar.max = max
            seekBar.progress = progress
        })
        // Shows the frame, then tells the host that a new bitmap is up.
        viewModel.coverBitmapMessage.observe(viewLifecycleOwner, Observer {
            view.findViewById<ImageView>(R.id.cover_preview).setImageBitmap(it)
            viewModel.bitmapMessage.send(Unit)
        })
        view.findViewById<View>(R.id.cover_done).setOnClickListener {
            // A max of 0 gives 0 and not a division by zero; progress 2500 of 5000 gives 0.5.
            val percent = if (seekBar.max > 0) seekBar.progress.toFloat() / seekBar.max else 0f
            viewModel.sendResult(
                CoverChooseResult(params.timeIn + seekBar.progress, percent, null, CoverChooseResult.COVER_SET_BY_USER_FROM_VIDEO_FRAME)
            )
        }
        loadFrames(view.findViewById(R.id.cover_frames), params)
    }

    private fun sendSlide(time: Int, state: CoverChooseOperateState) {
        viewModel.statusMessage.send(CoverChooseStatus(CoverChooseOperate(time, state, 0)))
    }

    /** coverSize frames, evenly spread over the clip, each as tall as the row. */
    private fun loadFrames(row: LinearLayout, params: CoverChooseParams) {
        val count = params.coverSize.coerceAtLeast(1)
        val height = 56.dpToPx().toInt()
        // Keeps the video's shape at the row's height: a 1080 by 1920 video at 168 px gets 168 *
        // 1080 / 1920 = 94 px. A height of 0 falls back to square frames.
        val width = if (params.videoHeight > 0) height * params.videoWidth / params.videoHeight else height
        // Multiplies before dividing: 4 frames over 0 to 8000 ms take 0, 2000, 4000 and 6000, so
        // none sits at timeOut.
        val timestamps = IntArray(count) { params.timeIn + (params.timeOut - params.timeIn) * it / count }
        frameExtractor?.extractFrames(width, height, timestamps, false) { bitmap ->
            row.post {
                row.addView(ImageView(row.context).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    setImageBitmap(bitmap)
                }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            }
        }
    }

    override fun onDestroyView() {
        // Stops frames that are still being taken once the row they would go into is gone.
        frameExtractor?.cancel()
        super.onDestroyView()
    }
}
