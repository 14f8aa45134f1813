package com.ss.android.article.ugc.bean

/**
 * Counts and ids that a post's events report from its title spans and from the spans that the
 * server sends back.
 */
object PublishBeanUtils {
    /** The topic ids of the title, comma-joined, e.g. "12,34"; empty without topics. */
    fun topicIds(contents: List<TitleRichContent>): String =
        contents.filter { it.isTopic() }.mapNotNull { it.topicId }.joinToString(",")

    /** Topics that the user creates with this post. */
    fun selfTopicCount(contents: List<TitleRichContent>): Int = contents.count { it.isTopic() && it.isCreated == true }

    fun mentionCount(contents: List<TitleRichContent>): Int = contents.count { it.isMention() }

    fun linkCount(contents: List<TitleRichContent>): Int = contents.count { it.isLink() }

    /** The forum id of the first trending topic (inner forum type 3) in the server's spans. */
    fun hotTopicId(contents: List<PureRichContent>): Long? =
        contents.firstOrNull { it.type == TitleRichContent.TYPE_TOPIC && it.innerForumType == 3 }?.forumId
}
