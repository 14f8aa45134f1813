/*
 * Wires the conversation detail title bar: on construction it attaches click handlers to the
 * settings and back icons and starts observing the view model's user-info LiveData. Each emitted
 * user entity redraws the avatar and the name and badge views, rebinds their profile-opening click
 * handlers and dispatches a UserInfoChangedAction globally. The settings handler works out a
 * stranger flag from the fragment arguments, the follow relation and the conversation, in that
 * order, then routes to the settings page with the current user info and ids. The component must
 * be built after the fragment's view exists, because every lookup goes through requireView and the
 * observer is tied to viewLifecycleOwner.
 */
package com.bytedance.i18n.im.conversation_detail.component

import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import com.bytedance.i18n.im.action.UserInfoChangedAction
import com.bytedance.i18n.im.conversation_detail.ConversationDetailFragment
import com.bytedance.i18n.im.conversation_detail.util.openProfile
import com.bytedance.i18n.im.conversation_detail.viewmodel.ConversationDetailViewModel
import com.bytedance.i18n.im.userinfo.SimpleUserInfoEntity
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.bytedance.router.Router
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.nameicon.NameIconViewLegacy
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.avatar.AvatarView
import world.social.group.video.share.R

class DetailHeaderComponent(
    private val fragment: ConversationDetailFragment,
    private val detailViewModel: ConversationDetailViewModel
) {

    init {
        // Runs during construction, so creating the component before the fragment view exists
        // makes requireView throw.
        bindViews()
    }

    private fun bindViews() {
        fragment.requireView().findViewById<SimpleImageView>(R.id.conversation_detail_head_setting).setOnClickListener(
            SettingClickListener(this)
        )

        fragment.requireView().findViewById<SimpleImageView>(R.id.conversation_detail_back_icon).setOnClickListener(
            BackClickListener(this)
        )

        // Observation is bound to the view lifecycle, so updates stop when the view is destroyed;
        // if userInfoLiveData is null, nothing is observed and this class never makes the avatar
        // visible.
        detailViewModel.userInfoLiveData?.observe(fragment.viewLifecycleOwner, Observer {
            bindUserInfo(it)
            // Every emission is broadcast, not only the first, so other listeners always receive
            // the latest user info.
            GlobalActions.dispatch(UserInfoChangedAction(it.userInfo))
        })
    }

    private fun bindUserInfo(entity: SimpleUserInfoEntity) {
        // The avatar is only shown once user info arrives, and a null avatar url is passed on to
        // loadAvatar as it is.
        fragment.requireView().findViewById<AvatarView>(R.id.conversation_detail_head_avatar).apply {
            visibility = View.VISIBLE
            loadAvatar(entity.userInfo.avatar?.url, "im", "im_title_bar", R.drawable.common_avatar_ic_user_avatar_default)
            // A new listener is set on each emission so that it captures the latest entity,
            // replacing the previous one.
            setOnClickListener(HeadAvatarClickListener(this, entity))
        }

        fragment.requireView().findViewById<NameIconViewLegacy>(R.id.conversation_detail_head_name).let {
            it.setName(entity.name)
            it.bindBadges(entity.userInfo.authInfo, entity.userInfo.mSpecialIcons)
            // The name is kept to one line and cut with a trailing ellipsis, so a long name cannot
            // grow the title bar.
            it.nameTextView.apply {
                setSingleLine()
                ellipsize = TextUtils.TruncateAt.END
            }
            it.setOnClickListener(HeadNameClickListener(it, entity))
        }
    }


    private inner class SettingClickListener(
        private val header: DetailHeaderComponent
    ) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun onClick(v: View?) {
            v ?: return
            // Resolve the stranger flag from the inbox type first, then from the user relation
            var isStranger: Boolean? = null
            // The checks run in priority order and stop at the first one that sets a value:
            // in_box_type 2 gives false and 1 gives true. For example, in_box_type 1 with
            // mFollowRelation 1 still yields true, because the argument check wins. A missing key
            // reads as 0 and matches neither value.
            fragment.arguments?.let {
                if (it.getInt("in_box_type") == 2) {
                    isStranger = false
                }
            }
            if (isStranger == null) {
                fragment.arguments?.let {
                    if (it.getInt("in_box_type") == 1) {
                        isStranger = true
                    }
                }
            }
            if (isStranger == null) {
                // Only mFollowRelation 1 settles the flag here; any other value, or absent user
                // info, falls through to the conversation.
                if (detailViewModel.userInfoLiveData?.value?.userInfo?.mFollowRelation == 1) {
                    isStranger = false
                }
            }
            if (isStranger == null) {
                // The flag can still be null here if the presenter or the conversation is missing.
                isStranger = detailViewModel.getConversationPresenter()?.getConversation()?.isStranger
            }

            // A still-null flag is sent as true, so the settings page treats an undetermined
            // conversation as a stranger's.
            Router.route(v.context, "//im/conversation_detail/setting")
                .putSerializable("user_info", detailViewModel.userInfoLiveData?.value)
                .putString("user_id", "${detailViewModel.getReceiverUid()}")
                .putString("conversation_id", detailViewModel.getConversationId())
                .putBoolean("is_stranger", isStranger ?: true)
                .open()
        }
    }

    private inner class BackClickListener(
        private val header: DetailHeaderComponent
    ) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun onClick(v: View?) {
            v ?: return
            // Hands off to the activity's back handling and does nothing if the fragment has no
            // activity.
            fragment.activity?.onBackPressed()
        }
    }

    private class HeadAvatarClickListener(
        private val avatar: AvatarView,
        private val entity: SimpleUserInfoEntity
    ) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun onClick(v: View?) {
            v ?: return
            // Only a known, non-zero user id has a profile to open
            if (entity.userInfo.userId != null && entity.userInfo.userId != 0L) {
                avatar.context.openProfile(entity.userInfo.userId, entity.userInfo.avatar?.url, "chat", "im", 0L)
                return
            }
            // When there is no usable id, a short toast from a string resource is shown instead of
            // opening a profile.
            ToastUtils.showResource(R.string.d8, Toast.LENGTH_SHORT)
        }
    }

    private class HeadNameClickListener(
        private val nameView: NameIconViewLegacy,
        private val entity: SimpleUserInfoEntity
    ) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun onClick(v: View?) {
            v ?: return
            // Opens the same profile target as the avatar, passing the user id as it stands.
            nameView.context.openProfile(entity.userInfo.userId, entity.userInfo.avatar?.url, "chat", "im", 0L)
        }
    }
}
