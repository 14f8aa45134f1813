/*
 * Handles taps on rich-text spans in a feed card's content. A span of type -1 is only passed on to
 * the listener as a position click. Any other type records click statistics in the event helper
 * and opens the tapped text as a URL through the router. For type 3 links, a report is sent before
 * navigation. When the comment-bar setting and the article allow it, the article is also cached by
 * its group id before the URL opens.
 */
package com.ss.android.buzz.section.content

import android.os.Bundle
import android.text.TextUtils
import com.bytedance.i18n.android.feed.settings.ogcWebsiteCommentBarEnabled
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlWithBundle
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.event.LogoutEvent
import com.ss.android.buzz.richspan.RichSpanCallback
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import java.net.URL

class BuzzClickSpanCB
constructor(eventParams: EventParamHelper? = null, sourceImprId: Long = 0L, article: ArticleModel? = null, callback: SpanClickListener? = null) : RichSpanCallback {
    // Stays null when no event params were given to the constructor; then no statistics keys are
    // written and null is passed to appendParams.
    var statisticsBuilder: EventParamHelper? = null
    var sourceImprId: Long = 0
    var callback: SpanClickListener? = null
    var article : ArticleModel? = null

    interface SpanClickListener {
        fun onPositionClicked(position: Int)
    }

    init {
        if (null != eventParams) {
            this.statisticsBuilder = EventParamHelper(eventParams, BuzzClickSpanCB::class.java.name)
        }
        this.sourceImprId = sourceImprId
        this.callback = callback
        this.article = article
    }

    private fun isYoutubeUrl(url : String?) : Boolean {
        return try{
            val host = URL(url).host
            !TextUtils.isEmpty(host) && (host.toLowerCase().contains("youtube") || host.toLowerCase().contains("youtu.be"))
        }catch (e : Exception){
            false
        }
    }
    // All four must hold: the setting is on, the span is type 3, an article is present, and its
    // comment bar config is enabled.
    private fun isCommentBarEnabled(type : Int) : Boolean{
        return ogcWebsiteCommentBarEnabled && type == 3 && article != null && article!!.commentBarConfig.isEnabled
    }
    override fun onSpanClick(text: String?, type: Int, position: Int) {
        // The span text itself is the link target; null becomes "", which isYoutubeUrl then
        // rejects.
        val url = text.orEmpty()
        // This runs for every type, including -1, so the profile key is set even when no
        // navigation follows.
        if (url.contains("user_profile_v2")) {
            statisticsBuilder?.put("enter_profile_click_by", "group_text_at")
        }

        if (type == 3) {
            statisticsBuilder?.let {
                it.put("link_click_by", "cell_content")
                it.put("url", url)
                // The report is sent before the source_* keys below are added, so they are not yet
                // part of this report.
                ClassRegistry.getService(LogoutEvent::class.java, 305, 2).report(it)
            }
        }
        if (type == -1) {
            this.callback?.onPositionClicked(position)
        }
        // Every type other than -1 navigates, not only type 3.
        if(type != -1) {
            val context = AppContextHolder.getInstance().application
            // This is the same object as statisticsBuilder, so the puts below change the helper
            // this callback keeps for later clicks.
            val eventParams = statisticsBuilder
            val params = Bundle()
            statisticsBuilder?.let {
                val categoryName = it.getString("category_name")
                if (!TextUtils.isEmpty(categoryName))
                    params.putString("source_category_name", categoryName)
            }

            if(null != eventParams) {
                eventParams.put("source_position", eventParams.getString("topic_click_position"))
                eventParams.put("source_impr_id", sourceImprId)
                eventParams.put("link_click_position", "link")
            }

            if(isYoutubeUrl(url)){
                params.putBoolean("use_universal_params",false)
                // YouTube links open without the app's universal and common query parameters.
                params.putBoolean("do_not_append_buzz_common_param", true)
            }
            if(isCommentBarEnabled(type)){
                params.putBoolean("show_comment_bar", true)
                params.putLong("article_groupid", article!!.groupId)
                // The article is cached before openUrlWithBundle so that the page opened with
                // article_groupid can find it.
                ArticleCache.put(article!!.groupId, article!!, true)
            }
            openUrlWithBundle(url, null, EventLogger.appendParams(params, eventParams))
        }
    }
}
