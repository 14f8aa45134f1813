/*
 * Shows a fixed Facebook-friends entry row for the KolRecommendNoMoreData item. The row carries no
 * item data, so all of its behaviour is set once, when the view is created. A click from an
 * Activity context writes click and auth positions into the binder's eventParamHelper, opens the
 * contacts dialog with that helper, and then sends a ViewFriendButtonClick event built from the
 * same helper. The event also carries 0/1 flags for the contact permission and the Facebook
 * permission.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.business.contact.permission.ContactPermissionHelper
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.home.category.follow.contacts.dialog.ContactsDialogView
import com.ss.android.buzz.home.category.follow.event.FollowEvents
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendNoMoreData
import com.ss.android.buzz.home.category.follow.relationship.RelationHolder
import com.ss.android.buzz.util.setOnDebouncedClickListener
import com.ss.android.framework.statistic.params.EventParamHelper
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class FacebookFriendsBinder(val eventParamHelper: EventParamHelper) :
    ItemViewBinder<KolRecommendNoMoreData, EmptyViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): EmptyViewHolder {
        return EmptyViewHolder(
            inflater.inflate(
                R.layout.follow_buzz_fb_friends_layout,
                parent, false
            ).apply {
                setOnDebouncedClickListener {
                    val context = it.context
                    // Nothing happens when the view's context is not itself an Activity, such as a
                    // ContextWrapper around one: no params are written, no dialog opens and no
                    // event is sent.
                    if (context is Activity) {
                        // Both params are written before showContacts is called, so the dialog and
                        // the event that follows both receive them through the same helper.
                        eventParamHelper.putParam(
                            "click_position", "facebook"
                        )
                        eventParamHelper.putParam(
                            "auth_position", "follow_list_page"
                        )
                        ClassRegistry.require(ContactsDialogView::class.java, 248, 2)
                            .showContacts(eventParamHelper)
                        FollowEvents
                            .ViewFriendButtonClick(eventParamHelper).apply {
                                // The flags are 0/1 integers, and isContactsShow and
                                // isContactsPermitted come from the same permission check with
                                // opposite meaning. With the permission granted, isContactsShow is
                                // 0 and isContactsPermitted is 1.
                                this.isContactsShow = (
                                    if (!ClassRegistry.require(ContactPermissionHelper::class.java, 610, 2)
                                            .isPermissionGranted(AppContextHolder.getInstance().application)
                                    ) 1 else 0
                                )
                                // Facebook follows the same pattern: isFacebookShow is 1 only when
                                // Facebook is not permitted, and isFacebookPermitted is set the
                                // other way round.
                                this.isFacebookShow = if (!RelationHolder.config.isFacebookPermitted()) 1 else 0
                                this.isContactsPermitted = (
                                    if (ClassRegistry.require(ContactPermissionHelper::class.java, 610, 2)
                                            .isPermissionGranted(AppContextHolder.getInstance().application)
                                    ) 1 else 0
                                )
                                this.isFacebookPermitted = if (RelationHolder.config.isFacebookPermitted()) 1 else 0
                            }.sendEvent()
                    }
                }
            }
        )
    }

    /**
     * Nothing is bound, because the row looks the same for every item and its click handler was
     * already set in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: EmptyViewHolder, item: KolRecommendNoMoreData) {
        return
    }
}
