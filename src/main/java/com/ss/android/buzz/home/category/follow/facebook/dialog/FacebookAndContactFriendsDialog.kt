/*
 * Shows a dialog that lists friends from SocialFriendsRepository and lets the user follow all of
 * them at once, sending analytics events as it goes. When the view is ready, the ContactUserItem
 * binder is registered and the adapter and layout manager are attached to the recycler view.
 * bindFollowViews then fills the adapter, wires the close and follow-all buttons, and sends the
 * show events. statisticHelper is shared and changed in place: keys written here are set before
 * later events and the item binder's helper are built from it.
 */
package com.ss.android.buzz.home.category.follow.facebook.dialog

import android.content.DialogInterface
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.follow.service.FollowRequests
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.calloflayer.extensions.view.showAsLayerDialog
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.application.app.callback.ResultCallback
import com.ss.android.application.social.UserActions
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.home.category.follow.contacts.ContactFriendsFragment
import com.ss.android.buzz.home.category.follow.contacts.view.ContactUserItem
import com.ss.android.buzz.home.category.follow.event.FollowEvents.AuthGrantPopupClick
import com.ss.android.buzz.home.category.follow.event.FollowEvents.AuthGrantPopupShow
import com.ss.android.buzz.home.category.follow.event.FollowEvents.FollowListPageShow
import com.ss.android.buzz.home.category.follow.facebook.repo.SocialFriendsRepository
import com.ss.android.buzz.home.category.follow.facebook.view.FollowFacebookAdapter
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.buzz.section.action.DialogDismissAction
import com.ss.android.buzz.view.base.BaseDialogFragment
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.helobutton.HeloButton
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * When autoTrigger is true, every popup event reports popupFrom "auto"; false or null reports
 * "click_view".
 */
