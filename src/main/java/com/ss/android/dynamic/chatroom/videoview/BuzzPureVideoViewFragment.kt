/*
 * Plays a single video in a full-page fragment and finishes the host activity when no playable
 * video is supplied. onViewCreated wires the close button and reads the pure_video argument. If
 * that video has an id or a URL, it is passed with the optional pure_event model to setupPlayer.
 * setupPlayer prepares the media view and attaches two listeners that share one event holder
 * before it starts playback.
 */
package com.ss.android.dynamic.chatroom.videoview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.ss.android.buzz.PureVideo
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.football.model.PureVideoEventModel
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.ttvideoframework.ctr.TTMediaView
import world.social.group.video.share.R

class BuzzPureVideoViewFragment : BuzzAbsFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupCloseButton()
        arguments?.getParcelable<PureVideo>("pure_video").run {
            if (this == null) {
                activity?.finish()
                return
            }
            // A video needs at least one of an id or a URL; when both are null or empty there is
            // nothing to play.
            if (videoId.isNullOrEmpty() && videoUrl.isNullOrEmpty()) {
                activity?.finish()
                return
            }

            setupPlayer(this, arguments?.getParcelable("pure_event"))
        }
    }

    private fun setupCloseButton() {
        (findViewById(R.id.close_btn) as AppCompatImageView).setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onSingleClick(v: View?) {
                v ?: return
                activity?.finish()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.q4, container, false)
    }

    /**
     * Runs only when the media view is present. The listener is bound to the video and the stats
     * listener is started before play is called.
     */
    private fun setupPlayer(video: PureVideo, event: PureVideoEventModel?) {
        (findViewById(R.id.media_view) as TTMediaView?)?.let { mediaView ->
            mediaView.initialize(mediaView.context)
            mediaView.setup()
            mediaView.bindLifecycle(this)
            mediaView.setFlags(4, 0)
            // Both listeners get this same holder, so they work from one event model, which may be
            // null.
            val eventH = PureVideoEventHolder(event = event)
            val listener = PureVideoPlayerListener(eventH)
            mediaView.addListener(listener)
            listener.bindVideo(video)
            val playerStatsListener = PlayerStatsListener(eventH)
            mediaView.addListener(playerStatsListener)
            playerStatsListener.start()
            listener.play(0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        (findViewById(R.id.media_view) as TTMediaView?)?.run {
            pause()
        }
    }

    override fun addEventParams(helper: EventParamHelper) {
        // no extra event params for this page
    }

    private var viewCache: HashMap<Int, View?>? = null
    override fun findViewById(id: Int): View? {
        val map = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        // Missing or null entries are searched again in the root view and cached; without a root
        // view the lookup returns null.
        return map[id] ?: (view ?: return null).findViewById<View>(id).also { map[id] = it }
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
