/*
 * Shows a full-screen preview of one local media file picked by path and type. If the type starts
 * with "video", the file plays in a TextureVideoView with tap-to-pause and a seek bar; otherwise
 * it is shown as a Fresco image. launch passes path and type as intent extras, and onCreate reads
 * them (or the saved-state bundle) and calls initView to build the layout and wire listeners.
 * Playback cannot start until onPrepared clears awaitingFirstPrepare. onPause records the
 * position, and onResume seeks back and then starts, pauses or defers to onPrepared through
 * resumeWhenReady. While playing, progressUpdater reposts itself every 30 ms; every pause, error
 * and destroy removes it.
 */
package com.bytedance.mediachooser.view

import android.app.Activity
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.immersionbar.ImmersionBar
import com.bytedance.mediachooser.video.TextureVideoView
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.article.ugc.base.AbsUgcActivity
import com.ss.android.article.ugc.upload.service.UgcUploadService
import com.bytedance.i18n.ugc.utils.FileUtils as MediaFileUtils
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.ViewUtils
import java.io.File
import world.social.group.video.share.R

class MediaItemPreviewActivity : AbsUgcActivity(), MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
    TextureVideoView.StartedListener, TextureVideoView.VideoChangeListener {

    private lateinit var videoTexture: TextureVideoView
    private lateinit var previewImageView: FrescoImageView

    private lateinit var playBtn: View
    private lateinit var seekBar: SeekBar
    private lateinit var previewElapsedTime: SSTextView
    private lateinit var previewDurationTime: SSTextView

    var mediaFile: File? = null
    /**
     * Set by onResume when it seeks but the video has no surface yet, so onPrepared starts
     * playback later and clears it.
     */
    var resumeWhenReady: Boolean = false
    /**
     * Last seek-bar progress, treated as a percentage of the duration and turned into milliseconds
     * by progressToMillis.
     */
    var seekProgress = 0
    /**
     * True while the user drags the seek bar; it makes onProgressChanged ignore changes that did
     * not come from the user.
     */
    var isSeeking = false
    var trackingStartProgress = 0
    var mediaPath: String? = null
    var mediaType: String? = null
    /**
     * Saved playback position in milliseconds; -1 means no position has been recorded, so onResume
     * does not seek.
     */
    var playPosition = -1
    /**
     * Guards startPlayback until the first onPrepared with a surface has run.
     */
    private var awaitingFirstPrepare = true
    private var firstResume = true
    /**
     * The user's last tap choice (play or pause), which onResume applies when it restores a
     * position.
     */
    private var autoPlay = true

    override fun initImmersionBar() {
        ImmersionBar.with(this)?.statusBarColor(R.color.qh)?.init()
    }

    override fun onPause() {
        super.onPause()
        // Only video types touch videoTexture here, because for images it is hidden and has no
        // path set.
        val type = mediaType
        if (type != null && type.startsWith("video")) {
            playPosition = videoTexture.currentPosition
            pausePlayback()
        }
    }

    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Consumes every touch so the view gets no default handling, and toggles play or pause only on
     * ACTION_UP, so one tap gives one toggle.
     */
    private val touchListener = object : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_UP) {
                return true.also {
                    if (videoTexture.isPlaying()) {
                        autoPlay = false
                        pausePlayback()
                    } else {
                        autoPlay = true
                        startPlayback()
                    }
                }
            }
            return true
        }

    }

    private fun pausePlayback() {
        videoTexture.pause()
        videoTexture.keepScreenOn = false
        ViewUtils.setVisibilityIfValid(playBtn, View.VISIBLE)
        // Puts the current frame into the preview image so a still stays visible while paused.
        previewImageView.setImageBitmap(videoTexture.currentBitmap)
        mainHandler.removeCallbacks(progressUpdater)
    }

    private fun startPlayback() {
        // Acts only if the player is not already playing, which also makes repeated calls from
        // onPrepared and onCompletion harmless.
        if (!awaitingFirstPrepare && !videoTexture.isPlaying()) {
            ViewUtils.setVisibilityIfValid(previewImageView, View.INVISIBLE)
            videoTexture.keepScreenOn = true
            videoTexture.start()
            ViewUtils.setVisibilityIfValid(playBtn, View.GONE)
            // Starts the progress loop, which keeps reposting itself until pausePlayback, onError
            // or onDestroy removes it.
            mainHandler.postDelayed(progressUpdater, 30L)
        }
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            // The video is reloaded only on the first resume; later resumes rely on playPosition
            // instead.
            videoTexture.reload()
            firstResume = false
        }

        if (playPosition != -1) {
            videoTexture.seekTo(playPosition)
            resumeWhenReady = true
            // Without a surface, resumeWhenReady stays true and onPrepared starts playback once
            // the player is ready.
            if (videoTexture.hasSurface()) {
                if (autoPlay) {
                    startPlayback()
                } else pausePlayback()
                resumeWhenReady = false
            }
            ViewUtils.setVisibilityIfValid(previewImageView, View.GONE)
        }
    }

    private fun initView() {
        seekBar = findViewById(R.id.preview_video_seekbar)
        previewElapsedTime = findViewById<SSTextView>(R.id.preview_time_elapsed).also {
            it.text = CoreUtils.timeFormatter.formatMillis(0L)
        }
        previewDurationTime = findViewById(R.id.preview_time_duration)
        videoTexture = findViewById(R.id.videoTexture)
        playBtn = findViewById(R.id.playBtn)
        previewImageView = findViewById(R.id.previewImageView)
        val interval = DebouncedClickListener.DEFAULT_INTERVAL
        // The debounce interval is passed as both constructor arguments.
        findViewById<View>(R.id.actionBackView).setOnClickListener(
            ActionBackClickListener(interval, interval, this)
        )
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // While dragging, only user changes update the label; progress set by
                // progressUpdater is ignored until the drag ends.
                if (!isSeeking || fromUser) {
                    seekProgress = progress
                    previewElapsedTime.text = CoreUtils.timeFormatter.formatMillis(progressToMillis(seekProgress))
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                trackingStartProgress = seekBar.progress
                isSeeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isSeeking = false
                // Seeks only on release, using the last progress: at progress 25 with a 12000 ms
                // duration this seeks to 3000 ms.
                seekBar?.let { videoTexture.seekTo(progressToMillis(seekProgress).toInt()) }
            }
        })
        // Video types get the player, listeners and controls; any other type hides them and keeps
        // only the image view.
        if (mediaType != null && mediaType!!.startsWith("video")) {
            if (MediaFileUtils.isValidFile(mediaPath)) {
                videoTexture.setVideoPath(mediaPath)
            }
            videoTexture.requestFocus()
            volumeControlStream = AudioManager.STREAM_MUSIC
            ViewUtils.setVisibilityIfValid(playBtn, View.VISIBLE)
            ViewUtils.setVisibilityIfValid(videoTexture, View.VISIBLE)
            videoTexture.setOnStartedListener(this)
            videoTexture.setOnVideoChangeListener(this)
            videoTexture.setOnPreparedListener(this)
            videoTexture.setOnCompletionListener(this)
            videoTexture.setOnErrorListener(this)
            videoTexture.setOnTouchListener(touchListener)
        } else {
            ViewUtils.setVisibilityIfValid(playBtn, View.GONE)
            ViewUtils.setVisibilityIfValid(videoTexture, View.GONE)
            ViewUtils.setVisibilityIfValid(previewImageView, View.VISIBLE)
            ViewUtils.setVisibilityIfValid(seekBar, View.GONE)
            ViewUtils.setVisibilityIfValid(previewElapsedTime, View.GONE)
            ViewUtils.setVisibilityIfValid(previewDurationTime, View.GONE)
        }
        // The image view loads the path for both types, with a placeholder drawable shown while it
        // loads.
        if (mediaFile != null) {
            val path = mediaPath
            if (path != null) {
                previewImageView.loadImage(FrescoUriHelper.parse(path), hierarchyConfig = {
                    setPlaceholderImage(ContextCompat.getDrawable(this@MediaItemPreviewActivity, R.drawable.pz))
                })
            }
        } else {
            finish()
        }
    }

    override fun onCompletion(mp: MediaPlayer?) {
        // Starts playback again when the video reaches the end.
        startPlayback()
    }

    private val progressUpdater: Runnable = object : Runnable {
        override fun run() {
            // Maps the position to a 0..100 value: 4500 ms of 9000 ms gives 4500*100/9000 = 50.
            seekBar.progress = videoTexture.currentPosition * 100 / videoTexture.duration
            mainHandler.postDelayed(this, 30)
        }
    }

    /**
     * Reverses the progress mapping: progress 50 with a 9000 ms duration gives 4500 ms; if the
     * duration is not positive it returns 0.
     */
    private fun progressToMillis(progress: Int): Long {
        return if (videoTexture.duration > 0) {
            (progress.toFloat() * videoTexture.duration * 1f / 100).toLong()
        } else 0
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (mediaFile != null) {
            // These keys must match the ones onCreate reads back.
            outState.putString("media_item_path", mediaPath)
            outState.putString("media_type", mediaType)
            outState.putInt("media_play_current_position", playPosition)
        } else finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ClassRegistry.require(UgcUploadService::class.java, 341, 2).bindContext(this)
        // Saved state takes priority over intent extras, and playPosition is only restored from
        // saved state, so a fresh launch keeps -1.
        if (savedInstanceState != null) {
            mediaPath = savedInstanceState.getString("media_item_path")
            mediaType = savedInstanceState.getString("media_type")
            playPosition = savedInstanceState.getInt("media_play_current_position")
        } else {
            mediaPath = intent.getStringExtra("media_item_path")
            mediaType = intent.getStringExtra("media_type")
        }
        mediaFile = File(mediaPath)
        if (mediaFile != null) {
            setContentView(R.layout.mediachooser_activity_media_item_preview)
            initView()
        } else finish()
    }

    override fun onPrepared(mp: MediaPlayer?) {
        // On the first prepare with a surface, the video starts muted. After 100 ms it is paused,
        // rewound to 0 and unmuted, and then played from the start with sound.
        if (awaitingFirstPrepare) {
            if (videoTexture.hasSurface()) {
                awaitingFirstPrepare = false

                videoTexture.keepScreenOn = true
                videoTexture.start()
                videoTexture.setVolume(0f, 0f)
                videoTexture.postDelayed(object : Runnable {
                    override fun run() {
                        videoTexture.pause()
                        videoTexture.keepScreenOn = false
                        videoTexture.seekTo(0)
                        videoTexture.setVolume(1f, 1f)

                        ViewUtils.setVisibilityIfValid(previewImageView, View.INVISIBLE)
                        startPlayback()
                    }
                }, 100)
                // Runs right after the muted start; startPlayback skips when the player is already
                // playing.
                startPlayback()
            }
        }
        // Completes a start deferred by onResume when no surface was available at the time.
        if (videoTexture.hasSurface() && resumeWhenReady) {
            resumeWhenReady = false
            startPlayback()
        }
        // The duration label is refreshed on every prepare, not only the first.
        previewDurationTime.text = CoreUtils.timeFormatter.formatMillis(videoTexture.duration.toLong())
    }

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        // Stops the progress loop and returns false, so the error is reported as unhandled.
        mainHandler.removeCallbacks(progressUpdater)
        return false
    }

    override fun onStarted(mp: MediaPlayer?) {
    }

    override fun onSizeChanged(width: Int, height: Int) {
    }

    override fun onDestroy() {
        // The callbacks are removed before super so the 30 ms loop stops referring to this
        // activity once it is destroyed.
        mainHandler.removeCallbacks(progressUpdater)
        super.onDestroy()
    }

    companion object {
        /**
         * The id becomes the request code, so the caller gets a result callback when the preview
         * finishes.
         */
        fun launch(act: Activity, id: Int, mediaPath: String, mediaType: String) {
            Intent(act, MediaItemPreviewActivity::class.java).also {
                it.putExtra("media_item_path", mediaPath)
                it.putExtra("media_type", mediaType)
                act.startActivityForResult(it, id)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Forces a pre-draw pass so a pending enter transition does not crash after stop
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                    // ignored on purpose
                }
            }
        }
    }
}
