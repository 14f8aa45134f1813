/*
 * Renders the follow button of a topic page and runs the follow and unfollow flows. Data arrives
 * through followDataParser, and onBindView picks the followed or unfollowed look and installs the
 * matching debounced click listener. A click dispatches a TopicFollowAction before the repository
 * call starts on the IO pool, and onBindDataPayload rebinds whenever a payload carries that
 * action. For unfollowed topics a one-time tip bubble is shown, either at once or after the topic
 * header is fully scrolled into view, and it is hidden by a timer, by an idle app bar, or on
 * detach. The view is taken from ViewPreloader and handed back when the lifecycle owner is
 * destroyed.
 */
package com.bytedance.i18n.business.topic.refactor.trends.section.follow

import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.business.topic.framework.TopicDataProvider
import com.bytedance.i18n.business.topic.framework.action.TopicHeaderScrollAction
import com.bytedance.i18n.business.topic.framework.model.UIStatusAppBarState
import com.bytedance.i18n.business.topic.framework.tracking.TopicClickTracker
import com.bytedance.i18n.business.topic.framework.view.provider.TopicViewModelProvider
import com.bytedance.i18n.business.topic.refactor.trends.section.TrendsSection
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.resource.dialog.kirby.KirbyDialog
import com.bytedance.i18n.resource.guide.ArrowDirection
import com.bytedance.i18n.resource.guide.BubbleParams
import com.bytedance.i18n.resource.guide.CommonBubble
import com.bytedance.i18n.resource.guide.CommonBubbleTouchable
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer as ActionConsumer
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.createDataFetcher
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.account.login.loginThen
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.experiment.TopicFollowStyleSetting
import com.ss.android.buzz.settings.ButtonStyleSetting
import com.ss.android.buzz.settings.TopicGuideSetting
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.appbar.AppBarStateChangeListener
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.base.page.helper.PageHelper
import com.ss.android.uilib.helobutton.HeloButton
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.android.synthetic.main.trendstopic_section_follow.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * A section whose visibility, look and click behaviour all follow the isFollowed flag of the
 * parsed TopicFollowModel.
 */
class TrendsTopicFollowSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {

    /**
     * The only source of the TopicFollowModel. canShowLogic keeps the section hidden until this
     * holds data, and onBindView relies on that when it calls requireData.
     */
    val followDataParser: DataFetcher<TopicFollowModel> = createDataFetcher(this)
    /**
     * Read once at construction. It chooses both the layout and the bubble colours, so both stay
     * consistent for the life of the section.
     */
    private val isTrendsStyle: Boolean = ClassRegistry.get(TopicFollowStyleSetting::class.java, 183, 2).isEnabled()
    /**
     * Used as the key both when obtaining the view in createView and when recycling it in
     * onDestroy. Because it is a val, the two calls always use the same layout.
     */
    val layoutId: Int = if (isTrendsStyle) R.layout.trendstopic_section_follow else R.layout.trendstopic_section_trends_topic_follow
    /**
     * Holds at most one tip bubble. It is replaced in showFollowTip and cleared on detach, when
     * the hide timer ends, or when the app bar goes idle.
     */
    private var guideTip: CommonBubble? = null
    /**
     * Set once a TopicHeaderScrollAction consumer exists, so repeated unfollowed binds don't
     * register further consumers.
     */
    private var headerScrollObserved = false

