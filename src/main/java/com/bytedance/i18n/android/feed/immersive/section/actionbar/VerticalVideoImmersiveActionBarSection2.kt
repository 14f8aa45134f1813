/*
 * Shows the dark vertical action bar for an immersive video item, drives it through an
 * ImmersiveActionBarPresenter and records which interactions the user made on that item.
 * createView obtains the bar view first. onInitView then builds the presenter over it and wires
 * dispatcher consumers, subscriptions and providers. onBindView and onBindDataPayload push the
 * fetched BuzzActionModel into the presenter, and onRecycleView undoes the per-item state. The
 * flags object and the two offsets reach other interaction bar code only through the providers
 * registered in onInitView, and BuzzEvent posts update the flags while the section is bound.
 */
package com.bytedance.i18n.android.feed.immersive.section.actionbar

import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.bytedance.i18n.android.feed.feedScene
import com.bytedance.i18n.android.feed.immersive.section.actionbar.slice.ActionBarConfigSlice
import com.bytedance.i18n.android.feed.immersive.section.actionbar.slice.ActionBarSlice
import com.bytedance.i18n.android.feed.settings.immersiveFrameOpt2
import com.bytedance.i18n.android.feed.settings.repostNewBeeGuide
import com.bytedance.i18n.android.jigsaw2.helper.JigsawHelper
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.RepostTips
import com.ss.android.buzz.card.comment.stats.CommentAsyncEvents
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.eventbus.comment.ImmersiveCommentEvent
import com.ss.android.buzz.immersive.ImmersiveFlagAction
import com.ss.android.buzz.immersive.ImmersiveLock
import com.ss.android.buzz.immersive.action.ImmersiveStateAction
import com.ss.android.buzz.immersive.binderv2.PresenterFactory
import com.ss.android.buzz.immersive.content.ImmersiveActionBarContract.ActionBarSectionView
import com.ss.android.buzz.immersive.presenter.ImmersiveActionBarPresenter
import com.ss.android.buzz.section.action.CommentAction
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.refactor.AbsBuzzActionBarViewNew
import com.ss.android.buzz.section.interactionbar.refactor.BuzzDarkVerticalActionBarViewNew
import com.ss.android.buzz.section.interactionbar.refactor.view.sharesection.ShareSectionHost
import com.ss.android.buzz.section.interactionbar.refactor.view.shareview.ShareView
import com.ss.android.buzz.section.interactionbar.service.CommentActionHandler
import com.ss.android.buzz.section.interactionbar.service.InteractionBarCounter
import com.ss.android.buzz.section.interactionbar.service.InteractionBarKeyProvider
import com.ss.android.buzz.section.interactionbar.service.InteractionBarProvider
import com.ss.android.buzz.section.interactionbar.service.RepostActionHandler
import com.ss.android.buzz.section.interactionbar.service.ShareActionHandler
import com.ss.android.buzz.util.ActionMapper
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.toast.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import world.social.group.video.share.R

