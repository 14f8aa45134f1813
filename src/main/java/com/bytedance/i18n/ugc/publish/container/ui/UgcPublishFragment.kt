/*
 * Hosts the publishing page and builds it from a publish-params object. newInstance stores those
 * params in an activity-scoped view model, keeps the trace params and picks a starting page type
 * from the params class. onCreateView inflates one of two layouts, chosen by the new-publish-page
 * setting. onViewCreated fetches the shared view models, checks that the layout has a slot for
 * every section, and then adds the action bar, the section fragments and an optional bottom bar in
 * a single transaction. With the new page enabled, an ActionHelper runs publishing: each observed
 * content source re-checks whether publishing is allowed and pushes the result to the action bar
 * view model, and a publish click calls publish().
 */
package com.bytedance.i18n.ugc.publish.container.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.ugc.PublishParamsReceiver
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.bean.IUgcPublishParams
import com.bytedance.i18n.ugc.bean.PublishNewIntentParams
import com.bytedance.i18n.ugc.bean.PublishPageGuide
import com.bytedance.i18n.ugc.history.EditHistoryService
import com.bytedance.i18n.ugc.publish.actionbar.ActionBarFragment
import com.bytedance.i18n.ugc.publish.actionbar.ActionBarOldFragment
import com.bytedance.i18n.ugc.publish.actionbar.BottomActionBarFragment
import com.bytedance.i18n.ugc.publish.actionbar.viewmodel.ActionBarViewModel
import com.bytedance.i18n.ugc.publish.actionbar.viewmodel.ActionBarViewModelProvider
import com.bytedance.i18n.ugc.publish.background.viewmodel.BackgroundViewModel
import com.bytedance.i18n.ugc.publish.background.viewmodel.BackgroundViewModelProvider
import com.bytedance.i18n.ugc.publish.bean.PollContentBean
import com.bytedance.i18n.ugc.publish.container.viewmodel.ContainerParamsViewModel
import com.bytedance.i18n.ugc.publish.container.viewmodel.ContainerParamsViewModelProvider
import com.bytedance.i18n.ugc.publish.container.viewmodel.PublishParamsViewModel
import com.bytedance.i18n.ugc.publish.container.helper.PublishContainerHelper
import com.bytedance.i18n.ugc.publish.container.helper.PublishPageType
import com.bytedance.i18n.ugc.publish.container.helper.SectionHelper
import com.bytedance.i18n.ugc.publish.guide.PublishGuideManager
import com.bytedance.i18n.ugc.publish.guide.viewmodel.GuideViewModel
import com.bytedance.i18n.ugc.publish.guide.viewmodel.GuideViewModelProvider
import com.bytedance.i18n.ugc.publish.media.viewmodel.MediaItemsType
import com.bytedance.i18n.ugc.publish.media.viewmodel.MediaViewModel
import com.bytedance.i18n.ugc.publish.media.viewmodel.MediaViewModelProvider
import com.bytedance.i18n.ugc.publish.music.viewmodel.MusicViewModel
import com.bytedance.i18n.ugc.publish.music.viewmodel.MusicViewModelProvider
import com.bytedance.i18n.ugc.publish.params.UgcPublishAutoMvParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishPicturesParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishPoemParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishReeditParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishRepostParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishTemplateParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishVideoParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishVoteParams
import com.bytedance.i18n.ugc.publish.permission.viewmodel.PermissionViewModel
import com.bytedance.i18n.ugc.publish.permission.viewmodel.PermissionViewModelProvider
import com.bytedance.i18n.ugc.publish.permission.bean.UgcPublishPermissionItem
import com.bytedance.i18n.ugc.publish.publish.ActionHelper
import com.bytedance.i18n.ugc.publish.title.viewmodel.TitleViewModel
import com.bytedance.i18n.ugc.publish.title.viewmodel.TitleViewModelProvider
import com.bytedance.i18n.ugc.publish.title.bean.PublishTitleInfo
import com.bytedance.i18n.ugc.postedit.words.ui.UgcWordEditStatus
import com.bytedance.i18n.ugc.publish.util.PublishUtils
import com.bytedance.i18n.ugc.publish.vote.viewmodel.PollViewModelProvider
import com.bytedance.i18n.ugc.publish.vote.viewmodel.VoteViewModel
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.ss.android.article.ugc.base.UgcBaseFragment
import com.ss.android.article.ugc.bean.EffectMediaItem
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.WordBackgroundImg
import com.ss.android.article.ugc.bean.bundle.putParam
import com.ss.android.article.ugc.bean.passthrough.getPassThroughBundle
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam
import com.ss.android.article.ugc.bean.passthrough.updatePassThroughParam
import com.ss.android.article.ugc.bean.ui.UgcUIParams
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import world.social.group.video.share.R

