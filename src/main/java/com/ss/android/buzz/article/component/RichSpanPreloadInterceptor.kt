/*
 * Rebuilds the cached rich-text layout of comment cards as an engine result passes through the
 * interceptor. intercept picks the cards whose cached span is missing or was built for another
 * scene, extra spacing or language. It clears their caches and calls preloadRichSpan for each
 * content model, chosen by card kind. preloadRichSpan either submits buildRichSpanModel to a
 * thread pool or runs it inline, then stores the result on the model and on its cached article.
 * buildRichSpanModel gets layout and style from RichSpanTextFactory, builds the span, and counts
 * the topics that appear before the see-more button.
 */
package com.ss.android.buzz.article.component

import com.bytedance.i18n.android.feed.settings.FeedLaunchConfig
import com.bytedance.i18n.android.jigsaw.engine.BaseEngineInterceptor
import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.android.jigsaw.engine.configs.EngineRequest
import com.bytedance.i18n.android.jigsaw.engine.configs.ProviderRequestParam
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.RichSpan
import com.ss.android.buzz.card.comment.model.CommentCardData2
import com.ss.android.buzz.card.imagetextcard.model.BuzzImageTextCardModel
import com.ss.android.buzz.card.textpollcard.model.BuzzPollCardModel
import com.ss.android.buzz.immersive.settings.ImmersiveSettings
import com.ss.android.buzz.richspan.DelegatingSpanListener
import com.ss.android.buzz.richspan.RichSpanParams
import com.ss.android.buzz.richspan.RichSpanPosition
import com.ss.android.buzz.richspan.RichSpanTopicParams
import com.ss.android.buzz.richspan.RichSpanViewInfo
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.util.BuzzSpannableBuilder
import com.ss.android.uilib.utils.ViewUtils
import android.ss.com.uilanguage.LanguageManager
import java.util.concurrent.Callable

/**
 * feedScene selects the layout branch in SpanLayout and is recorded with every built span.
 * isRepost only helps decide whether the immersive_vertical hard width applies.
 */
