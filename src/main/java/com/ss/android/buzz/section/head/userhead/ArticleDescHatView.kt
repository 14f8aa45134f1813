package com.ss.android.buzz.section.head.userhead

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

public final class ArticleDescHatView : RelativeLayout {
  public fun setStatusText(typeTitle: CharSequence) {
    val statusText = findViewById<SSTextView>(R.id.status_text)
    statusText.setText(typeTitle)
  }

  @JvmOverloads
  public constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
    LayoutInflater.from(context).inflate(R.layout.feed_article_desc_hat_view, this)
    // The width fills the parent, and the height is a fixed 36dp converted to pixels. The
    // constructor sets these itself, replacing any params built from XML attributes.
    var layoutParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 36.dpToPx().toInt())
    setLayoutParams(layoutParams)
  }
}
