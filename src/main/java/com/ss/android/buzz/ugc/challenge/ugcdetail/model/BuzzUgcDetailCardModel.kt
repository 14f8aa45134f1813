/*
 * Supplies the feed card model for a UGC list item, built from an article. The transformer
 * constructs the card and fills it from the article. initModels then derives the gallery cover and
 * the repost cover from the same article. The card answers image-list, authorship, viewability and
 * event-parameter queries from these sub-models. headModel and contentModel are lateinit and must
 * be assigned before isAuthorSelf or fillEventParams runs, and galleryCoverModel must be assigned
 * before getImageList falls back to it.
 */
package com.ss.android.buzz.ugc.challenge.ugcdetail.model

import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.feed.settings.IJigsawSettings
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.section.mediacover.model.ImageGalleryModel
import com.ss.android.buzz.section.mediacover.model.RepostGalleryModel
import com.ss.android.buzz.util.extensions.buildGalleryCoverModel
import com.ss.android.buzz.util.extensions.buildImageRepostMediaModel
import org.json.JSONObject

/**
 * UGC 列表 CardModel
 */
class BuzzUgcDetailCardModel(
    groupId: Long,
    itemId: Long,
    impr_id: String,
    aggrType: Int,
    hotTime: Double,
    i: Int? = null
) : BaseArticleCardModel(groupId, itemId, impr_id, aggrType, hotTime) {
    lateinit var headModel: BuzzHeadInfoModel
    lateinit var contentModel: BuzzContentModel
    lateinit var galleryCoverModel: ImageGalleryModel

    var mediaCoverModel: RepostGalleryModel? = null

    var optionalInt: Int? = i


    init {
        // Stamps every card with the shared style constant, the value isUgcListStyle tests for and
        // the same value the transformer declares as its style.
        listStyle = LIST_STYLE
    }

    var index = -1

    /**
     * 可见性阈值，超过一个卡片面积的阈值才认为是可见
     */
    override fun getMinViewabilityPercentage(): Float {
        // runCatching turns any exception from reading settings into the default, so a failed read
        // yields 0.5, meaning half the card area.
        return kotlin.runCatching {
            obtainSettings(IJigsawSettings::class).getImpressionMinVisibilityPercent()
        }.getOrDefault(0.5f)
    }

    override fun initModels() {
        galleryCoverModel = getArticle().buildGalleryCoverModel()
        mediaCoverModel = getArticle().buildImageRepostMediaModel()
    }

    override fun isAuthorSelf(): Boolean {
        // Reading headModel before it is assigned throws, because it is lateinit.
        return AccountUtils.loginHelper.isCurrentUser(headModel.userId)
    }

    override fun getImageList(): List<BzImage> {
        // The repost's images win; if mediaCoverModel or its images are null, the card's own
        // gallery images are used, and an empty list if those are null too.
        return (mediaCoverModel?.galleryCoverModel?.images ?: galleryCoverModel.images) ?: emptyList()
    }

    override fun fillEventParams(jsonObject: JSONObject) {
        super.fillEventParams(jsonObject)
        // A null gallery list counts as 0, so an article with three gallery entries reports 3.
        jsonObject.put("pic_cnt", if (getArticle().galleryList != null) getArticle().galleryList?.size else 0)
        // A reposted article reports the picture count of the original instead
        getArticle().repostArticle?.let {
            jsonObject.put("pic_cnt", if (it.galleryList != null) it.galleryList?.size else 0)
        }
        // contentModel is lateinit, so it must be set before event parameters are filled.
        jsonObject.put("topic_id", contentModel.getTopicListString())
    }

    override fun getImpressionType(): Int {
        return 1
    }

    companion object {
        private const val LIST_STYLE = 57
        /**
         * Lets callers test a style value without access to the private constant.
         */
        fun isUgcListStyle(listStyle: Int) = listStyle == LIST_STYLE
    }
}
