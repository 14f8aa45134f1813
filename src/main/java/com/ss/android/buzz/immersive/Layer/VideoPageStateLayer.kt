/*
 * Routes WaitingLayer's waiting and retry hooks to a PageStateController. createView finds the
 * page-state view in the layer's layout and binds the controller to this layer's player events,
 * and pausing cancels any pending loading display.
 */
package com.ss.android.buzz.immersive.Layer

import android.content.Context
import android.view.View
import com.ss.android.uilib.view.ViewFinder
import com.ss.ttvideoframework.events.FragmentWrapper
import world.social.group.video.share.R

/**
 * Video page state
 */
class VideoPageStateLayer(enableEvent: Boolean = true) : WaitingLayer(enableEvent) {
    /**
     * Retry from the error view calls this layer's retryVideo.
     */
    private val pageStateController = PageStateController(::retryVideo)

    override fun showRetry() {
        pageStateController.showPageState()
    }

    override fun markReadyToPlay() {
        pageStateController.enabled = true
        pageStateController.startDelayedRefresh()
    }

    override fun onPause() {
        super.onPause()
        pageStateController.cancelLoading()
    }

    override fun onPlaying() {
        super.onPlaying()
        getLayerModel()?.run {
            // Visible only when a layer model exists and shouldShowDuration returns true.
            getTotalDuration()?.visibility = if (shouldShowDuration()) View.VISIBLE else View.GONE
        } ?: run {
            getTotalDuration()?.visibility = View.GONE
        }
    }

    override fun triggerReloadPlayUrl(reselect: FragmentWrapper) {
        super.triggerReloadPlayUrl(reselect)
        // A still-pending delayed job now skips showing; the view is hidden directly, bypassing
        // any visibility callback.
        pageStateController.enabled = false
        stateView?.let {
            ViewFinder.setVisibility(it, View.GONE)
        }
    }

    private var stateView: View? = null
    override fun createView(context: Context): View? {
        super.createView(context)
        stateView = getRootLayout()?.findViewById(
            R.id.vs_page_state_view
        )
        pageStateController.bindLayer(this, stateView)
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.feed_waiting_page_state_layout
    }
}
