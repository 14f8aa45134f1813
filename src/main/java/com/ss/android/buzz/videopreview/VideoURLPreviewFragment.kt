/*
 * Previews a remote video described by a MediaItem that newInstance places in the arguments.
 * onCreate turns the item into an Article, with the video parsed from its remote JSON, and keeps
 * the item's image as the cover. If the item is missing, onCreate finishes the activity instead.
 * onViewCreated loads the cover into the thumbnail, then sets up the TTMediaView player and starts
 * it. The thumbnail is hidden when the player reports its first frame. onResume and onPause play
 * and pause the same player, and onDestroyView pauses and releases it.
 */
package com.ss.android.buzz.videopreview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.application.app.image.ImageLoaderHelper
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.video.VideoModel2 as VideoParser
import com.ss.android.article.ugc.upload.service.MediaItem
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.image.BzImageConverter
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.page.AbsFragment
import com.ss.ttvideoframework.ctr.TTMediaView
import com.ss.ttvideoframework.event.PlayerEvents
import world.social.group.video.share.R

class VideoURLPreviewFragment : AbsFragment() {

    /**
     * Assigned in onCreate only when the "media_item" argument is present.
     */
    private lateinit var article: Article
    /**
     * Null when the media item has no image; the thumbnail then has no picture to show.
     */
    private var coverImage: BzImage? = null

    override fun onResume() {
        super.onResume()
        this.getView()!!.findViewById<TTMediaView>(R.id.preview_video_view).play()
    }

    override fun onPause() {
        super.onPause()
        this.getView()!!.findViewById<TTMediaView>(R.id.preview_video_view).pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.getView()!!.findViewById<TTMediaView>(R.id.preview_video_view).pause()
        this.getView()!!.findViewById<TTMediaView>(R.id.preview_video_view).release()
    }

    private fun initAndPlayVideo() {
        // Returns without starting playback if the view is gone.
        val videoView = this.getView()?.findViewById<TTMediaView>(R.id.preview_video_view) ?: return
        videoView.initialize(videoView.context)
        videoView.configure()
        videoView.bindLifecycle(this)
        // Only the first URL of the list is used; an empty list passes an empty url.
        videoView.setDirectURL(
            this.article.mVideo.urlList.firstOrNull()?.url.orEmpty()
        )

        // Hide the cover once the player reports the event
        videoView.addPlayerListener(PlayerEvents.firstFrame()) {
            // Looks the thumbnail up again when the event arrives; if the view no longer exists,
            // nothing is hidden.
            this.getView()?.findViewById<SSImageView>(R.id.video_url_preview_thumb_iv)?.visibility =
                View.GONE
        }

        videoView.play()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one that newInstance writes.
        val mediaItem = getArguments()?.getParcelable<MediaItem>("media_item")
        if (null == mediaItem) {
            getActivity()?.finish()
        } else {
            // Builds an Article with zero ids only to carry the parsed video and large image.
            // mLargeImage stays null when the item has no image.
            this.article = Article(0L, 0L, 0).apply {
                mVideo = VideoParser.parse(mediaItem.remoteVideoJson)
                mLargeImage = mediaItem.image?.let { BzImageConverter.toLargeImage(it) }
            }
            this.coverImage = mediaItem.image
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Loads the cover before the player starts, so the thumbnail shows until the first frame
        // hides it.
        ImageLoaderHelper.loadBzImage(
            this.getView()!!.findViewById<SSImageView>(R.id.video_url_preview_thumb_iv),
            this.coverImage
        )
        super.onViewCreated(view, savedInstanceState)
        initAndPlayVideo()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.qa, container, false)
    }

    companion object {
        /**
         * Stores the item under "media_item", the key that onCreate reads back.
         */
        fun newInstance(mediaItem: MediaItem): VideoURLPreviewFragment {
            val fragment = VideoURLPreviewFragment()
            val bundle = Bundle()
            bundle.putParcelable("media_item", mediaItem)
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
