package com.ss.android.buzz.section.head.userhead

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

public final class ArticleDroppedHatView : RelativeLayout {
  @JvmOverloads
  public constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
    View.inflate(context, R.layout.feed_article_dropped_hat_layout, this)
    var layoutParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
    setLayoutParams(layoutParams)
    val tip: kotlin.String = context.getString(R.string.b4x)
    val tip4user: kotlin.String = context.getString(R.string.b4y)
    // Joining with one space means the second sentence starts at tip.length + 1. For example, a
    // 10-character tip puts the bold span at indices 11 through text.length.
    val text: kotlin.String = tip.plus(" ").plus(tip4user)
    val ss: SpannableString = SpannableString(text)
    // The second sentence is shown in bold
    ss.setSpan(StyleSpan(Typeface.BOLD), tip.length + 1, text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    (findViewById<View>(R.id.tv_warning) as SSTextView).setText(ss)
  }
}
