/*
 * Holds the Gson-mapped fields of one GIF thumbnail and compares instances by value: equals and
 * hashCode both cover all six fields, so two thumbnails read from the same JSON are equal and hash
 * alike.
 */
package com.ss.android.buzz.comment.gif_comment

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and keys missing
 * from the JSON keep the empty-string or zero value.
 */
class GifThumbData(
    @SerializedName("uri") var uri: String = "",
    @SerializedName("url") var url: String = "",
    @SerializedName("width") var width: Int = 0,
    @SerializedName("height") var height: Int = 0,
    @SerializedName("size") var size: Int = 0,
    @SerializedName("checksum") var checksum: String = "",
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GifThumbData) return false

        if (uri != other.uri) return false
        if (url != other.url) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (size != other.size) return false
        if (checksum != other.checksum) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uri.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + size
        result = 31 * result + checksum.hashCode()
        return result
    }

    override fun toString(): String {
        return "GIFThumbData(uri=$uri, url=$url, width=$width, height=$height, size=$size, checksum=$checksum)"
    }
}
