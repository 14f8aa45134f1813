/*
 * Hosts the video editor's tool panel. It builds icon entries for the text, sticker, filter, trim,
 * music, volume and cover tools from injected components, and opens each tool as a tagged child
 * fragment in fragment_container. Icon clicks become messages on the activity-scoped
 * PanelViewModel, and its observer calls switchPanel, which adds the tool fragment and hides the
 * icons. Each component's close or result event removes that fragment by the same tag and fades
 * the icons. On first creation a one-shot guide sequence runs and stores its shown flags in local
 * settings. Back presses go through confirmExit.
 */
package com.bytedance.i18n.ugc.velite_effect.video.editor.panel

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.common.settings.SettingsProvider
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.liteedit.editor.LiteEditor
import com.bytedance.i18n.resource.guide.ArrowDirection
import com.bytedance.i18n.resource.guide.Bubble
import com.bytedance.i18n.resource.guide.BubbleParams
import com.bytedance.i18n.resource.guide.CommonBubble
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils2
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.coverchoose.CoverChooseComponent
import com.bytedance.i18n.ugc.coverchooser.CoverChooser
import com.bytedance.i18n.ugc.filter.FilterComponent
import com.bytedance.i18n.ugc.gesture.GestureHost
import com.bytedance.i18n.ugc.guide.GuideAnchor
import com.bytedance.i18n.ugc.guide.GuideFactory
import com.bytedance.i18n.ugc.guide.GuideStep
import com.bytedance.i18n.ugc.guide.GuideStepList
import com.bytedance.i18n.ugc.music_bar.MusicBarCallback
import com.bytedance.i18n.ugc.music_common.MusicEntryViewType
import com.bytedance.i18n.ugc.settings.IUgcLocalSettings
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.bytedance.i18n.ugc.sticker.StickerComponent
import com.bytedance.i18n.ugc.text.TextFeature
import com.bytedance.i18n.ugc.velite_effect.video.editor.EditorPageViewModel
import com.bytedance.i18n.ugc.velite_effect.video.editor.utils.VeliteEffectUtils
import com.bytedance.i18n.ugc.video_trim.VideoTrimPanel
import com.bytedance.i18n.ugc.volume.VolumePanel
import com.bytedance.i18n.ugc.widget.showEditorPageExitDialog
import com.ss.android.article.ugc.base.UgcBaseFragment
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam
import com.ss.android.article.ugc.vemaker.music.isLocal
import com.ss.android.buzz.BuzzChallenge
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.utils.JsonUtils2
import java.util.LinkedList
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * Must be built through create, because every component field is lateinit and only create assigns
 * them. onViewCreated finishes the activity whenever saved state is present, so a recreated
 * instance never reaches setupViews.
 */
class VeliteEffectPanelFragment : UgcBaseFragment() {

    companion object {
        fun create(
            editor: LiteEditor,
            volume: VolumePanel,
            filter: FilterComponent,
            music: MusicBarCallback,
            text: TextFeature,
            sticker: StickerComponent,
            gesture: GestureHost,
            trim: VideoTrimPanel,
            cover: CoverChooseComponent
        ): VeliteEffectPanelFragment {
            return VeliteEffectPanelFragment().apply {
                mLiteMediaEditor = editor
                mFilterComponent = filter
                mVolumeComponent = volume
                mMusicComponent = music
                mTextEditComponent = text
                mStickerComponent = sticker
                mGestureComponent = gesture
                mVideoTrimComponent = trim
                mCoverChooseComponent = cover
            }
        }
    }

    private lateinit var mVolumeComponent: VolumePanel
    private lateinit var mFilterComponent: FilterComponent
    private lateinit var mMusicComponent: MusicBarCallback
    private lateinit var mTextEditComponent: TextFeature
    private lateinit var mStickerComponent: StickerComponent
    private lateinit var mGestureComponent: GestureHost
    private lateinit var mVideoTrimComponent: VideoTrimPanel
    private lateinit var mCoverChooseComponent: CoverChooseComponent

    private lateinit var mLiteMediaEditor: LiteEditor

