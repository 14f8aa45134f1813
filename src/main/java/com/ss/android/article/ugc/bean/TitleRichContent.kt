package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage
import com.ss.android.utils.GsonProvider
import org.json.JSONObject

/**
 * A span of a post's title that is more than text: a mention (type 1), a topic (2), a link (3) or a
 * repost's quote of its author (4).
 * It starts at [start] and covers [end] characters, as UgcTitleBean builds it.
 */
data class TitleRichContent(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("type")
    val richType: Int = 0,
    @SerializedName("start")
    var start: Int = 0,
    @SerializedName("length")
    val end: Int = 0,
    @SerializedName("topic_id")
    val topicId: Long? = null,
    @SerializedName("mention_user_id")
    val userId: Long? = null,
    @SerializedName("url_preview")
    val clientExt: UrlPreviewInfoInPost? = null,
    // A topic copied from another post, and one that the user creates with this post.
    @SerializedName("is_copied")
    val isCopied: Boolean? = null,
    @SerializedName("is_created")
    val isCreated: Boolean? = null
) : Parcelable {

    val type: Int
        get() = richType

    val length: Int
        get() = end

    fun isMention(): Boolean = richType == TYPE_MENTION

    fun isTopic(): Boolean = richType == TYPE_TOPIC

    fun isLink(): Boolean = richType == TYPE_LINK

    fun isHashtag(): Boolean = isTopic()

    fun isRepost(): Boolean = richType == TYPE_REPOST

    fun isAt(): Boolean = isMention()

    fun isForum(): Boolean = richType == TYPE_FORUM

    /** The mentioned user's id, else the topic's. */
    val id: Long?
        get() = userId ?: topicId

    val hashtagId: Long?
        get() = topicId

    val text: String?
        get() = name

    /** Where the span started before the editor first moved it for the links before it. */
    @Transient
    private var rawIndex: Int? = null

    fun getRawIndex(): Int = rawIndex ?: start

    fun getStartIndex(): Int = start

    fun setStartIndex(index: Int) {
        if (rawIndex == null) rawIndex = start
        start = index
    }

    /** The text shown after a link's label: the linked page's title, else the address itself. */
    fun getLinkText(): String? = clientExt?.title ?: clientExt?.url ?: name

    /** A repost quote is valid while [title] still holds "@name" where the span stands. */
    fun isValidQuote(title: String?): Boolean =
        title != null && start >= 0 && start + end <= title.length && title.substring(start, start + end) == "@$name"

    fun toJson(): JSONObject = JSONObject(GsonProvider.getDefaultGson().toJson(this))

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(richType)
        parcel.writeInt(start)
        parcel.writeInt(end)
        parcel.writeValue(topicId)
        parcel.writeValue(userId)
        parcel.writeParcelable(clientExt, flags)
        parcel.writeValue(isCopied)
        parcel.writeValue(isCreated)
    }

    /**
     * The page that a link leads to: its url, title and image; a fake url is one of the app's
     * own pages rather than a web page.
     */
    data class UrlPreviewInfoInPost(
        @SerializedName("url")
        val url: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("image")
        val image: BzImage?,
        @SerializedName("fake_url")
        val fakeUrl: Boolean = false
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
            parcel.writeString(title)
            parcel.writeParcelable(image, flags)
            parcel.writeInt(if (fakeUrl) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<UrlPreviewInfoInPost> {
            override fun createFromParcel(parcel: Parcel): UrlPreviewInfoInPost = UrlPreviewInfoInPost(
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(BzImage::class.java.classLoader),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<UrlPreviewInfoInPost?> = arrayOfNulls(size)
        }
    }

    companion object CREATOR : Parcelable.Creator<TitleRichContent> {
        const val TYPE_MENTION = 1
        const val TYPE_TOPIC = 2
        const val TYPE_LINK = 3
        const val TYPE_REPOST = 4
        const val TYPE_FORUM = 5

        fun createMention(title: String?, start: Int, length: Int, userId: Long): TitleRichContent =
            TitleRichContent(title, TYPE_MENTION, start, length, userId = userId)

        fun createTopic(title: String?, start: Int, length: Int, topicId: Long): TitleRichContent =
            TitleRichContent(title, TYPE_TOPIC, start, length, topicId = topicId)

        fun createLink(title: String?, start: Int, length: Int, url: String, text: String, image: BzImage?): TitleRichContent =
            TitleRichContent(title, TYPE_LINK, start, length, clientExt = UrlPreviewInfoInPost(url, text, image))

        override fun createFromParcel(parcel: Parcel): TitleRichContent = TitleRichContent(
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readValue(Long::class.java.classLoader) as Long?,
            parcel.readValue(Long::class.java.classLoader) as Long?,
            parcel.readParcelable(UrlPreviewInfoInPost::class.java.classLoader),
            parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
            parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        )

        override fun newArray(size: Int): Array<TitleRichContent?> = arrayOfNulls(size)
    }
}
