package com.ss.android.application.article.share.helper

import android.app.Activity
import android.content.Intent
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.share.ShareActionRegistry
import com.ss.android.application.article.share.refactor.interceptor.loadShareInterceptor
import com.ss.android.detailaction.ActionPosition
import com.ss.android.detailaction.ShareChannel
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.share.ShareChannelInfo

/**
 * Shares an article: a channel share goes first to the share interceptor of the article's share
 * type; else, and for the share window, the article goes as text (its title and share link) to the
 * system's chooser, titled with the channel's label.
 */
class ArticleShareHelperImpl(
    private val eventParamHelper: EventParamHelper,
    private val activity: Activity,
    private var article: Article?,
    private val shareChannelInfo: ShareChannelInfo?
) : ArticleShareHelper {
    private var autoStats = true
    private var source: String? = null
    private var shareGuide = false
    private var logExtra: String? = null

    override fun setArticle(article: Article?) {
        this.article = article
    }

    override fun setAutoStats(autoStats: Boolean) {
        this.autoStats = autoStats
    }

    override fun setSource(source: String?) {
        this.source = source
    }

    override fun setShareGuide(shareGuide: Boolean) {
        this.shareGuide = shareGuide
    }

    override fun setLogExtra(logExtra: String?) {
        this.logExtra = logExtra
    }

    override fun showShareDialog(shareSource: Int, position: ActionPosition?, channel: ShareChannel?) {
        share(position, shareChannelInfo?.title)
    }

    override fun handleAction(channelId: Int, position: ActionPosition?, channel: ShareChannel?): Boolean {
        // Only the share platforms (ids 0 to 8) are shared here; the sheet runs its other actions.
        if (channel == null || channelId > 8) {
            return false
        }
        // The interceptor bound to the article's share type takes the share first (the article's
        // takes text-only posts, through its share controller); what it leaves goes to the chooser.
        val article = article ?: return false
        if (position != null && ClassRegistry.loadShareInterceptor(article.shareType)
                ?.share(article.shareModel, activity, eventParamHelper, position, channel, channelId, article) == true
        ) {
            return true
        }
        return share(position, channel.label)
    }

    override fun share(channelId: Int, position: String, channel: ShareChannel?): Boolean {
        eventParamHelper.put("position", position)
        return handleAction(channelId, null, channel ?: ShareActionRegistry.getShareAction(channelId))
    }

    private fun share(position: ActionPosition?, title: String?): Boolean {
        val article = article ?: return false
        val text = listOfNotNull(article.mTitle?.takeIf { it.isNotEmpty() }, article.mShareUrl?.takeIf { it.isNotEmpty() })
            .joinToString("\n")
        if (text.isEmpty()) {
            return false
        }
        // The share's parameters are noted for its events unless the caller reports them itself.
        if (autoStats) {
            eventParamHelper.put("share_source", source)
            eventParamHelper.put("log_extra", logExtra)
            eventParamHelper.put("is_share_guide", if (shareGuide) 1 else 0)
            position?.let { eventParamHelper.put(it.paraName, it.indexV1) }
        }
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(send, title))
        return true
    }
}
