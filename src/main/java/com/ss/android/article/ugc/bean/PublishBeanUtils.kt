package com.ss.android.article.ugc.bean

import com.ss.android.utils.GsonProvider

/**
 * Counts and ids that a post's events report from its title spans and from the spans that the
 * server sends back.
 */
object PublishBeanUtils {
    /** The topic ids of the title, comma-joined, e.g. "12,34"; empty without topics. */
    fun topicIds(contents: List<TitleRichContent>): String =
        contents.filter { it.isTopic() }.mapNotNull { it.topicId }.joinToString(",")

    /** The ids comma-joined, e.g. "12,34"; empty without ids. */
    fun topicIdsToString(ids: List<Long>): String = ids.joinToString(",")

    /** Topics that the user creates with this post. */
    fun selfTopicCount(contents: List<TitleRichContent>): Int = contents.count { it.isTopic() && it.isCreated == true }

    fun mentionCount(contents: List<TitleRichContent>): Int = contents.count { it.isMention() }

    fun linkCount(contents: List<TitleRichContent>): Int = contents.count { it.isLink() }

    /** The forum id of the first trending topic (inner forum type 3) in the server's spans. */
    fun hotTopicId(contents: List<PureRichContent>): Long? =
        contents.firstOrNull { it.type == TitleRichContent.TYPE_TOPIC && it.innerForumType == 3 }?.forumId

    /** The title spans as a JSON array, the form that a published post's extras carry them in. */
    fun serializeRichContents(contents: List<TitleRichContent>): String = GsonProvider.getDefaultGson().toJson(contents)

    /** The span as the publish requests send it: a topic's id as its forum id, a link's preview in short. */
    fun toPureRichContent(content: TitleRichContent): PureRichContent = PureRichContent(
        content.type,
        content.start,
        content.length,
        forumId = content.topicId,
        urlPreviewInfoInPost = content.clientExt?.let {
            UrlPreviewInfoInPostInShort(it.url, it.title, it.image?.let { image -> BzImageForShort(image.width, image.uri, image.height) })
        },
        mention_user_id = content.userId,
        name = content.name
    )
}
