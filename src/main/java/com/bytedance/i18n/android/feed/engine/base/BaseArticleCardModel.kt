package com.bytedance.i18n.android.feed.engine.base

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.image_preload.ImagePreloadItem
import com.bytedance.i18n.image_preload.ImagePreloadModel
import com.bytedance.i18n.image_preload.ImagePreloadStatus
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.section.content.BuzzContentModel
import org.json.JSONException
import org.json.JSONObject

/**
 * Feed card that wraps one article: its ids, impression id and hot time, and the article itself,
 * which the transformer fills in before initModels builds the section models.
 */
abstract class BaseArticleCardModel(
    @JvmField val groupId: Long,
    @JvmField val itemId: Long,
    imprId: String,
    val aggrType: Int,
    hotTime: Double
) : JigsawCellModel(imprId, hotTime) {

    @JvmField
    @Transient
    var article: ArticleModel = ArticleModel()

    /** True when the card was restored from the feed cache rather than the network. */
    @Transient
    var isFromCache = false

    /** A content model kept from an earlier build; fillJson prefers it over a new one. */
    @Transient
    var cachedContentModel: BuzzContentModel? = null

    fun getArticle(): ArticleModel = article

    /** The article, under the name the fast comment section reads it by. */
    val buzzItem: ArticleModel
        get() = article

    override fun getGroupId(): Long? = groupId

    override fun getItemId(): Long? = itemId

    fun itemId(): Long = itemId

    /** Takes the article and builds the section models from it. */
    fun bindData(article: ArticleModel) {
        this.article = article
        initModels()
    }

    /** Builds the section models from article. */
    open fun initModels() {
        initSectionModels()
    }

    open fun initSectionModels() {
    }

    /** The article changed in place: builds the section models from it again. */
    open fun notifyChanged() {
        initModels()
    }

    open fun release() {
    }

    open fun getRepostContent(): BuzzContentModel? = null

    open fun imageList(): List<BzImage> = emptyList()

    open fun getImageList(): List<BzImage> = imageList()

    open fun getImages(): List<BzImage> = getImageList()

    open fun hasMedia(): Boolean = getImages().isNotEmpty()

    open fun isFromCurrentUser(): Boolean = false

    open fun isAuthorSelf(): Boolean = isFromCurrentUser()

    open fun isSelfContent(): Boolean = isAuthorSelf()

    /** Whether the card's tag shows even where tags are otherwise hidden. */
    open fun isTagAlwaysShown(): Boolean = false

    /** One preload item for each image of the card, keyed by the card id. */
    open fun buildImagePreloadModel(isVisible: Boolean): ImagePreloadModel? {
        val images = getImages()
        return if (images.isEmpty()) null else ImagePreloadModel(id, images.map { ImagePreloadItem(it, ImagePreloadStatus.PREPARE) })
    }

    @Throws(JSONException::class)
    open fun fillJson(exra: JSONObject) {
        exra.put("group_id", groupId)
        exra.put("item_id", itemId)
        exra.put("aggr_type", aggrType)
        exra.put("impr_id", impr_Id)
    }

    open fun fillEventParams(jsonObject: JSONObject) {
    }

    open fun fillImpressionExtra(jsonObject: JSONObject) {
        fillEventParams(jsonObject)
    }

    @Throws(JSONException::class)
    override fun getImpressionExtras(): JSONObject {
        val jsonObject = JSONObject()
        fillJson(jsonObject)
        fillImpressionExtra(jsonObject)
        return jsonObject
    }
}
