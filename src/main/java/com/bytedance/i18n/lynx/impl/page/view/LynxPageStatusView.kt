/*
 * Full-screen status overlay for a Lynx page that shows either a loading spinner or an error panel
 * with a retry button, and consumes clicks while shown. showLoading and showError each bind a
 * state to the page-state panel and then swap which of the panel and the spinner is visible. A
 * retry tap runs retryAction, which can be set directly or through setRetryClickAction. hide sets
 * this view GONE, and the show methods change only its child views, so a caller must restore this
 * view's visibility itself.
 */
package com.bytedance.i18n.lynx.impl.page.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.CircularProgressView
import com.ss.android.uilib.pagestate.IPageState
import com.ss.android.uilib.pagestate.PageStateLayout
import com.ss.android.uilib.pagestate.PageStateListener
import world.social.group.video.share.R

internal class LynxPageStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Runs when the error panel's retry button is tapped; does nothing until replaced.
     */
    var retryAction: () -> Unit = {}

    init {
        inflate(context, R.layout.lynx_status_layout, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.aw))

        // Consumes clicks so they do not reach the views behind this one.
        setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onSingleClick(view: View?) {}
        })
    }

    fun hide() {
        visibility = View.GONE
    }

    fun showLoading() {
        // The loading state is bound, but the panel is then hidden, so only the spinner appears.
        findViewById<PageStateLayout>(R.id.page_state_panel).bindState(object : IPageState {
            override fun pageState(): IPageState.PageState {
                return IPageState.PageState.PageState_LOADING
            }
        }, null)
        findViewById<CircularProgressView>(R.id.loading_view).visibility = View.VISIBLE
        findViewById<PageStateLayout>(R.id.page_state_panel).visibility = View.GONE
    }

    fun showError() {
        findViewById<PageStateLayout>(R.id.page_state_panel).bindState(object : IPageState {
            override fun pageState(): IPageState.PageState {
                return IPageState.PageState.PageState_ERROR
            }

            override fun buttonTextRes(): Int? {
                return R.string.buzz_topic_ground_retry
            }

            override fun messageRes(): Int? {
                // With no network, the offline message and image are chosen over the generic error
                // ones.
                return if (!CoreUtils.network.isAvailable()) R.string.nw else R.string.bcx
            }

            override fun imageRes(): Int? {
                return if (!CoreUtils.network.isAvailable()) R.drawable.q4 else R.drawable.q3
            }

        }, object : PageStateListener {
            override fun onRetryClick() {
                // Reads retryAction at tap time, so replacing it after showError still takes
                // effect.
                retryAction()
            }
        })
        findViewById<PageStateLayout>(R.id.page_state_panel).visibility = View.VISIBLE
        findViewById<CircularProgressView>(R.id.loading_view).visibility = View.GONE
    }

    fun setRetryClickAction(retry: () -> Unit) {
        this.retryAction = retry
    }
}
