/*
 * Drives a page-state view that shows loading or error states over a video player, based on
 * playback signals. Either bindLayer or bindActionDispatcher stores the target view and registers
 * observers. A buffer start sets enabled and schedules a coroutine that, one second later, binds
 * the loading config and shows the view. Render start, buffer end or a hide event clear enabled,
 * hide the view and cancel that job. The retry button of any bound state calls the retryVideo
 * lambda.
 */
package com.ss.android.buzz.immersive.Layer

import android.view.View
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.standard.video.action.player.buffer.BufferEndAction as LoadingEndEvent
import com.bytedance.i18n.sdk.standard.video.action.player.buffer.BufferStartAction as LoadingStartEvent
import com.bytedance.i18n.sdk.standard.video.action.playback.lifecycle.VideoHideEvent
import com.ss.android.buzz.immersive.card.PageStateConfig
import com.ss.android.uilib.view.ViewFinder
import com.ss.android.uilib.pagestate.IPageState
import com.ss.android.uilib.pagestate.PageStateLayout
import com.ss.android.uilib.pagestate.PageStateListener
import com.ss.ttvideoframework.constants.VideoPlayerConstants
import com.ss.ttvideoframework.events.PlayerHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * 视频加载store的管理层
 */
class PageStateController(val retryVideo: () -> Unit) {

    /**
     * Checked when the delayed job fires; every end-of-loading signal clears it so a late job
     * cannot show the loading view.
     */
    var enabled = true
    var stateView: View? = null
    /**
     * Holds only the most recent delayed job; cancelling it before the delay elapses keeps the
     * view hidden.
     */
    var loadJob: Job? = null

    private val listener = object : PageStateListener {
        override fun onRetry() {
            //RECALL
            retryVideo()
        }
    }

    private val loadingState by lazy {
        PageStateConfig(IPageState.PageState.PageState_LOADING)
    }

    private val errorState by lazy {
        PageStateConfig(
            IPageState.PageState.PageState_ERROR,
            R.drawable.yd,
            R.string.ace,
            R.string.k7,
            R.color.ay,
            R.color.r2
        )
    }

    private val errorRetryState by lazy {
        PageStateConfig(
            IPageState.PageState.PageState_ERROR,
            R.drawable.ye,
            R.string.aco,
            R.string.k7,
            R.color.ay,
            R.color.r2
        )
    }

    private fun hideStateView() {
        setStateViewVisible(false)
    }

    /**
     * Cancels the pending job before hiding, so nothing reappears after this returns.
     */
    fun cancelLoading() {
        loadJob?.cancel()
        hideStateView()
    }

    fun startDelayedRefresh() {
        // Shows the loading state after a one-second delay unless cancelled first
        loadJob = CoroutineScope(
            ThreadPools.coroutineDispatcher()
        ).launch {
            delay(1000)
            applyErrorState()
        }
    }

    /**
     * Runs on the coroutine dispatcher after the delay; the view is hidden first and only rebound
     * and shown while enabled is still true.
     */
    private fun applyErrorState() {
        hideStateView()
        if (enabled == true) {
            (stateView?.let { ViewFinder.findView(it) as PageStateLayout? })?.bindState(
                loadingState,
                listener
            )
            setStateViewVisible(true)
        }
    }

    /**
     * Unlike the delayed path, this ignores enabled and shows the view at once. Example: network
     * available binds errorState; no network binds errorRetryState.
     */
    fun showPageState() {
        hideStateView()
        setStateViewVisible(true)
        val resultState = if (CoreUtils.network.isAvailable()) {
            errorState
        } else {
            errorRetryState
        }
        (stateView?.let { ViewFinder.findView(it) as PageStateLayout? })?.bindState(
            resultState,
            listener
        )
    }

    var visibilityCallback: ((Boolean) -> Unit)? = null
    fun setStateViewVisible(visible: Boolean) {
        // invoke returns Unit, so the fallback runs only when no callback is set; otherwise the
        // callback alone gets the flag and the view is untouched.
        visibilityCallback?.invoke(visible) ?: run {
            val state = if (visible) View.VISIBLE else View.GONE
            stateView?.let {
                ViewFinder.setVisibility(it, state)
            }
        }
    }

    /**
     * Same transitions as registerLayerEvents, fed by dispatched actions; here a hide event rather
     * than render start ends loading.
     */
    private fun registerActionEvents(eventBus: ActionDispatcher) {
        eventBus.registerActionCallback(VideoHideEvent::class.java) {
            enabled = false
            setStateViewVisible(false)
            loadJob?.cancel()
        }
        eventBus.registerActionCallback(LoadingStartEvent::class.java) {
            enabled = true
            startDelayedRefresh()
        }
        eventBus.registerActionCallback(LoadingEndEvent::class.java) {
            enabled = false
            hideStateView()
            loadJob?.cancel()
        }
    }

    fun registerLayerEvents(layer: PlayerHost) {
        layer.registerObserver(VideoPlayerConstants.renderStart()) {
            enabled = false
            hideStateView()
            loadJob?.cancel()
        }
        layer.registerObserver(VideoPlayerConstants.bufferStart()) {
            enabled = true
            startDelayedRefresh()
        }
        layer.registerObserver(VideoPlayerConstants.bufferEnd()) {
            enabled = false
            hideStateView()
            loadJob?.cancel()
        }
    }


    /**
     * The view is stored before registering so that callbacks firing later act on it.
     */
    fun bindActionDispatcher(actionDispatcher: ActionDispatcher, sView: View?) {
        stateView = sView
        registerActionEvents(actionDispatcher)
    }

    fun bindLayer(layer: PlayerHost, sView: View?) {
        stateView = sView
        registerLayerEvents(layer)
    }
}
