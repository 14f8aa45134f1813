/*
 * Renders one liked user: avatar with a like badge, name with auth badges, description and a
 * follow button. Tapping the avatar or the whole row opens that user's profile. bind tags a new
 * event helper with the tab, loads the avatar, and on the all tab (position 0) chooses a badge
 * from the user's like type. It then creates, initialises and stores a follow presenter. unbind
 * releases that presenter and clears the avatar, so it must run before the holder shows another
 * user.
 */
package com.ss.android.buzz.multilike.multilike_detail.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.ss.android.buzz.ReplaceDiggResource
import com.ss.android.buzz.RichSpanUtils
import com.ss.android.buzz.follow.FollowManager
import com.ss.android.buzz.listitemview.ListItemView
import com.ss.android.buzz.multilike.multilike_detail.MultiLikeIconMapper
import com.ss.android.buzz.multilike.multilike_detail.MultiLikeListFragment
import com.ss.android.buzz.multilike.multilike_detail.model.MultiLikeUser
import com.ss.android.buzz.multilike.multilike_detail.model.UserItem
import com.ss.android.buzz.multilike.resource.AnimationImageAssetDelegate
import com.ss.android.buzz.multilike.resource.LikeResourceItem
import com.ss.android.buzz.multilike.resource.LottieLikeResourceItem
import com.ss.android.buzz.multilike.resource.MultiLikeResourceManager
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.follow.view.base.FollowContract
import com.ss.android.follow.view.base.FollowModel
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.bytedance.i18n.di.ClassRegistry
import world.social.group.video.share.R

/**
 * position 0 means the all tab, and other values map to icons. userId is used only to build the
 * ReplaceDiggResource for the default badge.
 */
