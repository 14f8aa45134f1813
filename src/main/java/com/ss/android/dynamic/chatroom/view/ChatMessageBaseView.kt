/*
 * Common frame for every chat message, with avatar, user name, tag and a content container; a
 * caller adds the message-type view through addContentView. bindData styles the frame from a
 * ChatHeader. userStatus picks the tag, the name color and the bubble background, the signed-in
 * user's own messages override that background, and clicks on the avatar and the name open the
 * sender's profile. A null header returns the frame to a plain state with no click targets, an
 * empty name, a hidden tag and the default bubble.
 */
package com.ss.android.dynamic.chatroom.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.bytedance.i18n.di.ClassRegistry as ServiceRegistry
import com.ss.android.buzz.account.AccountUtils as BuzzAccount
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.dynamic.chatroom.model.ChatHeader
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import kotlinx.android.synthetic.main.chatroom_chat_base_item_view.*
import world.social.group.video.share.R

class ChatMessageBaseView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attributeSet, defStyleAttr) {

    companion object {

    }

    init {
        inflate(context, R.layout.chatroom_chat_base_item_view, this)
    }

    /**
     * Appends to rv_chat_content, so calling it more than once on one frame stacks several content
     * views inside the bubble.
     */
    fun addContentView(itemView: View) {
        rv_chat_content.addView(itemView)
    }

    /**
     * Each call sets the name, avatar and click listeners again, replacing those from an earlier
     * call; the tag and colors are reset only when userStatus is 0, 1 or 2.
     */
    fun bindData(header: ChatHeader?){
        if (header != null) {
            // This is the default name color for statuses 0 and 1. The status switch runs before
            // the own-user check below, so a message from the signed-in user always ends with
            // background l1 whatever its status.
            val textColor = ContextCompat.getColor(context, R.color.ar)
            // status 2 shows the tag next to the user name, other values leave the view as it is
            when(header.userStatus){
                0 -> {
                    ss_tag.visibility = View.GONE
                    tv_user_name.setTextColor(textColor)
                    rv_chat_content.setBackgroundResource(R.drawable.l0)
                }
                1 -> {
                    ss_tag.visibility = View.GONE
                    tv_user_name.setTextColor(textColor)
                    rv_chat_content.setBackgroundResource(R.drawable.l2)
                }
                2 -> {
                    ss_tag.visibility = View.VISIBLE
                    ss_tag.text = resources.getString(R.string.vp)
                    ss_tag.setTextColor(Color.parseColor("#991900"))
                    ss_tag.setBackgroundResource(R.drawable.kx)
                    tv_user_name.setTextColor(Color.parseColor("#991900"))
                    rv_chat_content.setBackgroundResource(R.drawable.l0)
                }
            }
            // messages of the signed-in user get their own background
            if(header.userId == BuzzAccount.currentUserId().toString()) rv_chat_content.setBackgroundResource(R.drawable.l1)
            val placeHolderResource = R.drawable.nl
            // The url is null when avatarImage is null; in every case loadAvatar gets the
            // placeholder nl.
            avatar.loadAvatar(header.avatarImage?.url, biz = "chatroom", scene = "chatroom_message_base", placeholderRes = placeHolderResource)
            // The avatar and the name share this lambda, and it captures the header of this call,
            // so a click opens the profile of the header most recently bound.
            val enterHomePageClickListener: (View) -> Unit = { _: View ->
                val profileService = ServiceRegistry.getService(ProfileService::class.java, 234, 2)
                profileService.openProfile(
                    header.userId?.toLong() ?: 0L,
                    header.avatarImage?.uri,
                    EventParamHelper(
                        null,
                        this@ChatMessageBaseView.javaClass.name
                    ).apply {
                        put("enter_profile_click_by", "chat")
                        put("enter_profile_position", "football_chat")
                    }
                )
            }
            // Setting a new listener replaces the one set by an earlier bindData call on this
            // view.
            avatar.setOnClickListener(AvatarClickListener(enterHomePageClickListener, delay = DebouncedClickListener.DEFAULT_INTERVAL))
            tv_user_name.setOnClickListener(UserNameClickListener(enterHomePageClickListener, delay = DebouncedClickListener.DEFAULT_INTERVAL))
            // A null userName clears the name view.
            tv_user_name.text = header.userName ?: ""
        } else {
            // For a null header the avatar shows the placeholder, neither the avatar nor the name
            // is clickable, the name is empty, the tag is hidden and the bubble uses the default
            // l0.
            val avatarPlaceHolderResource = R.drawable.nl
            avatar.loadAvatar(placeholderRes = avatarPlaceHolderResource)
            avatar.setOnClickListener(null)
            tv_user_name.text = ""
            tv_user_name.setOnClickListener(null)
            ss_tag.visibility = View.GONE
            rv_chat_content.setBackgroundResource(R.drawable.l0)
        }
    }
}
