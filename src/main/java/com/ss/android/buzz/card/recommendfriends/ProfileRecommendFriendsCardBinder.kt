/*
 * Shows the names of the users recommended beside a profile as a card in the post tab's feed.
 * createCard returns a plain JigsawCard that uses the recommend friends layout. bindItem looks up
 * RecommendFriendsService, asks it for the recommendations of the item's userId and writes the
 * names into the card's text view.
 */
package com.ss.android.buzz.card.recommendfriends

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawHolder
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.recommendfriends.ProfileRecommendFriendsPlaceHolderModel
import com.ss.android.buzz.recommendfriends.RecommendFriendsService
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

/** Shows, in the post tab, the names of the users recommended beside the profile; empty until they come. */
class ProfileRecommendFriendsCardBinder(
    private val fragment: FeedFragment,
    val eventParamHelper: EventParamHelper
) : JigsawItemViewBinder<ProfileRecommendFriendsPlaceHolderModel>() {
    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard =
        JigsawCard().apply { setLayoutId(R.layout.profile_recommend_friends_card) }

    override fun bindItem(holder: JigsawHolder<ProfileRecommendFriendsPlaceHolderModel>, item: ProfileRecommendFriendsPlaceHolderModel) {
        // A null answer or a null list becomes an empty list, so the text is set to empty rather
        // than kept from an earlier item.
        val users = ClassRegistry.require(RecommendFriendsService::class.java, 231, 1)
            .getRecommendFriends(item.userId)?.followRecommendsList.orEmpty()
        // joinToString separates names with ", ", and a user with no name adds an empty entry:
        // names A, null and B give "A, , B".
        holder.card.rootView().findViewById<TextView>(R.id.recommend_friends_names).text = users.joinToString { it.name ?: "" }
    }
}