    private lateinit var mPanelViewModel: PanelViewModel
    private lateinit var mEditorPageViewModel: EditorPageViewModel

    /**
     * Maps each icon type to its view. It is filled by addRightPanelIcons, addBottomPanelIcons and
     * setupViews (back and next), and read to anchor guides and bubbles, to bind the cover entry,
     * and to hide or fade the icons.
     */
    private val iconViews = mutableMapOf<PanelIconType, View>()
    private var contentView: View? = null

    /**
     * Screen rect of an icon, used as a guide anchor. When the type has no view, for example
     * STICKER before setupViews has run, an empty Rect is returned instead.
     */
    private fun computeIconRect(type: PanelIconType): Rect {
        return (iconViews[type]?.let {
            ViewUtils.getViewScreenRect(it)
        } ?: Rect())
    }

    /**
     * Both bubbles are created only when their tip is actually set up, and stay null otherwise, so
     * every use goes through a safe call.
     */
    private var longTrimTip: Bubble? = null
    private var aiMusicTip: Bubble? = null
    /**
     * Mirrors panelLockState from the gesture host. Icon clicks are acted on only while this is
     * false, and it starts false, so icons respond before any lock state arrives.
     */
    private var clickEnabled = false

    /**
     * List order is the top-to-bottom order of the right panel.
     */
    private val primaryIcons = listOf(
        PanelIconType.TEXT,
        PanelIconType.STICKER,
        PanelIconType.FILTER,
        PanelIconType.TRIM
    )

    /**
     * Evaluated once per instance at construction. With templates disabled, only the cover entry
     * is added, so iconViews has no MUSIC or VOLUME key and lookups for them return null.
     */
    private val secondaryIcons =
        if (UgcSettingsReader.instance.isTemplateEnabled) listOf(
            PanelIconType.MUSIC,
            PanelIconType.VOLUME,
            PanelIconType.COVER_CHOOSE
        ) else {
            listOf(PanelIconType.COVER_CHOOSE)
        }

    /**
     * Bubbles dismissed by hideGuideTipsInternal. Only the AI music bubble is ever added here; the
     * long-trim bubble is hidden through its own field.
     */
    private val guideList = mutableListOf<Bubble>()

    /**
     * Both layout variants must provide right_panel, bottom_panel, root_view, fragment_container
     * and the back and next ids, since the code below looks them up by id.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        if (UgcSettings.isNewVeliteLayout) {
            R.layout.ugc_ve_lite_effect_video_editor_panel_fragment
        } else {
            R.layout.ugc_ve_lite_effect_video_editor_panel_fragment_old
        },
        container,
        false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored instance would have no components assigned, so the whole activity finishes
        // rather than touching unset lateinit fields.
        if (savedInstanceState != null) {
            activity?.finish()
            return
        }
        val activity = activity ?: return
        // The callback is bound to this fragment's lifecycle, so back presses reach confirmExit
        // only while the fragment is at least started.
        activity.onBackPressedDispatcher.addCallback(this) {
            confirmExit()
        }
        // Order matters. setupViews fills iconViews, which the cover observer and startGuideCheck
        // both read. mPanelViewModel must exist before guide anchors send messages on it.
        setupViews(view, activity)
        setupViewModels(activity)
        observeComponents()
        startGuideCheck(activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Pushes the tool fragment onto the child back stack under its tag. If this fragment is not
     * added, is detached or isPausedByUser is true, the activity is finished instead of
     * committing. The gesture host is told a panel is shown right after the commit is scheduled.
     */
    private fun addChildFragment(fragment: Fragment, tag: String, shouldAnim: Boolean = true) {
        if (!isAdded || isDetached || isPausedByUser) {
            activity?.finish()
            return
        }

        val anims = getFragmentAnim(tag)
        val transaction = childFragmentManager.beginTransaction()
        if (shouldAnim) {
            transaction.setCustomAnimations(anims.first, anims.second, anims.first, anims.second)
        }
        transaction
            .add(R.id.fragment_container, fragment, tag)
            .addToBackStack(tag)
            .commit()
        mGestureComponent.onPanelShown()
    }

