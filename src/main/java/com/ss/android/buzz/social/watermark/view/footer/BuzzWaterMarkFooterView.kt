/*
 * Shows a share footer's rich-text watermark inflated from its own layout, where bindData hides
 * the whole view when the watermark has no text and otherwise renders it as spanned text.
 */
package com.ss.android.buzz.social.watermark.view.footer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.ss.android.buzz.watermark.RichTextWatermark
import kotlinx.android.synthetic.main.feed_buzz_share_footer_layout.view.*
import world.social.group.video.share.R

class BuzzWaterMarkFooterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        FrameLayout.inflate(context, R.layout.feed_buzz_share_footer_layout, this)
    }

    fun bindData(footerModel: FooterModel) {
        // A null text and an empty text both hide the footer, and a later bind with text makes the
        // view visible again.
        if (footerModel.shareTextContent.text.isNullOrEmpty()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            rich_text.text = footerModel.shareTextContent.buildSpannedText(context)
        }
    }

    class FooterModel(val shareTextContent: RichTextWatermark)
}
