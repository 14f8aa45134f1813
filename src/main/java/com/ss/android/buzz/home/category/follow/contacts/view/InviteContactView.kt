/*
 * Shows an invitable contact row and handles its invite button. bindInvite fills the name and
 * reward text. On each click it logs a button-click event and, when an Activity can be found from
 * the context, picks an invite path from a settings value. Type 1 always runs the general invite,
 * while type 2 first tries an id-based invite and falls back to the general one. Each general
 * invite also logs a popup-shown event.
 */
package com.ss.android.buzz.home.category.follow.contacts.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.bytedance.i18n.business.contact.service.ContactService
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.ContextUtils
import com.ss.android.buzz.home.category.follow.contacts.data.ContactUser
import com.ss.android.buzz.home.category.follow.contacts.data.InviteInfo
import com.ss.android.buzz.home.category.follow.event.FollowEvents
import com.ss.android.buzz.settings.IFollowSettings
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.android.synthetic.main.follow_buzz_invite_contact_friend_view.view.*
import world.social.group.video.share.R

class InviteContactView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    companion object {}

    init {
        inflate(context, R.layout.follow_buzz_invite_contact_friend_view, this)
    }

    fun bindInvite(
        userInfo: ContactUser,
        earnChips: String?,
        inviteInfo: InviteInfo,
        eventParamHelper: EventParamHelper
    ) {
        invite_name.text = userInfo.customText
        earn_money_text.text = earnChips
        // The listener captures the arguments of this bind, so a rebind replaces both the listener
        // and the data it uses.
        invite_btn.setOnClickListener {
            AsyncEventDispatcher.dispatch(
                FollowEvents.InviteFriendButtonClick(
                    eventParamHelper.get("enter_from", ""),
                    "contacts_page"
                )
            )
            // When no Activity is found, nothing runs after the click event.
            ContextUtils.getActivity(context)?.let { activity ->
                when (SettingsManager.obtainSettings(IFollowSettings::class).contactInviteType()) {
                    1 -> {
                        inviteByContact(activity,inviteInfo.title,inviteInfo.desc,inviteInfo.inviteLink,eventParamHelper)
                    }

                    2 -> {
                        // invite directly when there is no invite id or the check returns false
                        userInfo.inviteId?.let {
                            if (!tryInviteByContact(
                                    activity,
                                    it,
                                    inviteInfo.title,
                                    inviteInfo.desc
                                )
                            ) {
                                inviteByContact(
                                    activity,inviteInfo.title,inviteInfo.desc,inviteInfo.inviteLink,eventParamHelper
                                )
                            }
                        } ?: run {
                            inviteByContact(
                                activity,inviteInfo.title,inviteInfo.desc,inviteInfo.inviteLink,eventParamHelper
                            )
                        }
                    }
                }
            }
        }
    }

    private fun inviteByContact(
        activity: Activity,
        title: String,
        desc: String,
        invite_link: String,
        eventParamHelper: EventParamHelper
    ) {
        // Logs the popup event right after passing the invite to the contact service, using the
        // same enter_from value as the click event.
        ClassRegistry.getService(ContactService::class.java, 610, 2)
            .invite(activity, title, desc, invite_link,eventParamHelper)
        AsyncEventDispatcher.dispatch(
            FollowEvents.InvitePopShow(
                eventParamHelper.get("enter_from", ""),
                "contacts_page"
            )
        )
    }

    /**
     * Only the check result is returned, and that boolean decides whether inviteByContact runs.
     */
    private fun tryInviteByContact(
        activity: Activity,
        inviteId: Long,
        title: String,
        desc: String
    ): Boolean {
        return ClassRegistry.getService(ContactService::class.java, 610, 2)
            .canInvite(activity, inviteId, title, desc)
    }
}
