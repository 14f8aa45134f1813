/*
 * Fans out video engine and player callbacks to three listener lists. bindEngine makes this object
 * the engine's simple callback, so engine events arrive through the overrides of the one-letter
 * methods and go to engineListeners. Media start and over events go to mediaListeners, and
 * full-screen enter and exit events go to fullScreenListeners. Each override first calls
 * checkDebugState with a text naming the event, then calls the identical method on every listener
 * of its list in insertion order, passing the arguments through unchanged.
 */
package com.bytedance.i18n.videoframework.listener

import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.application.article.video.bitrate.VideoBitrate
import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineListener as ax
import com.ss.ttvideoengine.bb
import com.ss.ttvideoengine.utils.Error
import java.util.ArrayList

class PlaybackCallbackDispatcher : bb(), VideoPlayerCallbacks {

    /**
     * These are plain ArrayLists with no locking, so they must be changed only on the dispatching
     * thread and never by a listener during a dispatch, which would throw
     * ConcurrentModificationException.
     */
    val mediaListeners = ArrayList<VideoSourceListener>()
    val fullScreenListeners = ArrayList<VideoPlaybackControl>()
    /**
     * Holds VideoEngineListener instances under the import alias, and every engine overload below
     * forwards only to this list.
     */
    val engineListeners = ArrayList<ax>()

    /**
     * Evaluates to Unit only when AppContextHolder reports a debug or test build, and to null
     * otherwise.
     */
    private fun checkDebugState(message: String): Unit? =
        if (AppContextHolder.instance().isDebug() ||
                AppContextHolder.instance().isTestBuild()) Unit else null

    override fun onMediaOver(hasBeenPlayed: Boolean) {
        checkDebugState("onMediaOver() hasBeenPlayed:${hasBeenPlayed}")
        for (listener in mediaListeners) {
            listener.onMediaOver(hasBeenPlayed)
        }
    }

    /**
     * Several overloads share the name a and the same arity, and each forwarding call resolves to
     * the same overload because its parameters keep their declared types, for example a(Int)
     * versus a(Error?), or a(Int, Int) versus a(Error?, String?).
     */
    override fun a(engine: TTVideoEngine?, playbackState: Int) {
        checkDebugState("onPlaybackStateChanged() playbackState:${playbackState}")
        for (listener in engineListeners) {
            listener.a(engine, playbackState)
        }
    }

    override fun a(engine: TTVideoEngine?, width: Int, height: Int) {
        checkDebugState("onVideoSizeChanged() width:${width}, height:${height}")
        for (listener in engineListeners) {
            listener.a(engine, width, height)
        }
    }

    override fun a(engine: TTVideoEngine?) {
        checkDebugState("onPrepared()")
        for (listener in engineListeners) {
            listener.a(engine)
        }
    }

    override fun a(error: Error?) {
        checkDebugState("onError() error:${error}")
        for (listener in engineListeners) {
            listener.a(error)
        }
    }

    override fun a(error: Error?, message: String?) {
        checkDebugState("onVideoURLRouteFailed() error:${error}, url:${message}")
        for (listener in engineListeners) {
            listener.a(error, message)
        }
    }

    /**
     * Full-screen events bypass engineListeners and mediaListeners, so only fullScreenListeners
     * see them.
     */
    override fun onExitFullScreen() {
        checkDebugState("onExitFullScreen()")
        for (listener in fullScreenListeners) {
            listener.onExitFullScreen()
        }
    }

    override fun onEnterFullScreen() {
        checkDebugState("onEnterFullScreen()")
        for (listener in fullScreenListeners) {
            listener.onEnterFullScreen()
        }
    }

    /**
     * Only installs the callback and hands no listener to the engine. Each engine-carrying
     * callback passes the engine instance on, so when one dispatcher is bound to several engines,
     * listeners can tell their sources apart.
     */
    override fun bindEngine(engine: TTVideoEngine) {
        engine.setVideoEngineSimpleCallback(this)
    }

    override fun c(engine: TTVideoEngine?) {
        checkDebugState("onCompletion()")
        for (listener in engineListeners) {
            listener.c(engine)
        }
    }

    override fun d(engine: TTVideoEngine?) {
        checkDebugState("onPrepare()")
        for (listener in engineListeners) {
            listener.d(engine)
        }
    }

    override fun b(reason: Int) {
        checkDebugState("onBufferEnd() reason:${reason}")
        for (listener in engineListeners) {
            listener.b(reason)
        }
    }

    override fun a(status: Int) {
        checkDebugState("onVideoStatusException() status:${status}")
        for (listener in engineListeners) {
            listener.a(status)
        }
    }

    override fun b(engine: TTVideoEngine?) {
        checkDebugState("onRenderStart()")
        for (listener in engineListeners) {
            listener.b(engine)
        }
    }

    override fun onMediaStart(urlInfo: VideoBitrate?) {
        checkDebugState("onMediaStart() urlInfo:${urlInfo}")
        for (listener in mediaListeners) {
            listener.onMediaStart(urlInfo)
        }
    }

    override fun c(engine: TTVideoEngine?, percent: Int) {
        checkDebugState("onBufferingUpdate() percent:${percent}")
        for (listener in engineListeners) {
            listener.c(engine, percent)
        }
    }

    override fun d(engine: TTVideoEngine?, status: Int) {
        checkDebugState("onStreamChanged() type:${status}")
        for (listener in engineListeners) {
            listener.d(engine, status)
        }
    }

    override fun b(num: Int, den: Int) {
        checkDebugState("onSARChanged() num:${num}, den:${den}")
        for (listener in engineListeners) {
            listener.b(num, den)
        }
    }

    override fun a(first: Int, bitrate: Int) {
        checkDebugState("onABRPredictBitrate() bitrate:${bitrate}")
        for (listener in engineListeners) {
            listener.a(first, bitrate)
        }
    }

    override fun b(engine: TTVideoEngine?, loadState: Int) {
        checkDebugState("onLoadStateChanged() loadState:${loadState}")
        for (listener in engineListeners) {
            listener.b(engine, loadState)
        }
    }

    override fun a(resolution: Resolution?, bitrate: Int) {
        checkDebugState("onVideoStreamBitrateChanged() resolution:${resolution}, bitrate:${bitrate}")
        for (listener in engineListeners) {
            listener.a(resolution, bitrate)
        }
    }

    override fun a(reason: Int, afterFirstFrame: Int, action: Int) {
        checkDebugState("onBufferStart() reason:${reason}, afterFirstFrame:${afterFirstFrame}, action:${action}")
        for (listener in engineListeners) {
            listener.a(reason, afterFirstFrame, action)
        }
    }
}
