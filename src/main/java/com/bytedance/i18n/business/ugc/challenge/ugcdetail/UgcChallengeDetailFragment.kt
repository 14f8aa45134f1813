/*
 * Shows a challenge, song or effect detail page. The page has a collapsing header, a toolbar, a
 * hosted feed and a floating button that opens the publish flow. onCreate must run first: it
 * builds the music player and the activity-scoped UgcChallengeViewModel, and it adds the feed
 * child fragment. onViewCreated depends on that view model, because it wires the app bar listener
 * and the LiveData observers to it. Header data binds the header view and the toolbar's share
 * info. The music player is bound to a private LifecycleRegistry, which the fragment moves between
 * CREATED, RESUMED and DESTROYED in its own callbacks, and it respects the user's pause choice
 * stored in the view model.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.bytedance.i18n.business.ugc.challenge.entity.UgcChallengeDetailParams
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.event.UgcChallengePublishClickEvent
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.model.DetailHeaderBean
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.topic.UgcChallengeViewModel
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.topic.parseChallengeId
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.util.UgcChallengeDetailCleaner
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.view.BuzzUgcChallengeDetailHeaderView
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.view.BuzzUgcChallengeDetailToolBar
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.view.ChallengeShareBean
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.view.UgcChallengeFabView
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.immersionbar.ImmersionBar
import com.bytedance.i18n.ugc.router.publish.PublishRouter
import com.bytedance.i18n.ugc.router.publish.RouterParams
import com.google.android.material.appbar.AppBarLayout
import com.ss.android.application.article.music.MusicSource
import com.ss.android.application.article.music.player.MusicPlayerFactory
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.service.UgcPluginService
import com.ss.android.buzz.BuzzChallenge
import com.ss.android.buzz.audio.AudioStatus
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.component.music.MusicPlayViewModel
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.feed.putCategoryName
import com.ss.android.buzz.getChallengeTraceId
import com.ss.android.commons.dynamic.installer.DynamicInstaller
import com.ss.android.detailaction.ShareActionMenu
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.appbar.AppBarStateChangeListener
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.utils.ViewUtils
import kotlinx.coroutines.launch
import kotlin.Pair
import world.social.group.video.share.R

/**
 * Ugc challenge detail fragment.
 */
public class UgcChallengeDetailFragment : BuzzBaseFragment(), UgcChallengeFabController {

    /**
     * Resolved from ClassRegistry when the fragment is constructed, and handed to the toolbar with
     * the share info in HeaderDataObserver.
     */
    val detailAction: ShareActionMenu =
        ClassRegistry.require(ShareActionMenu::class.java, 286, 2)

    /**
     * Assigned in onCreate, before any callback that reads it. It wraps the player that is bound
     * to lifecycleRegistry.
     */
    lateinit var musicPlayViewModel: MusicPlayViewModel
    /**
     * Assigned only when the host activity is an AbsActivity, so onPause, onResume and
     * onViewCreated need such a host to find it initialized.
     */
    lateinit var viewModel: UgcChallengeViewModel

    /**
     * Reset to false every time setupObservers runs. onStop reads it to decide whether to call
     * clearPendingState.
     */
    private var needsRefresh = false

