/*
 * Holds one recommended-user row built on KOLItemViewV4 and wires its taps to a
 * KolRecommendCallback. Binding stores the user and fills the view. Taps on the whole row and on
 * the avatar go to onRecommendDataLoaded. Taps on the customized image of the RelationListItemView
 * pass through a debounced listener to onUserCellClicked, with this holder and its user.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.kolrecommend.data.UserResult
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import world.social.group.video.share.R

class KolViewHolderV4(val view: KOLItemViewV4, private val helper: EventParamHelper,
                      private val callback: KolRecommendCallback) : RecyclerView.ViewHolder(view) {

    /**
     * Assigned on every bind. Reading it before the first bind throws.
     */
    lateinit var user: BuzzUser

    fun bind(item: UserResult, eventParamHelper: EventParamHelper, scene: KOLScene,
             callback: KolRecommendCallback) {
        user = item.user
        view.bindData(item, eventParamHelper)
        view.setOnClickListener {
            callback.onRecommendDataLoaded(item)
        }
        // The listener reads holder.user when clicked rather than the item captured here, so it
        // reports whichever user was bound last.
        view.findViewById<RelationListItemView>(R.id.list_item).getCustomizedImage()?.setOnClickListener(
            KolItemClickListenerV4(holder = this, callback = callback, item = item)
        )
        view.findViewById<RelationListItemView>(R.id.list_item).avatarView?.setOnClickListener {
            callback.onRecommendDataLoaded(item)
        }
    }

    class KolItemClickListenerV4(
        val holder: KolViewHolderV4,
        private val callback: KolRecommendCallback,
        private val item: UserResult
    ) :
        DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun onDebouncedClick(v: View?) {
            v ?: return
            callback.onUserCellClicked(holder, holder.user)
        }
    }
}