    /**
     * Removes the fragment only if one with this tag exists, so repeated close events do nothing.
     * It uses the same attach checks as addChildFragment.
     */
    private fun removeChildFragment(tag: String, shouldAnim: Boolean = true) {
        if (!isAdded || isDetached || isPausedByUser) {
            activity?.finish()
            return
        }

        val anims = getFragmentAnim(tag)
        childFragmentManager.findFragmentByTag(tag)?.let {
            val transaction = childFragmentManager.beginTransaction()
            if (shouldAnim) {
                transaction.setCustomAnimations(
                    anims.first, anims.second, anims.first, anims.second
                )
            }
            transaction.remove(it).commit()
        }
    }

    /**
     * The same pair is passed as both the enter/exit and pop animations. Only the text editor tag
     * gets its own pair; every other tag shares the default pair.
     */
    private fun getFragmentAnim(tag: String): Pair<Int, Int> = when (tag) {
        "text_edit_fragment" -> Pair(R.anim.a6, R.anim.a7)
        else -> Pair(R.anim.ah, R.anim.ak)
    }

    /**
     * Passes every view in iconViews, back and next included, to the utility; switchPanel calls
     * this once a tool panel opens.
     */
    private fun hideIcons() {
        VeliteEffectUtils.setIconsVisible((iconViews.values))
    }

    private fun fadeOutIconsAlpha() {
        VeliteEffectUtils.setIconsAlpha((iconViews.values))
    }

    // 取消所有的气泡引导
    private fun hideGuideTipsInternal() {
        guideList.forEach {
            it.tryHide()
        }
    }

    /**
     * Both view models come from the activity's ViewModelProvider, so any fragment of the same
     * activity shares these instances and their messages.
     */
    private fun setupViewModels(activity: FragmentActivity) {
        mEditorPageViewModel =
            ViewModelProvider(activity).get(EditorPageViewModel::class.java)
        mPanelViewModel = ViewModelProvider(activity).get(PanelViewModel::class.java)
        // Null text is ignored. Non-null text is bound to the cover entry icon, which exists
        // because setupViews already ran.
        mPanelViewModel.textMessage.observe(this) {
            it ?: return@observe
            iconViews[PanelIconType.COVER_CHOOSE]?.let { coverIcon ->
                mCoverChooseComponent.bindEntryPath(coverIcon, it)
            }
        }

        // Every icon message opens its panel at once; needDelay is false on this path.
        mPanelViewModel.iconTypeMessage.observe(this) {
            switchPanel(it, false)
        }
        // Tapping an existing text block opens the editor for that block, hides the icons, and
        // hides that block on the gesture layer while it is edited.
        mGestureComponent.gestureState().textEditRequest().observe(this) {
            addChildFragment(
                mTextEditComponent.createFragment(it, ViewUtils.getScreenWidth(activity)),
                "text_edit_fragment"
            )
            hideIcons()
            mGestureComponent.setTextBlockVisible(it.id, false)
        }
    }

    /**
     * Each close or result event removes its tagged fragment and fades the icons. These tags must
     * match the ones used in switchPanel and startGuideCheck, or the removal finds nothing.
     */
    private fun observeComponents() {
        mFilterComponent.filterState().closeEvent().observe(this) {
            removeChildFragment("filter_fragment")
            fadeOutIconsAlpha()
        }
        mMusicComponent.musicState.musicState.observe(this) {
            removeChildFragment("music_bar_fragment")
            fadeOutIconsAlpha()
        }
        // Any music type change may trigger the AI music bubble. That method itself checks that
        // the bubble exists and has not been shown.
        mMusicComponent.musicState.musicType.observe(this) {
            showAiMusicTipInternal()
        }
        mVolumeComponent.viewModel.dismissEvent.observe(this) {
            removeChildFragment("volume_fragment")
            fadeOutIconsAlpha()
        }
        mStickerComponent.stickerState().closeEvent().observe(this) {
            removeChildFragment("sticker_fragment")
            fadeOutIconsAlpha()
        }
        mTextEditComponent.textEditCallback.textMessage.observe(this) {
            removeChildFragment("text_edit_fragment")
            fadeOutIconsAlpha()
        }
        mVideoTrimComponent.viewModel.clipRangeEvent.observe(this) {
            removeChildFragment("video_trim_fragment")
            fadeOutIconsAlpha()
        }
        mCoverChooseComponent.messages.resultMessage.observe(this) {
            removeChildFragment("video_cover_choose_fragment")
            fadeOutIconsAlpha()
        }
        // Null states are ignored, so the last non-null lock value stays in effect.
        mGestureComponent.gestureState().panelLockState().observe(this) {
            it ?: return@observe
            clickEnabled = it
        }
    }

