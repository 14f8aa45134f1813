/*
 * Shows a contacts-permission prompt through the CallOfLayer layer manager and, when the user
 * allows it, gets the permission, applies consent, uploads contacts and then loads friends to show
 * either a contacts list or a toast. showContactsDialog builds a Kirby dialog on the top valid
 * FragmentActivity with a "not now" button and an "allow" button. If the permission is already
 * held, "allow" goes straight to runContactFlow; otherwise it goes through
 * requestContactsPermission first. runContactFlow ends by calling the caller's
 * ContactsDialogCallback on the main thread, which on the automatic path runs loadContactsAndShow.
 * Each step sends analytics events built from eventParamHelper, with popupFrom set to "auto" or
 * "click_view" from autoShow.
 */
package com.ss.android.buzz.home.category.follow.contacts.dialog

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.contact.service.ContactService
import com.bytedance.i18n.business.contact.api.upload.ContactUploadCallback
import com.bytedance.i18n.business.settings.api.service.SettingsService
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.resource.dialog.kirby.builder.KirbyDialogBuilder
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.home.category.follow.event.FollowEvents.ContactsAuthGrant
import com.ss.android.buzz.home.category.follow.event.FollowEvents.ContactsAuthShow
import com.ss.android.buzz.home.category.follow.event.FollowEvents.FindFriendPopupClick
import com.ss.android.buzz.home.category.follow.event.FollowEvents.FindFriendPopupShow
import com.ss.android.buzz.home.category.follow.event.FollowEvents.ViewFriendButtonResult
import com.ss.android.buzz.home.category.follow.contacts.data.ContactUser
import com.ss.android.buzz.home.category.follow.facebook.listener.FacebookFollowListener
import com.ss.android.buzz.home.category.follow.facebook.model.FacebookFriendsList
import com.ss.android.buzz.home.category.follow.facebook.repo.SocialFriendsRepository
import com.ss.android.buzz.home.category.follow.relationship.FollowRelationship
import com.ss.android.buzz.privacy.service.consent.ConsentStore
import com.ss.android.buzz.regiongate.BuzzSettingsKey
import com.ss.android.buzz.section.action.ContactsPermissionAction
import com.ss.android.framework.permission.PermissionsResultAction
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import world.social.group.video.share.R
import java.util.LinkedList
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Bound as the ContactsDialogListener implementation. eventParamHelper feeds every event this
 * instance sends and the hand-off in loadContactsAndShow.
 */
@ServiceBinding(ContactsDialogListener::class)
class ContactsPermissionDialog(val eventParamHelper: EventParamHelper): CallOfLayerDialog, ContactsDialogListener {
    override val priority = 314
    /**
     * This default config is managed and keeps limits. The inner Kirby dialog gets a separate
     * ContactsConfig instead, whose isManaged is false.
     */
    override var config: DialogConfig = DefaultContactsConfig()
    override fun getDialogName(): String = "BuzzContactsPermissionDialog"
    /**
     * Computed once, when the instance is constructed, from the settings target type in
     * getTargetFragments.
     */
    override val showPaths: List<String> = getTargetFragments()

