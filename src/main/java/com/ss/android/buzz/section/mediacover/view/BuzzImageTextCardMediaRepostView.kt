/*
 * Shows a reposted image-text card by inflating a layout that holds a repost user header, a
 * content view, an image-text cover and a delete notice. The presenter reaches the content, header
 * and cover views through lookup properties. Binding makes the card visible and sends taps to the
 * presenter. setDeleteMode and resetState switch between the delete notice and the normal parts.
 * Attaching to a window may first run a feed preload and then the normal attach, and a one-way
 * flag can make the card swallow every touch.
 */
package com.ss.android.buzz.section.mediacover.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.ss.android.buzz.section.content.BuzzFeedContentView
import com.ss.android.buzz.section.content.IBuzzFeedContentContract
import com.ss.android.buzz.section.head.BuzzHeaderContract
import com.ss.android.buzz.section.head.userhead.BuzzRepostUserHeadView
import com.ss.android.buzz.section.mediacover.IBuzzImageTextMediaContract
import com.ss.android.buzz.section.mediacover.ImageMediaContract
import com.ss.android.buzz.section.mediacover.model.BaseCoverModel
import com.ss.android.buzz.section.mediacover.model.ImageTextRepostModel
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.ViewUtils
import java.util.Locale
import world.social.group.video.share.R

class BuzzImageTextCardMediaRepostView @JvmOverloads constructor(
    context: Context,
    var attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr),
    HeloPreloadAndReusableView,
    ImageMediaContract.ImageMediaView,
    MediaCoverView {
  /**
   * Must be assigned before bind runs, since the click listener calls presenter.onClick and
   * reading a lateinit property before assignment throws.
   */
  override lateinit var presenter: ImageMediaContract.ImageMediaPresenter
  private lateinit var mLocale: Locale
  /**
   * Backed by mLocale, so reading locale before it has been set throws.
   */
  override var locale: Locale
    get() = mLocale
    set(value) {
      mLocale = value
    }
  /**
   * Starts at the screen width in init, and nothing in this class changes it afterwards.
   */
  override var coverWidth: Int = 0

  override fun getRootViewGroup(): ViewGroup {
    return this
  }

  init {
    coverWidth = ViewUtils.getScreenWidth(context);
    inflate(context, R.layout.feed_buzz_image_text_media_respot, this)
    ViewReuseHelper.register(this, context)
  }

  override fun getVEnabled(): Boolean {
    return isEnabled
  }

  override fun getView(): View {
    return super<HeloPreloadAndReusableView>.getView()
  }

  override val ctx: Context
    get() = context
  /**
   * Each read does a fresh findViewById and cast, so no child reference is cached in this class.
   */
  override val contentView: IBuzzFeedContentContract.IView
    get() = findViewById<BuzzFeedContentView>(R.id.single_img_content_view) as IBuzzFeedContentContract.IView
  override val headerView: BuzzHeaderContract.IView
    get() = findViewById<BuzzRepostUserHeadView>(R.id.user_head_view)
  override val imageMediaView: IBuzzImageTextMediaContract.IView
    get() = findViewById<BuzzImageTextCardMediaView>(R.id.image_cover_container) as IBuzzImageTextMediaContract.IView

  /**
   * Returns a reused view to its normal layout: the delete notice is gone and the cover and
   * content are shown. The repost header stays GONE here, while setDeleteMode(false) makes it
   * visible.
   */
  override fun resetState() {
    super<HeloPreloadAndReusableView>.resetState()
    findViewById<SSTextView>(R.id.image_delete_view).visibility = View.GONE
    findViewById<BuzzImageTextCardMediaView>(R.id.image_cover_container).visibility = View.VISIBLE
    findViewById<BuzzFeedContentView>(R.id.single_img_content_view).visibility = View.VISIBLE
    findViewById<BuzzRepostUserHeadView>(R.id.user_head_view).visibility = View.GONE
  }

  /**
   * Set only by blockTouchEvents; no method in this class clears it, resetState included.
   */
  private var touchDisabled : Boolean = false

  fun blockTouchEvents() {
    touchDisabled = true
  }

  override fun setVEnabled(enabled: Boolean) {
    this.setEnabled(enabled)
  }
  override fun bindData(data: BaseCoverModel) {
    // The cast throws ClassCastException for any other BaseCoverModel type.
    bind(data as ImageTextRepostModel)
  }

  override fun attachActivity(activity: Activity) {
    super<HeloPreloadAndReusableView>.attachActivity(activity)
  }

  // Once blocked, all touches are consumed here and never reach the children
  override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
    if (touchDisabled) return true
    return super.dispatchTouchEvent(event)
  }

  /**
   * Gives the companion helper a way to run FrameLayout's attach, since it cannot call super
   * itself.
   */
  fun attachSuper() {
    super.onAttachedToWindow()
  }

  override fun bind(data: ImageTextRepostModel) {
    visibility = View.VISIBLE
    // The whole card sends taps to the presenter; the model is not read here.
    setOnClickListener {
      presenter.onClick()
    }
  }

  override fun bindPayload(data: ImageTextRepostModel, payload: Any?) {
  }

  /**
   * True hides every part except the delete notice; false shows all four parts, the header
   * included.
   */
  override fun setDeleteMode(deleteMode: Boolean) {
    if (deleteMode) {
      findViewById<SSTextView>(R.id.image_delete_view).visibility = View.VISIBLE
      findViewById<BuzzImageTextCardMediaView>(R.id.image_cover_container).visibility = View.GONE
      findViewById<BuzzFeedContentView>(R.id.single_img_content_view).visibility = View.GONE
      findViewById<BuzzRepostUserHeadView>(R.id.user_head_view).visibility = View.GONE

    } else {
      findViewById<SSTextView>(R.id.image_delete_view).visibility = View.GONE
      findViewById<BuzzImageTextCardMediaView>(R.id.image_cover_container).visibility = View.VISIBLE
      findViewById<BuzzFeedContentView>(R.id.single_img_content_view).visibility = View.VISIBLE
      findViewById<BuzzRepostUserHeadView>(R.id.user_head_view).visibility = View.VISIBLE
    }
  }

  override fun onAttachedToWindow() {
    // Skips the direct super call; the helper reaches it through attachSuper after the optional
    // preload.
    attachToWindowSafely(this)
  }

  companion object {
    // Runs the feed preload unless the launch config delays it, then the normal attach
    @JvmStatic
    fun attachToWindowSafely(view: BuzzImageTextCardMediaRepostView) {
      if (!TempSettings.launchOptConfig.feedShowTaskDelayFlagB()) {
        FeedPreloadHelper.preload(view)
      }
      view.attachSuper()
    }
  }
}
