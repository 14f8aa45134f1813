/*
 * Builds a one-line rules text of the form "<moreButton title> <localized rules text>". The rules
 * part is coloured and clickable, and a click opens the moreButton URL. Only moduleInfo is read
 * while building the text.
 */
package com.bytedance.i18n.business.trends.videovote.model

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import com.bytedance.i18n.router.openUrlSimple
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.ModuleInfo
import com.ss.android.buzz.richspan.RichClickableSpan
import com.ss.android.buzz.richspan.RichSpanCallback
import world.social.group.video.share.R

/**
 * 投票规则文本
 */
class VoteRulesTextModel(val moduleInfo: ModuleInfo?,
                         val articles: List<ArticleModel>?,
                         val impr_id: String,
                         val timestamp: Long) {

    fun buildRulesText(): SpannableStringBuilder {
        // 投票规则链接
        val context = AppContextHolder.getInstance().getApplication()
        val frontLinkText = context.getString(R.string.laporpak_detailed_rules)
        // A missing title or URL falls back to a single space. With a null title the text becomes
        // "  " plus the rules string, and the link starts at index 2.
        val timeText = moduleInfo?.tail?.moreButton?.title ?: " "
        val linkUrl = moduleInfo?.tail?.moreButton?.openUrl ?: " "
        val formattedFrontLink = timeText + " " + frontLinkText
        val styledRegionText = SpannableStringBuilder(formattedFrontLink)
        // 规则链接的color
        val linkColor = context.resources.getColor(R.color.vote_rule_link_color)
        // 真正的链接文字范围
        val frontLinkRangeStart = timeText.length + 1
        val frontLinkRangeEnd = formattedFrontLink.length
        if (isValidRange(frontLinkRangeStart, frontLinkRangeEnd)) {
            val rulesLinkClickListener = RichClickableSpan(linkUrl, RulesLinkClickListener(linkUrl), 3)
            // Both spans cover the same range, so the clickable area is exactly the coloured area.
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the spans.
            styledRegionText.setSpan(rulesLinkClickListener, frontLinkRangeStart, frontLinkRangeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            styledRegionText.setSpan(ForegroundColorSpan(linkColor), frontLinkRangeStart, frontLinkRangeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return styledRegionText
    }

    private class RulesLinkClickListener(val linkUrl: String) : RichSpanCallback {
        override fun onSpanClick(text: String?, start: Int, end: Int) {
            // The check is on the clicked text that the span reports, not on linkUrl.
            if (!TextUtils.isEmpty(text)) {
                openUrlSimple(linkUrl)
            }
        }
    }

    private fun isValidRange(startIndex: Int, endIndex: Int): Boolean {
        // The start must lie between 0 and end, inclusive, so a start equal to end still passes
        // with an empty range.
        return startIndex in 0..endIndex
    }
}
