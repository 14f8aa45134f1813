/*
 * Renders the logged-out share watermark footer as a single styled label, with the same two gates
 * as the logged-in footer deciding whether it is hidden. The label text starts with a fixed
 * string, then either the footer subtitle or a second fixed string. Its first four characters are
 * colored and bolded.
 */
package com.ss.android.buzz.social.watermark.view.footer

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.application.settings.SettingsProvider
import kotlinx.android.synthetic.main.feed_buzz_share_content_logout_footer_view.view.*
import world.social.group.video.share.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class WaterMarkFooterViewV2Logout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr), WatermarkFooterCallback {

    init {
        FrameLayout.inflate(context, R.layout.feed_buzz_share_content_logout_footer_view, this)
    }

    /**
     * Adapts the callback to the suspending bindData in the same way as the logged-in footer; here
     * bindData has no suspension point, so the call returns its result directly.
     */
    override fun onFooterAction(footerText: WatermarkFooterCallback.FooterText, enabled: Boolean, continuation: Continuation<in Unit>): Any? =
        suspend { bindData(footerText, enabled) }.startCoroutineUninterceptedOrReturn(continuation)

    suspend fun bindData(footerText: WatermarkFooterCallback.FooterText, allowWaterMarkEnabled: Boolean) {
        if (!ClassRegistry.get(SettingsProvider::class.java, 284, 2).recordSettings.enabled || !allowWaterMarkEnabled) {
            visibility = View.GONE
        } else {
            helo_id_label.text = buildFooterText(footerText)
        }
    }

    /**
     * With a subtitle the text reads as the base string, " - " and the subtitle; without one it
     * reads as the base string, a space and the fallback string.
     */
    private fun buildFooterText(footerText: WatermarkFooterCallback.FooterText): SpannableStringBuilder {
        val style = SpannableStringBuilder()
        style.append(resources.getString(R.string.h9))
        val textColor = context.resources.getColor(R.color.at)
        val fontColor = ForegroundColorSpan(textColor)

        // The append runs only when the subtitle is non-null, so the fallback is appended only
        // when there is no subtitle.
        if (footerText.subtitle == null || style.append(" - " + footerText.subtitle) == null) {
            style.append(" " + resources.getString(R.string.bls))    //no subtitle
        }

        // The color span and the bold span both cover indices 0 to 4, which is the first four
        // characters of the base string.
        style.setSpan(fontColor, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE) //fontColor
        style.setSpan(StyleSpan(Typeface.BOLD), 0,  4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE) //bold
        return style
    }
}
