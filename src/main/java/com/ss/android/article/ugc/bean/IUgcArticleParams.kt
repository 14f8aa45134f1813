package com.ss.android.article.ugc.bean

import android.os.Parcelable

import com.ss.android.article.ugc.upload.service.MediaItem
import com.ss.android.buzz.BuzzGroupPermission

/**
 * Parcelable so article parameters can travel in a Bundle or Intent.
 */
interface IUgcArticleParams : Parcelable {
    val title: String?
    val richSpans: List<TitleRichContent>?
    val mediaItems: List<MediaItem>?
    val permission: BuzzGroupPermission?
}
