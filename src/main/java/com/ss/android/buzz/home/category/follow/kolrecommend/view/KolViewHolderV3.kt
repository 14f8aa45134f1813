/*
 * Holds one recommended-user row built on KOLItemViewV3 and wires its taps to a
 * KolRecommendListener. Binding stores the user and fills the view. Taps on the whole row and on
 * the avatar go to onRecommendDataChanged. Taps on the customized image pass through a debounced
 * listener to onUserCellAction, with this holder and its user.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.kolrecommend.data.UserResult
import com.ss.android.buzz.listitemview.ListItemView
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import world.social.group.video.share.R

class KolViewHolderV3(val view: KOLItemViewV3,
                      private val helper: EventParamHelper, private val callback: KolRecommendListener) :
    RecyclerView.ViewHolder(view) {

    /**
     * Set on each bind and read by the image listener at click time, so it reflects the latest
     * bound item. Reading it before the first bind throws.
     */
    lateinit var user: BuzzUser

    fun bind(item: UserResult, eventParamHelper: EventParamHelper, scene: KOLScene, callback: KolRecommendListener) {
        user = item.user
        view.bindData(item, eventParamHelper)
        view.setOnClickListener {
            callback.onRecommendDataChanged(item)
        }
        view.findViewById<ListItemView>(R.id.list_item).customizedImage?.setOnClickListener(
            KolItemClickListenerV3(holder = this, callback = callback, item = item)
        )
        view.findViewById<ListItemView>(R.id.list_item).avatarView?.setOnClickListener {
            callback.onRecommendDataChanged(item)
        }
    }

    class KolItemClickListenerV3(
        val holder: KolViewHolderV3,
        private val callback: KolRecommendListener,
        private val item: UserResult
    ) :
        DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun onDebouncedClick(v: View?) {
            v ?: return
            callback.onUserCellAction(holder, holder.user)
        }
    }
}
