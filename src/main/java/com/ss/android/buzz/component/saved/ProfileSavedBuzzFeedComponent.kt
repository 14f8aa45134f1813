/*
 * Drives the saved tab of a profile feed fragment by hooking into the host's lifecycle callbacks.
 * onCreate observes the profile view model, removed item ids and engine results, and registers
 * with EventBus. onViewCreated sets up the refresh layout, adds a result interceptor and listens
 * for tip-card close actions. onEmptyViewCreated inflates the empty layout that holds the tip
 * card. Three pieces of state link these paths: repin events set pendingFavRefresh, and the next
 * visible feed state consumes it; engine results set favTabVisible, which the no-more footer
 * reads; emptyContainer is saved for tabActionListener.
 */
package com.ss.android.buzz.component.saved

import android.content.Context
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
import com.bytedance.i18n.android.feed.setEnableNoMoreFooterFunction
import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.business.service.feed.lifecycle.HostFragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.model.ComponentModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.ComponentViewEvent
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedStateEvent
import com.bytedance.i18n.common.settings.SettingsManager as LocalSettingsRegistry
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer as ActionConsumer
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.ss.android.application.app.core.util.slardar.alog.AlogFacade
import com.ss.android.buzz.card.likedtabtipcard.LikedTabTipCard
import com.ss.android.buzz.card.likedtabtipcard.LikedTabTipCardAction
import com.ss.android.buzz.card.likedtabtipcard.LikedTabTipCardBinder
import com.ss.android.buzz.card.likedtabtipcard.LikedTabTipModel
import com.ss.android.buzz.component.liked.interceptor.ProfileLikedEngineResultInterceptor
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.eventbus.ProfileUpdateEvent
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.framework.FeedShowTaskDelayConfigImpl
import com.ss.android.buzz.feed.framework.MainFeedSwipeRefreshLayoutCustom
import com.ss.android.buzz.feed.setProfilePage
import com.ss.android.buzz.profile2.ProfileViewModel
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.buzz.profile.statistics.ProfileEventLog
import com.ss.android.buzz.settings.IKevaProfileLocalSettings
import com.ss.android.buzz.util.extensions.findItemById
import com.ss.android.buzz.util.setSingleClickListener
import com.ss.android.uilib.utils.ViewUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import world.social.group.video.share.R

class ProfileSavedBuzzFeedComponent(fragment: FeedFragment) : HostFragmentComponent(fragment) {
    /**
     * Set only by a repin event. It is cleared after the deferred refresh in onFeedStateChanged.
     */
    var pendingFavRefresh: Boolean = false

    /**
     * Recomputed on each engine result. It is false only when the status code is exactly 0.
     */
    private var favTabVisible: Boolean = false

    /**
     * Holds the last profile that LiveProfileObserver delivered. It is stored even when that
     * profile is blocking or banned.
     */
    private var profile: BuzzProfile? = null

    /**
     * Stays null until onEmptyViewCreated runs. Before that, tabActionListener's safe calls skip
     * hiding the tip.
     */
    private var emptyContainer: View? = null

    init {
        // The lambda reads the field when it is called, so the footer follows the latest engine
        // result rather than the value at construction.
        setEnableNoMoreFooterFunction(fragment.feedConfig) { this.favTabVisible }
    }

    override fun registerBinders() {
        super.registerBinders()
        // Binds the tip card view to the fragment's lifecycle.
        fragment.adapter.register(LikedTabTipModel::class.java, LikedTabTipCardBinder().apply { attachLifecycleOwner(fragment) })
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Balances the guarded register in onCreate, so no events reach a destroyed component.
        EventBus.getDefault().unregister(this)
    }

    override fun onEmptyViewCreated(model: ComponentViewEvent) {
        super.onEmptyViewCreated(model)
        // The empty view must be a ViewGroup, or this cast throws.
        configEmptyContainer(model.view as ViewGroup)
    }

    override fun onRecyclerViewCreated(model: ComponentModel) {
        super.onRecyclerViewCreated(model)
        // If the fragment is detached, context is null and the list gets neither a layout manager
        // nor this decoration.
        fragment.context?.let {
            val layoutManager = LinearLayoutManager(it)
            layoutManager.orientation = RecyclerView.VERTICAL
            model.recyclerView.layoutManager = layoutManager
            model.recyclerView.addItemDecoration(SavedFeedDecoration(it))
        }
    }

