/*
 * Plays the animated images of a gallery one after another, one at a time, beginning with the
 * first GIF in the list. Image loaders hand each decoded drawable to attachDrawable, which stores
 * it in its frame slot and wakes any background waiters blocked on that slot's lock. start,
 * tryStart and each frame's end callback then pick the next ready slot, wait for its drawable off
 * the main thread and start it on the main thread. A small state machine (NOT_ACTIVE,
 * PREPARE_START, RUNNING, DESTROYED) together with the active flag decides whether a start may
 * proceed. Per-frame play time accumulates until reportPlayStats posts it as events.
 */
package com.ss.android.buzz.feed.gif

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.framework.imageloader.base.AnimatedDrawableWrapper
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.network.threadpool.ApiTaskDispatcher
import com.ss.android.network.threadpool.ThreadPoolHelper
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The constructor throws IllegalArgumentException when the list is empty or startIndex falls
 * outside it; the companion create returns null in those cases instead.
 */
class GalleryCoverDrawableList(
    list: List<BzImage>,
    startIndex: Int,
    context: Context?,
    eventParamHelper: EventParamHelper
) : CoroutineScope {

    /**
     * Set by start and cleared by pause and destroy; startFrame and tryStart refuse to run while
     * it is false.
     */
    var active: Boolean = false
    val startIndex: Int
    /**
     * Once true, a finishing animation does not advance to the next frame; startFrame sets it back
     * to false.
     */
    var stopped = false
    var primaryFrameReady = false
    /**
     * The frame now playing; stopCurrentFrame adds its elapsed time to playTime before clearing
     * it.
     */
    var currentFrame: FrameHolder? = null
    /**
     * One slot per list entry; only GIF entries are marked ready, so findReadyFrame skips every
     * other entry.
     */
    private val frames: Array<FrameHolder>
    val job: CompletableJob
    override val coroutineContext: CoroutineContext
    private var state: State
    private var timeoutMs: Long
    /**
     * Set when start begins from NOT_ACTIVE and cleared by reportPlayStats, so stats are posted at
     * most once per start.
     */
    var reportPending: AtomicBoolean
    /**
     * Deferred waits still in progress, kept so cancelLoading can cancel them.
     */
    val pendingJobs = mutableListOf<Deferred<FrameHolder?>>()
    val context: Context?
    val eventParamHelper: EventParamHelper

    init {
        this.startIndex = startIndex
        this.context = context
        this.eventParamHelper = eventParamHelper
        // Frames are built before the argument check, so the check only runs after list.size has
        // been read.
        frames = Array(list.size) { i -> FrameHolder(isReady = list[i].isGifMimeType) }
        job = Job()
        coroutineContext = job + ThreadPoolHelper.backgroundDispatcher()
        state = State.NOT_ACTIVE
        // Each blocking wait on a frame lock sleeps at most this long before it rechecks its
        // condition.
        timeoutMs = BuzzSettings.galleryGifTimeout().value
        reportPending = AtomicBoolean(false)

        if (list.isEmpty() || startIndex < 0 || startIndex >= list.size) {
            throw IllegalArgumentException("GalleryCoverDrawableList argument is not valid")
        }
    }

    enum class State {
        NOT_ACTIVE,
        PREPARE_START,
        RUNNING,
        DESTROYED
    }

    class FrameHolder(
        var drawableRef: WeakReference<Animatable>? = null,
        val isReady: Boolean,
        val lock: Any = Any()
    ) {
        var startTime = 0L
        var playTime = 0L
        var preloadTime = 0L
    }

    fun reset() {
    }

    fun pause() {
        if (state == State.DESTROYED || state == State.NOT_ACTIVE) {
            return
        }
        // Must run while active is still true, because deactivate returns early when active is
        // false.
        deactivate()
        active = false
    }

    fun deactivate() {
        if (!active) {
            return
        }
        if (state == State.DESTROYED) {
            return
        }
        stopAllFrames()
        cancelLoading()
        state = State.NOT_ACTIVE

        reportPlayStats()
    }

    private fun stopCurrentFrame() {
        currentFrame?.drawableRef?.get()?.stop()
        currentFrame?.let {
            if (it.startTime > 0) {
                // For example, a frame started at 1000 ms and stopped at 1800 ms adds 800 ms;
                // zeroing startTime keeps a second stop from counting it again.
                it.playTime += System.currentTimeMillis() - it.startTime
                it.startTime = 0L
            }
        }
        currentFrame = null
    }

    private fun cancelLoading() {
        pendingJobs.forEach {
            it.cancel()
        }

        pendingJobs.clear()

        // Wakes every thread blocked in a frame lock's wait loop so that it rechecks its condition
        // right away instead of sleeping out timeoutMs.
        frames.forEach {
            synchronized(it.lock) {
                (it.lock as java.lang.Object).notifyAll()
            }
        }
    }

    private fun stopAllFrames() {
        stopCurrentFrame()
        frames.forEach {
            stopped = true
            it.drawableRef?.get()?.stop()
        }
    }

    private fun tryStart() {
        // Only one start attempt can be pending at a time, because the state moves to
        // PREPARE_START right away.
        if (!active || state != State.NOT_ACTIVE) {
            return
        }
        state = State.PREPARE_START

        launch(ThreadPoolHelper.mainDispatcher()) {
            if (state != State.PREPARE_START) {
                return@launch
            }
            val task = loadFirstFrameAsync()
            pendingJobs.add(task)
            val frameHolder = task.await()
            pendingJobs.remove(task)
            // pause or destroy may have run while the wait was suspended, so the state is checked
            // again before anything starts.
            if (state != State.PREPARE_START) {
                return@launch
            }
            startFrame(frameHolder)
        }
    }

    private fun reportPlayStats() {
        if (!reportPending.compareAndSet(true, false)) {
            return
        }
        var index = 0
        // The same eventParamHelper is reused, so each frame with play time overwrites the
        // previous frame's values before its two events are posted; pic_ind is the frame's
        // position in the list.
        frames.forEach {
            if (it.playTime > 0) {
                eventParamHelper.put("gif_play_duration", it.playTime)
                eventParamHelper.put("mp4_gif_preload_duration", it.preloadTime)
                eventParamHelper.put("pic_ind", index)
                BuzzEventBus.post(BuzzEvents.GifPlayDurationEvent(eventParamHelper), this.context)
                BuzzEventBus.post(BuzzEvents.GifPlayStatsEvent(eventParamHelper), this.context)
            }
            it.playTime = 0
            index++
        }
    }

    private fun loadFirstFrameAsync(): Deferred<FrameHolder?> {
        return async(ThreadPoolHelper.backgroundDispatcher()) {
            awaitStartFrame()
        }
    }

    /**
     * Blocks the calling background thread until the startIndex slot has a live drawable. isActive
     * reads this list's own job, which only destroy cancels.
     */
    private fun awaitStartFrame(): FrameHolder? {
        if (state != State.PREPARE_START) {
            return null
        }

        val lock = frames[startIndex].lock
        synchronized(lock) {
            while (frames[startIndex].drawableRef?.get() == null && isActive) {
                (lock as java.lang.Object).wait(timeoutMs)
            }
        }
        return if (isActive) frames[startIndex] else null
    }

    fun destroy() {
        frames.forEach {
            // References are dropped here, so a wait loop woken later by cancelLoading finds no
            // drawable and ends only because the job is cancelled.
            stopped = true
            it.drawableRef?.get()?.stop()
            it.drawableRef = null
        }
        reportPlayStats()
        active = false
        state = State.DESTROYED

        job.cancel()

        cancelLoading()
    }

    /**
     * Keeps callbacks that finish late from moving a destroyed list back to NOT_ACTIVE.
     */
    private fun setState(value: State) {
        if (state == State.DESTROYED) {
            return
        }
        state = value
    }

    private fun startFrameAt(index: Int): Boolean {
        return if (index < 0 || index >= frames.size) {
            false
        } else startFrame(frames[index])
    }

    private fun startFrame(holder: FrameHolder?): Boolean {
        if (state == State.DESTROYED || !active) {
            return false
        }

        val drawable = holder?.drawableRef?.get()
        // A missing or garbage-collected drawable returns the list to NOT_ACTIVE, so a later
        // attachDrawable can retry through tryStart.
        if (holder == null || drawable == null) {
            state = State.NOT_ACTIVE
            return false
        }

        stopped = false

        try {
            drawable.start()
            holder.startTime = System.currentTimeMillis()

            currentFrame = holder
            state = State.RUNNING
        } catch (th: Throwable) {
            state = State.NOT_ACTIVE
            currentFrame = null
            holder.startTime = 0L

            return false
        }

        return true
    }

    private fun awaitFrame(index: Int): FrameHolder? {
        val readyIndex = findReadyFrame(index)

        if (readyIndex < 0 || frames.size <= readyIndex) {
            return null
        }

        // findReadyFrame only returns -1 or an index within range, so the check above rejects only
        // the "none ready" case.
        frames[readyIndex % frames.size].let {
            synchronized(it.lock) {
                while (it.drawableRef?.get() == null && isActive) {
                    (it.lock as java.lang.Object).wait(timeoutMs)
                }
            }
            return if (it.drawableRef?.get() != null && isActive) it else null
        }
    }

    private fun findReadyFrame(index: Int): Int {
        // Searches forward with wrap-around. For example, with four frames and index 4, the search
        // begins at 0; if only frame 2 is a GIF, it returns 2. It returns -1 after a full lap with
        // no GIF.
        var i = index % frames.size
        val marker = i
        while (true) {
            if (frames[i].isReady) {
                return i
            }
            i = (i + 1) % frames.size
            if (marker == i) {
                // We stop trying
                return -1
            }
        }
    }

    private fun nextFrameAsync(index: Int): Deferred<FrameHolder?> {
        return async(ThreadPoolHelper.backgroundDispatcher()) {
            awaitFrame(index)
        }
    }

    fun start(index: Int) {
        if (this.state == State.DESTROYED) {
            return
        }
        active = true

        // If a start is already pending or running, only the active flag changes.
        if (state == State.NOT_ACTIVE) {
            reportPending.compareAndSet(false, true)

            // Tries the requested frame first; if its drawable is not attached yet, tryStart waits
            // for the startIndex frame instead.
            if (!startFrameAt(index)) {
                tryStart()
            }
        }
    }

    fun markPrimaryFrameReady(imageIndex: Int) {
        // Only the start frame's index sets the flag; other indexes are ignored.
        if (imageIndex == this.startIndex) {
            primaryFrameReady = true
        }
    }

    fun attachDrawable(drawableWrapper: AnimatedDrawableWrapper, index: Int) {
        val framesLength = frames.size
        if (index < 0 || framesLength <= index) {
            return
        }

        // Wrappers whose drawable is not Animatable are ignored, and their slot stays empty.
        val drawable = drawableWrapper.getDrawable() as? Animatable ?: return

        // Each drawable plays once, so onAnimationEnd fires and hands playback to the next frame.
        drawableWrapper.setLoopCount(1)

        // Clearing first keeps a re-attached wrapper from carrying callbacks from an earlier
        // attach.
        drawableWrapper.clearAnimationCallbacks()

        val frameCallback = FrameCallback(index)
        drawableWrapper.registerAnimationCallback(frameCallback)

        val lock = frames[index].lock
        synchronized(lock) {
            frames[index].drawableRef = WeakReference(drawable)
            (lock as java.lang.Object).notifyAll()
        }

        // A drawable arriving while the list is active and idle can trigger playback right away.
        tryStart()
    }

    // When a frame's animation ends, its play time is recorded and the next ready frame is started
    inner class FrameCallback(private val index: Int) : Animatable2Compat.AnimationCallback() {

        override fun onAnimationEnd(drawable: Drawable) {
            if (frames[index].startTime > 0) {
                frames[index].playTime += System.currentTimeMillis() - frames[index].startTime
                frames[index].startTime = 0L
            }

            // This only posts anything if a report is pending, so only the first frame end after a
            // start reports and resets play times.
            reportPlayStats()

            if (!stopped) {
                this@GalleryCoverDrawableList.launch(ThreadPoolHelper.mainDispatcher()) {
                    // index + 1 wraps to the first GIF once the last frame ends, so playback loops
                    // through the list.
                    val task = nextFrameAsync(index + 1)
                    pendingJobs.add(task)
                    val nextFrame = task.await()
                    pendingJobs.remove(task)
                    val nextAnimatable = nextFrame?.drawableRef?.get()
                    if (nextAnimatable == null) {
                        setState(State.NOT_ACTIVE)
                    } else if (nextAnimatable == drawable) {
                        // If the next frame is the same object, we delay the next call to next frame
                        ApiTaskDispatcher.handler.post(ResumeRunnable(nextFrame))
                    } else {
                        startFrame(nextFrame)
                    }
                }
            } else {
                setState(State.NOT_ACTIVE)
            }
        }
    }

    /**
     * Posted to a handler when the next frame is the drawable that just ended, which happens when
     * the list has a single GIF, so the restart runs outside the end callback.
     */
    private inner class ResumeRunnable(private val holder: FrameHolder?) : Runnable {
        override fun run() {
            startFrame(holder)
        }
    }

    companion object Factory {
        /**
         * 创建GalleryCoverDrawableList实例
         *
         * @param list 资源列表
         * @return 如果包含动图就会返回GalleryCoverDrawableList实例，不包含就返回null
         */
        fun create(list: List<BzImage>?, context: Context, eventParamHelper: EventParamHelper): GalleryCoverDrawableList? {
            // A list with no GIF entries gives null, so callers can skip the player altogether;
            // otherwise playback begins at the first GIF.
            if (list.isNullOrEmpty()) {
                return null
            }

            val gifIndex = list.indexOfFirst { it.isGifMimeType }
            if (gifIndex < 0) {
                return null
            }

            return GalleryCoverDrawableList(list, gifIndex, context, eventParamHelper)
        }
    }
}