class MultiLikeDataViewHolder(
    private val eventParamHelper: EventParamHelper,
    private val position: Int,
    private val userId: Int,
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseViewHolder(inflater.inflate(R.layout.feed_multi_like_data_item, parent, false)) {
    /**
     * Holds the presenter built by the latest bind that created one; unbind releases it.
     */
    private var followHandle: FollowContract.FollowPresenter? = null
    /**
     * Debounced avatar click that chains a helper under the list fragment's class name and opens
     * the profile.
     */
    class ProfileClickListener(
        delay: Long,
        private val holder: MultiLikeDataViewHolder,
        private val user: MultiLikeUser,
        private val helper: EventParamHelper
    ): DebouncedClickListener(delay) {
        override fun onDebouncedClick(view: View) {
            val profileHelper = EventParamHelper(helper, MultiLikeListFragment::class.java.name)
            holder.logProfileEnter(user, profileHelper)
        }
    }

    fun unbind() {
        this.followHandle?.release()
        // Clearing the avatar keeps a recycled row from showing the previous user's image.
        itemView.findViewById<ListItemView>(R.id.list_item).avatarView?.clear()
    }

    fun bind(item: UserItem) {
        val user = item.userModel
        // This is a new helper for each bind, chained to the adapter's helper and tagged with this
        // class name; the keys below go on it.
        val helper = EventParamHelper(eventParamHelper, MultiLikeDataViewHolder::class.java.name)

        // Both keys get the same value. Position 0 gives "all", and any other position gives its
        // mapped emoji; for example, position 2 gives getIcon(2).emoji.
        helper.put("enter_profile_click_by", if (position == 0) "all" else MultiLikeIconMapper.getIcon(position).emoji)
        helper.put("position", if (position != 0) MultiLikeIconMapper.getIcon(position).emoji else "all")
        val itemView = itemView.findViewById<ListItemView>(R.id.list_item)

        itemView.avatarView?.let { avatarView ->
            avatarView.loadAvatar(user.avatarUrl, "comment", "comment_multi_like", R.drawable.nl)

            (user.likeType ?: 0).let { t ->
                if (position == 0) { // "all"tab下在头像上展示用户的点赞类型
                    // A null likeType is treated as 0. Type 0 shows the resolved default resource,
                    // and any other type shows the drawable mapped for that type.
                    when (t) {
                        0 -> {
                            // A Lottie result is drawn from its cached json file and image folder.
                            // Any other result uses its asset path and json file, which are both
                            // null when it is not a LikeResourceItem.
                            val likeItem = MultiLikeResourceManager.resolveLikeType(
                                0,
                                ReplaceDiggResource(userId.toLong()),
                                true
                            )
                            if (likeItem is LottieLikeResourceItem) {
                                val lottieUrl = likeItem.lottieResource?.multiLottieUrl ?: ""
                                val jsonFile = MultiLikeResourceManager.getLottieDataFile(lottieUrl)
                                val imageFolder = MultiLikeResourceManager.getLottieImagesDir(lottieUrl)
                                avatarView.setLikeIcon(jsonFile, AnimationImageAssetDelegate(imageFolder))
                            } else {
                                val resourceItem = likeItem as? LikeResourceItem
                                avatarView.setLikeIcon(imageAssetsFolder = resourceItem?.imageAssetsPath, jsonFile = resourceItem?.jsonFile)
                            }
                        }
                        else -> {
                            avatarView.setLikeIcon(resId = MultiLikeIconMapper.getIcon(t).resId)
                        }
                    }
                }
            }
            // Tapping the avatar opens the profile, with 1000 passed as the debounce delay.
            avatarView.setOnClickListener(ProfileClickListener(1000L, this, user, helper))
        }
        itemView.nameIconView.apply {
            name = user.name ?: ""
            // The auth info is parsed separately for authType and creatorType. A null parse leaves
            // both null.
            setAuthInfo(
                RichSpanUtils.parseUserAuthorInfo(user.userAuthInfo)?.authType,
                RichSpanUtils.parseUserAuthorInfo(user.userAuthInfo)?.creatorType
            )
        }

        // 认证信息优先展示
        val validInfo = RichSpanUtils.parseUserAuthorInfo(user.userAuthInfo)?.validAuthorInfo
        // A non-empty valid author info wins over the user's own description.
        itemView.setDescription(
            if (!validInfo.isNullOrEmpty()) validInfo else user.description)

        itemView.followCozyView?.let {
            // The follow presenter needs a LifecycleOwner, so a context that is not one leaves the
            // follow view without a presenter.
            if (it.context is LifecycleOwner) {
                val followManager = ClassRegistry.require(FollowManager::class.java, 245, 2)
                this.followHandle = followManager.createFollowPresenter(
                    it,
                    it.context as LifecycleOwner, EventParamHelper(helper, MultiLikeListFragment::class.java.name)
                ).apply {
                    // init runs before bindData. Only the value 1 counts as true for isFollowing
                    // and isFollowed, and a null userId becomes 0.
                    init()
                    val source = FollowModel(
                        user.isFollowing == 1L,
                        user.userId ?: 0L,
                        user.name ?: ""
                    )
                    source.setFollowed(user.isFollowed == 1L)
                    this.bindData(source)
                }
            }
        }

        // Tapping the whole row follows the same profile path as the avatar, with its own chained
        // helper.
        this.itemView.setOnClickListener(object : DebouncedClickListener(1000L){
            override fun onDebouncedClick(view: View) {
                this@MultiLikeDataViewHolder.logProfileEnter(user, EventParamHelper(helper, MultiLikeListFragment::class.java.name))
            }
        })
    }

    /**
     * Adds the entry and media keys, then opens the profile. A null userId is logged as the string
     * "null" and opened as 0.
     */
    private fun logProfileEnter(user: MultiLikeUser, helper: EventParamHelper) {
        helper.put("enter_from", "click_category")
        helper.put("enter_profile_position", "user_homepage")
        helper.put("media_name", user.name)
        helper.put("media_id", user.userId.toString())
        ClassRegistry.require(ProfileService::class.java, 234, 2).openProfile(user.userId ?: 0L, user.avatarUrl, helper)
    }

    companion object
}
