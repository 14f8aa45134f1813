/*
 * Holds a post title together with TitleRichContent spans (topics and URLs) that mark ranges of
 * that text, and moves it through a Parcel. UgcTitleBeanBuilder grows the text piece by piece,
 * recording a span at the current text length for each topic or URL it appends, and build wraps
 * the result. toBuilder seeds a new builder with the existing text and spans so later appends
 * continue after them. getTopics turns the topic spans back into BuzzTopic values.
 */
package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.buzz.BuzzTopic

data class UgcTitleBean(
    /**
     * 文本，包含标签名
     */
    val title: String,
    /**
     *  富文本内容
     *  */
    val richContents: List<TitleRichContent>,
) : Parcelable {
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = UgcTitleBeanCreator()
    }

    class UgcTitleBeanCreator : Parcelable.Creator<UgcTitleBean> {
        override fun createFromParcel(source: Parcel): UgcTitleBean? {
            // Reads mirror writeToParcel: title, count, then that many parcelables; a null title
            // throws at the !! below.
            val title = source.readString()
            val richContentSize = source.readInt()
            val contents = mutableListOf<TitleRichContent?>()
            for (i in 0 until richContentSize) {
                // A null entry is kept in the list; the cast below is unchecked.
                val content = source.readParcelable<TitleRichContent>(
                    UgcTitleBean::class.java.classLoader
                )
                contents += content
            }
            return UgcTitleBean(
                title!!,
                contents as List<TitleRichContent>
            )
        }

        override fun newArray(size: Int): Array<UgcTitleBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(richContents.size)
        richContents.forEach {
            dest.writeParcelable(it, flags)
        }
    }

    /**
     * Only the text is checked, so a bean whose title is empty but which still has spans counts as
     * empty.
     */
    fun isEmpty(): Boolean {
        return title.isEmpty()
    }

    /**
     * The inputs are copied into the builder's own StringBuilder and list, so appending never
     * changes the caller's list; build, however, hands over the builder's own list, so spans
     * appended afterwards also show up in beans already built.
     */
    class UgcTitleBeanBuilder(text: String? = null, richContents: List<TitleRichContent>? = null) {
        private val text: StringBuilder = StringBuilder()
        private val richContents = mutableListOf<TitleRichContent>()

        init {
            text?.apply {
                this@UgcTitleBeanBuilder.text.append(this)
            }
            richContents?.apply {
                this@UgcTitleBeanBuilder.richContents.addAll(this)
            }
        }

        fun build(): UgcTitleBean {
            return UgcTitleBean(
                text.toString(),
                richContents
            )
        }

        fun appendTopic(topic: BuzzTopic): UgcTitleBeanBuilder = apply {
            // start is the offset where the topic begins in the whole text, while end receives the
            // length of the appended piece; with text "hi " and topic news, "#news " is appended,
            // giving start 3 and end 6.
            val startIndex = text.length
            val topicText = "#${topic.name}".plus(" ")
            text.append(topicText)
            // Topic spans use richType 2 and URL spans use 3.
            val topicObj = TitleRichContent(
                name = topic.name,
                richType = 2,
                start = startIndex,
                end = topicText.length,
                topicId = topic.id,
            )
            richContents.add(topicObj)
        }

        /** Appends [content] as plain text. */
        fun setContent(content: String): UgcTitleBeanBuilder = apply {
            text.append(content)
        }

        fun appendUrl(url: String, clientExt: TitleRichContent.UrlPreviewInfoInPost?): UgcTitleBeanBuilder = apply {
            // As with topics, a URL "a.io" appended to empty text gives start 0 and end 5, the
            // trailing space included.
            val startIndex = text.length
            val finalUrl = url.plus(" ")
            text.append(finalUrl)
            val urlObj = TitleRichContent(
                name = url,
                richType = 3,
                start = startIndex,
                end = finalUrl.length,
                clientExt = clientExt
            )
            richContents.add(urlObj)
        }
    }

    fun getTopics(): List<BuzzTopic> {
        // Only spans accepted by isTopic are used; the name loses one leading '#' and is then
        // trimmed, so "#news " becomes "news", a null or blank name is dropped, and a missing
        // topicId becomes 0.
        return richContents.filter { it.isTopic() }.mapNotNull { v ->
            val newName = v.name?.let {
                if (it.startsWith("#")) it.substring(1) else it
            }?.trim() ?: return@mapNotNull null
            if (newName.isEmpty()) {
                return@mapNotNull null
            }
            BuzzTopic(id = v.topicId ?: 0L, name = newName)
        }
    }

    fun toBuilder(): UgcTitleBeanBuilder {
        return UgcTitleBeanBuilder(
            title,
            richContents
        )
    }
}
