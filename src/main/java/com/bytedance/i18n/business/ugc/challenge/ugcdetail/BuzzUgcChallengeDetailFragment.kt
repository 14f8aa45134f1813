/*
 * Shows a challenge detail page made of a collapsing app bar with a header and a toolbar, a child
 * feed fragment, a floating action button and header music playback. onCreate must run first: it
 * gets the activity-scoped UgcChallengeViewModel, builds the music player and adds the feed
 * fragment. onViewCreated then registers the observers and starts the load chosen by the params
 * type. detailInfo updates fill the header and toolbar, and challenge updates bind the button,
 * whose click opens the UGC entrance and sends a publish event. The music player follows a private
 * lifecycle that the fragment's own callbacks move between states, unless the user has paused the
 * music.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.factory.IFeedFragmentService
import com.bytedance.i18n.business.ugc.challenge.entity.UgcChallengeDetailParams
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.helper.UgcChallengeDetailHelper
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.model.ChallengeDetailInfo
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.view.BuzzUgcChallengeDetailHeaderView
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.view.BuzzUgcChallengeDetailToolBar
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.view.UgcChallengeFabView
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.view.UgcChallengeToolBarData
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.viewmodel.UgcChallengeViewModel
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.viewmodel.toLongId
import com.bytedance.i18n.service.ServiceManager
import com.bytedance.i18n.ugc.router.entrance.IUgcEntranceRouter
import com.bytedance.i18n.ugc.router.entrance.UgcEntranceExtras
import com.google.android.material.appbar.AppBarLayout
import com.ss.android.application.article.music.service.MusicViewModelProvider
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.service.UgcService
import com.ss.android.buzz.BuzzChallenge
import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.audio.PlaybackState
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.component.music.MusicPlayViewModel
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.buzz.event.events.UgcPublishClickEvent
import com.ss.android.buzz.feed.BuzzFeedUtils
import com.ss.android.buzz.getCategoryId
import com.ss.android.commons.dynamic.installer.DynamicFeatureInstaller
import com.ss.android.detailaction.DetailActionHelper
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.network.threadpool.ThreadPoolHelper
import com.ss.android.uilib.appbar.AppBarStateChangeListener
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.utils.dp2px
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class BuzzUgcChallengeDetailFragment : BuzzAbsFragment(), IFabController {
    /**
     * Handed to the music player in onCreate, so the player sees only the states set here
     * (CREATED, RESUMED, DESTROYED), not the fragment's own lifecycle.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * Assigned in onCreate only when the host activity is an AbsActivity; every later callback
     * reads it, so that host type is a precondition.
     */
    private lateinit var viewModel: UgcChallengeViewModel
    private lateinit var musicPlayViewModel: MusicPlayViewModel
    /**
     * Fetched once when the fragment is constructed and handed to the toolbar through
     * getDetailActionHelper.
     */
    private val detailActionHelper = ServiceManager.getService(DetailActionHelper::class.java)
    private var needsReload = false

    /**
     * Both fab methods call requireView, so they may only be called while the fragment has a view.
     */
    override fun showFab() {
        requireView().findViewById<UgcChallengeFabView>(R.id.fab).show()
    }

    override fun hideFab() {
        requireView().findViewById<UgcChallengeFabView>(R.id.fab).hide()
    }

    override fun onStop() {
        super.onStop()
        if (needsReload) {
            refreshData()
        }
    }

    private fun refreshData() {
    }

    /**
     * Runs on the ThreadPoolHelper default dispatcher. It stops without an activity, records the
     * fab click in settings, then stops again if no challenge has loaded yet. The settings flag is
     * therefore set even when nothing opens.
     */
    private fun startFabClick() {
        launch(ThreadPoolHelper.defaultDispatcher()) {
            val ctx = getActivity() ?: return@launch
            BuzzSettings.ugcChallengeFabClicked.set(true)
            val data = viewModel.challenge.value ?: return@launch
            // The traceId of these params is later passed to sendPublishEvent as the publish
            // entrance, so the entrance and the event share one trace.
            val traceParams = UgcTraceParams(pageId = getCategoryId(data))
            val publishEntrance = traceParams.traceId
            val paramHelper = this@BuzzUgcChallengeDetailFragment.mEventParamHelper
            ServiceManager.getService(IUgcEntranceRouter::class.java).openUgcEntrance(ctx, traceParams, paramHelper,
                UgcEntranceExtras().apply {
                    this.setChallenge(data)
                }
            )
            // Both conditions must hold. If the "ugc_vemaker" feature is missing, the movie
            // support check is not consulted and the event reports the gallery publish type.
            val surpportMovie =
                DynamicFeatureInstaller.isDynamicFeatureDownloaded("ugc_vemaker") && ServiceManager.getService(UgcService::class.java).supportMovie()
            sendPublishEvent(surpportMovie, publishEntrance, data)
        }
    }

    /**
     * When the user paused the music, the player's lifecycle is left untouched here; otherwise it
     * drops back to CREATED.
     */
    override fun onPause() {
        super.onPause()
        if (!viewModel.musicPausedByUser) {
            lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        }
    }

    /**
     * DESTROYED is the final state for the player's lifecycle. The helper is released only if an
     * activity is still attached.
     */
    override fun onDestroy() {
        super.onDestroy()
        lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);

        getActivity()?.also {
            UgcChallengeDetailHelper.release(it)
        }
    }

    fun getDetailActionHelper(): DetailActionHelper {
        return detailActionHelper
    }

    /**
     * Moves the player's lifecycle to RESUMED only if the user has not paused the music and the
     * player is not already playing.
     */
    override fun onResume() {
        super.onResume()
        if (!viewModel.musicPausedByUser) {
            if (!musicPlayViewModel.isPlaying()) {
                lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
            }
        }
    }

    /**
     * The publish type is chosen as follows: with movie support and mediaType "video" it is
     * VE_VIDEO_SHOOT; with movie support and any other mediaType it is VE_PICTURE_SHOOT; without
     * movie support it is always VIDEO_GALLERY. Nothing is sent if the fragment has no context.
     */
    private fun sendPublishEvent(surpportMovie: Boolean, publishEntrance: String, data: BuzzChallenge) {
        val ctx = getContext() ?: return
        val categoryId = getCategoryId(data)
        val publishType = if (surpportMovie) {
            if (data.mediaType == "video") {
                UgcType.VE_VIDEO_SHOOT.getPublishType()
            } else {
                UgcType.VE_PICTURE_SHOOT.getPublishType()
            }
        } else {
            UgcType.VIDEO_GALLERY.getPublishType()
        }

        BuzzEventBus.sendEvent(UgcPublishClickEvent(
            categoryId,
            publishType,
            publishEntrance,
            paramHelper = eventParamHelper
        ), ctx)
    }

    /**
     * The detailInfo observer is registered before a load starts, so the result reaches the
     * header. A null params or an unlisted type starts no load.
     */
    private fun observeViewModel() {
        needsReload = false
        viewModel.detailInfo.observe(this, UiStateObserver(this))
        when(viewModel.params?.type) {
            "song" -> {
                viewModel.params?.also {
                    viewModel.loadSongChallenge(it.id)
                }
            }
            "challenge_topic" -> {
                viewModel.params?.also {
                    viewModel.loadTopicChallenge(it.id)
                }
            }
            "effect" -> {
                viewModel.params?.also {
                    viewModel.loadEffectChallenge(it.id)
                }
            }
        }
        // Every playback status change updates the header's audio control from the PlaybackState
        // in the pair.
        musicPlayViewModel.playStatus.observe(this, object: Observer<Pair<BuzzMusic, PlaybackState>> {
            override fun onChanged(t: Pair<BuzzMusic, PlaybackState>) {
                requireView().findViewById<BuzzUgcChallengeDetailHeaderView>(R.id.ugc_header_view).setAudioStatus(t.second.status)
            }
        })
    }

    override fun onAttach(ctx: Context) {
        super.onAttach(ctx)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModelProvider = ServiceManager.getService(MusicViewModelProvider::class.java)
        // The player is bound to lifecycleRegistry, not to the fragment, so the registry states
        // set in onPause, onResume and onDestroy drive it.
        musicPlayViewModel = viewModelProvider.createMusicPlayViewModel(ServiceManager.getService(MusicViewModelProvider::class.java).createMusicPlayer(null).apply {
            bindLifecycleOwner(object : LifecycleOwner {
                override fun getLifecycle(): Lifecycle {
                    return lifecycleRegistry
                }
            })
        })
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED)
        (getActivity() as? AbsActivity)?.apply {
            viewModel = ViewModelProviders.of(this).get(UgcChallengeViewModel::class.java)
            // Only on first creation. After recreation the child fragment manager restores the
            // feed fragment it already holds, so adding it again would make a second copy.
            if (savedInstanceState == null) {
                // TextUtils.isEmpty is true for both null and "", so view_tab falls back to
                // "challenge_topic" in either case.
                if (TextUtils.isEmpty(eventParamHelper.getString("view_tab"))) {
                    this@BuzzUgcChallengeDetailFragment.eventParamHelper.put("view_tab", "challenge_topic")
                }
                val feedFragment = ServiceManager.getService(IFeedFragmentService::class.java)
                    .createFeedFragment(
                        this@BuzzUgcChallengeDetailFragment.eventParamHelper,
                        BuzzFeedUtils.putSubTabCode(Bundle(), resolveSubTabCode(viewModel.params)),
                        "", FeedType.UGC_CHALLENGE_DETAIL_FEED
                    )!!
                // The tag "chal_fe" identifies the feed fragment in the child fragment manager.
                // commit() runs the transaction asynchronously.
                this@BuzzUgcChallengeDetailFragment.getChildFragmentManager().beginTransaction().add(R.id.fragment_container, feedFragment, "chal_fe").commit()

            }
        }
    }

    /**
     * Maps the params type to the feed's sub tab code: "effect" gives "525" and "challenge_topic"
     * gives "531". "song", an unknown type and null params all give "524".
     */
    private fun resolveSubTabCode(linkInfo: UgcChallengeDetailParams?): String {
        return if (linkInfo?.type == "song") {
            "524"
        } else if (linkInfo?.type == "effect") {
            "525"
        } else if (linkInfo?.type == "challenge_topic") {
            "531"
        } else {
            "524"
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view to its
        // container itself.
        return inflater.inflate(R.layout.lf, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppBarLayout>(R.id.ugc_app_bar_layout).addOnOffsetChangedListener(object: AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                if (state == State.COLLAPSED) {
                    requireView().findViewById<BuzzUgcChallengeDetailToolBar>(R.id.title_bar).setShadowVisibility(true)
                } else {
                    requireView().findViewById<BuzzUgcChallengeDetailToolBar>(R.id.title_bar).setShadowVisibility(false)
                }
            }

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                super.onOffsetChanged(appBarLayout, verticalOffset)
                // Offsets can still arrive after the view is gone, so this returns before any
                // requireView lookup when isViewValid() is false.
                if (!isViewValid()) {
                    return
                }
                // The range is the app bar height minus the toolbar height minus 68dp in pixels.
                // For example, a 900px bar, a 150px toolbar and a density of 3 (68dp = 204px) give
                // 546. The verticalOffset is 0 when expanded and grows negative as the bar
                // collapses.
                val scrollRange = requireView().findViewById<AppBarLayout>(R.id.ugc_app_bar_layout).height - requireView().findViewById<BuzzUgcChallengeDetailToolBar>(R.id.title_bar).height - requireView().findViewById<BuzzUgcChallengeDetailToolBar>(R.id.title_bar).context.dp2px(68f).toInt()
                requireView().findViewById<BuzzUgcChallengeDetailToolBar>(R.id.title_bar).updateScrollOffset(verticalOffset, scrollRange)
            }
        })
        // Both observer setups call requireView, so they must follow view creation. That is why
        // they live here and not in onCreate.
        observeViewModel()
        viewModel.challenge.observe(this, ChallengeObserver(this));
    }

    override fun addEventParams(helper: EventParamHelper) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object

    /**
     * Rebinds the fab for each new challenge; its click callback runs startFabClick.
     */
    class ChallengeObserver(
        private val fragment: BuzzUgcChallengeDetailFragment
    ) : Observer<BuzzChallenge> {
        override fun onChanged(t: BuzzChallenge) {
            fragment.requireView().findViewById<UgcChallengeFabView>(R.id.fab).bindChallenge(t) {
                fragment.startFabClick()
            }
        }
    }

    /**
     * A null state is ignored. The header's music callback toggles playback and records whether
     * the user paused. onPause and onResume read that flag, for example: tap while playing sets
     * musicPausedByUser true and pauses, and the next onResume leaves the player's lifecycle
     * alone.
     */
    class UiStateObserver(
        private val fragment: BuzzUgcChallengeDetailFragment,
    ) : Observer<ChallengeDetailInfo> {
        override fun onChanged(t: ChallengeDetailInfo?) {
            t?.also { state ->
                fragment.requireView().findViewById<BuzzUgcChallengeDetailHeaderView>(R.id.ugc_header_view).bindData(
                    state
                ) { musicStatus: BuzzMusic? ->
                    musicStatus?.also {
                        if (fragment.musicPlayViewModel.isPlaying()) {
                            fragment.viewModel.musicPausedByUser = true
                            fragment.musicPlayViewModel.pause(false)
                        } else {
                            fragment.viewModel.musicPausedByUser = false
                            fragment.musicPlayViewModel.play(it)
                        }
                    }
                }
                // Falls back to "" when the cover image, its url list or the picked entry is null,
                // so the toolbar always receives a non-null string.
                val imageUrl = state.coverImage?.urlList?.let { list ->
                    list?.g()?.url
                } ?: ""

                // The share URL falls back to "" and the type falls back to "song". The
                // participant count is passed as text, and the challenge id is converted with
                // toLongId.
                fragment.requireView().findViewById<BuzzUgcChallengeDetailToolBar>(R.id.title_bar).bindData(
                    UgcChallengeToolBarData(
                        state.title, state.description,
                        state.participantCount.toString(), imageUrl,
                        state.shareUrl ?: "",
                        toLongId(state.challengeId),
                        fragment.viewModel.params?.type ?: "song"),
                    fragment.getDetailActionHelper(),
                    fragment.eventParamHelper
                )
            }
        }
    }
}
