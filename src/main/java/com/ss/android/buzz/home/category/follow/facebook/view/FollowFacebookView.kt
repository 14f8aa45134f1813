/*
 * Shows one suggested friend with a follow button and reports show and follow-click events.
 * bindData fills in the avatar, name, badges and description, and writes source params into the
 * caller's EventParamHelper. When the top activity is a LifecycleOwner, it swaps in a new follow
 * presenter, then sets a row click that opens the profile and sends the show event once per user.
 * The presenter gets clickFirstFollowButton as its callback, which reads the repository's friends
 * and comeFrom at click time.
 */
package com.ss.android.buzz.home.category.follow.facebook.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.business.contact.service.ContactService as ContactPermissionChecker
import com.ss.android.buzz.RichSpanUtils
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.event.sendEvent as sendWithContext
import com.ss.android.buzz.follow.FollowManager
import com.ss.android.buzz.home.category.follow.contacts.data.ContactUser
import com.ss.android.buzz.home.category.follow.event.FollowEvents
import com.ss.android.buzz.home.category.follow.facebook.repo.SocialFriendsRepository
import com.ss.android.buzz.home.category.follow.relationship.FollowRelationship
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.follow.view.base.FollowContract
import com.ss.android.follow.view.base.FollowModel
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.nameicon.NameIconView2
import kotlinx.android.synthetic.main.follow_buzz_follow_fb_friend_view.view.*
import world.social.group.video.share.R

/**
 * One friend row: avatar, name, description and a follow button. It sends its show event only once
 * per bound user.
 */
class FollowFacebookView : LinearLayout {

  /**
   * Replaced on each bind that creates a presenter, after the previous one is unbound.
   */
  private var followController: FollowContract.FollowPresenter? = null
  /**
   * This is reset when the view is bound to another user, so each bound user reports once.
   */
  private var hasReported = false
  private var reportedUserId: Long? = null
  /**
   * Kept from the last bind for the click event; the click falls back to a fresh helper if
   * bindData never ran.
   */
  private var eventParamHelper: EventParamHelper? = null
  private var source: String? = ""
  private var isAutoFollow: Boolean? = false

  constructor(context: Context) : this(context,null,0)

  constructor(context: Context,attrs: AttributeSet?,defStyle: Int) : super(context,attrs,defStyle) {
    inflate(context, R.layout.follow_buzz_follow_fb_friend_view, this)
  }

  /**
   * Does nothing until a bind has created a presenter.
   */
  fun performFollow() {
    followController?.performClick()
  }

  /**
   * Counts are taken from the whole stored list. With five friends of whom two are Facebook
   * friends, contacts is 3, facebook is 2 and selectedCount is 5. A null list makes all three
   * counts null. The event is sent before onClicked runs.
   */
  private fun clickFirstFollowButton(onClicked: () -> Unit) {
    val dataList = SocialFriendsRepository.friends
    val comefrom = SocialFriendsRepository.comeFrom
    val contactsFriendsCount = dataList?.count { it.user.isFacebookFriend != true }
    val facebookFriendsCount = dataList?.count { it.user.isFacebookFriend == true }
    val eventParamHelper: EventParamHelper = this.eventParamHelper
      ?: EventParamHelper(null, "FollowFacebookView")
    val eventModel = FollowEvents.AuthGrantPopupClick(eventParamHelper)
    // Source 0 is the Facebook entrance, anything else comes from contacts
    val type = when (comefrom) {
      0 -> "facebook"
      else -> "contacts"
    }
    eventModel.type = type
    eventModel.popupFrom = if (isAutoFollow == true) "auto" else "click_view"
    eventModel.contactsFriends = contactsFriendsCount
    eventModel.facebookFriends = facebookFriendsCount
    eventModel.followCount = 0
    eventModel.clickButton = "rt_follow"
    eventModel.unfollowCount = 0
    eventModel.selectedCount = contactsFriendsCount?.plus(facebookFriendsCount ?: 0)
    eventModel.selectedFacebookCount = facebookFriendsCount
    eventModel.selectedContactsCount = contactsFriendsCount
    eventModel.sendEvent()
    onClicked()
  }

