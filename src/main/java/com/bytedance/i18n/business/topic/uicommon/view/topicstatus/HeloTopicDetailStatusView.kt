/*
 * Displays a status overlay for a topic detail page. It inflates its own layout and then looks up
 * child views by id on each use. showState selects one of three outcomes: hidden, a
 * PageStateLayout error view, or an icon-and-tip error layout. Search clicks from the title bar
 * and both retry paths are forwarded to the assignable listener. showHalfStatusTitleBar swaps the
 * normal title bar for a half-screen bar whose close button finishes the hosting activity.
 */
package com.bytedance.i18n.business.topic.uicommon.view.topicstatus

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.topic.uicommon.view.titlebar.TopicAbnormalPageTitleBar
import com.bytedance.i18n.business.topic.uicommon.view.titlebar.TopicSearchListener
import com.bytedance.i18n.common.secopen.service.inflate2
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.view.ViewFinder
import com.ss.android.uilib.pagestate.IPageState
import com.ss.android.uilib.pagestate.PageStateLayout
import com.ss.android.uilib.pagestate.PageStateListener
import world.social.group.video.share.R

class HeloTopicDetailStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Receives search and retry callbacks; while it is null, those clicks do nothing.
     */
    var listener: TopicStatusListener? = null

    /**
     * Looked up on every access rather than cached.
     */
    val normalTitleBar: View
        get() = findViewById<TopicAbnormalPageTitleBar>(R.id.topic_title_bar)

    init {
        // The layout is attached to this view, so every later findViewById call resolves against
        // these inflated children.
        R.layout.topicuicommon_helo_topic_detail_status_view.inflate2(this, true, context)
        setBackgroundColor(ContextCompat.getColor(context,R.color.aw))
        // The callback reads listener at click time, so a listener assigned after construction
        // still gets search clicks.
        findViewById<TopicAbnormalPageTitleBar>(R.id.topic_title_bar).clickSearchListener = object : TopicSearchListener{
            override fun onSearchClick() {
                listener?.onSearchClick()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // These listeners are set on attach, so they are set again each time the view is
        // reattached.
        findViewById<TextView>(R.id.retry_text).setOnClickListener(RetryClickListener())
        setOnClickListener(NoOpClickListener())
    }

    /**
     * Code 1 hides the view, -1 shows the page-state error, and 2 shows the tip layout with a
     * fixed string. Code 0 and every other value show the load-error text, so showState(5) behaves
     * exactly like showState(0).
     */
    fun showState(state: Int) {
        when (state) {
            1 -> {
                visibility = View.GONE
            }

            -1 -> {
                visibility = View.VISIBLE
                val errorPageState = findViewById<PageStateLayout>(R.id.page_state_model)
                errorPageState.visibility = View.VISIBLE
                findViewById<TopicAbnormalPageTitleBar>(R.id.topic_title_bar).applyAbnormalStyle()
                // The custom icon, tip and retry text are hidden so that only the PageStateLayout
                // content shows.
                findViewById<SimpleImageView>(R.id.icon).visibility = View.GONE
                findViewById<TextView>(R.id.tv_error_tips).visibility = View.GONE
                findViewById<TextView>(R.id.retry_text).visibility = View.GONE

                // This retry path passes the page-state layout's root view, whereas retry_text
                // clicks pass the clicked view itself.
                errorPageState.bindState(ErrorPageState(), object : PageStateListener {
                    override fun onRetry() {
                        listener?.onRetry(findViewById<PageStateLayout>(R.id.page_state_model).rootView)
                    }
                })
            }

            2 -> {
                val text = context.resources.getText(R.string.t7)
                showErrorMessage(text)
            }
            0 -> {
                showLoadError()
            }
            else -> {
                showLoadError()
            }
        }
    }

    fun setSearchIconShow(isShow: Boolean) {
        findViewById<TopicAbnormalPageTitleBar>(R.id.topic_title_bar).showSearchIcon = isShow
    }

    fun showHalfStatusTitleBar() {
        normalTitleBar.visibility = View.GONE
        setBackgroundResource(R.drawable.axc)
        // The Kotlin cast throws if ViewFinder.resolve returns something other than a FrameLayout.
        val layout: FrameLayout = ViewFinder.resolve(findViewById<View>(R.id.half_status_title_bar)) as FrameLayout
        val close = layout.findViewById<View>(R.id.half_status_title_bar_close)
        close.setOnClickListener(CloseClickListener(layout))
    }

    /**
     * This matches showErrorMessage except that the tip comes from a fixed string resource; in
     * both, the retry text stays hidden.
     */
    private fun showLoadError() {
        visibility = View.VISIBLE
        findViewById<TopicAbnormalPageTitleBar>(R.id.topic_title_bar).showAbnormalStyle()
        findViewById<SimpleImageView>(R.id.icon).setImageResource(R.drawable.aa7)
        findViewById<TextView>(R.id.tv_error_tips).text = context.resources.getText(R.string.t6)
        findViewById<TextView>(R.id.retry_text).visibility = View.GONE
    }

    private fun showErrorMessage(message: CharSequence) {
        visibility = View.VISIBLE
        findViewById<TopicAbnormalPageTitleBar>(R.id.topic_title_bar).showAbnormalStyle()
        findViewById<SimpleImageView>(R.id.icon).setImageResource(R.drawable.aa7)
        findViewById<TextView>(R.id.tv_error_tips).text = message
        findViewById<TextView>(R.id.retry_text).visibility = View.GONE
    }

    /**
     * Clicks with a null view are ignored, and so are clicks whose layout context is not a
     * FragmentActivity.
     */
    class CloseClickListener(private val layout: FrameLayout) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun onDebouncedClick(view: View?) {
            if (view != null) {
                (layout.context as? FragmentActivity)?.finish()
            }
        }
    }

    /**
     * Supplied to PageStateLayout in the -1 state, giving it the error type, message, retry button
     * text and icon resources.
     */
    class ErrorPageState : IPageState {
        override fun pageState(): IPageState.PageState = IPageState.PageState.PageState_ERROR

        override fun messageRes(): Int? = R.string.nw

        override fun buttonTextRes(): Int? = R.string.buzz_topic_ground_retry

        override fun iconRes(): Int? = R.drawable.axl

    }

    /**
     * It is inner so that it can read the outer listener; the clicked view is handed to onRetry.
     */
    private inner class RetryClickListener : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun onDebouncedClick(view: View?) {
            if (view != null) {
                listener?.onRetry(view)
            }
        }
    }

    // Consumes clicks on the status view itself.
    class NoOpClickListener : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun onDebouncedClick(view: View?) {
        }
    }
}
