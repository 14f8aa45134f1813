/*
 * Shows one MediaItem full screen, either as a still image or as a video that can be played. The
 * item comes from the launch intent or from saved state. onCreate chooses the file for
 * previewImageView, and initViews sets up either the video branch or the image branch. For video,
 * the flags preparing, pendingPlay and savedPosition link onPrepared, onResume and onPause, so
 * playback starts only after preparation and a paused position is restored on return. Confirming
 * delete sends an "image_deleted" result back to the calling fragment.
 */
package com.bytedance.i18n.ugc.postedit.postedit

import android.content.DialogInterface
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.mediachooser.video.TextureVideoView
import com.ss.android.article.ugc.base.AbsUgcActivity
import com.ss.android.article.ugc.upload.service.MediaItem
import com.ss.android.article.ugc.upload.service.UploadService
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.utils.kit.file.FileUtils

import java.io.File

import kotlinx.android.synthetic.main.al.*

import world.social.group.video.share.R

class PicturePreviewActivity : AbsUgcActivity(), MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, TextureVideoView.OnStartedListener, TextureVideoView.OnVideoChangeListener {

    /**
     * Holds the file loaded into previewImageView: the thumbnail if it exists on disk, otherwise
     * the media file itself.
     */
    private var imageFile: File? = null
    /**
     * Set by onResume when a position was restored before the player was prepared; onPrepared then
     * starts playback and clears it.
     */
    private var pendingPlay: Boolean = false
    private var mediaItem: MediaItem? = null
    /**
     * Playback position saved by onPause for videos. A value of -1 means there is nothing to
     * restore, and onResume sets it back to -1 after seeking.
     */
    private var savedPosition = -1
    /**
     * Stays true until the first qualifying onPrepared call, and startPlayback returns early while
     * it is true.
     */
    private var preparing = true

