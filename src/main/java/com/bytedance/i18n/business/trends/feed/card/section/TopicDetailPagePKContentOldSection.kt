/*
 * Renders a two-choice vote card inside a topic detail feed: a chooser before the user votes, and
 * afterwards a result view with counts and related articles. bindView reads the PKCardModel from
 * pkCardData, fills the shared event parameters and report data, then picks the chooser or the
 * result by pkValue. afterBindView wires the chooser callback, the article stream from the
 * activity-scoped PKCardViewModel, and publish-visibility events. A choice posts the vote through
 * PKRepository on the lifecycle scope and, on success, swaps the chooser for the result with a
 * transition. Clicking the result starts a publish flow, while the publish panel's visibility
 * toggles extra bottom padding on the feed list so the card can scroll up.
 */
package com.bytedance.i18n.business.trends.feed.card.section

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.bytedance.i18n.android.feed.getRecycleView
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.business.topic.framework.TopicDataProvider
import com.bytedance.i18n.business.trends.event.HotTopicPkClickEvent
import com.bytedance.i18n.business.trends.event.HotTopicPkShowEvent
import com.bytedance.i18n.business.trends.feed.card.listener.PkCardCallbacks
import com.bytedance.i18n.business.trends.feed.card.viewmodel.PKArticlesModel
import com.bytedance.i18n.business.trends.feed.card.viewmodel.PKCardViewModel
import com.bytedance.i18n.business.trends.service.PKTrendsService
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.entrance.UgcEntranceEventSender
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.ss.android.application.ugc.UploadDoneEvent
import com.google.android.material.appbar.AppBarLayout
import com.ss.android.article.ugc.event.PublishVisibilityEvent
import com.ss.android.article.ugc.service.UgcTraceService
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.PKInfo
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.section.trends.pk.PKDescModel
import com.ss.android.buzz.section.trends.pk.PKResultView
import com.ss.android.buzz.section.trends.pk.PkChooserView
import com.ss.android.buzz.section.trends.pk.model.PKCardModel
import com.ss.android.buzz.section.trends.pk.repository.PKRepository
import com.ss.android.buzz.util.sendEventNoDuplicate
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.uilib.view.ViewFinder
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.trends_topicgeneral_jigsaw_pk_content_layout.*
import kotlinx.coroutines.launch
import world.social.group.video.share.R
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.LazyThreadSafetyMode
import kotlin.math.roundToInt

/**
 * Jigsaw section for one vote card; it implements LayoutContainer so synthetic view properties
 * such as tv_title and pk_root_layout resolve inside the section's own view.
 */
