package com.ss.android.buzz.section.mediacover.model

import com.bytedance.i18n.videoframework.mediaview.MediaData
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.BzImage

/**
 * The media part of a card: the article it shows and the image that stands for it.
 */
abstract class BaseCoverModel(
    val groupId: Long,
    val articleId: Long,
    val image: BzImage?,
    val article: ArticleModel?
) : MediaData {
    /** A card's media is its group's, unless the card says otherwise. */
    override val mediaId: Long?
        get() = groupId

    /** The item is the article: its id is the one that the cover model is given. */
    override val itemId: Long
        get() = articleId

    /** The article's video, where it has one. */
    val video: BuzzVideo?
        get() = article?.video

    /** Where that video plays from: its first url. */
    val url: String?
        get() = video?.getPlayUrl()
}
