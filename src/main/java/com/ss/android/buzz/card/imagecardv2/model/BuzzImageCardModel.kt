/*
 * A card model for an image gallery post. initSectionModels builds the post's own gallery cover
 * from the article, and for a repost it also builds a repost gallery in mediaCover. Whether
 * mediaCover is set then decides the image list, the repost content, whether the own cover is
 * hidden, and the comment info. The model also reports its minimum impression visibility and adds
 * the picture count and topic ids to impression extras.
 */
package com.ss.android.buzz.card.imagecardv2.model

import com.bytedance.i18n.android.feed.engine.base.NormalArticleCardModel
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.feed.settings.IJigsawSettings
import com.ss.android.buzz.section.mediacover.model.ImageGalleryModel
import com.ss.android.buzz.section.mediacover.model.RepostGalleryModel
import com.ss.android.buzz.util.extensions.buildGalleryCoverModel
import com.ss.android.buzz.util.extensions.buildImageRepostMediaModel
import org.json.JSONObject
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel

// 图集 模型
class BuzzImageCardModel(groupId: Long, itemId: Long, imprId: String, aggrType: Int,
        hotTime: Double) : NormalArticleCardModel(groupId, itemId, imprId, aggrType, hotTime) {

    override fun getRepostContent() = mediaCover?.contentModel

    override fun isSelfContent() = AccountUtils.isSelf(headModel.userId)

    override fun getMinViewabilityPercentage(): Float {
        return try {
            obtainSettings(IJigsawSettings::class).getImpressionMinVisibilityPercent()
        } catch (e: Throwable) {
            // If reading the setting fails in any way, the card counts as viewed at 50%
            // visibility.
            0.5f
        }
    }

    var mediaCover: RepostGalleryModel? = null

    val isRepost: Boolean
        get() = article.repostArticle != null

    /** A repost shows the reposted gallery in the repost media section instead of its own cover. */
    fun shouldHideMediaCover(): Boolean = mediaCover != null

    lateinit var galleryCoverModel: ImageGalleryModel

    /**
     * The repost gallery's images win, then the post's own cover, then an empty list.
     * galleryCoverModel is lateinit, so calling this before initSectionModels throws when there is
     * no repost gallery.
     */
    override fun getImageList(): List<BzImage> {
        return mediaCover?.galleryCoverModel?.images
                ?: galleryCoverModel.images
                ?: emptyList()
    }

    override fun initSectionModels() {
        galleryCoverModel = if (this::galleryCoverModel.isInitialized) {
            // On a rebuild the previous cover's index is carried over, so the gallery position
            // survives re-initialization.
            article.buildGalleryCoverModel(index = galleryCoverModel.index)
        } else {
            article.buildGalleryCoverModel()
        }
        mediaCover = article.buildImageRepostMediaModel()
        // Rebuilt from the repost gallery, keeping the previous repostInfo. It becomes null when
        // the post has no repost media.
        commentCard = mediaCover?.toCommentInfo(commentCard?.repostInfo)
    }

    init {
        listStyle = JigsawCellModel.LIST_STYLE_CARD_IMAGE
    }

    override fun getImpressionType() = 1

    override fun fillImpressionExtra(jsonObject: JSONObject) {
        super.fillImpressionExtra(jsonObject)
        // A null galleryList gives 0.
        jsonObject.put("pic_cnt",
                (if (article.galleryList != null) article.galleryList?.size else 0))
        // For a repost, put replaces the earlier pic_cnt. A post with 3 images reposting one with
        // 5 therefore reports 5.
        article.repostArticle?.let {
            jsonObject.put("pic_cnt",
                    (if (it.galleryList != null) it.galleryList?.size else 0))
        }

        jsonObject.put("topic_id", contentModel.getTopicListString())
    }

    companion object {
        fun isImageStyle(style: Int): Boolean {
            return style == JigsawCellModel.LIST_STYLE_CARD_IMAGE
        }
    }
}
