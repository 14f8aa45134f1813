/*
 * Before feed cells are shown, this interceptor finds comment-card cells whose cached rich span is
 * missing or stale and starts building their rich-span text in the background. intercept chooses
 * the content models and card types to build. preloadRichSpan submits buildRichSpan to a thread
 * pool and stores the resulting future on the content model and in the article's cache map.
 * buildRichSpan lays out the spannable and collects topic id strings through buildTopicIdParams.
 * The feed scene and immersive flag passed to the constructor decide the layout width, the span
 * config and the staleness check.
 */
package com.ss.android.buzz.article.component

import android.ss.com.uilanguage.LanguageManager
import com.bytedance.i18n.android.jigsaw.engine.JigsawInterceptor
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.configs.EngineRequest
import com.bytedance.i18n.android.jigsaw.engine.configs.ProviderRequestParam
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.JigsawStreamModel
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
import java.util.concurrent.Callable

class RichSpanPreloadDataInterceptor(
    private val feedScene: String,
    private val immersive: Boolean
) : JigsawInterceptor {
    override fun getName(): String = "RichSpanPreloadDataInterceptor"

    /**
     * Joins ids into a comma-separated list with no leading comma, so ids 5 then 7 give "5,7". It
     * returns the same builder it was given, so the callers' reassignments keep the same object.
     */
    private fun appendId(builder: StringBuilder, id: Long): StringBuilder {
        if (builder.isEmpty()) {
            builder.append("$id")
        } else {
            builder.append(",$id")
        }
        return builder
    }

    /**
     * Duplicate ids are dropped, keeping the first item for each id, and only topic items are
     * counted. An item with a null id adds no id and no count.
     */
    private fun buildTopicIdParams(
        richSpanItemList: List<RichSpan.RichSpanItem>?,
        hasSeeMoreText: Boolean,
        maxLines: Int
    ): RichSpanTopicParams {
        var allHotTopicIds = StringBuilder("")
        var showingTopicIds = StringBuilder("")
        var showingHotTopicIds = StringBuilder("")
        var showingCount = 0
        var showingHotCount = 0
        richSpanItemList?.asSequence()
            ?.distinctBy { it.id }
            ?.filter { it.isTopic }
            ?.forEach { richSpanItem ->
                // type 3 marks a hot topic
                if (richSpanItem.type == 3) {
                    richSpanItem.id?.run { allHotTopicIds = appendId(allHotTopicIds, this) }
                }
                // buildRichSpan passes the visible character count as maxLines, so this tests
                // whether the topic starts inside the shown text. With 112 visible characters, a
                // topic starting at 10 counts and one starting at 115 does not.
                if (richSpanItem.start < maxLines) {
                    richSpanItem.id?.run {
                        // The count rises only when an id is appended, so each count matches the
                        // number of ids in its string.
                        showingCount++
                        showingTopicIds = appendId(showingTopicIds, this)
                    }
                    if (richSpanItem.type == 3) {
                        richSpanItem.id?.run {
                            showingHotCount++
                            showingHotTopicIds = appendId(showingHotTopicIds, this)
                        }
                    }
                }
            }
        return RichSpanTopicParams(
            allHotTopicIds.toString(),
            showingTopicIds.toString(),
            showingHotTopicIds.toString(),
            showingCount,
            showingHotCount,
            hasSeeMoreText
        )
    }

    private fun preloadRichSpan(
        model: BuzzContentModel,
        cardTypeForSpan: CardTypeForSpan = CardTypeForSpan.ANY,
        customTextSize: Float? = null,
        width: Int
    ) {
        // The build runs on the shared executor, so intercept does not wait for layout. Readers
        // get the RichSpanParams from the stored future.
        val future = ThreadPools.getInstance().getExecutor().submit(Callable {
            buildRichSpan(model, cardTypeForSpan, customTextSize, width)
        })
        model.preloadRichSpanFuture = future
        // The future is keyed by position, so a repost's own text and its reposted content do not
        // overwrite each other. Nothing is stored here when cacheArticle is null.
        model.cacheArticle?.richSpanPreloadFutureModels?.put(
            if (model.isReposted) RichSpanPosition.REPOST_CONTENT else RichSpanPosition.CONTENT,
            future
        )
    }

    private fun buildRichSpan(
        model: BuzzContentModel,
        cardTypeForSpan: CardTypeForSpan,
        customTextSize: Float?,
        width: Int
    ): RichSpanParams {
        val delegatingSpanListener = DelegatingSpanListener()
        val config = RichSpanTextFactory.createConfig(
            feedScene,
            cardTypeForSpan,
            model.isReposted,
            width
        )
        // A custom text size also limits the rich span to one line.
        customTextSize?.let {
            config.textSize = it
            config.richSpanLines = 1
        }
        val spanInfo =
            RichSpanTextFactory.createSpanInfo(
                model,
                delegatingSpanListener,
                feedScene,
                cardTypeForSpan
            )
        val spannable =
            BuzzSpannableBuilder.build(
                AppContextHolder.getInstance().getApplication(),
                model.getDisplayTitle() ?: "",
                spanInfo,
                config,
                model.groupId
            )
        // A see-more marker is detected by substring search over the built text.
        val hasSeeMoreText = spannable.contains(spanInfo.seeMoreText)
        val hasSeeMoreTextCount = spanInfo.seeMoreText.length
        // If the spannable is 120 characters and the see-more text is 8 characters, 112 characters
        // count as main text.
        val mainTextCount = if (hasSeeMoreText) spannable.length - hasSeeMoreTextCount else spannable.length
        val topicParams = buildTopicIdParams(
            model.contentRichSpan?.getRichSpanItems(),
            hasSeeMoreText,
            mainTextCount
        )
        return RichSpanParams(
            feedScene,
            LanguageManager.getLanguageTag(),
            spannable,
            RichSpanViewInfo(
                delegatingSpanListener,
                config.textSize,
                spanInfo.clickable,
                config.maxLines,
                config.richSpanLines
            ),
            topicParams
        )
    }

    override fun intercept(
        key: EngineRequest,
        data: JigsawStreamModel<JigsawCellModel>,
        queryContext: ProviderRequestParam,
        flag: Boolean
    ) {
        // The narrower vertical-comment-box layout applies only in the immersive_vertical scene,
        // when not immersive, and when the settings enable a comment box.
        val isVerticalCommentBox =
            feedScene == "immersive_vertical" && !immersive && ImmersiveSettings.hasCommentBox()
        val width = SpanLayout.getWidth(isVerticalCommentBox)
        // One sp in pixels is compared with the cached extraSpace, so a change in font scale
        // invalidates the cache.
        val oneSp = ViewUtils.spIntToPx(AppContextHolder.getInstance().getApplication(), 1)
        val languageTag = LanguageManager.getLanguageTag()
        data.data?.getCellList()?.asSequence()?.filterIsInstance<CommentCardData2>()
            ?.filter { model ->
                val richSpan = model.getArticle().preferredRichSpan
                // A cell is rebuilt when any of these four checks finds its cached rich span
                // missing or outdated.
                return@filter richSpan == null || // cache not exist
                    richSpan.feedScene != feedScene || // scene changed
                    richSpan.textViewInfo.extraSpace != oneSp || // sp-to-px size changed
                    richSpan.language != languageTag // language changed
            }?.forEach { model ->
                model.getArticle().clearRichSpanCaches() // drop stale rich span caches
                // Each card type picks which content models to build and which span config to use.
                when (model) {
                    is BuzzImageTextCardModel -> model.repostModel?.let {
                        // For a repost, the outer text uses the repost layout at default size. The
                        // reposted content uses its own article's wordsBgTextSize. The elvis
                        // branch runs only when repostModel is null, because preloadRichSpan
                        // returns Unit and is never null.
                        preloadRichSpan(
                            model.contentModel,
                            CardTypeForSpan.IMAGE_TEXT_WITH_REPOST,
                            width = width
                        )
                        preloadRichSpan(
                            it.contentModel,
                            CardTypeForSpan.IMAGE_TEXT,
                            it.contentModel.cacheArticle?.wordsBgTextSize,
                            width
                        )
                    } ?: preloadRichSpan(
                        model.contentModel,
                        CardTypeForSpan.IMAGE_TEXT,
                        model.getArticle().wordsBgTextSize,
                        width
                    )
                    is BuzzPollCardModel -> {
                        // A poll that has an origin article is a repost, so it uses the generic
                        // config instead of the poll config.
                        val cardType = if (model.getArticle().originArticle != null) {
                            CardTypeForSpan.ANY
                        } else {
                            CardTypeForSpan.POLL
                        }
                        preloadRichSpan(model.contentModel, cardType, width = width)
                        model.commentInfo?.run {
                            contentModel?.let {
                                // The attached comment's content is laid out with the poll config.
                                preloadRichSpan(
                                    it,
                                    CardTypeForSpan.POLL,
                                    width = width
                                )
                            }
                        }
                    }
                    else -> {
                        // Other cards use the default ANY card type and no custom text size, for
                        // both the main content and the comment content.
                        model.contentModelInfo?.let { preloadRichSpan(it, width = width) }
                        model.commentInfo?.run {
                            contentModel?.let {
                                preloadRichSpan(
                                    it,
                                    width = width
                                )
                            }
                        }
                    }
                }
            }
    }
}
