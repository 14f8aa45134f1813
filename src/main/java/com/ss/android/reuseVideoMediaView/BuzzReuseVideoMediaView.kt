/*
 * Wraps a TTMediaView and drives it through a prepare, play and reset cycle for one item of type
 * T. startPlay stores the item and checks canPlay. It then prepares and attaches the media view
 * and resolves a PlayInfo through fetchPlayUrl. From there it either reports an error or sets the
 * source, sizes the texture and starts playback, and it ends with onDataBound. resetPlayState
 * releases a view that reached the ready state and recomputes the texture height for the next
 * item. Mute lives in a companion field shared by every instance, looping per instance, and a
 * main-thread Handler runs startPlay or resetPlayState from messages carrying the item.
 */
package com.ss.android.reuseVideoMediaView

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.bytedance.common.utility.Logger
import com.bytedance.i18n.business.framework.legacy.service.config.AppGlobals
import com.ss.android.buzz.base.VideoViewController
import com.ss.android.buzz.base.VideoViewStateProvider
import com.ss.android.buzz.immersive.base.ImmersiveItem
import com.ss.android.buzz.immersive.base.PlayInfo
import com.ss.android.buzz.immersive.base.PlayParamsNotFoundException
import com.ss.android.buzz.immersive.base.PlayUrlEmptyException
import com.ss.android.buzz.immersive.base.PlayUrlExpireException
import com.ss.android.buzz.immersive.base.PlayUrlNotFoundException
import com.ss.android.uilib.toast.Toaster
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.ttvideoframework.api.MediaViewClickListener
import com.ss.ttvideoframework.api.PlayRecorder
import com.ss.ttvideoframework.ctr.TTMediaView
import com.ss.ttvideoframework.error.ErrorCode
import world.social.group.video.share.R

abstract class BuzzReuseVideoMediaView<T : ImmersiveItem> : FrameLayout, VideoViewController, VideoViewStateProvider {

    companion object {
        /**
         * Shared by all instances: setMute writes it and changeMuteState reads it by default, so a
         * mute choice made in one player is applied by the next startPlay of any player.
         */
        @JvmField
        var muteState: Boolean = false
    }

    var data: T? = null

    var localUrl: Boolean = false

    open val mediaViewTag: String
        get() = "default"

    var mediaView: TTMediaView? = null

    var fragmentActivity: Activity? = null

    var hasBeenPlay: Boolean = false

    /**
     * Set only at the end of a successful startPlay; resetPlayState releases the media view only
     * when it is true.
     */
    var haveBeenReadyToPlayed: Boolean = false

    var haveBeenRePlayed: Boolean = false

    private var focusing: Boolean = false

    var textureHeightSize: Int = 0

    open var PLAY_DELAY_MILLS: Long = 200

    var initBeginTime: Long = 0

    var initEndTime: Long = 0

    val currentPlaybackTime: Int
        get() = mediaView?.currentPlaybackTime ?: 0

    open val duration: Long
        get() = mediaView?.duration ?: 0

    /**
     * Truncated percentage; for example, a currentPlaybackTime of 15000 against a duration of
     * 60000 gives 25.
     */
    val playPercent: Int
        get() = ((currentPlaybackTime.toFloat() / duration) * 100).toInt()

    val looping: Boolean get() = mediaView?.looping ?: false

    val maxVolume: Float get() = mediaView?.maxVolume ?: 0f

    open val mute: Boolean get() = mediaView?.mute ?: false

    val volume: Float get() = mediaView?.volume ?: 0f

