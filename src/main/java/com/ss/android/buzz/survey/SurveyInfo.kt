/*
 * Survey payload that Gson maps by the SerializedName keys and that passes between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the same
 * fields in the same order: surveyId behind a presence int, title, options behind a presence int
 * and a count, then submit.
 */
package com.ss.android.buzz.survey

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SurveyInfo(
    @SerializedName("survey_id")
    val surveyId: Long? = 0,

    @SerializedName("title")
    val title: String? = "",

    @SerializedName("options")
    val options: List<SurveyOption>? = null,

    @SerializedName("submit")
    val submit: String? = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag
        if (surveyId != null) {
            parcel.writeInt(1)
            parcel.writeLong(surveyId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(title)
        if (options != null) {
            parcel.writeInt(1)
            // The count comes first so the reader knows how many options to read and can size its
            // list.
            parcel.writeInt(options.size)
            for (option in options) {
                // Each option writes its fields in place, not as a nested Parcelable, so the
                // reader must call SurveyOption.CREATOR directly.
                option.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(submit)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SurveyInfo> {
            override fun createFromParcel(parcel: Parcel): SurveyInfo {
                // A flag of 0 gives back null rather than the default 0, so a null surveyId
                // survives the round trip.
                val surveyId = if (parcel.readInt() != 0) parcel.readLong() else null
                val title = parcel.readString()
                var options: ArrayList<SurveyOption>? = null
                if (parcel.readInt() != 0) {
                    val count = parcel.readInt()
                    val list = ArrayList<SurveyOption>(count)
                    repeat(count) {
                        // Reads each option in the same order it was written.
                        list.add(SurveyOption.CREATOR.createFromParcel(parcel))
                    }
                    options = list
                }
                val submit = parcel.readString()
                return SurveyInfo(surveyId, title, options, submit)
            }

            override fun newArray(size: Int): Array<SurveyInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
