/*
 * TopicCategory is a topic category with id, name, color, avatar image and optional highlight,
 * read from JSON and passable as a Parcelable. The `Parcel` constructor and `writeToParcel` use
 * the same field order: id, name, color, avatar, highlight. Equality and hashing cover all five
 * properties. Comparing avatars goes through `BzImage.equals`, which looks only at that image's
 * constructor fields.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.TopicHighLight
import com.ss.android.utils.Identifiable

data class TopicCategory(
    @SerializedName("id") override val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("color") val color: String,
    @SerializedName("avatar") val avatar: BzImage,
    @SerializedName("highlight") var highlight: TopicHighLight?)
    : Parcelable, Identifiable {
    /**
     * The reads must match `writeToParcel`'s order. `name`, `color` and `avatar` are forced
     * non-null with `!!`, while `highlight` may come back null.
     */
    constructor(source: Parcel) : this(
        source.readLong(),
        source.readString()!!,
        source.readString()!!,
        source.readParcelable<BzImage>(BzImage::class.java.classLoader)!!,
        source.readParcelable<TopicHighLight>(TopicHighLight::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(color)
        // The avatar is written as a nested Parcelable, so its own fields follow
        // `BzImage.writeToParcel`'s order.
        dest.writeParcelable(avatar, flags)
        dest.writeParcelable(highlight, flags)
    }

    override fun describeContents() = 0

    /**
     * Two categories with the same id but a different name, color, avatar or highlight are not
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicCategory) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (color != other.color) return false
        if (avatar != other.avatar) return false
        if (highlight != other.highlight) return false

        return true
    }

    /**
     * The fold order matches the properties `equals` compares, and a null highlight adds 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + avatar.hashCode()
        result = 31 * result + (highlight?.hashCode() ?: 0)
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopicCategory> = object : Parcelable.Creator<TopicCategory> {
            override fun createFromParcel(source: Parcel): TopicCategory = TopicCategory(source)
            override fun newArray(size: Int): Array<TopicCategory?> = arrayOfNulls(size)
        }
    }
}
