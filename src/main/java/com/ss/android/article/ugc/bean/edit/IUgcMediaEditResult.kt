package com.ss.android.article.ugc.bean.edit

import android.os.Parcelable

/**
 * What an editor hands back: the edit parameters of the media as they were left.
 */
interface IUgcMediaEditResult : Parcelable {
    val params: IUgcEditParams
}
