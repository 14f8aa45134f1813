package com.ss.android.buzz.section.mediacover.model

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzAuthor
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.BzImage

/**
 * origin_domain and duration are mapped by SerializedName; duration is kept as a String.
 */
class VideoCoverModel( override val mediaId: Long?,
                            val videoInfo: BuzzAuthor? = null,
                            groupId: Long,
                            articleId: Long,
                            coverImage: BzImage?,
                            @SerializedName("origin_domain") var originDomain: String?,
                            @SerializedName("duration") var duration: String?,
                            cacheArticle: ArticleModel,
                            var isLooping: Boolean = false,
                            var isAutoPlaying: Boolean = false,
                            val isInline: Boolean = false) : BaseCoverModel(groupId, articleId, coverImage, cacheArticle){
    var isMuted: Boolean = false
    var isFullscreen : Boolean = false
    /**
     * Starts at -1, outside any valid list index, until a position is assigned.
     */
    var index : Int = -1

    /** What tells this item's play from another's: its group, as a play-start notice carries it. */
    val timestamp: Long
        get() = groupId

    /** The item's place in its list, which the pager of a full-screen stream follows. */
    val scrollData: Int
        get() = index

    /** The video that the item plays; null for an item without one. */
    val playInfo: BuzzVideo?
        get() = article?.video

    /** The item's place in its list, as a play's report gives it. */
    fun playPosition(): Int = index
}