    /**
     * Does nothing when the top valid activity is not a FragmentActivity, which includes a null
     * result. autoShow only picks the popupFrom label, while isAutoShow is passed unchanged into
     * ContactsAuthShow and ContactsAuthGrant. The dialog is not cancelable, so it closes only
     * through one of its two buttons.
     */
    fun showContactsDialog(
        coroutineScope: CoroutineScope,
        callback: ContactsDialogCallback?,
        autoShow: Boolean?,
        isAutoShow: Int?) {
        val topActivity = ActivityStack.getTopValidActivity()
        if (topActivity is FragmentActivity) {
            KirbyDialogBuilder(topActivity).apply {
                setCancelable(false)
                viewArea {
                    // BuzzSettingsKey.chooseDrawable decides which of the two drawables is used.
                    setResId(ClassRegistry.require(BuzzSettingsKey::class.java).chooseDrawable(R.drawable.a2w, R.drawable.a2y))
                }
                contentArea {
                    setTitleRes(R.string.a0_)
                    setContentTextRes(R.string.a09)
                }
                controlArea {
                    addButton {
                        setText(R.string.a08)
                        setOnClickListener {
                            val event =
                                FindFriendPopupClick(eventParamHelper).apply {
                                    type = "contacts"
                                    showStage = eventParamHelper.getString("show_stage", "")
                                    popupFrom = if (autoShow == true) "auto" else "click_view"
                                    // The permission is read again at click time, so the event
                                    // records the state at the moment of the click.
                                    isContactsPermitted = if (ClassRegistry.require(ContactService::class.java).hasPermission(AppContextHolder.get().context)) 1 else 0
                                    isFacebookPermitted = if (FollowRelationship.isFacebookLinked()) 1 else 0
                                    clickButton = "not_now"
                                }
                            event.sendEvent()
                            // Declining counts as a grant value of 0 and a "fail" result, and no
                            // permission request is made.
                            ContactsAuthGrant(0, isAutoShow).sendEvent()

                            ViewFriendButtonResult(eventParamHelper).apply {
                                type = "contacts"
                                popupFrom = if (autoShow == true) "auto" else "click_view"
                                result = "fail"
                            }.sendEvent()

                            // Closes the Kirby dialog and also tells CallOfLayer that this
                            // listener dialog is finished.
                            dismissDialog()
                            CallOfLayer.dismiss(this@ContactsPermissionDialog)
                        }
                    }
                    addButton {
                        setText(R.string.a07)
                        setTextColor(ContextCompat.getColor(context, R.color.q))
                        setOnClickListener {
                            // When the permission is already held, the flow starts here and
                            // "success" is reported at once. Otherwise the result events come from
                            // the callbacks in requestContactsPermission.
                            if (ClassRegistry.require(ContactService::class.java).hasPermission(context)) {
                                runContactFlow(coroutineScope, context, callback, isAutoShow)
                                ViewFriendButtonResult(eventParamHelper).apply {
                                    type = "contacts"
                                    popupFrom = if (autoShow == true) "auto" else "click_view"
                                    result = "success"
                                }.sendEvent()
                            } else {
                                requestContactsPermission(coroutineScope, topActivity,context, callback, autoShow,isAutoShow)
                            }
                            // This event is built after the permission branch has started. Its
                            // isContactsPermitted value therefore reflects whatever state holds at
                            // that point, not the state when the dialog opened.
                            val event =
                                FindFriendPopupClick(eventParamHelper).apply {
                                    type = "contacts"
                                    popupFrom = if (autoShow == true) "auto" else "click_view"
                                    isContactsPermitted = if (ClassRegistry.require(ContactService::class.java).hasPermission(AppContextHolder.get().context)) 1 else 0
                                    isFacebookPermitted = if (FollowRelationship.isFacebookLinked()) 1 else 0
                                    clickButton = "allow"
                                }
                            event.sendEvent()
                            // The dialog closes without waiting for the permission result or the
                            // upload. Those continue through their callbacks and the coroutine
                            // scope.
                            dismissDialog()
                            CallOfLayer.dismiss(this@ContactsPermissionDialog)
                        }
                    }
                }

                // ContactsAuthShow is sent before the dialog is handed to CallOfLayer, and
                // FindFriendPopupShow is sent after it.
                ContactsAuthShow(isAutoShow).sendEvent()

                // The built dialog is shown with tag "KirbyDialog" and ContactsConfig, whose
                // isManaged is false, unlike this class's default config.
                CallOfLayer.show(build(topActivity.supportFragmentManager,"KirbyDialog", 1,
                    ContactsConfig(), emptyList()))

                FindFriendPopupShow(eventParamHelper).apply {
                    type = "contacts"
                    popupFrom = if (autoShow == true) "auto" else "click_view"
                    isContactsPermitted= if (ClassRegistry.require(ContactService::class.java).hasPermission(AppContextHolder.get().context)) 1 else 0
                    isFacebookPermitted= if (FollowRelationship.isFacebookLinked()) 1 else 0
                }.sendEvent()
            }
        }

    }

