/*
 * Holds the text data for a feed card's content section: the plain title, an optional rich title
 * with spans, the topic string and the cached article. Group and item ids are @Transient, so Gson
 * and Java serialization skip them. At construction the rich spans are scanned once to collect URL
 * previews. Rich span params can be supplied ready-made or as a Future that is awaited when asked
 * for.
 */
package com.ss.android.buzz.section.content

import android.text.TextUtils
import com.bytedance.i18n.android.jigsaw.engine.diff.DiffCallBackItem
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.FutureUtils
import com.ss.android.buzz.RichSpan
import com.ss.android.buzz.feed.framework.extend.UrlPreviewInfo
import com.ss.android.buzz.richspan.RichSpanParams
import java.io.Serializable
import java.util.concurrent.Future

class BuzzContentModel(
        @Transient val groupId: Long,
        @Transient val itemId: Long,
        val useRichTitle: Boolean = false,
        @SerializedName("title")
        var title: String? = "",
        @SerializedName("rich_title") var rich_title: String? = "",
        @SerializedName("rich_content") var contentRichSpan: RichSpan? = null,
        var _topicListString: String? = null,
        val cacheArticle: ArticleModel? = null,
        val isReposted: Boolean = false,
        var preloadRichSpanModel: RichSpanParams? = null
) : DiffCallBackItem, Serializable {
    var focus = false
    val prewViewInfoList : MutableList<UrlPreviewInfo> = mutableListOf()
    /**
     * This is 0 when no cached article is given.
     */
    val sourceImprId = cacheArticle?.imprId ?: 0L

    /**
     * A null topic string reads as "0".
     */
    fun getTopicListString() : String =  _topicListString ?: "0"

    // 优先从预加载缓存中拿, 拿不到还是立即加载
    var preloadRichSpanFuture: Future<RichSpanParams>? = null
    /**
     * The prepared model wins. Otherwise the call blocks on the future, and the result is not
     * stored back. It returns null when neither is set.
     */
    fun preloadRichSpan(): RichSpanParams? {
        return preloadRichSpanModel ?: preloadRichSpanFuture?.run {
            FutureUtils.awaitResult(this)
        }
    }

    val displayTitle: String?
        @JvmName("displayTitle") get() = getDisplayTitle()

    fun getDisplayTitle(): String? {
        // For example, with useRichTitle true and rich_title "", the plain title is returned.
        return if (useRichTitle && !TextUtils.isEmpty(rich_title)) rich_title else title
    }

    fun getUseRichSpan(): Boolean {
        // This adds to the display-title rule a check that RichSpan.isAbleToThrough accepts the
        // spans.
        return useRichTitle && !TextUtils.isEmpty(rich_title) && RichSpan.isAbleToThrough(contentRichSpan)
    }

    /**
     * Init blocks and initializers run in the order they are written, so prewViewInfoList must
     * stay declared above this block. Items without a preview are skipped.
     */
    init {
        contentRichSpan?.items?.forEach {
            val info = it.getUrlPreviewInfo()
            if (info != null) {
                prewViewInfoList.add(info)
            }
        }
    }

    /**
     * Always reports no payload changes.
     */
    override fun getPayloadChanges(item: DiffCallBackItem) = listOf<Any>()

    companion object
}
