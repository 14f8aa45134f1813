/*
 * Holds one album cell of a profile gallery feed: a single image, an optional video with its
 * cover, and the tracking fields sent with it. Each instance takes the next value of a shared
 * counter as its id and uses the album id as its tag. That id also keys the image preload model.
 * getViewerItem turns the model into a media viewer entry, and getImpressionExtras builds the
 * impression log JSON. isFromCurrentUser picks the head type from cellType and checks the matching
 * id against the signed-in account.
 */
package com.ss.android.buzz.card.albumcard.model

import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.image_preload.ImagePreloadItem
import com.bytedance.i18n.image_preload.ImagePreloadModel
import com.bytedance.i18n.image_preload.ImagePreloadStatus
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzAuthor
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.ImageDescription
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.media_viewer.MediaViewerItem
import com.ss.android.buzz.media_viewer.MediaViewerType
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import org.json.JSONObject
import java.util.Locale
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel

class BuzzProfileAlbumCardModel(
    private val albumId: String = "",
    groupId: Long = 0L,
    itemId: Long = 0L,
    val imprId: String = "",
    val articleClass: String = "",
    val image: BzImage,
    private val videoCover: BzImage? = null,
    private val cover: ImageDescription? = null,
    cardIndex: Int = 0,
    rankScore: Double = 0.0,
    val logPb: String = "",
    val mediaId: Long? = 0L,
    val mediaName: String? = "",
    val author: BuzzAuthor? = null,
    var extraFlag: Boolean? = false,
    @field:SerializedName("video")
    val video: BuzzVideo? = null
) : BaseArticleCardModel(groupId, itemId, imprId, cardIndex, rankScore) {

    /**
     * Marked transient, so Gson neither reads nor writes it. It must be set from outside; while it
     * is null, music is reported unavailable and the style counts as regular.
     */
    @Transient
    var item: ArticleModel? = null

    init {
        // The counter lives in the companion object and is shared by every instance, so ids follow
        // creation order from 0: the first model gets 0, the next 1.
        id = idCounter++
        tag = albumId
    }

    // Cell type 49 is shown with an ad head, everything else with a user head.
    private fun getHeadType(): BuzzHeadInfoModel.HeadType {
        return if (cellType.toInt() == 49) BuzzHeadInfoModel.HeadType.AD_HEAD else BuzzHeadInfoModel.HeadType.USER_HEAD
    }

    /**
     * A null author (or author id) gives 0, and so does an ad head.
     */
    private fun getHeadId(): Long {
        val headId: Long? = when (getHeadType()) {
            BuzzHeadInfoModel.HeadType.USER_HEAD -> article.author?.id
            BuzzHeadInfoModel.HeadType.TOPIC_HEAD -> article.topic?.id
            BuzzHeadInfoModel.HeadType.AD_HEAD -> 0L
        }
        return headId ?: 0L
    }

    /**
     * Video mode is chosen only when video is set. The preview is then the video cover if one
     * exists, otherwise the image; without a video the preview is always the image.
     */
    fun getViewerItem(): MediaViewerItem {
        val mediaViewerType = if (video != null) MediaViewerType.VIDEO else MediaViewerType.IMAGE
        val previewImage = if (video != null) videoCover ?: image else image
        val coverImage = cover?.image ?: image
        val isMusicAvailable = item?.songItem?.isAvailable() ?: false
        // With item null this compares null to the constant, so the style counts as regular.
        val isRegularStyle = item?.listStyle != JigsawCellModel.LIST_STYLE_CARD_DYNAMIC_STICKER
        return MediaViewerItem(albumId, groupId, itemId, mediaViewerType, previewImage, coverImage, null, hotTime, video, false, isMusicAvailable, isRegularStyle)
    }

    /**
     * For an ad head the id checked is 0.
     */
    override fun isFromCurrentUser(): Boolean {
        return AccountUtils.isCurrentUser(getHeadId())
    }

    override fun imageList(): List<BzImage> {
        return listOf(image)
    }

    /**
     * Uses the same keys and impr_id rule as the card view's event params, but lowercases the
     * article class here.
     */
    override fun getImpressionExtras(): JSONObject {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("group_id", groupId)
            jsonObject.put("item_id", itemId)
            jsonObject.put("item_id", itemId)
            jsonObject.put("is_repost_article_class", false)
            // A fixed English locale keeps the lowercased value the same on devices with
            // locale-specific casing rules.
            val lowerCase = articleClass.toLowerCase(Locale.ENGLISH)
            jsonObject.put("article_class", lowerCase)
            val lowerCase2 = articleClass.toLowerCase(Locale.ENGLISH)
            jsonObject.put("root_article_class", lowerCase2)
            jsonObject.put("root_gid", groupId)
            jsonObject.put("repost_level", 0)
            val imprIdValue = imprId.toLongOrNull()
            // impr_id is left out only when it parses as the number zero. For example, "0" or
            // "000" is skipped, while "123" or "abc" is kept.
            if (imprIdValue == null || imprIdValue != 0L) {
                jsonObject.put("impr_id", imprId)
            }
            jsonObject.put("log_pb", logPb)
            jsonObject.put("media_id", mediaId ?: 0L)
            // With org.json, putting a null value removes the key, so media_name and author_id are
            // absent when their values are null.
            jsonObject.put("media_name", mediaName)
            jsonObject.put("author_id", author?.id?.toString())
        } catch (unused: Exception) {
            // Whatever was put before the failure is still reported.
        }
        return jsonObject
    }

    override fun buildImagePreloadModel(isVisible: Boolean): ImagePreloadModel {
        // The single image from imageList becomes one item in PREPARE status, under this model's
        // counter id.
        return ImagePreloadModel(id, imageList().map { ImagePreloadItem(it, ImagePreloadStatus.PREPARE) })
    }

    override fun release() {
    }

    companion object {
        private var idCounter = 0L
    }
}
