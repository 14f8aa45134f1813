/*
 * Gson-read data about irregular actions: a type, a count, whether the user acted, the user's
 * source and all sources. userActed defaults to false, the others to null.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

data class IrregularActionInfo(

    @SerializedName("action_type")
    var actionType: Long? = null,

    @SerializedName("irregular_action_count")
    var actionCount: Long? = null,

    @SerializedName("user_has_irregular_acted")
    var userActed: Boolean? = false,

    @SerializedName("user_irregular_action_source")
    var userActionSource: Int? = null,

    @SerializedName("irregular_action_sources")
    var totalActionSources: List<Int>? = null,
)
