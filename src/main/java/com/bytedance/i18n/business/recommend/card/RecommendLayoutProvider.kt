package com.bytedance.i18n.business.recommend.card

import com.bytedance.i18n.di.ServiceBinding
import world.social.group.video.share.R

/** The layout of a card of recommended users; its root is a [RecommendUserView]. */
interface RecommendLayoutProvider {
    val layoutRes: Int
}

@ServiceBinding(RecommendLayoutProvider::class)
class RecommendLayoutProviderImpl : RecommendLayoutProvider {
    override val layoutRes: Int = R.layout.recommend_user_card
}
