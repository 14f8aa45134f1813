package com.ss.android.buzz.recommenduser.view

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.bean.nativeprofile.ProfileInfoModel
import com.ss.android.buzz.recommenduser.RecmdUserCardCallback
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

/**
 * One user's card in the horizontal strip of recommended users: avatar, name and the reason given;
 * a tap goes to the callback.
 */
class RecommendUserViewHolder(
    view: View,
    private val context: Context,
    private val statisticHelper: EventParamHelper,
    private val callback: RecmdUserCardCallback
) : RecyclerView.ViewHolder(view) {

    fun bind(user: ProfileInfoModel) {
        itemView.findViewById<AvatarView>(R.id.recmd_avatar).loadAvatar(user.avatarUrl)
        itemView.findViewById<SSTextView>(R.id.buzz_recmd_user_name).text = user.name
        itemView.findViewById<SSTextView>(R.id.buzz_recmd_user_desc).text = user.recommendReason ?: user.description
        itemView.setOnClickListener { callback.onCardClick(user, statisticHelper) }
    }

    /** Drops the tap of the user last bound. */
    fun unbind() {
        itemView.setOnClickListener(null)
    }
}
