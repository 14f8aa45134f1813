/*
 * Shows one video from the fragment arguments in a media view, and finishes the host activity when
 * there is nothing to play. onViewCreated wires the close button and reads the video and optional
 * event model. It then hands them to setupMediaView, which attaches PureVideoLayer and
 * ToolBarLayer and starts playback. The two layers share one VideoPlayEvent.
 */
package com.ss.android.dynamic.chatroom.videoview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.ss.android.buzz.PureVideo
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.football.model.PureVideoEventModel
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.ttvideoframework.ctr.TTMediaView
import world.social.group.video.share.R

class PureVideoFragment : BuzzBaseFragment() {
    private fun bindCloseButton() {
        val closeBtnView = requireView().findViewById<AppCompatImageView>(R.id.close_btn)
        // A debounced tap finishes the whole hosting activity, not only this fragment.
        closeBtnView.setOnClickListener(CloseClickListener(interval = DebouncedClickListener.interval,activity = this))
    }

    /**
     * The field named activity holds the fragment; activity.activity is the host activity, and
     * when it is null the tap does nothing.
     */
    private class CloseClickListener(interval: Long, val activity: PureVideoFragment) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            v ?: return
            activity.activity?.finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val mediaView = view?.findViewById<TTMediaView>(R.id.media_view)
        mediaView?.release()
    }

    private fun setupMediaView(video: PureVideo, eventModel: PureVideoEventModel?) {
        val mediaView = requireView().findViewById<TTMediaView>(R.id.media_view)
        mediaView?.run {
            initMediaView(context)
            val width = video.width ?: 0
            val height = video.height ?: 0
            // Only landscape videos set a size: 1280x720 calls setVideoSize, while 720x1280, or
            // missing dimensions read as 0x0, skip it.
            if(width > height){
                setVideoSize(width, height)
            }
            onVideoId()
            bindLifecycleOwner(this@PureVideoFragment)
            // Both layers report through the same event record
            val eventRecord = VideoPlayEvent(eventModel)
            // The video is bound before the toolbar layer is added and before playback starts.
            // startPlayback(0) passes a type other than INTERACTION_AUTO (2), so the initial start
            // records a play event.
            PureVideoLayer(eventRecord).run {
                addLayer(this)
                bindVideo(video)
                ToolBarLayer(eventRecord).run {
                    addLayer(this)
                    showPlayIcon()
                }
                startPlayback(0)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindCloseButton()
        // A missing "pure_video" argument closes the screen before any player setup.
        val video = arguments?.getParcelable<PureVideo>("pure_video")
        video ?: run {
            activity?.finish()
            return
        }
        // Either a direct url or a vid is needed: the url is played directly, and the vid lets the
        // layer fetch a new url after an engine error.
        if (video.url.isNullOrEmpty() && video.vid.isNullOrEmpty()) {
            activity?.finish()
            return
        }

        // The event model may be absent; null is passed on to VideoPlayEvent as is.
        setupMediaView(video, arguments?.getParcelable("pure_event"))
    }

    /**
     * This screen adds no extra event parameters.
     */
    override fun initEventParams(helper: EventParamHelper) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.chatroom_fragment_pure_video_view, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
