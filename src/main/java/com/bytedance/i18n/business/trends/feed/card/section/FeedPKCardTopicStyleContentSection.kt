/*
 * Renders a compact-style PK (two-choice vote) card section in the feed and drives it from unvoted
 * to voted. Card data comes through dataFetcher: onBindView binds the title, description and topic
 * session, then shows either the chooser or the result view depending on the stored pkValue. A
 * vote in the chooser posts the result through PKRepository in a coroutine and, on success,
 * switches to the result view once per bind, guarded by pkResultSent. An activity-scoped
 * PKCardViewModel is shared for article lists and post launching; its pkArticles map is observed
 * and filtered by this card's module id.
 */
package com.bytedance.i18n.business.trends.feed.card.section

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.bytedance.i18n.android.jigsaw2.helper.getEventParamHelper
import com.bytedance.i18n.business.trends.event.HotTopicPkClickEvent
import com.bytedance.i18n.business.trends.event.HotTopicPkShowEvent
import com.bytedance.i18n.business.trends.event.reportSpecialEvent
import com.bytedance.i18n.business.trends.feed.card.pk.PKCardListener
import com.bytedance.i18n.business.trends.feed.card.pk.PKVoteAction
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
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.service.UgcUserInfoService
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.PKInfo
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.section.trends.pk.PKDescModel
import com.ss.android.buzz.section.trends.pk.PKResultView
import com.ss.android.buzz.section.trends.pk.PkChooserView
import com.ss.android.buzz.section.trends.pk.repository.PKRepository
import com.ss.android.buzz.section.trends.pk.utils.PKEventUtils
import com.ss.android.buzz.util.sendEventNoDuplicate
import com.ss.android.framework.statistic.asyncevent.dispatch
import com.ss.android.uilib.DebounceOnClickListener
import com.ss.android.uilib.helotextview.HeloTextView
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.viewstub.inflateIfStub
import world.social.group.video.share.R
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch

class FeedPKCardTopicStyleContentSection(sectionPlaceHolderView: SectionPlaceHolderView, sectionContext: SectionContext, parent: SectionGroup<*>) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {
    /**
     * Filled lazily by getViewCached, keyed by view resource id; it stays null until the first
     * lookup.
     */
    @JvmField
    var viewCache: HashMap<Int, View?>? = null
    private val pkRepository = PKRepository()
    /**
     * Ensures publishPkResult runs at most once per bind, even if several votes succeed;
     * onBindView resets it to false.
     */
    private var pkResultSent = AtomicBoolean(false)
    /**
     * Looked up once from the root view; the view may still be a stub and is inflated in
     * bindPkDesc.
     */
    private val pkDescView: View? by lazy { requireRootView().findViewById<View>(R.id.vs_391_topic_dimension_pk_desc_view) }
    val dataFetcher: DataFetcher<com.bytedance.i18n.business.trends.model.PKCardModelVersion2> = fetcherFor<PKCardModelVersion2>(this)
    /**
     * Both the chooser and result views may be stubs, so every use goes through inflateIfStub
     * before casting.
     */
    private val pkChooserView by lazy { requireRootView().findViewById<View>(R.id.vs_pk_chooser) }
    private val pkResultView by lazy { requireRootView().findViewById<View>(R.id.vs_pk_result) }
    /**
     * Scoped to the hosting activity, so other sections in that activity share it; it is null when
     * the lifecycle owner is not a FeedFragment, and every use is null-safe. NONE mode adds no
     * locking, so first access is assumed to come from one thread.
     */
    private val pkCardViewModel by lazy(LazyThreadSafetyMode.NONE) {
        (sectionContext.lifecycleOwner as? FeedFragment)?.let {
            ViewModelProvider(it.requireActivity()).get(PKCardViewModel::class.java)
        }
    }

    /**
     * The section shows only when data is present and the card is compact style; fetchOrNull
     * avoids throwing when data is absent.
     */
    override fun canShowLogic(): Boolean {
        val dataOrNull = dataFetcher.fetchOrNull()

        return dataOrNull != null && dataOrNull.isCompactStyle
    }

    private fun bindTitle() {
        // An empty title is shown when any link in the chain is missing.
        val title = dataFetcher.fetch().moduleInfo?.content?.pkInfo?.questionTitle ?: ""
        val tvTitle = getViewCached(R.id.tv_title) as HeloTextView
        tvTitle.text = title
    }


