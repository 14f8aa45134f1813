package com.ss.android.article.ugc.bean.edit

import android.os.Parcelable
import com.ss.android.article.ugc.bean.UgcVEEffect
import com.ss.android.buzz.BuzzMusic

/**
 * What an editor is opened with: the music, the effects applied and the saved editor state.
 */
interface IUgcEditParams : Parcelable {
    val buzzMusic: BuzzMusic?
    val veEffects: List<UgcVEEffect>
    val veStateId: Long
}
