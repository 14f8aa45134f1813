package com.ss.android.buzz.comment

import com.google.gson.annotations.SerializedName

/**
 * The PK side a fast comment is posted on: the module of the post and the value the user chose in
 * its PK.
 */
data class PkComment(
    @SerializedName("module_id")
    val moduleId: Long,

    @SerializedName("module_type")
    val moduleType: Int,

    @SerializedName("pk_value")
    val pkValue: Int
)