    private val simpleClassName = javaClass.simpleName

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        innerContext = context
        // The false initializer of visibilityInitialized has already run before this body, so the
        // view is made visible here once.
        if (!visibilityInitialized) {
            visibilityInitialized = true
            visibility = View.VISIBLE
        }
        buzzCardType = "default"
    }

    var innerRecordLoopState = false

    open val loopingState: Boolean
        get() = innerRecordLoopState

    open val changeMuteState: Boolean
        get() = muteState

    var nowPlayingItemID: Long = -1

    private var shouldRestoreState = true

    private var visibilityInitialized = false

    open var shouldBlockCheckMute = false

    /**
     * 异常回调
     */
    var methodInvokeWhenWrong: (() -> Unit)? = null

    var methodInvokeWhenUrlNotFound: (() -> Unit)? = null

    abstract val tempContext: Context

    var innerContext: Context

    var buzzCardType: String

    abstract fun setMediaViewStartTime(baseData: T)

    open fun handlePlayParamsNotFound() {
        // The toast and callback run 1000 ms later on playAndStopHandler; if the handler has been
        // set to null, nothing is posted.
        playAndStopHandler?.postDelayed({
            Toaster.show(resources.getString(R.string.km), 1)
            methodInvokeWhenWrong?.invoke()
        }, 1000)
    }

    open fun handlePlayUrlNotFound() {
        playAndStopHandler?.postDelayed({
            Toaster.show(resources.getString(R.string.km), 1)
            methodInvokeWhenUrlNotFound?.invoke()
        }, 1000)
    }


    /**
     * 设置静音状态，会影响全局，比如feed流
     */
    open fun setMute(mute: Boolean) {
        // Neither the shared mute state nor the player changes unless isFocusing() is true.
        if (isFocusing()) {
            muteState = mute
            mediaView?.setMute(mute)
        }
    }

    fun setLooping(looping: Boolean) {
        if (isFocusing()) {
            // innerRecordLoopState backs loopingState, which startPlay reapplies after starting
            // playback.
            innerRecordLoopState = looping
            mediaView?.setLooping(looping)
        }
    }

    abstract fun shouldUseNewLogger(): Boolean

    abstract fun onDataBound(baseData: T)

    open fun onPlayError() {
    }

    abstract fun getRecorder(): PlayRecorder?

    abstract val videoLoggerNewEnable: Boolean


    open fun setVideoSizeJob(data: T) {
        mediaView?.let { mediaView ->
            val videoWidth = getVideoWidth(data) ?: width
            val videoHeight = getVideoHeight(data) ?: width
            mediaView.setVideoSize(videoWidth, videoHeight)
        }
    }

    open fun resetPlayState(data: T) {
        keepScreenOn = true
        // The loading state is cleared and the player released only after a startPlay reached its
        // end; the flags are then cleared for the next item.
        if (haveBeenReadyToPlayed) {
            setLoadingState(false)
            mediaView?.release(false, hasBeenPlay)
        }
        hasBeenPlay = false
        haveBeenReadyToPlayed = false
        haveBeenRePlayed = false

        // When a dimension is missing, screen width is used, so a fully missing size makes
        // computeTextureHeight return screenWidth.
        val videoWidth = getVideoWidth(data) ?: screenWidth
        val videoHeight = getVideoHeight(data) ?: screenWidth
        textureHeightSize = computeTextureHeight(videoWidth = videoWidth, videoHeight = videoHeight, maxWidth = screenWidth)
        mediaView?.reset()
        mediaView?.setMediaViewHeight(textureHeightSize)
    }


    @Throws(PlayParamsNotFoundException::class, PlayUrlNotFoundException::class)
    abstract fun fetchPlayUrl(data: T): PlayInfo

    private fun fetchPlayInfo(data: T): PlayInfo {
        // Expired and empty URLs map to their own marker URLs. Missing params or a missing URL
        // schedule the delayed toast and then fall through to the "play_url_error" marker. Any
        // other exception propagates to the caller of startPlay.
        try {
            return fetchPlayUrl(data)
        } catch (e: PlayUrlExpireException) {
            return PlayInfo("play_url_expire")
        } catch (e: PlayUrlEmptyException) {
            return PlayInfo("play_url_empty")
        } catch (e: PlayParamsNotFoundException) {
            handlePlayParamsNotFound()
        } catch (e: PlayUrlNotFoundException) {
            handlePlayUrlNotFound()
        }
        return PlayInfo("play_url_error")
    }

    abstract fun getVideoWidth(baseData: T): Int?

    abstract fun getVideoHeight(baseData: T): Int?

    open fun computeTextureHeight(videoWidth: Int, videoHeight: Int, maxWidth: Int): Int {
        // Landscape video is scaled to fit maxWidth: 1280x720 with maxWidth 1080 gives
        // 720*1080/1280 = 607 after integer division; square and portrait video get maxWidth.
        return if (videoWidth > videoHeight) videoHeight * maxWidth / videoWidth else maxWidth
    }


    fun startPlay(data: T) {
        keepScreenOn = true
        hasBeenPlay = false
        this.data = data

        // Returning here leaves the media view untouched and haveBeenReadyToPlayed unchanged,
        // though data is already replaced.
        if (!canPlay(data)) {
            return
        }

        mediaView?.let { mediaView ->
            mediaView.release(true, true)
            mediaView.prepare()
            mediaView.setRecorder(getRecorder())
            mediaView.recorder?.setFirstPlay(mediaView.isReplay().not())
            mediaView.attach()
            mediaView.setTag(mediaViewTag)
        }

        // 前置播放信息检查
        val playInfo = fetchPlayInfo(data)

        // An error marker is reported to the media view, while expired or empty markers go to
        // onPlayError; both paths return before haveBeenReadyToPlayed is set.
        if ("play_url_error" == playInfo.url) {
            mediaView?.notifyError(ErrorCode.PLAY_URL_ERROR, Error("play_url_error"))
            return
        }

        // 如果播放链接过期了或者播放地址为空，不播放
        if ("play_url_expire" == playInfo.url ||
            "play_url_empty" == playInfo.url
        ) {
            onPlayError()
            return
        }

        val playKey = playInfo.key
        // A source with a key is used only when the new logger is on and the key is non-blank;
        // otherwise the plain URL goes through the localUrl switch.
        if (shouldUseNewLogger() && !playKey.isNullOrBlank()) {
            mediaView?.setPlaySource(playInfo.url, playKey)
        } else {
            setPlayUrlToMediaView(playInfo.url)
        }

        if (AppGlobals.DEBUG) {
            Logger.i("SPETEST", "directURL:" + mediaView?.directURL)
        }

        setVideoSizeJob(data)

        // The height from the last resetPlayState is applied only while nothing is playing.
        if (isPlaying().not()) {
            mediaView?.setMediaViewHeight(textureHeightSize)
        }

        setMediaViewStartTime(data)

        // The item id is recorded even when shouldRestoreState skips starting playback.
        nowPlayingItemID = data.itemId
        if (shouldRestoreState) {
            mediaView?.start()
            // Mute and looping are reapplied after start, but through setMute and setLooping they
            // take effect only while focusing.
            setMute(changeMuteState)
            setLooping(loopingState)

            if (!haveBeenRePlayed) {
                mediaView?.recorder?.recordStart()
            }
        }

        haveBeenReadyToPlayed = true
        this.onDataBound(data)
    }

    override fun getIsMediaViewFocusing(): Boolean {
        return isFocusing()
    }

    fun isFocusing(): Boolean {
        return focusing
    }

    fun isPlaying(): Boolean {
        return mediaView?.isPlaying() == true
    }

    abstract fun setLoadingState(loading: Boolean)

    open fun setLoopingByActivityFunction(loop: Boolean) {
        setLooping(loop)
    }

    private fun setPlayUrlToMediaView(playUrl: String) {
        if (localUrl) {
            mediaView?.localURL = playUrl
        } else {
            mediaView?.directURL = playUrl
        }
    }

    abstract fun canPlay(baseData: T): Boolean

    // 屏幕宽度
    val screenWidth = DimensionUtils.getScreenWidth(context)

    open val mediaViewClickType
        get() = MediaViewClickListener.ClickType.MULTI_CLICK

    abstract val buzzMediaContentContainerId: Int

    private val playMessageId = 0

    private val retryMessageId = 1

    var playAndStopHandler: Handler? = Handler(Looper.getMainLooper(), object : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                playMessageId -> {
                    // msg.obj must hold the item; returning false lets the Handler's own
                    // handleMessage run as well.
                    startPlay(msg.obj as T)
                }

                retryMessageId -> {
                    resetPlayState(msg.obj as T)
                }
            }
            return false
        }
    })
}