/**
 * 发布页容器
 * 1. 图文分享发布
 * 2. 视频分享发布
 * 3. 投票分享发布
 * 4. mv分享发布
 */
class UgcPublishFragment : UgcBaseFragment(), PublishParamsReceiver, PublishContainerPage {

    /**
     * Assigned only in newInstance from the params class and read by resolvePageType,
     * SectionHelper.getSections and the REEDIT check, so it must be set before the view is
     * created.
     */
    override lateinit var pageType: PublishPageType

    /**
     * The lateinit view models are always fetched in onViewCreated, so any use before that point
     * throws.
     */
    private lateinit var paramsViewModel: ContainerParamsViewModel
    private lateinit var titleViewModel: TitleViewModel
    private lateinit var mediaViewModel: MediaViewModel
    /**
     * The nullable view models are fetched only when enableNewPublishPage is true, so every use
     * goes through ?. and does nothing while the setting is off.
     */
    private var voteViewModel: VoteViewModel? = null
    private lateinit var musicViewModel: MusicViewModel
    private var permissionViewModel: PermissionViewModel? = null
    private var backgroundViewModel: BackgroundViewModel? = null
    private var actionBarViewModel: ActionBarViewModel? = null
    private lateinit var guideViewModel: GuideViewModel
    /**
     * Created only with the new page. When it is null, bindViewModels returns early and
     * onBackPressed falls back to the ActionBarOldFragment path.
     */
    private var actionHelper: ActionHelper? = null

    /** Told, after a try to send the post, whether it was sent and whether the page returns. */
    var publishResultListener: ((isPublishSuccess: Boolean, shouldReturn: Boolean) -> Unit)? = null

    /**
     * Replaces any earlier listener; onViewCreated installs the one this page relies on after a
     * publish attempt.
     */
    fun setActionListener(listener: (isPublishSuccess: Boolean, shouldReturn: Boolean) -> Unit) {
        publishResultListener = listener
    }

    /**
     * Assigned by newInstance; its ugcType decides whether a successful publish rewrites the
     * pass-through trace params.
     */
    override lateinit var traceParams: UgcTraceParams

    /**
     * 根据当前媒体类型，决定实际的 pageType
     */
    override fun resolvePageType(): PublishPageType {
        // Only TEXT, PHOTO, DYNAMIC_IMAGE, VIDEO and MV are refined; any other type, such as VOTE,
        // REPOST or REEDIT, comes back unchanged. For example, a page opened as TEXT becomes VIDEO
        // once the media is a single video, and becomes TEXT again when the media type is one not
        // listed for its branch.
        return when (pageType) {
            PublishPageType.TEXT -> when (mediaViewModel.mediaItemsType) {
                MediaItemsType.ONLINE_GIF -> PublishPageType.ONLINE_GIF
                MediaItemsType.IMAGE -> PublishPageType.PHOTO
                MediaItemsType.DYNAMIC_IMAGE -> PublishPageType.DYNAMIC_IMAGE
                MediaItemsType.SINGLE_VIDEO -> PublishPageType.VIDEO
                MediaItemsType.AUTO_MV -> PublishPageType.AUTO_MV
                else -> PublishPageType.TEXT
            }
            // PHOTO and DYNAMIC_IMAGE share one branch, so a page opened with dynamic images
            // reports PHOTO once the media type becomes IMAGE, and IMAGE_TEMPLATE once a template
            // is chosen.
            PublishPageType.PHOTO, PublishPageType.DYNAMIC_IMAGE -> when (mediaViewModel.mediaItemsType) {
                MediaItemsType.ONLINE_GIF -> PublishPageType.ONLINE_GIF
                MediaItemsType.IMAGE -> PublishPageType.PHOTO
                MediaItemsType.IMAGE_TEMPLATE -> PublishPageType.IMAGE_TEMPLATE
                MediaItemsType.DYNAMIC_IMAGE -> PublishPageType.DYNAMIC_IMAGE
                else -> PublishPageType.TEXT
            }
            PublishPageType.VIDEO -> when (mediaViewModel.mediaItemsType) {
                MediaItemsType.SINGLE_VIDEO -> PublishPageType.VIDEO
                MediaItemsType.VIDEO_TEMPLATE -> PublishPageType.VIDEO_TEMPLATE
                else -> PublishPageType.TEXT
            }
            // An MV page keeps MV while the media is MV and switches to VIDEO when the media
            // becomes a single video.
            PublishPageType.MV -> when (mediaViewModel.mediaItemsType) {
                MediaItemsType.MV -> PublishPageType.MV
                MediaItemsType.SINGLE_VIDEO -> PublishPageType.VIDEO
                else -> PublishPageType.TEXT
            }
            else -> pageType
        }
    }