    /**
     * Runs on the main dispatcher so views can be added after its delays. A song challenge with
     * non-local music opens the music bar and ends there. Otherwise cover and sticker guide steps
     * are queued according to their settings flags, and if none are queued the bubble tips are
     * tried directly.
     */
    private fun startGuideCheck(activity: FragmentActivity) = launch(ThreadPools.mainDispatcher()) {
        // 带有非本地音乐的歌曲挑战时，显示编辑页的音乐面板
        val challenge = getPassThroughParam<BuzzChallenge>(UgcBundleKeys.Keys.challengeKey())
        // Example: a challenge of type song whose music is not local gives needMusicTip true. A
        // null challenge or null music makes the let yield null, so the comparison with true gives
        // false.
        val isMusicChallenge = UgcSettings.isChallengeMusicTipEnabled && challenge?.type == "song"
        val needMusicTip = isMusicChallenge && challenge?.music?.let { !it.isLocal() } == true
        if (needMusicTip) {
            // If musicResult is null after the 500 ms wait, nothing opens, but the guide steps are
            // still skipped by the return below.
            delay(500)
            mMusicComponent.musicResult?.let {
                addChildFragment(it, "music_bar_fragment")
                hideIcons()
            }
            return@launch
        }

        // 如果需要封面引导，先显示封面引导
        val steps = LinkedList<GuideStep>()
        // Tapping the cover anchor sends the same COVER_CHOOSE message as an icon click. The
        // step's callback clears the flag, so the step is queued only until it has run once.
        if (SettingsProvider.obtain(IUgcLocalSettings::class).isUgcVeCoverShouldShowRecord) {
            val coverChooser = ClassRegistry.require(CoverChooser::class.java, 17, 2).createView(activity)
            val coverAnchor = GuideAnchor(coverChooser, computeIconRect(PanelIconType.COVER_CHOOSE)) {
                mPanelViewModel.iconTypeMessage.send(PanelIconType.COVER_CHOOSE)
            }
            // Kept only while the guide is active; it is cleared when the guide is dismissed.
            contentView = coverChooser
            steps.add(
                GuideStep(
                    arrayListOf(coverAnchor),
                    getString(R.string.bno)
                ) {
                    SettingsProvider.obtain(IUgcLocalSettings::class).isUgcVeCoverShouldShowRecord = false
                }
            )
        }

        // Queued after the cover step, so the sticker guide follows it within the same guide.
        if (SettingsProvider.obtain(IUgcLocalSettings::class).isVEStickerShouldShow) {
            val stickerView = mStickerComponent.createView(activity)
            val stickerAnchor = GuideAnchor(stickerView, computeIconRect(PanelIconType.STICKER)) {
                mPanelViewModel.iconTypeMessage.send(PanelIconType.STICKER)
            }
            steps.add(
                GuideStep(
                    arrayListOf(stickerAnchor),
                    getString(R.string.bqm)
                ) {
                    SettingsProvider.obtain(IUgcLocalSettings::class).isVEStickerShouldShow = false
                }
            )
        }

        // With no steps, the long-trim tip is tried only when showAiMusicTip did not set up its
        // bubble.
        if (steps.isEmpty()) {
            if (!showAiMusicTip(activity)) {
                showLongVideoTrimTip(activity)
            }
        } else {
            val guideController = ClassRegistry.require(GuideFactory::class.java, 35, 2).create(activity)
            guideController.setSteps(GuideStepList(steps))

            // Stops here if the coroutine was cancelled, before the fragment manager is touched.
            ensureActive()
            val frag = guideController.fragment
            // Added without animation. If the controller gives no fragment, the steps are set but
            // nothing is shown.
            frag?.let {
                addChildFragment(it, "guide_fragment", false)
            }
            // On dismiss, the guide fragment is removed and only the long-trim tip is tried; the
            // AI music bubble is not tried on this path.
            guideController.events.dismissed.observe(this@VeliteEffectPanelFragment) {
                removeChildFragment("guide_fragment", false)
                contentView = null
                showLongVideoTrimTip(activity)
            }
        }
    }

