/*
 * Shows a feed header strip with a hat title, optionally styled with rich spans. Taps open a live
 * room or an article detail page and send click analytics. bindRichTitle sets the text and stores
 * the author and room ids taken from the helper. It then installs the debounced click listeners
 * and an impression listener that sends a deduplicated show event. Click routing reads the roomId
 * stored by the most recent bind, and updateTitle changes text and visibility without touching
 * listeners or stored ids.
 */
package com.ss.android.buzz.section.head.userhead

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleOwner
import com.ss.android.uilib.impression.SimpleImpressionRelativeLayout
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.ss.android.buzz.Hat
import com.ss.android.buzz.RichSpan.RichSpanItem
import com.ss.android.buzz.richspan.RichClickableSpan
import com.ss.android.buzz.richspan.RichSpanCallback
import com.ss.android.buzz.section.head.userhead.event.HatClickEvent
import com.ss.android.buzz.section.head.userhead.event.HatShowEvent
import com.ss.android.buzz.util.sendEventNoDuplicate
import com.ss.android.buzz.util.setDebouncedClickListener
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.edittext.at.HeloForegroundColorSpan
import com.ss.android.uilib.edittext.at.SuffixSpan
import world.social.group.video.share.R

public final class ArticleHatView : SimpleImpressionRelativeLayout {
  /**
   * Compared with the userId passed in to set the self flag in both events: 1 when they are equal,
   * otherwise 0.
   */
  private var authorId: String? = ""

  /**
   * Zero means no room is known, which stops onHatClick from taking the live-room route.
   */
  private var roomId: Long = 0

  public final fun updateTitle(typeTitle: CharSequence) {
    // An empty title removes the hat from layout. Any other title shows it.
    if (typeTitle.length == 0) {
      setVisibility(View.GONE)
    }
    else {
      setVisibility(View.VISIBLE)
    }
    val statusText = findViewById<SSTextView>(R.id.status_text)
    statusText.setText(typeTitle)
  }

