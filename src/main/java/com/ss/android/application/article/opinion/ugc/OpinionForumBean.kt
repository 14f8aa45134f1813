package com.ss.android.application.article.opinion.ugc

import com.ss.android.framework.image.ImageInfo

/**
 * The forum that a repost was made from (root_forum): its background image and the impression
 * id of the feed that showed it.
 */
class OpinionForumBean {
    @Transient
    var backgroundImage: ImageInfo? = null

    @Transient
    var imprId: String? = null
}
