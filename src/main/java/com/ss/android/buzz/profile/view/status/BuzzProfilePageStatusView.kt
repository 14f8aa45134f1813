/*
 * Shows the non-content states of a profile page: a progress bar, a retry button, a blocked
 * notice, two page-state layouts and a no-user layout. setCurrentStatus sets every child's
 * visibility for the chosen state and hides the whole view only for CONTENT_STATE. The retry
 * button, the page-state listeners and the blocked-text link all call back through presenter when
 * tapped. Until a BuzzProfilePagePresenter is attached through attachView, those taps do nothing.
 */
package com.ss.android.buzz.profile.view.status

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.bytedance.i18n.sdk.immersionbar.ImmersionBar
import com.ss.android.buzz.ContextUtils
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.pagestate.PageStateLayout
import com.ss.android.uilib.titlebar.TitleBarLayout
import com.ss.android.uilib.utils.ViewUtils as VisibilityUtils
import world.social.group.video.share.R

public class BuzzProfilePageStatusView : ConstraintLayout {
    /**
     * The lookup runs once, on first access, so it must not happen before the constructor has
     * inflated the layout. After that the result is cached, including a null if the layout has no
     * no_user_layout.
     */
    private val noUserViewLazy = lazy { findViewById<View>(R.id.no_user_layout) }

    private val noUserView: View?
        get() = noUserViewLazy.value

