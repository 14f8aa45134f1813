/*
 * Drives the user header of a feed card: it binds a BuzzHeadInfoModel to a TopicHeadView, keeps
 * the follow button in step with a shared relationship cache and shows or hides a
 * follow-recommendation panel backed by a per-group RecommendViewModel. Data enters through
 * bindModel (or bindData for payload updates), which stores the model, registers observers keyed
 * by user id and group id, and pushes the model to the follow view, the topic background and the
 * header view. Changes come back through followStatusObserver and recommendObserver, and through
 * EventBus events that update digg and favorite state. bind enables the view and registers with
 * EventBus; unbind, also run on lifecycle destroy, detaches the presenters, the cache observer and
 * EventBus. Most handlers read mModel directly, so they need a prior bindModel or bindData call.
 */
package com.ss.android.buzz.section.head.userhead

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.business.follow.settings.FollowRecmdConfig
import com.bytedance.i18n.business.follow.settings.model.FollowRecmdSwitch
import com.bytedance.i18n.business.helo.entrance.service.HeloEntranceService
import com.bytedance.i18n.business.relationship.cache.RelationshipCacheHolder
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlWithBundle
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.ss.android.application.app.core.util.slardar.alog.AlogFacade
import com.ss.android.bean.nativeprofile.RecommendFollowModel
import com.ss.android.buzz.BuzzArticleExtra
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.event.RecommendCardEvents
import com.ss.android.buzz.eventbus.BuzzGroupModifiedEvent
import com.ss.android.buzz.followrecommend.FollowRecommendBundle
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.section.head.BuzzHeaderContract
import com.ss.android.buzz.section.head.FollowViewFactory
import com.ss.android.buzz.section.head.HeadConfig
import com.ss.android.buzz.section.head.RecommendViewModel
import com.ss.android.buzz.section.head.topicbackground.TopicBackgroundPresenter
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.settings.BuzzSettings2
import com.ss.android.buzz.uggather.ug.actionmenu.ActionMenuListener
import com.ss.android.buzz.util.BuzzReporter
import com.ss.android.buzz.util.RelationshipViewUtils
import com.ss.android.buzz.util.extensions.openProfile
import com.ss.android.follow.view.base.FollowContract
import com.ss.android.follow.view.base.FollowViewListener
import com.ss.android.follow.view.base.RelationshipStatus
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.LinkedHashMap

/**
 * The constructor arguments are kept in private fields; actionDispatcher is stored as given.
 */
