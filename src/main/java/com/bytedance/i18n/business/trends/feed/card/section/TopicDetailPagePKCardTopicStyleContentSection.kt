/*
 * Renders a compact-style PK card inside a sectioned feed, where the reader picks one of two
 * sides, and shows either a chooser or a result view depending on the stored pkValue. onInitView
 * wires the chooser callback, the result adapter and a LiveData observer once, and onBindView
 * rebinds all views from the model fetched through cardModelHolder. A choice is sent through
 * PKRepository in a lifecycle coroutine. On success the card switches to the result view with a
 * transition, and from there a publish flow can be launched through the activity-scoped
 * PKCardViewModel. voteGuard is the state shared between a binding and its vote callbacks.
 */
package com.bytedance.i18n.business.trends.feed.card.section

import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.android.jigsaw2.helper.surveyExtra
import com.bytedance.i18n.business.trends.event.HotTopicPkClickEvent
import com.bytedance.i18n.business.trends.event.HotTopicPkShowEvent
import com.bytedance.i18n.business.trends.event.reportSpecialEvent
import com.bytedance.i18n.business.trends.feed.card.action.PKInfoUpdateAction
import com.bytedance.i18n.business.trends.feed.card.action.PkActions.PkCardAction
import com.bytedance.i18n.business.trends.feed.card.action.PkActions.PkResultAction
import com.bytedance.i18n.business.trends.feed.card.view.TopicStylePKDescView
import com.bytedance.i18n.business.trends.feed.card.viewmodel.PKArticlesModel
import com.bytedance.i18n.business.trends.feed.card.viewmodel.PKCardViewModel
import com.bytedance.i18n.business.trends.model.PKCardModelVersion2
import com.bytedance.i18n.business.trends.service.PKTrendsService
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.entrance.UgcEntranceEventSender
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.uilib.impression.SimpleImpressionLinearLayout
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.reportException
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.service.UgcService
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.PKInfo
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.section.trends.pk.PKDescModel
import com.ss.android.buzz.section.trends.pk.PKResultView
import com.ss.android.buzz.section.trends.pk.PkChooserView
import com.ss.android.buzz.section.trends.pk.repository.PKRepository
import com.ss.android.buzz.section.trends.pk.utils.PKEventUtils
import com.ss.android.buzz.util.sendEventNoDuplicate
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.uilib.helotextview.HeloTextView
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.view.from
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class TopicDetailPagePKCardTopicStyleContentSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>,
) :
    Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {

    /**
     * Used only by sendPkResult to submit the chosen side.
     */
    private val pkRepository: PKRepository = PKRepository()

    /**
     * Becomes true after the first successful send so that later successes in the same binding do
     * not replay showResultAfterVote; onBindView clears it again.
     */
    private val voteGuard = AtomicBoolean(false)

    /**
     * Resolved from rootView on first access, so it must not be read before the section's view
     * exists.
     */
    private val pkDescViewLazy = lazy { rootView.findViewById<View>(R.id.vs_392_topic_style_pk_desc_view) }

    /**
     * fetchOrNull is used where the model may be missing; fetch is used where it is assumed
     * present.
     */
    private val cardModelHolder = fetcherFor<PKCardModelVersion2>()

    override fun canShowLogic(): Boolean {
        // A missing model gives null, which is not equal to true, so the section stays hidden.
        return cardModelHolder.fetchOrNull()?.isCompactStyle() == true
    }

    override fun onInitView() {
        (pkChooserView.from<PkChooserView>()).bindCardAction(object : PkCardAction {
            // The choice is sent to the repository first, and only then is PKInfoUpdateAction
            // dispatched, so other sections learn of the choice without waiting for the network
            // result.
            override fun onChoose(which: Int) {
                // Despite its name this holds the PK info; only its poster is read, and it is
                // null-safe when the model is missing.
                val moduleInfo = cardModelHolder.fetchOrNull()?.moduleInfo?.content?.pkInfo
                AsyncEventDispatcher.sendEvent(HotTopicPkClickEvent(surveyExtra))
                // 点击投票
                reportSpecialEvent(1, "pk_vote", surveyExtra)
                // 投票后续链路
                sendPkResult(which, moduleInfo?.poster)
                dispatchAction(PKInfoUpdateAction(which))
            }
        })
        (pkResultView.from<PKResultView>()).initAdapter(surveyExtra, sectionContext.lifecycleOwner)
        // pkCardViewModel is null when the lifecycle owner is not a FeedFragment, and then no
        // observer is attached and updateResult never runs.
        pkCardViewModel?.pkArticles?.observe(sectionContext.lifecycleOwner, Observer { map ->
            updateResult(map)
        })
    }

    /**
     * Copies the topic id, topic name and module id into the publish session from PKTrendsService,
     * so that a later publish carries them. It does this only when the owner is a FeedFragment and
     * the topic is non-null; exceptions inside the try are reported rather than rethrown.
     */
    private fun prepareTopicPublish() {
        val topic = cardModelHolder.fetch().moduleInfo?.content?.pkInfo?.topicInfo
        try {
            (sectionContext.lifecycleOwner as? FeedFragment)?.let {
                val pkService = ClassRegistry.require(PKTrendsService::class.java, 125, 2)
                pkService.getSession(it.requireActivity())?.apply {
                    if (topic != null) {
                        topicId = topic.id
                        forumName = topic.name
                        // Falls back to 0 when moduleInfo is missing.
                        listId = cardModelHolder.fetch().moduleInfo?.moduleId ?: 0L
                        cardType = 16
                    }
                }
            }
        } catch (e: Exception) {
            CoreUtils.defaultLogger.reportException(e)
        }
    }

    override fun onBindView() {
        PKEventUtils.fillImpressionParams(
            surveyExtra,
            cardModelHolder
        )
        val pk = cardModelHolder.fetch().moduleInfo?.content?.pkInfo
        // A pkValue of 0 means no side is stored yet, so the chooser is shown. For example,
        // pkValue 2 hides the chooser and calls showResult.
        val pkValue = pk?.pkValue ?: 0
        val buttonA = pk?.buttonA ?: "YES"
        val buttonB = pk?.buttonB ?: "NO"
        val joinCounts = pk?.joinCounts ?: 0L
        prepareTopicPublish()
        bindTitle()
        bindPKDesc(joinCounts)
        bindImpression()
        // Clears the guard so that a vote made on freshly bound data can again trigger the
        // post-vote transition.
        voteGuard.compareAndSet(true, false)
        if (pkValue == 0) {
            pkResultView.from<PKResultView>().visibility = View.GONE
            showChooser(buttonA, buttonB)
        } else {
            pkChooserView.from<PkChooserView>().visibility = View.GONE
            showResult(pk)
        }
    }

    private val pkChooserViewLazy = lazy { rootView.findViewById<View>(R.id.vs_pk_chooser) }
    private val pkResultViewLazy = lazy { rootView.findViewById<View>(R.id.vs_pk_result) }
    /**
     * Unsynchronized lazy that yields null when the owner is not a FeedFragment. The ViewModel is
     * scoped to the activity, so sections within the same activity share it.
     */
    private val pkCardViewModelLazy = lazy(LazyThreadSafetyMode.NONE) {
        (sectionContext.lifecycleOwner as? FeedFragment)?.run {
            ViewModelProvider(requireActivity())[PKCardViewModel::class.java]
        }
    }

    private val pkDescView: View
        get() = pkDescViewLazy.value
    private val pkChooserView: View
        get() = pkChooserViewLazy.value
    private val pkResultView: View
        get() = pkResultViewLazy.value
    private val pkCardViewModel: PKCardViewModel?
        get() = pkCardViewModelLazy.value

    /**
     * Returns the fetcher itself, not a boolean.
     */
    fun isCanShowSet() = cardModelHolder

    private fun bindTitle() {
        val title = cardModelHolder.fetch().moduleInfo?.content?.pkInfo?.questionTitle ?: ""
        rootView.findViewById<HeloTextView>(R.id.tv_title).text = title
    }

    /**
     * The show event is sent only when show is true, with the owner and the module id string
     * passed to sendEventNoDuplicate.
     */
    private fun bindImpression() {
        val moduleId = cardModelHolder.fetch().moduleInfo?.moduleId ?: 0L
        rootView.findViewById<SimpleImpressionLinearLayout>(R.id.trends_topic_detail_page_topic_style_content_section)
            .setImpressionListener { show ->
                if (show) {
                    HotTopicPkShowEvent(surveyExtra).sendEventNoDuplicate(
                        sectionContext.lifecycleOwner,
                        moduleId.toString()
                    )
                }
            }
    }

    /**
     * Takes the count as a parameter so that showResultAfterVote can display a locally incremented
     * value.
     */
    private fun bindPKDesc(joinCounts: Long) {
        pkDescView.from<TopicStylePKDescView>().bindData(
            PKDescModel(
                joinCounts,
                cardModelHolder.fetch().moduleInfo?.content?.pkInfo?.creator
            ), surveyExtra
        )
    }

    private fun updateResult(map: Map<Long, PKArticlesModel>) {
        // Updates are ignored when the model is missing or the map has no entry for this module.
        // For example, map {42→m} with moduleId 42 binds m.
        val moduleId = cardModelHolder.fetchOrNull()?.moduleInfo?.moduleId ?: return
        val pkArtcileModel = map[moduleId] ?: return
        pkResultView.from<PKResultView>().bindData(pkArtcileModel)
    }

    private fun showResult(pk: PKInfo?) {
        // pkValue and poster come from the argument, while button texts and counts are read again
        // from the model; onBindView passes that same model's PK info.
        val pkValue = pk?.pkValue ?: 0
        val poster = pk?.poster
        val pkInfo = cardModelHolder.fetch().moduleInfo?.content?.pkInfo
        val buttonA = pkInfo?.buttonA ?: "YES"
        val buttonB = pkInfo?.buttonB ?: "NO"
        val yesProgress = pkInfo?.yesCounts ?: 0L
        val noProgress = pkInfo?.noCounts ?: 0L
        pkResultView.from<PKResultView>().let {
            it.visibility = View.VISIBLE
            pkCardViewModel?.setArticles(cardModelHolder.fetch().commentList)
            // The first argument is true here, whereas showResultAfterVote passes false.
            it.updatePkProgress(true, pkValue, yesProgress, noProgress)
            it.setPkPoint(pkValue, buttonA, buttonB)
            // The share callback captures this binding's pkValue and poster for publishPkCard.
            it.bindShareButton(pkValue, object : PkResultAction {
                override fun onResultClick() {
                    reportSpecialEvent(1, "pk_publish", surveyExtra)
                    publishPkCard(pkValue, poster)
                }
            })
        }
    }

    private fun showChooser(YES: String, NO: String) {
        pkChooserView.from<PkChooserView>().let {
            it.visibility = View.VISIBLE
            // Sets the chooser text size to 16f and uses the two button labels, which default to
            // YES and NO.
            it.setButtonText(16f, YES, NO)
        }
    }

    /**
     * Module id and type fall back to 0. The coroutine runs in the owner's lifecycleScope, so it
     * is cancelled when that lifecycle is destroyed. On failure a toast is shown and the chooser
     * stays visible.
     */
    private fun sendPkResult(pkValue: Int, poster: BzImage?) {
        val model = cardModelHolder.fetchOrNull()
        val moduleId = model?.moduleInfo?.moduleId ?: 0L
        val moduleType = (model?.moduleInfo?.moduleType ?: 0).toInt()

        sectionContext.lifecycleOwner.lifecycleScope.launch(ThreadPools.main()) {
            val isSuccess = pkRepository.sendPkValue(moduleId, moduleType, pkValue)
            if (isSuccess) {
                // Only the first success in a binding switches views; the flag is set afterwards.
                if (!voteGuard.get()) {
                    showResultAfterVote(pkValue, poster)
                }
                voteGuard.compareAndSet(false, true)
            } else {
                ToastUtils.showResource(R.string.b6b, Toast.LENGTH_SHORT)
            }
        }
    }

    /**
     * The model still holds the counts from before the vote, so the join count is shown
     * incremented by one (99 becomes 100). The yes and no counts are passed unchanged with the
     * false flag.
     */
    private fun showResultAfterVote(pkValue: Int, poster: BzImage?) {
        val pkInfo = cardModelHolder.fetch().moduleInfo?.content?.pkInfo
        val buttonA = pkInfo?.buttonA ?: "YES"
        val buttonB = pkInfo?.buttonB ?: "NO"
        val yesProgress = pkInfo?.yesCounts ?: 0L
        val noProgress = pkInfo?.noCounts ?: 0L
        val joinCounts = pkInfo?.joinCounts ?: 0L
        // 展示本人参与后的结果
        bindPKDesc(joinCounts + 1)
        pkResultView.from<PKResultView>().let {
            pkCardViewModel?.setArticles(cardModelHolder.fetch().commentList)
            it.updatePkProgress(false, pkValue, yesProgress, noProgress)
            it.setPkPoint(pkValue, buttonA, buttonB)
            it.bindShareButton(pkValue, object : PkResultAction {
                override fun onResultClick() {
                    reportSpecialEvent(1, "pk_publish", surveyExtra)
                    publishPkCard(pkValue, poster)
                }
            })
        }
        // Visibility is switched only after the result view has been bound.
        pkResultView.from<PKResultView>().visibility = View.VISIBLE
        pkChooserView.from<PkChooserView>().visibility = View.GONE

        val card =
            rootView.findViewById<SimpleImpressionLinearLayout>(R.id.trends_topic_detail_page_topic_style_content_section)
        // The unchecked cast requires the card to be attached to a ViewGroup parent.
        val vg = card.parent as ViewGroup
        // Starts an AutoTransition on the card's parent before resetPkView is called.
        androidx.transition.TransitionManager.beginDelayedTransition(vg, androidx.transition.AutoTransition())
        pkResultView.from<PKResultView>().resetPkView()
    }

    override fun createView(parent: ViewGroup): View {
        // Takes the layout from ViewPreloader; the parent argument is not used.
        return ViewPreloader.obtainLayoutView(
            context,
            R.layout.trends_topic_pk_card_topic_style_content_layout
        )
    }

    // 发布pk卡片
    private fun publishPkCard(pkValue: Int, poster: BzImage?) {
        // Publishes a post for the chosen side. Every value is re-fetched with a fallback of 0,
        // empty or YES/NO. The variable named buttonA holds the question title.
        val moduleId = cardModelHolder.fetchOrNull()?.moduleInfo?.moduleId ?: 0L
        val moduleType = (cardModelHolder.fetchOrNull()?.moduleInfo?.moduleType ?: 0).toInt()
        val pkInfo = cardModelHolder.fetchOrNull()?.moduleInfo?.content?.pkInfo
        val buttonA = pkInfo?.questionTitle ?: ""
        val buttonYes = pkInfo?.buttonA ?: "YES"
        val buttonNo = pkInfo?.buttonB ?: "NO"
        // Maps the side to its label: 1 gives buttonA's text, 2 gives buttonB's, and any other
        // value gives an empty string. For example, pkValue 2 with buttonB "Cats" gives "Cats".
        val voteSide = when (pkValue) {
            1 -> buttonYes
            2 -> buttonNo
            else -> ""
        }
        // When the result view's context is not a FragmentActivity, neither the event is sent nor
        // the post launched.
        val activity = (pkResultView.from<PKResultView>().context as? FragmentActivity)
        activity?.run {
            // 填充ugc的entrance等信息
            val eventSender = ClassRegistry.require(UgcEntranceEventSender::class.java, 415, 2)
            // A local copy that shadows the section property, so both calls below receive the same
            // map.
            val surveyExtra = surveyExtra
            // The entrance click event is sent before the post flow is launched.
            eventSender.sendBuzzUgcEntranceClickEventV3(
                "hot_topic_pk",
                "",
                ClassRegistry.require(UgcService::class.java, 455, 1).id,
                null,
                null,
                surveyExtra
            )
            // 发布入口
            pkCardViewModel?.launchUgcPost(
                moduleId, moduleType, pkValue, poster, surveyExtra, activity, voteSide,
                buttonA, UploadDoneEvent.UploadDoneSendChannel.PK
            )

        }
    }
}
