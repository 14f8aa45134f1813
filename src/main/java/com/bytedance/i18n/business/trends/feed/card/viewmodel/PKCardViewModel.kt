/*
 * Keeps, for each list id, the rows a PK card displays and whether the card should show them, and
 * opens the publish page for a PK vote post. setArticles takes server articles, while addPKArticle
 * and addArticle take one locally added article. Both paths remove articles whose title is only a
 * topic tag and end in updatePKArticles. updatePKArticles replaces the entry for the current
 * listId in a copied map, publishes that map to LiveData and dispatches it as a global event. The
 * session fields listId and cardType must be set before these calls, because listId keys the map
 * and cardType fills every divider.
 */
package com.bytedance.i18n.business.trends.feed.card.viewmodel

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.android.feed.action.PKArticlesUpdateEvent
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.business.trends.feed.card.binder.PKDividerItem
import com.bytedance.i18n.business.trends.service.PKTrendsSession
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.bytedance.i18n.ugc.router.publish.PublishRouter
import com.bytedance.i18n.ugc.router.publish.RouterParams
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.PkParams
import com.ss.android.buzz.UrlListItem
import com.ss.android.buzz.section.trends.pk.helper.PKCardOptimizeHelper
import com.ss.android.buzz.section.trends.pk.model.PKArticleModel
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class PKCardViewModel : ViewModel(), PKTrendsSession {
    override var topicId: Long = 0L
    override var listId: Long = 0L
    override var cardType: Int = 0
    /**
     * Maps listId to that list's rows; each update publishes a fresh LinkedHashMap instead of
     * mutating the posted one.
     */
    private val pkArticlesData = MutableLiveData<Map<Long, PKArticlesModel>>()
    override val selectedIds: Set<Long> = HashSet()
    override var forumName: String = ""

    val pkArticles: LiveData<Map<Long, PKArticlesModel>>
        get() = pkArticlesData

    /**
     * A null list yields an empty list with no dividers; otherwise two articles give four items:
     * divider, article, article, divider.
     */
    private fun buildListWithDividers(list: List<PKArticleModel>?): List<Any> {
        if (list == null) {
            return ArrayList()
        }
        val arrayList = ArrayList<Any>()
        arrayList.add(PKDividerItem(cardType))
        arrayList.addAll(list)
        arrayList.add(PKDividerItem(cardType))
        return arrayList
    }

    override fun addArticle(articleModel: ArticleModel) {
        // Wraps the article with the current listId and sends it through addPKArticle.
        addPKArticle(PKArticleModel(articleModel, true, listId))
    }

    /**
     * Keeps input order and drops tag-only articles; a null list yields an empty list.
     */
    private fun removeTopicTaggedArticles(list: List<PKArticleModel>?): List<PKArticleModel> {
        if (list == null) {
            return ArrayList()
        }
        val arrayList = ArrayList<PKArticleModel>()
        for (pkArticleModel in list) {
            if (!startsWithTopicTag(pkArticleModel)) {
                arrayList.add(pkArticleModel)
            }
        }
        return arrayList
    }

    fun addPKArticle(articleModel: PKArticleModel) {
        // Reads this list's current rows; filterIsInstance drops the divider items before they are
        // rebuilt around the new article.
        val current = (pkArticlesData.value ?: LinkedHashMap<Long, PKArticlesModel>())[listId]
        val articles = current?.articles ?: ArrayList<Any>()
        // The new article itself is not tag-checked and is always placed first, and the card is
        // forced visible.
        updatePKArticles(
            buildArticleList(articleModel, removeTopicTaggedArticles(articles.filterIsInstance<PKArticleModel>())),
            true
        )
    }

    // True when the title holds nothing but its leading topic tag.
    private fun startsWithTopicTag(pkArticleModel: PKArticleModel): Boolean {
        // Uses the rich title when present, else the plain title; a missing topic is compared as
        // id 0 and "topic_id=0".
        val articleModel = pkArticleModel.articleModel
        val sourceTitle = if (articleModel.richTitle.isEmpty()) articleModel.title else articleModel.richTitle
        val topicParam = "topic_id=" + (articleModel.topic?.id ?: 0L)
        val spanItem = articleModel.richSpan?.items?.getOrNull(0)
        val tagEnd: Int
        // A leading type-2 span at 0 with the article's topic id marks the tag; a following type-3
        // link to the same topic extends it when the link starts right after the span or after one
        // space.
        if (spanItem != null && spanItem.type == 2 && spanItem.start == 0 &&
            spanItem.id == (articleModel.topic?.id ?: 0L)
        ) {
            var end = spanItem.length
            val items = articleModel.richSpan?.items
            if ((items?.size ?: 0) > 1 && items != null) {
                val nextItem = items[1]
                if (nextItem != null && nextItem.type == 3 && nextItem.link.contains(topicParam)) {
                    val adjacent = nextItem.start == spanItem.length
                    // Example: span start 0, length 6, title[6] is ' ', link start 7, length 5 →
                    // tagEnd becomes 12.
                    val afterSpace = nextItem.start == spanItem.start + spanItem.length + 1 &&
                        articleModel.title.length > spanItem.start + spanItem.length &&
                        articleModel.title[spanItem.start + spanItem.length] == ' '
                    if (adjacent || afterSpace) {
                        end = nextItem.start + nextItem.length
                    }
                }
            }
            tagEnd = end
        } else {
            // Otherwise only a type-3 item at 0 linking this topic counts; with no tag, tagEnd is
            // 0, so a blank title also counts as tag-only.
            tagEnd = if (spanItem != null && spanItem.type == 3 && spanItem.start == 0 &&
                spanItem.link.contains(topicParam)
            ) spanItem.length else 0
        }
        // Example: "#news " with tagEnd 5 leaves " ", which trims to "", so the result is true.
        return sourceTitle.removeRange(0, tagEnd).trim() == ""
    }

    fun setArticles(list: List<ArticleModel>?) {
        // A null list leaves the current rows and visibility unchanged.
        if (list == null) {
            return
        }
        // All articles are displayed, including tag-only ones; only the visibility count uses the
        // filtered list.
        val models = list.map { PKArticleModel(it, false, listId) }
        val filteredArticles = removeTopicTaggedArticles(models)
        val feedSettings = SettingsManager.obtainSettings(IFeedSettings::class)
        // Example with the old style: 4 articles, 2 of them tag-only → 2 < 3 → the card is hidden.
        val shouldShow = if (feedSettings.enablePKModuleNewStyle()) {
            filteredArticles.size >= feedSettings.getShowPKArticlesCount()
        } else {
            filteredArticles.size >= 3
        }
        updatePKArticles(buildListWithDividers(models), shouldShow)
    }

    private fun updatePKArticles(list: List<Any>, shouldShow: Boolean) {
        // Copies the previous map so the value observers already hold is not mutated; re-putting
        // an existing listId keeps its position in the map.
        val value = pkArticlesData.value ?: LinkedHashMap<Long, PKArticlesModel>()
        val linkedHashMap = LinkedHashMap<Long, PKArticlesModel>()
        linkedHashMap.putAll(value)
        linkedHashMap[listId] = PKArticlesModel(list, shouldShow)
        // setValue requires the main thread, so every caller of this method must run there.
        pkArticlesData.value = linkedHashMap
        // The event carries the same map instance that was posted to LiveData.
        GlobalActions.dispatch(PKArticlesUpdateEvent(linkedHashMap))
    }

    /**
     * Builds the row order: divider, new article, all fromPk articles, then the other articles
     * only when there are enough of them, then a divider.
     */
    private fun buildArticleList(pkArticleModel: PKArticleModel, list: List<PKArticleModel>): List<Any> {
        val arrayList = ArrayList<Any>()
        arrayList.add(PKDividerItem(cardType))
        arrayList.add(pkArticleModel)
        val fromPkArticles = list.filter { it.fromPk }
        val otherArticles = list.filter { !it.fromPk }
        arrayList.addAll(fromPkArticles)
        val feedSettings = SettingsManager.obtainSettings(IFeedSettings::class)
        // Only the non-fromPk articles count toward the threshold; in the old style, 2 others are
        // dropped and 3 are kept.
        val tooFew = if (feedSettings.enablePKModuleNewStyle()) {
            otherArticles.size < feedSettings.getShowPKArticlesCount()
        } else {
            otherArticles.size < 3
        }
        // The other articles are only shown once there are enough of them.
        if (!tooFew) {
            arrayList.addAll(otherArticles)
        }
        arrayList.add(PKDividerItem(cardType))
        return arrayList
    }

    fun launchUgcPost(
        moduleId: Long,
        pointId: Int,
        pointIndex: Int,
        bzImage: BzImage?,
        eventParamHelper: EventParamHelper,
        activity: FragmentActivity,
        pointTitle: String,
        questionTitle: String,
        channel: UploadDoneEvent.UploadDoneSendChannel
    ) {
        // The post title starts with the card's topic, and the content is the localized default
        // statement with the voted option in quotes.
        val builder = UgcTitleBean.UgcTitleBeanBuilder()
        builder.appendTopic(BuzzTopic(topicId, forumName))
        // The forum name is URI-encoded because it is free text inside a query parameter.
        val previewUrl = "sslocal://supertopic/topic_detail?topic_id=" + topicId +
            "&forum_type=1&is_trend=true&forum_name=" + Uri.encode(forumName) + "&module_id=" + moduleId
        builder.setContent(
            activity.getString(R.string.PK_default_statement)
                .replace("{user voted option}", "\"" + pointTitle + "\"")
        )
        val ugcStartOptions = RouterParams()
        // The title is attached only when the builder produces non-empty text.
        if (!builder.build().isEmpty()) {
            ugcStartOptions.setTitle(builder.build())
        }
        // A missing image gives an empty uri, and the preview always uses the helper's card image
        // URL.
        val imageUri = bzImage?.uri ?: ""
        val previewImage = BzImage(
            urlList = listOf(UrlListItem(PKCardOptimizeHelper.getPkCardImageUrl())),
            uri = imageUri
        )
        val pkParams = PkParams(
            moduleId,
            pointId.toLong(),
            pointIndex,
            TitleRichContent.UrlPreviewInfoInPost(previewUrl, questionTitle, previewImage, true)
        )
        ugcStartOptions.setPkParams(pkParams)
        ugcStartOptions.setSendChannel(channel)
        ugcStartOptions.setAutoSave(false)
        // The tracking params are filled in before launch, so the publish page receives them.
        eventParamHelper.put("click_by", "pk_module")
        eventParamHelper.put("module_id", moduleId)
        // Runs in viewModelScope, so opening the page is cancelled if the ViewModel is cleared
        // first.
        viewModelScope.launch {
            ClassRegistry.getService(PublishRouter::class.java, 412, 2).openPublishPage(
                activity,
                UgcTraceParams(ugcType = UgcType.WORD_WITH_PIC, clickBy = "pk_module"),
                eventParamHelper,
                ugcStartOptions
            )
        }
    }
}
