/*
 * Builds the shared frame of a pinned chat item: a header with avatar, user name and an optional
 * tag, plus a FrameLayout slot where callers place the body for each item type. The layout is
 * inflated in init, so addContentView and bindBaseData work any time after construction.
 * bindBaseData styles the header by the author's role and loads the avatar thumbnail. It then
 * points both the avatar and the name at one profile-opening action behind debounced click
 * listeners. Views are looked up by id on every call instead of being cached.
 */
package com.ss.android.dynamic.chatroom.pin.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.dynamic.chatroom.model.ChatHeader
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

/**
 * 聊天pin item 基础view
 */
class ChatPinMessageBaseView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        ConstraintLayout.inflate(this.context, R.layout.chatroom_chat_pin_base_item_view, this)
        // Full width, with height wrapping the content. A caller that adds this view without its
        // own params keeps this size.
        layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Each call appends one more child to the content frame and removes nothing, so calling it
     * twice on the same instance stacks two bodies.
     */
    fun addContentView(itemView: View) {
        val rvContent = findViewById<FrameLayout>(R.id.rv_chat_content)
        rvContent.addView(itemView)
    }

    // 基础数据填充
    fun bindBaseData(author: ChatHeader?) {

        // role 2 shows the highlighted tag and name colour
        if (author?.role == 2) {
            val tag = findViewById<SSTextView>(R.id.ss_tag)
            tag.text = resources.getString(R.string.vp)
            // The same colour is used for the tag text and the user name, so the two match for
            // this role.
            val colorInt = Color.parseColor("#991900")
            tag.setTextColor(colorInt)
            tag.setBackgroundResource(R.drawable.kx)
            tag.visibility = View.VISIBLE
            findViewById<SSTextView>(R.id.tv_user_name).setTextColor(colorInt)
        } else {
            val tag = findViewById<SSTextView>(R.id.ss_tag)
            tag.visibility = View.GONE
            // Both branches set the tag visibility and the name colour, so rebinding a view from
            // one role to another never keeps the earlier styling.
            context?.let { ctx ->
                findViewById<SSTextView>(R.id.tv_user_name).setTextColor(
                    ContextCompat.getColor(ctx, R.color.ar)
                )
            }
        }

        val avatarView = findViewById<AvatarView>(R.id.avatar)
        // The null-safe chain yields a null URL when the author or its avatar is missing.
        val imageUrl = author?.avatar?.thumbUrl
        avatarView.loadAvatar(
            imageUrl,
            "chatroom",
            "chatroom_pin_message",
            R.drawable.nl
        )
        // Built once per bind and shared by the avatar and name listeners. A null author or userId
        // falls back to user id 0. The event params record the entry as a chat click at the pin
        // position.
        val enterHomePage: (View) -> Unit = {
            ClassRegistry.require(ProfileService::class.java, 234, 2)
                .openProfile(
                    author?.userId?.toLong() ?: 0L, author?.avatar?.url,
                    EventParamHelper(null, javaClass.name).apply {
                        put("enter_profile_click_by", "chat")
                        put("enter_profile_position", "football_pin")
                    })
        }

        // setOnClickListener replaces any listener from an earlier bind, so a reused view opens
        // the profile of the current author.
        avatarView.setOnClickListener(
            AvatarClickListener(enterHomePage, DebouncedClickListener.DEFAULT_INTERVAL)
        )
        findViewById<SSTextView>(R.id.tv_user_name).setOnClickListener(
            UserNameClickListener(
                enterHomePage, DebouncedClickListener.DEFAULT_INTERVAL
            )
        )
        findViewById<SSTextView>(R.id.tv_user_name).text = author?.userName
    }

    /**
     * Passes the clicked view to the shared lambda and skips the call when the view is null.
     * UserNameClickListener below does exactly the same.
     */
    class AvatarClickListener(private val listener: (View) -> Unit, interval: Long) :
        DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            v?.let(listener)
        }
    }

    class UserNameClickListener(private val listener: (View) -> Unit, interval: Long) :
        DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            v?.let(listener)
        }
    }

}
