package com.ss.android.article.ugc.bean

import android.os.Parcelable

import com.ss.android.buzz.BuzzMusic

/**
 * Parcelable parameters carrying a single BuzzMusic.
 */
interface IUgcMusicParams : Parcelable {
    val buzzMusic: BuzzMusic?

    val music: BuzzMusic?
        get() = buzzMusic
}
