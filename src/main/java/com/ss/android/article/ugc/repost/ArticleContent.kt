/*
 * Holds a reposted article's title, rich span, image and author names, and flattens them into an
 * Android Parcel. The creator rebuilds the object by reading the five values back in exactly the
 * order writeToParcel wrote them.
 */
package com.ss.android.article.ugc.repost

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.RichSpan

data class ArticleContent constructor(
    val rootTitleContent: String,
    val rootRichSpan: RichSpan?,
    val rootImage: BzImage?,
    val rootAuthorName: String?,
    val parentAuthorName: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the wire format: createFromParcel reads two strings' worth of slots
     * only after the title and both parcelables. Reordering, adding or removing a field must
     * change both methods together, or every later value is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rootTitleContent)
        parcel.writeParcelable(rootRichSpan, flags)
        parcel.writeParcelable(rootImage, flags)
        parcel.writeString(rootAuthorName)
        parcel.writeString(parentAuthorName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArticleContent> = ArticleContentCreator()
    }

    class ArticleContentCreator : Parcelable.Creator<ArticleContent> {
        override fun createFromParcel(source: Parcel): ArticleContent {
            // Arguments are evaluated left to right, so each read consumes the next value in the
            // sequence writeToParcel produced.
            return ArticleContent(
                source.readString(),
                source.readParcelable(ArticleContent::class.java.classLoader),
                source.readParcelable(ArticleContent::class.java.classLoader),
                source.readString(),
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<ArticleContent?> {
            return arrayOfNulls(size)
        }
    }
}
