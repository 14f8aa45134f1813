package com.ss.android.article.ugc.bean

import android.os.Parcelable

/**
 * Parcelable so draft parameters can travel in a Bundle or Intent.
 */
interface IUgcDraftParams : Parcelable {

    // 获得draft的ID
    val draftId: Long
}
