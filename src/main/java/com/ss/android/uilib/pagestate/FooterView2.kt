/*
 * Drives a list footer's child views from an IFooterState. render maps each footer state to one
 * private routine that sets visibility, text, padding and click handling for the whole set of
 * views. The last applied state is kept in state, and most routines return early when asked to
 * enter the state already shown, so repeated renders are cheap. showContent resets state to
 * Footer_NONE, so the next render repaints fully. Entering the error or more state installs a
 * click handler on the content layout that calls the listener.
 */
package com.ss.android.uilib.pagestate

import android.app.Application
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.dimension
import com.ss.android.uilib.base.CircularProgressView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.setVisibilityIfValid
import world.social.group.video.share.R

class FooterView2(private val view: View, var listener: PageStateListener? = null) : FooterView {
  companion object {
    /**
     * Vertical padding for every state that sets padding except loading-new, which clears it to
     * zero. Computed once from dimension() and truncated to Int.
     */
    private val footerPaddingTop = 18.dimension().toInt()
    private val footerPaddingBottom = 24.dimension().toInt()
  }

  override val rootView = view
  private val loadingView: CircularProgressView = view.findViewById(R.id.ss_loading)
  private val textView: SSTextView = view.findViewById(R.id.ss_text)
  private val retryView: SSTextView = view.findViewById(R.id.ss_retry)
  private val altView: LinearLayout = view.findViewById(R.id.ss_alt_view)
  private val moreText: SSTextView = view.findViewById(R.id.ss_more)
  private val noMoreText: SSTextView = view.findViewById(R.id.ss_no_more)
  private val contentLayout: LinearLayout = view.findViewById(R.id.ss_footer_content)
  private val loadingNewView: View = view.findViewById(R.id.ss_loading_new)
  private var isError = false
  /**
   * Last state applied to the views. The early returns in the show routines compare against it, so
   * it must change whenever the visible set of views changes.
   */
  private var state: IFooterState.FooterState = IFooterState.FooterState.Footer_NONE

  override fun render(model: IFooterState) {
    // Error, more, no-more and normal need a message: with a null message the call does nothing
    // and the previous state stays on screen. States with no branch, such as Footer_NONE, are
    // ignored.
    when (model.state()) {
      IFooterState.FooterState.Footer_LOADING -> showLoading(model.message)
      IFooterState.FooterState.Footer_LOADING_NEW -> showLoadingNew()
      IFooterState.FooterState.Footer_ERROR -> model.message?.let { showErrorMessage(it, model.retryText) }
      IFooterState.FooterState.Footer_MORE -> model.message?.let { showMore(it) }
      IFooterState.FooterState.Footer_NOMORE -> model.message?.let { showNoMore(it) }
      IFooterState.FooterState.Footer_NORMAL -> model.message?.let { showNormalMessage(it) }
      IFooterState.FooterState.Footer_HIDE -> hideFooter()
      else -> {
      }
    }
  }

  /**
   * Makes the children visible but collapses the content layout, then resets state to Footer_NONE
   * so no following render is skipped by an early return.
   */
  override fun showContent() {
    textView.setVisibilityIfValid(View.VISIBLE)
    retryView.visibility = View.VISIBLE
    altView.visibility = View.VISIBLE
    moreText.visibility = View.VISIBLE
    noMoreText.visibility = View.VISIBLE
    loadingView.setVisibilityIfValid(View.VISIBLE)
    contentLayout.visibility = View.GONE
    loadingNewView.visibility = View.VISIBLE
    state = IFooterState.FooterState.Footer_NONE
  }

  /**
   * Takes effect only when the loading-new view's layout params are margin params; otherwise the
   * call does nothing.
   */
  override fun setHeight(height: Int) {
    (loadingNewView.layoutParams as? ViewGroup.MarginLayoutParams)?.height = height
  }

  /**
   * Collapses every child but leaves rootView's own visibility unchanged.
   */
  private fun hideFooter() {
    if (state == IFooterState.FooterState.Footer_HIDE) {
      return
    }
    state = IFooterState.FooterState.Footer_HIDE
    textView.setVisibilityIfValid(View.GONE)
    contentLayout.visibility = View.GONE
    moreText.visibility = View.GONE
    noMoreText.visibility = View.GONE
    altView.visibility = View.GONE
    loadingView.setVisibilityIfValid(View.GONE)
    retryView.visibility = View.GONE
    isError = false
    loadingNewView.visibility = View.GONE
  }