    /**
     * Sends the show event only when the listener reports true; sendEventNoDuplicate is keyed by
     * the module id as a string, and that id falls back to "0" when absent.
     */
    private fun sendPKCardImpressionEvent() {
        val moduleId = dataFetcher.fetch().moduleInfo?.moduleId ?: 0L
        val rootView = getViewCached(R.id.trends_pk_card_topic_style_content_section) as SimpleImpressionLinearLayout
        rootView.setOnImpressionListener {
            if (it) {
                HotTopicPkShowEvent(getEventParamHelper(this)).sendEventNoDuplicate(sectionContext.lifecycleOwner, moduleId.toString())
            }
        }
    }


    /**
     * Wires listeners and observers once per view; per-item state is applied later in onBindView.
     */
    override fun onInitView() {
        val pkChooserView = inflateIfStub(pkChooserView) as PkChooserView
        pkChooserView.topicClickListener = object : PKCardListener.OnVoteListener {
            // Order per vote: click event, special event, network result via sendPkResult, then
            // PKVoteAction to the section tree. The network call runs async, so the action is sent
            // before the result is known.
            override fun onVote(value: Int) {
                val dataOrNull = dataFetcher.fetchOrNull()

                val pkInfo = dataOrNull?.moduleInfo?.content?.pkInfo
                HotTopicPkClickEvent(getEventParamHelper(this@FeedPKCardTopicStyleContentSection)).dispatch()
                reportSpecialEvent(1, "pk_vote", getEventParamHelper(this@FeedPKCardTopicStyleContentSection))
                sendPkResult(value, poster = pkInfo?.poster)
                sendAction(PKVoteAction(value))
            }
        }
        val pkResultView = inflateIfStub(pkResultView) as PKResultView
        pkResultView.bindEventHelper(getEventParamHelper(this), sectionContext.lifecycleOwner)

        // The observer is tied to the lifecycle owner, not to the bound item, so updateArticles
        // re-reads the current module id on every emission.
        pkCardViewModel?.pkArticles?.observe(sectionContext.lifecycleOwner, Observer {
            updateArticles(it)
        })

        val tvTitle = getViewCached(R.id.tv_title) as HeloTextView

        // Debounced so repeated taps within the default interval send one topic click.
        tvTitle.setOnClickListener(object : DebounceOnClickListener(DebounceOnClickListener.DEFAULT_INTERVAL) {
            override fun onDebounceClick(view: View?) {
                if (view != null) {
                    reportSpecialEvent(1, "pk_topic", getEventParamHelper(this@FeedPKCardTopicStyleContentSection))
                    val topic = dataFetcher.fetch().moduleInfo?.content?.pkInfo?.topicInfo
                    PKEventUtils.onTopicClick(topic, dataFetcher.fetch().moduleInfo?.moduleId,
                            getEventParamHelper(this@FeedPKCardTopicStyleContentSection))
                }
            }
        })
    }

    /**
     * Does nothing when data or module id is missing, or when the map has no entry for this
     * module.
     */
    private fun updateArticles(articles: Map<Long, PKArticlesModel>) {
        dataFetcher.fetchOrNull()?.moduleInfo?.moduleId?.let { moduleId ->
            articles[moduleId]?.let { articlesModel ->
                (inflateIfStub(pkResultView) as PKResultView).setArticles(articlesModel)
            }
        }

    }

    /**
     * Copies the topic id, name and module id into the activity's PK session. It is skipped when
     * the lifecycle owner is not a FeedFragment, there is no session, or the topic is null. Any
     * exception is logged and swallowed so binding continues.
     */
    private fun updateTopicService() {
        val topic = dataFetcher.fetch().moduleInfo?.content?.pkInfo?.topicInfo

        try {
            (sectionContext.lifecycleOwner as? FeedFragment)?.let { pkEnabledFragment ->
                ClassRegistry.require(PKTrendsService::class.java, 125, 2).getSession(pkEnabledFragment.requireActivity())?.also {
                    if (topic == null) {
                        return@also
                    }
                    it.topicId = topic.id
                    it.forumName = topic.name
                    it.listId = dataFetcher.fetch().moduleInfo?.moduleId ?: 0L
                    it.cardType = 16
                }
            }
        } catch (e: Exception) {
            CoreUtils.logger.logException(e)
        }
    }


