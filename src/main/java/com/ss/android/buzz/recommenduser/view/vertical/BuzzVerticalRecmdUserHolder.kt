/*
 * Renders one card in a vertical list of recommended users, in one of three layouts: a
 * contacts-authorization prompt, a Facebook-authorization prompt, or a real user with avatar,
 * relation info and a follow button. bind picks the layout from the model's auth flags and stores
 * the model in user, which the listeners read later. replaceUser fades the card out, rebinds it to
 * a new model, reports a show event and fades it back in. The two prompt layouts subscribe
 * actionListener to KolFollowAction broadcasts, and the user layout removes that subscription.
 * Contacts authorization runs from login through a permission check on a coroutine and an optional
 * permission dialog to a friends fetch, whose result is broadcast back to the subscribed cards.
 */
package com.ss.android.buzz.recommenduser.view.vertical

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.common.utility.collection.CollectionUtils
import com.bytedance.i18n.business.contact.permission.ContactsPermissionStatus
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.helo.protobuf2.stream.User
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.context.ContextUtils
import com.bytedance.i18n.sdk.core.utils.res.DrawableUtils
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.bean.nativeprofile.ProfileInfoModel
import com.ss.android.buzz.account.AccountLoginHelper2
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.event.RecommendCardEvents
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.follow.FollowManager
import com.ss.android.buzz.home.category.follow.contacts.data.ContactUser
import com.ss.android.buzz.home.category.follow.contacts.dialog.ContactsDialogCallback
import com.ss.android.buzz.home.category.follow.contacts.dialog.ContactsDialogView
import com.ss.android.buzz.home.category.follow.contacts.dialog.ContactsPermissionDialog
import com.ss.android.buzz.home.category.follow.contacts.util.ContactsPermissionChecker
import com.ss.android.buzz.home.category.follow.event.FollowEvents
import com.ss.android.buzz.home.category.follow.facebook.listener.FacebookFollowListener
import com.ss.android.buzz.home.category.follow.facebook.model.FacebookFriendsList
import com.ss.android.buzz.home.category.follow.facebook.repo.SocialFriendsRepository
import com.ss.android.buzz.home.category.follow.kolrecommend.a.KolFollowAction
import com.ss.android.buzz.home.category.follow.relationship.FollowRelationshipHelper
import com.ss.android.buzz.recommenduser.RecmdUserCard
import com.ss.android.buzz.recommenduser.RecmdUserCardCallback
import com.ss.android.follow.view.base.FollowContract
import com.ss.android.follow.view.base.FollowModel
import com.ss.android.follow.view.base.FollowStateListener
import com.ss.android.follow.view.cozy.FollowCozyView
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.helotextview.HeloTextView
import com.ss.android.uilib.nameicon.NameIconViewLegacy
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.app.CountFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import world.social.group.video.share.R
import java.util.LinkedList

/**
 * Item holder that is also a RecmdUserCard, so callback can act on it and call replaceUser.
 * rootView is the item view whose children are looked up on every bind; context supplies
 * resources, and when it is a LifecycleOwner or FragmentActivity it also scopes the follow
 * presenter and the authorization flow.
 */
