/*
 * Hosts an immersive vertical video feed as a child fragment and, in the inner scene, overlays a
 * comment box on it. The scene string that newInstance stores in the arguments decides the
 * behaviour. The bottom scene only binds the title bar and tints the navigation bar. The inner
 * scene builds an ImmersiveCommentBoxHelper, registers three action consumers that fade the box,
 * and binds the title bar to the current video's group id. A box click runs tryComment, which
 * opens the input sheet with a CommentPublisher callback; that callback checks login, publishes
 * and notifies the comment service.
 */
package com.ss.android.buzz.immersive.immersivecommentbox

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.android.feed.settings.enableStatusBarInImmersive
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.immersionbar.BarHide
import com.bytedance.i18n.sdk.immersionbar.ImmersionBar
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.card.comment.CommentSpanHelper
import com.ss.android.buzz.card.lynx.model.BuzzLynxModel
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.CommentActionHelper
import com.ss.android.buzz.comment.CommentConfig as CommentService
import com.ss.android.buzz.immersive.action.AlphaChangeAction
import com.ss.android.buzz.immersive.action.JigsawItemAction
import com.ss.android.buzz.immersive.data.ArticleChangeAction
import com.ss.android.buzz.immersive.data.ImmersiveModelStore
import com.ss.android.buzz.immersive.view.BuzzImmersiveVerticalTitleView
import com.ss.android.buzz.polaris.service.PolarisService
import com.ss.android.commentdialog.CommentDialogConfig as CommentConfig
import com.ss.android.commentdialog.CommentContent
import com.ss.android.commentdialog.CommentDialogFactory as CommentInputSheet
import com.ss.android.commentdialog.CommentDialogListener as CommentPublishCallback
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.infra.common.core.base.log.Logger2
import com.ss.android.uilib.base.page.helper.PageHelper
import com.ss.android.uilib.ext.castTo
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class ImmersiveVerticalWidgetFragment : BuzzBaseFragment(), PolarisService {

    companion object {
        /**
         * The scene key is written into the caller's own extra Bundle when one is given, so that
         * Bundle is changed too.
         */
        fun newInstance(scene: String, extra: Bundle?) =
            ImmersiveVerticalWidgetFragment().apply {
                // If extra is null, an empty Bundle is used so the scene is still stored.
                arguments = extra ?: Bundle()
                arguments?.putString("immersive_vertical_scene", scene)
            }
    }

    /**
     * Assigned only in the inner scene by initCommentBox. Every reader is a consumer registered
     * under the same scene check, so the bottom scene never touches it.
     */
    private lateinit var presenter: ImmersiveCommentBoxHelper

    private lateinit var rootView: View

    internal lateinit var feedFragment: Fragment
    /**
     * Captured in onViewCreated before applyNavigationBarColor can change the window. It is
     * written back when a bottom-scene fragment stops being visible.
     */
    internal var savedNavigationBarColor: Int = 0

    /**
     * Lazy, so the first access must come after onCreateView has set rootView.
     */
    private val commentBoxView: View by lazy {
        rootView.findViewById(R.id.vs_comment_box_view)
    }

    internal var commentBoxEnabled = true

    private inner class CommentPublisher(
        private val actionHelper: CommentActionHelper?,
        private val article: ArticleModel,
        private val eventParamHelper: EventParamHelper
    ) : CommentPublishCallback {
        /**
         * Returns the login result at once, and publishing is launched only when it is true. The
         * launch uses the activity's lifecycleScope, not the fragment's, so the work is tied to
         * the activity.
         */
        override suspend fun onSubmit(content: CommentContent): Boolean {
            val activity = requireActivity()
            return AccountUtils.loginHelper.checkLoginAsync(activity, "immersive_comment_box").await().also {
                if (it)
                    activity.lifecycleScope.launch {
                        delay(100L)

                        // The result is null when no action helper was created, and that null is
                        // still passed on to publishComment.
                        val comment = actionHelper?.publish(content, null)?.await()
                        // isSameItem returns false only when a current video exists with the
                        // article's group id. So the dialog and the service notification happen
                        // only while the user is still on the commented item; otherwise the
                        // comment is published and nothing else follows.
                        if (!isSameItem(article)) {
                            (requireActivity() as? BuzzAbsActivity)?.apply {
                                CommentSpanHelper.showCommentDialog(
                                    this, article, false, 0L, "immersive_comment_box",
                                    this@CommentPublisher.eventParamHelper
                                ) {
                                }
                            }

                            publishComment(comment, activity, content)
                        }
                    }
            }
        }
    }

    /**
     * Returns true when there is no current video or its group id differs. For example, article 42
     * with current item 42 gives false, and article 42 with current item 7 gives true.
     */
    private fun isSameItem(article: ArticleModel): Boolean {
        val groupId = article.groupId
        val currentItem = getCurrentVideoItem()
        return currentItem == null || groupId != currentItem.groupId
    }

    private fun onPrepareHook() {}

    private fun onStartHook() {}

    private fun setupCommentBox() {
        initCommentBoxIfInner()
        onPrepareHook()
    }

    private fun registerActions() {
        onStartHook()
        registerActionListeners()
    }

    private fun refreshTitleBar() {
        bindBottomTitleBar()
        bindInnerTitleBar()
    }

    override fun onResume() {
        super.onResume()
        refreshTitleBar()
    }

    private val modelChangeListener = object : HeloActionConsumer<ArticleChangeAction>() {
        override fun onAction(action: ArticleChangeAction) {
            // When Logger2.isInvalid rejects the action's article, the current video from the
            // model store is used instead.
            val currentFeedItem = if (Logger2.isInvalid(action.article)) getCurrentVideoItem() else action.article
            // Comments count as enabled when there is no item or no action control, so a missing
            // model never disables the box.
            val enable = currentFeedItem?.actionControl?.enableComment ?: true

            presenter.updateCommentText(enable)
        }
    }

    /**
     * The animator always starts at alpha 0, so a partly visible view jumps to transparent first.
     * Clicks are re-enabled only when the 200 ms fade ends.
     */
    private fun showCommentBox(view: View?) {
        view?.clearAnimation()
        view?.let {
            ObjectAnimator.ofFloat(it, "alpha", 0f, 1f).apply {
                interpolator = AccelerateDecelerateInterpolator()
                duration = 200L
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        presenter.setContentClickable(true)
                    }
                })
            }.start()
        }
    }

    /**
     * Starts from alpha 1 whatever the current value. Each call disables box clicks when it ends,
     * even when the faded view is the title bar.
     */
    private fun hideCommentBox(view: View?) {
        view?.clearAnimation()
        view?.let {
            ObjectAnimator.ofFloat(it, "alpha", 1f, 0f).apply {
                interpolator = AccelerateDecelerateInterpolator()
                duration = 200L

                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        presenter.setContentClickable(false)
                    }
                })
            }.start()
        }
    }

    /**
     * Page-level alpha changes set the box alpha directly, with no fade. Clickability follows at
     * once: any non-zero alpha keeps it clickable.
     */
    private val alphaChangeListener = object : HeloActionConsumer<AlphaChangeAction>() {
        override fun onAction(action: AlphaChangeAction) {
            val view = commentBoxView
            val box = view.castTo<ImmersiveCommentBox>()
            box.clearAnimation()
            box.alpha = action.alpha

            // 100%隐藏时不消费点击事件
            presenter.setContentClickable(action.alpha != 0f)
        }
    }

    private val visibilityChangeListener = object : HeloActionConsumer<JigsawItemAction>() {
        override fun onAction(action: JigsawItemAction) {
            val box = commentBoxView.castTo<ImmersiveCommentBox>()

            // A Lynx item hides both the box and the title bar, but only if the box is not already
            // fully transparent. Every other item model takes the show path.
            when (action.itemModel) {
                is BuzzLynxModel -> {
                    if (box.alpha > 0) {
                        hideCommentBox(box)
                        hideCommentBox(
                            this@ImmersiveVerticalWidgetFragment.view
                                ?.findViewById<BuzzImmersiveVerticalTitleView>(R.id.title_bar)
                        )
                    }
                }
                else -> {
                    // Trace: the box is at alpha 0.5 and the article's survey is expanded. The
                    // first block does not show it and the block below fades it out. With the
                    // survey collapsed, it fades in instead.
                    if (box.alpha < 1) {
                        (action.itemModel as? BaseArticleCardModel)?.article?.let {
                            if (it.surveyState?.surveyExpand != true) {
                                showCommentBox(box)
                                return@let
                            }
                        } ?: let {
                            // Reached only when the item is not a BaseArticleCardModel or has no
                            // article. The inner lambda yields Unit in both of its branches, so it
                            // is never null.
                            showCommentBox(box)
                            return@let
                        }
                    }

                    (action.itemModel as? BaseArticleCardModel)?.article?.let {
                        if (it.surveyState?.surveyExpand == true) {
                            hideCommentBox(box)
                        }
                    }

                    // On any non-Lynx item, the title bar fades back in if an earlier Lynx item
                    // left it faded.
                    if (requireView().findViewById<BuzzImmersiveVerticalTitleView>(R.id.title_bar).alpha < 1) {
                        showCommentBox(requireView().findViewById<BuzzImmersiveVerticalTitleView>(R.id.title_bar))
                    }
                }
            }
        }
    }

    private fun publishComment(
        comment: Comment?,
        activity: FragmentActivity,
        content: CommentContent
    ) {
        // The comment service gets the published comment (possibly null), the child fragment
        // manager and the extra data carried by the submitted content.
        ClassRegistry.require(
            CommentService::class.java,
            465,
            2
        ).onCommentPublished(comment, activity, childFragmentManager, content.extra)
    }

    override fun setupImmersionBar() {
        super.setupImmersionBar()
        // With the setting on, the status bar stays visible and the title bar is fitted below it,
        // with keyboard handling enabled. With it off, the status bar is hidden.
        if (enableStatusBarInImmersive) {
            ImmersionBar.setTitleBar(this, view?.findViewById<View>(R.id.title_bar))
            ImmersionBar.setTitleBarMarginTop(this, view?.findViewById<View>(R.id.title_bar))
            ImmersionBar.with(this)
                ?.keyboardEnable(true)
                ?.init()
        } else {
            ImmersionBar.with(this)
                ?.hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                ?.init()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        savedNavigationBarColor = activity?.window?.navigationBarColor ?: 0
        // The comment box must be set up before the consumers are registered, because those
        // consumers read presenter.
        setupCommentBox()
        registerActions()
        // The feed fragment is attached last, after the comment box and listeners exist.
        attachFeedFragment()
    }

    private fun showEmptyCommentToast() {
        ToastUtils.showResource(R.string.o4, Toast.LENGTH_SHORT)
    }

    /**
     * Applies only in the bottom scene. Visible uses R.color.ap, and hidden restores the colour
     * saved in onViewCreated.
     */
    private fun applyNavigationBarColor(isVisibleToUser: Boolean) {
        arguments?.getString("immersive_vertical_scene")?.apply {
            if (this == ImmersiveScene.BOTTOM_IMMERSIVE.scene) {
                activity?.apply {
                    window?.apply {
                        @Suppress("DEPRECATION")
                        navigationBarColor =
                            if (isVisibleToUser) {
                                this@ImmersiveVerticalWidgetFragment.resources.getColor(R.color.ap)
                            } else {
                                savedNavigationBarColor
                            }
                    }
                }
            }
        }
    }

    override fun onVisibilityChanged(isVisibleToUser: Boolean, isFirstVisible: Boolean) {
        super.onVisibilityChanged(isVisibleToUser, isFirstVisible)
        applyNavigationBarColor(isVisibleToUser)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.feed_immersive_vertical_widget_fragment, container, false
        )

        rootView = view

        return view
    }

    override fun setEventParamHelper(helper: EventParamHelper) {
    }

    private fun tryComment(
        clickPosition: Int
    ) {
        // Does nothing when there is no current video. When comments are disabled, it shows a
        // toast and never opens the sheet.
        getCurrentVideoItem()?.let { article ->
            val helper = EventParamHelper(eventParamHelper, "immersive_comment_box")

            if (!article.actionControl.enableComment) {
                showEmptyCommentToast()
                return@let
            }

            val config = CommentConfig().apply {
                setFastCommentEnabled(false)
                setHint(
                    context?.resources?.getString(R.string.bab)
                )
                setGroupId(article.groupId.toString())
                setEventParamHelper(
                    helper
                )
            }

            // The same helper instance is given to the config and to CommentPublisher, so the keys
            // logged here are set on it before the sheet opens.
            logCommentEvent(helper, clickPosition)

            val actionHelper = ClassRegistry.require(
                CommentService::class.java,
                465,
                2
            ).createActionHelper(requireActivity())?.apply {
                setArticle(article)
                prepare()
                setEventParamHelper(EventParamHelper(helper, "immersive_comment_box"))
            }
            showCommentInputSheet(clickPosition, article, config, actionHelper, helper)
        }
    }

    // A click position of 1 means the comment box itself, anything else the emoji entry.
    private fun logCommentEvent(
        helper: EventParamHelper,
        clickPosition: Int
    ) {
        helper.run {
            // For clickPosition 2, this key, comment_position and comment_area all get
            // "immersive_comment_emoji". enter_from is always the fixed viewer value.
            put("comment_view_position", if (clickPosition == 1) {
                "immersive_comment_box"
            } else {
                "immersive_comment_emoji"
            })

            put("enter_from", "click_vertical_immersive_viewer")

            put(
                "comment_position",
                if (clickPosition == 1) {
                    "immersive_comment_box"
                } else {
                    "immersive_comment_emoji"
                }
            )
            put(
                "comment_area",
                if (clickPosition == 1) {
                    "immersive_comment_box"
                } else {
                    "immersive_comment_emoji"
                }
            )
        }
    }

    private fun showCommentInputSheet(
        clickPosition: Int,
        article: ArticleModel,
        config: CommentConfig,
        actionHelper: CommentActionHelper?,
        helper: EventParamHelper
    ) {
        // The input sheet is obtained through ClassRegistry and shown in the child fragment
        // manager. Submissions are handled by a fresh CommentPublisher for this article.
        ClassRegistry.require(
            CommentInputSheet::class.java,
            635,
            1
        ).show(
            childFragmentManager,
            config,
            CommentPublisher(actionHelper, article, helper),
            clickPosition
        ) {} // 弹出评论输入界面
    }

    private fun initCommentBox() {
        val box = commentBoxView.castTo<ImmersiveCommentBox>()
        // Views are bound before the click action is set, and box clicks are routed to tryComment
        // with their click position.
        presenter = ImmersiveCommentBoxHelper(box).apply {
            bindViews()
            setOnClickCommentAction(this@ImmersiveVerticalWidgetFragment::tryComment)
        }
    }

    private fun initCommentBoxIfInner() {
        arguments?.apply {
            getString("immersive_vertical_scene")
                ?.apply {
                    // Only the inner scene gets a comment box. Any other scene, or a missing
                    // scene, leaves presenter unassigned.
                    if (this == ImmersiveScene.INNER_IMMERSIVE.scene) {
                        initCommentBox()
                    }
                }
        }
    }

    private fun getCurrentVideoItem(): ArticleModel? {
        // Returns null when the store has no entry for this activity's hash code, or when the
        // entry is not a BuzzVideoCardModel.
        return (ImmersiveModelStore.itemModels[activity.hashCode()] as? BuzzVideoCardModel)
            ?.videoCoverModel
            ?.article
    }

    private fun registerActionListeners() {
        arguments?.apply {
            getString("immersive_vertical_scene")?.apply {
                // Registered under the same scene check as initCommentBox, so no consumer runs
                // without presenter. ArticleChangeAction comes from the global dispatcher, and the
                // other two come from the activity's page dispatcher.
                if (this == ImmersiveScene.INNER_IMMERSIVE.scene) {
                    GlobalActions.getGlobalDispatcher()
                        .registerConsumer(
                            ArticleChangeAction::class.java,
                            modelChangeListener
                        )

                    activity?.let {
                        PageHelper.getDispatcher(it)
                            ?.registerConsumer(
                                JigsawItemAction::class.java,
                                visibilityChangeListener
                            )
                    }

                    activity?.let {
                        PageHelper.getDispatcher(it)
                            ?.registerConsumer(
                                AlphaChangeAction::class.java,
                                alphaChangeListener
                            )
                    }
                }
            }
        }
    }

    private fun createFeedFragment(): Fragment {
        // 自身的场景
        val relatedLogSourceParam = arguments?.getString("immersive_vertical_scene")

        // The bottom scene gets "BottomTabImmersive" and FeedType.BOTTOM_TAB_IMMERSIVE. Every
        // other value, including a missing scene, gets the vertical immersive pair. The feed
        // fragment also receives this fragment's arguments, scene key included.
        feedFragment = ClassRegistry.require(
            FeedCardService::class.java,
            137,
            2
        ).createFeedFragment(
            eventParamHelper,
            (arguments ?: Bundle()),
            if (relatedLogSourceParam == ImmersiveScene.BOTTOM_IMMERSIVE.scene)
                "BottomTabImmersive" else "immersive_vertical_feed",
            if (relatedLogSourceParam == ImmersiveScene.BOTTOM_IMMERSIVE.scene)
                FeedType.BOTTOM_TAB_IMMERSIVE else FeedType.IMMERSIVE_VERTICAL_FEED
        )
        return feedFragment
    }

    private fun attachFeedFragment() {
        childFragmentManager.beginTransaction().apply {
            // commitAllowingStateLoss does not throw if state has already been saved, but the
            // change can then be lost when the state is restored.
            replace(R.id.feed_fragment, createFeedFragment(), "feed_comment_fragment")
        }.commitAllowingStateLoss()
    }

    private fun bindBottomTitleBar() {
        arguments?.apply {
            getString("immersive_vertical_scene")?.apply {
                if (this == ImmersiveScene.BOTTOM_IMMERSIVE.scene) {
                    // The bottom scene binds the title bar without a group id. The final flag is
                    // true here and false for the inner scene.
                    requireView().findViewById<BuzzImmersiveVerticalTitleView>(R.id.title_bar)
                        .bindData(eventParamHelper, viewLifecycleOwner, null, true)
                }
            }
        }
    }

    private fun bindInnerTitleBar() {
        arguments?.apply {
            getString("immersive_vertical_scene")?.apply {
                if (this == ImmersiveScene.INNER_IMMERSIVE.scene) {
                    // Runs on every onResume, so the title bar follows whichever video is current.
                    // When there is none, the title bar is left as it was.
                    getCurrentVideoItem()?.apply {
                        requireView().findViewById<BuzzImmersiveVerticalTitleView>(R.id.title_bar)
                            .bindData(eventParamHelper, viewLifecycleOwner, groupId, false)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Uses the same scene check as registration, so exactly the consumers added in
        // onViewCreated are removed before the view goes away.
        if (arguments?.getString("immersive_vertical_scene") == ImmersiveScene.INNER_IMMERSIVE.scene) {
            GlobalActions.getGlobalDispatcher()
                .unregisterConsumer(ArticleChangeAction::class.java, modelChangeListener)
            activity?.let {
                PageHelper.getDispatcher(it)
                    ?.unregisterConsumer(JigsawItemAction::class.java, visibilityChangeListener)
                PageHelper.getDispatcher(it)
                    ?.unregisterConsumer(AlphaChangeAction::class.java, alphaChangeListener)
            }
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops this activity's entry from the shared model store, using the same hash-code key as
        // getCurrentVideoItem.
        ImmersiveModelStore.itemModels.remove(activity.hashCode())
    }

    /**
     * The scene strings must match what callers pass to newInstance. A string matching neither
     * scene gets only the feed fragment, with no title-bar binding and no comment box.
     */
    enum class ImmersiveScene(val scene: String) {
        BOTTOM_IMMERSIVE("bottom_immersive"),
        INNER_IMMERSIVE("inner_immersive")
    }
}
