package com.ss.android.buzz.section.head

import com.bytedance.i18n.android.jigsaw.engine.diff.DiffCallBackItem
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzAuthor
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.LiveRoomInfo
import com.ss.android.buzz.TopicBackground
import com.ss.android.follow.view.base.FollowModel

/**
 * What the head of a card shows: who or which topic posted it, when, and whether the user follows
 * them.
 */
class BuzzHeadInfoModel(
    val headType: HeadType = HeadType.USER_HEAD,
    val article: ArticleModel? = null,
    val topic: BuzzTopic? = null,
    var followModel: FollowModel? = null,
    val user: BuzzAuthor? = null,
    val mainTopic: BuzzTopic? = null,
    val canPublishComment: Boolean = true,
    val publishTime: Long = 0L,
    val groupId: Long = 0L,
    val itemId: Long = 0L,
    val liveRoomInfo: LiveRoomInfo? = null,
    val topicBackground: TopicBackground? = null,
    val creatorName: String? = null,
    val isTikTokView: Boolean = false,
    /** Whether the article was restored from the feed cache rather than the network. */
    val isFromCache: Boolean = false,
    /** Where a tap on the head goes instead of the topic, when set. */
    val clickSchema: String? = null
) : DiffCallBackItem {

    /** The author the head shows; 0 when there is none. */
    val userId: Long
        get() = user?.authorId ?: 0L

    val authorId: Long
        get() = userId

    val author: BuzzAuthor?
        get() = user

    /** Whether the card is the one in front of the immersive page. */
    var isFocused: Boolean = false

    /** The article's log extra, which the actions on the article report with. */
    val extraInfo: String?
        get() = article?.logExtra

    /** What the article lets others do with it. */
    val interactionConfig: InteractionConfig
        get() = InteractionConfig(
            article?.actionControl?.resolveEnableSave() ?: true,
            article?.actionControl?.resolveEnableShare() ?: true
        )

    class InteractionConfig(val canFavorite: Boolean, val canShare: Boolean)

    enum class HeadType {
        USER_HEAD,
        TOPIC_HEAD,
        AD_HEAD
    }

    override fun getPayloadChanges(item: DiffCallBackItem) = listOf<Any>()
}
