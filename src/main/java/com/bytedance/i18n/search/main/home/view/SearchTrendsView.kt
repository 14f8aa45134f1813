/*
 * Builds one row of the trending-words list. The init block inflates the row layout and fixes its
 * height and margins, and bindItem then fills the inflated rank, text and image views from a
 * BuzzHotWordsData. Rows ranked 3 or lower get a heavier font and a different color than later
 * rows.
 */
package com.bytedance.i18n.search.main.home.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.bytedance.i18n.business.trends.model.BuzzHotWordsData
import com.bytedance.i18n.business.trends.service.PKTrendsService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.uilib.impression.SimpleImpressionLinearLayout
import com.bytedance.i18n.sdk.core.utils.context.ContextUtils
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.facebook.common.util.UriUtil
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.textview.FontManager
import world.social.group.video.share.R

class SearchTrendsView(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    SimpleImpressionLinearLayout(context, attributeSet, defStyleAttr) {

    /**
     * Relies on init having inflated the row layout; each call resets the font, color, texts and
     * image, so a reused row keeps nothing from its last item.
     */
    fun bindItem(item: BuzzHotWordsData) {
        // Ranks up to 3 use the black weight, so rank 3 is styled heavy and rank 4 is not.
        if (item.index <= 3) {
            findViewById<SSTextView>(R.id.tv_sequence).typeface = FontManager.getDinBlack()
            findViewById<SSTextView>(R.id.tv_sequence).setTextColor(ContextCompat.getColor(context, R.color.q))
        } else {
            findViewById<SSTextView>(R.id.tv_sequence).typeface = FontManager.getDinMedium()
            findViewById<SSTextView>(R.id.tv_sequence).setTextColor(ContextUtils.getColor(R.color.b2))
        }
        findViewById<SSTextView>(R.id.tv_sequence).text = item.index.toString()
        val tvContent = findViewById<SSTextView>(R.id.tv_content)
        val prefixType = item.prefixType
        // A "#" prefix is only shown for hashtag-type words when the trends service allows it.
        if (prefixType != null && prefixType == 1 &&
            ClassRegistry.getService(PKTrendsService::class.java, 125, 2).isHashtagPrefixEnabled()
        ) {
            tvContent.text = "#" + item.text
        } else {
            tvContent.text = item.text
        }
        // The emoji follows the text, and any hashtag prefix, after one space.
        val emoji = item.emoji
        if (emoji != null) {
            findViewById<SSTextView>(R.id.tv_content).append(" " + emoji)
        }
        val image = item.image
        // A present image url loads that image and returns early; a missing image or a null url
        // falls through to the bundled drawable.
        if (image != null) {
            val url = image.url
            if (url != null) {
                findViewById<FrescoImageView>(R.id.iv_image).loadImage(Uri.parse(url), listener = null)
                return
            }
        }
        findViewById<FrescoImageView>(R.id.iv_image)
            .loadImage(UriUtil.getUriForResourceId(R.drawable.ax5), listener = null)
    }

    init {
        inflate(context, R.layout.search_trends_item_layout, this)
        setGravity(16)
        setOrientation(0)
        // Each row is 36dp tall, with 14dp start, 16dp end and 14dp bottom margins.
        layoutParams = LinearLayout.LayoutParams(-1, 36.dpToPx().toInt()).apply {
            setMargins(14.dpToPx().toInt(), 0, 16.dpToPx().toInt(), 14.dpToPx().toInt())
        }
    }

    constructor(context: Context) : this(context, null, 0)
}