    /**
     * Fields fall back to "YES"/"NO" labels and zero counts when pkInfo is missing, so the card
     * still renders.
     */
    override fun onBindView() {
        PKEventUtils.onCardBind(getEventParamHelper(this), dataFetcher)
        val moduleInfo = dataFetcher.fetch().moduleInfo
        val pkValue = moduleInfo?.content?.pkInfo?.pkValue ?: 0
        val buttonA = dataFetcher.fetch().moduleInfo?.content?.pkInfo?.buttonA ?: "YES"
        val buttonB = dataFetcher.fetch().moduleInfo?.content?.pkInfo?.buttonB ?: "NO"
        val joinCount = dataFetcher.fetch().moduleInfo?.content?.pkInfo?.joinCounts ?: 0L
        updateTopicService()
        bindTitle()
        bindPkDesc(joinCount)
        sendPKCardImpressionEvent()
        // Sets the flag back to false for the newly bound item; it has no effect when it was
        // already false.
        pkResultSent.compareAndSet(true, false)
        // pkValue 0 means no stored vote, so the chooser appears; any other value shows the
        // result.
        if (pkValue == 0) {
            showChooser(buttonA, buttonB)
        } else {
            bindPkResultState(moduleInfo?.content?.pkInfo)
        }
    }

    override fun createView(parent: ViewGroup): View =
        ViewPreloader.obtainLayoutView(context, R.layout.trends_feed_pk_card_topic_style_content_layout)


    /**
     * publishPkResult passes joinCount + 1 to count the user's fresh vote locally, e.g. stored 41
     * shows 42. Nothing happens if the view is absent or not a TopicStylePKDescView.
     */
    private fun bindPkDesc(joinCount: Long) {
        pkDescView?.let {
            (inflateIfStub(it) as? TopicStylePKDescView)?.bindData(
                    PKDescModel(joinCount, dataFetcher.fetch().moduleInfo?.content?.pkInfo?.creator),
                    getEventParamHelper(this))
        }

    }

    /**
     * Shows a vote that already exists in the data. It passes true to updatePkProgress, while
     * publishPkResult passes false after a live vote.
     */
    private fun bindPkResultState(pkInfo: PKInfo?) {
        val pkValue = pkInfo?.pkValue ?: 0
        val poster = pkInfo?.poster
        val buttonA = dataFetcher.fetch().moduleInfo?.content?.pkInfo?.buttonA ?: "YES"
        val buttonB = dataFetcher.fetch().moduleInfo?.content?.pkInfo?.buttonB ?: "NO"
        val yesCounts = dataFetcher.fetch().moduleInfo?.content?.pkInfo?.yesCounts ?: 0L
        val noCounts = dataFetcher.fetch().moduleInfo?.content?.pkInfo?.noCounts ?: 0L
        (inflateIfStub(pkChooserView) as PkChooserView).visibility = View.GONE
        (inflateIfStub(pkResultView) as PKResultView).apply {
            visibility = View.VISIBLE
            pkCardViewModel?.setArticles(dataFetcher.fetch().articles)
            updatePkProgress(true, pkValue, yesCounts, noCounts)
            setPkPoint(pkValue, buttonA, buttonB)
            // The share button launches a post carrying the same pkValue and poster that this
            // result shows.
            bindShareButton(pkValue, object : PKCardListener.OnPublishClickListener {
                override fun onPublishClick() {
                    reportSpecialEvent(1, "pk_publish", getEventParamHelper(this@FeedPKCardTopicStyleContentSection))
                    launchPost(pkValue, poster)
                }
            })
        }
    }

    /**
     * Makes the chooser and result views mutually exclusive, the reverse of bindPkResultState.
     */
    private fun showChooser(buttonA: String, buttonB: String) {
        (inflateIfStub(pkChooserView) as PkChooserView).apply {
            visibility = View.VISIBLE
            setButtonText(14f, buttonA, buttonB)
        }
        (inflateIfStub(pkResultView) as PKResultView).visibility = View.GONE
    }


