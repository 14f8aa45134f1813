/*
 * Derives a pictures draft's card data from its params. The title comes only from publish params
 * and the media only from media params. With other params each derived value falls back to null or
 * false.
 */
package com.ss.android.article.ugc.draft.item

import com.bytedance.i18n.ugc.bean.IUgcPublishParams
import com.bytedance.i18n.ugc.publish.params.BaseUgcPublishMediaParams
import com.ss.android.article.ugc.bean.IUgcDraftParams
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.upload.service.MediaItem

/**
 * A pictures draft: its title and the media that it posts; the first picture is its cover.
 */
class ImageDraftItem(traceParams: UgcTraceParams?, draftId: Long?, draftParams: IUgcDraftParams?) :
    DraftItem(traceParams, draftId, draftParams) {

    val title: UgcTitleBean?
        get() = (params as? IUgcPublishParams)?.titleBean

    val mediaItems: List<MediaItem>?
        get() = (params as? BaseUgcPublishMediaParams)?.effectMediaItems?.map { it.mediaItem }

    val imageUrl: String?
        get() = mediaItems?.firstOrNull()?.path

    /**
     * This is the first GIF anywhere in the list, so it can differ from imageUrl when the cover is
     * a still picture.
     */
    val gifUrl: String?
        get() = mediaItems?.firstOrNull { it.isGif() }?.path

    /**
     * With no media list the size counts as 0, so the result is false.
     */
    val isMultiple: Boolean
        get() = (mediaItems?.size ?: 0) > 1

    val isGif: Boolean
        get() = mediaItems?.any { it.isGif() } == true
}
