/*
 * Hosts the video editor's tool icons and opens each tool's panel as a child fragment over them.
 * Tapping an icon posts its PanelIconType to the activity-scoped PanelViewModel. The observer of
 * that LiveData adds the matching fragment and hides the icons. Each tool signals completion
 * through its own observable, and observeComponents then removes that fragment by tag and shows
 * the icons again. The tools and the editor arrive only through newInstance, so the fragment works
 * only on that first creation.
 */
package com.bytedance.i18n.ugc.velite.video.editor.panel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.liteedit.editor.LiteEditor
import com.bytedance.i18n.resource.guide.CommonBubble
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.dimension.dpi
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.coverchoose.CoverChooseComponent
import com.bytedance.i18n.ugc.music_bar.MusicBarCallback
import com.bytedance.i18n.ugc.music_common.MusicEntryViewProvider
import com.bytedance.i18n.ugc.music_common.MusicEntryViewType
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.bytedance.i18n.ugc.velite.video.editor.EditorPageViewModel
import com.bytedance.i18n.ugc.velite.video.editor.anim.hideViews
import com.bytedance.i18n.ugc.velite.video.editor.anim.showViews
import com.bytedance.i18n.ugc.video_trim.VideoTrimPanel
import com.bytedance.i18n.ugc.volume.VolumePanel
import com.bytedance.i18n.ugc.widget.showEditorPageExitDialog
import com.ss.android.article.ugc.base.UgcBaseFragment
import com.ss.android.article.ugc.bean.bundle.getBundleValue
import com.ss.android.article.ugc.bean.passthrough.getPassThroughBundle
import com.ss.android.article.ugc.vemaker.music.isLocal
import com.ss.android.uilib.DebouncedClickListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * 编辑页面底部和右上的功能选择panel
 */
class VideoEditorPanelFragment : UgcBaseFragment() {

    companion object {

        /**
         * Tags are how addFragment and showFragment find the same child fragment, so each tool
         * must keep a distinct tag.
         */
        private const val MUSIC_BAR_TAG = "music_bar_fragment"
        private const val VOLUME_TAG = "volume_fragment"
        private const val VIDEO_TRIM_TAG = "video_trim_fragment"
        private const val VIDEO_COVER_CHOOSE_TAG = "video_cover_choose_fragment"

        /**
         * The only place the lateinit tools and editor are set. They are not saved to the
         * arguments bundle.
         */
        fun newInstance(
            liteMediaEditor: LiteEditor,
            volume: VolumePanel,
            music: MusicEntryViewProvider,
            videoTrim: VideoTrimPanel,
            coverChoose: CoverChooseComponent
        ): VideoEditorPanelFragment {
            return VideoEditorPanelFragment().apply {
                this.liteMediaEditor = liteMediaEditor
                this.volumeComponent = volume
                this.musicComponent = music
                this.videoTrimComponent = videoTrim
                this.coverChooseComponent = coverChoose
            }
        }

    }

    private lateinit var volumeComponent: VolumePanel
    private lateinit var musicComponent: MusicEntryViewProvider
    private lateinit var videoTrimComponent: VideoTrimPanel
    private lateinit var coverChooseComponent: CoverChooseComponent

    private lateinit var liteMediaEditor: LiteEditor
    private lateinit var panelViewModel: PanelViewModel
    private lateinit var editorPageViewModel: EditorPageViewModel
    private var guide: CommonBubble? = null

    /**
     * Filled in setupIconClicks with the right, bottom, back and next icons. It feeds the click
     * listeners, the cover tip anchor and the hide/show animations.
     */
    private var iconViews: MutableMap<PanelIconType, View> = mutableMapOf()

    private val rightIconTypes = listOf<PanelIconType>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The setting is a nullable Boolean, so both null and false pick the old layout.
        return inflater.inflate(
            if (UgcSettings.indexUseNewBottomUI() == true)
                R.layout.ugc_ve_lite_video_editor_fragment_ve_lite_video_editor_panel
            else R.layout.ugc_ve_lite_video_editor_fragment_ve_lite_video_editor_panel_old,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // After recreation the lateinit tools from newInstance are not restored, and using them
        // would throw. The activity is finished instead.
        if (savedInstanceState != null) {
            activity?.finish()
            return
        }

        // Order matters: setupIconClicks must fill iconViews before initViewModels registers the
        // cover tip observer, which throws if the COVER_CHOOSE view is missing.
        activity?.let { activity ->
            activity.onBackPressedDispatcher.addCallback(this) {
                handleBackPressed()
            }

            setupIconClicks(view, activity)
            initViewModels(activity)
            observeComponents()

            // When creation args are on and the pass-through challenge is of type "song" with
            // non-local music, the music bar opens by itself after a short delay.
            if (UgcSettings.indexEnableCreationArgs() == true) {
                getPassThroughBundle().getBundleValue(UgcBundleKeys.challengeKey())?.let { buzzChallenge ->

                    (buzzChallenge.takeIf { it.type == "song" })?.let { challenge ->
                        challenge.music?.takeIf { !it.isLocal() }?.let {
                            launchMusicBarDelayed()
                        }
                    }
                }
            }
        }
    }

