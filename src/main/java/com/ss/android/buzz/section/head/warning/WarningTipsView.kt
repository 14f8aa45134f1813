/*
 * A vertical LinearLayout that inflates the warning-tips layout and acts as a WarningListener for
 * a WarningHolder presenter. bindData is the only entry point and can be called again when the
 * view is reused. It sets up the click behaviour from the jump URL and the visibility from the tip
 * text, and each of these is decided on its own.
 */
package com.ss.android.buzz.section.head.warning

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bytedance.i18n.router.openUrlInContext
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.loadImage
import com.ss.android.buzz.card.imagecardv2.event.ImageCardClickEvent
import com.ss.android.buzz.util.clickDelayed
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.iconfont.IconFontImageView
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class WarningTipsView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), WarningListener<WarningHolder.WarningHolderContract> {

  /**
   * This must be assigned before it is read. Reading it earlier makes Kotlin throw
   * UninitializedPropertyAccessException.
   */
  override lateinit var presenter: WarningHolder.WarningHolderContract
  override val ctx: Context
    get() = context
  var displayMode = 2

  init {
    LinearLayout.inflate(context, R.layout.feed_buzz_card_warning_tips, this)
    // This is set in init, so a parent that later assigns its own layout params replaces the
    // full-width, wrap-height default.
    this.layoutParams =
      LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      )
    orientation = VERTICAL
  }

  fun bindData(data: WarningParams) {
    val jumpUrl = data.jumperUrl
    // A null or empty jumperUrl removes a handler from an earlier bind.
    if (!TextUtils.isEmpty(jumpUrl)) {
        this.clickDelayed {
          // The click is reported first, and the page opens after that, on every tap.
          val clickEvent = ImageCardClickEvent()
          clickEvent.groupId = data.groupId
          clickEvent.categoryName = data.categoryName
          clickEvent.position = data.position
          AsyncEventDispatcher.dispatch(clickEvent)

          // Only the feed position, which is the WarningParams default, gives feed_hat. Any other
          // position, such as detail, sends an empty enter_from.
          val enterFrom = if (data.position == "feed") {
            "feed_hat"
          } else ""
          val builder = Uri.parse(jumpUrl).buildUpon()
          // Uri.Builder appends this value, so a URL that already has enter_from ends up with two
          // of them.
          builder.appendQueryParameter("enter_from",enterFrom)

          openUrlInContext(builder.toString(), context)
     }
    } else {
      setOnClickListener(null)
    }

    // Visibility depends only on tips and not on jumperUrl, so a hidden tip can still have an
    // active click handler.
    if (TextUtils.isEmpty(data.tips)) {
      findViewById<FrescoImageView>(R.id.warning_icon).visibility = View.GONE
      findViewById<SSTextView>(R.id.warning_tv).visibility = View.GONE
      findViewById<IconFontImageView>(R.id.open_arrow).visibility = View.GONE
    } else {
      findViewById<FrescoImageView>(R.id.warning_icon).visibility = View.VISIBLE
      findViewById<SSTextView>(R.id.warning_tv).visibility = View.VISIBLE
      findViewById<IconFontImageView>(R.id.open_arrow).visibility = View.VISIBLE

      findViewById<FrescoImageView>(R.id.warning_icon).loadImage(data.iconUrl)
      findViewById<SSTextView>(R.id.warning_tv).text = data.tips
    }
  }

  companion object
}
