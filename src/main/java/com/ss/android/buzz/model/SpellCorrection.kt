/*
 * A spell-correction result: a correct_level value and an optional list of corrected word
 * segments.
 */
package com.ss.android.buzz.model

import com.google.gson.annotations.SerializedName

public class SpellCorrection {
    companion object {
    }

    @SerializedName(
        "correct_level"
    )
    var level = 0

    @SerializedName(
        "err_corrects"
    )
    var list: MutableList<SearchWordSegment>? = null
}
