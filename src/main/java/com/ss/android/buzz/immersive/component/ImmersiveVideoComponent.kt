/*
 * Sets up an immersive video feed inside a MainFeedFragment. On each bind it registers a card
 * binder for VideoCardData, choosing a horizontal or vertical binder from a fragment argument. A
 * visibility action from the feed event manager inflates a title bar, which happens only in
 * horizontal mode on an active page, and starts observing the "video_channel" mute state. That
 * mute state then drives the title's sound icon, video autoplay and a stored setting. Mute is
 * toggled from the title's button or from an ImmersiveVoiceClickEvent on EventBus, and each toggle
 * reports an analytics event; onCreate and onDestroy register and unregister this component on
 * EventBus.
 */
package com.ss.android.buzz.immersive.component

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.service.feed.lifecycle.FeedAttachAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedBindAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FeedVisibilityAction
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.event.FeedEventListener
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.router.SmartRouter
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.card.videocard.model.VideoCardData
import com.ss.android.buzz.card.videocard.presenter.VideoCardPresenter
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.immersive.BuzzVideoFeedTitle
import com.ss.android.buzz.immersive.binder.BuzzVideoFeedCardBinder
import com.ss.android.buzz.immersive.binder.BuzzVideoFeedVerticalCardBinder
import com.ss.android.buzz.immersive.state.ImmersiveStateHelper
import com.ss.android.buzz.immersive.state.ImmersiveStateKey
import com.ss.android.buzz.immersive.view.ImmersiveVoiceClickEvent
import com.ss.android.buzz.immersive.viewmodel.ImmersiveCoverViewModel
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.service.api.BuzzService
import com.ss.android.framework.statistic.params.withEventParams
import com.ss.android.buzz.video.autoplay.VideoAutoPlayManager
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.utils.app.AppLocaleManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import world.social.group.video.share.R

/**
 * pageId is used only as the "page_id" parameter of the search route opened by
 * SearchClickListener.
 */