    /**
     * getItemOffsets leaves an 8dp bottom gap under ordinary items. onDraw then paints the divider
     * across the full width of each such gap.
     */
    class SavedFeedDecoration(private val context: Context) :
        RecyclerView.ItemDecoration() {
        private val divider: Drawable = context.resources.getDrawable(R.drawable.rec_decoration_divider2)

        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(canvas, parent, state)
            val childCount = parent.childCount
            // With 10 items, positions 0 to 8 are considered and position 9 is never drawn.
            val lastIndex = state.itemCount - 1
            val bounds = Rect()
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)
                // 在RecyclerView中最后的footer与最后一个空view
                if (position < lastIndex) {
                    parent.getDecoratedBoundsWithMargins(child, bounds)
                    // Only items that received a bottom offset have bounds below the child. Tip
                    // cards and the trailing items have a zero offset, so nothing is drawn for
                    // them.
                    if (bounds.bottom > child.bottom) {
                        divider.setBounds(0, child.bottom, parent.width, bounds.bottom)
                        divider.draw(canvas)
                    }
                }
            }
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // 间距还原到边距
            val position = parent.getChildAdapterPosition(view)
            val viewHolder = parent.getChildViewHolder(view)

            // The tip card sits flush, with no gap below it.
            if (viewHolder is LikedTabTipCard) {
                outRect.set(0, 0, 0, 0)
                return
            }
            // 在RecyclerView中最后的footer与最后一个空view
            if (position < state.itemCount - 2) {
                val dis = context.let {
                    ViewUtils.dpToPxValue(it, 8f).toInt()
                }
                outRect.set(0, 0, 0, dis)
            } else {
                outRect.set(0, 0, 0, 0)
            }
        }

    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Logs a page show event on every resume, not just the first.
        sendEvent(ProfileEventLog.FavLikePageShowEvent(0, "favorite"))
    }

    /**
     * EventBus delivers these events on the main thread. Only RepinChangedEvent is handled, and
     * every other event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionEvent(event: BuzzEvent) {
        when (event) {
            is BuzzEvent.RepinChangedEvent -> {
                // A newly saved item is not inserted directly. The tab is marked for a refresh the
                // next time it becomes visible. An unsaved item is removed at once; findItemById
                // may return null when the item is not loaded.
                if (event.isRepin) {
                    pendingFavRefresh = true
                } else {
                    fragment.removeItem(fragment.adapter?.findItemById(event.itemId))
                }
            }
            else -> {
                return
            }
        }
    }

    private val tabActionListener = object :
        ActionConsumer<LikedTabTipCardAction>() {
        // Hides the tip in the empty layout and drops the tip model from the list.
        override fun onAction(action: LikedTabTipCardAction) {
            emptyContainer?.findViewById<ConstraintLayout>(
                R.id.profile_fav_tab_tip_card_layout
            )?.visibility = View.GONE
            val list = fragment.adapter.items
            // Only the first adapter item is checked, so a tip model at any other position stays.
            if (list.isNotEmpty() && list[0] is LikedTabTipModel) {
                fragment.removeItem(list[0] as? LikedTabTipModel)
            }
        }
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        fragment.context?.let {
            view.findViewById<MainFeedSwipeRefreshLayoutCustom>(
                R.id.article_list_refresh_layout
            ).apply {
                // Pull-to-refresh is disabled. The progress offset is set to -50dp for both start
                // and end, so the spinner stays above the list.
                isEnabled = false
                val marginTopOffset = -ViewUtils.dpToPx(it, 50).toInt()
                setProgressViewOffset(true, marginTopOffset, marginTopOffset)
                // The matching return offset is applied only while this delay config reports
                // enabled.
                if (ClassRegistry.require(FeedShowTaskDelayConfigImpl::class.java, 138, 2)
                        .isEnabled()
                ) {
                    setProgressRetureOffset(marginTopOffset)
                }
            }
        }

        fragment.feedViewModel.engine.resultInterceptors.add(ProfileLikedEngineResultInterceptor())
        // Observation is scoped to the fragment's lifecycle.
        GlobalActions
            .observe(fragment, LikedTabTipCardAction::class.java, tabActionListener)
    }

    override fun onFeedStateChanged(model: FeedStateEvent) {
        super.onFeedStateChanged(model)
        // The refresh waits until the tab is visible. Clearing the flag afterwards means several
        // repins before that point cause a single refresh.
        if (model.isVisible && pendingFavRefresh) {
            fragment.updateVisibility(true)
            fragment.feedViewModel.refresh(0L, true)
            pendingFavRefresh = false
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Without an activity none of these observers are attached, but EventBus registration and
        // the event params below still happen.
        fragment.activity?.let {
            val service = ClassRegistry.require(ProfileService::class.java, 234, 2)
            val vm = service.getProfileViewModel(it)
            vm?.profileUpdate?.observe(fragment, LiveProfileObserver(vm, this))
            vm?.removedItemId?.observe(fragment, object : Observer<String> {
                override fun onChanged(t: String) {
                    // Ids arrive as strings. A non-numeric id makes toLong throw.
                    fragment.feedViewModel.removeItems(listOf(t.toLong()))
                }
            })
            fragment.feedViewModel.engineResult
                .observe(fragment, object : Observer<CardDataList> {
                    override fun onChanged(t: CardDataList) {
                        val status = t.extendStatus.statusCode
                        // For example, status 0 gives false, while a null status or 1 gives true.
                        favTabVisible = status == null || status != 0
                    }
                })
        }
        // EventBus throws if the same subscriber registers twice, so the check makes repeated
        // onCreate calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        setProfilePage(fragment.feedConfig, true)
        initEventParams(fragment)
    }

    private fun initEventParams(feedFragment: FeedFragment) {
        // The uid defaults to 0 when the argument is absent. Without arguments, no uid is written
        // at all.
        var uid = 0L
        feedFragment.arguments?.let { bundle ->
            uid = bundle.getLong("buzz_profile_uid", 0L)
            feedFragment.eventParamHelper.putLong("buzz_profile_uid", uid)
            try {
                feedFragment.eventParamHelper.putLong("buzz_profile_uid", uid)
            } catch (e: Exception) {
            }
        }
        val landingHelper = feedFragment.eventParamHelper
        // These fixed values tag later events from this feed as coming from the saved list.
        landingHelper.putString("follow_source", "saved")
        landingHelper.putString("buzz_card_position", "position_profile")
        landingHelper.putString("favor_position", "channel")
        landingHelper.putString("enter_from", "click_favorite")
        landingHelper.putString("comment_click_by", "click_list_page")
    }

    /**
     * Retargets the feed to the profile in each update. Null and ignored events are dropped, and
     * the profile is stored on the component. Blocking or banned (banStatus 1) profiles stop here.
     * Otherwise the category parameter is set to the user id.
     */
    class LiveProfileObserver(
        private val profileViewModel: ProfileViewModel,
        private val component: ProfileSavedBuzzFeedComponent
    ) : Observer<ProfileUpdateEvent> {

        override fun onChanged(t: ProfileUpdateEvent?) {
            val event = t ?: return
            if (event.isIgnored) {
                return
            }
            component.profile = event.profile

            // Because the profile is stored before this check, a blocked profile is kept but the
            // feed is not pointed at it.
            if (event.profile?.isBlockingProfile == true || event.profile?.banStatus == 1) {
                return
            }
            AlogFacade.info(
                "Component",
                "refresh user id: ${event.userId} -- profile page user id: ${profileViewModel.profileHolder.value?.profile?.userId ?: 0L}"
            )
            // The parameter is set even when no refresh follows, so the next load uses this user.
            component.fragment.feedViewModel.feedParams.setCategoryParameter(event.userId.toString())
            if (event.needRefresh) {
                // The refresh resumes from the cursor that the event supplies.
                component.fragment.feedViewModel.refresh(event.refreshCursor, false)
            }
        }
    }

    /**
     * Inflates the empty layout straight into the group. The tip card starts hidden if the user
     * closed it before. Tapping close dispatches the action that tabActionListener handles and
     * saves the closed flag, so later inflations also start hidden.
     */
    private fun configEmptyContainer(group: ViewGroup) {
        LayoutInflater.from(fragment.context).inflate(
            R.layout.profile_buzz_native_saved_empty_layout_new,
            group, true
        )

        val cardLayout = group.findViewById<ConstraintLayout>(R.id.profile_fav_tab_tip_card_layout)
        if (LocalSettingsRegistry.obtain(IKevaProfileLocalSettings::class).likedTabTipCardClose) {
            cardLayout.visibility = View.GONE
        }

        val tabTipClose = group.findViewById<View>(R.id.fav_tab_tip_close)
        tabTipClose.setSingleClickListener {
            GlobalActions.dispatch(LikedTabTipCardAction())
            LocalSettingsRegistry.obtain(IKevaProfileLocalSettings::class).setLikedTabTipCardClose(true)
        }

        emptyContainer = group
    }
}
