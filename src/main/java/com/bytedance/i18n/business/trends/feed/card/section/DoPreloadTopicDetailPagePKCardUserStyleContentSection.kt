/*
 * Shows a wide-style PK poll card that offers two choices and switches between a chooser view and
 * a result view depending on whether the user has voted. createView inflates a preloaded layout
 * and attaches both views, and onInitView wires the chooser callback, the shared view model and
 * the publish-visibility listener. onBindView then fills the title, description and topic session,
 * and picks chooser or result from pkValue. A vote goes from onChoose to sendPkResult, which posts
 * it on an IO coroutine and, on success, moves to the main thread for the animated result.
 * Publishing from the result view goes through publishPk into the activity-scoped view model.
 */
package com.bytedance.i18n.business.trends.feed.card.section

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.bytedance.i18n.android.feed.recycleView
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.android.jigsaw2.helper.eventParamHelper
import com.bytedance.i18n.android.jigsaw2.helper.feedContext
import com.bytedance.i18n.business.topic.framework.TopicDataProvider
import com.bytedance.i18n.business.trends.event.HotTopicPkClickEvent
import com.bytedance.i18n.business.trends.event.HotTopicPkShowEvent
import com.bytedance.i18n.business.trends.event.launchOriginEvent
import com.bytedance.i18n.business.trends.event.reportSpecialEvent
import com.bytedance.i18n.business.trends.feed.card.action.PkCardCallbacks
import com.bytedance.i18n.business.trends.feed.card.action.PkChosenAction
import com.bytedance.i18n.business.trends.feed.card.viewmodel.PKArticlesModel
import com.bytedance.i18n.business.trends.feed.card.viewmodel.PKCardViewModel
import com.bytedance.i18n.business.trends.model.PKCardModelVersion2
import com.bytedance.i18n.business.trends.service.PKTrendsService
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.entrance.UgcEntranceEventSender
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.uilib.impression.SimpleImpressionLinearLayout
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.application.ugc.UploadDoneEvent
import com.google.android.material.appbar.AppBarLayout
import com.ss.android.article.ugc.event.PublishVisibilityEvent
import com.ss.android.article.ugc.service.IUgcService
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.PKInfo
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.section.trends.pk.PKDescModel
import com.ss.android.buzz.section.trends.pk.PKResultView
import com.ss.android.buzz.section.trends.pk.PkChooserView
import com.ss.android.buzz.section.trends.pk.UserStylePKDescView
import com.ss.android.buzz.section.trends.pk.repository.PKRepository
import com.ss.android.buzz.section.trends.pk.utils.PKEventUtils
import com.ss.android.buzz.util.sendEventNoDuplicate
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.uilib.helotextview.HeloTextView
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.uilib.view.ViewFinder
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.LazyThreadSafetyMode
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import world.social.group.video.share.R

/**
 * 用户向风格 pk 卡片
 */
