/*
 * Shows a two-button prompt asking the user to grant Facebook friends access, logs analytics for
 * the display and for each click, and after a granted permission fetches the friends list to
 * choose between an invite screen and a contacts dialog. The class acts as a CallOfLayer layer
 * whose showPaths come from a settings value, and show() opens the prompt as an automatic display,
 * while showDialog can also be called with false or null for a click-driven one. showDialog builds
 * a Kirby dialog on the top valid activity, passes it to CallOfLayer and logs a show event. Each
 * button logs a click, then dismisses both this layer and the built dialog. The allow path goes
 * through FbRelationConfig's permission request: success fetches friends, marks Facebook as
 * permitted, dispatches a follow action and logs a success result, while failure only logs a fail
 * result.
 */
package com.ss.android.buzz.home.category.follow.facebook.dialog

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.contact.service.ContactPermissionChecker
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.resource.dialog.kirby.builder.KirbyDialogBuilder
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.facebook.userfriends.FbRelationConfig
import com.ss.android.buzz.facebook.userfriends.TextShareTransformer
import com.ss.android.buzz.home.category.follow.contacts.data.ContactUser
import com.ss.android.buzz.home.category.follow.contacts.dialog.ContactsDialogView
import com.ss.android.buzz.home.category.follow.event.FollowEvents
import com.ss.android.buzz.home.category.follow.facebook.listener.FacebookFollowListener
import com.ss.android.buzz.home.category.follow.facebook.activity.FacebookInviteActivity
import com.ss.android.buzz.home.category.follow.facebook.model.FacebookFriendsList
import com.ss.android.buzz.home.category.follow.facebook.repo.SocialFriendsRepository
import com.ss.android.buzz.home.category.follow.kolrecommend.a.KolFollowAction
import com.ss.android.buzz.home.category.follow.relationship.FollowRelationship
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R
import java.util.LinkedList

/**
 * The eventParamHelper passed in here is shared by every event this layer sends, so all popup
 * events carry the same base parameters.
 */
class FacebookFriendsPermissionDialog(val eventParamHelper: EventParamHelper) : CallOfLayerDialog {

    /**
     * This is the config given to the built Kirby dialog, not the layer's own config. Its
     * isManaged is a var set to false.
     */
    class ShowConfig : DialogConfig {
        override var isManaged: Boolean = false
    }

    /**
     * This is the layer's own default config. It differs from ShowConfig by being managed and by
     * setting ignoreLimit.
     */
    class DefaultConfig : DialogConfig {
        override val isManaged: Boolean = true
        override var ignoreLimit: Boolean = true
    }

    companion object {
    }

    override val priority = 351

    /**
     * This is a property initializer, so the setting is read once when the object is built. A
     * later change to relationType leaves this instance's paths unchanged.
     */
    override val showPaths = resolveShowPaths()

    override var config: DialogConfig = DefaultConfig()

    // relationType: 2 follow feed only, 1 profile only, 3 both, 0 none; anything else falls back to both
    private fun resolveShowPaths(): List<String> {
        return if (TempSettings.fbRelationConfig2.relationType == 2) {
            listOf("FollowFeedFragment")
        } else if (TempSettings.fbRelationConfig2.relationType == 1) {
            listOf("ProfileFragment")
        } else if (TempSettings.fbRelationConfig2.relationType == 3) {
            listOf("FollowFeedFragment", "ProfileFragment")
        } else if (TempSettings.fbRelationConfig2.relationType == 0) {
            emptyList()
        } else {
            listOf("FollowFeedFragment", "ProfileFragment")
        }
    }

    /**
     * The automatic entry point always passes true, so every event it causes reports popup_from as
     * "auto".
     */
    override fun show() {
        showDialog(true)
    }

    override fun isShowable(): Boolean = true

    override fun onDismiss() {

    }

    override fun dialogName(): String = "FacebookFriendsPermissionDialog"

    private fun startInviteActivity(activity: Activity) {
        activity.startActivity(Intent(activity, FacebookInviteActivity::class.java))
    }

    // True when the list is empty or every entry reports isSelected == true
    private fun hasNoUncheckedContacts(userList: LinkedList<ContactUser>): Boolean {
        if (userList.isEmpty()) return true
        return userList.all { contactUser ->
            contactUser.isSelected == true
        }
    }