  /**
   * Rebinding overwrites every field set here, so the previous user's settings do not carry over.
   */
  fun bindData(
    userInfo: ContactUser,
    eventParamHelper: EventParamHelper,
    followSrc: Int?,
    source: String?,
    rank:Int?,
    isAutoFollow: Boolean?
  ) {
    this.source = source
    this.isAutoFollow = isAutoFollow
    this.eventParamHelper = eventParamHelper
    list_item.avatarView?.let {
      it.loadAvatar(
        userInfo.avatarUrl,
        "follow",
        "follow_fb",
        R.drawable.nl
      )
    }
    userInfo.name?.let {
      list_item.nameIconView.setName(it)
    }
    val nivBuzz = list_item.nameIconView as NameIconView2
    val nivAuthorParsedInfo =
     RichSpanUtils.parseUserAuthorInfo(userInfo.authorInfo)
    nivBuzz.setAuthInfo(
      nivAuthorParsedInfo?.authType,
      RichSpanUtils.parseUserAuthorInfo(userInfo.authorInfo)?.creatorType
    )

    // Facebook friends get a fixed string, while anyone else gets a label, ": " and contactInfo,
    // with a different last argument.
    if (userInfo.isFacebookFriend == true) {
      list_item.setDescription(
        context.getString(R.string.a_w),
        false, 0
      )
    } else {
      list_item.setDescription(
        context.getString(R.string.zp) + ": " + userInfo.contactInfo,
        false, 1
      )
    }
    // A followSrc of 0 picks the Facebook value, and null or any other value picks the contacts
    // one. putParam writes into the helper shared by all rows.
    val defaultContactSrc =
      if (followSrc == 0)
        "facebook_permitted_popup"
      else
        "contacts_permitted_popup"
    eventParamHelper.putParam("follow_source", defaultContactSrc)
    list_item.followCozyView?.let { followBtn ->
      val topActivity = ActivityStack.getTopValidActivity()
      // When the top activity is not a LifecycleOwner, this bind creates no presenter and does not
      // wire the follow button.
      if (topActivity is LifecycleOwner) {
        followBtn.enableFollowBack = true

        // The view can be rebound to another user, so the old presenter is unbound before the new
        // one starts.
        followController?.unbind()
        val controller =
          ClassRegistry.require(FollowManager::class.java, 245, 2).createFollowPresenter(
            view = followBtn,
            lifecycleOwner = ActivityStack.getTopValidActivity() as LifecycleOwner,
            eventParamHelper = EventParamHelper(
              eventParamHelper,
              FollowFacebookView::class.java.name
            ),
            callback = ::clickFirstFollowButton)

        controller.start()

        // A null isFollowed gives no model, so the presenter starts without follow state. A
        // missing userId falls back to 0.
        val followModel = userInfo.isFollowed?.let { chownFollow ->
          FollowModel(
            chownFollow,
            userInfo.userId ?: 0L,
            userInfo.name.orEmpty()
          ).apply {
            this.isFollowBack = userInfo.isFollowBack ?: false
          }
        }

        if (followModel != null) {
          controller.bindFollowModel(followModel)
        }
        followController = controller
      }
    }

    list_item.setOnClickListener {
      ClassRegistry.require(ProfileService::class.java, 234, 2).openProfile(
        userId = userInfo.userId ?: 0L,
        avatarUrl = userInfo.avatarUrl,
        helper = eventParamHelper
      )
    }
    // The type is "follow" only when both flags are explicitly false. A null in either one gives
    // "follow_back".
    val srcTypeString = if (userInfo.isFollowed == false && userInfo.isFollowBack == false) "follow"
    else "follow_back"
    // Binding user 7, then 7 again, then 8 sends two show events, because the second bind of 7
    // leaves hasReported true.
    if (reportedUserId != userInfo.userId) {
      reportedUserId = userInfo.userId
      hasReported = false
    }
    if (!hasReported) {
      hasReported = true
      val followContactsSrc =
        if (followSrc == 0)
          "facebook_permitted_popup"
        else
          "contacts_permitted_popup"
      eventParamHelper.putParam("show_stage", followContactsSrc)
      val event = FollowEvents.RecommendPeopleListUserShow(eventParamHelper)
      event.imprId = 0L
      event.mediaId = userInfo.userId ?: 0L
      // Contacts permission is read when the event is built, so it reflects the state at the row's
      // first show.
      event.isContactsPermitted =
        if (ClassRegistry.require(ContactPermissionChecker::class.java, 610, 2).hasPermission(
            AppContextHolder.getInstance()
              .getApplication() as Context
          )
        ) 1 else 0
      event.isFacebookPermitted =
        if (FollowRelationship.isFacebookPermitted()) 1 else 0

      event.recommendType =
        if (userInfo.isFacebookFriend == true) "facebook" else "contacts"
      event.rank = rank
      event.followType = srcTypeString
      event.sendWithContext(AppContextHolder.getInstance().getApplication() as Context)
    }
  }

}
