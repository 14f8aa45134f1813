/*
 * Renders the compact "topic style" body of a PK vote card: a question title, a vote description,
 * and either a two-button chooser or a result view, depending on whether the stored pkValue is
 * zero. onBindView reads the card data, fills tracking params and the shared PKTrendsService
 * session, then picks chooser or result. A vote from the chooser goes to PKRepository on a
 * main-thread coroutine, and on success showPkResult swaps in the result view with an animated
 * transition. The activity-scoped PKCardViewModel connects the sections: setArticles feeds it
 * comment lists, and bindArticles consumes its pkArticles LiveData keyed by module id.
 */
package com.bytedance.i18n.business.trends.feed.card.section

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.bytedance.i18n.android.jigsaw2.helper.params
import com.bytedance.i18n.business.trends.event.HotTopicPkClickEvent
import com.bytedance.i18n.business.trends.event.HotTopicPkShowEvent
import com.bytedance.i18n.business.trends.event.launchOriginEvent
import com.bytedance.i18n.business.trends.event.reportSpecialEvent
import com.bytedance.i18n.business.trends.feed.card.action.PKCardCallbacks
import com.bytedance.i18n.business.trends.feed.card.action.PKCardVoteAction
import com.bytedance.i18n.business.trends.feed.card.view.TopicStylePKDescView
import com.bytedance.i18n.business.trends.feed.card.viewmodel.PKArticlesModel
import com.bytedance.i18n.business.trends.feed.card.viewmodel.PKCardViewModel
import com.bytedance.i18n.business.trends.model.PKCardModelVersion2
import com.bytedance.i18n.business.trends.service.PKTrendsService
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.entrance.UgcEntranceEventSender
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.uilib.impression.SimpleImpressionLinearLayout
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.core.utils.log.logOnlyException
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.service.IUgcSettingsService
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.PKInfo
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.section.trends.pk.PKResultView
import com.ss.android.buzz.section.trends.pk.PkChooserView
import com.ss.android.buzz.section.trends.pk.PKDescModel
import com.ss.android.buzz.section.trends.pk.repository.PKRepository
import com.ss.android.buzz.section.trends.pk.utils.PKEventUtils
import com.ss.android.buzz.util.sendEventNoDuplicate
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.uilib.view.find
import com.ss.android.uilib.helotextview.HeloTextView
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.LazyThreadSafetyMode
import world.social.group.video.share.R

class DoPreloadTopicDetailPagePKCardTopicStyleContentSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {

    /**
     * Looked up from rootView on first use and then held; bindPkDesc resolves the
     * TopicStylePKDescView from it through find on every bind.
     */
    private val pkDescView by lazy {
        rootView.findViewById<View>(R.id.vs_topic_style_pk_desc_view)
    }

    /**
     * Taken from ViewPreloader on first access and tagged so the preloaded view can be identified;
     * createView adds it to the layout, so any later access reuses the same instance.
     */
    private val pkChooserView by lazy {
        ViewPreloader.obtainView(context, PkChooserView::class.java).apply {
            setTag(R.id.trends_topic_detail_page_preload_tag, "topic_detail_page_pk_chooser_view")
        }
    }
    private val pkResultView by lazy {
        ViewPreloader.obtainView(context, PKResultView::class.java).apply {
            setTag(R.id.trends_topic_detail_page_preload_tag, "topic_detail_page_pk_result_view")
        }
    }
    private val pkRepository = PKRepository()
    /**
     * Created on the first findViewCached call; maps view ids to views found under containerView.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Set after a successful vote so that showPkResult runs at most once per vote, and cleared
     * again in onBindView so a rebound card can show a new result.
     */
    private var pkResultSent = AtomicBoolean(false)
    val sectionData: DataFetcher<PKCardModelVersion2> = fetcherFor<PKCardModelVersion2>(this)
    /**
     * Null when the lifecycle owner is not a FeedFragment, and every use is null-safe, so article
     * binding, setArticles and UGC posting are skipped. The ViewModel is scoped to the activity,
     * so all sections in that activity share it.
     */
    private val pkCardViewModel by lazy(LazyThreadSafetyMode.NONE) {
        (sectionContext.lifecycleOwner as? FeedFragment)?.let {
            ViewModelProvider(it.requireActivity()).get(PKCardViewModel::class.java)
        }
    }