class RichSpanPreloadInterceptor(
    private val feedScene: String,
    private val isRepost: Boolean
    ) : BaseEngineInterceptor(){
    /**
     * Joins ids with commas and no leading separator, so appending 5 and then 9 to an empty
     * builder gives "5,9".
     */
    private fun StringBuilder.appendId(id: Long): StringBuilder = if(isEmpty()) {
        append(id)
    } else {
        append(",$id")
    }

    /**
     * hardLimit is a character offset into the built span. Items are deduplicated by id first, so
     * a repeated id is counted once, and items with a null id collapse to the first of them.
     */
    private fun buildTopicInfo(
        list: List<RichSpan.RichSpanItem>?,
        hasSeeMoreButton: Boolean,
            hardLimit: Int): RichSpanTopicParams {
        var allHotTopicIds = StringBuilder("")
        var showingTopicIds = StringBuilder("")
        var showingHotTopicId = StringBuilder("")

        var showingTopicCount = 0
        var showingHotTopicCount = 0
        if (list != null) {
            list.asSequence()
                .distinctBy { it.id }
                .filter { it.isTopic }
                .forEach {
                    // type 3 marks a hot topic
                    if (it.type == 3) {
                        it.id?.let {id->
                            allHotTopicIds = allHotTopicIds.appendId(id)
                        }
                    }

                    // Only start is compared, so a topic that begins before the limit but runs
                    // past it still counts as showing.
                    if (it.start < hardLimit) {
                        val id = it.id
                        if (id != null) {
                            showingTopicIds = showingTopicIds.appendId(id)
                            // The count moves only when an id is actually appended, so it always
                            // equals the number of ids in showingTopicIds.
                            showingTopicCount++
                        }

                        if (it.type == 3) {
                            it.id?.let { id->
                                showingHotTopicId = showingHotTopicId.appendId(id)
                                showingHotTopicCount += 1
                            }
                        }
                    }
                }
        }
        return RichSpanTopicParams(allHotTopicIds.toString(), showingTopicIds.toString(),
            showingHotTopicId.toString(), showingTopicCount, showingHotTopicCount,
            hasSeeMoreButton)
    }

    /**
     * {@inheritDoc}
     */
    override fun intercept(
        queryContext: ProviderRequestParam,
        key: EngineRequest,
        engineResult: CardDataList
    ): CardDataList {
        // The hard width is used only for non-repost immersive_vertical feeds that have a comment
        // box. Otherwise 0 is passed down, and the immersive_vertical branch of createTextConfig
        // takes that value as its width.
        val isEnableWidth = feedScene == "immersive_vertical" && !isRepost
            && ImmersiveSettings.hasCommentBox()
        val hardLimitWidth = if (isEnableWidth) SpanLayout.getWidth(isEnableWidth) else 0
        // A cached span whose extra space differs from this value is rebuilt, so a change in it
        // invalidates spans cached under the old one.
        val newOneSp2Px = ViewUtils.spIntToPx(AppContextHolder.get().context, 1)
        val language = LanguageManager.getLanguageTag()
        // The card list is copied and assigned back at the end, but the card models themselves are
        // updated in place.
        val list = engineResult.cardModels.toMutableList()
        list.asSequence()
            .filterIsInstance<CommentCardData2>()
            .filter {
                val preferredRichSpan = it.article.preferredRichSpan
                // A card is rebuilt when it has no preferred span, or when its scene, extra space
                // or language differs from the current one. A card whose cache matches all three
                // is left untouched.
                preferredRichSpan == null ||
                        preferredRichSpan.feedScene != feedScene ||
                        preferredRichSpan.textViewInfo.extraSpace != newOneSp2Px ||
                        preferredRichSpan.language != language
            }.forEach { comment ->
                comment.article.clearRichSpanCaches()
                // The two specific card types are tested before the general branch. A reposting
                // image card preloads both its own content and the forwarded content, and the
                // forwarded content uses the forwarded article's words-background text size.
                if (comment is BuzzImageTextCardModel) {
                    val forward = comment.repostModel
                    if (forward != null) {
                        val typeForRepostContent = CardTypeForSpan.IMAGE_TEXT_WITH_REPOST
                        val typeForMainContent = CardTypeForSpan.IMAGE_TEXT
                        preloadRichSpan(comment.contentModel, typeForRepostContent, null, hardLimitWidth)
                        preloadRichSpan(forward.contentModel, typeForMainContent, forward.contentModel.cacheArticle?.wordsBgTextSize, hardLimitWidth)
                    } else {
                        // Without a repost, only the image text item is preloaded, with the card's
                        // words-background text size. buildRichSpanModel turns that size into a
                        // one-line rich span config.
                        comment.imageTextCardModel?.let { preloadRichSpan(it.item, CardTypeForSpan.IMAGE_TEXT, comment.articleModel.wordsBgTextSize, hardLimitWidth) }
                    }
                } else if (comment is BuzzPollCardModel) {
                    // A repost carries the poll in its reposted article and is laid out as ANY.
                    val typeOfPollCard = if (comment.articleModel.pollInfo == null) {
                        CardTypeForSpan.ANY
                    } else {
                        CardTypeForSpan.POLL
                    }
                    preloadRichSpan(comment.contentModel, typeOfPollCard, null, hardLimitWidth)
                    // 处理转发评论的描述
                    val additionalComment = comment.commentInfo
                    if (additionalComment != null) {
                        additionalComment.contentModel?.let { model ->
                            preloadRichSpan(model, CardTypeForSpan.POLL, null, hardLimitWidth)
                        }
                    }
                } else {
                    comment.contentModelInfo?.let {model ->
                        preloadRichSpan(model, CardTypeForSpan.ANY, null, hardLimitWidth)
                    }
                    // 处理转发评论的描述
                    val additionalComment = comment.commentInfo
                    if (additionalComment != null) {
                        additionalComment.contentModel?.let { model ->
                            preloadRichSpan(model, CardTypeForSpan.ANY, null, hardLimitWidth)
                        }
                    }
                }
        }
        engineResult.cardModels = list
        return engineResult
    }

    /**
     * With rebranding opt-in, the build runs on a pool thread and the Future is stored for later
     * readers. Otherwise it runs on the calling thread. Either way the result is keyed
     * REPOST_CONTENT or CONTENT by isReposted, so a second model on the same cached article with
     * the same flag replaces the first entry.
     */
    private fun preloadRichSpan(
        model: BuzzContentModel,
        type: CardTypeForSpan = CardTypeForSpan.ANY,
        customizedTextSize: Float? = null,
            hardLimitWidth: Int
    ) {
        if (FeedLaunchConfig.rebrandingOptIn) {
            val future = ThreadPools.getInstance().getExecutor().submit(
                Callable { buildRichSpanModel(model, type, customizedTextSize, hardLimitWidth) }
            )
            model.preloadRichSpanFuture = future
            model.cacheArticle?.richSpanPreloadFutureModels?.put(
                if (model.isReposted)
                    RichSpanPosition.REPOST_CONTENT
                else
                    RichSpanPosition.CONTENT,
                future
            )
        } else {
            val richSpanModel = buildRichSpanModel(model, type, customizedTextSize, hardLimitWidth)
            model.preloadRichSpanModel = richSpanModel
            model.cacheArticle?.richSpanModels?.put(
                if (model.isReposted)
                    RichSpanPosition.REPOST_CONTENT
                else
                    RichSpanPosition.CONTENT,
                richSpanModel
            )
        }
    }

    /**
     * Builds the span from the scene's text config and span style, then reports the visible
     * topics. The same DelegatingSpanListener instance goes into the span style and into the
     * returned view info, so both share one listener.
     */
    private fun buildRichSpanModel(
        model: BuzzContentModel,
        type: CardTypeForSpan,
        customizedTextSize: Float? = null,
        hardLimitWidth: Int
    ): RichSpanParams {
        val clickListener = DelegatingSpanListener()
        val config = RichSpanTextFactory.createConfig(
            feedScene, type, model.isReposted, hardLimitWidth
        )
        // A custom text size also caps the rich span at one line.
        if (customizedTextSize != null) {
            config.textSize = customizedTextSize
            config.richSpanLines = 1
        }
        val spanInfo = RichSpanTextFactory.createSpanInfo(
            model, clickListener, feedScene, type
        )
        // A null display title builds an empty span.
        val span = BuzzSpannableBuilder.build(
            AppContextHolder.get().context,
            model.getDisplayTitle() ?: "", spanInfo, config, model.groupId
        )
        // The button is detected by searching the built text for the see-more label.
        val hasButton = span.contains(spanInfo.seeMoreText)
        // Example: a 120-character span ending in a 7-character see-more label gives 113, so only
        // topics that start before offset 113 count as showing.
        val realTextEnd = span.length - if (hasButton) spanInfo.seeMoreText.length else 0
        val topicInfoParams = buildTopicInfo(model.contentRichSpan?.richSpanItems,
            hasButton, realTextEnd)
        // The scene and the current language tag stored here are two of the values intercept
        // compares before deciding to rebuild.
        return RichSpanParams(
            feedScene,
            LanguageManager.getLanguageTag(),
            span,
            RichSpanViewInfo(
                clickListener,
                config.textSize,
                spanInfo.clickable,
                config.maxLines,
                config.richSpanLines
            ),
            topicInfoParams
        )
    }

    /**
     * {@inheritDoc}
     */
    override fun getName(): String = "RichSpanPreloadInterceptor"
}
