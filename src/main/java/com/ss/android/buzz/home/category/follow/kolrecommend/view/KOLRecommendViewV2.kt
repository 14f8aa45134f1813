/*
 * Shows a list of recommended people inside a RecyclerView whose multi-type adapter is fed by the
 * uiState LiveData of an activity-scoped FollowViewModel. bindRecommend must run before anything
 * else, because it creates the view model, registers the item binders picked by feature flags and
 * sets up the refresh and click handlers. A bottom cell slides in while a follow count
 * (badgeCount, or the rise in subscriptions) is above zero and slides out otherwise, and tapping
 * it calls the finish listener. refresh reports the user items shown so far as events, computed on
 * a background dispatcher. The host's onStart and onStop subscribe and unsubscribe the view model.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.contact.access.IContactAccessService
import com.bytedance.i18n.business.relation.subscribe.SubscribeServiceManager
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.follow.viewmodel.FollowViewModel
import com.ss.android.buzz.follow.viewmodel.KolRecommendViewModelFactory
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.KolRecommendHelper
import com.ss.android.buzz.home.category.follow.event.FollowEvents
import com.ss.android.buzz.home.category.follow.kolrecommend.KolRecommendContract
import com.ss.android.buzz.home.category.follow.kolrecommend.c.RecommendState
import com.ss.android.buzz.home.category.follow.kolrecommend.data.*
import com.ss.android.buzz.home.category.follow.kolrecommend.b.FollowFlags
import com.ss.android.buzz.home.category.follow.relationship.IFacebookAccessService
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.buzz.profile.service.ProfileService as IProfileService
import com.ss.android.buzz.section.action.ShowLoadingEvent
import com.ss.android.buzz.settings.IFollowSettings
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.pagestate.FooterItemBinder
import com.ss.android.uilib.pagestate.PageStateAdapter
import com.ss.android.uilib.pagestate.PageStateListener
import com.ss.android.uilib.recyclerview.LinearLayoutManagerWrapper
import com.ss.android.uilib.utils.ViewUtils
import kotlinx.android.synthetic.main.follow_buzz_kol_recommend_view_v2.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class KOLRecommendViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), KolRecommendContract.KolRecommendView<KolRecommendData>,
    KolRecommendListener, PageStateListener {

    /**
     * Copied from config.showFooter in bindRecommend. It decides whether showLoading and release
     * add and remove mSubscribeObserver on the subscribe service's LiveData.
     */
    private var mShouldObserveSubscribe = false

    private var mEventParamHelper: EventParamHelper? = null
    /**
     * After bindRecommend, at most one of these two is set, chosen by
     * enableUserRelationListItemView. reportShowedItems reads whichever is set.
     */
    private var mFirstSection: KolRecommendAdapterV3? = null
    private var mSecondSection: KolRecommendAdapterV4? = null
    /**
     * Set only when the new page-state flag is off. With that flag on it stays null, so
     * checkLoadMore shows nothing.
     */
    private var mLoadMoreHelper: KolLoadingAdapter? = null
    private var mViewModel: FollowViewModel? = null
    /**
     * True when the latest uiState emission had any items. The uiState observer reads it to decide
     * whether to scroll.
     */
    var mIsKOLListShowing = false
    private var mFinishListener: KolRecommendContract.FinishRecommendListener? = null
    /**
     * Starts empty. Each uiState emission replaces its items, and the diff is then dispatched to
     * it.
     */
    private val mAdapter = SafeMultiTypeAdapter(ArrayList())
    private val mLayoutManager: LinearLayoutManager = LinearLayoutManagerWrapper(context).apply {
        orientation = RecyclerView.VERTICAL
    }
    private var mScene: KOLScene = KOLScene.FOLLOW_FEED
    /**
     * Takes the new item list from each emission and computes the diff that drives the adapter's
     * change animations.
     */
    private val mRecommendAdapter = KolRecommendDiffCallback()

    /**
     * Baseline subscription count. The subscribe observer measures the rise against it.
     * bindRecommend resets it, so only follows made after binding are counted.
     */
    private var mLastSubscribeCount = SubscribeServiceManager.getSubscribeService().getSubscriptions().value ?: 0L

    private val mSubscribeObserver = androidx.lifecycle.Observer<Long> {
        it ?: return@Observer

        // The delta is negative if subscriptions dropped below the baseline. For example, a
        // baseline of 5 and an emission of 7 give 2, so the text shows 2 and the cell slides in if
        // it was hidden.
        val addSubscribe = it - mLastSubscribeCount
        updateBottomCellCount(addSubscribe.toInt())

        // Only toggle the bottom cell when its visibility actually has to change
        if (recommend_bottom_cell.visibility == View.VISIBLE && addSubscribe > 0) {
            return@Observer
        }

        if (recommend_bottom_cell.visibility != View.VISIBLE && addSubscribe <= 0) {
            return@Observer
        }

        // Reached only when visibility must flip: shown for a positive delta, hidden for zero or
        // less.
        updateBottomCellVisibility(addSubscribe > 0)
    }

    /**
     * Forwards each ShowLoadingEvent from the dispatcher to onKolAction, which unsubscribes the
     * view model.
     */
    private val mActionObserver: HeloActionConsumer<ShowLoadingEvent> = object :
        HeloActionConsumer<ShowLoadingEvent>() {
        override fun onAction(action: ShowLoadingEvent) {
            onKolAction(action)
        }
    }

    init {
        // Inflates the layout into this FrameLayout. The synthetic view properties used below only
        // resolve after this call.
        View.inflate(context, R.layout.follow_buzz_kol_recommend_view_v2, this)
        // Disabled until it is first shown. updateBottomCellVisibility keeps the enabled state in
        // step with the slide animation, so a hidden cell cannot be clicked.
        recommend_bottom_cell.isEnabled = false
        recommend_bottom_cell.setOnClickListener {
            sendEvent(FollowEvents.FollowViewPostsClick())
            mFinishListener?.onFinish()
        }
    }

    /**
     * Binding order matters. The baseline is reset first, then the view model is created and
     * observed, then the binders are registered, and only then are the adapter and layout manager
     * attached to the list.
     */
    override fun bindRecommend(eventParamHelper: EventParamHelper, config: RecommendState, actionDispatcher: ActionDispatcher) {
        mLastSubscribeCount = SubscribeServiceManager.getSubscribeService().getSubscriptions().value ?: 0L
        actionDispatcher.registerConsumer(ShowLoadingEvent::class.java, mActionObserver)
        // The list's context must be a FragmentActivity, or the cast throws. ViewModelProviders
        // scopes the view model to the activity, so the same instance is returned for later
        // lookups in that activity.
        val activity = recommend_list.context as FragmentActivity
        mViewModel = ViewModelProviders.of(activity, KolRecommendViewModelFactory(config, activity))[FollowViewModel::class.java]
        mViewModel?.apply {
            // findFragment needs this view to be hosted by a fragment and throws otherwise. The
            // observation then follows that fragment's lifecycle.
            uiState.observe(FragmentManager.findFragment<Fragment>(this@KOLRecommendViewV2), Observer {
                mIsKOLListShowing = it.items.isNotEmpty()
                mAdapter.items = it.items
                // The items are set first, and then the diff against the callback's previous list
                // is dispatched as change notifications.
                mRecommendAdapter.setNewItems(it.items).calculateDiff().dispatchUpdatesTo(mAdapter)
                swipe_refresh_layout.isRefreshing = false

                // With flag B on, the list scrolls to the top only when it has items and more can
                // load. Otherwise, when more can load, it scrolls and hides the bottom cell at
                // once, without the slide. For example, flag B on, no items and hasMore true takes
                // the second branch.
                if (TempSettings.fbRelationConfig2.feedShowTaskDelayFlagB && mIsKOLListShowing && it.hasMore) {
                    scrollToTop()
                } else if (it.hasMore) {
                    scrollToTop()
                    recommend_bottom_cell.visibility = View.GONE
                }
            })
            // The refresh spinner only shows this loading flag, because the pull gesture is
            // disabled below.
            fbViewState.observe(FragmentManager.findFragment<Fragment>(this@KOLRecommendViewV2), Observer { loading ->
                swipe_refresh_layout.isRefreshing = loading
            })

            // badgeCount is an absolute count, unlike the subscribe delta. The text is only
            // rewritten for positive counts, and the cell's visibility follows the same flip-only
            // rule as mSubscribeObserver.
            badgeCount.observe(FragmentManager.findFragment<Fragment>(this@KOLRecommendViewV2), Observer { followCount ->
                if (followCount > 0) {
                    updateBottomCellCount(followCount)
                }
                if (recommend_bottom_cell.visibility == View.VISIBLE && followCount > 0) {
                    return@Observer
                }

                if (recommend_bottom_cell.visibility != View.VISIBLE && followCount <= 0) {
                    return@Observer
                }

                updateBottomCellVisibility(followCount > 0)
            })
        }

        showLoading()
        // Tags follow actions made from this list with their source.
        eventParamHelper.put("follow_source", "recommend_people_list")
        mShouldObserveSubscribe = config.showFooter
        mScene = config.scene

        // The flag picks one of two sets of binders for loading, error and footer rows. Only the
        // older set uses mLoadMoreHelper and the scroll-idle load-more check.
        if (FollowFlags.useNewAbnormalPageState) {
            mAdapter.register(PageErrorState::class.java, PageStateAdapter(this))
            mAdapter.register(PageLoadingState::class.java, PageStateAdapter(this))
            mAdapter.register(FooterLoadingState::class.java, FooterItemBinder(this))
            mAdapter.register(FooterNoMoreState::class.java, FooterItemBinder(this))
            mAdapter.register(FooterErrorState::class.java, FooterItemBinder(this))
        } else {
            mLoadMoreHelper = KolLoadingAdapter(actionDispatcher)
            mAdapter.register(KolRecommendCollapseData::class.java, mLoadMoreHelper!!)

            mAdapter.register(KolRecommendRefreshData::class.java, KolNoMoreAdapter())
            // Tapping the error row removes the expand marker item and unsubscribes the view
            // model.
            mAdapter.register(KolRecommendExpandData::class.java, KolErrorAdapter {
                mViewModel?.items?.remove(KolRecommendExpandData.INSTANCE)
                mViewModel?.unsubscribe()
            })
            // Retry drops every FailureResult row and then subscribes again, so only one failure
            // row is ever shown after a retry.
            mAdapter.register(FailureResult::class.java, RetryItemBinder(fun() {
                mViewModel?.items?.removeAll { it is FailureResult }
                mViewModel?.subscribe()
            }))

            // When scrolling settles, the list checks whether its last item is fully visible and,
            // if so, shows the loading row.
            recommend_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        checkLoadMore()
                    }
                }
            })
        }

        // The setting picks the user-row adapter. V4 gets an inline callback, while V3 calls back
        // into this view through onUserCellAction and onRecommendDataChanged.
        if (SettingsManager.obtain(IFollowSettings::class).enableUserRelationListItemView()) {
            val userAdapter = KolRecommendAdapterV4(eventParamHelper, mScene, object : KolRecommendCallback {
                override fun onRecommendDataLoaded(item: UserResult) {
                    handleRecommendData(item)
                }

                override fun onUserCellClicked(viewHolder: KolViewHolderV4, user: BuzzUser) {
                    // The position comes from the clicked holder's view, so the view model can
                    // remove that user at the row's current index.
                    val adapterPosition = recommend_list.getChildAdapterPosition(viewHolder.itemView)
                    mViewModel?.removeUser(user, adapterPosition)
                }
            })
            mSecondSection = userAdapter
            mAdapter.register(UserResult::class.java, userAdapter)
        } else {
            val userAdapter = KolRecommendAdapterV3(eventParamHelper, mScene, this)
            mFirstSection = userAdapter
            mAdapter.register(UserResult::class.java, userAdapter)
        }
        mAdapter.register(KolRecommendTitleData::class.java, KolRecommendTitleBinder())
        mAdapter.register(KolRecommendDividerData::class.java, KolRecommendDividerBinder())
        mAdapter.register(KolRecommendEntranceData::class.java, KolRecommendEntranceBinder(mScene, eventParamHelper))
        mAdapter.register(KolRecommendEmptyData::class.java, KolRecommendEmptyBinder())
        // With flag B on, the four relation binders, including the footer, are registered for
        // every scene except RECOMMEND_CARD_MORE. With the flag off, three are registered, without
        // the footer. Flag B on together with RECOMMEND_CARD_MORE registers none.
        if (TempSettings.fbRelationConfig2.feedShowTaskDelayFlagB && config.scene != KOLScene.RECOMMEND_CARD_MORE) {
            mAdapter.register(RelationGuideData::class.java, RelationGuideBinder())
            mAdapter.register(RelationHeaderData::class.java, RelationHeaderBinder())
            mAdapter.register(RelationCardData::class.java, RelationCardBinder(eventParamHelper, mScene))
            mAdapter.register(RelationFooterData::class.java, RelationFooterBinder(eventParamHelper))
        } else if (!TempSettings.fbRelationConfig2.feedShowTaskDelayFlagB) {
            mAdapter.register(RelationGuideData::class.java, RelationGuideBinder())
            mAdapter.register(RelationHeaderData::class.java, RelationHeaderBinder())
            mAdapter.register(RelationCardData::class.java, RelationCardBinder(eventParamHelper, mScene))
        }

        // Stored for the event reporting and profile opening that happen later.
        mEventParamHelper = eventParamHelper
        recommend_list.adapter = mAdapter
        recommend_list.itemAnimator = object :
            DefaultItemAnimator() {

            // When onRemoveFinished runs for a KolViewHolderV3, load-more is checked again. This adds to the
            // check made when scrolling goes idle.
            override fun onRemoveFinished(item: RecyclerView.ViewHolder) {
                super.onRemoveFinished(item)
                if (item is KolViewHolderV3) checkLoadMore()
            }
        }
        recommend_list.layoutManager = mLayoutManager
        // The pull gesture is turned off, so the spinner only changes through isRefreshing. The
        // listener still subscribes again if a refresh is ever triggered.
        swipe_refresh_layout.isEnabled = false
        swipe_refresh_layout.setOnRefreshListener {
            mViewModel?.subscribe()
        }

        // The debounced listener ignores repeat taps within the default interval. It finishes the
        // host only when the context is an Activity.
        btn_empty_ok.setOnClickListener(object :
            DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onSingleClick(view: View?) {
                if (view != null) {
                    (context as? Activity)?.finish()
                }
            }
        })
    }

    /**
     * show_stage is read once and passed with every item. Each item list is taken from whichever
     * user-row adapter exists.
     */
    private fun reportShowedItems() {
        val showStage = mEventParamHelper?.getString("show_stage")
        mFirstSection?.let {
            sendAlreadyShowList(it.takeItems(), showStage)
        }
        mSecondSection?.let {
            sendAlreadyShowList(it.takeItems(), showStage)
        }
    }

    /**
     * An empty list returns without starting a coroutine. Otherwise the permission flags are
     * worked out once per batch, off the main thread, and then one event is built per item.
     */
    private fun sendAlreadyShowList(items: List<UserResult>, showStage: String?) {
        if (items.isNotEmpty()) {
            CoroutineScope(ThreadPools.dispatcher()).launch {
                val isContactsPermitted =
                    if (ClassRegistry.require(IContactAccessService::class.java, 610, 2).isGranted(AppContextHolder.getInstance().getContext())) 1 else 0
                val isFacebookPermitted = if (IFacebookAccessService.isAuthorized()) 1 else 0
                items.forEach { item ->
                    val recommendType = when {
                        item.user.isContactFriend == true -> "contacts"
                        item.user.isFacebookFriend == true -> "facebook"
                        else -> "recommend"
                    }
                    // Both followers and friends count as "follow_back", and anyone else counts as
                    // "follow".
                    val type = if (item.user.isFollower) {
                        "follow_back"
                    } else if (item.user.isFriend) {
                        "follow_back"
                    } else {
                        "follow"
                    }
                    // The rank comes from indexOf, so if the list held the same item twice, both
                    // events would carry the first index.
                    reportEvent(
                        mEventParamHelper ?: EventParamHelper(null, "KOLRecommendViewV2"),
                        item.user.imprId,
                        item.user.id,
                        showStage,
                        isContactsPermitted,
                        isFacebookPermitted,
                        recommendType,
                        items.indexOf(item),
                        type
                    )
                }
            }
        }
    }

    /**
     * The row's current position is taken from its view, so the view model removes the right entry
     * even after earlier removals have shifted the rows.
     */
    override fun onUserCellAction(viewHolder: KolViewHolderV3, user: BuzzUser) {
        val simpleUser = user
        val adapterPosition = recommend_list.getChildAdapterPosition(viewHolder.itemView)
        mViewModel?.removeUser(simpleUser, adapterPosition)
    }

    /**
     * From the V3 adapter, changed data opens the user's profile through handleRecommendData.
     */
    override fun onRecommendDataChanged(item: UserResult) {
        handleRecommendData(item)
    }

    /** The page that holds the list is paused. */
    fun onPause() {
        mViewModel?.switchToErrorView()
    }

    /**
     * Holds -1 until a page container has been measured. Any value of zero or less counts as not
     * cached, so the measurement is tried again.
     */
    private var mCachedBottomOffset = -1

    /**
     * The margin is the base plus how far this view's bottom lies below the page container's
     * bottom, both in screen coordinates. For example, a base of 144 px, a self bottom of 2000 and
     * a container bottom of 1850 give 294 px. The base is returned, and nothing is cached, when
     * the context is not a KolRecommendPage or it has no bottom container.
     */
    private fun computeBottomMargin(): Int {
        var pageContainerOffset = mCachedBottomOffset
        if (pageContainerOffset <= 0) {
            val page = context as? KolRecommendHelper.KolRecommendPage ?: return BASE_BOTTOM_MARGIN
            val container = page.getBottomContainer() ?: return BASE_BOTTOM_MARGIN
            mCachedBottomOffset = ViewUtils.getViewScreenRect(container).bottom
            pageContainerOffset = mCachedBottomOffset
        }

        // This view's position is measured on every call, while the container's position is
        // measured once and reused.
        val selfOffset = ViewUtils.getViewScreenRect(this).bottom
        return BASE_BOTTOM_MARGIN + (selfOffset - pageContainerOffset)
    }

    private fun showBottomCell() {
        val bottomMargin = computeBottomMargin()
        // Existing FrameLayout params are kept when present. Otherwise new params are built at
        // full width and one cell high.
        val parentLayoutParam = recommend_bottom_cell.layoutParams as? FrameLayout.LayoutParams
            ?: FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BOTTOM_CELL_HEIGHT)
        parentLayoutParam.bottomMargin = bottomMargin
        recommend_bottom_cell.layoutParams = parentLayoutParam

        // The cell starts one cell height below its slot, becomes visible, and accelerates up to
        // its slot over 100 ms. The show event is sent on every slide-in.
        val startTranslationY = BOTTOM_CELL_HEIGHT.toFloat()
        recommend_bottom_cell.translationY = startTranslationY
        recommend_bottom_cell?.visibility = View.VISIBLE
        sendEvent(FollowEvents.FollowViewPostsShow())
        val translationAnimator = ValueAnimator.ofFloat(startTranslationY, 0f)
        translationAnimator.addUpdateListener {
            val translationY = it.animatedValue as? Float ?: return@addUpdateListener
            recommend_bottom_cell.translationY = translationY
        }
        translationAnimator.interpolator = AccelerateInterpolator()
        translationAnimator.duration = 100
        translationAnimator.start()
    }

    private fun hideBottomCell() {
        // The cell slides a further cell height down from wherever it is now. It is set to GONE on
        // the update whose animated value equals the end value.
        val startTranslationY = recommend_bottom_cell.translationY
        val endTranslationY = startTranslationY + BOTTOM_CELL_HEIGHT

        val translationAnimator = ValueAnimator.ofFloat(startTranslationY, endTranslationY)
        translationAnimator.addUpdateListener {
            val translationY = it.animatedValue as? Float ?: return@addUpdateListener
            recommend_bottom_cell.translationY = translationY
            if (translationY == endTranslationY) {
                recommend_bottom_cell?.visibility = View.GONE
            }
        }
        translationAnimator.interpolator = AccelerateInterpolator()
        translationAnimator.duration = 100
        translationAnimator.start()
    }

    private fun updateBottomCellVisibility(show: Boolean) {
        // Enabled tracks the target state straight away, so clicks stop as soon as a hide begins.
        recommend_bottom_cell.isEnabled = show
        if (show) {
            showBottomCell()
        } else {
            hideBottomCell()
        }
    }

    /**
     * The first run of digits in the plural text is enlarged. The span starts at the length of the
     * text before that run and covers as many characters as the count has digits. For example,
     * five leading characters and a count of 12 give a span from 5 to 7.
     */
    private fun updateBottomCellCount(count: Int) {
        val desc1 = resources.getQuantityString(R.plurals.h, count, count)
        val desc2 = SpannableString(desc1)
        val length = desc2.split("[0-9]+".toRegex())[0].length
        // With the dip flag set to true, the size is 20 in dp units rather than pixels.
        desc2.setSpan(AbsoluteSizeSpan(20, true), length, length + count.toString().length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        recommend_bottom_cell_txt.text = desc2
    }

    /**
     * This only works while the cell is visible. It reapplies the computed bottom margin so the
     * cell stays level with the page's bottom container.
     */
    override fun updateCount(count: Int) {
        if (recommend_bottom_cell.visibility != View.VISIBLE) {
            return
        }
        val bottomMargin = computeBottomMargin()
        val parentLayoutParam = recommend_bottom_cell.layoutParams as? FrameLayout.LayoutParams
        parentLayoutParam?.apply {
            this.bottomMargin = bottomMargin
            recommend_bottom_cell.layoutParams = this
        }
    }

    override fun refresh() {
        // Refreshing this view does not reload the list. It reports the user items shown so far.
        reportShowedItems()
    }

    fun getVisible(): Int {
        return visibility
    }

    /** The page that holds the list is resumed. */
    fun onResume() {
    }

    /** The page that holds the list is stopped. */
    fun onStop() {
        // Paired with onStart, so the view model only keeps its subscription while the host is
        // started.
        mViewModel?.unsubscribe()
    }

    /** The page that holds the list is started. */
    fun onStart() {
        mViewModel?.subscribe()
    }

    override fun setVisible(visible: Int) {
        setVisibility(visible)
    }

    override fun isShowing(): Boolean = visibility == View.VISIBLE

    /**
     * This counts every row, including loading, error and footer rows, not just users.
     */
    override fun hasData(): Boolean {
        return mAdapter.items.isNotEmpty()
    }

    override fun onLoadMore() {
        release()
        mFirstSection?.releaseHolders()
    }

    override fun onRetry() {
        super<PageStateListener>.onRetry()
        mViewModel?.switchToEmptyView()
    }

    /**
     * This passes when the last item is fully visible. With 10 items, a last fully visible index
     * of 9 triggers it. An empty adapter also passes, because -1 >= -1.
     */
    private fun checkLoadMore() {
        if (mLayoutManager.findLastCompletelyVisibleItemPosition() >= mAdapter.itemCount - 1) {
            mLoadMoreHelper?.showLoading()
        }
    }

    private fun scrollToTop() {
        // The guard avoids scrolling an empty list.
        if (mAdapter.itemCount > 0) {
            recommend_list.scrollToPosition(0)
        }
    }

    /**
     * The context must be a LifecycleOwner, or the cast throws. LiveData drops the observer when
     * that owner is destroyed, and release also removes it.
     */
    override fun showLoading() {
        if (mShouldObserveSubscribe) {
            val subscribeLiveData = SubscribeServiceManager.getSubscribeService().getSubscriptions()
            subscribeLiveData.observe(context as LifecycleOwner, mSubscribeObserver)
        }
    }

    override fun release() {
        if (mShouldObserveSubscribe) {
            SubscribeServiceManager.getSubscribeService().getSubscriptions()
                .removeObserver(mSubscribeObserver)
        }
    }

    override fun setFinishRecommendListener(recommendFinishListener: KolRecommendContract.FinishRecommendListener) {
        mFinishListener = recommendFinishListener
    }

    /**
     * Only UserResult is handled, and any other data type is ignored.
     */
    private fun handleRecommendData(recommendData: KolRecommendData) {
        when (recommendData) {
            is UserResult -> {
                mEventParamHelper?.put("enter_profile_click_by", "recommend_people_list")
                openUserProfile(recommendData.user)
            }
        }
    }

    /**
     * impr_id is recorded only when the user has one. A fresh helper is used when binding never
     * supplied one.
     */
    private fun openUserProfile(user: BuzzUser) {
        user.imprId?.let { impressionId ->
            mEventParamHelper?.put("impr_id", impressionId)
        }
        ClassRegistry.require(IProfileService::class.java, 234, 2).openProfile(user.id, user.avatar?.url, mEventParamHelper ?: EventParamHelper(null, KOLRecommendViewV2::class.java.simpleName))
    }

    /**
     * A ShowLoadingEvent from the dispatcher stops the view model's subscription.
     */
    private fun onKolAction(event: ShowLoadingEvent) {
        mViewModel?.unsubscribe()
    }

    private fun reportEvent(
        helper: EventParamHelper,
        impressionId: Long?,
        mediaId: Long?,
        showStage: String?,
        isContactsPermitted: Int?,
        isFacebookPermitted: Int?,
        recommendType: String?,
        rank: Int?,
        followType: String
    ) {
        // A row with no impression id, an impression id of zero or less, or no media id is skipped
        // without sending anything.
        if (impressionId != null
            && impressionId > 0L
            && mediaId != null
        ) {
            FollowEvents.RecommendPeopleListUserShow(helper).apply {
                imprId = impressionId
                this.mediaId = mediaId
                this.showStage = showStage
                this.isContactsPermitted = isContactsPermitted
                this.isFacebookPermitted = isFacebookPermitted
                this.recommendType = recommendType
                this.rank = rank
                this.followType = followType
            }.sendEvent(AppContextHolder.getInstance().getContext())
        }
    }

    companion object {
        val TAG: String = KOLRecommendViewV2::class.java.name

        /**
         * Both sizes are converted to pixels once, when the companion object loads, and are used
         * in the margin and slide calculations.
         */
        private val BASE_BOTTOM_MARGIN = ViewUtils.dpToPxDefault(48).toInt()

        private val BOTTOM_CELL_HEIGHT = ViewUtils.dpToPxDefault(52).toInt()
    }
}