    private fun bindActionBarEvents() {
        // Observed with viewLifecycleOwner, so clicks stop reaching the helper once the view is
        // destroyed; with either object null, no observer is added.
        actionBarViewModel?.publishClickEvent?.observe(viewLifecycleOwner, Observer {
            actionHelper?.publish()
        })
    }

    private fun bindViewModels() {
        // The helper is captured once here, so every observer below keeps this instance. When the
        // new page is off, nothing is observed.
        val afterBindHelper = actionHelper ?: return
        // Each observer ignores the value it receives and recomputes the full publish state from
        // the helper. A source that already holds a value therefore also triggers a check once the
        // view lifecycle starts.
        titleViewModel.titleInfo.observe(viewLifecycleOwner, TitleObserver(afterBindHelper, this))
        // The vote, permission and background sources exist only when the new page is enabled.
        voteViewModel?.contentLiveData?.observe(viewLifecycleOwner, PollObserver(afterBindHelper, this))
        mediaViewModel.mediaItems.observe(viewLifecycleOwner, MediaObserver(afterBindHelper, this))
        permissionViewModel?.permissionItem?.observe(viewLifecycleOwner, PermissionObserver(afterBindHelper, this))
        backgroundViewModel?.backgroundImg?.observe(viewLifecycleOwner, BackgroundObserver(afterBindHelper, this))
        titleViewModel.wordEditStatus.observe(viewLifecycleOwner, WordEditStatusObserver(afterBindHelper, this))
    }

    private fun bindTitleState() {
        // The bottom bar is toggled only when the ui_params in the arguments ask for one; the
        // full-screen flag on the action bar is set in both cases.
        titleViewModel.fullScreenState.observe(viewLifecycleOwner, Observer {
            if (it) {
                arguments?.getParcelable<UgcUIParams>("ui_params")?.let { ui ->
                    if (ui.bottomActionBar) {
                        actionBarViewModel?.bottomBarVisibility?.value = false
                    }
                }
                //全屏时，不显示actionBar
                actionBarViewModel?.setFullScreen(true)
            } else {
                arguments?.getParcelable<UgcUIParams>("ui_params")?.let { ui ->
                    if (ui.bottomActionBar) {
                        actionBarViewModel?.bottomBarVisibility?.value = true
                    }
                }
                actionBarViewModel?.setFullScreen(false)
            }
        })
    }

    override fun getPopupContainer(): ViewGroup {
        // requireView throws if called before the view exists or after it is destroyed, and the id
        // must be present in whichever layout was inflated.
        return requireView().findViewById(R.id.popup_fragment_container)
    }

    override fun onBackPressed(): Boolean {
        // With the new page, the helper decides whether back is consumed. Otherwise the first
        // direct child of type ActionBarOldFragment gets the first chance, and true is returned
        // only if it consumed the press.
        if (UgcSettings.enableNewPublishPage()) {
            return actionHelper?.handleBackPressed() ?: super.onBackPressed()
        } else {
            val oldActionBar = childFragmentManager.fragments.filterIsInstance(ActionBarOldFragment::class.java).firstOrNull()
            return if (oldActionBar?.onBackPressed() == true) true else super.onBackPressed()
        }
    }

