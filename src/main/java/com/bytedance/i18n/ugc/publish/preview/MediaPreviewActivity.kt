/*
 * Shows a full-screen preview of one picked media item: a still image, or a video that plays and
 * pauses on tap. The item arrives as the "media_item" extra sent by Launcher, or from saved state
 * after recreation, and its file is resolved before the layout is inflated. For videos, onPrepared
 * renders a first frame with a short muted play. onPause stores the playback position, and
 * onResume seeks back to it. The flags firstPlay and playPending decide when startVideo may
 * actually play. A deletion confirmed in the dialog goes back to the caller as a result extra.
 */
package com.bytedance.i18n.ugc.publish.preview

import android.app.Activity
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.immersionbar.ImmersionBar
import com.ss.android.article.ugc.upload.service.MediaItem
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.bytedance.mediachooser.video.TextureVideoView
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.article.ugc.base.AbsUgcActivity
import com.ss.android.article.ugc.upload.service.UploadService
import com.ss.android.article.ugc.util.FileUtils
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R
import java.io.File

/**
 * Implements the player callbacks itself, so the video view reports preparation, completion and
 * errors straight to this activity.
 */
class MediaPreviewActivity : AbsUgcActivity(), MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, TextureVideoView.StartedListener,
    TextureVideoView.VideoChangeListener {
    private var mediaItem: MediaItem? = null
    private var mediaFile: File? = null
    /**
     * Set when resuming to a saved position before the surface exists; onPrepared then starts
     * playback once the surface is there and clears the flag.
     */
    private var playPending = false
    /**
     * -1 means there is nothing to restore; onPause stores the current position for videos, and
     * onResume consumes it and resets it to -1.
     */
    private var savedPosition = -1
    /**
     * While true, startVideo returns without playing; onPrepared clears it either in the
     * first-frame pass or when a pending resume is handled.
     */
    private var firstPlay = true
    private lateinit var videoTexture: TextureVideoView
    private lateinit var previewImageView: FrescoImageView
    private lateinit var actionBarDeleteView: View
    private lateinit var playBtn: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ClassRegistry.require(UploadService::class.java, 341, 2).attach(this)
        // Saved state wins over the launching intent, using the same key that onSaveInstanceState
        // writes, so the item survives recreation.
        mediaItem = if (savedInstanceState != null) {
            savedInstanceState.getParcelable<MediaItem>("media_item")
        } else {
            intent.getParcelableExtra<MediaItem>("media_item")
        }
        // Prefer the processed file when it is still on disk, otherwise fall back to the original path
        mediaFile = if (!TextUtils.isEmpty(mediaItem?.thumbnailPath)) {
            // For example, if thumbnailPath is set but that file was removed, exists() is false
            // and the File for the original path is used instead.
            File(mediaItem?.thumbnailPath).let {
                if (it.exists()) it else File(mediaItem?.path)
            }
        } else {
            File(mediaItem?.path)
        }
        if (mediaFile != null) {
            // The layout is picked by a setting, so both layouts must contain every id that
            // initViews looks up.
            setContentView(if (UgcSettings.useNewPublishStyle()) R.layout.ugc_publish_activity_media_preview else R.layout.ugc_publish_activity_media_preview_old)
            initViews()
        } else {
            finish()
        }
    }

    private fun initViews() {
        videoTexture = findViewById(R.id.videoTexture)
        actionBarDeleteView = findViewById(R.id.actionBarDeleteView)
        playBtn = findViewById(R.id.playBtn)
        previewImageView = findViewById(R.id.previewImageView)
        val delete = actionBarDeleteView
        findViewById<View>(R.id.actionBarBackView).setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    this@MediaPreviewActivity.finish()
                }
            }
        })
        delete.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    this@MediaPreviewActivity.showDeleteConfirm()
                }
            }
        })
        // For a video the delete action is hidden, so only images can be removed from this screen;
        // the player listeners and tap handling are registered only in this branch.
        if (mediaItem?.isVideo() != null && mediaItem!!.isVideo()) {
            ViewUtils.setVisibility(delete, View.GONE)
            // If FileUtils rejects the path, the player is given no source.
            if (FileUtils.isValidFile(mediaItem?.path)) {
                videoTexture.setVideoPath(mediaItem?.path)
            }
            videoTexture.requestFocus()
            // Volume keys then adjust the music stream that the video plays on.
            volumeControlStream = AudioManager.STREAM_MUSIC
            ViewUtils.setVisibility(playBtn, View.VISIBLE)
            ViewUtils.setVisibility(videoTexture, View.VISIBLE)
            videoTexture.setOnStartedListener(this)
            videoTexture.setOnVideoChangeListener(this)
            videoTexture.setOnPreparedListener(this)
            videoTexture.setOnCompletionListener(this)
            videoTexture.setOnErrorListener(this)
            videoTexture.setOnTouchListener(touchListener)
        } else {
            ViewUtils.setVisibility(delete, View.VISIBLE)
            ViewUtils.setVisibility(playBtn, View.GONE)
            ViewUtils.setVisibility(videoTexture, View.GONE)
            ViewUtils.setVisibility(previewImageView, View.VISIBLE)
        }
        if (mediaFile != null) {
            // The image view is loaded for both kinds of item: it shows the picture itself, and
            // for a video it covers the player until playback hides it, with a placeholder shown
            // while decoding.
            previewImageView.loadImage(Uri.fromFile(mediaFile), FrescoTrace.create("ugc", "ugc_publish", "ugc_publish_preview_img"), hierarchyConfig = { setPlaceholderImage(R.drawable.pz) })
        } else {
            finish()
        }
    }

    private fun showDeleteConfirm() {
        AlertDialog.Builder(this)
                .setTitle(R.string.a65)
                .setPositiveButton(R.string.a63
                ) { _, _ ->
                    finishWithDeleted()
                }
                .setNegativeButton(R.string.ut, null)
                .show()
    }

    /**
     * Gives the caller RESULT_OK with image_deleted set to true; leaving through the back view
     * sets no result, so the caller gets the default canceled result.
     */
    private fun finishWithDeleted() {
        val intent = Intent()
        intent.putExtra("image_deleted", true)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Does nothing until firstPlay is cleared, so a tap or resume before onPrepared cannot start
     * playback; when the player is not already playing it hides the cover image and the play
     * button.
     */
    private fun startVideo() {
        if (firstPlay) {
            return
        }
        if (!videoTexture.isPlaying()) {
            ViewUtils.setVisibility(previewImageView, View.INVISIBLE)
            videoTexture.setKeepScreenOn(true)
            videoTexture.start()
            ViewUtils.setVisibility(playBtn, View.GONE)
        }
    }

    /**
     * Pauses, lets the screen turn off again, shows the play button and copies the current frame
     * bitmap into the image view.
     */
    private fun showPreviewFrame() {
        videoTexture.pause()
        videoTexture.setKeepScreenOn(false)
        ViewUtils.setVisibility(playBtn, View.VISIBLE)
        previewImageView.setImageBitmap(videoTexture.currentBitmap)
    }

    override fun onResume() {
        super.onResume()
        // The player is reloaded on every resume, and the seek below applies only when onPause
        // stored a position.
        videoTexture.reload()
        if (savedPosition != -1) {
            videoTexture.seekTo(savedPosition)
            savedPosition = -1
            playPending = true
            // With a surface, playback resumes at once; otherwise playPending stays true and
            // onPrepared starts it later.
            if (videoTexture.hasSurface()) {
                startVideo()
                playPending = false
            }
            ViewUtils.setVisibility(previewImageView, View.GONE)
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)?.statusBarColor(if (UgcSettings.useNewPublishStyle()) R.color.qh else R.color.e6)?.commit()
    }

    /**
     * On the end of playback the video pauses with the play button shown, so the next tap restarts
     * it through startVideo.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        videoTexture?.let {
            showPreviewFrame()
        }
    }

    /**
     * Reports every error to the player as unhandled.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean = false

    override fun onPause() {
        super.onPause()
        // Only videos record a position; images leave savedPosition at -1, so onResume skips the
        // seek.
        if (mediaItem?.isVideo() == true) savedPosition = videoTexture.currentPosition
        videoTexture.pause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (mediaFile != null) {
            outState.putParcelable("media_item", mediaItem)
        } else {
            finish()
        }
    }

    /**
     * Routed through the companion helper, so the base onStop runs before the manual pre-draw
     * dispatch.
     */
    override fun onStop() = onStopWithPreDraw(this)

    /**
     * Public so the static helper can reach super.onStop, which it cannot call directly.
     */
    fun onStopBase() {
        super.onStop()
    }

    override fun onPrepared(mp: MediaPlayer?) {
        if (firstPlay) {
            // The first-frame pass runs only with a ready surface and no resume pending; a pending
            // resume is handled by the block below instead.
            if (videoTexture.hasSurface() && !playPending) {
                firstPlay = false
                // Play muted for a moment so the first frame gets rendered, then rewind and pause
                videoTexture.setKeepScreenOn(true)
                videoTexture.start()
                videoTexture.setVolume(0.0f, 0.0f)
                // After 100 ms the muted playback is paused, rewound to 0, unmuted, and the cover
                // image is made invisible.
                videoTexture.postDelayed({
                    videoTexture.pause()
                    videoTexture.setKeepScreenOn(false)
                    videoTexture.seekTo(0)
                    videoTexture.setVolume(1.0f, 1.0f)
                    ViewUtils.setVisibility(previewImageView, View.INVISIBLE)
                }, 100)
                // firstPlay is already false here, so startVideo is no longer blocked; it acts
                // only if the player does not report that it is playing.
                startVideo()
            }
        }

        // Also runs after the first block; for a pending resume it clears both flags so startVideo
        // can play.
        if (videoTexture.hasSurface()) {
            if (playPending) {
                playPending = false
                firstPlay = false
                startVideo()
            }
        }
    }

    override fun onStarted(mp: MediaPlayer?) {}

    override fun onSizeChanged(width: Int, height: Int) {}

    /**
     * Only the finger lift toggles playback; returning true consumes every touch event on the
     * video view.
     */
    private val touchListener = View.OnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_UP) {
            if (videoTexture.isPlaying()) {
                showPreviewFrame()
            } else {
                startVideo()
            }
        }
        true
    }

    /**
     * The fragment gets this activity's result in its onActivityResult, under the requestCode
     * passed here.
     */
    class Launcher {
        fun launch(fragment: Fragment, requestCode: Int, mediaItem: MediaItem) {
            val intent = Intent(fragment.activity, MediaPreviewActivity::class.java)
            intent.putExtra("media_item", mediaItem)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    companion object {
        /**
         * Exposes one shared Launcher as a static field for Java callers.
         */
        @JvmField
        val companion = Launcher()

        @JvmStatic
        fun onStopWithPreDraw(activity: MediaPreviewActivity) {
            activity.onStopBase()
            // Returns early when the optimizer has no context or the platform is older than
            // Lollipop.
            if (EnterTransitionCrashOptimizer.getContext() == null) {
                return
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return
            }

            try {
                // Runs the decor view's pre-draw pass by hand after the base onStop has run.
                activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (t: Throwable) {
                // failures while flushing the pending pre-draw are ignored
            }
        }
    }
}