    // Hands the section view back to the preloader once, then unregisters itself.
    private val topicActivityLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            // sectionView is null if createView never ran, and in that case nothing is recycled.
            sectionView?.let { ViewPreloader.recycleLayoutView(it, layoutId) }
            sectionContext.lifecycleOwner.lifecycle.removeObserver(this)
        }
    }
    private val trendsRepository = TrendsSection()

    /**
     * Only a fully expanded header counts: a progress of 0.99 gives false and 1.0 gives true.
     */
    private fun isFullyVisible(f: Float): Boolean {
        return f >= 1.0f
    }

    override fun onBindDataPayload(payload: Map<Class<out Any>, List<Any>>) {
        // Only the presence of the TopicFollowAction key matters, and its list contents are
        // ignored. Payloads without that key leave the view as it is.
        if (payload[TopicFollowAction::class.java] != null) {
            onBindView()
        }
    }

    override fun onDetached() {
        super.onDetached()
        // Hiding the tip and dropping the reference makes the pending guideTip?.show() in
        // showFollowTip's coroutine do nothing after detach.
        guideTip?.tryHide()
        guideTip = null
    }

    override fun canShowLogic(): Boolean {
        return followDataParser.dataOrNull() != null
    }

    override fun onBindView() {
        // Throws if no data has been parsed. canShowLogic is what keeps binding from happening
        // before then.
        val model = followDataParser.requireData()
        if (model.isFollowed) {
            showFollowedState()
            bindUnfollowClick(model)
        } else {
            showUnfollowedState()
            // The tip logic runs only in the unfollowed state, on every bind.
            handleFollowTap()
            // Each bind replaces the root click listener, so a click always acts on the state that
            // was bound last.
            bindFollowClick(model)
        }
    }

    private fun showFollowedState() {
        // The null-aware calls skip any of these child views that the inflated layout lacks.
        iv_check?.visibility = View.VISIBLE
        // There are two rendering paths. When the root view is a HeloButton, its style, icon and
        // text are set. The child views are toggled separately in either case.
        val heloButton = sectionView as? HeloButton
        if (heloButton != null) {
            if (ClassRegistry.get(ButtonStyleSetting::class.java, 513, 2).buttonConfig().isNewStyle()) {
                heloButton.setStyle(12)
            }
            // The followed state shows text only, with no icon.
            heloButton.setIcon(null)
            heloButton.setText(heloButton.context.getString(R.string.aag))
        }
        iv_plus?.visibility = View.GONE
        tv_follow?.visibility = View.GONE
    }

    // Shows the follow tip right away, or once the topic header has been fully scrolled into view.
    private fun handleFollowTap() {
        val absActivity = sectionContext.context as? AbsActivity
        if (absActivity != null) {
            // Once the bubble's callback has recorded the tip as shown, it is never offered again.
            if (ClassRegistry.get(TopicGuideSetting::class.java, 514, 2).isFollowTipShown()) {
                return
            }
            if (ClassRegistry.get(TopicDataProvider::class.java, 521, 2).needWaitHeaderExpand(absActivity)) {
                if (headerScrollObserved) {
                    return
                }
                // The flag is set before observing, so a bind that happens later returns early.
                // The consumer is bound to the section's lifecycle owner.
                headerScrollObserved = true
                GlobalActions.observe(
                    sectionContext.lifecycleOwner,
                    TopicHeaderScrollAction::class.java,
                    object : ActionConsumer<TopicHeaderScrollAction>() {
                        override fun onAction(action: TopicHeaderScrollAction) {
                            // The consumer stays registered, and each action that reaches full
                            // progress calls showFollowTip again, which replaces any bubble
                            // already held.
                            if (isFullyVisible(action.progress)) {
                                showFollowTip(absActivity)
                            }
                        }
                    }
                )
            } else {
                showFollowTip(absActivity)
            }
        }
    }

    override fun onInitView() {
        // The observer registered here returns the preloaded view on destroy and then removes
        // itself.
        sectionContext.lifecycleOwner.lifecycle.addObserver(topicActivityLifecycleObserver)
        val absActivity = sectionContext.context as? AbsActivity
        if (absActivity != null) {
            // If the page has no action dispatcher, no subscription is made and only this
            // section's own dispatches reach it.
            val dispatcher = PageHelper.getActionDispatcher(absActivity)
            // Forwards each TopicFollowAction published on the page's dispatcher into this
            // section's dispatchAction.
            dispatcher?.subscribe(TopicFollowAction::class.java) {
                dispatchAction(it)
            }
        }
    }

    private fun showUnfollowedState() {
        iv_check?.visibility = View.GONE
        val heloButton = sectionView as? HeloButton
        if (heloButton != null) {
            // The new button style gets its own style code and icon. The old style keeps its
            // default style and changes only the icon.
            if (ClassRegistry.get(ButtonStyleSetting::class.java, 513, 2).buttonConfig().isNewStyle()) {
                heloButton.setStyle(21)
                heloButton.setIcon(ContextCompat.getDrawable(heloButton.context, R.drawable.b0d))
            } else {
                heloButton.setIcon(ContextCompat.getDrawable(heloButton.context, R.drawable.a9s))
            }
            heloButton.setText(heloButton.context.getString(R.string.bh8))
        }
        iv_plus?.visibility = View.VISIBLE
        tv_follow?.visibility = View.VISIBLE
    }

    private fun bindUnfollowClick(topicFollowModel: TopicFollowModel) {
        val absActivity = sectionContext.context as? AbsActivity
        if (absActivity != null) {
            // Debouncing stops rapid taps from opening several confirmation dialogs.
            sectionView?.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(view: View?) {
                    if (view != null) {
                        // The unfollow request runs only from the dialog's confirm button. The
                        // other button only dismisses the dialog.
                        CallOfLayer.show(
                            KirbyDialog.Builder(absActivity).apply {
                                setCancelable(true)
                                contentArea {
                                    setTitleRes(R.string.biz)
                                    setContentTextRes(R.string.biw)
                                }
                                controlArea {
                                    addButton(R.string.biy) {
                                        setOnClickListener {
                                            sendEvent(
                                                UnfollowTopicEvent(
                                                    topicFollowModel.topicId.toString(),
                                                    TopicClickTracker.toTrackValue(topicFollowModel.topicType),
                                                    topicFollowModel.topicLabel
                                                )
                                            )
                                            // Dispatched before the request, so the button
                                            // switches to unfollowed at once. Nothing here reverts
                                            // it if the request fails.
                                            dispatchAction(TopicFollowAction(false))
                                            absActivity.lifecycleScope.launch(ThreadPools.io()) {
                                                // The callback reports the result and message for
                                                // tracking, while the returned flag decides only
                                                // whether the success toast appears.
                                                val unfollowed = trendsRepository.unfollowTopic(topicFollowModel.topicId) { result, message ->
                                                    sendEvent(
                                                        UnfollowTopicResultEvent(
                                                            topicFollowModel.topicId.toString(),
                                                            TopicClickTracker.toTrackValue(topicFollowModel.topicType),
                                                            topicFollowModel.topicLabel,
                                                            result,
                                                            message
                                                        )
                                                    )
                                                }
                                                if (unfollowed) {
                                                    ToastUtils.show(R.string.bj0, Toast.LENGTH_SHORT)
                                                }
                                            }
                                            // The dialog is dismissed right after the launch,
                                            // without waiting. The request keeps running in the
                                            // activity's lifecycleScope and is cancelled only when
                                            // that scope ends.
                                            this@controlArea.dismissDialog.invoke()
                                        }
                                    }
                                    addButton(R.string.bix) {
                                        setEnableTextColor(ContextCompat.getColor(context, R.color.bh))
                                        setOnClickListener {
                                            this@controlArea.dismissDialog.invoke()
                                        }
                                    }
                                }
                            }.buildLayer(
                                absActivity.supportFragmentManager,
                                "KirbyDialog",
                                1,
                                object : DialogConfig {
                                    override val isManaged: Boolean = false
                                },
                                emptyList()
                            )
                        )
                    }
                }
            })
        }
    }

    private fun bindFollowClick(topicFollowModel: TopicFollowModel) {
        val absActivity = sectionContext.context as? AbsActivity
        if (absActivity != null) {
            sectionView?.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(view: View?) {
                    if (view != null) {
                        // The click event is sent before the login check, so it is recorded even
                        // if the user abandons login.
                        sendEvent(
                            FollowTopicEvent(
                                "topic_page_btn",
                                topicFollowModel.topicId.toString(),
                                TopicClickTracker.toTrackValue(topicFollowModel.topicType),
                                topicFollowModel.topicLabel
                            )
                        )
                        // Everything after this runs only in the callback passed to loginThen.
                        AccountUtils.loginThen(absActivity, "topic_follow") {
                            // The followed state is applied before the request result is known, as
                            // in the unfollow path.
                            dispatchAction(TopicFollowAction(true))
                            absActivity.lifecycleScope.launch(ThreadPools.io()) {
                                val followed = trendsRepository.followTopic(topicFollowModel.topicId) { result, message ->
                                    sendEvent(
                                        FollowTopicResultEvent(
                                            "topic_page_btn",
                                            topicFollowModel.topicId.toString(),
                                            TopicClickTracker.toTrackValue(topicFollowModel.topicType),
                                            topicFollowModel.topicLabel,
                                            result,
                                            message
                                        )
                                    )
                                }
                                if (followed) {
                                    // Until the guide setting reports the follow guide as shown, a
                                    // successful follow opens FollowSuccessDialog. After that it
                                    // only shows a toast.
                                    if (!ClassRegistry.get(TopicGuideSetting::class.java, 514, 2).isFollowGuideShown()) {
                                        CallOfLayer.show(FollowSuccessDialog())
                                    } else {
                                        ToastUtils.show(R.string.bh2, Toast.LENGTH_SHORT)
                                    }
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    private fun showFollowTip(absActivity: AbsActivity) {
        // The two styles swap fill and text colour, so the bubble contrasts with whichever button
        // layout is in use.
        val params = BubbleParams(
            arrowOffset = dpToPx(8, context).toInt(),
            touchable = CommonBubbleTouchable.ENABLE,
            textRes = R.string.bh9,
            arrowDirection = ArrowDirection.UP,
            fillColorRes = if (isTrendsStyle) R.color.at else R.color.aw,
            textColorRes = if (isTrendsStyle) R.color.aw else R.color.at
        )
        // The old bubble is hidden before it is replaced, so two tips never stay on screen
        // together.
        guideTip?.tryHide()
        guideTip = CommonBubble(
            context,
            requireSectionView(),
            "TrendsTopicFollowButtonTip",
            params,
            listOf("TopicDetailFragment"),
            364,
            object : DialogConfig {
                override val ignoreLimit: Boolean = false
                override val isManaged: Boolean = true
            }
        ) {
            // This trailing callback records the tip as shown, which is the check handleFollowTap
            // makes before showing it.
            ClassRegistry.get(TopicGuideSetting::class.java, 514, 2).setFollowTipShown(true)
        }
        // Shows the tip shortly after binding and hides it again a few seconds later.
        absActivity.lifecycleScope.launch(ThreadPools.main()) {
            // From the call, the bubble appears at 500 ms and is hidden at 500 + 3500 = 4000 ms.
            delay(500L)
            // If detach or an idle app bar has already cleared guideTip, both show and hide are
            // skipped.
            guideTip?.show()
            delay(3500L)
            guideTip?.tryHide()
            guideTip = null
        }
        // Each call adds an app bar state observer tied to the activity. An IDLE state hides the
        // tip early and clears the reference.
        ClassRegistry.get(TopicViewModelProvider::class.java, 522, 2)
            .getAppBarState(absActivity)
            .observe(absActivity, Observer<UIStatusAppBarState> { appBarState ->
                if (appBarState.state == AppBarStateChangeListener.State.IDLE) {
                    guideTip?.tryHide()
                    guideTip = null
                }
            })
    }

    override fun createView(parent: ViewGroup): View {
        // The preloader may return an already inflated view for layoutId. It is created without a
        // parent, so the section framework attaches it.
        return ViewPreloader.obtainLayoutView(context, layoutId, null)
    }
}