    /**
     * Overrides only isManaged, to false. Every other property keeps the DialogConfig default.
     */
    class ContactsConfig : DialogConfig {
        override val isManaged: Boolean
            get() = false
    }

    /**
     * Managed, with ignoreLimit false, so this dialog is subject to the layer manager's limits.
     */
    class DefaultContactsConfig : DialogConfig {
        override val ignoreLimit: Boolean
            get() = false

        override val isManaged: Boolean
            get() = true
    }

    /** Shown by the layer manager in its turn: the same dialog as the automatic path. */
    override fun show() = showAutomatically()

    /**
     * Delegates to showContacts, which queues a new instance bound to the given helper rather than
     * showing this instance.
     */
    override fun onContactsAction(eventParamHelper: EventParamHelper) = showContacts(eventParamHelper)

    /**
     * Nothing is cleaned up on dismissal. The coroutines started by runContactFlow keep running in
     * their own scope.
     */
    override fun onDismissed() {
    }

    /**
     * There are no conditions here; when to show is left to showPaths and the layer manager.
     */
    override fun isAllowedToShow(): Boolean =
        true

    /**
     * Automatic path: marks autoShow true and isAutoShow 1, and on confirm loads friends with
     * autoShow true. GlobalScope is not tied to any screen's lifecycle, so the upload flow is not
     * cancelled when a screen closes.
     */
    override fun showAutomatically() {
        showContactsDialog(GlobalScope, object : ContactsDialogCallback{
            override fun onConfirm() {
               loadContactsAndShow(true)
            }

        }, true, 1)
    }

    /**
     * Creates a fresh dialog on each call, each with its own helper. CallOfLayer decides when that
     * instance's show() runs.
     */
    override fun showContacts(eventParamHelper:EventParamHelper) {
        CallOfLayer.show(ContactsPermissionDialog(eventParamHelper))
    }

    /**
     * Maps the settings target type to fragment names. Type 1 gives ProfileFragment only, 2 gives
     * FollowFeedFragment only, 0 gives an empty list, and 3 or any other value gives both. For
     * example, a type of 7 falls to else and returns both names.
     */
    private fun getTargetFragments(): List<String> {
        when {
            ClassRegistry.require(SettingsService::class.java).getSettings().getTargetType() == 1 -> return listOf("ProfileFragment")
            ClassRegistry.require(SettingsService::class.java).getSettings().getTargetType() == 2 -> return listOf("FollowFeedFragment")
            ClassRegistry.require(SettingsService::class.java).getSettings().getTargetType() == 3 -> return listOf("FollowFeedFragment","ProfileFragment")
            ClassRegistry.require(SettingsService::class.java).getSettings().getTargetType() == 0 -> return listOf<String>()
            else-> return listOf("FollowFeedFragment","ProfileFragment")
        }
    }

    /**
     * Does nothing when fbRelationConfig2 is disabled. A null friends list, or a list in which
     * every entry is flagged (an empty list counts), shows a toast and dispatches
     * ContactsPermissionAction. Any other list is passed to ContactsDialogView along with
     * eventParamHelper and autoShow.
     */
    private fun loadContactsAndShow(autoShow: Boolean?) {
        val fbFollowConfig = TempSettings.fbRelationConfig2
        if(fbFollowConfig.isEnabled()){
            SocialFriendsRepository.fetchFriends(
                object : FacebookFollowListener {
                    override fun onFollowResult(dataModel: FacebookFriendsList) {
                        dataModel.friendsList?.let { contacts ->
                            if (allContactsHaveFlag(contacts)) {
                               ToastUtils.showResource(R.string.a_4, Toast.LENGTH_SHORT)
                                GlobalActions.dispatch(
                                    ContactsPermissionAction()
                                )
                            } else {
                                ClassRegistry.require(ContactsDialogView::class.java).showContactsWithState(eventParamHelper, autoShow)
                            }
                        } ?: run {
                            ToastUtils.showResource(R.string.a_4, Toast.LENGTH_SHORT)
                            GlobalActions.dispatch(
                                ContactsPermissionAction()
                            )
                        }
                    }

                }, 1)
        }
    }

