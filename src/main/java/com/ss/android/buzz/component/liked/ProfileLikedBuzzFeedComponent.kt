/*
 * Drives the liked-posts feed on a profile page: it lays out the list, shows an empty-state layout
 * with a dismissible tip card, and refreshes the feed when profile or like events arrive. Profile
 * updates come through the profile view model's live data, and like changes come through EventBus.
 * Either can refresh at once or set needsRefresh, which onResume (view-pager style) or
 * onFeedStateChanged (otherwise) consumes later. Dismissing the tip card dispatches a
 * LikedTabTipAction. actionListener handles it by hiding the tip in the empty view and removing
 * any tip model at the head of the adapter.
 */
package com.ss.android.buzz.component.liked

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.android.feed.setEnableNoMoreFooterFunction
import com.bytedance.i18n.android.jigsaw.engine.EngineState
import com.bytedance.i18n.business.service.feed.lifecycle.HostFragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.model.ComponentModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.ContainerModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedStateEvent
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer as ActionConsumer
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.ss.android.application.app.core.util.slardar.alog.AlogFacade
import com.ss.android.buzz.card.likedtabtipcard.LikedTabTipAction
import com.ss.android.buzz.card.likedtabtipcard.LikedTabTipCard
import com.ss.android.buzz.card.likedtabtipcard.LikedTabTipCardBinder
import com.ss.android.buzz.card.likedtabtipcard.LikedTabTipModel
import com.ss.android.buzz.component.liked.interceptor.ProfileLikedEngineResultInterceptor
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.eventbus.ProfileUpdateEvent
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.framework.FeedFrameworkService
import com.ss.android.buzz.feed.framework.MainFeedSwipeRefreshLayoutCustom
import com.ss.android.buzz.feed.setProfilePage
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.buzz.profile.statistics.ProfileEventLog
import com.ss.android.buzz.settings.IKevaProfileLocalSettings
import com.ss.android.buzz.settings.IKevaProfileSettings
import com.ss.android.buzz.util.extensions.findItemById
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.utils.ViewUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import world.social.group.video.share.R

class ProfileLikedBuzzFeedComponent(fragment: FeedFragment) : HostFragmentComponent(fragment) {
    /**
     * Registered with GlobalActions in onViewCreated, with the fragment as owner. It reads the
     * emptyView field, so before inflateEmptyView has run it only touches the adapter list.
     */
    private val actionListener: ActionConsumer<LikedTabTipAction> =
            object : ActionConsumer<LikedTabTipAction>() {
                override fun onAction(action: LikedTabTipAction) {
                    val emptyView = emptyView
                    if (null != emptyView) {
                        val likedTabTipCardLayout = emptyView.findViewById<ConstraintLayout>(R.id.profile_liked_tab_tip_card_layout)
                        likedTabTipCardLayout?.visibility = View.GONE
                    }
                    val list = fragment.feedAdapter.items
                    // Only a tip model in the first slot is removed; a tip anywhere else stays in
                    // the list.
                    if (list.isNotEmpty() && list[0] is LikedTabTipModel) {
                        fragment.removeItem(list[0] as? LikedTabTipModel)
                    }
                }
            }
    /**
     * Read once at construction. A style value of 1 selects the deferred refresh path through
     * onResume, and any other value selects the path through onFeedStateChanged.
     */
    private val isViewPagerStyle = obtainSettings(IKevaProfileSettings::class).getProfileViewpagerStyle() == 1
    /**
     * Set by profile updates in view-pager style and by new likes; cleared only after a refresh
     * has actually been started.
     */
    private var needsRefresh: Boolean = false
    private var emptyStateVisible: Boolean = false
    private var emptyView: View? = null
    private var isFirstShow = true
    private var buzzProfile: BuzzProfile? = null

    init {
        // The lambda reads emptyStateVisible each time it is called, so updates from the engine
        // state observer reach the footer check without registering again.
        setEnableNoMoreFooterFunction(fragment.feedConfig, {
            emptyStateVisible
        })
    }

    private fun applyPendingRefresh() {
        // Clearing the flag after refreshing keeps repeated resumes from reloading the list more
        // than once per pending change.
        if (needsRefresh) {
            fragment.prepareRefresh(true)
            fragment.feedEngine.refresh(0L, true)

            needsRefresh = false
        }
    }

