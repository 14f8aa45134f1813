/*
 * Renders an image-text card cover: a rich-span text block and one cover image loaded with Fresco.
 * bindWithIndex is the only binding path that does work. It picks the text size, builds the span
 * text through ContentRichSpanBinder using the presenter's statistics and span parameters, sends
 * clicks to the presenter, and then loads the first gallery image. The layout's own text size is
 * read once in init, so a reused view can return to it after an item-specific size was applied.
 * Attaching to a window may run a feed preload before the normal attach.
 */
package com.ss.android.buzz.section.mediacover.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.android.ss.fresco.createThumbImageRequest
import com.facebook.imagepipeline.common.ResizeOptions
import com.ss.android.buzz.article.component.CardTypeForSpan
import com.ss.android.buzz.article.component.RichSpanTextFactory
import com.ss.android.buzz.card.imagetextcard.model.BuzzImageTextCardModel
import com.ss.android.buzz.card.imagetextcard.model.ImageTextCardModel
import com.ss.android.buzz.richspan.RichSpanTextView
import com.ss.android.buzz.section.content.BuzzClickSpanCB as BuzzClickSpanCallback
import com.ss.android.buzz.section.content.ContentRichSpanBinder
import com.ss.android.buzz.section.mediacover.IBuzzImageTextMediaContract
import com.ss.android.buzz.section.mediacover.model.BaseCoverModel
import com.ss.android.buzz.section.mediacover.model.ImageGalleryModel
import com.ss.android.buzz.util.BuzzSpannableBuilder
import com.ss.android.buzz.util.card.BuzzCardHelper
import com.ss.android.uilib.utils.ViewUtils
import java.util.Locale
import world.social.group.video.share.R

