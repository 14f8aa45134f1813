/*
 * Carries an author's auth type, auth text, creator type and icon, read by Gson and passed between
 * Android components as a Parcelable. The auth text is exposed through validAuthorInfo and
 * description only when authType passes ValueChecker's string check. Parceling writes the four
 * strings in declaration order, and the parcel constructor reads them back in that order.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class UserAuthorInfo : Parcelable {
    @SerializedName("auth_type")
    val authType: String

    @SerializedName("auth_info")
    val authorInfo: String

    @SerializedName("auth_creator")
    val creatorType: String

    /**
     * Returns null whenever authType fails the check, even if authorInfo holds text.
     */
    val validAuthorInfo: String? get() {
        return if (ValueChecker.StringChecks.isValid(authType)) authorInfo else null
    }

    /** The auth line shown under the author's name. */
    val description: String?
        get() = validAuthorInfo

    @SerializedName("auth_icon")
    var authIcon: String? = null

    override fun describeContents() = 0

    /**
     * This write order must match the read order in the Parcel constructor, or values land in the
     * wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(authType)
        dest.writeString(authorInfo)
        dest.writeString(creatorType)
        dest.writeString(authIcon)
    }

    /**
     * A null string read for authType, authorInfo or creatorType becomes "", so a null in those
     * fields never survives a round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    ) {
        // authIcon is read last and stays nullable, so a null icon survives the round trip, unlike
        // the other three fields.
        authIcon = parcel.readString()
    }

    constructor(authType: String, authorInfo: String, creatorType: String) {
        this.authType = authType
        this.authorInfo = authorInfo
        this.creatorType = creatorType
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR = UserAuthorInfoCreator()
    }

    class UserAuthorInfoCreator : Parcelable.Creator<UserAuthorInfo> {

        override fun createFromParcel(source: Parcel): UserAuthorInfo {
            return UserAuthorInfo(source)
        }

        override fun newArray(size: Int): Array<UserAuthorInfo?> {
            return arrayOfNulls(size)
        }
    }
}