class BuzzVerticalRecmdUserHolder(
    private val rootView: View,
    val context: Context,
    val statisticHelper: EventParamHelper,
    val callback: RecmdUserCardCallback
) : RecyclerView.ViewHolder(rootView), RecmdUserCard {

    /**
     * Set only in bindRecommendCard, and only when context is a LifecycleOwner and the follow view
     * is a FollowCozyView. It is not cleared between binds, and release cancels whatever request
     * it holds.
     */
    private var followPresenter: FollowContract.FollowPresenter? = null
    /**
     * Assigned first thing in bind; actionListener and the follow state listener read it, so any
     * access before the first bind throws UninitializedPropertyAccessException.
     */
    lateinit var user: ProfileInfoModel

    /**
     * Reacts to broadcast KolFollowAction events while the card shows a prompt. A Facebook prompt
     * reacts only to source "fb" and a contacts prompt only to source "contact", so a broadcast
     * for the other channel is ignored. On a match it reports a successful card action with a
     * fresh helper derived from statisticHelper.
     */
    private val actionListener = object : HeloActionConsumer<KolFollowAction>() {
        override fun onAction(action: KolFollowAction) {
            if (action.source == "fb" && user.isFbAuth) {
                callback.onCardAction(
                    this@BuzzVerticalRecmdUserHolder,
                    user,
                    true,
                    EventParamHelper(statisticHelper, BuzzVerticalRecmdUserBinder::class.java.name)
                )
            } else if (action.source == "contact" && user.isContactAuth) {
                callback.onCardAction(
                    this@BuzzVerticalRecmdUserHolder, user, true,
                    EventParamHelper(statisticHelper, BuzzVerticalRecmdUserBinder::class.java.name)
                )
            }
        }
    }

    /**
     * Stops any follow or unfollow request the presenter still has in flight; does nothing if no
     * presenter was ever created.
     */
    private fun cancelFollowRequest() {
        followPresenter?.cancel()
    }

    /**
     * Public entry for the owner of the list to stop this card's pending follow work, for example
     * when the holder is detached or recycled.
     */
    fun release() {
        cancelFollowRequest()
    }

    /**
     * Second half of the swap in replaceUser: the card goes from transparent to opaque in 200 ms,
     * so a replacement takes about 400 ms in total.
     */
    private fun startFadeIn() {
        ObjectAnimator.ofFloat(rootView, "alpha", 0f, 1f).let {
            it.duration = 200
            it.start()
        }
    }

    /**
     * Turns the card into the contacts prompt. Relation views and the description are GONE, while
     * the avatar and follow view are INVISIBLE so they still take up their layout space. The root
     * click listener is cleared so only the button reacts. The observer is registered against the
     * lifecycle owner derived from the view's context; if none can be derived, the card never
     * hears KolFollowAction.
     */
    private fun bindContactAuth() {
        rootView.setOnClickListener(null)
        rootView.findViewById<RelativeLayout>(R.id.relation_group)?.visibility = View.GONE
        rootView.findViewById<AvatarView>(R.id.relation_avatar1)?.visibility = View.GONE
        rootView.findViewById<AvatarView>(R.id.relation_avatar2)?.visibility = View.GONE
        rootView.findViewById<FrescoImageView>(R.id.relation_icon)?.visibility = View.GONE
        (ContextUtils.toLifecycleOwner(rootView.context))?.let {
            GlobalActions.observe(it, KolFollowAction::class.java, actionListener)
        }
        rootView.findViewById<SSTextView>(R.id.buzz_recmd_user_desc)?.visibility = View.GONE
        rootView.findViewById<SSTextView>(R.id.buzz_recmd_user_desc_relation_suffix)?.visibility = View.GONE
        rootView.findViewById<AvatarView>(R.id.recmd_avatar)?.visibility = View.INVISIBLE
        rootView.findViewById<FollowCozyView>(R.id.buzz_recmd_user_follow_view)?.visibility = View.INVISIBLE
        rootView.findViewById<SimpleImageView>(R.id.auth_icon)?.visibility = View.VISIBLE
        rootView.findViewById<SimpleImageView>(R.id.auth_icon)?.setImageDrawable(DrawableUtils.getDrawable(context, R.drawable.a2p, null))
        rootView.findViewById<NameIconViewLegacy>(R.id.buzz_recmd_user_name)?.setName(
            context.resources.getString(R.string.a_p)
        )
        rootView.findViewById<SSTextView>(R.id.buzz_recmd_user_desc_relation)?.visibility = View.VISIBLE
        rootView.findViewById<SSTextView>(R.id.buzz_recmd_user_desc_relation)?.text = context.resources.getString(R.string.a_o)
        rootView.findViewById<HeloTextView>(R.id.auth_view_btn)?.visibility = View.VISIBLE
        // A new listener is set on every bind; it runs login and then contacts authorization.
        rootView.findViewById<HeloTextView>(R.id.auth_view_btn)?.setOnClickListener(AuthButtonClickListener())
    }

    /**
     * Same layout changes as bindContactAuth, with a different drawable and strings. The button
     * here opens the contacts dialog view directly instead of going through login and the
     * permission check.
     */
    private fun bindFacebookAuth() {
        rootView.setOnClickListener(null)
        rootView.findViewById<RelativeLayout>(R.id.relation_group)?.visibility = View.GONE
        rootView.findViewById<AvatarView>(R.id.relation_avatar1)?.visibility = View.GONE
        rootView.findViewById<AvatarView>(R.id.relation_avatar2)?.visibility = View.GONE
        rootView.findViewById<FrescoImageView>(R.id.relation_icon)?.visibility = View.GONE
        (ContextUtils.toLifecycleOwner(rootView.context))?.let {
            GlobalActions.observe(it, KolFollowAction::class.java, actionListener)
        }
        rootView.findViewById<SSTextView>(R.id.buzz_recmd_user_desc)?.visibility = View.GONE
        rootView.findViewById<SSTextView>(R.id.buzz_recmd_user_desc_relation_suffix)?.visibility = View.GONE
        rootView.findViewById<AvatarView>(R.id.recmd_avatar)?.visibility = View.INVISIBLE
        rootView.findViewById<FollowCozyView>(R.id.buzz_recmd_user_follow_view)?.visibility = View.INVISIBLE
        rootView.findViewById<SimpleImageView>(R.id.auth_icon)?.visibility = View.VISIBLE
        rootView.findViewById<SimpleImageView>(R.id.auth_icon)?.setImageDrawable(
            ResourcesCompat.getDrawable(context.resources, R.drawable.a2r, null)
        )
        rootView.findViewById<NameIconViewLegacy>(R.id.buzz_recmd_user_name)?.setName(
            context.resources.getString(R.string.a_r)
        )
        rootView.findViewById<SSTextView>(R.id.buzz_recmd_user_desc_relation)?.visibility = View.VISIBLE
        rootView.findViewById<SSTextView>(R.id.buzz_recmd_user_desc_relation)?.text = context.resources.getString(R.string.a_q)
        rootView.findViewById<HeloTextView>(R.id.auth_view_btn)?.visibility = View.VISIBLE
        rootView.findViewById<HeloTextView>(R.id.auth_view_btn)?.setOnClickListener(
            object : View.OnClickListener {
                // Does nothing unless the clicked view's context is an Activity. The two keys are
                // written into the shared statisticHelper itself, so they stay on it for every
                // later event built from it.
                override fun onClick(view: View) {
                    val cxt = view.context
                    if (cxt is Activity) {
                        statisticHelper.put("click_position", "facebook")
                        statisticHelper.put("auth_position", "recommend_card")
                        ClassRegistry.get(ContactsDialogView::class.java, 248, 2).showContacts(statisticHelper)
                        FollowEvents.ViewFriendButtonClick(statisticHelper).apply {
                            // The four flags come in pairs. Example: with contacts permission
                            // granted and isFollowingMe false, isContactsShow is 0,
                            // isContactsPermitted 1, isFacebookShow 1 and isFacebookPermitted 0.
                            isContactsShow = if (!ClassRegistry.get(ContactsPermissionStatus::class.java, 610, 2).isGranted(AppContextHolder.getInstance().getApplication())) 1 else 0
                            isFacebookShow = if (!FollowRelationshipHelper.isFollowingMe()) 1 else 0
                            isContactsPermitted = if (ClassRegistry.get(ContactsPermissionStatus::class.java, 610, 2).isGranted(AppContextHolder.getInstance().getApplication())) 1 else 0
                            isFacebookPermitted = if (FollowRelationshipHelper.isFollowingMe()) 1 else 0
                        }.let { event -> sendEvent(event) }
                    }
                }
            }
        )
    }

    /**
     * Runs the permission check inside a coroutine started on the shared thread-pool context. If
     * permission is already granted it loads recommendations at once. Otherwise it tags
     * statisticHelper, shows the permission dialog in the activity's lifecycleScope, loads only if
     * the user confirms, and sends the button-click event with the current permission flags.
     */
    private fun startContactsAuth(activity: FragmentActivity) {
        ThreadPools.getCoroutineContext().let {
            CoroutineScope(it).launch {
                ContactsPermissionChecker().checkContactsPermission(activity).let {
                    if (it) {
                        loadContactsRecommendation()
                        // Leaves the coroutine, so no dialog or click event is produced when
                        // permission already exists.
                        return@launch
                    } else {
                        statisticHelper.put("click_position", "contacts")
                        statisticHelper.put("auth_position", "recommend_card")
                        // The dialog lives in activity.lifecycleScope, so it goes away with the
                        // activity even though the check ran on an independent scope.
                        ContactsPermissionDialog(statisticHelper).showContactsDialog(
                            activity.lifecycleScope,
                            object : ContactsDialogCallback {
                                override fun onConfirm() {
                                    loadContactsRecommendation()
                                }
                            }, false, 0
                        )
                        FollowEvents.ViewFriendButtonClick(statisticHelper).apply {
                            isContactsShow = if (!ClassRegistry.get(ContactsPermissionStatus::class.java, 610, 2).isGranted(AppContextHolder.getInstance().getApplication())) 1 else 0
                            isFacebookShow = if (!FollowRelationshipHelper.isFollowingMe()) 1 else 0
                            isContactsPermitted = if (ClassRegistry.get(ContactsPermissionStatus::class.java, 610, 2).isGranted(AppContextHolder.getInstance().getApplication())) 1 else 0
                            isFacebookPermitted = if (FollowRelationshipHelper.isFollowingMe()) 1 else 0
                        }.let { event -> sendEvent(event) }
                    }
                }
            }
        }
    }

    /**
     * Fetches social friends and handles the result. The "contact" broadcast goes out before the
     * list is inspected, so every subscribed contacts prompt, this card included, reports its
     * action whatever the list holds. A null list, or one whose members are all followed, only
     * shows a toast; otherwise the contacts dialog opens.
     */
    private fun loadContactsRecommendation() {
        SocialFriendsRepository.fetchFriends(object : FacebookFollowListener {
            override fun onFollowResult(dataModel: FacebookFriendsList) {
                GlobalActions.dispatch(KolFollowAction("contact"))
                val friends = dataModel.friendsList
                if (friends != null) {
                    if (allContactsFollowed(friends)) {
                        ToastUtils.showResource(
                            R.string.a_4,
                            0
                        )
                    } else {
                        ClassRegistry.get(ContactsDialogView::class.java, 248, 2)
                            .showContactsWithState(statisticHelper, false)
                    }
                } else {
                    ToastUtils.showResource(
                        R.string.a_4,
                        0
                    )
                }
            }
        }, 1)
    }

    /**
     * Comparing with true counts a null follow state as not followed. An empty list returns true,
     * so no contacts leads to the toast. Example: [followed, null] gives false, so the dialog is
     * shown.
     */
    private fun allContactsFollowed(list: LinkedList<ContactUser>): Boolean =
        list.all { it.isFollowed() == true }

    /**
     * Fades the card to transparent in 200 ms, and only when that animation ends does it rebind to
     * newUser, send the show event and fade back in. The view is therefore never redrawn with new
     * data while still visible.
     */
    override fun replaceUser(oldUser: ProfileInfoModel, newUser: ProfileInfoModel) {
        ObjectAnimator.ofFloat(rootView, "alpha", 1f, 0f).let {
            EventParamHelper(statisticHelper, BuzzVerticalRecmdUserHolder::class.java.name).put(
                "impr_id",
                newUser.impressionId
            )
            it.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Must come before bind, because bindRecommendCard reads isReplace to choose
                    // follow_source and the card click adds enter_profile_click_by only for
                    // replaced users.
                    newUser.isReplace = true
                    EventParamHelper(statisticHelper, this@BuzzVerticalRecmdUserHolder.javaClass.name).let {
                        it.put("position", "feed_card")
                        it.put("impr_id", newUser.impressionId)
                        // bind may choose a prompt layout if newUser carries an auth flag; the
                        // show event below is sent either way.
                        bind(newUser)
                        // 用户卡片曝光事件
                        RecommendCardEvents.RecommendCardShowEvent(it).apply {
                            cardType = "user"
                            position = "feed_card"
                            userId = newUser.mediaId
                            serverPersonAmount = 1
                            // Example: isFb true and isContact false give serverFbFriends 1,
                            // serverContactsFriends 0, serverRecommendFriends 0 and recommendType
                            // "facebook". With neither flag set, serverRecommendFriends is 1 and
                            // recommendType is "recommend".
                            serverFbFriends = if (newUser.isFb) 1 else 0
                            serverContactsFriends = if (newUser.isContact) 1 else 0
                            serverRecommendFriends = if (newUser.isFb || newUser.isContact) 0 else 1
                            followIconType = if (newUser.isFollowingMe) "follow_back" else "follow"
                            recommendType = if (newUser.isContact && newUser.isFb) "facebook_and_contacts" else if (newUser.isFb) "facebook" else if (newUser.isContact) "contacts" else "recommend"
                        }.let { event -> AsyncEventReporter.send(event) }
                    }
                    startFadeIn()
                }
            })
            it.duration = 200
            it.start()
        }
    }

    /**
     * Picks exactly one layout. Contacts authorization wins when both auth flags are set, and only
     * a model with neither flag gets the user layout.
     */
    fun bind(item: ProfileInfoModel) {
        user = item
        if (item.isContactAuth) {
            bindContactAuth()
        } else if (item.isFbAuth) {
            bindFacebookAuth()
        } else {
            bindRecommendCard(item)
        }
    }

    /**
     * Shows a real user. The KolFollowAction observer is removed first so that a reused holder
     * which showed a prompt no longer reacts to authorization broadcasts. The second relation line
     * starts as the formatted follower count, a space and the lowercased R.string.qq text. The
     * relation block below may overwrite it.
     */
    private fun bindRecommendCard(user: ProfileInfoModel) {
        (ContextUtils.toLifecycleOwner(rootView.context))?.let {
            GlobalActions.getGlobalDispatcher().removeObserver(KolFollowAction::class.java, actionListener)
        }
        rootView.findViewById<NameIconViewLegacy>(R.id.buzz_recmd_user_name)?.setName(user.name)
        rootView.findViewById<NameIconViewLegacy>(R.id.buzz_recmd_user_name)?.setAuthAndCreatorType(user.authType, user.creatorType)
        // Unlike most lookups here, this one and several below have no null-safe call, so the
        // layout must contain these views or bind throws.
        rootView.findViewById<SSTextView>(R.id.buzz_recmd_user_desc).text = user.recommendReason
        rootView.findViewById<SSTextView>(R.id.buzz_recmd_user_desc).visibility = View.VISIBLE
        rootView.findViewById<SSTextView>(R.id.buzz_recmd_user_desc_relation).text =
            "${CountFormatter.format(context, user.followersCount)} ${context.getString(R.string.qq).toLowerCase()}"
        rootView.findViewById<SSTextView>(R.id.buzz_recmd_user_desc_relation).visibility = View.VISIBLE
        rootView.findViewById<SimpleImageView>(R.id.auth_icon)?.visibility = View.GONE
        rootView.findViewById<AvatarView>(R.id.recmd_avatar)?.visibility = View.VISIBLE
        rootView.findViewById<AvatarView>(R.id.recmd_avatar).bindAvatar(
            user.avatarUrl,
            "follow",
            "follow_recmd",
            R.drawable.nl
        )

        // Shown only for joint recommendations with at least one related friend. Each entry is
        // cast to User and the first URL in its avatar list is used. With one friend the relation
        // line is that name. With two or more only the first two are shown, joined by a bare
        // comma, for example "Ann,Bo". In both cases the suffix takes recommendReason and the
        // description takes user.description.
        if (user.isRecJoint && !CollectionUtils.isEmpty(user.relatedFriends)) {
            val relatedUsers = user.relatedFriends
            rootView.findViewById<RelativeLayout>(R.id.relation_group).visibility = View.VISIBLE
            rootView.findViewById<SSTextView>(R.id.buzz_recmd_user_desc_relation_suffix).visibility = View.VISIBLE
            when (relatedUsers.size) {
                1 -> {
                    rootView.findViewById<AvatarView>(R.id.relation_avatar1).bindAvatar(
                        (relatedUsers[0] as User).avatar.url_list[0].url,
                        "follow",
                        "follow_recmd",
                        R.drawable.nl
                    )
                    rootView.findViewById<AvatarView>(R.id.relation_avatar1).visibility = View.VISIBLE
                    rootView.findViewById<AvatarView>(R.id.relation_avatar2).visibility = View.GONE

                    val relationName = (relatedUsers[0] as User).name
                    rootView.findViewById<SSTextView>(R.id.buzz_recmd_user_desc_relation).text = relationName
                    rootView.findViewById<SSTextView>(R.id.buzz_recmd_user_desc_relation_suffix).text = user.recommendReason
                    rootView.findViewById<SSTextView>(R.id.buzz_recmd_user_desc).text = user.description
                }
                else -> {
                    rootView.findViewById<AvatarView>(R.id.relation_avatar1).bindAvatar(
                        (relatedUsers[0] as User).avatar.url_list[0].url,
                        "follow",
                        "follow_recmd",
                        R.drawable.nl
                    )
                    rootView.findViewById<AvatarView>(R.id.relation_avatar1).visibility = View.VISIBLE
                    rootView.findViewById<AvatarView>(R.id.relation_avatar2).bindAvatar(
                        (relatedUsers[1] as User).avatar.url_list[0].url,
                        "follow",
                        "follow_recmd",
                        R.drawable.nl
                    )
                    rootView.findViewById<AvatarView>(R.id.relation_avatar2).visibility = View.VISIBLE
                    rootView.findViewById<SSTextView>(R.id.buzz_recmd_user_desc_relation_suffix).visibility = View.VISIBLE

                    val relationNames =  "${(relatedUsers[0] as User).name},${(relatedUsers[1] as User).name}"
                    rootView.findViewById<SSTextView>(R.id.buzz_recmd_user_desc_relation).text = relationNames
                    rootView.findViewById<SSTextView>(R.id.buzz_recmd_user_desc_relation_suffix).text =  user.recommendReason
                    rootView.findViewById<SSTextView>(R.id.buzz_recmd_user_desc).text = user.description
                }
            }
        } else {
            // Without related friends the follower-count text set above stays, and the relation
            // avatars, group and suffix are all hidden.
            rootView.findViewById<AvatarView>(R.id.relation_avatar1).visibility = View.GONE
            rootView.findViewById<AvatarView>(R.id.relation_avatar2).visibility = View.GONE
            rootView.findViewById<RelativeLayout>(R.id.relation_group).visibility = View.GONE
            rootView.findViewById<SSTextView>(R.id.buzz_recmd_user_desc_relation_suffix).visibility = View.GONE
        }

        // If both isFb and isContact are set, the contacts background applied next is the one that
        // remains.
        if (user.isFb) {
            rootView.findViewById<FrescoImageView>(R.id.relation_icon)?.setBackgroundResource(R.drawable.a34)
            rootView.findViewById<FrescoImageView>(R.id.relation_icon)?.visibility = View.VISIBLE
        }

        if (user.isContact) {
            rootView.findViewById<FrescoImageView>(R.id.relation_icon)?.setBackgroundResource(R.drawable.a32)
            rootView.findViewById<FrescoImageView>(R.id.relation_icon)?.visibility = View.VISIBLE
        }

        // With neither flag set the icon is hidden, so a reused holder does not keep a previous
        // user's badge.
        if (!user.isContact && !user.isFb) {
            rootView.findViewById<FrescoImageView>(R.id.relation_icon)?.visibility = View.GONE
        }

        // Event params shared by the card click, the avatar click, the follow presenter and the
        // follow state listener. It is one mutable object, so keys put later in this method or
        // inside the click handler are seen by all of them.
        val eventHelper = EventParamHelper(statisticHelper, BuzzVerticalRecmdUserBinder::class.java.name).also {
            if (!TextUtils.isEmpty(user.getImpressionId()))
                it.put("impr_id", user.getImpressionId())
            it.put("media_id", user.mediaId)
            it.put("impr_id", user.getImpressionId())
            it.put("recommend_log_extra", user.mLogExtra)
        }

        // user here is the method parameter, so this click reports the model from this bind rather
        // than whatever the property holds later.
        rootView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (user.isReplace) {
                    eventHelper.put("enter_profile_click_by", "card_replace")
                }
                callback.onCardClick(user, eventHelper)
            }
        })
        rootView.findViewById<AvatarView>(R.id.recmd_avatar).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                callback.onAvatarClick(user, eventHelper)
            }
        })

        // follow_source ends up as "card_replace" for a replaced card and "feed_card" otherwise;
        // the two checks are exclusive.
        if (user.isReplace) {
            eventHelper.put("follow_source", "card_replace")
        }

        // The prompt layouts hide the follow view and show the auth button, so both are set back
        // here for a reused holder.
        rootView.findViewById<HeloTextView>(R.id.auth_view_btn)?.visibility = View.GONE
        rootView.findViewById<FollowCozyView>(R.id.buzz_recmd_user_follow_view)?.visibility = View.VISIBLE

        var followView = rootView.findViewById<View>(R.id.buzz_recmd_user_follow_view)
        if (!user.isReplace) {
            eventHelper.put("follow_source", "feed_card")
        }
        (context as? LifecycleOwner)?.let { owner ->
            (followView as? FollowCozyView)?.let { followCozyView ->
                followCozyView.setEnableFollowBack(true)
                followPresenter = ClassRegistry.get(FollowManager::class.java, 245, 2).createPresenter(
                    followCozyView,
                    owner,
                    eventHelper,
                    false
                )
            }
        }

        // Forwards every follow result, successful or not, to the callback, using the holder's
        // current user property.
        followPresenter?.setFollowStateListener(object : FollowStateListener {
            override fun onFollowChanged(
                isSuccess: Boolean,
                mediaId: Long
            ) = callback.onCardAction(this@BuzzVerticalRecmdUserHolder, this@BuzzVerticalRecmdUserHolder.user, isSuccess, eventHelper)
        })

        // The presenter needs the current follow state, media id and name before refresh draws the
        // button, so setModel must come before refresh.
        val model = FollowModel(
            user.isFollowedByMe,
            user.mediaId,
            user.name
        )
        model.isFollowingMe = user.isFollowingMe
        followPresenter?.setModel(model)
        followPresenter?.refresh()
    }

    /**
     * Prefers the holder's context when it is a FragmentActivity, otherwise the top valid
     * activity; if neither is one, the click does nothing. A logged-in user goes straight to
     * contacts authorization.
     */
    inner class AuthButtonClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            val activity: FragmentActivity? = context as? FragmentActivity
                ?: ActivityStack.getTopValidActivity() as? FragmentActivity
            activity?.let {
                if (AccountUtils.getBuzzAccountUtils().isLoggedIn()) {
                    startContactsAuth(activity)
                } else {
                    // Start contacts authorization once login succeeds
                    AccountLoginHelper2.login(AccountUtils.getBuzzAccountUtils(), activity, "recmd_card") {
                        startContactsAuth(activity)
                    }
                }
            }
        }
    }
}
