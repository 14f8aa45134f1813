/*
 * Holds a match's status code, text, and its update_epoch and elapsed_sec values, with isFinished
 * reducing the code to an over-or-not check.
 */
package com.ss.android.football.model

import com.google.gson.annotations.SerializedName

data class FootballMatchStatusModel(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("update_epoch")
    val updateSecond: Long? = null,
    @SerializedName("elapsed_sec")
    val elapsedSecond: Long? = null,
) {
    companion object {
    }

    // Status codes 1, 4, 9 and 11 mean the match is over
    fun isFinished(): Boolean {
        // A null code, or any code not listed, yields false.
        return code == 1 ||
                code == 4 ||
                code == 9 ||
                code == 11
    }
}