    companion object Launcher {
        /**
         * Starts the preview for a result and passes the item under "media_item", the key that
         * onCreate and onSaveInstanceState also use.
         */
        fun start(fragment: Fragment, requestCode: Int, mediaItem: MediaItem) {
            val intent = Intent(fragment.getActivity(), PicturePreviewActivity::class.java)
            intent.putExtra("media_item", mediaItem)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ServiceLocator.getService(UploadService::class.java).init(this)
        // Saved state takes priority over the intent, so a recreated activity shows the same item.
        mediaItem = if (savedInstanceState != null) {
            savedInstanceState.getParcelable<MediaItem>("media_item")
        } else {
            intent.getParcelableExtra<MediaItem>("media_item")
        }
        val thumbPath = mediaItem?.thumbnailPath
        // Prefer the thumbnail if it exists, otherwise fall back to the media file itself
        imageFile = if (!TextUtils.isEmpty(thumbPath)) {
            val file = File(thumbPath)
            // A thumbnail path that is set but has no file on disk falls back to filePath.
            if (!file.exists()) File(mediaItem?.filePath) else file
        } else {
            File(mediaItem?.filePath)
        }

        if (imageFile != null) {
            setContentView(R.layout.al)
            initViews()
        } else {
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (imageFile == null) {
            finish()
        } else {
            outState.putParcelable("media_item", mediaItem)
        }
    }

    /**
     * The first branch runs once, because it clears preparing, and only when no resume is pending:
     * it plays muted to draw a frame. The second branch serves a resume that came before
     * preparation finished.
     */
    override fun onPrepared(mp: MediaPlayer?) {
        if (preparing && videoTexture.isPrepared() && !pendingPlay) {
            preparing = false
            // Start muted to render the first frame, then pause and rewind shortly after
            videoTexture.isKeepScreenOn = true
            videoTexture.start()
            videoTexture.setVolume(0.0f, 0.0f)
            // After 100 ms this pauses, rewinds to 0, restores full volume and changes
            // previewImageView visibility.
            videoTexture.postDelayed({
                videoTexture.pause()
                videoTexture.isKeepScreenOn = false
                videoTexture.seekTo(0)
                videoTexture.setVolume(1.0f, 1.0f)
                DimensionUtils.setVisibility(previewImageView, 4)
            }, 100)
            // preparing is already false here, and startPlayback acts only if the player is not
            // playing.
            startPlayback()
        }
        if (videoTexture.isPrepared() && pendingPlay) {
            pendingPlay = false
            preparing = false
            startPlayback()
        }
    }

    /**
     * Does nothing before preparation. Otherwise, if the video is not playing, it swaps preview
     * image and play button visibility and keeps the screen on while playing.
     */
    private fun startPlayback() {
        if (preparing) {
            return
        }
        if (videoTexture != null && !videoTexture.isPlaying()) {
            DimensionUtils.setVisibility(previewImageView, 4)
            videoTexture.isKeepScreenOn = true
            videoTexture.start()
            DimensionUtils.setVisibility(playBtn, 8)
        }
    }

    /**
     * Each finger lift pauses a playing video or else resumes it, and every event is consumed.
     */
    private val touchListener = object : View.OnTouchListener {
        override fun onTouch(view: View?, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_UP) {
                videoTexture?.let {
                    if (videoTexture.isPlaying()) {
                        pausePlayback()
                        return true
                    }
                }
                resumePlayback()
            }
            return true
        }
    }

    /**
     * For example, if onPause saved 5000, this seeks to 5000 and resets savedPosition to -1. It
     * then starts at once if prepared, or leaves pendingPlay set for onPrepared.
     */
    override fun onResume() {
        super.onResume()
        videoTexture.resume()
        videoTexture?.let {
            if (savedPosition == -1) {
                return@let
            }
            videoTexture.seekTo(savedPosition)
            savedPosition = -1
            pendingPlay = true
            if (videoTexture.isPrepared()) {
                startPlayback()
                pendingPlay = false
            }
            DimensionUtils.setVisibility(previewImageView, 8)
        }
    }

    override fun onPause() {
        super.onPause()
        // Only videos record a position, so image previews keep -1 and onResume skips the restore.
        if (mediaItem?.isVideo() == true) savedPosition = videoTexture.getCurrentPosition()
        videoTexture.pause()
    }

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        // Returning false reports the error as not handled here.
        return false
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {}

    /**
     * When playback ends, the paused-frame state is shown, so the next tap starts playback again.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        videoTexture?.let {
            showPreviewFrame()
        }
    }

    override fun onVideoStarted(mp: MediaPlayer?) {}

    private fun initViews() {
        // The debounced listener ignores repeat taps within the default interval.
        findViewById<View>(R.id.actionBarBackView).setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(view: View?) {
                view?.let { finish() }
            }
        })

        actionBarDeleteView.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(view: View?) {
                view?.let { onDeleteClicked(this@PicturePreviewActivity) }
            }
        })

        // Videos hide the delete action and get player listeners and the tap toggle; images show
        // the delete action and only the still preview.
        if (mediaItem?.isVideo() == true) {
            DimensionUtils.setVisibility(actionBarDeleteView, 8)
            // The video path is set only if the file exists.
            if (FileUtils.exists(mediaItem?.filePath)) {
                videoTexture.setVideoPath(mediaItem?.filePath)
            }
            videoTexture.requestFocus()
            volumeControlStream = 3
            DimensionUtils.setVisibility(playBtn, 0)
            DimensionUtils.setVisibility(videoTexture, 0)
            videoTexture.setOnStartedListener(this)
            videoTexture.setOnVideoChangeListener(this)
            videoTexture.setOnPreparedListener(this)
            videoTexture.setOnCompletionListener(this)
            videoTexture.setOnErrorListener(this)
            videoTexture.setOnTouchListener(touchListener)
        } else {
            DimensionUtils.setVisibility(actionBarDeleteView, 0)
            DimensionUtils.setVisibility(playBtn, 8)
            DimensionUtils.setVisibility(videoTexture, 8)
            DimensionUtils.setVisibility(previewImageView, 0)
        }
        if (imageFile != null) {
            // Both kinds load this image; for a video it stands in until playback changes its
            // visibility.
            previewImageView.setPlaceholderRes(R.drawable.tm).loadFile(imageFile)
        } else {
            finish()
        }
    }

    private fun onDeleteClicked(activity: PicturePreviewActivity) {
        activity.showDeleteDialog()
    }

    private fun showDeleteDialog() {
        // Only the positive button leads to finishAfterDelete; the negative button just dismisses
        // the dialog.
        AlertDialog.Builder(this).setTitle(R.string.a01).setPositiveButton(R.string.zz, DialogInterface.OnClickListener { dialogInterface: DialogInterface, which: Int ->
            onDeleteConfirmed(this)
        }).setNegativeButton(R.string.sb, null).show()
    }

    private fun onDeleteConfirmed(activity: PicturePreviewActivity) {
        activity.finishAfterDelete()
    }

    private fun pausePlayback() {
        showPreviewFrame()
    }

    private fun resumePlayback() {
        startPlayback()
    }

    /**
     * Pauses, drops keep-screen-on, shows the play button and copies the current video frame into
     * previewImageView so the paused picture stays visible.
     */
    private fun showPreviewFrame() {
        if (videoTexture != null) {
            videoTexture.pause()
            videoTexture.isKeepScreenOn = false
            DimensionUtils.setVisibility(playBtn, 0)
            previewImageView.setImageBitmap(videoTexture.getCurrentBitmap())
        }
    }

    /**
     * Deletes no file itself; it only reports image_deleted=true to the fragment that called
     * start, then closes.
     */
    private fun finishAfterDelete() {
        val intent = Intent()
        intent.putExtra("image_deleted", true)
        setResult(-1, intent)
        finish()
    }
}
