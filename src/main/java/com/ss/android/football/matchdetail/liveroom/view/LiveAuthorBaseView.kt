/*
 * Shows a chat author's name and avatar, and hides itself when there is no author. bindBaseData
 * fills both views, then attaches one shared handler to the avatar and the name. That handler
 * opens the author's profile through ProfileService with live-room event parameters, and clicks on
 * each view are debounced.
 */
package com.ss.android.football.matchdetail.liveroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.dynamic.chatroom.model.ChatHeader
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import kotlinx.android.synthetic.main.football_layout_user_info.view.*
import world.social.group.video.share.R

class LiveAuthorBaseView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    i: Int = 0
) : ConstraintLayout(context, attributeSet, i) {

    init {
        inflate(context, R.layout.football_layout_user_info, this)
    }

    /**
     * Each call sets visibility again and installs new click listeners in place of those from an
     * earlier bind, so the view can be rebound to another author.
     */
    fun bindBaseData(author: ChatHeader?) {
        if (author == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        tv_name.text = author.name
        // With no avatar, only the placeholder drawable is passed. Otherwise the thumbnail url is
        // loaded with the same placeholder.
        if (author.avatar == null) {
            iv_avatar.loadAvatar(placeholderRes = R.drawable.nl)
        } else {
            iv_avatar.loadAvatar(author.avatar?.thumbUrl, "football", "football_live_author", R.drawable.nl)
        }
        // The lambda captures the author of this bind. A missing id falls back to user id 0, and
        // the full avatar url, not the thumbnail, is passed on. The parameters mark the click as
        // coming from the football live room.
        val enterHomePage: (View) -> Unit = {
            val profileService = ClassRegistry.getService(ProfileService::class.java, 234, 2)
            val userId = author.id?.toLong() ?: 0L
            val avatarUrl = author.avatar?.url
            val eventParamHelper = EventParamHelper(null, javaClass.name).apply {
                putValue("enter_profile_click_by", "live")
                putValue("enter_profile_position", "football_live")
            }
            profileService.openProfile(userId, avatarUrl, eventParamHelper)
        }
        val avatarInterval = DebouncedClickListener.DEFAULT_INTERVAL
        iv_avatar.setOnClickListener(object : DebouncedClickListener(avatarInterval) {
            override fun onDebouncedClick(view: View?) {
                if (view != null) {
                    enterHomePage(view)
                }
            }
        })
        val nameInterval = DebouncedClickListener.DEFAULT_INTERVAL
        tv_name.setOnClickListener(object : DebouncedClickListener(nameInterval) {
            override fun onDebouncedClick(view: View?) {
                if (view != null) {
                    enterHomePage(view)
                }
            }
        })
    }
}