class FacebookAndContactFriendsDialog(
    val statisticHelper: EventParamHelper,
    val autoTrigger: Boolean?
) : BaseDialogFragment(),
    CallOfLayerDialog {

    override val priority: Int
        get() = 1
    override var config: DialogConfig = object : DialogConfig {
        override val isManaged: Boolean = false
        override val ignoreLimit: Boolean = true
    }

    override val showPaths: List<String> = listOf(
        "FollowFeedFragment",
        "ProfileFragment"
    )

    override fun getLayoutRes(): Int {
        return R.layout.follow_buzz_fb_and_contact_relation_dialog
    }

    override fun getDialogName(): String {
        return "FacebookAndContactFriendsDialog"
    }

    override fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    override fun show() {
        showAsLayerDialog()
    }

    override fun cancelOnTouchOutside(): Boolean = true

    /**
     * This only registers the ContactUserItem binder and must run before items are bound. The
     * three position keys are written to statisticHelper before the child helper is built from it,
     * and show_stage is read here before bindFollowViews overwrites it.
     */
    private fun showContactFriendsFragment() {
        statisticHelper.put("card_show_position", "recommend_window")
        statisticHelper.put("enter_profile_position", "recommend_window")
        statisticHelper.put("position", "recommend_window")
        val helper = EventParamHelper(statisticHelper, ContactFriendsFragment::class.java.name)
        val from = SocialFriendsRepository.comeFrom
        val stage = statisticHelper.get("show_stage", "")
        adapter.register(
            ContactUserItem::class.java,
            FollowFacebookAdapter(helper, from, stage, autoTrigger)
        )
    }

    private val adapter = SafeMultiTypeAdapter()

    /**
     * Holds the pending delayed dismiss started by follow-all; at most one is kept alive.
     */
    private var dismissJob: Job? = null

    /**
     * Cancelling here stops the delayed dismiss from firing after the view is torn down.
     */
    override fun onDestroyView() {
        dismissJob?.cancel()
        dismissJob = null
        super.onDestroyView()
    }

    override fun onDismiss(di: DialogInterface) {
        super.onDismiss(di)
        // Notifies global listeners once the base dismissal has run.
        GlobalActions.dispatch(DialogDismissAction())
    }

    /**
     * The binder is registered before the adapter is attached and filled, so ContactUserItem rows
     * have a binder when first laid out.
     */
    override fun onViewReady(view: View) {
        showContactFriendsFragment()
        this.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter = adapter
        this.view?.findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = LinearLayoutManager(activity)

        bindFollowViews()
    }

    private fun bindFollowViews() {
        statisticHelper.get("show_stage", "")
        // friends may be null; then the adapter is left untouched and every count below is null.
        val list = SocialFriendsRepository.friends
        val from = SocialFriendsRepository.comeFrom
        // Counts users whose isFollowed is false or null, while facebookFriends counts those
        // marked true. For example, 5 friends with 2 followed gives contactsFriends 3 and
        // facebookFriends 2.
        val contactsFriends = list?.let {
            it.filter { item-> item.user.isFollowed != true }.size
        }
        val facebookFriends = list?.let {
            it.filter { item-> item.user.isFollowed == true }.size
        }
        if (list != null) {
            adapter.items = list
            adapter.notifyDataSetChanged()
        }
        var type = "contacts"
        if (from == 0) {
            type = "facebook"
        }
        // Both totals equal the list size when the list is non-null (3 + 2 = 5 above) and are null
        // otherwise. Click events use totalFriend, and the show event uses totalFriend1.
        val totalFriend = contactsFriends?.let { it1 -> it1 + (facebookFriends ?: 0) }
        val totalFriend1 = facebookFriends?.let { it1 -> it1 + (contactsFriends ?: 0) }
        requireView().findViewById<SimpleImageView>(R.id.close).setOnClickListener {
            sendEvent(AuthGrantPopupClick(statisticHelper).apply {
                type(type)
                popupFrom(if (autoTrigger == true) "auto" else "click_view")
                contactsFriends(contactsFriends)
                facebookFriends(facebookFriends)
                recommendFriends(0)
                clickButton("close")
                serverRecommendFriends(0)
                totalFriends(totalFriend)
                serverFbFriends(facebookFriends)
                serverContactsFriends(contactsFriends)
            })
            dismissDialog()
        }
        // Logs the click, switches the button to loading, sends one bulk follow for every listed
        // user, then dismisses after a delay whatever the request's outcome.
        requireView().findViewById<HeloButton>(R.id.follow_all_btn).setOnClickListener {
            sendEvent(AuthGrantPopupClick(statisticHelper).apply {
                type(type)
                popupFrom(if (autoTrigger == true) "auto" else "click_view")
                contactsFriends(contactsFriends)
                facebookFriends(facebookFriends)
                recommendFriends(0)
                clickButton("follow_all_friends")
                serverRecommendFriends(0)
                totalFriends(totalFriend)
                serverFbFriends(facebookFriends)
                serverContactsFriends(contactsFriends)
            })
            view?.findViewById<HeloButton>(R.id.follow_all_btn)?.setBtnState(HeloButton.HeloButtonState.LOADING)
            submitFollowList(list)
            // Close the dialog a short while after the follow request has been sent
            dismissJob?.cancel()
            // Cancelling any earlier job first means repeated taps restart the 2000 ms wait
            // instead of stacking dismissals.
            dismissJob = GlobalScope.launch(ThreadPools.mainContext()){
                delay(2000)
                dismissDialog()
            }
        }

        sendEvent(AuthGrantPopupShow(statisticHelper).apply {
            type(type)
            popupFrom(if (autoTrigger == true) "auto" else "click_view")
            contactsFriends(contactsFriends)
            facebookFriends(facebookFriends)
            recommendFriends(0)
            serverContactsFriends(contactsFriends)
            serverFbFriends(facebookFriends)
            totalFriends(totalFriend1)
            serverRecommendFriends(0)
        })

        // show_stage is written after AuthGrantPopupShow is sent and before FollowListPageShow is
        // built.
        if (from == 0) {
            statisticHelper.put("show_stage", "facebook_permitted_popup")
        } else {
            statisticHelper.put("show_stage", "contacts_permitted_popup")
        }

        sendEvent(FollowListPageShow(statisticHelper).apply {
            // Unlike the other events, these two counts fall back to 0 when the list is null.
            contactsFriends(contactsFriends ?: 0)
            facebookFriends(facebookFriends ?: 0)
            recommendFriends(0)
            serverRecommendFriends(0)
            totalFriends(totalFriend)
            serverFbFriends(facebookFriends)
            serverContactsFriends(contactsFriends)
        })
    }

    /**
     * Sends the ids of all listed users in one request, including users already followed; a null
     * list sends an empty id list. The callback ignores every result. When offline, no request is
     * made and a long toast is shown, but the caller still schedules the dismiss.
     */
    private fun submitFollowList(list: List<ContactUserItem>?) {
        if (CoreUtils.network.isAvailable()) {
            val uidList = ArrayList<String>()
            list?.forEach {
                uidList.add(it.user.userId.toString())
            }
            FollowRequests.instance().followUsers(
                uidList, object : UserActions.ActionCallback<Any> {
                    override fun onResult(success: Boolean, userId: Long, followed: Boolean, fromCache: Boolean, resultCache: ResultCallback<Any>?) {}
                    override fun onComplete() {}
                })
        } else {
            ToastUtils.showMessage(getString(R.string.pd), Toast.LENGTH_LONG)
        }
    }
}