    /**
     * Set by BuzzProfilePagePresenter.attachView. It is read when each click happens rather than
     * captured, so a presenter attached later still receives clicks from listeners installed
     * earlier.
     */
    var presenter: BuzzProfilePagePresenter? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)
    /**
     * Both shorter constructors chain here, so every instance inflates its layout before any
     * findViewById in this class runs.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Passing this as root adds the inflated children directly to this ConstraintLayout.
        View.inflate(context, R.layout.profile_buzz_native_profile_status_layout, this)

        val retryBtn = findViewById<TextView>(R.id.retry_btn)
        retryBtn.setOnClickListener {
            presenter?.retryAction?.invoke()
        }
    }

    /**
     * Marks this view as the hosting activity's title bar and asks for dark status-bar icons with
     * fitsSystemWindows. The ?. chain stops quietly if ImmersionBar.with returns null.
     */
    private fun setupImmersionBar() {
        ImmersionBar.setTitleBar(ContextUtils.getActivity(context), this)
        ImmersionBar.with(ContextUtils.getActivity(context))
            ?.statusBarDarkFont(true)
            ?.fitsSystemWindows(true)
            ?.init()
    }

    /**
     * Builds the blocked notice by putting the j3 text into the j4 format, then marks that
     * inserted text as a coloured, tappable link. The span range is found from the position of a
     * literal "%s" in the raw format. This works because the text before the placeholder is
     * unchanged by formatting. For example, with the format "You blocked %s" and the key
     * "Unblock", startIndex is 12 and endIndex is 19, which covers exactly "Unblock".
     */
    private fun showBlockedText() {
        val blockedFormat = context.getString(R.string.j4)
        val blockedKey = context.getString(R.string.j3)
        val startIndex = blockedFormat.indexOf("%s")
        val endIndex = startIndex + blockedKey.length
        val span = SpannableStringBuilder(context.getString(R.string.j4, blockedKey))
        val clickSpan = object : ClickableSpan() {
            // The super call applies the default link styling; only the underline is then turned
            // off, so the link shows as coloured text.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                presenter?.blockedAction?.invoke()
            }
        }

        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.j))
        // Both spans cover the same range, so the tappable area and the coloured area match.
        span.setSpan(clickSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        span.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        findViewById<SSTextView>(R.id.tv_blocked_layout).apply {
            text = span
            // Without a LinkMovementMethod, the TextView does not route taps to the ClickableSpan,
            // and blockedAction would never fire.
            movementMethod = LinkMovementMethod()
        }
    }

    /**
     * Shows only the child views that belong to the given [status].
     */
    public fun setCurrentStatus(status: Status) {
        // Each branch sets every child explicitly, so the result does not depend on the previous
        // state. The exceptions are the content_layout click listener and the immersion-bar setup
        // from NO_USER_STATE, which stay in place after leaving that state.
        when (status) {
            Status.START_STATE -> {
                // Shows the view with every child hidden.
                findViewById<ProgressBar>(R.id.progressbar).isGone = true
                findViewById<TextView>(R.id.retry_btn).isGone = true
                findViewById<LinearLayout>(R.id.blocked_layout).isGone = true
                findViewById<PageStateLayout>(R.id.page_status_no_network).isGone = true
                findViewById<PageStateLayout>(R.id.page_status_load_error).isGone = true
                noUserView?.let { VisibilityUtils.setVisibility(it, View.GONE) }
                isVisible = true
            }

            Status.LOADING_STATE -> {
                // Shows only the progress bar.
                findViewById<ProgressBar>(R.id.progressbar).isVisible = true
                findViewById<TextView>(R.id.retry_btn).isGone = true
                findViewById<LinearLayout>(R.id.blocked_layout).isGone = true
                findViewById<PageStateLayout>(R.id.page_status_no_network).isGone = true
                findViewById<PageStateLayout>(R.id.page_status_load_error).isGone = true
                noUserView?.let { VisibilityUtils.setVisibility(it, View.GONE) }
                isVisible = true
            }

            Status.NO_USER_STATE -> {
                findViewById<ProgressBar>(R.id.progressbar).isGone = true
                findViewById<TextView>(R.id.retry_btn).isGone = true
                findViewById<LinearLayout>(R.id.blocked_layout).isGone = true
                findViewById<PageStateLayout>(R.id.page_status_no_network).isGone = true
                findViewById<PageStateLayout>(R.id.page_status_load_error).isGone = true
                noUserView?.let { VisibilityUtils.setVisibility(it, View.VISIBLE) }
                isVisible = true
                // The safe call covers a layout without content_layout. Tapping it finishes the
                // hosting activity. The listener is reinstalled each time this state is entered.
                findViewById<TitleBarLayout>(R.id.content_layout)?.setOnClickListener {
                    ContextUtils.getActivity(context)?.finish()
                }
                setupImmersionBar()
            }

            Status.ERROR_STATE -> {
                findViewById<ProgressBar>(R.id.progressbar).isGone = true
                // Shows only the retry button, whose click handler was set in the constructor.
                findViewById<TextView>(R.id.retry_btn).isVisible = true
                findViewById<LinearLayout>(R.id.blocked_layout).isGone = true
                findViewById<PageStateLayout>(R.id.page_status_no_network).isGone = true
                findViewById<PageStateLayout>(R.id.page_status_load_error).isGone = true
                noUserView?.let { VisibilityUtils.setVisibility(it, View.GONE) }
                isVisible = true
            }

            Status.NETWORK_ERROR_STATE -> {
                findViewById<ProgressBar>(R.id.progressbar).isGone = true
                findViewById<TextView>(R.id.retry_btn).isGone = true
                findViewById<LinearLayout>(R.id.blocked_layout).isGone = true
                findViewById<PageStateLayout>(R.id.page_status_no_network).isVisible = true
                // The listener is reinstalled on every entry to this state and invokes the same
                // retryAction as the retry button.
                findViewById<PageStateLayout>(R.id.page_status_no_network).apply {
                    setListener {
                        presenter?.retryAction?.invoke()
                    }
                }
                findViewById<PageStateLayout>(R.id.page_status_load_error).isGone = true
                noUserView?.let { VisibilityUtils.setVisibility(it, View.GONE) }
                isVisible = true
            }

            // Mirrors NETWORK_ERROR_STATE but uses the load-error layout. The other page-state
            // layout is hidden after this one is shown, which gives the same end result.
            Status.LOAD_ERROE_STATE -> {
                findViewById<ProgressBar>(R.id.progressbar).isGone = true
                findViewById<TextView>(R.id.retry_btn).isGone = true
                findViewById<LinearLayout>(R.id.blocked_layout).isGone = true
                findViewById<PageStateLayout>(R.id.page_status_load_error).isVisible = true
                findViewById<PageStateLayout>(R.id.page_status_load_error).apply {
                    setListener {
                        presenter?.retryAction?.invoke()
                    }
                }
                findViewById<PageStateLayout>(R.id.page_status_no_network).isGone = true
                noUserView?.let { VisibilityUtils.setVisibility(it, View.GONE) }
                isVisible = true
            }

            Status.CONTENT_STATE -> {
                findViewById<ProgressBar>(R.id.progressbar).isGone = true
                findViewById<TextView>(R.id.retry_btn).isGone = true
                findViewById<LinearLayout>(R.id.blocked_layout).isGone = true
                findViewById<PageStateLayout>(R.id.page_status_no_network).isGone = true
                findViewById<PageStateLayout>(R.id.page_status_load_error).isGone = true
                noUserView?.let { VisibilityUtils.setVisibility(it, View.GONE) }
                // The androidx isVisible setter uses GONE here, so this view takes no space. The
                // children are still reset, so the next state starts from a known layout.
                isVisible = false
            }

            Status.BEING_BLOCKED_STATE -> {
                findViewById<ProgressBar>(R.id.progressbar).isGone = true
                findViewById<TextView>(R.id.retry_btn).isGone = true
                findViewById<LinearLayout>(R.id.blocked_layout).isVisible = true
                findViewById<PageStateLayout>(R.id.page_status_no_network).isGone = true
                findViewById<PageStateLayout>(R.id.page_status_load_error).isGone = true
                noUserView?.let { VisibilityUtils.setVisibility(it, View.GONE) }
                isVisible = true
                // Rebuilds the span text each time this state is entered, so the strings and
                // colour are re-read from the current context.
                showBlockedText()
            }
        }
    }

    /**
     * Lists the states that setCurrentStatus handles. Each value maps to one branch of its when
     * block.
     */
    enum class Status {
        START_STATE,
        LOADING_STATE,
        NO_USER_STATE,
        ERROR_STATE,
        NETWORK_ERROR_STATE,
        LOAD_ERROE_STATE,
        CONTENT_STATE,
        BEING_BLOCKED_STATE
    }
}