class BuzzImageTextCardMediaView @JvmOverloads constructor(
    context: Context,
    var attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr),
    HeloPreloadAndReusableView,
    IBuzzImageTextMediaContract.IView {
  /**
   * Needed before bindWithIndex binds a titled item, since the click listener, the span callback
   * and the span parameters all go through it.
   */
  override lateinit var presenter: IBuzzImageTextMediaContract.ImageTextCoverPresenter
  private lateinit var mLocale: Locale
  override fun setLocale(locale: Locale) {
    mLocale = locale
  }
  private var coverWidth: Int = 0
  /**
   * The layout's text size in pixels, read once after inflation. It is restored with
   * COMPLEX_UNIT_PX, so a view reused after a Canvas item does not keep that item's size.
   */
  private var defaultContentTextSize: Float = 0f

  override fun setCoverWidth(width: Int) {
    coverWidth = width
  }

  override fun getRootViewGroup(): ViewGroup {
    return this
  }

  init {
    coverWidth = ViewUtils.getScreenWidth(context);
    inflate(context, R.layout.feed_buzz_image_text_media, this)
    defaultContentTextSize = findViewById<RichSpanTextView>(R.id.content).textSize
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
   * Apart from the super reset, only the text's visibility is restored here.
   */
  override fun resetState() {
    super<HeloPreloadAndReusableView>.resetState()
    findViewById<RichSpanTextView>(R.id.content).visibility = View.VISIBLE
  }

  override fun setVEnabled(enabled: Boolean) {
    this.setEnabled(enabled)
  }
  override fun bindData(data: BaseCoverModel) {
    bind(data as ImageTextCardModel)
  }

  override fun attachActivity(activity: Activity) {
    super<HeloPreloadAndReusableView>.attachActivity(activity)
  }

  fun attachSuper() {
    super.onAttachedToWindow()
  }

  /**
   * Does nothing, so bindData, which routes here, leaves the text and image as they were; only
   * bindWithIndex fills them.
   */
  override fun bind(data: ImageTextCardModel) {
  }

  override fun bindPayload(data: ImageTextCardModel, payload: Any?) {
  }

  /**
   * Three cases. With no display title, the text and its click listener are cleared. A Canvas
   * article with wordsBgTextSize uses that size in dp. Any other titled item gets the default
   * pixel size back. For example, wordsBgTextSize 18 on a Canvas item gives 18dp text, and the
   * next non-Canvas item bound to the same view returns to defaultContentTextSize.
   */
  override fun bindWithIndex(data: ImageTextCardModel, index: Int) {
    if(data.item.getDisplayTitle()!=null) {
      if(data.item.cacheArticle?.articleClass=="Canvas" && data.item.cacheArticle?.wordsBgTextSize!=null){
        val textSize = data.item.cacheArticle?.wordsBgTextSize
        // The chain is read again into a local, and a smart cast from the earlier condition cannot
        // carry over to it, so the value is checked once more.
        if (textSize != null) {
          findViewById<RichSpanTextView>(R.id.content).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
        setRichSpanText(findViewById<RichSpanTextView>(R.id.content),data)
      }else {
        findViewById<RichSpanTextView>(R.id.content).setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultContentTextSize)
        setRichSpanText(findViewById<RichSpanTextView>(R.id.content), data)
      }
      findViewById<RichSpanTextView>(R.id.content).setOnClickListener {
        presenter.onClick()
      }
    } else {
      // Removing the listener keeps an untitled card from firing a presenter click set by an
      // earlier bind.
      findViewById<RichSpanTextView>(R.id.content).text = ""
      findViewById<RichSpanTextView>(R.id.content).setOnClickListener(null)
    }
    // Runs in every case, so the image loads even when there is no title.
    refreshImageView(data.imageGalleryModel)
  }

  private fun refreshImageView(imageGalleryModel: ImageGalleryModel) {
    // Only the first image is used; with no images list, an empty list or a null url, the method
    // returns without touching the cover view.
    val image = imageGalleryModel.images?.firstOrNull() ?: return
    image.setFallbackEnabled(true)
    val uri = image.url?.let { FrescoUriHelper.toUri(it) } ?: return
    // Decodes at the cover view's current width and height, uses the image's thumb request, shows
    // R.drawable.pz until the image loads, and passes the host card found by
    // BuzzImageTextCardModel's simple name.
    findViewById<FrescoImageView>(R.id.gallery_media_cover).loadImage(uri, {
      setResizeOptions(ResizeOptions.forDimensions(findViewById<FrescoImageView>(R.id.gallery_media_cover).width, findViewById<FrescoImageView>(R.id.gallery_media_cover).height))
    }, {
      setImageRequest(image.createThumbImageRequest())
    }, {
      setPlaceholderImage(R.drawable.pz)
    }, BuzzCardHelper.findHostCard(this, BuzzImageTextCardModel::class.simpleName))
  }

  private fun setRichSpanText(view: RichSpanTextView, data: ImageTextCardModel){
    // A span click at any position calls presenter.onClick, the same action as tapping the text
    // itself.
    val callback = BuzzClickSpanCallback(presenter.getStatisticsBuilder(), data.item.sourceImprId, data.article, object: BuzzClickSpanCallback.SpanClickListener{
      override fun onPositionClicked(position: Int) {
        presenter.onClick()
      }
    })
    ContentRichSpanBinder.bind(view, data.item, callback,presenter.getSpanParams()){
      val spanInfo = RichSpanTextFactory.createSpanInfo(
          data.item,
          callback,
          "any",
          CardTypeForSpan.IMAGE_TEXT
      )
      val config = RichSpanTextFactory.createConfig(cardType = CardTypeForSpan.IMAGE_TEXT)
      // This applies to any item with wordsBgTextSize, not only Canvas ones, and it also limits
      // the rich span to one line; for example, 18 sets config.textSize to 18 and richSpanLines to
      // 1.
      val textSize = data.item.cacheArticle?.wordsBgTextSize
      if (textSize != null) {
        config.textSize = textSize
        config.richSpanLines = 1
      }
      BuzzSpannableBuilder.applyRichText(
        view,
        data.item.getDisplayTitle(),
        spanInfo,
        config)
    }
  }


  override fun onAttachedToWindow() {
    // Goes through the helper so the optional preload runs before the ConstraintLayout attach,
    // which is reached through attachSuper.
    attachToWindowSafely(this)
  }

  companion object {
    // Runs the feed preload unless the launch config delays it, then the normal attach
    @JvmStatic
    fun attachToWindowSafely(view: BuzzImageTextCardMediaView) {
      if (!TempSettings.launchOptConfig.isFeedShowTaskDelayEnabled()) {
        FeedPreloadHelper.preload(view)
      }
      view.attachSuper()
    }
  }
}