class VerticalVideoImmersiveActionBarSection2(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<ActionBarSectionConfig>(sectionPlaceHolderView, sectionContext, parent) {

    /**
     * offsetStart and offsetEnd are what offsetProvider reports to the repost handler as its
     * current and maximum count; setCount writes offsetStart.
     */
    var offsetStart: Int = 0;
    var offsetEnd: Int = 0;
    /**
     * Set in onInitView; onRecycleView, onBindView and onBindDataPayload all read it, so none of
     * them may run before onInitView.
     */
    private lateinit var actionBarPresenter: ImmersiveActionBarPresenter

    /**
     * Both fetchers are filled by data dispatch to this section; the comment and event handlers
     * use fetchOrNull and quietly stop when no model has arrived.
     */
    val interactionBarFetcher: DataFetcher<BuzzActionModel> = fetcherFor(this)
    val repostTipsFetcher: DataFetcher<RepostTips> = fetcherFor(this)
    /**
     * Assigned in createView and must be a BuzzDarkVerticalActionBarViewNew, since onInitView
     * casts it to that type.
     */
    lateinit var actionBarView: View

    override fun canShowLogic(): Boolean = true

    override fun onRecycleView() {
        // All six flags are cleared so a recycled view does not carry the previous item's
        // interactions into the next one.
        actionBarPresenter.reset()
        actionBarFlags.likeEnabled = false
        actionBarFlags.commentEnabled = false
        actionBarFlags.repostEnabled = false
        actionBarFlags.downloadEnabled = false
        actionBarFlags.favoriteEnabled = false
        actionBarFlags.shareEnabled = false
        // Pairs with the registration in onBindView so a recycled section receives no BuzzEvent
        // posts.
        EventBus.getDefault().unregister(this)
    }

    override fun onBindView() {
        actionBarPresenter.bindActionData(interactionBarFetcher.fetch())
        actionBarPresenter.bindEvents()
        // EventBus throws if a subscriber registers twice, so a rebind without a recycle in
        // between must skip registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onInitView() {
        // The presenter works on the cast bar view and sends its actions through this section's
        // actionDispatcher.
        actionBarPresenter = PresenterFactory.createActionBarPresenter(resolveDarkActionBar(actionBarView), JigsawHelper.getEventParamHelper(this), sectionConfig.videoConfig, actionDispatcher)

        actionDispatcher.addConsumer(CommentAction::class.java, commentActionListener)

        actionDispatcher.subscribe(ImmersiveFlagAction::class.java) {
            // An enabled flag hides the bar entirely; a disabled one shows it again.
            this.actionBarView.visibility = if (it.isEnabled) View.GONE else View.VISIBLE
        }

        // Expose this section's helpers to the interaction bar components
        actionDispatcher.registerProvider(ActionMapper::class.java) {
            shareViewProvider
        }
        actionDispatcher.registerProvider(CommentActionHandler::class.java) {
            feedIdProvider
        }
        actionDispatcher.registerProvider(RepostActionHandler::class.java) {
            offsetProvider
        }
        actionDispatcher.registerProvider(ShareActionHandler::class.java) {
            actionBarFlagsProvider
        }

        // With immersiveFrameOpt2 on, an ImmersiveStateAction triggers the full rebind; with it
        // off, an ImmersiveLock payload in onBindDataPayload does so instead.
        if (immersiveFrameOpt2) {
            actionDispatcher.subscribe(ImmersiveStateAction::class.java) {
                actionBarPresenter.bindData(interactionBarFetcher.fetch())
            }
        }
    }

    private val offsetProvider = object : InteractionBarCounter {
        // The repost handler reads and moves its position through this counter, with offsetEnd
        // reported as the maximum.
        override fun getCount() = offsetStart

        override fun setCount(count: Int) {
            offsetStart = count
        }

        override fun getMaxCount() = offsetEnd
    }

    private val shareViewProvider = object : ShareSectionHost {
        // Returns null when the bar view is not an AbsBuzzActionBarViewNew or its share view is
        // not a ShareView.
        override fun getShareView(): ShareView? {
            val actionBarViewNew = actionBarView as? AbsBuzzActionBarViewNew
            return actionBarViewNew?.getShareView() as? ShareView
        }
    }

    private val feedIdProvider = object : InteractionBarKeyProvider {
        override fun getKey(): String? {
            // The key is the feed scene, or null when the section has no feed context.
            return JigsawHelper.getFeedContext(this@VerticalVideoImmersiveActionBarSection2)?.feedScene
        }
    }

    private val actionBarFlagsProvider = object : InteractionBarProvider {
        override fun getActionBar(): ActionBarInteractionFlags {
            // Hands out the live flags object, so the share handler sees the changes from
            // onActionEvent and the resets in onRecycleView.
            return actionBarFlags
        }
    }

    private val actionBarFlags = ActionBarInteractionFlags()

    /**
     * Routes each CommentAction sent through the dispatcher to onCommentClicked.
     */
    private val commentActionListener = object : HeloActionConsumer<CommentAction>() {
        override fun onAction(action: CommentAction) {
            onCommentClicked()
        }
    }

    init {
        logicSlices.add(ActionBarSlice(this))

        // ActionBarSlice is always added; ActionBarConfigSlice only when the setting is exactly
        // true, not false or null.
        if (repostNewBeeGuide.value == true) {
            logicSlices.add(ActionBarConfigSlice(this))
        }
    }

    fun onCommentClicked() {
        val buzzActionModel = interactionBarFetcher.fetchOrNull()
        // Without a model or a cached article there is nothing to comment on, so the click is
        // dropped without logging.
        val article = buzzActionModel?.cacheArticle ?: return

        val eventParams = EventParamHelper(JigsawHelper.getEventParamHelper(this), javaClass.simpleName)
        val event = CommentAsyncEvents.CommentIconEvent()
        event.view_Section = "cell_comment_icon"
        eventParams.put("comment_write_position", "auto")
        // A negative count such as -1 is reported as 0.
        event.mArticleCommentCount = Math.max(0, article.commentNum)
        // The icon click is logged before the permission check, so it is recorded even when
        // commenting is not allowed.
        AsyncEventDispatcher.dispatch(context, event.toV3(eventParams))
        // A non-commentable article gets a toast and no comment event.
        if (!article.commentPermission.isCommentable) {
            ToastUtils.showResource(R.string.mh, Toast.LENGTH_SHORT);
            return;
        }
        // Open the comment panel; with no comments yet it starts in write mode
        val eventa: ImmersiveCommentEvent
        if (article.commentNum == 0) {
            eventa = ImmersiveCommentEvent(article.groupId, eventParams, "immersive_video_fullscreen", true)
        } else {
            eventa = ImmersiveCommentEvent(article.groupId, eventParams, "immersive_video_fullscreen", false)

        }
        // This section only posts the event; opening the panel is left to its EventBus
        // subscribers.
        EventBus.getDefault().post(eventa)
    }

    private fun resolveDarkActionBar(view: View): ActionBarSectionView {
        // Unchecked cast: any other view type throws ClassCastException here.
        return view as BuzzDarkVerticalActionBarViewNew
    }

    override fun createView(cardViewContainer: ViewGroup): View {
        actionBarView = ViewPreloader.obtainView(context, BuzzDarkVerticalActionBarViewNew::class.java).apply {
            this.setTag(R.id.global_reuse_helo_preload_view, "global_reuse_view")
        }
        return actionBarView
    }

    override fun onBindDataPayload(dataPayload: Map<Class<*>, List<Any>>) {
        val buzzActionModel = interactionBarFetcher.fetch()
        // Both checks can fire on one call: an ImmersiveLock entry rebinds everything only when
        // immersiveFrameOpt2 is off, and a BuzzActionModel entry rebinds the action data together
        // with the whole payload.
        if (!immersiveFrameOpt2 && dataPayload[ImmersiveLock::class.java] != null) {
            actionBarPresenter.bindData(buzzActionModel)
        }
        if (dataPayload[BuzzActionModel::class.java] != null) {
            actionBarPresenter.bindActionDataWithExtras(buzzActionModel, dataPayload)
        }
    }

    // Records which interactions happened on the item shown by this section
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionEvent(event: BuzzEvent) {
        // Events for any other groupId are ignored, so interactions on other items do not mark
        // this one.
        val buzzActionModel = interactionBarFetcher.fetchOrNull() ?: return
        if (buzzActionModel.groupId != event.groupId) {
            return
        }
        // Like and favorite follow the event state, so undoing them clears the flag; comment,
        // repost, download and share only ever set it, and only onRecycleView clears them again.
        // Other BuzzEvent types leave the flags unchanged.
        when (event) {
            is BuzzEvent.LikeEvent -> actionBarFlags.likeEnabled = event.isLiked
            is BuzzEvent.CommentEvent -> actionBarFlags.commentEnabled = true
            is BuzzEvent.RepostEvent -> actionBarFlags.repostEnabled = true
            is BuzzEvent.DownloadEvent -> actionBarFlags.downloadEnabled = true
            is BuzzEvent.FavoriteEvent -> actionBarFlags.favoriteEnabled = event.isFavorited
            is BuzzEvent.ShareEvent -> actionBarFlags.shareEnabled = true
        }
    }
}
