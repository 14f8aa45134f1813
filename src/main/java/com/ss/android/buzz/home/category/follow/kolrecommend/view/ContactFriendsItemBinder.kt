/*
 * Renders the contact-friends entry of the recommendation list and decides what a tap on it does.
 * The click handler is set when the view is created. It finds a FragmentActivity, makes sure the
 * user is logged in, then checks contacts permission. Having the permission, or confirming the
 * permission dialog, leads to navigateToRecommend. That method takes one of three paths: fetch
 * Facebook friends when the setting enables it, open the explore-center route in the FOLLOW_FEED
 * scene, or dispatch a RecommendUserAction. The shared eventParamHelper gathers parameters along
 * the way and is handed to dialogs, events and the route bundle, so what it holds depends on which
 * steps ran first.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.business.contact.service.ContactAuthService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.account.login.loginWithCallback
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.contacts.data.ContactUser
import com.ss.android.buzz.home.category.follow.contacts.dialog.ContactsDialogCallback
import com.ss.android.buzz.home.category.follow.contacts.dialog.ContactsDialogView
import com.ss.android.buzz.home.category.follow.contacts.dialog.ContactsPermissionDialog
import com.ss.android.buzz.home.category.follow.contacts.util.ContactsPermissionChecker
import com.ss.android.buzz.home.category.follow.event.FollowEvents
import com.ss.android.buzz.home.category.follow.facebook.listener.FacebookFollowListener
import com.ss.android.buzz.home.category.follow.facebook.model.FacebookFriendsList
import com.ss.android.buzz.home.category.follow.facebook.repo.SocialFriendsRepository
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendLoadingData
import com.ss.android.buzz.home.category.follow.relationship.RelationshipAuthHelper
import com.ss.android.buzz.recommenduser.RecommendUserAction
import com.ss.android.buzz.section.action.SectionUpdateAction
import com.ss.android.buzz.util.setDebounceClick
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R
import java.util.LinkedList

class ContactFriendsItemBinder(eventParamHelper: EventParamHelper, mScene: KOLScene) : ItemViewBinder<KolRecommendLoadingData, ContactFriendsViewHolder>() {
   /**
    * Public and filled in by several methods of this class, so each later step sees the params
    * that earlier steps added.
    */
   val eventParamHelper: EventParamHelper
   /**
    * Read only by navigateToRecommend, to choose between the explore-center route and the
    * RecommendUserAction.
    */
   private final val scene: KOLScene
   init {
      this.eventParamHelper = eventParamHelper;
      this.scene = mScene;
   }

   /**
    * Fetches friends and then either reports that there is nobody left to follow (toast plus a
    * section refresh) or shows the contacts dialog with the shared params.
    */
   private final fun fetchFacebookContacts() {
      SocialFriendsRepository.fetchFriends((object : FacebookFollowListener {
         public override fun onFollowResult(dataModel: FacebookFriendsList) {
            val friendList: LinkedList<ContactUser>? = dataModel.friendsList;
            // A null friend list is handled the same way as a fully followed one.
            if (friendList != null) {
               if (isAllFollowed(friendList)) {
                  ToastUtils.showResource(R.string.a_4, Toast.LENGTH_SHORT);
                  GlobalActions.dispatch(SectionUpdateAction());
               } else {
                  this@ContactFriendsItemBinder.eventParamHelper.put("show_stage", "");
                  ClassRegistry.`require`(ContactsDialogView::class.java, 248, 2).showContactsWithState(this@ContactFriendsItemBinder.eventParamHelper, false);
               }
            } else {
               ToastUtils.showResource(R.string.a_4, Toast.LENGTH_SHORT);
               GlobalActions.dispatch(SectionUpdateAction());
            }
         }
      }), 1);
   }

   // Without contacts permission, shows the permission dialog and logs its state; otherwise goes on directly.
   private final fun checkContactsPermission(activity: FragmentActivity) {
      // Runs on the main dispatcher, so the dialog and the navigation that follow happen on the
      // main thread.
      CoroutineScope(ThreadPools.mainDispatcher()).launch {
         if (!ContactsPermissionChecker().checkContactsPermission(activity)) {
            // These params are set before the dialog is built, so both the dialog and the auth
            // event below carry them.
            eventParamHelper.putParam("click_position", "contacts");
            eventParamHelper.putParam("auth_position", "follow_list_page");
            // In this callback, only confirming the dialog leads on to navigateToRecommend.
            ContactsPermissionDialog(eventParamHelper).showContactsDialog(activity.lifecycleScope, object : ContactsDialogCallback {
               override fun onConfirm() {
                  navigateToRecommend(activity);
               }
            }, false, 0);
            // Each authorization is logged as a pair of opposite 0/1 flags. For example, with
            // contacts authorized, contactsUnauthorized is 0 and contactsAuthorized is 1.
            val authEvent = FollowEvents.ContactsAuthEvent(eventParamHelper);
            authEvent.position = "contacts";
            authEvent.contactsUnauthorized = if (!ClassRegistry.`require`(ContactAuthService::class.java, 610, 2).isAuthorized(AppContextHolder.instance().application())) 1 else 0;
            authEvent.relationUnauthorized = if (!RelationshipAuthHelper.isAuthorized()) 1 else 0;
            authEvent.contactsAuthorized = if (ClassRegistry.`require`(ContactAuthService::class.java, 610, 2).isAuthorized(AppContextHolder.instance().application())) 1 else 0;
            authEvent.relationAuthorized = if (RelationshipAuthHelper.isAuthorized()) 1 else 0;
            sendEvent(authEvent);
         } else {
            navigateToRecommend(activity);
         }
      }
   }

   // True when the list is empty or every user in it is already followed.
   private final fun isAllFollowed(dataModel: LinkedList<ContactUser>): Boolean {
      // An empty list counts as all followed, so it leads to the toast path, not the dialog.
      if (dataModel.isEmpty()) {
         return true;
      } else {
         val iterator = dataModel.iterator();
         while (true) {
            if (!iterator.hasNext()) {
               return true;
            }

            // A null isFollowed counts as not followed. For example, [true, null] stops at the
            // second user and returns false.
            if (iterator.next().isFollowed != true) {
               break;
            }
         }

         return false;
      }
   }

   private final fun navigateToRecommend(activity: FragmentActivity) {
      // The Facebook setting is checked first, so when it is on, the scene is never looked at.
      if (TempSettings.followConfig().isFacebookFriendsEnabled()) {
         this.fetchFacebookContacts();
      } else if (this.scene == KOLScene.FOLLOW_FEED) {
         // The bundle names the contacts tab and the entry source, then appends the tracked params
         // from eventParamHelper.
         openUrlWithCallback("//buzz/kol_explore_center_v2", activity) {
            putString("direction_tab", "contacts");
            putString("enter_from", "following_view_click");
            EventLogger.appendToBundle(this, eventParamHelper);
         }
      } else {
         GlobalActions.dispatch(RecommendUserAction());
      }
   }

   /**
    * Binding does nothing: the look comes from the layout and the behavior from the click handler
    * set in onCreateViewHolder.
    */
   public override fun onBindViewHolder(holder: ContactFriendsViewHolder, item: KolRecommendLoadingData) {
   }

   public override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ContactFriendsViewHolder {
      val view: View = inflater.inflate(R.layout.follow_buzz_contact_friends_layout, parent, false);
      // Falls back to the top activity when the parent is not hosted by a FragmentActivity; logs in first if needed.
      view.setDebounceClick {
         val context = parent.getContext();
         val activity: FragmentActivity? = (context as? FragmentActivity) ?: (ActivityStack.getTopActivity() as? FragmentActivity);
         // If neither the parent's context nor the top activity is a FragmentActivity, the click
         // is ignored.
         if (activity != null) {
            if (AccountUtils.isLogin()) {
               checkContactsPermission(activity);
            } else {
               // The permission check runs from the login callback, with "follow_component" given
               // as the login source.
               AccountUtils.loginWithCallback(activity, "follow_component") {
                  checkContactsPermission(activity);
               }
            }
         }
      }
      return ContactFriendsViewHolder(view);
   }
}
