/*
 * Hosts the image editor's tool panel. It builds the text, sticker, filter and crop icons, plus a
 * music icon when enabled, and routes their clicks through the activity-scoped PanelViewModel.
 * Each click opens the matching tool as a tagged child fragment in one shared container. Each
 * tool's close event removes its child fragment by the same tag and resets the icons. On first
 * show it may open the music bar or a one-time guide bubble, and any touch on the root view hides
 * the bubbles. The components must be injected through create before the view exists, since each
 * is a lateinit field read from onViewCreated on.
 */
package com.bytedance.i18n.ugc.velite.image.editor.panel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.liteedit.editor.LiteEditor
import com.bytedance.i18n.media.crop.ImageCropStrategy
import com.bytedance.i18n.resource.guide.ArrowDirection
import com.bytedance.i18n.resource.guide.BubbleParams
import com.bytedance.i18n.resource.guide.CommonBubble
import com.bytedance.i18n.resource.guide.GuideTip
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.filter.FilterComponent
import com.bytedance.i18n.ugc.gesture.GestureHost
import com.bytedance.i18n.ugc.music_bar.MusicBarCallback
import com.bytedance.i18n.ugc.music_common.MusicEntryViewProvider
import com.bytedance.i18n.ugc.music_common.MusicEntryViewType
import com.bytedance.i18n.ugc.settings.IUgcLocalSettings
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.bytedance.i18n.ugc.sticker.StickerComponent
import com.bytedance.i18n.ugc.text.TextFeature
import com.bytedance.i18n.ugc.velite.image.editor.EditorPageViewModel
import com.bytedance.i18n.ugc.velite.image.editor.utils.setViewsAlpha
import com.bytedance.i18n.ugc.velite.image.editor.utils.setViewsEnabled
import com.bytedance.i18n.ugc.widget.showEditorPageExitDialog
import com.ss.android.article.ugc.base.UgcBaseFragment
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam
import com.ss.android.article.ugc.vemaker.music.isLocal
import com.ss.android.buzz.BuzzChallenge
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.utils.JsonUtils2
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class ImageEditorPanelFragment : UgcBaseFragment() {

    private lateinit var liteMediaEditor: LiteEditor

    private lateinit var filterComponent: FilterComponent

    private lateinit var musicComponent: MusicBarCallback

    private lateinit var textEditComponent: TextFeature

    private lateinit var stickerComponent: StickerComponent

    private lateinit var gestureComponent: GestureHost

    private lateinit var panelViewModel: PanelViewModel
    private lateinit var editorPageViewModel: EditorPageViewModel
    /**
     * Set only by showStickerGuide; the delayed show step returns at once while this is null.
     */
    private var stickerTipHolder: GuideTip? = null
    private var musicTipHolder: GuideTip? = null
    /**
     * Fed from the gesture host's panelLockState and checked before every icon, the back icon
     * included.
     */
    private var panelLocked = false // 为true时面板图标不响应点击

    /**
     * Filled in bindIconClicks with the generated tool icons plus the layout's back and next
     * views. Every entry gets the same debounced listener, and the tip helpers look their anchor
     * icons up here.
     */
    private val panelIconViews = mutableMapOf<PanelIconType, View>()
    /**
     * Every bubble created is kept here so tryHideTips can hide them all; entries are never
     * removed.
     */
    private val tipGuides = mutableListOf<GuideTip>()
    private val rightPanelIcons = listOf(
        PanelIconType.TEXT,
        PanelIconType.STICKER,
        PanelIconType.FILTER,
        PanelIconType.CROP
    ).run {
        this
    }

    /**
     * Music gets an icon only when templates are enabled; otherwise panelIconViews has no MUSIC
     * entry and the AI music guide is skipped.
     */
    private val bottomPanelIcons = if (UgcSettingsReader.instance.isTemplateEnabled()) {
        listOf(PanelIconType.MUSIC)
    } else {
        listOf()
    }

    companion object {
        /**
         * Assigns the six lateinit components right after construction; an instance built any
         * other way fails on first use of them.
         */
        fun create(
            editor: LiteEditor,
            filter: FilterComponent,
            music: MusicBarCallback,
            text: TextFeature,
            sticker: StickerComponent,
            gesture: GestureHost
        ): ImageEditorPanelFragment {
            return ImageEditorPanelFragment().apply {
                liteMediaEditor = editor
                filterComponent = filter
                musicComponent = music
                textEditComponent = text
                stickerComponent = sticker
                gestureComponent = gesture
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(
            if (UgcSettings.isNewPanelLayoutEnabled()) {
                R.layout.ugc_ve_lite_image_editor_panel_fragment
            } else {
                R.layout.ugc_ve_lite_image_editor_panel_fragment_old
            },
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 不重建
        if (savedInstanceState != null) {
            activity?.finish()
            return
        }
        activity?.let {fragmentActivity ->
            fragmentActivity.onBackPressedDispatcher.addCallback(this) {
                checkExitConfirm()
            }
            // Icons are wired before the view models are bound, but the listeners read
            // panelViewModel and editorPageViewModel only when clicked, after bindViewModels has
            // run in this same pass.
            bindIconClicks(view, fragmentActivity)
            bindViewModels(fragmentActivity)
            observeViewModels()
            showInitialTip(fragmentActivity)
        }
    }

    /**
     * At most one startup action happens: the music bar for a business try-music challenge, else
     * the sticker guide, else the AI music guide. The when stops at the first branch that matches
     * or returns true.
     */
    private fun showInitialTip(it: FragmentActivity) = launch(ThreadPools.mainDispatcher()) {
        var bizTryBuzzChallenge = getPassThroughParam<BuzzChallenge>(UgcBundleKeys.Keys.challengeKey())

        // 是否biz试用音乐
        val isBizTryMusic = if (UgcSettings.isBizTryMusicEnabled() && bizTryBuzzChallenge != null) {
            // Only a challenge of type "song" counts; any other type drops it, so tryMusic is null
            // and isBizTryMusic becomes null rather than true.
            bizTryBuzzChallenge = if (bizTryBuzzChallenge.type == "song") {
                bizTryBuzzChallenge
            } else {
                null
            }

            val tryMusic = bizTryBuzzChallenge?.music
            // True only for a non-local track; a missing track or a local file gives null or
            // false, which falls through to the guides.
            tryMusic?.isLocal()?.not()
        } else {
            false
        }

        when {
            isBizTryMusic == true -> {
                showMusicBarDelayed()
            }
            showStickerGuide(it) -> return@launch
            showAiMusicGuide(it) -> return@launch
        }
    }

    private fun bindViewModels(
        it: FragmentActivity
    ) {
        editorPageViewModel = ViewModelProvider(it).get(EditorPageViewModel::class.java)
        panelViewModel = ViewModelProvider(it).get(PanelViewModel::class.java)
        // Every posted click, whether from this fragment or any other poster on the shared view
        // model, reaches switchPanel here without delay.
        panelViewModel.panelClickEvent().observe(this@ImageEditorPanelFragment, Observer { panelIconType ->
            switchPanel(panelIconType, false)
        })

        // A text edit request from the gesture layer opens the editor prefilled with that model
        // and hides the edited block on the canvas meanwhile.
        gestureComponent.gestureState().textEditRequest().observe(this@ImageEditorPanelFragment, Observer { model ->
            showChildFragment(
                textEditComponent.createFragment(model, ViewUtils.getScreenWidth(it)),
                "text_edit_fragment"
            )
            setIconsEnabled()
            gestureComponent.setTextBlockVisible(model.id, false)
        })
    }

    private fun showAiMusicGuide(it: FragmentActivity): Boolean {
        // The bubble is created only when the feature flag is on, the tip was never marked shown,
        // and a MUSIC icon exists.
        if (!UgcSettings.isAiMusicTipEnabled()) return false

        val isShown = obtainLocalSettings<IUgcLocalSettings>().isUgcAiMusicTipShown
        if (isShown) return false

        val view = panelIconViews[PanelIconType.MUSIC] ?: return false
        val guideTip = CommonBubble(
            it,
            view,
            "ugc ai music tip",
            BubbleParams(
                0,
                arrowOffset = -10.dpToPx().roundToInt(),
                text = getString(R.string.bq_),
                arrowDirection = ArrowDirection.DOWN,
                fillColorRes = R.color.aw,
                textColorRes = R.color.e
            ),
            topActivities = listOf(""),
            364,
            config = AiMusicTipConfig(),
            onHide = {
                tryHideTips()
            }
        )
        tipGuides.add(guideTip)
        musicTipHolder = guideTip
        // Without a music result, showing waits for the musicResult observer. That observer does
        // nothing before musicTipHolder is stored, so a result already present has to be handled
        // here.
        if (musicComponent.musicState.musicResult.value != null) {
            dismissAiMusicTipDelayed()
        }
        return true
    }

    /**
     * Unlike the music guide, this needs no feature flag and always schedules its showing once the
     * bubble is created.
     */
    private fun showStickerGuide(it: FragmentActivity): Boolean {
        val isShown = obtainLocalSettings<IUgcLocalSettings>().isUgcStickerTipShown
        if (isShown) return false

        val view = panelIconViews[PanelIconType.STICKER] ?: return false
        val guideTip = CommonBubble(
            it,
            view,
            "ugc sticker tip",
            BubbleParams(
                0,
                arrowOffset = -10.dpToPx().roundToInt(),
                text = getString(R.string.bqm),
                arrowDirection = ArrowDirection.RIGHT,
                fillColorRes = R.color.aw,
                textColorRes = R.color.e
            ),
            topActivities = listOf(""),
            364,
            config = StickerTipConfig(),
            onHide = {
                tryHideTips()
            }
        )
        tipGuides.add(guideTip)
        stickerTipHolder = guideTip
        dismissStickerTipDelayed()
        return true
    }

    private fun bindIconClicks(view: View, activity: FragmentActivity) {
        addRightPanelIcons(activity)
        addBottomPanelIcons(activity)
        panelIconViews[PanelIconType.BACK] = view.findViewById(R.id.ugc_image_editor_back)
        panelIconViews[PanelIconType.NEXT] = view.findViewById(R.id.ugc_image_editor_next)
        // BACK posts without the canOpenPanel check, so leaving is not blocked by it. Every other
        // icon, NEXT included, needs canOpenPanel and also closes the sticker recommendation
        // fragment without animation.
        panelIconViews.entries.forEach { entry ->
            entry.value.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(v: View?) {
                    if (v == null) return
                    if (panelLocked) return
                    if (entry.key == PanelIconType.BACK) {
                        panelViewModel.panelClickEvent().post(PanelIconType.BACK)
                    } else {
                        if (!editorPageViewModel.canOpenPanel()) return

                        panelViewModel.panelClickEvent().post(entry.key)
                        hideChildFragment("sticker_recommend_fragment", animated = false)
                    }
                }
            })
        }

        // 根Layout处理点击事件，用于隐藏Tips
        (view.findViewById<ConstraintLayout?>(R.id.root_view))?.setOnTouchListener { _, event ->

            when (event.action) {
                // A finger down anywhere in the root hides all registered bubbles.
                MotionEvent.ACTION_DOWN -> {
                    tryHideTips()
                }
            }

            return@setOnTouchListener false // 不拦截事件
        }
    }

    private fun addRightPanelIcons(activity: FragmentActivity) {
        // Each right icon is 64dp wide with a 20dp gap below it, stacked in right_panel in
        // rightPanelIcons order.
        val conWidth = 64.dpToPx().toInt()
        val conMarginTop = 20.dpToPx().toInt()
        val lp = LinearLayout.LayoutParams(conWidth, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(0, 0, 0, conMarginTop)
        }
        rightPanelIcons.forEach { panelIconType ->
            val iconView = createIconView(activity, panelIconType)
            panelIconViews[panelIconType] = iconView
            requireView().findViewById<LinearLayout>(R.id.right_panel).addView(iconView, lp)
        }
    }

    private fun addBottomPanelIcons(activity: FragmentActivity) {
        val conWidth = 64.dpToPx().toInt()
        val lp = LinearLayout.LayoutParams(conWidth, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // Bottom icons get a 4dp start gap instead of a bottom gap.
            setMargins(4.dpToPx().toInt(), 0, 0, 0)
        }
        bottomPanelIcons.forEach { panelIconType ->
            val iconView = createIconView(activity, panelIconType)
            panelIconViews[panelIconType] = iconView
            requireView().findViewById<LinearLayout>(R.id.bottom_panel).addView(iconView, lp)
        }
    }

    /**
     * Only the tool types are accepted; BACK and NEXT come from the layout, so passing them here
     * throws. MUSIC requires musicComponent to also implement MusicEntryViewProvider, or the cast
     * fails.
     */
    private fun createIconView(activity: FragmentActivity, panelIconType: PanelIconType): View {
        return when (panelIconType) {
            PanelIconType.TEXT -> textEditComponent.createView(activity)
            PanelIconType.STICKER -> stickerComponent.createView(activity)
            PanelIconType.FILTER -> filterComponent.createView(activity)
            // The crop view is fetched from ClassRegistry and forced non-null.
            PanelIconType.CROP -> ClassRegistry.require(ImageCropStrategy::class.java, 388, 2).createView(activity)!!
            PanelIconType.MUSIC -> (musicComponent as MusicEntryViewProvider).getMusicEntryView(activity, MusicEntryViewType.ICON_COLOR_TYPE, true)
            else -> {
                throw IllegalArgumentException("wrong icon type")
            }
        }
    }

    private fun observeViewModels() {
        // Each close signal removes the child fragment added under the same tag in switchPanel and
        // resets the icons' alpha.
        filterComponent.filterState().closeEvent().observe(this, Observer {
            hideChildFragment("filter_fragment")
            clearIconsAlpha()
        })

        musicComponent.musicState.musicState.observe(this, Observer {
            hideChildFragment("music_bar_fragment")
            clearIconsAlpha()
        })
        musicComponent.musicState.let {
            // An arriving music result triggers the delayed AI music tip, which acts only once its
            // bubble exists and was not yet shown.
            it.musicResult.observe(this, Observer {
                dismissAiMusicTipDelayed()
            })

        }

        stickerComponent.stickerState().closeEvent().observe(this, Observer {
            hideChildFragment("sticker_fragment")
            clearIconsAlpha()
        })

        textEditComponent.textEditCallback.textMessage.observe(this, Observer {
            hideChildFragment("text_edit_fragment")
            clearIconsAlpha()
        })

        gestureComponent.gestureState().panelLockState().observe(this, Observer {
            // A null lock value leaves panelLocked unchanged.
            if (it == null) return@Observer
            panelLocked = it
        })
    }

    /**
     * Hides bubbles, sends BACK to the exit check, and opens the tool fragment for the four tool
     * types. NEXT and CROP fall to else, so nothing opens and setIconsEnabled is not called. Every
     * call here passes needDelay false, so the 500ms wait is skipped.
     */
    private fun switchPanel(type: PanelIconType, needDelay: Boolean) = launch(ThreadPools.mainDispatcher()) {
        if (needDelay) {
            delay(500)
        }
        tryHideTips()
        if (type == PanelIconType.BACK) {
            checkExitConfirm()
            return@launch
        }

        val isSuccess = when (type) {
            PanelIconType.FILTER -> {
                showChildFragment(filterComponent.createFragment(), "filter_fragment")
                true
            }

            PanelIconType.TEXT -> {
                showChildFragment(
                    textEditComponent.createFragment(null, ViewUtils.getScreenWidth(this@ImageEditorPanelFragment.activity)),
                    "text_edit_fragment"
                )
                true
            }

            PanelIconType.STICKER -> {
                showChildFragment(stickerComponent.createFragment(), "sticker_fragment")
                true
            }

            PanelIconType.MUSIC -> {
                showChildFragment(musicComponent.musicResult, "music_bar_fragment")
                true
            }

            else -> false
        }

        if (isSuccess) {
            setIconsEnabled()
        }
    }

    private fun checkExitConfirm() {
        // 判断是否退出
        val isPhotoEdited = liteMediaEditor.dataModel?.textBlocksJson !=
            gestureComponent.gestureState().textBlockBeans()?.let { JsonUtils2.toJson(it) }
        // Edited pages get the exit dialog; otherwise the activity closes at once.
        if (liteMediaEditor.dataModel?.hasEdits == true || isPhotoEdited) {
            activity?.let {
                it.showEditorPageExitDialog()
            }
        } else {
            activity?.finish()
        }
    }

    private fun clearIconsAlpha() {
        setViewsAlpha(panelIconViews.values)
    }

    private fun setIconsEnabled() {
        setViewsEnabled(panelIconViews.values)
    }

    private fun showChildFragment(fragment: Fragment, tag: String, animated: Boolean = true) {
        // A detached or destroyed fragment cannot commit a transaction, so the whole editor
        // activity closes instead.
        if (!isAdded || isDetached || lifecycle.currentState == Lifecycle.State.DESTROYED) {
            activity?.finish()
            return
        }
        val (enter, exit) = getFragmentAnimations(tag)
        // The same enter and exit pair serves both the add and the pop, and the tag given to add
        // lets hideChildFragment find the fragment later.
        childFragmentManager.beginTransaction().apply {
            if (animated) setCustomAnimations(enter, exit, enter, exit)
            add(R.id.fragment_container, fragment, tag).addToBackStack(tag).commit()
        }
        // The gesture host is notified after every shown panel.
        gestureComponent.onPanelShown()
    }

    private fun hideChildFragment(tag: String, animated: Boolean = true) {
        if (!isAdded || isDetached || lifecycle.currentState == Lifecycle.State.DESTROYED) {
            activity?.finish()
            return
        }
        val (enter, exit) = getFragmentAnimations(tag)
        // A tag with no matching fragment is ignored, so a close event with nothing open does
        // nothing.
        val fragment = childFragmentManager.findFragmentByTag(tag)
        if (fragment != null) {
            childFragmentManager.beginTransaction().apply {
                if (animated) setCustomAnimations(enter, exit, enter, exit)
                remove(fragment).commit()
            }
        }
    }

    /**
     * Text editing has its own animation pair; every other tag, the music bar included, shares the
     * default pair.
     */
    private fun getFragmentAnimations(tag: String): Pair<Int, Int> {
        return when (tag) {
            "text_edit_fragment" -> Pair(R.anim.a6, R.anim.a7)
            else -> Pair(R.anim.ah, R.anim.ak)
        }
    }

    private fun tryHideTips() {
        tipGuides.forEach {
            it.tryHide()
        }
    }

    /**
     * Waits 500ms, then opens the music bar only if a music result exists; the icons are updated
     * only in that case.
     */
    private fun showMusicBarDelayed() = launch(ThreadPools.mainDispatcher()) {
        delay(500)
        musicComponent.musicResult?.let {
            showChildFragment(it, "music_bar_fragment")
            setIconsEnabled()
        }
    }

    // 500ms后贴纸图标可见时展示tip，并记录已展示
    private fun dismissStickerTipDelayed() {
        // Returns while no sticker bubble exists or once it is recorded as shown.
        stickerTipHolder ?: return
        if (obtainLocalSettings<IUgcLocalSettings>().isUgcStickerTipShown) {
            return
        }
        launch(ThreadPools.mainDispatcher()) {
            delay(500)
            panelIconViews[PanelIconType.STICKER]?.let {
                // Requires the icon to be visible at full alpha after the wait. A hidden icon or
                // any lower alpha skips the tip and leaves the flag false, so a later opening of
                // the screen tries again.
                if (it.isVisible && it.alpha == 1f) {
                    stickerTipHolder?.show()
                    obtainLocalSettings<IUgcLocalSettings>().isUgcStickerTipShown = true
                }
            }
        }
    }

    // 500ms后音乐图标可见时展示tip，并记录已展示
    private fun dismissAiMusicTipDelayed() {
        // Same flow as the sticker tip, but for the music icon. It is also reached from every
        // music result, and the shown flag makes later calls return early once the tip has been
        // displayed.
        musicTipHolder ?: return
        if (obtainLocalSettings<IUgcLocalSettings>().isUgcAiMusicTipShown) return

        launch(ThreadPools.mainDispatcher()) {
            delay(500)
            panelIconViews[PanelIconType.MUSIC]?.let {
                if (it.isVisible && it.alpha == 1f) {
                    musicTipHolder?.show()
                    obtainLocalSettings<IUgcLocalSettings>().isUgcAiMusicTipShown = true
                }
            }
        }
    }
}