    private fun handleBackPressed() {
        // A null dataModel counts as no edits and just finishes the activity.
        if (liteMediaEditor.dataModel?.hasEdits == true) {
            activity?.showEditorPageExitDialog()
        } else {
            activity?.finish()
        }
    }

    /**
     * Each tool's completion signal triggers the same pair of steps: remove that tool's child
     * fragment, then bring the icons back.
     */
    private fun observeComponents() {
        musicComponent.getMusicState().getMusicState()
            .observe(this) {
                showFragment(MUSIC_BAR_TAG)
                showIconsAnimated()
            }

        volumeComponent.getViewModel().getDismissEvent()
            .observe(this) {
                showFragment(VOLUME_TAG)
                showIconsAnimated()
            }

        videoTrimComponent.getViewModel().getClipRangeEvent()
            .observe(this) {
                showFragment(VIDEO_TRIM_TAG)
                showIconsAnimated()
            }

        coverChooseComponent.messages.resultMessage
            .observe(this) {
                showFragment(VIDEO_COVER_CHOOSE_TAG)
                showIconsAnimated()
            }
    }

    /**
     * Despite the name, this removes the child fragment found under tag. If no such fragment
     * exists, the transaction is null and nothing is committed.
     */
    private fun showFragment(tag: String, animated: Boolean = true) {
        // Touching childFragmentManager after the fragment is gone would fail, so the activity is
        // finished instead.
        if (!isAdded || isDetached || lifecycle.currentState == Lifecycle.State.DESTROYED) {
            activity?.finish()
            return
        }

        val pair = getTransitionAnims(tag)
        val transaction = childFragmentManager.findFragmentByTag(tag)?.let {
            childFragmentManager.beginTransaction().apply {
                if (animated) {
                    // The same enter/exit pair is used for the forward and the pop animations.
                    setCustomAnimations(pair.first, pair.second, pair.first, pair.second)
                }
                remove(it)
            }
        }
        transaction?.commit()
    }

    /**
     * Returns the same pair for every tag.
     */
    private fun getTransitionAnims(tag: String): Pair<Int, Int> = R.anim.ah to R.anim.ak