  @JvmOverloads
  public constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
    LayoutInflater.from(context).inflate(R.layout.feed_article_hat_view, this)
    var layoutParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 36.dpToPx().toInt())
    setLayoutParams(layoutParams)
  }

  /**
   * When neither branch applies, the tap opens nothing and sends no event. For example,
   * header_content "5" with roomId 0 and gid 42 falls through to the detail page for 42.
   */
  private final fun onHatClick(hat: Hat, gid: Long?, helper: EventParamHelper?, userId: String) {
    // Header content 5 opens the live room when a room id is known
    if (hat.extra?.get("header_content")?.toIntOrNull() == 5 && this.roomId != 0L) {
      openUrlWithCallback("//buzz/live_room", this.getContext()) {
        putLong("room_id", this@ArticleHatView.roomId)
      }
      reportHatClick(hat, helper, userId)
    }
    else if (gid != null && gid != 0L) {
      openUrlWithCallback("//topbuzz/buzz/detail", this.getContext()) {
        putLong("group_id", gid)
        putLong("item_id", gid)
      }
      reportHatClick(hat, helper, userId)
    }
  }

  /**
   * A missing or non-numeric header_content becomes -1 before toHeaderContent. The event is sent
   * with the application context rather than this view's context.
   */
  private final fun reportHatClick(hat: Hat, helper: EventParamHelper?, userId: String) {
    val context = AppContextHolder.getInstance().getAppContext() as Context
    val event = HatClickEvent(helper, HatShowEvent.toHeaderContent(hat.extra?.get("header_content")?.toIntOrNull() ?: -1), (if (this.authorId == userId) 1 else 0), hat.hatType, hat.extra?.get("super_group_id"), hat.extra?.get("header_show_reason"))
    AsyncEventDispatcher.sendEvent(context, event)
  }

  /**
   * The listener defaults to null, and bindRichTitle calls this without one, so the span callbacks
   * have nothing to invoke on that path.
   */
  private final fun buildRichText(source: String, richSpan: List<RichSpanItem>, listener: ((String?, RichSpanItem) -> Unit)? = null): SpannableStringBuilder {
    var ssb: SpannableStringBuilder = SpannableStringBuilder(source)
    for (item in richSpan) {
      // Types 1 and 2 are colored text, other types get a link icon span
      if (item.type == 1 || item.type == 2) {
        val span = HeloForegroundColorSpan(this.getContext().getResources().getColor(R.color.j))
        val richSpanClickable = RichClickableSpan(item.link,  object : RichSpanCallback {
          override fun onClick(url: String, start: Int, end: Int) {
            if (!TextUtils.isEmpty(url)) {
              if (listener != null) {
                listener.invoke(url, item)
              }
            }
            else if (listener != null) {
              listener.invoke(null, item)
            }
          }
        }, item.type)
        // An item starting past the text is skipped, and an end past the text is clipped. For
        // example, with text length 10, start 8 and length 5, both spans cover 8 to 10.
        if (item.start <= ssb.length) {
          var end = item.start + item.length
          if (end > ssb.length) {
            end = ssb.length
          }
          ssb.setSpan(span, item.start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
          ssb.setSpan(richSpanClickable, item.start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
      }
      else {
        val span = SuffixSpan(this.getContext(), R.drawable.bbq, 2)
        span.setTextColor(this.getContext().getResources().getColor(R.color.j))
        span.setLabel("Link")
        span.setLink(item.link)
        val richSpanClickable = RichClickableSpan(item.link,  object : RichSpanCallback {
          override fun onClick(url: String, start: Int, end: Int) {
            if (listener != null) {
              listener.invoke(url, item)
            }
          }
        }, item.type)
        if (item.start <= ssb.length) {
          var end = item.start + item.length
          if (end > ssb.length) {
            end = ssb.length
          }
          // The suffix span stops one character short of the clickable span and is set only on a
          // non-empty range. For example, start 3 and length 4 give the suffix span 3 to 6 and the
          // clickable span 3 to 7.
          if (end > item.start) {
            ssb.setSpan(span, item.start, end - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
          }
          ssb.setSpan(richSpanClickable, item.start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
      }
    }
    return ssb
  }

  /**
   * Repeat suppression is left to sendEventNoDuplicate, which is given the owner and eventKey.
   */
  private final fun reportHatShown(hat: Hat, helper: EventParamHelper?, owner: LifecycleOwner, eventKey: String, userId: String) {
    val event = HatShowEvent(helper, HatShowEvent.toHeaderContent(hat.extra?.get("header_content")?.toIntOrNull() ?: -1), (if (this.authorId == userId) 1 else 0), hat.hatType, hat.extra?.get("super_group_id"), hat.extra?.get("header_show_reason"))
    event.sendEventNoDuplicate(owner, eventKey)
  }

  public final fun bindRichTitle(hat: Hat, gid: Long?, helper: EventParamHelper?, owner: LifecycleOwner?, eventKey: String, userId: String) {
    val statusText = findViewById<SSTextView>(R.id.status_text)

    val richSpan = hat.richContents
    // Rich text is built only when both richContents and its items are present. Otherwise the
    // plain title is set as it is, and that title may be null.
    val cs = if (richSpan != null) {
      val items = richSpan.items
      if (items != null) {
        this.buildRichText(hat.title ?: "", items)
      }
      else {
        hat.title
      }
    }
    else hat.title
    statusText.setText(cs)
    val statusText2 = findViewById<SSTextView>(R.id.status_text)
    // Clickable spans in a TextView receive taps only while a LinkMovementMethod is set.
    statusText2.setMovementMethod(LinkMovementMethod.getInstance())
    if (helper != null) {
      // With a null helper, authorId and roomId keep values from any earlier bind. A missing or
      // non-numeric room_id gives 0.
      this.authorId = helper.getParam("author_id")
      this.roomId = helper.getParam("room_id")?.toLongOrNull() ?: 0
    }

    // Each bind replaces these listeners, so a tap uses the hat, gid, helper and userId from the
    // latest bind. Taps on the root and on the status text go to the same handler.
    this.setDebouncedClickListener {
      this@ArticleHatView.onHatClick(hat, gid, helper, userId)
    }
    val statustext = findViewById<SSTextView>(R.id.status_text)
    statustext.setDebouncedClickListener {
      this@ArticleHatView.onHatClick(hat, gid, helper, userId)
    }
    // A show event is sent only when the impression reports visible and an owner was supplied.
    this.setImpressionListener { reportVisible ->
      if (owner != null && reportVisible) {
        this@ArticleHatView.reportHatShown(hat, helper, owner, eventKey, userId)
      }
    }
  }

  companion object
}