    private fun bindGuide() {
        // Nothing is bound unless the publish params carry a guide.
        paramsViewModel.publishParams.guide?.let { guide ->
            // 页面刚创建的时候 500ms 后，检查引导显示
            lifecycleScope.launch(ThreadPools.mainImmediate()) {
                // The coroutine runs in lifecycleScope, which follows the fragment rather than its
                // view, so it is cancelled if the fragment is destroyed within the 500 ms.
                delay(500)
                // This may still be null if no section has reported yet; it is passed on as-is.
                val showedKeys = guideViewModel.visibleSections.value
                PublishGuideManager.showGuideWithSections(this@UgcPublishFragment, guide, showedKeys)
            }
            guideViewModel.showGuideEvent.observe(viewLifecycleOwner, Observer {
                PublishGuideManager.showGuide(this, guide)
            })
            // Closing the guide clears the pass-through guide and then notifies the manager; see
            // GuideObserver.
            guideViewModel.closeGuideEvent.observe(viewLifecycleOwner, GuideObserver(this, guide))

            guideViewModel.visibleSections.observe(viewLifecycleOwner, Observer {
                // Runs each time the visible sections change. When shouldShowGuide reports true
                // for those sections and the stored guide's aimScene, the pass-through guide is
                // cleared. A guide with no aimScene is left in place.
                getPassThroughParam<PublishPageGuide>(UgcBundleKeys.publishPageGuide)?.let { pg ->
                    pg.aimScene?.let { aimScene ->
                        if (PublishGuideManager.shouldShowGuide(it, aimScene)) {
                            this.updatePassThroughParam<PublishPageGuide>(UgcBundleKeys.publishPageGuide, null)
                        }
                    }
                }
            })
        }
    }

    override fun passBundleToChildren(bundle: Bundle) {
        // 只把 bundle 传给直接子 fragment
        childFragmentManager.fragments.forEach {
            // Fragments that are not PublishParamsReceiver are skipped. Every receiver gets the
            // same Bundle instance, so a change one child makes to it is visible to the children
            // after it.
            if (it is PublishParamsReceiver) {
                it.passBundleToChildren(bundle)
            }
        }
    }

    /**
     * The event parameter and the pass-through scene are updated before forwarding, so children
     * that read them in their own onNewIntent see the new values.
     */
    override fun onNewIntent(publishParams: PublishNewIntentParams) {
        // 是否在发布页带入话题
        publishParams.joinTrendTopicInPostPage?.let { eventParamHelper.putInt("is_jointopic_in_publishpage", it) }
        // 更新新建圈子的后续流程路由
        publishParams.updateCreateForumScene?.let { getPassThroughBundle().putParam(UgcBundleKeys.createForumAfterPublishScene, it) }

        childFragmentManager.fragments.forEach {
            if (it is PublishParamsReceiver) {
                it.onNewIntent(publishParams)
            }
        }
    }

