package com.ss.android.article.ugc.bean

import android.os.Parcelable

/**
 * Parameters of media made or edited in the video editor: its saved editor state, whether the
 * camera took it, and the effects applied.
 */
interface IUgcVEParams : Parcelable {
    var veStateId: Long?
    var fromCamera: Boolean
    var veEffects: List<UgcVEEffect>
}