class TopicDetailPagePKContentOldSection(
    val eventParamHelper: EventParamHelper,
    val fragment: Fragment
) : JigsawSection(), LayoutContainer {
    /**
     * Used only for posting the user's vote; each section instance holds its own repository.
     */
    private val pkRepository = PKRepository()
    /**
     * Scoped to the hosting activity, not the fragment, so the article map and publish flow are
     * shared by every section in that activity.
     */
    private val pkCardViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(fragment.requireActivity()).get(PKCardViewModel::class.java)
    }
    /**
     * Holds the card model; most methods re-read it through getData(), so a later setData is seen
     * by the next read.
     */
    val pkCardData: JigsawSection.DataProvider<PKCardModel> = PkCardModelProvider()

    // Keeps the vote result from being shown more than once
    private val resultShown = AtomicBoolean(false)
    /**
     * One observer instance is kept in a field so repeated observe calls with the same owner
     * register it only once.
     */
    private val pkArticlesObserver = Observer<Map<Long, PKArticlesModel>> { onPkArticlesChanged(it) }
    /**
     * Both stubs are inflated on first access, so merely touching either lazy property creates
     * that view even if it stays hidden.
     */
    private val pkChooserView by lazy { inflateViewStub(R.id.vs_pk_chooser) }
    private val pkResultView by lazy { inflateViewStub(R.id.vs_pk_result) }

    init {
        setLayoutId(R.layout.trends_topicgeneral_jigsaw_pk_content_layout)
    }

    /**
     * Synthetic view lookups go through this, so they only work after the section view exists.
     */
    override val containerView: View?
        get() = getSectionView()

    private fun bindTitle() {
        val title = pkCardData.getData()?.moduleInfo?.content?.pkInfo?.questionTitle ?: ""
        tv_title.text = title
    }

    /**
     * The impression listener fires on each visibility change, while sendEventNoDuplicate keyed by
     * the module id keeps the show event from repeating; a missing id falls back to "0".
     */
    private fun sendPKCardImpressionEvent() {
        val moduleId = pkCardData.getData()?.moduleInfo?.moduleId ?: 0L
        pk_root_layout.setOnImpressionListener { visible ->
            if (visible) {
                sendEventNoDuplicate(HotTopicPkShowEvent(eventParamHelper), fragment, moduleId.toString())
            }
        }
    }

    /**
     * Fills the shared report data with topic and module ids so later reports carry them; the
     * topic lookup sits outside the try, while errors from the trends service or setters are only
     * logged.
     */
    private fun reportPkInfo() {
        val topicDataProvider = ClassRegistry.getService(TopicDataProvider::class.java, 521, 2)
        val activity = fragment.requireActivity()
        val topic = topicDataProvider.getTopicModel(activity).getTopic()
        try {
            val trendsService = ClassRegistry.getService(PKTrendsService::class.java, 125, 2)
            val reportData = trendsService.getReportData(fragment.requireActivity())
            // Nothing is written unless both the report data and the current topic exist.
            if (reportData != null && topic != null) {
                reportData.setTopicId(topic.id)
                reportData.setTopicName(topic.name)
                reportData.setModuleId(pkCardData.getData()?.moduleInfo?.moduleId ?: 0L)
                reportData.setSource(16)
            }
        } catch (e: Exception) {
            CoreUtils.defaultLogger.logException(e)
        }
    }

    /**
     * Writes into the eventParamHelper shared with the show, click and publish events, so it must
     * run before those events are sent in bindView and later.
     */
    private fun initEventParams() {
        eventParamHelper.put("impr_type", "pk_module".toLowerCase(Locale.ENGLISH))
        eventParamHelper.put("impr_id", pkCardData.getData()?.impr_Id)
        eventParamHelper.put("module", 8)
        eventParamHelper.put("module_id", pkCardData.getData()?.moduleInfo?.moduleId ?: 0L)
        eventParamHelper.put("topic_id", pkCardData.getData()?.moduleInfo?.content?.pkInfo?.topicInfo?.id ?: 0L)
    }

    /**
     * Order matters: event params and report data are filled first, then the title, description
     * and impression hook, then one of the two views.
     */
    override fun bindView() {
        val pkInfo = pkCardData.getData()?.moduleInfo?.content?.pkInfo
        val pkValue = pkInfo?.pkValue ?: 0
        val buttonA = pkCardData.getData()?.moduleInfo?.content?.pkInfo?.buttonA ?: "YES"
        val buttonB = pkCardData.getData()?.moduleInfo?.content?.pkInfo?.buttonB ?: "NO"
        val joinCounts = pkCardData.getData()?.moduleInfo?.content?.pkInfo?.joinCounts ?: 0L
        initEventParams()
        reportPkInfo()
        bindTitle()
        bindDesc(joinCounts)
        sendPKCardImpressionEvent()
        // A pkValue of 0 means the user has not voted yet; any other value is treated as the
        // chosen side and shows results.
        if (pkValue == 0) {
            showPkChooser(buttonA, buttonB)
        } else {
            showPkResult(pkInfo)
        }
    }

    /**
     * Runs after bindView, so the lazy chooser and result stubs exist by now or are inflated here.
     */
    override fun afterBindView() {
        // Under the new-style flag the chooser gets full width, a 36dp height and margins of 16,
        // 12, 16 and 24dp (left, top, right, bottom).
        if (obtainSettings(IFeedSettings::class).enablePKModuleNewStyle()) {
            val chooserView = ViewFinder.getView<PkChooserView>(pkChooserView)
            val params = LinearLayout.LayoutParams(-1, 36.dpToPx()).apply {
                setMargins(16.dpToPx(), 12.dpToPx(), 16.dpToPx(), 24.dpToPx())
            }
            chooserView.layoutParams = params
        }
        // On a choice the click event is sent, the vote post is launched, and the chosen value is
        // written back into the model.
        ViewFinder.getView<PkChooserView>(pkChooserView).setOnChooseListener(object : PkCardCallbacks.OnPkChooseListener {
            override fun onChoose(pkValue: Int) {
                val model = pkCardData.getData()
                if (model != null) {
                    val pkInfo = model.moduleInfo?.content?.pkInfo
                    AsyncEventDispatcher.sendEvent(HotTopicPkClickEvent(eventParamHelper))
                    sendPkResult(pkValue, pkInfo?.poster)
                    // Stores the vote in the model in place and re-sets it, so a later bindView
                    // takes the result branch instead of the chooser.
                    pkInfo?.pkValue = pkValue
                    pkCardData.setData(model)
                }
            }
        })
        ViewFinder.getView<PKResultView>(pkResultView).bindEventParams(eventParamHelper, fragment)
        // Tied to the fragment's view lifecycle, so updates stop once the fragment's view owner is
        // destroyed. The same observer instance is reused, so binding again adds no duplicate.
        pkCardViewModel.pkArticles.observe(fragment.viewLifecycleOwner, pkArticlesObserver)
        // Tracks the publish panel: when it is hidden the extra bottom padding is removed and
        // clipping restored; when it is shown the card is scrolled up.
        GlobalActions.observe(getLifecycleOwner(), PublishVisibilityEvent::class.java, object : HeloActionConsumer<PublishVisibilityEvent> {
            override fun onAction(action: PublishVisibilityEvent) {
                if (!action.isVisible()) {
                    (fragment as? FeedFragment)?.getFeedContext()?.let { getRecycleView(it) }?.let { view ->
                        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, 0)
                    }
                    (fragment as? FeedFragment)?.getFeedContext()?.let { getRecycleView(it) }?.clipToPadding = true
                } else {
                    // The result view's context is used only for screen and status bar
                    // measurements.
                    val context = pkResultView.context
                    onPublishPanelShown(context)
                }
            }
        })
    }

    private fun bindDesc(joinCounts: Long) {
        val descView = user_dimension_pk_desc_view
        val creator = pkCardData.getData()?.moduleInfo?.content?.pkInfo?.creator
        descView.bindData(PKDescModel(joinCounts, creator), eventParamHelper)
    }

    /**
     * The map is keyed by module id; if this card's id has no entry, or the id is null, the result
     * view is left unchanged.
     */
    private fun onPkArticlesChanged(articles: Map<Long, PKArticlesModel>) {
        val moduleId = pkCardData.getData()?.moduleInfo?.moduleId
        val articlesModel = articles[moduleId]
        if (articlesModel != null) {
            ViewFinder.getView<PKResultView>(pkResultView).updateArticles(articlesModel)
        }
    }

    // Collapses the app bar and scrolls the card up to sit below the top bars
    private fun onPublishPanelShown(context: Context) {
        // Collapses the app bar first so the scroll distance is measured with the bars in their
        // final state.
        val activity = fragment.requireActivity()
        val topicDataProvider = ClassRegistry.getService(TopicDataProvider::class.java, 521, 2)
        val appBarLayout = topicDataProvider.findView(activity, R.id.topic_app_bar_layout) as? AppBarLayout
        appBarLayout?.setExpanded(false)
        (fragment as? FeedFragment)?.getFeedContext()?.let { getRecycleView(it) }?.clipToPadding = false
        (fragment as? FeedFragment)?.getFeedContext()?.let { getRecycleView(it) }?.let { view ->
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, ViewUtils.getScreenHeight(context))
        }
        // Only the vertical screen coordinate of the section view is used; the item view location
        // is read but not used in the scroll.
        val containerLocation = IntArray(2)
        containerView?.getLocationOnScreen(containerLocation)
        val itemLocation = IntArray(2)
        getItemView().getLocationOnScreen(itemLocation)
        // The offset is the status bar plus 48dp and 40dp; with a 72px status bar at 3x density it
        // is 72 + 144 + 120 = 336, so a card top at 900px scrolls by 564px.
        val offset = ViewUtils.getStatusBarHeight(context) + ViewUtils.dp2px(48) + ViewUtils.dp2px(40)
        (fragment as? FeedFragment)?.getFeedContext()?.let { getRecycleView(it) }
            ?.smoothScrollBy(0, (containerLocation[1] - offset).roundToInt())
    }

    /**
     * Shows the result for a vote already stored in the model, without animation (bindResult gets
     * true), and starts loading related articles.
     */
    private fun showPkResult(pkInfo: PKInfo?) {
        val pkValue = pkInfo?.pkValue ?: 0
        val poster = pkInfo?.poster
        val buttonA = pkCardData.getData()?.moduleInfo?.content?.pkInfo?.buttonA ?: "YES"
        val buttonB = pkCardData.getData()?.moduleInfo?.content?.pkInfo?.buttonB ?: "NO"
        // Missing counts fall back to 1 each rather than 0.
        val yesCounts = pkCardData.getData()?.moduleInfo?.content?.pkInfo?.yesCounts ?: 1L
        val noCounts = pkCardData.getData()?.moduleInfo?.content?.pkInfo?.noCounts ?: 1L
        val resultView = ViewFinder.getView<PKResultView>(pkResultView)
        resultView.visibility = View.VISIBLE
        pkCardViewModel.loadPkArticles(pkCardData.getData()?.articleList)
        resultView.bindResult(true, pkValue, yesCounts, noCounts)
        resultView.bindButtonText(pkValue, buttonA, buttonB)
        resultView.setOnResultClickListener(pkValue, object : PkCardCallbacks.OnPkResultClickListener {
            override fun onClick() {
                startPkPublish(pkValue, poster)
            }
        })
    }

    /**
     * The post runs on the main dispatcher in the section's lifecycle scope, so it is cancelled
     * when that owner is destroyed.
     */
    private fun sendPkResult(pkValue: Int, poster: BzImage?) {
        val moduleId = pkCardData.getData()?.moduleInfo?.moduleId ?: 0L
        val moduleType = pkCardData.getData()?.moduleInfo?.moduleType ?: 0
        getLifecycleOwner().lifecycleScope.launch(ThreadPools.mainDispatcher()) {
            val success = pkRepository.postPkResult(moduleId, moduleType, pkValue)
            if (success) {
                // The resultShown flag stops a second successful post from re-running the result
                // animation; it is set after the first success.
                if (!resultShown.get()) {
                    showResultAfterVote(pkValue, poster)
                }
                resultShown.compareAndSet(false, true)
            } else {
                // A failed post only shows a toast; the chooser stays visible.
                ToastUtils.showToast(R.string.b6b, 0)
            }
        }
    }

    /**
     * Maps the vote to its button label for the publish screen: pkValue 1 uses buttonA, 2 uses
     * buttonB, and any other value gives an empty label.
     */
    private fun startPkPublish(pkValue: Int, poster: BzImage?) {
        val moduleId = pkCardData.getData()?.moduleInfo?.moduleId ?: 0L
        val moduleType = pkCardData.getData()?.moduleInfo?.moduleType ?: 0
        val title = pkCardData.getData()?.moduleInfo?.content?.pkInfo?.questionTitle ?: ""
        var buttonText = pkCardData.getData()?.moduleInfo?.content?.pkInfo?.buttonA ?: "YES"
        val buttonB = pkCardData.getData()?.moduleInfo?.content?.pkInfo?.buttonB ?: "NO"
        if (pkValue != 1) {
            buttonText = if (pkValue == 2) buttonB else ""
        }
        // The publish flow needs a FragmentActivity; if the result view's context is not one,
        // nothing is sent or started.
        val activity = ViewFinder.getView<PKResultView>(pkResultView).context as? FragmentActivity
        if (activity != null) {
            val entranceEventSender = ClassRegistry.getService(UgcEntranceEventSender::class.java, 415, 2)
            entranceEventSender.sendBuzzUgcEntranceClickEventV3(
                "hot_topic_pk",
                "",
                ClassRegistry.getService(UgcTraceService::class.java, 455, 1).getTraceId(),
                eventParamHelper = eventParamHelper
            )
            pkCardViewModel.startUgcPublish(
                moduleId, moduleType, pkValue, poster, eventParamHelper, activity, buttonText, title,
                UploadDoneEvent.UploadDoneSendChannel.PK
            )
        }
    }

    /**
     * After a fresh vote the description shows joinCounts + 1 to count the user, so 41
     * participants display as 42.
     */
    private fun showResultAfterVote(pkValue: Int, poster: BzImage?) {
        val buttonA = pkCardData.getData()?.moduleInfo?.content?.pkInfo?.buttonA ?: "YES"
        val buttonB = pkCardData.getData()?.moduleInfo?.content?.pkInfo?.buttonB ?: "NO"
        val yesCounts = pkCardData.getData()?.moduleInfo?.content?.pkInfo?.yesCounts ?: 1L
        val noCounts = pkCardData.getData()?.moduleInfo?.content?.pkInfo?.noCounts ?: 1L
        val joinCounts = pkCardData.getData()?.moduleInfo?.content?.pkInfo?.joinCounts ?: 0L
        // The stored joinCounts is not changed here, only the displayed value.
        bindDesc(joinCounts + 1L)
        val resultView = ViewFinder.getView<PKResultView>(pkResultView)
        pkCardViewModel.loadPkArticles(pkCardData.getData()?.articleList)
        // The false argument separates this post-vote binding from the already-voted binding in
        // showPkResult.
        resultView.bindResult(false, pkValue, yesCounts, noCounts)
        resultView.bindButtonText(pkValue, buttonA, buttonB)
        resultView.setOnResultClickListener(pkValue, object : PkCardCallbacks.OnPkResultClickListener {
            override fun onClick() {
                startPkPublish(pkValue, poster)
            }
        })
        ViewFinder.getView<PKResultView>(pkResultView).visibility = View.VISIBLE
        ViewFinder.getView<PkChooserView>(pkChooserView).visibility = View.GONE
        // The transition is started on the card's parent before the result animation so the
        // chooser-to-result swap is animated.
        val parent = pk_root_layout.parent
        TransitionManager.beginDelayedTransition(parent as ViewGroup, AutoTransition())
        ViewFinder.getView<PKResultView>(pkResultView).showResultAnimation()
    }

    /**
     * The chooser is given text size 16 together with both button labels.
     */
    private fun showPkChooser(buttonA: String, buttonB: String) {
        val chooserView = ViewFinder.getView<PkChooserView>(pkChooserView)
        chooserView.visibility = View.VISIBLE
        chooserView.bindData(16.0f, buttonA, buttonB)
    }

    /**
     * Inner class so it can be created per section; the framework matches the card model by the
     * class and key below.
     */
    inner class PkCardModelProvider : JigsawSection.DataProvider<PKCardModel>() {
        override fun modelClass(): Class<PKCardModel> = PKCardModel::class.java

        /**
         * Key under which the jigsaw framework stores and looks up this card's model.
         */
        override fun key(): String = "pk_card_model"
    }
}
