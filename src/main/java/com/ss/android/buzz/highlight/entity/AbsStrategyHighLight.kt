/*
 * Serializable base for strategy highlights, keyed by an id and an optional HighLight; equality
 * and hashing use both fields, so two entries match only when both agree.
 */
package com.ss.android.buzz.highlight.entity

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.HighLight
import java.io.Serializable

abstract class AbsStrategyHighLight(@SerializedName("id") val id: String, @SerializedName("high_light") var highLight: HighLight?) : Serializable {

    abstract fun clear()

    /**
     * A null highLight hashes as 0 through Kotlin's nullable hashCode.
     */
    override fun hashCode() = 31 * id.hashCode() + highLight.hashCode()

    override fun equals(other: Any?): Boolean {
        return if (other is AbsStrategyHighLight) {
            return this.id == other.id && this.highLight == other.highLight
        } else {
            super.equals(other)
        }
    }


}