open class BuzzUserHeadPresenter(
    mView: BuzzHeaderContract.TopicHeadView,
    mEventParamHelper: EventParamHelper,
    mConfig: HeadConfig,
    private val actionDispatcher: ActionDispatcher
) : DefaultLifecycleObserver, BuzzHeaderContract.HeadPresenterContract {

    /**
     * This is set by bindModel (only when the model has a user) or bindData. Handlers such as
     * onAvatarClick, go2DetailPage and onGroupModified read it without a check and throw if
     * nothing was bound; hasModel, unbind and bindModel test isInitialized first.
     */
    private lateinit var mModel: BuzzHeadInfoModel
    /**
     * onResume sets this flag and onPause clears it.
     */
    private var isResumed: Boolean = false
    /**
     * This holds whatever setPendingPosition last stored; it starts at 0.
     */
    private var pendingPosition: Int = 0
    private val view: BuzzHeaderContract.TopicHeadView = mView
    private val eventParamHelper: EventParamHelper = mEventParamHelper
    private var config: HeadConfig = mConfig
    /**
     * This presenter is built from the view's topic background view at construction. bindModel
     * binds it and unbind releases it.
     */
    private val topicBackgroundPresenter: TopicBackgroundPresenter =
        TopicBackgroundPresenter(mView.getTopicBackgoundView())
    /**
     * This switch is read once per presenter, so a later change is not seen by this instance.
     * bindRecommend uses it to decide whether a collapsed bundle stays hidden.
     */
    private val isFollowRecommendEnabled: Boolean =
        ClassRegistry.getService(FollowRecmdSwitch::class.java, 246, 2).isEnabled()
    private val context: Context = mView.getCtx()
    /**
     * This is a field and not an inline lambda so the same instance can be passed to
     * removeObserver in unbind and bindModel. It fires for whichever user id it was last
     * registered under.
     */
    private val followStatusObserver = Observer<RelationshipStatus> { relationshipStatus ->
        updateFollowButton(relationshipStatus.isFollowedByMe)
    }
    /**
     * For an expanded bundle, the panel is shown and the arrow updated only when there are
     * recommendations. An expanded bundle with an empty list changes nothing. A collapsed bundle
     * hides the panel and updates the arrow.
     */
    private val recommendObserver = Observer<FollowRecommendBundle> { followRecommendBundle ->
        if (followRecommendBundle != null) {
            if (followRecommendBundle.isExpanded) {
                // isNullOrEmpty on the chained nullable treats a null model, a null list and an
                // empty list alike.
                if (!followRecommendBundle.recommendModel?.followRecommendsList.isNullOrEmpty()) {
                    val recommendModel = followRecommendBundle.recommendModel
                    if (recommendModel != null) {
                        showRecommend(recommendModel, followRecommendBundle.userId)
                        view.updateRecommendArrow(followRecommendBundle.isExpanded)
                    }
                }
            } else {
                view.hideRecommend(true)
                view.updateRecommendArrow(followRecommendBundle.isExpanded)
            }
        }
    }
    val followViewPresenter: FollowContract.FollowPresenter
    /**
     * This stays null when the config has no fragment, and then every recommendation call on it is
     * skipped by the safe call.
     */
    private var recommendViewModel: RecommendViewModel? = null
    private val followViewListener: FollowViewListener

    companion object {}

    /**
     * The view starts disabled until bind enables it. Registering as a lifecycle observer means
     * the owner's destroy runs unbind.
     */
    init {
        mView.setVEnabled(false)
        mView.presenter = this
        followViewPresenter = FollowViewFactory.createFollowPresenter(
            mView, config.lifecycleOwner, mEventParamHelper, config.followSource, true
        )
        mView.setLocale(config.locale)
        config.lifecycleOwner?.lifecycle?.addObserver(this)
        val fragment = config.fragment
        if (fragment != null) {
            // The ViewModel is scoped to the fragment, so every header presenter in that fragment
            // shares one instance and tells its data apart by group id.
            recommendViewModel = ViewModelProviders.of(fragment).get(RecommendViewModel::class.java)
        }
        followViewListener = object : FollowViewListener {}
    }

    override fun hasModel(): Boolean {
        return ::mModel.isInitialized
    }

    /**
     * A missing category name counts as popular, as do the three listed names.
     */
    override fun isPopularCategory(): Boolean {
        val category = eventParamHelper.getString("category_name")
        return category == null || category == "72" || category == "486" || category == "556"
    }

    override fun setBottomMargin(margin: Int) {
        view.setBottomMargin(margin)
    }

    override fun getConfig(): HeadConfig {
        return config
    }

    fun setPendingPosition(position: Int) {
        this.pendingPosition = position
    }

    /**
     * The cache observer can only be removed when a model with a user was bound, because the user
     * id is its key.
     */
    override fun unbind() {
        followViewPresenter.onUnbind()
        topicBackgroundPresenter.unbind()
        if (::mModel.isInitialized) {
            val user = mModel.user
            if (user != null) {
                RelationshipCacheHolder.getCache().getStatus(user.userId)?.removeObserver(followStatusObserver)
            }
        }
        EventBus.getDefault().unregister(this)
    }

    override fun bind() {
        view.setVEnabled(true)
        followViewPresenter.onBind()
        // greenrobot EventBus throws when the same subscriber registers twice, so repeated bind
        // calls need this check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun applyFollowVisibility(visible: Boolean, enabled: Boolean) {
        view.setVEnabled(enabled)
        view.setVVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    /**
     * This is true only when the remote config is enabled and the normalized category id is in its
     * list; a missing category gives false.
     */
    private fun isTopicEnabled(): Boolean {
        val showCategories = ClassRegistry.getService(FollowRecmdConfig::class.java, 237, 2).getShowCategories()
        val categoryId = getCategoryId()
        return showCategories.enable && categoryId != null && showCategories.categories.contains(categoryId)
    }

    /**
     * The load target comes from mModel.followModel; neither argument is read. It needs a bound
     * model and does nothing without a follow model or a RecommendViewModel.
     */
    override fun refreshRecommend(isFollowed: Boolean, userId: Long) {
        if (isTopicEnabled()) {
            val followModel = mModel.followModel
            if (followModel != null) {
                val followUserId = followModel.userId
                // The result reaches recommendObserver, which bindModel registered for this group
                // id.
                recommendViewModel?.loadRecommend(
                    mModel.groupId, mModel.authorId, followUserId, buildEventParams(followUserId)
                )
            }
        }
    }

    /**
     * The LinkedHashMap keeps keys in insertion order. For example, user 42 with category name
     * "a392b" gives to_user_id=42, source_chnid="392", source_type=1, media_id=42.
     */
    private fun buildEventParams(userId: Long): Map<String, Any> {
        val linkedHashMap: MutableMap<String, Any> = LinkedHashMap()
        linkedHashMap["to_user_id"] = userId
        val categoryId = getCategoryId()
        linkedHashMap["source_chnid"] = categoryId ?: ""
        linkedHashMap["source_type"] = 1
        linkedHashMap["media_id"] = userId
        return linkedHashMap
    }

    // Any category name containing "392" is reported as "392"
    private fun getCategoryId(): String? {
        val category = eventParamHelper.getString("category_name")
        return if (category != null) {
            if (category.contains("392")) "392" else category
        } else {
            null
        }
    }

    /**
     * The click event is sent only for user clicks. Closing hides the panel and records the
     * collapsed state. Opening with no cached recommendations starts a load; otherwise it marks
     * the group expanded, and recommendObserver then shows the panel.
     */
    override fun showFollowRecommend(open: Boolean, fromClick: Boolean, position: String) {
        if (fromClick) {
            AsyncEventDispatcher.send(context, RecommendCardEvents.RelatedCreatorClickEvent().apply {
                mToUserId = mModel.user?.userId
                mResult = if (open) "open" else "close"
                mPosition = position
                // toString on a missing value gives the text "null".
                mCategoryName = eventParamHelper.getString("category_name").toString()
            })
        }
        if (!open) {
            view.hideRecommend(true)
            recommendViewModel?.setExpanded(open, mModel.groupId)
            return
        }
        val recommendFollowModel = recommendViewModel?.getRecommendBundle(mModel.groupId)?.recommendModel
        // This also holds when no bundle is cached for the group or there is no
        // RecommendViewModel.
        if (recommendFollowModel?.followRecommendsList.isNullOrEmpty()) {
            val followModel = mModel.followModel
            if (followModel != null) {
                refreshRecommend(true, followModel.userId)
            }
        } else {
            recommendViewModel?.setExpanded(open, mModel.groupId)
        }
    }

    /**
     * The click is always reported. The action menu opens only when the config has a detail
     * action, the model has an article and a FragmentActivity can be found. The top activity on
     * the stack is preferred over the view's context.
     */
    override fun onAvatarClick(clickArea: String) {
        markFavoriteRead()
        BuzzReporter.reportHeadClick(
            eventParamHelper.getString("category_name").toString(),
            clickArea,
            eventParamHelper.getLong("group_id", 0L),
            eventParamHelper.getInt("with_redpoint", 0)
        )
        if (config.detailAction != null) {
            val topActivity = ActivityStack.getTopActivity()
            val fragmentActivity = topActivity as? FragmentActivity ?: context as? FragmentActivity
            val article = mModel.article
            if (article != null) {
                val detailAction = config.detailAction
                if (detailAction != null && fragmentActivity != null) {
                    ClassRegistry.getService(ActionMenuListener::class.java, 621, 2).show(
                        article,
                        fragmentActivity,
                        eventParamHelper,
                        detailAction,
                        BuzzActionBarPosition.FEED_CARD_ACTION_BAR,
                        getConfig().actionExtra
                    )
                }
            }
        }
    }

    /**
     * This needs a bound model. A null article or a false flag leaves the setting unchanged.
     */
    private fun markFavoriteRead() {
        if (mModel.article?.needMarkFavorite == true) {
            ClassRegistry.getService(BuzzSettings2::class.java, 224, 2).setFavoriteMarked(true)
        }
    }

    /**
     * Nothing happens when profiles are disabled in the config or the model has no user.
     */
    override fun go2DetailPage(fromRelationLabel: Boolean) {
        if (!config.enableProfile) {
            return
        }
        val user = mModel.user
        if (user != null) {
            AlogFacade.info(
                "open_profile",
                "article media id: ${mModel.article?.mediaId ?: 0L} -- user id: ${user.userId} -- user link: ${user.link ?: ""}"
            )
            // These two keys go into the card's shared helper, so they stay on it for later events
            // from this card.
            if (fromRelationLabel) {
                eventParamHelper.put("enter_profile_click_by", "relation_label")
                eventParamHelper.put(
                    "group_relation_label",
                    RelationshipViewUtils.getRelationTypeText(user.relationType, mModel.followModel?.isFollowing)
                )
            }
            // group_id, article_class and topic_id go on a separate helper built from the card's
            // helper, not on the card's helper itself.
            val helper = EventParamHelper(eventParamHelper, BuzzUserHeadPresenter::class.java.name)
            helper.put("group_id", mModel.groupId)
            helper.put("article_class", mModel.article?.articleClass)
            helper.put("topic_id", mModel.article?.topicId)
            // Reposts pass a group id of 0; every other article class, including a missing
            // article, passes mModel.groupId.
            var groupId = 0L
            if (mModel.article?.articleClass != "Repost") {
                groupId = mModel.groupId
            }
            user.openProfile(context, helper, groupId) {
                putString("target_tab", "post")
                // The extra bundle is built from the card's helper, not from the separate one
                // above.
                putBundle("arouter_extra_bundle_9527", eventParamHelper.toBundle(Bundle()))
            }
        }
    }

    /**
     * The view is always updated. Only a follow made while the fragment is the popular feed also
     * publishes the user's avatar URL to the main view model.
     */
    private fun updateFollowButton(isFollowed: Boolean) {
        view.updateFollowState(mModel.user, isFollowed, true, isPopularCategory())
        if (!isFollowed) {
            return
        }
        if (ClassRegistry.getService(FeedCardService::class.java, 137, 2).isFeedType(config.fragment, FeedType.POPULAR_FEED)) {
            val fragment = config.fragment
            if (fragment != null) {
                val activity = fragment.activity
                if (activity != null) {
                    val heloEntranceService = ClassRegistry.getService(HeloEntranceService::class.java, 66, 2)
                    val mainViewModel = heloEntranceService.getMainViewModel(activity)
                    if (mainViewModel != null) {
                        mainViewModel.followAvatar.value = mModel.user?.avatarUrl
                    }
                }
            }
        }
    }

    /**
     * This only records whether the avatar source is the author's own account or another user;
     * subclasses may override it.
     */
    open fun setAvatarVisible(isSelf: Boolean) {
        config.updateAvatarSource(if (isSelf) EventDefine.AVATAR_SELF else EventDefine.AVATAR_OTHER)
    }

    /**
     * This swaps the model and refreshes the view from the payload. It does not move the
     * relationship or recommendation observers, which stay keyed to the ids registered by
     * bindModel.
     */
    override fun bindData(data: BuzzHeadInfoModel, payload: Map<Class<out Any>, List<Any>>) {
        mModel = data
        view.bindPayload(data, eventParamHelper, payload)
    }

    override fun bindModel(data: BuzzHeadInfoModel, showFollow: Boolean) {
        bindBannedFlags(data)
        // The observer on the old group is removed only when the group changes, so the same group
        // is not detached and then observed again.
        if (::mModel.isInitialized && data.groupId != mModel.groupId) {
            recommendViewModel?.removeObserver(mModel.groupId, recommendObserver)
        }
        val fragment = config.fragment
        if (fragment != null && data.user != null) {
            recommendViewModel?.observe(data.groupId, fragment, recommendObserver)
        }
        data.user?.let { user ->
            setAvatarVisible(AccountUtils.isSelf(data.authorId))
            if (showFollow) {
                applyFollowVisibility(true, true)
            }
            if (::mModel.isInitialized) {
                val oldUser = mModel.user
                // The old user's cache observer is dropped only when the user id changes or there
                // was no old user.
                if (oldUser == null || user.userId != oldUser.userId) {
                    val oldUserId = mModel.user?.userId
                    if (oldUserId != null) {
                        RelationshipCacheHolder.getCache().getStatus(oldUserId)?.removeObserver(followStatusObserver)
                    }
                }
            }
            // mModel must be replaced after the old user id above is read from it, and before
            // registration, because followStatusObserver reads mModel.user.
            mModel = data
            val relationshipCache = RelationshipCacheHolder.getCache()
            // An existing cache entry takes precedence over the model's flags. For example, if the
            // cache says followed and the model says not, the cache keeps followed.
            if (relationshipCache.getStatus(user.userId) == null) {
                relationshipCache.initStatus(
                    user.userId,
                    data.followModel?.isFollowing ?: false,
                    data.followModel?.isFollowed
                )
            }
            relationshipCache.observe(user.userId, config.lifecycleOwner, followStatusObserver)
            FollowViewFactory.bindFollowView(view.getFollowView(), data, followViewPresenter, config)
            topicBackgroundPresenter.bind(data)
            view.bindHeadInfo(data, eventParamHelper)
            view.onDataBound()
            bindRecommend(data)
        } ?: run {
            applyFollowVisibility(false, false)
        }
    }

    /**
     * This needs a bundle with recommendations to show anything. With the switch on, the bundle's
     * expanded flag decides whether the panel shows or stays hidden with a collapsed arrow. With
     * the switch off, the panel always shows. Any other case hides the panel and falls back to the
     * follow guide.
     */
    private fun bindRecommend(model: BuzzHeadInfoModel) {
        val followRecommendBundle = recommendViewModel?.getRecommendBundle(model.groupId)
        if (followRecommendBundle != null) {
            if (!followRecommendBundle.recommendModel?.followRecommendsList.isNullOrEmpty()) {
                if (isFollowRecommendEnabled) {
                    val expanded = followRecommendBundle.isExpanded
                    view.updateRecommendArrow(expanded)
                    if (expanded) {
                        val recommendModel = followRecommendBundle.recommendModel
                        if (recommendModel != null) {
                            showRecommend(recommendModel, followRecommendBundle.userId)
                        }
                        return
                    }
                    view.hideRecommend(false)
                    return
                }
                val recommendModel = followRecommendBundle.recommendModel
                if (recommendModel != null) {
                    showRecommend(recommendModel, followRecommendBundle.userId)
                }
                return
            }
        }
        view.hideRecommend(false)
        view.setFollowGuideVisible(model.article?.showFollowGuide == true)
    }

    /**
     * These values go into the card's shared helper, so every event logged through it afterwards
     * carries them.
     */
    private fun bindBannedFlags(model: BuzzHeadInfoModel) {
        eventParamHelper.put("is_favorite_banned", if (!model.interactionConfig.canFavorite) 1 else 0)
        eventParamHelper.put("is_share_banned", if (!model.interactionConfig.canShare) 1 else 0)
        eventParamHelper.put("log_extra", model.article?.logExtra)
        if (model.topic != null) {
            eventParamHelper.put("follow_group_type", "joined_topic")
        }
    }

    /**
     * False tells the caller that the click was not handled here: either the model has its own
     * click schema or there is no topic. True means the topic link was opened.
     */
    override fun onTopicClick(): Boolean {
        if (!TextUtils.isEmpty(mModel.clickSchema)) {
            return false
        }
        val topic = mModel.topic
        if (topic != null) {
            val helper = EventParamHelper(eventParamHelper, "go2TopicDetailPage")
            helper.put("topic_click_position", "follow_topic_portrait")
            helper.put("follow_group_type", "joined_topic")
            openUrlWithBundle(topic.link, context, EventLogger.putParams(Bundle(), helper))
            return true
        }
        return false
    }

    /**
     * source_chnid uses the same normalized category id as buildEventParams and falls back to an
     * empty string.
     */
    open fun showRecommend(data: RecommendFollowModel, userId: Long) {
        val helper = EventParamHelper(eventParamHelper, BuzzUserHeadPresenter::class.java.name)
        helper.put("card_show_position", "feed_follow")
        helper.put("follow_source", "feed_follow")
        helper.put("enter_profile_click_by", "feed_follow")
        helper.put("group_id", data.groupId)
        val categoryId = getCategoryId()
        helper.put("source_chnid", categoryId ?: "")
        helper.put("show_stage", "feed_follow_more")
        helper.put("to_user_id", userId)
        helper.put("source_type", 1)
        view.bindRecommend(data, helper)
    }

    override fun onResume(owner: LifecycleOwner) {
        isResumed = true
    }

    override fun onPause(owner: LifecycleOwner) {
        isResumed = false
    }

    /**
     * Because init registers this presenter on the owner's lifecycle, the owner's destroy releases
     * the observers and the EventBus registration.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        unbind()
    }

    // Modify types: 1/2 set the digg status, 16/32 set the favorite status
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupModified(event: BuzzGroupModifiedEvent) {
        // Events for other groups are ignored; this handler needs a bound model.
        if (mModel.groupId != event.groupId) {
            return
        }
        // An empty extra is created first so the status assignment below is not lost; if the
        // article itself is null, nothing changes.
        if (mModel.article?.articleExtra == null) {
            mModel.article?.articleExtra = BuzzArticleExtra()
        }
        // Modify types other than the four listed leave the extra unchanged.
        when (event.modifyType) {
            1 -> mModel.article?.articleExtra?.diggStatus = 1
            2 -> mModel.article?.articleExtra?.diggStatus = 0
            16 -> mModel.article?.articleExtra?.favoriteStatus = 1
            32 -> mModel.article?.articleExtra?.favoriteStatus = 0
        }
    }
}
