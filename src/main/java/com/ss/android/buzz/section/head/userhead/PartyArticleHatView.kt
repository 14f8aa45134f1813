/*
 * A fixed-height hat strip that inflates its layout into itself and shows a type title in one text
 * view. It hides itself entirely when the title is empty.
 */
package com.ss.android.buzz.section.head.userhead

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.ss.android.uilib.impression.SimpleImpressionRelativeLayout
import com.bytedance.i18n.sdk.core.utils.CoreColorUtils
import com.bytedance.i18n.sdk.core.utils.dimension.dp
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class PartyArticleHatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SimpleImpressionRelativeLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.feed_article_hat_view, this)
        // These RelativeLayout params are full width and 36dp tall; a parent that adds the view
        // without passing its own params will use them.
        layoutParams =
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    36.dp().toInt()
                )
    }

    fun setTypeTitle(typeTitle: CharSequence) {
        // Visibility is decided first, but the text and b2 color are still applied for an empty
        // title, so the view is already filled if it is shown later.
        if (typeTitle.isEmpty()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
        }

        findViewById<SSTextView>(R.id.status_text).text = typeTitle
        findViewById<SSTextView>(R.id.status_text).setTextColor(CoreColorUtils.getColor(R.color.b2))
    }
}
