package com.bytedance.i18n.ugc.publish.container.helper

import com.ss.android.article.ugc.UgcType

/**
 * Turns the publish page's type into the kind of post that is published from it.
 */
object PublishContainerHelper {

    fun toUgcType(pageType: PublishPageType): UgcType = when (pageType) {
        PublishPageType.TEXT -> UgcType.WORD_WITH_PIC
        PublishPageType.PHOTO, PublishPageType.ONLINE_GIF -> UgcType.IMAGE_GALLERY
        PublishPageType.DYNAMIC_IMAGE -> UgcType.DYNAMIC_IMAGE
        PublishPageType.VIDEO -> UgcType.VIDEO_GALLERY
        PublishPageType.VOTE -> UgcType.VOTE
        PublishPageType.MV -> UgcType.VE_TEMPLATE_VIDEO
        PublishPageType.AUTO_MV -> UgcType.VE_AUTO_MV
        PublishPageType.IMAGE_TEMPLATE -> UgcType.VE_TEMPLATE_BG_STATIC
        PublishPageType.VIDEO_TEMPLATE -> UgcType.VE_TEMPLATE_BG_DYNAMIC
        PublishPageType.REPOST -> UgcType.REPOST
        PublishPageType.REEDIT -> UgcType.ARTICLE_EDIT
    }

    /** A page that carries no type publishes as NOT_SPECIFIED. */
    fun resolveUgcType(ugcType: UgcType?): UgcType = ugcType ?: UgcType.NOT_SPECIFIED
}
