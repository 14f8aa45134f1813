package com.bytedance.i18n.search.model

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.article.common.impression.ImpressionItem
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzTopic
import org.json.JSONObject

/**
 * A topic (forum) suggestion of the search box. rawQuery, impressionKeySuffix, rank and source are
 * set by the client; the rest comes from the server.
 */
class BuzzSearchForumSugItem(
    @SerializedName("topic")
    val topic: BuzzTopic? = null,
    wordId: Long? = null,
    @SerializedName("word")
    val word: String? = null,
    @SerializedName("sug_search_id")
    val sugSearchId: String? = null,
    imprId: String? = null,
    var rawQuery: String? = null,
    var impressionKeySuffix: String? = null
) : SearchItem(wordId = wordId, imprId = imprId), Parcelable, ImpressionItem {
    /** The topic is what the row shows, so its impressions are the topic's. */
    override fun getImpressionId(): String = topic?.id?.toString() ?: ""

    override fun getImpressionType(): Int = 1

    override fun getImpressionExtras(): JSONObject = JSONObject().put("sug_search_id", sugSearchId).put("word", word)

    /** The line the server gives under the topic's name, if any. */
    @SerializedName("description")
    var description: String = ""

    /** The search session of the suggested topic. */
    val searchId: Long
        get() = topic?.searchId ?: 0L

    /** The module of the search page that suggested the topic. */
    @SerializedName("module_type")
    var moduleType: Int? = null

    /** The suggestion's text and rank, as the suggestion events report them. */
    val sugText: String?
        get() = word
    val sugRank: Int?
        get() = rank

    /** Why the server recommends this topic, as a code that the click events report by label. */
    @SerializedName("rec_type")
    var recType: Int = 0

    /** Where the topic stands in the list it was shown in, from 1, and which list that was. */
    var rank: Int? = null
    var source: String? = null

    /** The id of the suggested topic. */
    val id: Long?
        get() = topic?.id

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(topic, flags)
        dest.writeValue(wordId)
        dest.writeString(word)
        dest.writeString(sugSearchId)
        dest.writeString(imprId)
        dest.writeString(rawQuery)
        dest.writeString(impressionKeySuffix)
        dest.writeString(description)
        dest.writeValue(moduleType)
        dest.writeInt(recType)
        dest.writeValue(rank)
        dest.writeString(source)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BuzzSearchForumSugItem> = object : Parcelable.Creator<BuzzSearchForumSugItem> {
            // Fields are read in the order writeToParcel writes them.
            override fun createFromParcel(source: Parcel) = BuzzSearchForumSugItem(
                source.readParcelable(BuzzTopic::class.java.classLoader),
                source.readValue(Long::class.java.classLoader) as Long?,
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
            ).apply {
                description = source.readString() ?: ""
                moduleType = source.readValue(Int::class.java.classLoader) as Int?
                recType = source.readInt()
                rank = source.readValue(Int::class.java.classLoader) as Int?
                this.source = source.readString()
            }

            override fun newArray(size: Int): Array<BuzzSearchForumSugItem?> = arrayOfNulls(size)
        }
    }
}