    /**
     * A lifecycle separate from the fragment's own, handed to the music player, so playback
     * follows the states this class sets rather than the fragment's.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    override fun hideFab() {
        requireView().findViewById<UgcChallengeFabView>(R.id.fab).hide()
    }

    override fun onStop() {
        super.onStop()
        if (needsRefresh) {
            clearPendingState()
        }
    }

    /**
     * Launch vemaker page.
     */
    private fun launchVemakerPage() {
        // Runs on the main dispatcher and returns without doing anything if the fragment has lost
        // its activity or the challenge LiveData has no value yet.
        launch(ThreadPools.mainDispatcher()) {
            val activity = activity ?: return@launch
            val challenge = viewModel.challenge().value ?: return@launch
            val traceId = getChallengeTraceId(challenge)
            val ugcTraceParams = UgcTraceParams(clickBy = traceId)
            // The trace id of the params built from the click trace; the same id is passed to the
            // click event as publishId.
            val publishId = ugcTraceParams.traceId
            val publishRouter = ClassRegistry.require(PublishRouter::class.java, 412, 2)
            val routerParams = RouterParams().apply { this.bindChallenge(challenge) }
            // The publish page opens before the plugin check, so the event below is sent whatever
            // publish type it reports.
            publishRouter.openPublishPage(activity, ugcTraceParams, mEventParamHelper, routerParams)
            // True only when the vemaker plugin is installed and the plugin service allows it
            val supportBubbleGuide = kotlin.run {
                if (DynamicInstaller.isFeatureInstalledWithDependencies("ugc_vemaker")) {
                    ClassRegistry.require(
                        UgcPluginService::class.java, 4, 2
                    ).isBubbleGuideSupported()
                } else {
                    false
                }
            }
            sendVemakerEvent(supportBubbleGuide, publishId, challenge)
        }
    }

    /**
     * Picks the publish type for the click event. With bubble guide support, a challenge whose
     * ugcType is "video" gives VE_VIDEO_SHOOT and any other ugcType, for example "image", gives
     * VE_PICTURE_SHOOT. Without support the type is always VIDEO_GALLERY. Nothing is sent while
     * the fragment has no context.
     */
    private fun sendVemakerEvent(
        supportBubbleGuide: Boolean,
        publishId: String?,
        challenge: BuzzChallenge
    ) {
        context?.apply {
            sendEvent(
                UgcChallengePublishClickEvent(
                    getChallengeTraceId(challenge),
                    (if (supportBubbleGuide) {
                        if (challenge.ugcType == "video") UgcType.VE_VIDEO_SHOOT else UgcType.VE_PICTURE_SHOOT
                    } else {
                        UgcType.VIDEO_GALLERY
                    }).publishType,
                    publishId,
                    eventParamHelper = eventParamHelper
                ), this
            )
        }
    }

    override fun showFab() {
        requireView().findViewById<UgcChallengeFabView>(R.id.fab).show()
    }

    /**
     * Setting DESTROYED on the registry ends the lifecycle the music player was bound to, and the
     * cleaner then clears state held for the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        activity?.let { UgcChallengeDetailCleaner.clear(it) }
    }

    /**
     * Lowers the player's lifecycle to CREATED on pause, unless the user has paused the music
     * through the header, in which case the state is left as it is.
     */
    override fun onPause() {
        super.onPause()
        if (!viewModel.isMusicPaused()) {
            lifecycleRegistry.currentState = Lifecycle.State.CREATED
        }
    }

    /**
     * Raises the player's lifecycle to RESUMED only if the user has not paused the music and the
     * player is not already playing.
     */
    override fun onResume() {
        super.onResume()
        if (!viewModel.isMusicPaused()) {
            if (!musicPlayViewModel.isPlaying()) {
                lifecycleRegistry.currentState = Lifecycle.State.RESUMED
            }
        }
    }

    /**
     * Adds status bar padding to the header background and status bar margin to the title views,
     * so they sit below the status bar, then switches the status bar icons to dark.
     */
    override fun setupImmersionBar() {
        ImmersionBar.fitsStatusBarPadding(
            this,
            view?.findViewById<ConstraintLayout>(R.id.layout_bg_header)
        )
        ImmersionBar.fitsStatusBarMargin(
            this, view?.findViewById<View>(R.id.detail_title_background),
            view?.findViewById<RelativeLayout>(R.id.topic_detail_title_parent)
        )
        ImmersionBar.of(this)?.darkStatusBarFont(true)?.commit()
    }

