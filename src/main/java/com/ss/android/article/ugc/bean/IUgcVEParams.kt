package com.ss.android.article.ugc.bean

import android.os.Parcelable

/**
 * Parameters of media made or edited in the video editor: its saved editor state, whether the
 * camera took it, and the effects applied.
 */
interface IUgcVEParams : Parcelable {
    var veStateId: Long?
    /** The saved editor state as JSON, where the params keep it; none by default. */
    var veStateJson: String?
        get() = null
        set(value) {}
    var fromCamera: Boolean
    var veEffects: List<UgcVEEffect>
}
