package com.ss.android.buzz.profile.service

import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.card.topicentrancecard.TopicEntranceCardModel

/** Where the post tab's own cards go among its posts: below its header card and its pinned post. */
interface ProfileTopicService {
    /** Whether the list starts with the topic entrance card. */
    fun hasHeaderCard(cards: List<Any?>): Boolean

    /** Whether the first post, below any header card, is pinned. */
    fun hasPinnedCard(cards: List<Any?>): Boolean

    /** Whether the list holds no posts, so that no banner goes in. */
    fun shouldStopInject(cards: List<Any?>): Boolean

    /** Whether the topic entrance card has cards below it, from which a divider sets it off. */
    fun shouldShowDivider(items: List<Any?>): Boolean
}

/** The post tab's services under the name that its result interceptor takes them by. */
typealias BaseMusicPlayer = ProfileTopicService

@ServiceBinding(ProfileTopicService::class)
class ProfileTopicServiceImpl : ProfileTopicService {
    override fun hasHeaderCard(cards: List<Any?>) = cards.firstOrNull() is TopicEntranceCardModel

    override fun hasPinnedCard(cards: List<Any?>) =
        (cards.getOrNull(if (hasHeaderCard(cards)) 1 else 0) as? BaseArticleCardModel)?.article?.pinned == true

    override fun shouldStopInject(cards: List<Any?>) = cards.none { it is BaseArticleCardModel }

    override fun shouldShowDivider(items: List<Any?>) = items.size > 1
}
