/*
 * Vertical, full-width, wrap-content container inflated from the more-info layout that serves as
 * the view for a MoreInfoPresenter and takes part in the feed's preload-and-reuse mechanism.
 * Recycling runs the reuse interface's recycle and then hides the view with GONE. Attachment goes
 * through the companion's handleAttach. It notifies the preload helper only when the preload
 * optimization setting is off, then calls attachSuper so LinearLayout's own attach handling still
 * runs.
 */
package com.ss.android.buzz.section.moreinfo

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

class BuzzLinkMoreInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), HeloPreloadAndReusableView, MoreInfoView {
  /**
   * lateinit, so reading it before a presenter is assigned throws.
   */
  override lateinit var presenter: MoreInfoPresenter

  init {
    inflate(context, R.layout.feed_buzz_card_more_info, this)
    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    orientation = VERTICAL
    ViewReuseHelper.onViewCreated(this, context)
  }

  override val ctx: Context
    get() = context

  /**
   * The explicit super qualifier picks the reuse interface's implementation of view.
   */
  override val view: View
    get() = super<HeloPreloadAndReusableView>.view

  fun hide() {
    visibility = View.GONE
  }

  override fun recycle() {
    super<HeloPreloadAndReusableView>.recycle()
    hide()
  }

  override fun attachActivity(activity: Activity) {
    super<HeloPreloadAndReusableView>.attachActivity(activity)
  }

  /**
   * Deliberately does not call super here; handleAttach ends with attachSuper, so dropping that
   * call would skip the platform attach logic.
   */
  override fun onAttachedToWindow() {
    handleAttach(this)
  }

  fun attachSuper() {
    super.onAttachedToWindow()
  }

  companion object {
    /**
     * Converted from dp to whole pixels once, when the companion is first initialized.
     */
    val MARGIN_SMALL = ViewUtils.dpToPxDefault(4).toInt()
    val MARGIN_MEDIUM = ViewUtils.dpToPxDefault(8).toInt()
    val MARGIN_LARGE = ViewUtils.dpToPxDefault(16).toInt()

    fun handleAttach(view: BuzzLinkMoreInfoView) {
      if (!TempSettings.launchOptConfig.isPreloadOptEnabled()) {
        FeedPreloadHelper.onViewAttached(view)
      }
      view.attachSuper()
    }
  }
}