    private fun confirmExit() {
        // Text blocks count as changed when the JSON of the gesture host's current blocks differs
        // from the model's saved textBlocksJson. If both are null they are equal.
        val isChanged = mLiteMediaEditor.dataModel?.textBlocksJson != mGestureComponent.gestureState().textBlockBeans()?.let {
            JsonUtils2.toJson(
                it
            )
        }
        // Example: saved JSON null, current blocks null and hasEdits false give isChanged false,
        // so the activity finishes without a dialog.
        if (mLiteMediaEditor.dataModel?.hasEdits == true || isChanged) {
            activity?.showEditorPageExitDialog()
        } else {
            activity?.finish()
        }
    }

    /**
     * Every right icon is 64 dp wide with a 20 dp bottom margin, and all icons share one
     * LayoutParams instance.
     */
    private fun addRightPanelIcons(activity: FragmentActivity) {
        // 0 遍历图标
        // 1 通过 createView创建返回 View
        // 2 add 到 linearLayout 中
        val iconWidth = CoreUtils2.dp(64).toInt()
        val iconMargin = CoreUtils2.dp(20).toInt()
        val params = LinearLayout.LayoutParams(iconWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(0, 0, 0, iconMargin)

        primaryIcons.forEach { iconType ->
            val iconView = createIconView(activity, iconType)
            iconViews[iconType] = iconView
            requireView().findViewById<LinearLayout>(R.id.right_panel).addView(iconView, params)
        }
    }

    /**
     * Bottom icons are 64 dp wide with a 4 dp start margin and are laid out left to right in
     * secondaryIcons order.
     */
    private fun addBottomPanelIcons(activity: FragmentActivity) {
        val iconWidth = CoreUtils2.dp(64).toInt()
        val params = LinearLayout.LayoutParams(iconWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(CoreUtils2.dp(4).toInt(), 0, 0, 0)

        secondaryIcons.forEach { iconType ->
            val iconView = createIconView(activity, iconType)
            iconViews[iconType] = iconView
            requireView().findViewById<LinearLayout>(R.id.bottom_panel).addView(iconView, params)
        }
    }

    /**
     * Only tool types have entry views. BACK, NEXT and any other type throw, so primaryIcons and
     * secondaryIcons must hold tool types only.
     */
    private fun createIconView(
        activity: FragmentActivity,
        iconType: PanelIconType
    ): View = when (iconType) {
        PanelIconType.BACK -> throw IllegalArgumentException("wrong icon type")
        PanelIconType.NEXT -> throw IllegalArgumentException("wrong icon type")
        PanelIconType.COVER_CHOOSE -> mCoverChooseComponent.createEntryView(activity)
        PanelIconType.TRIM -> mVideoTrimComponent.createView(activity)
        PanelIconType.TEXT -> mTextEditComponent.createView(activity)
        PanelIconType.STICKER -> mStickerComponent.createView(activity)
        PanelIconType.FILTER -> mFilterComponent.createView(activity)
        PanelIconType.MUSIC -> mMusicComponent.getMusicEntryView(activity, MusicEntryViewType.ICON_COLOR_TYPE, true)

        PanelIconType.VOLUME -> mVolumeComponent.createView(activity)
        else -> throw IllegalArgumentException("wrong icon type")
    }

    /**
     * Back and next come from the layout rather than from components. They still go into iconViews
     * so they get the same click listener, and hideIcons covers them too.
     */
    private fun setupViews(view: View, activity: FragmentActivity) {
        addRightPanelIcons(activity)
        addBottomPanelIcons(activity)
        val back = view.findViewById<View>(R.id.ugc_video_editor_back)
        iconViews[PanelIconType.BACK] = back
        val next = view.findViewById<View>(R.id.ugc_video_editor_next)
        iconViews[PanelIconType.NEXT] = next
        // Runs after all icons are in the map, so each icon, back and next included, gets one
        // debounced listener.
        iconViews.forEach { icon ->
            icon.value.setOnClickListener(object :
                DebouncedClickListener(DebouncedClickListener.defaultInterval) {
                override fun onSafeClick(view: View?) {
                    // BACK always sends its message. Other icons, including NEXT, send only when
                    // canShowStickerRecommend returns true, and in that case any sticker recommend
                    // fragment is removed without animation.
                    if (view != null && !clickEnabled) {
                        if (icon.key == PanelIconType.BACK) {
                            mPanelViewModel.iconTypeMessage.send(PanelIconType.BACK)
                        } else {
                            if (mEditorPageViewModel.canShowStickerRecommend()) {
                                mPanelViewModel.iconTypeMessage.send(icon.key)
                                removeChildFragment("sticker_recommend_fragment", shouldAnim = false)
                            }
                        }
                    }
                }
            })
        }
        // Returning false leaves the touch to the views below, so the gesture layer and icons
        // still receive it.
        requireView().findViewById<ConstraintLayout>(R.id.root_view)?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // 仅按下的时候会触发一次
                if (event.action == MotionEvent.ACTION_DOWN) {
                    hideGuideTipsInternal()
                    longTrimTip?.tryHide()
                }
                return false
            }
        })
    }

    /**
     * All bubbles are hidden first, then BACK goes to confirmExit. Each tool type adds its tagged
     * fragment, and the icons hide only when a panel opened, so NEXT only hides bubbles.
     */
    private fun switchPanel(type: PanelIconType, needDelay: Boolean) {
        launch(ThreadPools.mainDispatcher()) {
            if (needDelay) {
                delay(500)
            }
            hideGuideTipsInternal()

            longTrimTip?.tryHide()

            if (type == PanelIconType.BACK) {
                confirmExit()
                return@launch
            }
            val panelOpened = when (type) {
                PanelIconType.FILTER -> {
                    addChildFragment(mFilterComponent.createFragment(), "filter_fragment")
                    true
                }
                PanelIconType.TEXT -> {
                    addChildFragment(
                        mTextEditComponent.createFragment(null, ViewUtils.getScreenWidth(activity)),
                        "text_edit_fragment"
                    )
                    true
                }

                PanelIconType.STICKER -> {
                    addChildFragment(mStickerComponent.createFragment(), "sticker_fragment")
                    true
                }
                PanelIconType.MUSIC -> {
                    addChildFragment(mMusicComponent.musicResult, "music_bar_fragment")
                    true
                }
                PanelIconType.VOLUME -> {
                    addChildFragment(mVolumeComponent.fragment, "volume_fragment")
                    true
                }
                PanelIconType.TRIM -> {
                    addChildFragment(mVideoTrimComponent.fragment, "video_trim_fragment")
                    true
                }
                PanelIconType.COVER_CHOOSE -> {
                    addChildFragment(
                        mCoverChooseComponent.createFragment(),
                        "video_cover_choose_fragment"
                    )
                    true
                }
                else -> false
            }
            if (panelOpened) {
                hideIcons()
            }
        }
    }

    /**
     * Sets ignoreLimit to true and isManaged to false on the AI music bubble;
     * LongVideoTrimTipConfig uses the same values.
     */
    class AiMusicTipConfig : DialogConfig {
        override var ignoreLimit: Boolean = true
        override var isManaged: Boolean = false
    }

    /**
     * Shows only when showAiMusicTip created the bubble and the shown flag is still false. After
     * 500 ms it needs the music icon visible at alpha 1.0, so an open or fading panel suppresses
     * it. The flag is set only when the bubble is actually shown.
     */
    private fun showAiMusicTipInternal() {
        if (aiMusicTip == null) return
        val ugcLocalSettings = SettingsProvider.obtain(IUgcLocalSettings::class)
        if (ugcLocalSettings.isUgcAiMusicTipShown) {
            return
        }
        launch(ThreadPools.mainDispatcher()) {
            delay(500)
            iconViews[PanelIconType.MUSIC]?.let {
                if (it.visibility == View.VISIBLE && it.alpha == 1.0f) {
                    aiMusicTip?.show()
                    SettingsProvider.obtain(IUgcLocalSettings::class).isUgcAiMusicTipShown = true
                }
            }
        }
    }

    /**
     * Returns true when the bubble was created, even if it is not shown yet; this is what keeps
     * startGuideCheck from also showing the long-trim tip. Without a MUSIC icon it returns false.
     */
    private fun showAiMusicTip(activity: FragmentActivity): Boolean {
        if (!UgcSettings.isVeliteEnabled) {
            return false
        }
        val ugcLocalSettings = SettingsProvider.obtain(IUgcLocalSettings::class)
        // 假如已经弹了一次引导的时候不需要再弹
        if (ugcLocalSettings.isUgcAiMusicTipShown) {
            return false
        }
        iconViews[PanelIconType.MUSIC]?.let {
            // The end offset is minus 10 dp rounded to whole pixels, and there is no start offset.
            val dimen = -(CoreUtils2.dp(10).roundToInt())
            val bubbleParams = BubbleParams(
                startDimenOffset = 0,
                endDimenOffset = dimen,
                content = getString(R.string.bq_),
                contentBgColorRes = R.color.aw,
                arrowColorRes = R.color.e,
                arrowDirection = ArrowDirection.DOWN,
            )
            aiMusicTip = CommonBubble(activity, it, "ugc ai music tip", bubbleParams, listOf(""), 364, AiMusicTipConfig())
            guideList.add(aiMusicTip!!)
            // If a music type has already arrived, try now; otherwise the musicType observer tries
            // later.
            if (mMusicComponent.musicState.musicType.value != null) {
                showAiMusicTipInternal()
            }
            return true
        }
        return false
    }

    class LongVideoTrimTipConfig : DialogConfig {
        override var ignoreLimit: Boolean = true
        override var isManaged: Boolean = false
    }

    private fun showLongVideoTrimTip(activity: FragmentActivity): Boolean {
        // Example: with maxImageWidth 180, the threshold is 180000 ms, so a 200000 ms video needs
        // the tip and the text gets 180 / 60 = 3 by integer division.
        iconViews[PanelIconType.TRIM]?.let {
            // duration毫秒
            val needTip = mEditorPageViewModel.durationMs > UgcSettingsReader.instance.maxImageWidth * 1000
            if (needTip) {
                // 功能已强弹过
                val ugcLocalSettings = SettingsProvider.obtain(IUgcLocalSettings::class)
                if (ugcLocalSettings.isUgcLongVideoTrimTipShown) {
                    return false
                }
                // Both offsets are negative dp values rounded to pixels, and the arrow points
                // right toward the trim icon.
                val horizontalOffset = -CoreUtils2.dp(8).roundToInt()
                val verticalOffset = -CoreUtils2.dp(12).roundToInt()
                val bubbleParams = BubbleParams(
                    startDimenOffset = verticalOffset,
                    endDimenOffset = horizontalOffset,
                    content = String.format(getString(R.string.bwb), UgcSettingsReader.instance.maxImageWidth / 60),
                    contentBgColorRes = R.color.aw,
                    arrowColorRes = R.color.e,
                    arrowDirection = ArrowDirection.RIGHT,
                )
                longTrimTip = CommonBubble(activity, it, "ugc long video trim tip", bubbleParams, listOf(""), 364, LongVideoTrimTipConfig())
                longTrimTip?.show()
                // Set as soon as the bubble is shown, so later calls return false before anything
                // is built.
                SettingsProvider.obtain(IUgcLocalSettings::class).isUgcLongVideoTrimTipShown = true
                return true
            }
        }
        return false
    }
}