    /**
     * Shown only when the data exists and isCompactStyle is exactly true; missing data or a null
     * flag hides the section.
     */
    override fun canShowLogic() = sectionData.fetchOrNull()?.isCompactStyle == true

    private fun bindTitle() {
        // A missing pkInfo or title binds an empty string; the non-null cast throws if tv_title is
        // not in the layout.
        val title = sectionData.fetch().moduleInfo?.content?.pkInfo?.questionTitle ?: ""
        (findViewCached(R.id.tv_title) as HeloTextView).text = title
    }

    private fun bindImpression() {
        // Without a module id the key is 0, so all such cards share the dedupe key "0".
        val moduleId = sectionData.fetch().moduleInfo?.moduleId ?: 0L
        (findViewCached(R.id.trends_topic_detail_page_preload_topic_style_content_section) as SimpleImpressionLinearLayout).setOnRealImpressionListener { isImpressed ->
            if(isImpressed) launchOriginEvent(null) {
                // sendEventNoDuplicate keys on the module id, so the show event is sent once per
                // module rather than on every impression callback.
                HotTopicPkShowEvent(params).sendEventNoDuplicate(sectionContext.lifecycleOwner, moduleId.toString())
            }
        }
    }

    override fun onInitView() {
        // On a vote, both tracking events are sent first, then the network vote starts
        // asynchronously, and PKCardVoteAction is dispatched right away without waiting for the
        // vote result.
        pkChooserView.bindCardAction(object : PKCardCallbacks.VoteListener {
            override fun onVote(pkValue: Int) {
                val pkInfo = sectionData.fetchOrNull()?.moduleInfo?.content?.pkInfo
                AsyncEventDispatcher.dispatch(HotTopicPkClickEvent(params))
                reportSpecialEvent(1,
                    "pk_vote", params)
                sendPkResult(pkValue, pkInfo?.poster)
                dispatchAction(PKCardVoteAction(pkValue))
            }
        })
        pkResultView.initPreloadAdapter(params, sectionContext.lifecycleOwner)
        // Observed with the section's lifecycle owner, so updates stop when that owner is
        // destroyed; each emission holds articles for many modules and bindArticles takes only
        // this card's entry.
        pkCardViewModel?.pkArticles?.observe(sectionContext.lifecycleOwner, Observer {
            bindArticles(it)
        })
    }

    private fun bindTrendsTopic(){
        // Writes the topic into the activity's PKTrendsService session when both the session and
        // the topic exist; otherwise the session is left unchanged, and any exception is logged
        // rather than thrown.
        val trendsTopic = sectionData.fetch().moduleInfo?.content?.pkInfo?.topicInfo
        try {
            (sectionContext.lifecycleOwner as? FeedFragment)?.run {
                ClassRegistry.require(PKTrendsService::class.java, 125, 2).sessionFor(requireActivity())?.apply {
                    trendsTopic?.let {topic->
                        topicId = topic.id
                        forumName = topic.name
                        // A missing module id is written as 0.
                        listId = sectionData.fetch().moduleInfo?.moduleId ?: 0L
                        cardType = 16
                    }
                }
            }
        } catch (e: Exception) {
            CoreUtils.logger.logOnlyException(e)
        }
    }

    override fun onBindView() {
        // Impression params are filled before the bind helpers and events below read params.
        PKEventUtils.fillImpressionParams(params, sectionData)
        val pkInfo = sectionData.fetch().moduleInfo?.content?.pkInfo
        val pkValue = pkInfo?.pkValue ?: 0
        val buttonA = sectionData.fetch().moduleInfo?.content?.pkInfo?.buttonA ?: "YES"
        val buttonB = sectionData.fetch().moduleInfo?.content?.pkInfo?.buttonB ?: "NO"
        val totalVoteNum = sectionData.fetch().moduleInfo?.content?.pkInfo?.joinCounts ?: 0L
        bindTrendsTopic()
        bindTitle()
        bindPkDesc(totalVoteNum)
        bindImpression()
        // Clears the flag left by an earlier vote on a recycled view; the call does nothing if the
        // flag is already false.
        pkResultSent.compareAndSet(true, false)
        // A pkValue of 0, or a missing pkInfo, means no vote yet and shows the chooser; any other
        // value shows the stored result.
        if (pkValue == 0) {
            showChooser(buttonA, buttonB)
        } else {
            bindPkResult(pkInfo)
        }
    }

