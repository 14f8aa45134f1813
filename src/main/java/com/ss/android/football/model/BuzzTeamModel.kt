/*
 * Holds one team's JSON fields and copies them into an Android Parcel and back out. writeToParcel
 * and CREATOR.createFromParcel must handle the twelve constructor fields in the same order,
 * because the Parcel carries no field names. displayStyle and the two Booleans are nullable values
 * that Parcel cannot mark as null on its own, so each one is preceded by a 1/0 presence int.
 */
package com.ss.android.football.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage

/**
 * Every property is a mutable var with a default value. Only score is non-null, and it defaults to
 * an empty string.
 */
class BuzzTeamModel(
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("team_id")
        var teamId: String? = null,
        @SerializedName("short_name")
        var shortName: String? = null,
        @SerializedName("full_name")
        var fullName: String? = null,
        @SerializedName("avatar")
        var avatar: BzImage? = null,
        @SerializedName("display_style")
        var displayStyle: DisplayStyle? = null,
        @SerializedName("is_team_home")
        var isTeamHome: Boolean? = null,
        @SerializedName("is_team_batting")
        var isTeamBatting: Boolean? = null,
        @SerializedName("score")
        var score: String = "",
        @SerializedName("score_over")
        var scoreOver: String? = null,
        @SerializedName("current_score")
        var currentScore: String? = null,
        @SerializedName("forum_id")
        var forumId: String? = null) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flag: Int) = with(parcel) {
        writeString(id)
        writeString(teamId)
        writeString(shortName)
        writeString(fullName)
        // writeParcelable records the avatar's class name, so readParcelable can rebuild it with
        // this class's loader.
        writeParcelable(avatar, flag)
        // displayStyle is written inline by its own writeToParcel. After reading a flag of 1, the
        // reader must call DisplayStyle.createFromParcel directly.
        if (this@BuzzTeamModel.displayStyle != null) {
            writeInt(1)
            this@BuzzTeamModel.displayStyle!!.writeToParcel(parcel, 0)
        } else {
            writeInt(0)
        }
        // A Boolean takes two ints: false is written as 1 then 0, and null as a single 0.
        if (this@BuzzTeamModel.isTeamHome != null) {
            writeInt(1)
            writeInt(if (this@BuzzTeamModel.isTeamHome == true) 1 else 0)
        } else {
            writeInt(0)
        }
        if (this@BuzzTeamModel.isTeamBatting != null) {
            writeInt(1)
            writeInt(if (this@BuzzTeamModel.isTeamBatting == true) 1 else 0)
        } else {
            writeInt(0)
        }
        // Because score is non-null, a string is always written here, which is what the reader's
        // !! relies on.
        writeString(score)
        writeString(scoreOver)
        writeString(currentScore)
        writeString(forumId)
    }


    companion object CREATOR : Parcelable.Creator<BuzzTeamModel> {
        override fun createFromParcel(parcel: Parcel): BuzzTeamModel = with(parcel) {
            // Arguments are read by position. Moving one field on either side shifts every later
            // read.
            BuzzTeamModel(
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readParcelable<BzImage>(BuzzTeamModel::class.java.classLoader),
                    if (readInt() != 0) DisplayStyle.createFromParcel(parcel) else null,
                    if (readInt() != 0) readInt() != 0 else null,
                    if (readInt() != 0) readInt() != 0 else null,
                    readString()!!,
                    readString(),
                    readString(),
                    readString()
            )
        }

        override fun newArray(size: Int): Array<BuzzTeamModel?> = arrayOfNulls(size)
    }

}