    /**
     * Chooses the detail request from detailType: "challenge_topic", "song" and "effect" each load
     * by detailId. Null params or any other type load nothing, and the header stays empty. The
     * observers are registered with the fragment itself as owner.
     */
    private fun setupObservers() {
        needsRefresh = false
        viewModel.headerData().observe(this, HeaderDataObserver())
        viewModel.detailParams()?.detailType?.let {
            when (it) {
                "challenge_topic" -> {
                    viewModel.detailParams()?.let { params -> viewModel.loadTopicDetail(params.detailId) }
                }
                "song" -> {
                    viewModel.detailParams()?.let { params -> viewModel.loadSongDetail(params.detailId) }
                }
                "effect" -> {
                    viewModel.detailParams()?.let { params -> viewModel.loadEffectDetail(params.detailId) }
                }
                else -> {

                }
            }
        }

        // Only the AudioStatus half of the pair reaches the header view; the MusicSource is
        // ignored.
        musicPlayViewModel.audioStatus().observe(this, object : Observer<Pair<MusicSource, AudioStatus>> {
            override fun onChanged(t: Pair<MusicSource, AudioStatus>) {
                requireView().findViewById<BuzzUgcChallengeDetailHeaderView>(
                    R.id.ugc_header_view
                ).setAudioStatus(t.second)
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * 创建方法.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The player is created with a null argument and bound to lifecycleRegistry before the
        // play view model wraps it, and the registry then starts at CREATED.
        val musicPlayViewModelFactory = ClassRegistry.require(MusicPlayerFactory::class.java, 557, 2)
        val musicPlayer = ClassRegistry.require(MusicPlayerFactory::class.java, 557, 2).createPlayer(null)
        musicPlayer.bindLifecycleOwner(LifecycleOwner { lifecycleRegistry })
        musicPlayViewModel = musicPlayViewModelFactory.createPlayViewModel(musicPlayer)
        lifecycleRegistry.currentState = Lifecycle.State.CREATED

        // ViewModelProviders.of(activity) returns the activity-scoped instance, so this view model
        // is shared with anything else in the same activity that asks for it.
        activity?.let { activity ->
            if (activity is AbsActivity) {
                viewModel =
                    ViewModelProviders.of(activity)[UgcChallengeViewModel::class.java]
                // The feed fragment is added only on first creation. After a state restore, the
                // child fragment manager brings back the fragment it saved under FEED_FRAGMENT.
                if (savedInstanceState == null) {
                    // Fills in a default view_tab only when the activity's helper has none.
                    if (TextUtils.isEmpty(activity.eventParamHelper.getParam("view_tab"))) {
                        eventParamHelper.putParam("view_tab", "challenge_topic")
                    }

                    val transaction = childFragmentManager.beginTransaction()
                    // The category name comes from resolveEventId. The !! throws a
                    // NullPointerException if the service returns no fragment.
                    val feedFragment =
                        ClassRegistry.require(FeedCardService::class.java, 137, 2).createFeedFragment(
                            eventParamHelper,
                            Bundle().putCategoryName(resolveEventId(viewModel.detailParams())),
                            "", FeedType.UGC_CHALLENGE_DETAIL_FEED
                        )!!
                    transaction.add(R.id.fragment_container, feedFragment, FEED_FRAGMENT)
                        .commit()
                }
            }
        }


    }

    /**
     * Maps detailType to a category name: "song" gives "524", "effect" gives "525" and
     * "challenge_topic" gives "531". Null params or any other type fall back to "524", the same as
     * "song".
     */
    private fun resolveEventId(params: UgcChallengeDetailParams?): String {
        if (params?.detailType == "song") {
            return "524"
        } else if (params?.detailType == "effect") {
            return "525"
        } else if (params?.detailType == "challenge_topic") {
            return "531"
        }
        return "524"
    }

    /**
     * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)} has returned , but before any saved state has been restored in to the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppBarLayout>(R.id.ugc_app_bar_layout)
            .addOnOffsetChangedListener(object : AppBarStateChangeListener() {
                override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                    super.onOffsetChanged(appBarLayout, verticalOffset)
                    // Offsets that arrive while the page is not active are ignored, so the toolbar
                    // is not updated.
                    if (!isPageActive()) {
                        return
                    }
                    val appBarLayoutHeight = requireView().findViewById<AppBarLayout>(R.id.ugc_app_bar_layout).height
                    val toolBarHeight = requireView().findViewById<BuzzUgcChallengeDetailToolBar>(R.id.title_bar).height
                    // The distance over which the toolbar fades. For example, an app bar of 600
                    // px, a toolbar of 150 px and 68 dp at density 2 (136 px) give 600 - 150 - 136
                    // = 314 px.
                    val fadeHeight =
                        appBarLayoutHeight - toolBarHeight - ViewUtils.dpToPxValue(
                            requireView().findViewById<BuzzUgcChallengeDetailToolBar>(R.id.title_bar).context,
                            68F
                        ).toInt()
                    requireView().findViewById<BuzzUgcChallengeDetailToolBar>(R.id.title_bar)
                        .updateByOffset(verticalOffset, fadeHeight)
                }

                override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateChangeListener.State) {
                    // The toolbar shadow shows only when the app bar is fully collapsed; expanded
                    // and in-between states hide it.
                    if (state == AppBarStateChangeListener.State.COLLAPSED) {
                        requireView().findViewById<BuzzUgcChallengeDetailToolBar>(R.id.title_bar)
                            .setShadowVisibility(true)
                    } else {
                        requireView().findViewById<BuzzUgcChallengeDetailToolBar>(R.id.title_bar)
                            .setShadowVisibility(false)
                    }
                }
            })

        // Both the header observers and the challenge observer read viewModel, so this call
        // depends on onCreate having assigned it.
        setupObservers()
        viewModel.challenge().observe(this, FabChallengeObserver())
    }

    /**
     * Create view and return.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ugc_challenge_buzz_ugc_challenge_detail_fragment, container, false)
    }

    companion object {
        /**
         * Tag used to add the feed child fragment and to find it again after a restore.
         */
        private const val FEED_FRAGMENT = "chal_fe"
    }

    /**
     * Set event param helper.
     */
    override fun setEventParamHelper(helper: EventParamHelper) {
    }

    private fun clearPendingState() {
    }

    /**
     * Turns header data into header and toolbar content. Null data is ignored. The header's play
     * callback toggles playback and records the user's choice with setMusicPaused, which onPause
     * and onResume then respect.
     */
    inner class HeaderDataObserver : Observer<DetailHeaderBean> {
        override fun onChanged(t: DetailHeaderBean?) {
            bindHeader(t)
        }

        private fun bindHeader(t: DetailHeaderBean?) {
            t?.let {
                requireView().findViewById<BuzzUgcChallengeDetailHeaderView>(R.id.ugc_header_view)
                    .bindData(it) {
                        // Tapping play while the player is already playing pauses it and marks the
                        // music as paused; otherwise playback starts with the source the header
                        // passed in.
                        it?.let {
                            if (musicPlayViewModel.isPlaying()) {
                                viewModel.setMusicPaused(true)
                                musicPlayViewModel.pause(false)
                            } else {
                                viewModel.setMusicPaused(false)
                                musicPlayViewModel.play(it)
                            }
                        }
                    }

                // Missing values get fallbacks: an icon URL or share URL that is absent becomes an
                // empty string, and a missing detail type becomes "song". Only the first icon URL
                // is used.
                requireView().findViewById<BuzzUgcChallengeDetailToolBar>(R.id.title_bar)
                    .bindShareInfo(
                        ChallengeShareBean(
                            t.title,
                            t.singer,
                            t.posts.toString(),
                            t.iconUrl?.urlList?.firstOrNull()?.url ?: "",
                            t.shareUrl ?: "",
                            parseChallengeId(t.id),
                            viewModel.detailParams()?.detailType ?: "song"
                        ), detailAction, eventParamHelper
                    )

            }
        }
    }

    /**
     * Binds each new challenge value to the floating button, whose click opens the publish page
     * through launchVemakerPage.
     */
    inner class FabChallengeObserver : Observer<BuzzChallenge> {
        override fun onChanged(t: BuzzChallenge) {
            bindFabChallenge(t)
        }

        private fun bindFabChallenge(t: BuzzChallenge) {
            requireView().findViewById<UgcChallengeFabView>(R.id.fab).bind(t) {
                launchVemakerPage()
            }
        }
    }

}