    /**
     * Module id and type are read before launch and fall back to 0. The coroutine runs on the main
     * dispatcher in the owner's lifecycleScope, so it is cancelled when that owner is destroyed.
     */
    private fun sendPkResult(pkValue: Int, poster: BzImage?) {
        val dataOrNull = dataFetcher.fetchOrNull()
        val moduleId = dataOrNull?.moduleInfo?.moduleId ?: 0L
        val moduleType = dataOrNull?.moduleInfo?.moduleType ?: 0
        sectionContext.lifecycleOwner.lifecycleScope.launch(ThreadPools.main()) {
            val ok = pkRepository.pkResult(moduleId, moduleType, pkValue)
            if (ok) {
                // Publishes only on the first success since the last bind. A second successful
                // vote during the same bind leaves the shown result unchanged.
                if (pkResultSent.get().not())
                    publishPkResult(pkValue, poster)
                pkResultSent.compareAndSet(false, true)
            } else {
                // On failure the chooser stays visible and only a message is shown.
                ToastUtils.showMessage(R.string.b6b, 0)
            }
        }
    }

/**
 * Returns silently when the result view's context is not a FragmentActivity. The entrance click
 * event is sent before the view model is asked to start the post.
 */
private fun launchPost(pkValue: Int, poster: BzImage?) {
    val dataOrNull = dataFetcher.fetchOrNull()
    val moduleId = dataOrNull?.moduleInfo?.moduleId ?: 0L
    val moduleType = dataOrNull?.moduleInfo?.moduleType ?: 0
    val question = dataOrNull?.moduleInfo?.content?.pkInfo?.questionTitle ?: ""
    val buttonA = dataOrNull?.moduleInfo?.content?.pkInfo?.buttonA ?: "YES"
    val buttonB = dataOrNull?.moduleInfo?.content?.pkInfo?.buttonB ?: "NO"
    val activity = (inflateIfStub(pkResultView) as PKResultView).context as? FragmentActivity ?: return
    ClassRegistry.require(UgcEntranceEventSender::class.java, 415, 2)
            .sendBuzzUgcEntranceClickEventV3("hot_topic_pk", "", ClassRegistry.require(UgcUserInfoService::class.java, 455, 1).userId, eventSender = getEventParamHelper(this))
    pkCardViewModel?.launchUgcPost(moduleId, moduleType, pkValue, poster, getEventParamHelper(this),
            activity, when (pkValue) {
        1 -> buttonA
        2 -> buttonB
        else -> ""
    }, question, UploadDoneEvent.UploadDoneSendChannel.FEED_PK)
}

    /**
     * Counts come from the bound data, which predates the vote, while pkValue is the user's new
     * choice. The desc view receives the join count plus one.
     */
    private fun publishPkResult(pkValue: Int, poster: BzImage?) {
        val buttonA = dataFetcher.fetchOrNull()?.moduleInfo?.content?.pkInfo?.buttonA ?: "YES"
        val buttonB = dataFetcher.fetchOrNull()?.moduleInfo?.content?.pkInfo?.buttonB ?: "NO"
        val yesCounts = dataFetcher.fetchOrNull()?.moduleInfo?.content?.pkInfo?.yesCounts ?: 0L
        val noCounts = dataFetcher.fetchOrNull()?.moduleInfo?.content?.pkInfo?.noCounts ?: 0L
        val joinCounts = dataFetcher.fetchOrNull()?.moduleInfo?.content?.pkInfo?.joinCounts ?: 0L
        bindPkDesc(joinCounts + 1)
        (inflateIfStub(pkResultView) as PKResultView).apply {
            pkCardViewModel?.setArticles(dataFetcher.fetch().articles)
            updatePkProgress(false, pkValue, yesCounts, noCounts)
            setPkPoint(pkValue, buttonA, buttonB)
            bindShareButton(pkValue, object : PKCardListener.OnPublishClickListener {
                override fun onPublishClick() {
                    reportSpecialEvent(1, "pk_publish", getEventParamHelper(this@FeedPKCardTopicStyleContentSection))
                    launchPost(pkValue, poster)
                }
            })
        }
        (inflateIfStub(pkResultView) as PKResultView).visibility = View.VISIBLE
        (inflateIfStub(pkChooserView) as PkChooserView).visibility = View.GONE
        // Requests an AutoTransition on the parent of the root layout for the chooser-to-result
        // switch.
        TransitionManager.beginDelayedTransition((getViewCached(
                R.id.trends_pk_card_topic_style_content_section) as SimpleImpressionLinearLayout).parent as ViewGroup,
                AutoTransition())
        (inflateIfStub(pkResultView) as PKResultView).onAttachedSuper()
    }


    /**
     * Found views are cached, but a null lookup is not, so a missing id is searched again on each
     * call. The result is null when containerView is null.
     */
    override fun getViewCached(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        return viewCache?.get(resId) ?: containerView?.findViewById<View>(resId)?.also {
            viewCache!![resId] = it
        }
    }

}