    private fun bindPkDesc(totalVoteNum: Long) {
        // The description count passed in here is joinCounts, while showPkResult passes joinCounts
        // + 1.
        val pkDescView = pkDescView.find<TopicStylePKDescView>()
        val creator = sectionData.fetch().moduleInfo?.content?.pkInfo?.creator
        pkDescView.bindData(PKDescModel(totalVoteNum, creator), params)
    }

    private fun bindArticles(pkArticles: Map<Long, PKArticlesModel>) {
        val moduleId = sectionData.fetchOrNull()?.moduleInfo?.moduleId
        // Does nothing when there is no entry for this card's module id.
        pkArticles[moduleId]?.run {
            pkResultView.bindData(this)
        }
    }

    private fun addContentViews(view: View) {
        // The chooser is 36dp tall with 16dp side margins, 12dp above and 4dp below; the result
        // view spans the full width and wraps its height.
        val chooserLayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            36.dpToPx()
        ).apply {
            setMargins(16.dpToPx(), 12.dpToPx(), 16.dpToPx(), 4.dpToPx())
        }
        val resultLayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        pkResultView.setStyle(3)
        (view as? SimpleImpressionLinearLayout)?.run {
            addView(pkChooserView, chooserLayoutParams)
            addView(pkResultView, resultLayoutParams)
        }
    }

    /**
     * Used for a card whose vote is already stored, so it switches views immediately with no
     * transition, unlike showPkResult.
     */
    private fun bindPkResult(pkInfo: PKInfo?){
        val pkValue = pkInfo?.pkValue ?: 0
        val creator = pkInfo?.poster
        val buttonA = sectionData.fetch().moduleInfo?.content?.pkInfo?.buttonA ?: "YES"
        val buttonB = sectionData.fetch().moduleInfo?.content?.pkInfo?.buttonB ?: "NO"
        val voteANum = sectionData.fetch().moduleInfo?.content?.pkInfo?.yesCounts ?: 0L
        val voteBNum = sectionData.fetch().moduleInfo?.content?.pkInfo?.noCounts ?: 0L

        // Hides the chooser explicitly because a recycled section may still show it from an
        // earlier bind.
        pkChooserView.visibility = View.GONE
        pkResultView.apply {
            visibility = View.VISIBLE
            pkCardViewModel?.setArticles(sectionData.fetch().commentList)
            // Uses the counts from the data as they are; this path passes true where showPkResult
            // passes false.
            updatePkProgress(true, pkValue, voteANum, voteBNum)
            setPkPoint(pkValue, buttonA, buttonB)
            bindShareButton(pkValue, object : PKCardCallbacks.ShareListener {
                override fun onShare() {
                    reportSpecialEvent(1,
                        "pk_publish", params)
                    launchUgcPost(pkValue, creator)
                }
            })
        }
    }

    /**
     * Only makes the chooser visible and does not hide pkResultView; this relies on the result
     * view not being visible at this point.
     */
    private fun showChooser(buttonA: String, buttonB: String) {
        pkChooserView.apply {
            visibility = View.VISIBLE
            setButtonText(16f, buttonA, buttonB)
        }
    }

    private fun sendPkResult(pkValue: Int, creator: BzImage?) {
        // Missing module id and type fall back to 0 before they are sent to the repository.
        val momentId = sectionData.fetchOrNull()?.moduleInfo?.moduleId ?: 0L
        val momentType = sectionData.fetchOrNull()?.moduleInfo?.moduleType ?: 0
        sectionContext.lifecycleOwner.lifecycleScope.launch(ThreadPools.mainContext()) {
            // Runs on the main context, so the views can be updated right after vote returns; a
            // failed vote shows a toast and leaves the flag unchanged, so the user can vote again.
            if (pkRepository.vote(momentId, momentType, pkValue)) {
                if (!pkResultSent.get()) {
                    showPkResult(pkValue, creator)
                }
                pkResultSent.compareAndSet(false, true)
            } else {
                ToastUtils.showResource(R.string.b6b, 0)
            }
        }

    }

    private fun launchUgcPost(pkValue: Int, creator: BzImage?) {
        val momentId = sectionData.fetchOrNull()?.moduleInfo?.moduleId ?: 0L
        val momentType = sectionData.fetchOrNull()?.moduleInfo?.moduleType ?: 0
        val questionTitle = sectionData.fetchOrNull()?.moduleInfo?.content?.pkInfo?.questionTitle ?: ""
        val buttonA = sectionData.fetchOrNull()?.moduleInfo?.content?.pkInfo?.buttonA ?: "YES"
        val buttonB = sectionData.fetchOrNull()?.moduleInfo?.content?.pkInfo?.buttonB ?: "NO"
        // Maps the vote to the chosen button label: 1 gives buttonA, 2 gives buttonB, and any
        // other value gives an empty topic.
        val topic = when (pkValue) {
            1 -> buttonA
            2 -> buttonB
            else -> ""
        }
        // Returns before any event is sent when the result view's context is not a
        // FragmentActivity.
        val activity = pkResultView.context as? FragmentActivity ?: return
        ClassRegistry.require(UgcEntranceEventSender::class.java, 415, 2)
            .sendBuzzUgcEntranceClickEventV3("hot_topic_pk", "",
                ClassRegistry.require(IUgcSettingsService::class.java, 455, 1).ugcEntranceType(), eventParamHelper = params)
        pkCardViewModel?.launchUgcPost(
            momentId,
            momentType,
            pkValue,
            creator,
            this.params,
            activity,
            topic,
            questionTitle,
            UploadDoneEvent.UploadDoneSendChannel.PK
        )
    }

    private fun showPkResult(pkValue: Int, creator: BzImage?) {
        val buttonA = sectionData.fetch().moduleInfo?.content?.pkInfo?.buttonA ?: "YES"
        val buttonB = sectionData.fetch().moduleInfo?.content?.pkInfo?.buttonB ?: "NO"
        val voteA = sectionData.fetch().moduleInfo?.content?.pkInfo?.yesCounts ?: 0L
        val voteB = sectionData.fetch().moduleInfo?.content?.pkInfo?.noCounts ?: 0L
        // The loaded joinCounts does not include the vote just made, so one is added for the
        // description, for example 41 becomes 42. The yes and no counts are passed without change.
        val totalVoteNum = sectionData.fetch().moduleInfo?.content?.pkInfo?.joinCounts ?: 0L
        bindPkDesc(totalVoteNum + 1)
        pkResultView.apply {
            pkCardViewModel?.setArticles(sectionData.fetch().commentList)
            updatePkProgress(false, pkValue, voteA, voteB)
            setPkPoint(pkValue, buttonA, buttonB)
            bindShareButton(pkValue, object : PKCardCallbacks.ShareListener {
                override fun onShare() {
                    reportSpecialEvent(1,
                        "pk_publish", params)
                    launchUgcPost(pkValue, creator)
                }
            })
            visibility = View.VISIBLE
        }
        pkChooserView.visibility = View.GONE
        val contentSection = findViewCached(R.id.trends_topic_detail_page_preload_topic_style_content_section) as SimpleImpressionLinearLayout
        // Started after the visibility changes and before the next layout pass, so the swap from
        // chooser to result is animated across the content section's parent.
        TransitionManager.beginDelayedTransition(
            contentSection.parent as ViewGroup, AutoTransition()
        )
        pkResultView.resetPkView()
    }

    override fun createView(container: ViewGroup): View {
        // The result view and chooser are appended to the preloaded layout at creation, so both
        // already exist when onInitView and the bind methods use them.
        return ViewPreloader.obtainLayoutView(
            context,
            R.layout.trends_topic_pk_card_topic_style_content_layout_optimize
        ).apply {
            addContentViews(this)
        }
    }


    override fun findViewCached(id: Int): View? {
        // A cached null counts as a miss, so an id that was not found is searched again on the
        // next call.
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        return cache[id] ?: run {
            // Nothing is cached while the container view is missing
            val container = containerView ?: return null
            container.findViewById<View>(id).also {
                cache[id] = it
            }
        }
    }

}