    override fun onRegisterBinders() {
        super.onRegisterBinders()
        val feedEngine = fragment.feedAdapter
        LikedTabTipCardBinder().apply {
            attachLifecycleOwner(fragment)
            // Lets the adapter render LikedTabTipModel items, with the binder tied to the fragment
            // lifecycle.
            feedEngine.register(LikedTabTipModel::class.java, this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)

        // Pairs with the guarded register in onCreate.
        EventBus.getDefault().unregister(this)
    }

    override fun onContainerCreated(model: ContainerModel) {
        super.onContainerCreated(model)

        // The container must be a ViewGroup, or this cast throws.
        inflateEmptyView(model.container as ViewGroup)
    }

    override fun onRecyclerViewCreated(component: ComponentModel) {
        super.onRecyclerViewCreated(component)

        val ctx = fragment.context ?: return
        val layoutManager = LinearLayoutManager(ctx)
        layoutManager.orientation = RecyclerView.VERTICAL
        component.recyclerView.layoutManager = layoutManager
        // getItemOffsets adds a bottom gap below items, and onDraw paints the divider drawable
        // into that gap.
        component.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {

            private val divider: Drawable = ctx.resources.getDrawable(R.drawable.rec_decoration_divider2)

            override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(canvas, parent, state)

                val childCount = parent.childCount
                // Only positions below itemCount minus one are checked, so every item except the
                // last qualifies; with 10 items, positions 0 to 8 qualify.
                val itemCount = state.itemCount - 1
                val rect = Rect()
                for (i in 0 until childCount) {
                    val child = parent.getChildAt(i)
                    if (parent.getChildAdapterPosition(child) < itemCount) {
                        parent.getDecoratedBoundsWithMargins(child, rect)
                        val bottom = rect.bottom
                        // Draws only where the decorated bounds extend below the child, so items
                        // with zero bottom offset and no margin get no divider.
                        if (bottom > child.bottom) {
                            divider.setBounds(0, child.bottom, parent.width, rect.bottom)
                            divider.draw(canvas)
                        }
                    }
                }
            }

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val adapterPosition = parent.getChildAdapterPosition(view)

                val viewHolder = parent.getChildViewHolder(view)
                if (viewHolder is LikedTabTipCard) {
                    outRect.set(0, 0, 0, 0)
                } else {
                    // The last two positions get no gap: with 10 items, positions 0 to 7 get 8dp,
                    // and positions 8 and 9 get none.
                    if (adapterPosition < state.itemCount - 2) {
                        outRect.set(0, 0, 0, 
                                ViewUtils.dpToPxValue(
                                        ctx,
                                        8f
                                ).toInt()
                        )
                    } else {
                        outRect.set(0, 0, 0, 0)
                    }

                }

            }
        })
    }

    private fun inflateEmptyView(parent: ViewGroup) {
        // With attachToRoot set to true, the layout joins the container, and the later lookups
        // search the whole container rather than only the new layout.
        LayoutInflater.from(fragment.context).inflate(R.layout.profile_buzz_native_liked_empty_layout,
                parent, true)
        val likedTabTipCardLayout = parent
                .findViewById<ConstraintLayout>(R.id.profile_liked_tab_tip_card_layout)
        val localSettings = obtainLocalSettings(IKevaProfileLocalSettings::class)
        // A close stored in local settings keeps the tip hidden on every later inflation.
        if (localSettings.getLikedTabTipCardClose()) {
            likedTabTipCardLayout.visibility = View.GONE
        }
        parent.findViewById<View>(R.id.liked_tab_tip_close)
                .setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                    override fun onDebouncedClick(v: View?) {
                        if (v != null) {
                            // Dispatching the action lets actionListener hide the tip and drop the
                            // tip model from the list, and the stored flag keeps the tip closed
                            // next time.
                            GlobalActions.dispatch(LikedTabTipAction())
                            obtainLocalSettings(IKevaProfileLocalSettings::class).let { it.setLikedTabTipCardClose(true) }
                        }
                    }
                })
        // Stores the container, not the inflated layout, so actionListener's findViewById searches
        // the container.
        emptyView = parent
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        val activity = fragment.activity
        if (activity != null) {
            (ClassRegistry.require(ProfileService::class.java, 234, 2).getProfileViewModel(activity))?.let {
                it.profileUpdate?.observe(fragment, object : Observer<ProfileUpdateEvent> {
                    override fun onChanged(event: ProfileUpdateEvent?) {
                        if (null == event) {
                            return
                        }

                        // Events flagged shouldIgnore change nothing, not even buzzProfile.
                        if (event.shouldIgnore) {
                            return
                        }
                        // The profile is kept even for blocked or banned users, but for those
                        // users the request parameter and refresh below are skipped.
                        buzzProfile = event.profile

                        if (event.profile?.isBlockingProfile == true || event.profile?.banStatus == 1) {
                            return
                        }

                        AlogFacade.info("Component", "refresh user id: ${event.userId} -- profile page user id: ${it.profileHolder.value?.profile?.userId ?: 0L}")
                        // The user id becomes the feed's category parameter before any refresh, so
                        // the next load targets that user.
                        fragment.feedEngine.requestConfig.setCategoryParameter(event.userId.toString())
                        if (event.needRefresh) {
                            if (isViewPagerStyle) {
                                // In view-pager style the refresh waits for resume, unless the
                                // fragment is already resumed, in which case it runs now.
                                needsRefresh = true
                                if (fragment.isResumed) {
                                    applyPendingRefresh()
                                }
                            } else {
                                // Outside view-pager style the refresh is requested directly with
                                // the event's delay, and needsRefresh is left as it is.
                                fragment.feedEngine.refresh(event.refreshDelay, false)

                            }
                        }
                    }
                })
            }
            fragment.feedEngine.stateLiveData.observe(fragment, object : Observer<EngineState> {
                override fun onChanged(t: EngineState) {
                    val count = t.result.count
                    // True unless the latest result reports a count of exactly zero: a count of 5
                    // or null gives true, and a count of 0 gives false.
                    emptyStateVisible = count == null || count != 0
                }
            })
        }

        // The isRegistered check keeps a repeated onCreate from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        fragment.feedConfig.setProfilePage(true)
        setupStatisticsParams(fragment)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Only view-pager style consumes pending refreshes here; the other style does it in
        // onFeedStateChanged.
        if (isViewPagerStyle) {
            applyPendingRefresh()
        }
        // The first resume after construction logs 1, and every later one logs 0.
        sendEvent(ProfileEventLog.FavLikePageShowEvent(
                if (isFirstShow) 1 else 0,
                "like"))

        if (isFirstShow) {
            isFirstShow = false
        }
    }

    private fun setupStatisticsParams(feedFragment: FeedFragment) {
        feedFragment.arguments?.let {
            // A missing uid argument is recorded as 0; when there are no arguments at all, no uid
            // is put.
            val profileUid = it.getLong("buzz_profile_uid", 0L)

            feedFragment.eventParamHelper.putLong("buzz_profile_uid", profileUid)
        }

        feedFragment.eventParamHelper.let {
            it.put("follow_source", "liked")
            it.put("buzz_card_position", "position_profile")
            it.put("favor_position", "channel")
            it.put("enter_from", "click_liked")
            it.put("comment_click_by", "click_list_page")
            it.put("enter_profile_click_by", "topic_user_card")
        }
    }


    /**
     * Delivered on the main thread, so the adapter edits here run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionEvent(event: BuzzEvent) {
        when (event) {
            is BuzzEvent.LikeEvent -> {
                // A like only marks the list stale for a later refresh, while an unlike removes
                // the card in place.
                if (event.isLiked) {
                    needsRefresh = true
                } else {
                    fragment.removeItem(findItemById(fragment.feedAdapter, event.itemId))

                    val list = fragment.feedAdapter.items
                    if (list.isNotEmpty() && list[0] is LikedTabTipModel) {
                        // Drop the tip card once no article card is left
                        if (list.firstOrNull { it is BaseArticleCardModel } == null) {
                            fragment.removeItem(list[0] as? LikedTabTipModel)
                        }
                    }
                }
            }
            else -> Unit
        }

    }

    override fun onViewCreated(root: View) {
        super.onViewCreated(root)
        val ctx = fragment.context
        if (ctx != null) {
            root.findViewById<MainFeedSwipeRefreshLayoutCustom>(R.id.article_list_refresh_layout).apply {
                isEnabled = false
                // Both the start and end positions of the progress indicator are set 50dp above
                // the top, and pull-to-refresh itself is turned off just above.
                val finalPosition = -ViewUtils.dpToPx(ctx, 50).toInt()
                setProgressViewOffset(true, finalPosition, finalPosition)
                if (ClassRegistry.require(FeedFrameworkService::class.java, 138, 2).isProgressReturnOffsetEnabled()) {
                    setProgressRetureOffset(finalPosition)
                }
            }
        }
        fragment.feedEngine.pipeline.resultInterceptors.add(ProfileLikedEngineResultInterceptor())
        // Ties actionListener to the fragment lifecycle for LikedTabTipAction dispatches,
        // including the one from the tip close button.
        GlobalActions.observe(fragment, LikedTabTipAction::class.java, actionListener)
    }

    override fun onFeedStateChanged(eventData: FeedStateEvent) {
        super.onFeedStateChanged(eventData)
        // Handles pending refreshes outside view-pager style once the feed is reported visible,
        // doing the same steps as applyPendingRefresh.
        if (!isViewPagerStyle && eventData.isVisible && needsRefresh) {
            fragment.prepareRefresh(true)
            fragment.feedEngine.refresh(0L, true)

            needsRefresh = false
        }
    }
}