class DoPreloadTopicDetailPagePKCardUserStyleContentSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext : SectionContext,
    parent: SectionGroup<*>
) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {

    /**
     * Submits the vote inside sendPkResult's IO coroutine.
     */
    private val pkRepository: PKRepository = PKRepository()
    /**
     * Becomes true after the first successful submission so a later success in the same binding
     * does not show the result again. onBindView clears it for each new binding.
     */
    private var pkResultSent: AtomicBoolean = AtomicBoolean(false)
    /**
     * Looked up lazily on first use, which is bindPkDescView during onBindView, so rootView must
     * exist by then.
     */
    private val pkDescView: View by lazy {
        rootView.findViewById(R.id.vs_user_dimension_pk_desc_view)
    }
    /**
     * Taken from the view preloader and tagged with the preload tag. First access happens in
     * addPkViews during createView, which adds it to the card.
     */
    private val pkChooserView: PkChooserView by lazy {
        val view = ViewPreloader.obtainView(context, PkChooserView::class.java)
        view.setTag(
            world.social.group.video.share.R.id.trends_topic_detail_page_preload_tag,
            "topic_detail_page_pk_chooser_view"
        )
        view
    }
    /**
     * Built the same way as the chooser. addPkViews attaches it and then setStyle(3) is applied.
     */
    private val pkResultView: PKResultView by lazy {
        val view = ViewPreloader.obtainView(context, PKResultView::class.java)
        view.setTag(
            world.social.group.video.share.R.id.trends_topic_detail_page_preload_tag,
            "topic_detail_page_pk_result_view"
        )
        view
    }

    /**
     * The card's model. fetch() is used on the bind path, and fetchOrNull() in callbacks and in
     * canShowLogic.
     */
    val sectionData = fetcherFor<PKCardModelVersion2>()

    /**
     * Missing data or an isWideStyle that is not true keeps the section hidden.
     */
    override fun canShowLogic(): Boolean = sectionData.fetchOrNull()?.isWideStyle == true

    /**
     * The view model is scoped to the activity, so every PK card on that activity shares it. It is
     * null when the lifecycle owner is not a FeedFragment, so each use goes through ?.
     * Initialization is unsynchronized (NONE), so first access must come from a single thread.
     */
    private val pkCardViewModel by lazy(LazyThreadSafetyMode.NONE) {
        (sectionContext.lifecycleOwner as? FeedFragment)?.let {
            ViewModelProvider(it.requireActivity()).get(PKCardViewModel::class.java)
        }
    }

    /**
     * A missing pkInfo or title gives an empty string. containerView must already exist or the !!
     * throws.
     */
    private fun updateTitle() {
        val pkInfo = sectionData.fetch().moduleInfo?.content?.pkInfo
        val question: String = pkInfo?.questionTitle ?: ""
        containerView!!.findViewById<HeloTextView>(R.id.tv_title).text = question
    }

    /**
     * moduleId falls back to 0. The listener sends the show event only when the card becomes
     * visible and does nothing when it is hidden. The lifecycle owner and the module id as a
     * string are passed along.
     */
    private fun sendImpressionEvent() {
        val moduleId = sectionData.fetch().moduleInfo?.moduleId ?: 0L

        containerView!!.findViewById<SimpleImpressionLinearLayout>(R.id.trends_topic_detail_page_preload_user_style_content_section)
            .setOnVisibleChangedListener {
                if(it){
                    launchOriginEvent(null) {
                        HotTopicPkShowEvent(eventParamHelper).sendEventNoDuplicate(
                            sectionContext.lifecycleOwner, moduleId.toString()
                        )
                    }
                }
            }
    }

    /**
     * Copies the topic id, name, module id and the fixed card type 16 into the activity's PK
     * session, but only when a topic exists and the owner is a FeedFragment. Any exception from
     * the registry lookup or requireActivity is logged and swallowed, so binding continues.
     */
    private fun updateTopicInfo() {
        val pkInfo = sectionData.fetch().moduleInfo?.content?.pkInfo
        val topic = pkInfo?.topicInfo
        try {

            (sectionContext.lifecycleOwner as? FeedFragment)?.let {
                val trendsService = ClassRegistry.require(PKTrendsService::class.java, 125, 2)
                val session = trendsService.getSession(it.requireActivity())

                session?.let {
                    if (topic != null) {
                        it.setTopicId(topic.id)
                        it.setForumName(topic.name)
                        it.setListId(sectionData.fetch().moduleInfo?.moduleId ?: 0L)
                        it.setCardType(16)
                    }
                }
            }
        } catch (ex: Exception) {
            CoreUtils.logTag.logException(ex)
        }
    }

    /**
     * Collapses the topic app bar, then scrolls the list so the card's top sits just below the
     * status bar plus 48dp and 40dp. The extra bottom padding of one screen height lets even the
     * last card scroll up that far.
     */
    private fun collapseAppBarAndScroll() {
        ((sectionContext.lifecycleOwner as? FeedFragment)?.requireActivity())?.also {
            with(ClassRegistry.require(TopicDataProvider::class.java, 521, 2)) {
                val topicId = findViewInActivity(it, R.id.topic_app_bar_layout) as? AppBarLayout
                topicId?.setExpanded(false)
            }
        }

// 1. 取消 recycler view 的 paddingClipChildren
        feedContext.recycleView.clipToPadding = false
// 2. 为 recycler view 的 paddingBottom 设置屏幕高度，以滚动到底
        feedContext.recycleView.let {
            val bottomPadding = ViewUtils.getScreenHeight(context)
            it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, bottomPadding)
        }

// 3. 计算并滚动到合适的位置
        val pkCardLocation = IntArray(2)
        // If containerView is null the location stays 0,0 and the scroll becomes upward by the
        // offset.
        containerView?.getLocationOnScreen(pkCardLocation)
        val parentLocation = IntArray(2)
        parent?.containerView?.getLocationOnScreen(parentLocation)
        // Example at 3x density with a 72px status bar: offset = 72 + 144 + 120 = 336, so a card
        // top at y=900 scrolls the list down by 564px.
        val offset = ViewUtils.getStatusBarHeight(context) + ViewUtils.dpToPxDefault(48) + ViewUtils.dpToPxDefault(40)
        feedContext.recycleView.smoothScrollBy(0, (pkCardLocation[1] - offset).toFloat().roundToInt())
    }

    /**
     * Runs once per view. It hooks up the chooser, the result adapter, the shared articles stream
     * and the publish-overlay events.
     */
    override fun onInitView() {
        pkChooserView.bindCardAction(object : PkCardCallbacks.OnChooseListener {
            //选中
            override fun onChoose(choice: Int) {
                // Read at click time, so it reflects whatever model is bound when the user taps.
                val pkInfo = sectionData.fetchOrNull()?.moduleInfo?.content?.pkInfo
                AsyncEventDispatcher.sendEvent(HotTopicPkClickEvent(eventParamHelper))
                reportSpecialEvent(1, "pk_vote", eventParamHelper)
                // The vote is sent asynchronously, so PkChosenAction is dispatched on the next
                // line before the server has answered.
                sendPkResult(choice,pkInfo?.poster)
                dispatchAction(PkChosenAction(choice))
            }
        })
        pkResultView.initPreloadAdapter(eventParamHelper,sectionContext.lifecycleOwner)
        // The map holds articles for every module. updateViewModelData picks this card's entry by
        // moduleId.
        pkCardViewModel?.pkArticles?.observe(sectionContext.lifecycleOwner, Observer {
            updateViewModelData(it)
        })

        // Publish visibility drives the padding trick. Becoming visible collapses the app bar and
        // scrolls the card up, and becoming hidden undoes what collapseAppBarAndScroll set.
        GlobalActions.observe(lifecycleOwner, PublishVisibilityEvent::class.java, object : HeloActionConsumer<PublishVisibilityEvent>() {
            override fun onAction(action: PublishVisibilityEvent) {
                if (!action.isVisible) {
// 1. recycler bottom 空间恢复，结束 padding 暴露模式
                    feedContext.recycleView.let {
                        // Restores bottom padding to 0 and clipToPadding to true. These are
                        // assumed to be the list's values before collapseAppBarAndScroll ran.
                        it.setPadding(it!!.paddingLeft, it.paddingTop, it.paddingRight, 0)
                    }
                    feedContext.recycleView.clipToPadding = true
                } else {
//                 2. 收起 app bar 并滚动, recycle view 置底
                    collapseAppBarAndScroll()
                }
            }
        })
    }

    /**
     * Fills impression parameters before any event is sent. Labels default to YES/NO and the join
     * count defaults to 0.
     */
    override fun onBindView() {
        PKEventUtils.fillImpressionParams(eventParamHelper, sectionData)
        val pkInfo = sectionData.fetch().moduleInfo?.content?.pkInfo
        val result = pkInfo?.pkValue ?: 0
        val a = sectionData.fetch().moduleInfo?.content?.pkInfo?.buttonA ?: "YES"
        val b = sectionData.fetch().moduleInfo?.content?.pkInfo?.buttonB ?: "NO"
        val yes = sectionData.fetch().moduleInfo?.content?.pkInfo?.joinCounts ?: 0L

        updateTopicInfo()
        updateTitle()
        bindPkDescView(yes)
        sendImpressionEvent()
        // Ends with the flag false whatever it was before, so a vote on this binding can show its
        // result.
        this.pkResultSent.compareAndSet(true, false)
        // A pkValue of 0 means the user has not voted yet. Any other value is treated as an
        // earlier choice and shown as a result.
        if (result == 0) {
            showPkChooser(a, b)
        } else {
            bindPkResult(pkInfo)
        }

    }


    /**
     * The `as` cast throws if the found view is not a UserStylePKDescView. The creator comes from
     * the current model.
     */
    private fun bindPkDescView(joinCounts: Long) {
        val pkDescView = ViewFinder.findView(pkDescView) as UserStylePKDescView
        pkDescView.bindPKDesc(
            data = PKDescModel(
                joinCounts,
                sectionData.fetch().moduleInfo?.content?.pkInfo?.creator
            ),
            eventParamHelper = eventParamHelper
        )
    }

    /**
     * A null moduleId or an absent entry leaves the result view untouched.
     */
    private fun updateViewModelData(pkArticleMap: Map<Long, PKArticlesModel>) {
        val key = sectionData.fetchOrNull()?.moduleInfo?.moduleId
        pkArticleMap.get(key)?.let {
            pkResultView.bindData(it)
        }
    }

    /**
     * With the new-style setting on, the chooser is 36dp tall with a 12dp top margin. Otherwise it
     * is 44dp with 16dp. Side margins are 16dp and the bottom margin is 12dp.
     */
    private fun addPkViews(container: View) {
        val pkChooseLayoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (if (obtainSettings(IFeedSettings::class).enablePKModuleNewStyle()) 36 else 44).dpToPx()
        )
        pkChooseLayoutParams.setMargins(
            16.dpToPx(),
            (if (obtainSettings(IFeedSettings::class).enablePKModuleNewStyle()) 12 else 16).dpToPx(),
            16.dpToPx(),
            12.dpToPx()
        )

        // bindPKResult
        pkResultView.setStyle(3)
        val pkResultLayoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        (container as? SimpleImpressionLinearLayout)?.also {
            it.addView(pkChooserView, pkChooseLayoutParams)
            it.addView(pkResultView, pkResultLayoutParams)
        }

    }

    /**
     * Shows the result of an earlier vote using the counts from the server. Its first argument to
     * updatePkProgress is true, whereas showPkResult passes false after a fresh vote.
     */
    private fun bindPkResult(pkInfo: PKInfo?) {
        //PK 逻辑
        val result = pkInfo?.pkValue ?: 0
        val shareBitmap = pkInfo?.poster
        val moduleInfo = sectionData.fetch().moduleInfo
        val a = moduleInfo?.content?.pkInfo?.buttonA ?: "YES"
        val b = moduleInfo?.content?.pkInfo?.buttonB ?: "NO"
        val yes = moduleInfo?.content?.pkInfo?.yesCounts ?: 0L
        val no = moduleInfo?.content?.pkInfo?.noCounts ?: 0L
        val resultView = pkResultView
        resultView.visibility = View.VISIBLE
        pkChooserView.visibility = View.GONE
        // Hands the card's comment list to the shared view model. This is skipped when the owner
        // is not a FeedFragment.
        pkCardViewModel?.setArticles(sectionData.fetch().commentList)
        resultView.updatePkProgress(true, result, yes, no)
        resultView.setPkPoint(result, a, b)
        resultView.bindShareButton(result, object : PkCardCallbacks.OnPublishListener {
            override fun onPublish() {
                reportSpecialEvent(1, "pk_publish", eventParamHelper)
                publishPk(result, shareBitmap)
            }
        })

    }

    /**
     * Module id and type fall back to 0. The coroutine lives in the owner's lifecycleScope, so it
     * is cancelled when the owner is destroyed.
     */
    private fun sendPkResult(pkValue: Int, shareBitmap: BzImage?) {

        // start pk
        val moduleId = sectionData.fetchOrNull()?.moduleInfo?.moduleId ?: 0L
        val moduleType = sectionData.fetchOrNull()?.moduleInfo?.moduleType ?: 0
        sectionContext.lifecycleOwner.lifecycleScope.launch(ThreadPools.getIoContext()) {
            val succeed = pkRepository.sendPkResult(
                moduleId,
                moduleType.toInt(),
                pkValue
            )

            // Only the first success per binding switches to the main thread to render. A failure
            // shows the send-failed toast and leaves the chooser visible.
            if (succeed) {
                if(!pkResultSent.get()){
                    withContext(Dispatchers.Main) {
                        showPkResult(pkValue, shareBitmap)
                    }
                }
                pkResultSent.compareAndSet(false,true)
            } else {
                ToastUtils.showResource(R.string.pk_send_failed, 0)
            }
        }
    }


    /**
     * Maps the vote to a post title: 1 gives the buttonA label, 2 gives buttonB, and anything else
     * gives an empty string. For example, pkValue 2 with buttonB "No" gives the title "No".
     * Nothing happens unless the result view's context is a FragmentActivity.
     */
    private fun publishPk(pkValue: Int, shareBitmap: BzImage?) {
        val moduleId = sectionData.fetchOrNull()?.moduleInfo?.moduleId ?: 0L
        val moduleType = sectionData.fetchOrNull()?.moduleInfo?.moduleType ?: 0
        val articleTitle = sectionData.fetchOrNull()?.moduleInfo?.content?.pkInfo?.questionTitle ?: ""
        val a = sectionData.fetchOrNull()?.moduleInfo?.content?.pkInfo?.buttonA ?: "YES"
        val b = sectionData.fetchOrNull()?.moduleInfo?.content?.pkInfo?.buttonB ?: "NO"
        val title = when (pkValue) {
            1 -> a
            2 -> b
            else -> ""
        }
        (pkResultView.context as? androidx.fragment.app.FragmentActivity)?.also {
            val ugcEntranceEventSender = ClassRegistry.require(UgcEntranceEventSender::class.java, 415, 2)
            // The local copy feeds the entrance event. launchUgcPost reads the section's own
            // eventParamHelper through this.
            val eventParamHelper = eventParamHelper
            ugcEntranceEventSender.sendBuzzUgcEntranceClickEventV3(
                "hot_topic_pk",
                "",
                ClassRegistry.require(IUgcService::class.java, 455, 1).getUgcId(),
                eventParamHelper = eventParamHelper
            )
            pkCardViewModel?.launchUgcPost(
                hotTopicId = moduleId,
                moduleType = moduleType.toInt(),
                pkVal = pkValue,
                albumCover = shareBitmap,
                eventParamHelper = this.eventParamHelper,
                context = it,
                title = title,
                articleTitle = articleTitle,
                sendChannel = UploadDoneEvent.UploadDoneSendChannel.PK
            )
        }
    }

    /**
     * Renders a vote that was just accepted. The fetched model predates the vote, so the join
     * count shown is increased by one locally (41 becomes 42). The yes and no counts are passed as
     * fetched.
     */
    private fun showPkResult(pkValue: Int, shareBitmap: BzImage?) {

        val moduleInfo = sectionData.fetch().moduleInfo
        val a = moduleInfo?.content?.pkInfo?.buttonA ?: "YES"
        val b = moduleInfo?.content?.pkInfo?.buttonB ?: "NO"
        val yes = moduleInfo?.content?.pkInfo?.yesCounts ?: 0L
        val no = moduleInfo?.content?.pkInfo?.noCounts ?: 0L


        val joinCounts = sectionData.fetch().moduleInfo?.content?.pkInfo?.joinCounts ?: 0L
        bindPkDescView(joinCounts + 1)

        val resultView = pkResultView
        pkCardViewModel?.setArticles(sectionData.fetch().commentList)
        resultView.updatePkProgress(false, pkValue, yes, no)
        resultView.setPkPoint(pkValue, a, b)
        resultView.bindShareButton(pkValue, object : PkCardCallbacks.OnPublishListener {
            override fun onPublish() {
                reportSpecialEvent(1, "pk_publish", eventParamHelper)
                publishPk(pkValue, shareBitmap)
            }
        })
        resultView.visibility = View.VISIBLE
        pkChooserView.visibility = View.GONE
        val pkContainer =
            containerView!!.findViewById<SimpleImpressionLinearLayout>(R.id.trends_topic_detail_page_preload_user_style_content_section)
        val parent = pkContainer.parent
        // Animates the next layout change of the card's parent. resetPkView follows so the result
        // view starts from its reset state.
        TransitionManager.beginDelayedTransition(parent as ViewGroup, AutoTransition())
        resultView.resetPkView()
    }


    /**
     * Hides the result view and sets both labels at a 16f text size.
     */
    private fun showPkChooser(btnA: String, btnB: String) {
        val chooser = pkChooserView
        chooser.visibility = View.VISIBLE
        pkResultView.visibility = View.GONE
        chooser.setButtonText(16f, btnA, btnB)
    }


    /**
     * Adding the chooser and result views here forces both lazy properties to be created when the
     * view is built, before onInitView uses them.
     */
    override fun createView(parent: ViewGroup): View {
        val view = ViewPreloader.obtainLayoutView(
            context,
            R.layout.trends_topic_pk_card_user_style_content_layout_optimize
        )
        addPkViews(view)
        return view
    }
}
