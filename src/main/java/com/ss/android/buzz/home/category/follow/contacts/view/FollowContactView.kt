/*
 * Displays one followable contact row. Bind fills the avatar, name, author badge and custom text
 * from a ContactUser, then connects a follow presenter to the follow button and a click listener
 * that opens the user's profile. The presenter is the only state kept between calls. Bind releases
 * the previous presenter before creating another, and unbind releases the current one, so a
 * recycled view does not drive two presenters.
 */
package com.ss.android.buzz.home.category.follow.contacts.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.RichSpanUtils
import com.ss.android.buzz.follow.FollowManager
import com.ss.android.buzz.home.category.follow.contacts.data.ContactUser
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.follow.view.base.FollowContract
import com.ss.android.follow.view.base.FollowModel
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.nameicon.NameIconView2
import kotlinx.android.synthetic.main.follow_buzz_follow_contact_friend_view.view.*
import world.social.group.video.share.R

class FollowContactView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    init {
        inflate(context, R.layout.follow_buzz_follow_contact_friend_view, this)
    }

    /**
     * Does nothing when no presenter has been created yet.
     */
    fun unbind() {
        controller?.unbind()
    }

    private var controller: FollowContract.FollowPresenter? = null

    fun bind(userInfo: ContactUser, eventParamHelper: EventParamHelper) {
        list_item.avatarView?.run {
            bindAvatar(userInfo.avatarUrl, "follow", "follow_contact", R.drawable.nl)
        }
        userInfo.name?.run {
            list_item.nameIconView.setName(this)
        }
        list_item.apply {
            nameIconView.run {
                this as NameIconView2
                setAuthInfo(
                    RichSpanUtils.parseUserAuthorInfo(userInfo.authorInfo)?.authType,
                    RichSpanUtils.parseUserAuthorInfo(userInfo.authorInfo)?.creatorType
                )
            }
            setCustomText(userInfo.customText)
        }
        // This changes the caller's helper, so the follow source is also seen by later users of
        // the same helper, including the profile click listener.
        eventParamHelper.put("follow_source", "contacts_list")
        list_item.followCozyView?.let {
            // The presenter needs a LifecycleOwner, so it is created only when the button's
            // context is one.
            if (it.context is LifecycleOwner) {
                controller?.unbind()
                controller = ClassRegistry.getService(FollowManager::class.java, 245, 2).bindFollow(
                    it,
                    it.context as LifecycleOwner,
                    EventParamHelper(eventParamHelper, FollowContactView::class.java.name)
                ).apply {
                    // The presenter is started before any model is bound, and when followed is
                    // null no model is bound at all.
                    start()
                    userInfo.followed?.let { followed ->
                        bindModel(
                            FollowModel(
                                followed,
                                userInfo.userId ?: 0L,
                                userInfo.name ?: ""
                            ).apply {
                                this.followable = userInfo.followable ?: false
                            }
                        )
                    }
                }
            }
        }

        // Replacing the listener on every bind keeps the click tied to the current user.
        list_item.setOnClickListener(ContactClickListener(userInfo, eventParamHelper))
    }

    class ContactClickListener(
        private val userInfo: ContactUser,
        private val eventParamHelper: EventParamHelper
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            ClassRegistry.getService(ProfileService::class.java, 234, 2).openProfile(
                userInfo.userId ?: 0L,
                userInfo.avatarUrl,
                eventParamHelper
            )
        }
    }
}