    /**
     * Does nothing for null. Padding values are added to the padding already on each view rather
     * than replacing it; for example, a layout bottom padding of 8 plus contentPaddings.bottom of
     * 16 gives 24.
     */
    private fun applyUiParams(ui: UgcUIParams?) {
        ui?.also {
            // root view padding
            if (ui.contentPaddings.hasPadding()) {
                // The root view is looked up with ?.let, so a layout without root_view skips this
                // step.
                requireView().findViewById<ConstraintLayout>(R.id.root_view)?.let {
                    it.setPadding(
                            it.paddingLeft + ui.contentPaddings.left,
                            it.paddingTop + ui.contentPaddings.top,
                            it.paddingRight + ui.contentPaddings.right,
                            it.paddingBottom + ui.contentPaddings.bottom
                    )
                }
            }

            // section container padding
            val bottomActionBarHeight = if (ui.bottomActionBar) 72.dpToPx().roundToInt() else 0

            if (ui.contentDimPaddings.hasPadding()) {
                requireView().findViewById<LinearLayout>(R.id.section_container)?.let {
                    it.setPadding(
                            it.paddingLeft + ui.contentDimPaddings.left,
                            it.paddingTop + ui.contentDimPaddings.top,
                            it.paddingRight + ui.contentDimPaddings.right,
                            it.paddingBottom + ui.contentDimPaddings.bottom
                    )
                    // Turning off clipping lets section content draw into the padded area instead
                    // of being cut at the padding edge.
                    it.clipToPadding = false
                    it.clipChildren = false
                }
            } else {
                // 默认统一给 满屏底部导航栏留 72dp 给 section container 底部
                if (ui.bottomActionBar) {
                    requireView().findViewById<LinearLayout>(R.id.section_container)?.let {
                        it.setPadding(
                                it.paddingLeft,
                                it.paddingTop,
                                it.paddingRight,
                                it.paddingBottom + bottomActionBarHeight // 底部留给底部导航栏
                        )
                        it.clipToPadding = false
                        it.clipChildren = false
                    }

                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment restored from saved state would lack pageType and traceParams, which only
        // newInstance sets, so the host activity is finished instead.
        if (savedInstanceState != null) {
            activity?.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // View models are fetched first because getSections, applyUiParams and all the bind
        // methods read them.
        super.onViewCreated(view, savedInstanceState)

        val hostActivity = requireActivity()
        // Each provider is looked up through ClassRegistry. These are obtained with the host
        // activity, while the action bar view model below is obtained with this fragment.
        paramsViewModel = ClassRegistry.require(ContainerParamsViewModelProvider::class.java, 432, 2).obtain(hostActivity)
        titleViewModel = ClassRegistry.require(TitleViewModelProvider::class.java, 429, 2).obtain(hostActivity)
        mediaViewModel = ClassRegistry.require(MediaViewModelProvider::class.java, 423, 2).obtain(hostActivity)
        musicViewModel = ClassRegistry.require(MusicViewModelProvider::class.java, 430, 2).obtain(hostActivity)
        guideViewModel = ClassRegistry.require(GuideViewModelProvider::class.java, 418, 2).obtain(hostActivity)
        if (UgcSettings.enableNewPublishPage()) {
            voteViewModel = ClassRegistry.require(PollViewModelProvider::class.java, 425, 2).getViewModel(hostActivity)
            permissionViewModel = ClassRegistry.require(PermissionViewModelProvider::class.java, 427, 2).obtain(hostActivity)
            backgroundViewModel = ClassRegistry.require(BackgroundViewModelProvider::class.java, 421, 2).obtain(hostActivity)
        }
        // The action bar view model and helper are created together, so actionHelper is non-null
        // exactly when actionBarViewModel is.
        if (UgcSettings.enableNewPublishPage()) {
            actionBarViewModel = ClassRegistry.require(ActionBarViewModelProvider::class.java, 424, 2).obtain(this@UgcPublishFragment)
            actionHelper = ActionHelper(this@UgcPublishFragment)
        }

        val sectionList = SectionHelper.getSections(pageType, paramsViewModel.publishParams)
        // Fragment i is placed into child i of section_container, so the layout needs at least as
        // many children as there are sections. For example, 3 sections and 4 slots pass, while 5
        // sections and 4 slots reach the exception below. A null or empty list also fails.
        if (!sectionList.isNullOrEmpty() && sectionList.size <= requireView().findViewById<LinearLayout>(R.id.section_container).childCount) {
            val ui = arguments?.getParcelable<UgcUIParams>("ui_params")
            applyUiParams(ui)
            actionBarViewModel?.bottomBarVisibility?.let {
                // The bar is shown only when ui_params request it and the title is not full
                // screen; a null full-screen value counts as not full screen.
                it.value = (ui != null && ui.bottomActionBar && titleViewModel.fullScreenState.value != true)
            }
            // Children are added only on first creation; recreated fragments are restored by the
            // FragmentManager.
            if (savedInstanceState == null) {
                childFragmentManager.beginTransaction().let { transaction ->
                    val actionBarFragment = if (UgcSettings.enableNewPublishPage()) ActionBarFragment() else ActionBarOldFragment()
                    transaction.add(R.id.action_bar_container, actionBarFragment)
                    // Each fragment is tagged with its class name and goes into the slot matching
                    // its index, so the section order decides the layout order.
                    SectionHelper.createFragments(sectionList, paramsViewModel.publishParams, traceParams, eventParamHelper).forEachIndexed { index, fragment ->
                        val childView = requireView().findViewById<LinearLayout>(R.id.section_container).getChildAt(index)
                        transaction.add(childView.id, fragment, fragment::class.java.name);
                    }
                    if (UgcSettings.enableNewPublishPage() && ui?.bottomActionBar == true) {
                        transaction.add(R.id.bottom_action_bar_container, BottomActionBarFragment())
                    }
                    // A fragment transaction commit is carried out later, so the children are not
                    // yet attached when the binds below run.
                    transaction.commitAllowingStateLoss()
                }
            }

            // After a successful publish that is not a repost, the ugcType in the pass-through
            // trace params is replaced with one derived from the page type at that moment. After a
            // failed one, the default guide is shown if guides are enabled. shouldReturn is not
            // used.
            setActionListener { isPublishSuccess, shouldReturn ->
                // 发布成功
                if (isPublishSuccess) {
                    if (!traceParams.ugcType.isRepost()) {
                        getPassThroughParam<UgcTraceParams>(UgcBundleKeys.traceParams)?.let { tp ->
                            updatePassThroughParam(UgcBundleKeys.traceParams, tp.copy(ugcType = PublishContainerHelper.toUgcType(PublishUtils.getPublishPageType(this@UgcPublishFragment))))
                        }
                    }
                } else {
                    if (UgcSettings.enablePublishGuide()) {
                        PublishGuideManager.showDefaultGuide(this)
                    }
                }
            }

            if (pageType == PublishPageType.REEDIT) {
                // If the params are not reedit params, this return leaves onViewCreated, which
                // skips the view model, title and guide bindings below.
                val publishParams = paramsViewModel.publishParams as? UgcPublishReeditParams ?: return
                val articleId = publishParams.articleId
                launch(ThreadPools.main()) {
                    val service = ClassRegistry.require(EditHistoryService::class.java, 407, 2)
                    val total = service.maxEditTimes()
                    // Remaining edits are the maximum minus the count already used; for example, a
                    // maximum of 3 with 1 edit used shows the plural form for 2.
                    val over = total - service.getEditedTimes(articleId).toInt()
                    ToastUtils.showMessage(resources.getQuantityString(R.plurals.ae, over, over), Toast.LENGTH_SHORT)
                }
            }

            // Content binding depends on the new-page setting, while the guide depends on its own
            // setting, so either can run without the other.
            if (UgcSettings.enableNewPublishPage()) {
                bindViewModels()
                bindActionBarEvents()
                bindTitleState()
            }
            if (UgcSettings.enablePublishGuide()) {
                bindGuide()
            }
        } else {
            // The activity is finished before the exception is thrown, so a layout with too few
            // slots ends the page.
            activity?.finish()
            throw IllegalStateException("sections more than contains")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both layouts must contain section_container, because onViewCreated reads its child count
        // without a null check.
        val viewId = if (UgcSettings.enableNewPublishPage()) R.layout.ugc_publish_ugc_postedit_fragment_post_edit else R.layout.ugc_publish_ugc_postedit_fragment_post_edit_old
        return inflater.inflate(viewId, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each observer class holds the helper and the fragment and reads the fragment's action bar
     * view model at the moment of each change.
     */
    private class TitleObserver(private val helper: ActionHelper, private val fragment : UgcPublishFragment) : Observer<PublishTitleInfo> {
        override fun onChanged(t: PublishTitleInfo?) {
            fragment.actionBarViewModel?.updatePublishState(helper.checkPublishState())
        }
    }

    private class PollObserver(private val helper: ActionHelper, private val fragment : UgcPublishFragment) : Observer<List<PollContentBean>> {
        override fun onChanged(t: List<PollContentBean>?) {
            fragment.actionBarViewModel?.updatePublishState(helper.checkPublishState())
        }
    }

    private class MediaObserver(private val helper: ActionHelper, private val fragment : UgcPublishFragment) : Observer<List<EffectMediaItem>> {
        override fun onChanged(t: List<EffectMediaItem>?) {
            fragment.actionBarViewModel?.updatePublishState(helper.checkPublishState())
        }
    }

    private class PermissionObserver(private val helper: ActionHelper, private val fragment : UgcPublishFragment) : Observer<UgcPublishPermissionItem> {
        override fun onChanged(t: UgcPublishPermissionItem?) {
            fragment.actionBarViewModel?.updatePublishState(helper.checkPublishState())
        }
    }

    private class BackgroundObserver(private val helper: ActionHelper, private val fragment : UgcPublishFragment) : Observer<WordBackgroundImg> {
        override fun onChanged(t: WordBackgroundImg?) {
            fragment.actionBarViewModel?.updatePublishState(helper.checkPublishState())
        }
    }

    private class WordEditStatusObserver(private val helper: ActionHelper, private val fragment : UgcPublishFragment) : Observer<UgcWordEditStatus> {
        override fun onChanged(t: UgcWordEditStatus?) {
            fragment.actionBarViewModel?.updatePublishState(helper.checkPublishState())
        }
    }

    /**
     * The pass-through guide is cleared at once, and the manager is notified in a coroutine on the
     * fragment's lifecycleScope.
     */
    private class GuideObserver(private val fragment : UgcPublishFragment, private val guide: PublishPageGuide) : Observer<Unit> {
        override fun onChanged(t: Unit?) {
            fragment.updatePassThroughParam<PublishPageGuide>(UgcBundleKeys.publishPageGuide, null)
            fragment.lifecycleScope.launch(ThreadPools.mainImmediate()) {
                PublishGuideManager.onGuideClosed(guide)
            }

        }
    }

    companion object {
        /**
         * Fills the arguments with the trace event params and ui_params, stores the publish params
         * in the activity-scoped PublishParamsViewModel, and sets traceParams and pageType before
         * returning, since onViewCreated reads all of them.
         */
        fun newInstance(activity: FragmentActivity,
                        traceParams: UgcTraceParams,
                        publishParams: IUgcPublishParams,
                        uiParams: UgcUIParams,
                        helper: EventParamHelper): UgcPublishFragment {
            val f = UgcPublishFragment()

            val args = Bundle()
            val traceParamsHelper = EventParamHelper(helper, "ugc_publish_fragment").apply {
                put("click_by", traceParams.clickBy)
                put("trace_id", traceParams.traceId)
            }
            // current_page is put on the helper only after writeToBundle has run on the arguments.
            EventLogger.writeToBundle(args, traceParamsHelper)
            traceParamsHelper.put("current_page", "publish_page")
            args.putParcelable("ui_params", uiParams)
            f.arguments = args
            // ViewModelProvider(activity) gives a view model scoped to the activity, so the params
            // are shared with every fragment of that activity.
            ViewModelProvider(activity).get(PublishParamsViewModel::class.java).updatePublishParams(publishParams)
            f.traceParams = traceParams

            // The params class fixes the starting type: template params start as MV, and any class
            // not listed throws.
            f.pageType = when (publishParams) {
                is UgcPublishPoemParams -> PublishPageType.TEXT
                is UgcPublishVoteParams -> PublishPageType.VOTE
                is UgcPublishPicturesParams -> {
                    // Only the first media item is checked. An empty list gives PHOTO, as does a
                    // first item that is not a dynamic image.
                    if (publishParams.effectMediaItems.firstOrNull()?.mediaItem?.isDynamicImage == true) {
                        PublishPageType.DYNAMIC_IMAGE
                    } else {
                        PublishPageType.PHOTO
                    }
                }
                is UgcPublishVideoParams -> PublishPageType.VIDEO
                is UgcPublishTemplateParams -> PublishPageType.MV
                is UgcPublishRepostParams -> PublishPageType.REPOST
                is UgcPublishReeditParams -> PublishPageType.REEDIT
                is UgcPublishAutoMvParams -> PublishPageType.AUTO_MV
                else -> {
                    throw IllegalStateException() //never happen
                }
            }
            return f
        }
    }
}