class ImmersiveVideoComponent(private val fragment: MainFeedFragment, private val pageId: Long, feedEventManager: FeedEventManager) : FragmentComponent(feedEventManager) {
    /**
     * Stays null until showTitle inflates it, and always stays null in vertical mode, so every
     * title call below uses ?. and does nothing in that case.
     */
    private var title: BuzzVideoFeedTitle? = null
    private val activity: FragmentActivity = fragment.requireActivity()
    private val buzzService: BuzzService = ServiceLocator.get(BuzzService::class.java)
    /**
     * Registered in init, so it receives visibility actions from construction onward; each action
     * tries to show the title and then subscribes to mute changes.
     */
    private val feedEventListener = object : FeedEventListener<FeedVisibilityAction>() {
        override fun onEvent(action: FeedVisibilityAction) {
            showTitle(action.viewStub)
            registerMuteReceiver(fragment as? LifecycleOwner)
        }
    }
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // A positive dy means the list moved toward later items; scrolling back up mid-list
            // does nothing, and only reaching the very top (canScrollVertically(-1) false)
            // notifies the title.
            if (dy > 0) {
                title?.onScrolledDown()
            } else if (!recyclerView.canScrollVertically(-1)) {
                title?.onScrolledToTop()
            }
        }
    }

    init {
        feedEventManager.register(FeedVisibilityAction::class.java, feedEventListener)
    }

    override fun onFeedAttach(action: FeedAttachAction) {
        super.onFeedAttach(action)
        // Removing first keeps a repeated attach from adding the same listener twice, which would
        // double every scroll callback.
        fragment.getRecyclerView()?.removeOnScrollListener(scrollListener)
        fragment.getRecyclerView()?.addOnScrollListener(scrollListener)
    }

    override fun onFeedBind(action: FeedBindAction) {
        val eventParamHelper = fragment.eventParamHelper
        val name = BuzzVideoFeedCardBinder::class.java.name
        // The child helper is tagged with the horizontal binder's class name, whichever binder is
        // finally chosen.
        val eventParamHelper2 = EventParamHelper(eventParamHelper, name)
        val appLocale = AppLocaleManager.getInstance().appLocale
        val sharePosition = EventDefine.SharePositionV1.BUZZ_CARD_MORE
        val actionBarPosition = BuzzActionBarPosition.FEED_CARD_ACTION_BAR
        val viewModel = ViewModelProviders.of(fragment).get(ImmersiveCoverViewModel::class.java)
        // A new presenter is built on every bind; the fragment fills four collaborator parameters
        // at once.
        val presenter = VideoCardPresenter(appLocale, sharePosition, actionBarPosition, false, viewModel, fragment.getCategoryName(), BuzzActionBarStyle.V2, fragment, fragment, fragment, fragment.getFeedContext())
        presenter.setCategoryName(fragment.getCategoryName())
        if (isHorizontalImmersive()) {
            addHorizontalCardBinder(presenter, eventParamHelper2)
        } else {
            addVerticalCardBinder(presenter, eventParamHelper2)
        }
    }

    private fun getEventParamHelper(): EventParamHelper {
        return fragment.eventParamHelper
    }

    private fun isHorizontalImmersive(): Boolean {
        // For example, arguments holding "true_immersive_type" = "immersive_horizontal" give true;
        // missing arguments, a missing key or any other value give false, meaning vertical.
        return fragment.arguments?.get(TRUE_IMMERSIVE_TYPE) == TRUE_IMMERSIVE_TYPE_HORIZONTAL
    }

    private fun registerVolumeReceiver(owner: LifecycleOwner) {
        // Dropping the volume to zero mutes the video channel.
        buzzService.observeVolume(owner) { volume ->
            buzzService.setMute("video_channel", volume == 0)
        }
    }

    /**
     * Pairs with the guarded register in onCreate so the bus stops delivering
     * ImmersiveVoiceClickEvent after destruction.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        EventBus.getDefault().unregister(this)
    }

    private fun setupCloseButton(title: BuzzVideoFeedTitle) {
        // Outside a BuzzAbsActivity the close view gets no listener here.
        if (activity !is BuzzAbsActivity) {
            return
        }
        title.closeView.setOnClickListener {
            activity.onBackPressed()
        }
    }

    private fun setupSearchButton(title: BuzzVideoFeedTitle) {
        title.showSearchButton()
        val searchView = title.searchView
        // Debouncing with DEFAULT_INTERVAL makes a burst of taps open search only once.
        searchView.setOnClickListener(SearchClickListener(this, title, DebouncedClickListener.DEFAULT_INTERVAL))
    }

    private fun setupMuteButton(title: BuzzVideoFeedTitle) {
        title.findViewById<SSImageView>(R.id.mute).setOnClickListener {
            // Sets the opposite of the title's current muted state; the mute observer from
            // registerMuteReceiver then updates the icon and settings.
            buzzService.setMute("video_channel", !title.isMuted())
            reportMuteChange(title.isMuted())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImmersiveVoiceClick(event: ImmersiveVoiceClickEvent) {
        // Subscribed on the main thread, so the mute change and the report run on the UI thread
        // whatever thread posted the event.
        buzzService.setMute("video_channel", !event.isMuted())
        reportMuteChange(!event.isMuted())
    }

    private fun setupTitle(title: BuzzVideoFeedTitle) {
        // Attaching a listener makes the title consume taps instead of letting them fall through
        // to the feed underneath.
        title.setOnClickListener(NoOpClickListener)
        setupCloseButton(title)
        setupSearchButton(title)
        setupMuteButton(title)
        val context = title.context
        applyTopPadding(title, context)
        val context2 = title.context
        applyTitleLayout(title, context2)
    }

    private fun registerMuteReceiver(owner: LifecycleOwner?) {
        // The stored setting is seeded with the current state before observing, so it is correct
        // even before the first callback arrives.
        val mute = buzzService.isMute("video_channel")
        BuzzSettings.immersiveVideoMute.set(mute)
        buzzService.observeMute(owner, "video_channel") { isMute ->
            title?.setSoundIcon(isMute)
            VideoAutoPlayManager.updateMute(isMute, getEventParamHelper())
            BuzzSettings.immersiveVideoMute.set(isMute)
        }
    }

    private fun reportMuteChange(isMuted: Boolean) {
        val event = BuzzEvents.ImmersiveVoiceClick(getEventParamHelper())
        // Status 1 means sound on (not muted), 0 means muted.
        event.setStatus(if (!isMuted) 1 else 0)
        AsyncEventReporter.report(event)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        registerVolumeReceiver(owner)
        // EventBus throws if the same subscriber registers twice, so the check guards against a
        // repeated onCreate.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun addHorizontalCardBinder(presenter: VideoCardPresenter, eventParamHelper: EventParamHelper) {
        // The hard cast throws ClassCastException if the feed context's ImmersiveStateKey
        // component is not an ImmersiveStateHelper; the same holds for the vertical binder below.
        fragment.getAdapter()?.registerBinder(VideoCardData::class.java, BuzzVideoFeedCardBinder(presenter, eventParamHelper, fragment.getFeedContext().getComponent(ImmersiveStateKey::class.java) as ImmersiveStateHelper))
    }

    private fun addVerticalCardBinder(presenter: VideoCardPresenter, eventParamHelper: EventParamHelper) {
        fragment.getAdapter()?.registerBinder(VideoCardData::class.java, BuzzVideoFeedVerticalCardBinder(presenter, eventParamHelper, fragment.getFeedContext().getComponent(ImmersiveStateKey::class.java) as ImmersiveStateHelper))
    }

    private fun showTitle(viewStub: ViewStub?, show: Boolean = true) {
        // Both conditions gate showing and hiding, so in vertical mode or on an inactive page this
        // call does nothing.
        if (fragment.isPageActive() && isHorizontalImmersive()) {
            if (show) {
                if (this.title == null) {
                    viewStub?.layoutResource = R.layout.buzz_video_feed_title
                    // inflate replaces the stub with the new view; if the stub is null or the
                    // result is not a BuzzVideoFeedTitle, title stays null.
                    val inflated = viewStub?.inflate() as? BuzzVideoFeedTitle
                    if (inflated != null) {
                        setupTitle(inflated)
                    }
                    this.title = inflated
                } else {
                    // Once inflated, the stub passes its visibility on to the title view.
                    viewStub?.visibility = View.VISIBLE
                }
            } else {
                // Hiding keeps the title instance, so a later show only makes it visible again
                // rather than inflating.
                this.title?.visibility = View.GONE
            }
        }
    }

    private fun applyTopPadding(title: BuzzVideoFeedTitle, context: Context) {
        // Example: a 72 px status bar with 10 dp = 30 px gives 42 px top padding; a result of zero
        // or less leaves the existing padding unchanged.
        val topPadding = (DimensionUtils.getStatusBarHeight(context) - DimensionUtils.dpToPx(context, 10)).takeIf { it > 0 }
        if (topPadding != null) {
            title.setPadding(0, topPadding.toInt(), 0, 0)
        }
    }

    private fun applyTitleLayout(title: BuzzVideoFeedTitle, context: Context) {
        val layoutParams = title.layoutParams as? FrameLayout.LayoutParams
        if (layoutParams != null) {
            // Fixes the bar at 56 dp tall and pins it to the top; other parent layout types keep
            // their own params.
            layoutParams.height = DimensionUtils.dpToPx(context, 56).toInt()
            layoutParams.gravity = Gravity.TOP
        }
        title.layoutParams = layoutParams
    }

    // Swallows clicks on the title bar.
    object NoOpClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
        }
    }

    /**
     * A nested class, not an inner one, so it gets the component explicitly and reads its private
     * pageId and fragment through it.
     */
    class SearchClickListener(private val component: ImmersiveVideoComponent, private val title: BuzzVideoFeedTitle, interval: Long) : DebouncedClickListener(interval) {

        override fun onDebouncedClick(view: View?) {
            // A null view skips navigation entirely.
            if (view != null) {
                val route = SmartRouter.buildRoute(title.context, "//buzz/search").withParam("style", 0).withParam("from", "immersion")
                    .withParam("search_from", "immersion").withParam("page_id", component.pageId).withParam("page_type", 1)
                    .withParam(Bundle().apply {
                        // Copies the fragment's current trace_id into the route's extras bundle.
                        putString("trace_id", component.fragment.eventParamHelper["trace_id"])
                    })
                val eventParamHelper = EventParamHelper(component.fragment.eventParamHelper, "javaClass")
                // A child helper carries "search_enter_from" = "immersive_viewer" without changing
                // the fragment's own parameters.
                eventParamHelper.put("search_enter_from", "immersive_viewer")
                route.withEventParams(eventParamHelper).open()
            }
        }
    }

    companion object {
        /**
         * Argument key and value compared in isHorizontalImmersive; any other value selects the
         * vertical layout.
         */
        private const val TRUE_IMMERSIVE_TYPE = "true_immersive_type"
        private const val TRUE_IMMERSIVE_TYPE_HORIZONTAL = "immersive_horizontal"
    }
}
