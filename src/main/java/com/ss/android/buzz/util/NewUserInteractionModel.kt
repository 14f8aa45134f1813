/*
 * Gson fills this from group_id, create_time and user_id; create_time lands in timestamp.
 */
package com.ss.android.buzz.util

import com.google.gson.annotations.SerializedName

class NewUserInteractionModel(
    @SerializedName("group_id") val groupId: Long? = 0,
    @SerializedName("create_time") val timestamp: Long? = 0,
    @SerializedName("user_id") val userId: Long? = 0
)
