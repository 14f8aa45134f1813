package com.bytedance.i18n.ugc.coverchoose.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.ugc.coverchoose.CoverChooseOperate
import com.bytedance.i18n.ugc.coverchoose.CoverChooseOperateState
import com.bytedance.i18n.ugc.coverchoose.CoverChooseParams
import com.bytedance.i18n.ugc.coverchoose.CoverChooseResult
import com.bytedance.i18n.ugc.coverchoose.CoverChooseStatus
import com.bytedance.i18n.ugc.coverchoose.model.CoverChooseViewModel
import com.bytedance.i18n.ugc.coverchoose.provider.FrameExtractor
import world.social.group.video.share.R

/**
 * The cover panel: the frame at the slider's time, the slider over the range a cover may be chosen
 * in, and Done, which chooses that frame as the cover and closes the panel.
 */
class CoverChooseFragment : Fragment() {
    private lateinit var params: CoverChooseParams

    private lateinit var frameExtractor: FrameExtractor

    private val viewModel by lazy { ViewModelProvider(requireActivity()).get(CoverChooseViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(ImageView(context).apply { id = R.id.cover_choose_preview_fiv }, LinearLayout.LayoutParams(-1, 0, 1f))
            addView(SeekBar(context), LinearLayout.LayoutParams(-1, -2))
            addView(Button(context).apply { setText(R.string.done) }, LinearLayout.LayoutParams(-1, -2))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val root = view as LinearLayout
        val frame = root.getChildAt(0) as ImageView
        val slider = root.getChildAt(1) as SeekBar
        val start = { viewModel.range.value?.first ?: params.timeIn }
        viewModel.bitmapMessage.send(Unit)
        viewModel.coverBitmapMessage.observe(viewLifecycleOwner) { frame.setImageBitmap(it) }
        viewModel.range.observe(viewLifecycleOwner) { (timeIn, timeOut) ->
            slider.max = (timeOut - timeIn).coerceAtLeast(0)
        }
        slider.progress = (params.timeStamp.toInt() - start()).coerceAtLeast(0)
        frameExtractor.extractFrames(params.videoWidth, params.videoHeight, intArrayOf(start() + slider.progress), true) {
            if (it != null) frame.post { frame.setImageBitmap(it) }
        }
        slider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) sendOperate(start() + progress, CoverChooseOperateState.SLIDE_ON_GOING)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                sendOperate(start() + seekBar.progress, CoverChooseOperateState.SLIDE_END)
            }
        })
        root.getChildAt(2).setOnClickListener {
            val percent = if (slider.max > 0) slider.progress * 1f / slider.max else 0f
            viewModel.resultMessage.send(
                CoverChooseResult(start() + slider.progress, percent, null, CoverChooseResult.COVER_SET_BY_USER_FROM_VIDEO_FRAME)
            )
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    private fun sendOperate(time: Int, state: CoverChooseOperateState) {
        viewModel.statusMessage.send(CoverChooseStatus(CoverChooseOperate(time, state, 0)))
    }

    companion object {
        fun newInstance(params: CoverChooseParams, frameExtractor: FrameExtractor) = CoverChooseFragment().apply {
            this.params = params
            this.frameExtractor = frameExtractor
        }
    }
}