  private fun showLoading(message: Int?) {
    if (state == IFooterState.FooterState.Footer_LOADING) {
      return
    }
    state = IFooterState.FooterState.Footer_LOADING
    rootView.visibility = View.VISIBLE
    contentLayout.visibility = View.VISIBLE
    moreText.visibility = View.GONE
    noMoreText.visibility = View.GONE
    altView.visibility = View.VISIBLE
    loadingView.setVisibilityIfValid(View.VISIBLE)
    retryView.visibility = View.GONE
    textView.setVisibilityIfValid(View.VISIBLE)
    message?.let {
      textView.setText(it)
    }
    isError = false
    loadingNewView.visibility = View.GONE
    contentLayout.setPadding(0, footerPaddingTop, 0, footerPaddingBottom)
  }

  private fun showErrorMessage(message: Int, positive: Int?) {
    val app: Application = AppContextHolder.getInstance().getApplication()
    // The string is resolved through the application only to decide visibility: an empty string
    // hides the message view, while showErrorState still shows the retry view.
    textView.setVisibilityIfValid(if (TextUtils.isEmpty(app.getString(message))) View.GONE else View.VISIBLE)
    textView.setText(message)
    positive?.let {
      retryView.setText(it)
    }
    // Text and retry label are set before the state guard, so a second error with another message
    // still refreshes the text even though the rest is skipped.
    showErrorState()
  }

  private fun showNormalMessage(message: Int) {
    textView.setText(message)
    showNormal()
  }

  /**
   * Unlike the other routines this has no early return, so every normal render reapplies the full
   * set of views.
   */
  private fun showNormal() {
    state = IFooterState.FooterState.Footer_NORMAL
    textView.setVisibilityIfValid(View.VISIBLE)
    rootView.visibility = View.VISIBLE
    contentLayout.visibility = View.VISIBLE
    moreText.visibility = View.GONE
    noMoreText.visibility = View.GONE
    altView.visibility = View.VISIBLE
    loadingView.setVisibilityIfValid(View.GONE)
    retryView.visibility = View.GONE
    isError = false
    loadingNewView.visibility = View.GONE
    contentLayout.setPadding(0, footerPaddingTop, 0, footerPaddingBottom)
  }

  private fun showLoadingNew() {
    if (state == IFooterState.FooterState.Footer_LOADING_NEW) {
      return
    }
    state = IFooterState.FooterState.Footer_LOADING_NEW
    rootView.visibility = View.VISIBLE
    contentLayout.visibility = View.VISIBLE
    moreText.visibility = View.GONE
    noMoreText.visibility = View.GONE
    altView.visibility = View.GONE
    loadingView.visibility = View.GONE
    isError = false
    loadingNewView.visibility = View.VISIBLE
    // Padding is cleared here, unlike the 18 and 24 padding used by the other states.
    contentLayout.setPadding(0, 0, 0, 0)
  }

  private fun showErrorState() {
    if (state == IFooterState.FooterState.Footer_ERROR) {
      return
    }
    state = IFooterState.FooterState.Footer_ERROR
    rootView.visibility = View.VISIBLE
    contentLayout.visibility = View.VISIBLE
    moreText.visibility = View.GONE
    noMoreText.visibility = View.GONE
    altView.visibility = View.VISIBLE
    loadingView.setVisibilityIfValid(View.GONE)
    retryView.visibility = View.VISIBLE
    isError = true
    // The listener field is read when the click happens, so a listener assigned after entering
    // this state is the one called.
    contentLayout.setOnClickListener {
      listener?.onFooterRetry()
    }
    loadingNewView.visibility = View.GONE
    contentLayout.setPadding(0, footerPaddingTop, 0, footerPaddingBottom)
  }

  private fun showMore(message: Int) {
    if (state == IFooterState.FooterState.Footer_MORE) {
      return
    }
    state = IFooterState.FooterState.Footer_MORE
    rootView.visibility = View.VISIBLE
    contentLayout.visibility = View.VISIBLE
    moreText.visibility = View.VISIBLE
    // The message is set only on entering Footer_MORE; a repeat render in the same state returns
    // before this line.
    moreText.setText(message)
    noMoreText.visibility = View.GONE
    altView.visibility = View.GONE
    loadingView.visibility = View.GONE
    isError = false
    // In this state a tap calls onRetry rather than onFooterRetry.
    contentLayout.setOnClickListener {
      listener?.onRetry()
    }
    loadingNewView.visibility = View.GONE
    contentLayout.setPadding(0, footerPaddingTop, 0, footerPaddingBottom)
  }

  private fun showNoMore(message: Int) {
    if (state == IFooterState.FooterState.Footer_NOMORE) {
      return
    }
    state = IFooterState.FooterState.Footer_NOMORE
    rootView.visibility = View.VISIBLE
    contentLayout.visibility = View.VISIBLE
    moreText.visibility = View.GONE
    noMoreText.visibility = View.VISIBLE
    noMoreText.setText(message)
    altView.visibility = View.GONE
    loadingView.visibility = View.GONE
    isError = false
    loadingNewView.visibility = View.GONE
    contentLayout.setPadding(0, footerPaddingTop, 0, footerPaddingBottom)
  }
}