    /**
     * A flag that is null or false makes the result false. For example, flags [true, null] give
     * false and an empty list gives true.
     */
    private fun allContactsHaveFlag(contacts: LinkedList<ContactUser>): Boolean {
        if(contacts.isEmpty()) return true
        contacts.forEach {
            if (it.flag != true) {
                return false
            }
        }
        return true
    }

    /**
     * On grant, this runs the contact flow and reports "success". On denial, it sends grant value
     * 0 and a "fail" result and nothing else; the prompt has already been dismissed by then.
     */
    private fun requestContactsPermission(
        coroutineScope: CoroutineScope,
        topActivity: Activity,
        context: Context,
        callback: ContactsDialogCallback?,
        autoShow: Boolean?,
        isAutoShow: Int?
    ) {
        ClassRegistry.require(ContactService::class.java).requestPermission(topActivity,object : PermissionsResultAction(){
            override fun onGranted() {
                runContactFlow(coroutineScope,context,callback,isAutoShow)
                ViewFriendButtonResult(eventParamHelper).apply {
                    type = "contacts"
                    popupFrom = if (autoShow == true) "auto" else "click_view"
                    result = "success"
                }.sendEvent()
            }

            override fun onDenied(permission: List<String>) {
                ContactsAuthGrant(0, isAutoShow).sendEvent()
                ViewFriendButtonResult(eventParamHelper).apply {
                    type = "contacts"
                    popupFrom = if (autoShow == true) "auto" else "click_view"
                    result = "fail"
                }.sendEvent()
            }

        })
    }

    // Runs the two consent calls and the contacts upload in parallel, waits for all of them,
    // then reports the grant and notifies the callback on the main thread.
    private fun runContactFlow(
        coroutineScope: CoroutineScope, context: Context,
        callback: ContactsDialogCallback?,
        isAutoShow: Int?) {
        // Runs on the io pool inside the caller's scope, so cancelling that scope cancels all
        // three jobs and the grant event.
        coroutineScope.launch(ThreadPools.io()) {
            // Both consent callbacks resume with true, so the awaited value is the same whichever
            // callback fires and only completion matters.
            val syncContacts = async<Boolean> {
                suspendCoroutine { continuation ->
                    ClassRegistry.require(ConsentStore::class.java)
                        .applyConsent(true, {
                            continuation.resume(true)
                        }, {
                            continuation.resume(true)
                        })
                }
            }
            val suggestionContacts = async<Boolean> {
                suspendCoroutine { continuation ->
                    ClassRegistry.require(ConsentStore::class.java)
                        .applyConsent(true, {
                            continuation.resume(true)
                        }, {
                            continuation.resume(true)
                        })
                }
            }
            // Both upload outcomes resume with true, so an upload failure still lets the flow
            // reach the grant event.
            val upload = async<Boolean> {
                suspendCoroutine { continuation ->
                    ClassRegistry.require(ContactService::class.java).uploadContacts(context, object : ContactUploadCallback {
                        override fun onSuccess() {
                            continuation.resume(true)
                        }

                        override fun onFailure() {
                            continuation.resume(true)
                        }

                    },)
                }
            }
            // All three jobs are already running, so the order of these awaits only decides where
            // the coroutine waits. The grant value 1 is sent only after all three have finished.
            syncContacts.await()
            upload.await()
            suggestionContacts.await()
            ContactsAuthGrant(1, isAutoShow).sendEvent()

            // A new scope on the main pool runs the callback. It is not a child of coroutineScope,
            // so cancelling that scope at this point does not stop the callback.
            CoroutineScope(ThreadPools.main()).launch {
                callback?.onConfirm()
            }
        }
    }
}
