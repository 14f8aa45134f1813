/*
 * Shows a waiting state over a player host: a background image and a spinner, both driven by
 * player events registered in createView. The spinner's tag records the latest state. The delayed
 * stall check reads that tag, so any later event that rewrites it cancels a pending spinner.
 * createView must run first, because it finds the views and saves the context that loadImages
 * needs. bindImage then shows the image and loads the first URL.
 */
package com.ss.android.buzz.photoviewer

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.loadImage
import com.ss.android.application.article.video.view.VideoTipLayout
import com.ss.android.buzz.BzImage
import com.ss.android.uilib.base.CircularProgressView
import com.ss.ttvideoframework.constants.VideoPlayerConstants
import com.ss.ttvideoframework.events.host.PlayerHostView
import world.social.group.video.share.R

class AlbumWaitingHolder : PlayerHostView() {
  private var rootLayout: RelativeLayout? = null
  private var bgImage: FrescoImageView? = null
  private var retryLayout: LinearLayout? = null
  private var errorRetryView: VideoTipLayout? = null
  var progressView: CircularProgressView? = null
    private set
  private var context: Context? = null

  override fun createView(context: Context): View? {
    this.context = context
    // Given a root, inflate attaches the layout and returns that root, so rootLayout is the host's
    // root view (null if it is not a RelativeLayout), and the lookups below search it.
    rootLayout = LayoutInflater.from(context)
        .inflate(R.layout.feed_album_waiting_layout, playerHost.mediaViewRootLayout) as? RelativeLayout
    bgImage = rootLayout?.findViewById<FrescoImageView>(R.id.bg_image)
    retryLayout = rootLayout?.findViewById(R.id.retry_layout_bg)
    errorRetryView = rootLayout?.findViewById(R.id.error_retry)
    // Black fills the image until loadImage replaces it.
    bgImage?.setImageDrawable(ColorDrawable(Color.BLACK))
    progressView = rootLayout?.findViewById(R.id.progress_bar)
    bgImage?.visibility = View.GONE
    onEvent(VideoPlayerConstants.PlayerStateInquirer.ON_VIDEO_PLAY) {
      progressView?.visibility = View.GONE
      progressView?.tag = "ON_PLAYING"
      bgImage?.visibility = View.GONE
    }
    onEvent(VideoPlayerConstants.PlayerStateInquirer.ON_VIDEO_STALLED) {
      progressView?.tag = "ON_STALLED"
      // Only show the spinner if playback is still stalled a second later
      progressView?.postDelayed({
        // For example, a stall at 0 ms followed by playable at 400 ms sets the tag to ON_PLAYABLE,
        // so at 1000 ms this check fails and the spinner stays hidden.
        if (progressView?.tag == "ON_STALLED") {
          progressView?.visibility = View.VISIBLE
        }
      }, 1000)
    }
    onEvent(VideoPlayerConstants.PlayerStateInquirer.ON_VIDEO_PLAYABLE) {
      progressView?.tag = "ON_PLAYABLE"
      progressView?.visibility = View.GONE
    }
    onEvent(VideoPlayerConstants.PlayerStateInquirer.ON_INIT_PLAY) {
      progressView?.visibility = View.VISIBLE
      progressView?.tag = "ON_INIT_PLAY"
      showImage()
    }
    // Returns null; inflate has already added the layout to the host's root.
    return null
  }

  fun showWaiting() {
    bgImage?.visibility = View.VISIBLE
    // Rewriting the tag also defeats any stall check still waiting.
    progressView?.tag = "ON_WAITING"
    progressView?.visibility = View.GONE
  }

  /** A paused video waits for nothing: the spinner goes, and a pending stall check with it. */
  fun onVideoPaused() {
    progressView?.tag = "ON_PAUSED"
    progressView?.visibility = View.GONE
  }

  fun showImage() {
    bgImage ?: return
    bgImage?.visibility = View.VISIBLE
  }

  fun bindImage(bzImage: BzImage) {
    showWaiting()
    loadImages(bzImage)
  }

  private fun loadImages(bzImage: BzImage) {
    val urls = bzImage.urlList
    urls ?: return
    // Nothing loads until createView has saved the context; an empty URL list passes null to
    // loadImage.
    context?.let {
      bgImage?.let { it.loadImage(urls.firstOrNull()?.url) }
    }
  }

  companion object
}