    /**
     * autoShow is nullable. Only true gives "auto", and both false and null give "click_view". If
     * the top valid activity is not a FragmentActivity, nothing is shown and no event is sent.
     */
    fun showDialog(autoShow: Boolean?) {
        eventParamHelper.setParam("show_stage", "")
        val topActivity = ActivityStack.getTopValidActivity()
        if (topActivity is FragmentActivity) {
            val builder = KirbyDialogBuilder(topActivity).apply {
                // Turning off cancelable means the prompt can only be closed through its two
                // buttons, and each button sends its own click event.
                cancelable = false
                contentArea {
                    title(R.string.facebook_friends_permission_title) {
                        gravity = Gravity.CENTER
                    }
                    contentView(R.string.facebook_friends_permission_content) {
                        gravity = Gravity.CENTER
                    }
                }
                footerArea {
                    button {
                        setText(R.string.facebook_friends_permission_not_now)
                        setOnClickListener {
                            // The permission flags are read when the button is clicked, so they
                            // show the state at that moment, not the state when the prompt opened.
                            val followEvents = FollowEvents.FindFriendPopupClick(eventParamHelper)
                            followEvents.setType("facebook")
                            followEvents.setPopupFrom(if (autoShow == true) "auto" else "click_view")
                            followEvents.setIsContactsPermitted(if (ClassRegistry.require(ContactPermissionChecker::class.java, 610, 2)
                                    .hasPermission(AppContextHolder.getInstance().context))
                                1 else 0)
                            followEvents.setIsFacebookPermitted(if (FollowRelationship.isFacebookPermitted()) 1 else 0)
                            followEvents.setClickButton("not_now")
                            sendEvent(followEvents)

                            // Declining counts as a failed view-friends result, which matches what
                            // onFailure sends on the allow path.
                            val adviewfriendbutton = FollowEvents.ViewFriendButtonResult(eventParamHelper)
                            adviewfriendbutton.setType("facebook")
                            adviewfriendbutton.setPopupFrom(if (autoShow == true) "auto" else "click_view")
                            adviewfriendbutton.setResult("fail")
                            sendEvent(adviewfriendbutton)

                            // Both dismissals are needed: the first removes this layer from
                            // CallOfLayer, and dismissDialog from the builder scope closes the
                            // visible dialog.
                            CallOfLayer.dismiss(this@FacebookFriendsPermissionDialog)
                            dismissDialog()
                        }
                    }
                    button {
                        setText(R.string.facebook_friends_permission_allow)
                        setTextColor(ContextCompat.getColor(context, R.color.facebook_friends_permission_allow_text))
                        setOnClickListener {
                            val followEvents = FollowEvents.FindFriendPopupClick(eventParamHelper)
                            followEvents.setType("facebook")
                            followEvents.setPopupFrom(if (autoShow == true) "auto" else "click_view")
                            followEvents.setIsContactsPermitted(if (ClassRegistry.require(ContactPermissionChecker::class.java, 610, 2)
                                    .hasPermission(AppContextHolder.getInstance().context))
                                1 else 0)
                            followEvents.setIsFacebookPermitted(if (FollowRelationship.isFacebookPermitted())
                                1 else 0)
                            followEvents.setClickButton("allow")
                            sendEvent(followEvents)

                            // The allow click itself sends no result event. A success or fail
                            // result comes only through the callback object passed below.
                            val fbAccountService = ClassRegistry.require(FbRelationConfig::class.java, 301, 2)
                            fbAccountService.requestFriendsPermission(
                                topActivity,
                                object : TextShareTransformer {
                                    override fun onSuccess() {
                                        val listener = object :
                                            FacebookFollowListener {
                                            // Routes the fetched list. A null list or a list with
                                            // nothing unchecked opens the invite activity, and any
                                            // other list opens the contacts dialog.
                                            override fun onFollowResult(dataModel: FacebookFriendsList) {
                                                val friendsList = dataModel.friendsList
                                                if (friendsList != null) {
                                                    // Example: with three friends where one has
                                                    // isSelected false or null, the check fails and the
                                                    // contacts dialog opens. With all three true, or
                                                    // with an empty list, the invite activity starts
                                                    // instead.
                                                    if (hasNoUncheckedContacts(friendsList)) {
                                                        startInviteActivity(topActivity)
                                                    } else {
                                                        val contactsDialogView =
                                                            ClassRegistry.require(ContactsDialogView::class.java, 248, 2)
                                                        contactsDialogView.showContactsWithState(eventParamHelper, autoShow)
                                                    }
                                                } else {
                                                    startInviteActivity(topActivity)
                                                }
                                            }
                                        }
                                        // The listener keeps topActivity, so the invite activity
                                        // is started from the activity that showed the prompt,
                                        // even though the prompt has been dismissed by then.
                                        SocialFriendsRepository.fetchFriends(listener, 0)

                                        // The permitted flag is set on success only. Later show
                                        // and click events then report is_facebook_permitted as 1.
                                        FollowRelationship.setFacebookPermitted(true)

                                        GlobalActions.dispatch(KolFollowAction("fb"))
                                        val adviewfriendbutton = FollowEvents.ViewFriendButtonResult(eventParamHelper)
                                        adviewfriendbutton.setType("facebook")
                                        adviewfriendbutton.setPopupFrom(if (autoShow == true) "auto" else "click_view")
                                        adviewfriendbutton.setResult("success")
                                        sendEvent(adviewfriendbutton)
                                    }

                                    // A failed grant leaves the permitted flag and the friends
                                    // fetch untouched and only logs the fail result.
                                    override fun onFailure() {
                                        val adviewfriendbutton = FollowEvents.ViewFriendButtonResult(eventParamHelper)
                                        adviewfriendbutton.setType("facebook")
                                        adviewfriendbutton.setPopupFrom(if (autoShow == true) "auto" else "click_view")
                                        adviewfriendbutton.setResult("fail")
                                        sendEvent(adviewfriendbutton)
                                    }
                                })
                            // These run right after requestFriendsPermission returns, so the
                            // prompt closes whatever the outcome. The callbacks then act without
                            // it.
                            CallOfLayer.dismiss(this@FacebookFriendsPermissionDialog)
                            dismissDialog()
                        }
                    }
                }
            }
            // The built dialog gets a fresh ShowConfig and an empty list, while this layer keeps
            // its own config.
            val dialog = builder.build(topActivity.supportFragmentManager, "KirbyDialog", 1, ShowConfig(), emptyList())
            CallOfLayer.show(dialog)
            // The show event is sent after CallOfLayer.show is called. It uses the same popup_from
            // and permission fields as the click events, minus click_button.
            val followEvents = FollowEvents.FindFriendPopupShow(eventParamHelper)
            followEvents.setType("facebook")
            followEvents.setPopupFrom(if (autoShow == true) "auto" else "click_view")
            followEvents.setIsContactsPermitted(if (ClassRegistry.require(ContactPermissionChecker::class.java, 610, 2)
                    .hasPermission(AppContextHolder.getInstance().context))
                1 else 0)
            followEvents.setIsFacebookPermitted(if (FollowRelationship.isFacebookPermitted()) 1 else 0)
            sendEvent(followEvents)
        }
    }
}