    private fun setupIconClicks(view: View, activity: FragmentActivity) {
        addRightPanelIcons(activity)
        addBottomPanelIcons(activity)
        // requireView() and view are the same root here because this runs inside onViewCreated.
        iconViews[PanelIconType.BACK] = requireView().findViewById(R.id.ugc_video_editor_back)
        iconViews[PanelIconType.NEXT] = view.findViewById(R.id.ugc_video_editor_next)

        iconViews.forEach{ entry ->
            entry.value.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(v: View?) {
                    v?.let {
                        when (entry.key) {
                            // Back and next always post. Tool icons post only once
                            // editorPageViewModel reports ready, otherwise the tap is ignored.
                            PanelIconType.BACK,PanelIconType.NEXT -> panelViewModel.getIconClick().setValue(entry.key)
                            else -> {
                                if (editorPageViewModel.isReady()) {
                                    when (entry.key) {
                                        PanelIconType.TRIM,PanelIconType.COVER_CHOOSE -> panelViewModel.getIconClick().setValue(entry.key)
                                        else -> panelViewModel.getIconClick().setValue(entry.key)
                                    }
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    private fun addBottomPanelIcons(activity: FragmentActivity) {
        // Each bottom icon is 64dp wide and 48dp tall with a 4dp left margin. One params object is
        // shared by all of them.
        val iconSize = 64.dpi().toInt()
        val space = 48.dpi().toInt()
        val layoutParams = LinearLayout.LayoutParams(iconSize, space).apply {
            leftMargin = 4.dpi().toInt()
        }

        val bottomPanelIcons: MutableList<PanelIconType> = mutableListOf(
            PanelIconType.COVER_CHOOSE,
            PanelIconType.TRIM
        ).apply {
            // With the BGM editor on, the order becomes MUSIC, VOLUME, COVER_CHOOSE, TRIM;
            // otherwise it is COVER_CHOOSE, TRIM.
            if (UgcSettingsReader.shouldEnableBGMEditor()) {
                addAll(0, listOf(PanelIconType.MUSIC, PanelIconType.VOLUME))
            }
        }

        bottomPanelIcons.forEach{
            val view = createIconView(activity, it)
            iconViews[it] = view
            requireView().findViewById<LinearLayout>(R.id.bottom_panel).addView(view, layoutParams)
        }
    }

    private fun launchMusicBarDelayed() {
        // Runs on the UI dispatcher because it commits a fragment transaction and animates views.
        launch(ThreadPools.uiDispatcher()) {
            delay(500)
            (musicComponent as? MusicBarCallback)?.getMusicResult()?.let { fragment ->
                addFragment(fragment, MUSIC_BAR_TAG)
                // Icons hide only if the music component is a MusicBarCallback and returned a
                // fragment.
                hideIconsAnimated()
            }
        }
    }

    private fun addRightPanelIcons(activity: FragmentActivity) {
        val iconSize = 64.dpi().toInt()
        val spacing = 20.dpi().toInt()
        val layoutParams = LinearLayout.LayoutParams(iconSize, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            bottomMargin = spacing
        }

        // Every type listed here must be one createIconView handles, or it throws.
        rightIconTypes.forEach {
            val view = createIconView(activity, it)
            iconViews[it] = view
            requireView().findViewById<LinearLayout>(R.id.right_panel).addView(view, layoutParams)
        }
    }

    private fun createIconView(activity: FragmentActivity, type: PanelIconType): View {
        // Only the four tool types have views. Passing BACK or NEXT throws.
        return when (type) {
            PanelIconType.MUSIC -> musicComponent.getMusicEntryView(activity, MusicEntryViewType.ICON_COLOR_TYPE, true)
            PanelIconType.VOLUME -> volumeComponent.createView(activity)
            PanelIconType.TRIM -> videoTrimComponent.createView(activity)
            PanelIconType.COVER_CHOOSE -> coverChooseComponent.createEntryView(activity)
            else -> throw IllegalArgumentException("wrong icon type")
        }
    }

    private fun initViewModels(activity: FragmentActivity) {
        // Both ViewModels are scoped to the activity, so other fragments of the same activity
        // share the same click and cover tip streams.
        editorPageViewModel = ViewModelProvider(activity).get(EditorPageViewModel::class.java)
        panelViewModel = ViewModelProvider(activity).get(PanelViewModel::class.java)

        panelViewModel.getCoverTip().observe(this) {
            // Throws if the cover tip fires before the COVER_CHOOSE icon was added.
            val iconView = iconViews[PanelIconType.COVER_CHOOSE]
                ?: throw IllegalStateException("cover choose view is null")
            coverChooseComponent.showTip(iconView, it)
        }

        panelViewModel.getIconClick().observe(this) { state ->
            guide?.tryHide()
            // Back taps reuse the system back logic, so both paths show the same exit dialog or
            // finish.
            if (state == PanelIconType.BACK) {
                handleBackPressed()
                return@observe
            }

            // True means a tool panel was opened and the icons must hide. NEXT and any unhandled
            // type fall to else, leave it false and change nothing here.
            var isOpenErrorState = true

            when (state) {
                PanelIconType.MUSIC -> {
                    (musicComponent as? MusicBarCallback)?.let { musicBarCallback ->
                        val tmp = musicBarCallback.getMusicResult()
                        addFragment(tmp, MUSIC_BAR_TAG)
                    } ?: run {
                        isOpenErrorState = false
                    }
                }

                PanelIconType.VOLUME -> {
                    val volumeViewFragment = volumeComponent.getFragment()
                    addFragment(volumeViewFragment, VOLUME_TAG)
                }

                PanelIconType.TRIM -> {
                    val videoTrimFragment = videoTrimComponent.getFragment()
                    addFragment(videoTrimFragment, VIDEO_TRIM_TAG)
                }

                PanelIconType.COVER_CHOOSE -> {
                    val coverChooseFragment = coverChooseComponent.createFragment()
                    addFragment(coverChooseFragment, VIDEO_COVER_CHOOSE_TAG)
                }

                else -> {
                    isOpenErrorState = false
                }
            }

            if (isOpenErrorState) {
                hideIconsAnimated()
            }
        }
    }

    private fun addFragment(fragment: Fragment, tag: String, animated: Boolean = true) {
        // Same lifecycle guard as showFragment: a dead fragment finishes the activity rather than
        // committing.
        if (!isAdded || isDetached || lifecycle.currentState == Lifecycle.State.DESTROYED) {
            activity?.finish()
            return
        }

        val pair = getTransitionAnims(tag)
        childFragmentManager.beginTransaction().apply {
            if (animated) {
                setCustomAnimations(pair.first, pair.second, pair.first, pair.second)
            }
            // Each tool fragment goes into fragment_container and onto the back stack under its
            // tag.
            add(R.id.fragment_container, fragment, tag)
            addToBackStack(tag)
        }.commit()
    }

    private fun hideIconsAnimated() {
        // Back and next are in iconViews too, so they hide along with the tool icons.
        iconViews.values.hideViews()
    }

    private fun showIconsAnimated() {
        iconViews.values.showViews()
    }

}
