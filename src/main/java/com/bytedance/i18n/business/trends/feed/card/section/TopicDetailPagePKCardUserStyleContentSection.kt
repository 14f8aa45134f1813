/*
 * Renders a wide-style PK (two-sided vote) card in a topic feed. Binding shows either a chooser
 * with two button labels or a result view with counts, a points label and a share/publish button,
 * depending on the stored pk value. onBindView reads everything from the cardModel fetcher.
 * onInitView wires the chooser callback, the activity-scoped PKCardViewModel's article LiveData
 * and the global publish-visibility action. A choice sends events, posts the vote through
 * PKRepository, shows the result on success and dispatches a PKInfoUpdateAction. voteSent is reset
 * on each bind and stops repeat successes from redrawing the result.
 */
package com.bytedance.i18n.business.trends.feed.card.section

import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.bytedance.i18n.android.feed.getRecycleView
import com.bytedance.i18n.android.jigsaw2.helper.JigsawHelper
import com.bytedance.i18n.business.topic.framework.TopicDataProvider
import com.bytedance.i18n.business.trends.event.HotTopicPkClickEvent
import com.bytedance.i18n.business.trends.event.HotTopicPkShowEvent
import com.bytedance.i18n.business.trends.event.reportSpecialEvent
import com.bytedance.i18n.business.trends.feed.card.action.PKInfoUpdateAction
import com.bytedance.i18n.business.trends.feed.card.action.PkActions.PkCardAction
import com.bytedance.i18n.business.trends.feed.card.action.PkActions.PkResultAction
import com.bytedance.i18n.business.trends.feed.card.viewmodel.PKArticlesModel
import com.bytedance.i18n.business.trends.feed.card.viewmodel.PKCardViewModel
import com.bytedance.i18n.business.trends.model.PKCardModelVersion2
import com.bytedance.i18n.business.trends.service.PKTrendsService
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.entrance.UgcEntranceEventSender
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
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
import com.google.android.material.appbar.AppBarLayout
import com.ss.android.article.ugc.action.PublishVisibilityEvent
import com.ss.android.article.ugc.service.UgcService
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
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.uilib.view.ViewFinder
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.trends_topic_pk_card_user_style_content_layout.*
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class TopicDetailPagePKCardUserStyleContentSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {

    /**
     * Used only by sendPkResult to post the vote, with one repository per section instance.
     */
    private val pkRepository = PKRepository()

    // True once the vote result has been shown for the current binding
    private val voteSent = AtomicBoolean(false)

    /**
     * The three lazy lookups resolve views under rootView on first use; callers pass them through
     * ViewFinder.find and cast to the concrete view class, so a layout id pointing at another view
     * type throws ClassCastException.
     */
    private val pkDescView by lazy {
        rootView.findViewById<View>(R.id.vs_392_user_dimension_pk_desc_view)
    }

    /**
     * Source of every value this section shows; fetchOrNull is used in canShowLogic and in most
     * callbacks that can run after binding, fetch on the bind path.
     */
    val cardModel: DataFetcher<PKCardModelVersion2> = fetcherFor()

    private val pkChooserView by lazy {
        rootView.findViewById<View>(R.id.vs_pk_chooser)
    }

    private val pkResultView by lazy {
        rootView.findViewById<View>(R.id.vs_pk_result)
    }

    /**
     * Scoped to the hosting activity, so sections in the same activity share one pkArticles
     * LiveData; it is null when the lifecycle owner is not a FeedFragment, and every use is
     * null-safe. NONE mode skips locking, so first access is expected on a single thread.
     */
    private val pkCardViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val feedFragment = sectionContext.lifecycleOwner as? FeedFragment
        feedFragment?.let { ViewModelProvider(it.requireActivity()).get(PKCardViewModel::class.java) }
    }

    /**
     * The section shows only when a model is present and reports isWideStyle.
     */
    override fun canShowLogic(): Boolean {
        val cardModelOrNull = cardModel.fetchOrNull()
        return cardModelOrNull != null && cardModelOrNull.isWideStyle()
    }

    private fun bindTitle() {
        // A null anywhere along the chain falls back to an empty title.
        val questionTitle = cardModel.fetch().moduleInfo?.content?.pkInfo?.questionTitle ?: ""
        tv_title.text = questionTitle
    }

    private fun sendPKCardImpressionEvent() {
        // A missing module id becomes 0; its string form is the key handed to sendEventNoDuplicate
        // together with the lifecycle owner.
        val moduleId = cardModel.fetch().moduleInfo?.moduleId ?: 0L
        trends_topic_detail_page_user_style_content_section.setImpressionListener { isShown ->
            if (isShown) {
                // Only the shown transition sends the event; hidden callbacks are ignored.
                HotTopicPkShowEvent(JigsawHelper.getEventParams(this))
                    .sendEventNoDuplicate(sectionContext.lifecycleOwner, moduleId.toString())
            }
        }
    }

    override fun onInitView() {
        (ViewFinder.find(pkChooserView) as PkChooserView).bindCardAction(object : PkCardAction {
            override fun onChoose(pkValue: Int) {
                // Read at click time, not captured at init, so the poster belongs to whichever
                // card is bound when the user taps.
                val pkInfo = cardModel.fetchOrNull()?.moduleInfo?.content?.pkInfo
                AsyncEventDispatcher.sendEvent(
                    HotTopicPkClickEvent(JigsawHelper.getEventParams(this@TopicDetailPagePKCardUserStyleContentSection))
                )
                // The vote request below is launched asynchronously, so the PKInfoUpdateAction is
                // dispatched right away and does not wait for the network result.
                reportSpecialEvent(1, "pk_vote", JigsawHelper.getEventParams(this@TopicDetailPagePKCardUserStyleContentSection))
                sendPkResult(pkValue, pkInfo?.poster)
                dispatchAction(PKInfoUpdateAction(pkValue))
            }
        })
        (ViewFinder.find(pkResultView) as PKResultView).initAdapter(
            JigsawHelper.getEventParams(this),
            sectionContext.lifecycleOwner
        )
        // Each emission is a map keyed by module id; updateResult picks this card's entry.
        pkCardViewModel?.pkArticles?.observe(sectionContext.lifecycleOwner, Observer {
            updateResult(it)
        })
        // Hidden publish UI undoes the padding and clipping change made by scrollToPKCard; visible
        // publish UI triggers that scroll.
        GlobalActions.observe(lifecycleOwner, PublishVisibilityEvent::class.java, object : HeloActionConsumer<PublishVisibilityEvent>() {
            override fun onAction(action: PublishVisibilityEvent) {
                if (!action.isVisible) {
                    val recyclerView = getRecycleView(JigsawHelper.getFeedContext(this@TopicDetailPagePKCardUserStyleContentSection))
                    // Bottom padding goes back to 0 and clipping back on, removing the screen-tall
                    // padding added in scrollToPKCard.
                    recyclerView.setPadding(recyclerView.paddingLeft, recyclerView.paddingTop, recyclerView.paddingRight, 0)
                    getRecycleView(JigsawHelper.getFeedContext(this@TopicDetailPagePKCardUserStyleContentSection)).clipToPadding = true
                } else {
                    scrollToPKCard()
                }
            }
        })
    }

    /**
     * Writes the card's topic id, name, module id (as listId) and card type into the activity's
     * publish session so a later post carries them. Nothing is written when the session or
     * topicInfo is null, and any exception is logged instead of rethrown.
     */
    private fun prepareTopicForPublish() {
        val topicInfo = cardModel.fetch().moduleInfo?.content?.pkInfo?.topicInfo
        try {
            (sectionContext.lifecycleOwner as? FeedFragment)?.let {
                val pkTrendsService = ClassRegistry.getService(PKTrendsService::class.java, 125, 2)
                val requireActivity = it.requireActivity()
                val publishConfig = pkTrendsService.getSession(requireActivity)
                if (publishConfig != null && topicInfo != null) {
                    publishConfig.topicId = topicInfo.id
                    publishConfig.forumName = topicInfo.name
                    // A missing module id is stored as 0.
                    publishConfig.listId = cardModel.fetch().moduleInfo?.moduleId ?: 0L
                    publishConfig.cardType = 16
                }
            }
        } catch (e: Exception) {
            CoreUtils.TAG.logException(e)
        }
    }

    /**
     * Collapses the topic app bar, then gives the list a bottom padding of one screen height with
     * clipping off. That leaves room to scroll the card up under the bars even when it is near the
     * end of the list; the padding stays until the publish UI reports hidden.
     */
    private fun scrollToPKCard() {
        (sectionContext.lifecycleOwner as? FeedFragment)?.requireActivity()?.let { activity ->
            val findView = ClassRegistry.getService(TopicDataProvider::class.java, 521, 2)
                .findPageView(activity, R.id.topic_app_bar_layout)
            (findView as? AppBarLayout)?.setExpanded(false)
        }
        getRecycleView(JigsawHelper.getFeedContext(this)).clipToPadding = false
        val recyclerView = getRecycleView(JigsawHelper.getFeedContext(this))
        val screenHeight = ViewUtils.getScreenHeight(context)
        recyclerView.setPadding(recyclerView.paddingLeft, recyclerView.paddingTop, recyclerView.paddingRight, screenHeight)
        val location = IntArray(2)
        // Fills the card's on-screen x and y; a null containerView leaves both at 0.
        containerView?.getLocationOnScreen(location)
        val parentLocation = IntArray(2)
        parent?.containerView?.getLocationOnScreen(parentLocation)
        // Status bar plus the two bars above the list
        val topOffset = ViewUtils.getStatusBarHeight(context) + ViewUtils.dpToPxDefault(48) + ViewUtils.dpToPxDefault(40)
        // Example: card top at y=900 px, status bar 72 px, 48dp+40dp at density 3 equal 264 px, so
        // topOffset is 336 and the list scrolls by 564 px, leaving the card just below the bars.
        getRecycleView(JigsawHelper.getFeedContext(this)).smoothScrollBy(0, (location[1] - topOffset).roundToInt())
    }

    /**
     * Runs on every bind. Labels fall back to YES and NO and counts to 0. The publish session is
     * prepared before the views are bound, and the chooser or result view is chosen last from
     * pkValue.
     */
    override fun onBindView() {
        PKEventUtils.fillImpressionParams(JigsawHelper.getEventParams(this), cardModel)
        val pkInfo = cardModel.fetch().moduleInfo?.content?.pkInfo
        val pkValue = pkInfo?.pkValue ?: 0
        val yesButton = cardModel.fetch().moduleInfo?.content?.pkInfo?.buttonA ?: "YES"
        val noButton = cardModel.fetch().moduleInfo?.content?.pkInfo?.buttonB ?: "NO"
        val joinCounts = cardModel.fetch().moduleInfo?.content?.pkInfo?.joinCounts ?: 0L
        prepareTopicForPublish()
        bindTitle()
        bindPKDesc(joinCounts)
        sendPKCardImpressionEvent()
        // Clears the flag if set and does nothing otherwise, so a vote made after this bind can
        // show its result again.
        voteSent.compareAndSet(true, false)
        // A pk value of 0 means the user has not voted yet
        if (pkValue == 0) {
            showPkChooser(yesButton, noButton)
        } else {
            showPkResult(pkInfo)
        }
    }

    /**
     * Takes the count as a parameter so showVoteResult can pass the loaded count plus one.
     */
    private fun bindPKDesc(joinCounts: Long) {
        val userStylePKDescView = ViewFinder.find(pkDescView) as UserStylePKDescView
        val creator = cardModel.fetch().moduleInfo?.content?.pkInfo?.creator
        userStylePKDescView.bindPKDesc(PKDescModel(joinCounts, creator), JigsawHelper.getEventParams(this))
    }

    private fun updateResult(map: Map<Long, PKArticlesModel>) {
        // Cards without an entry for their module id leave the result view unchanged.
        val pKArticlesModel = map[cardModel.fetchOrNull()?.moduleInfo?.moduleId]
        if (pKArticlesModel != null) {
            (ViewFinder.find(pkResultView) as PKResultView).bindData(pKArticlesModel)
        }
    }

    /**
     * Result path for a card bound with a nonzero pk value: shows the result view, hides the
     * chooser, pushes commentList into the shared view model and draws the counts. The publish
     * button captures the poster and pk value from this bind.
     */
    private fun showPkResult(pkInfo: PKInfo?) {
        val pkValue = pkInfo?.pkValue ?: 0
        val posterImage = pkInfo?.poster
        val yesButton = cardModel.fetch().moduleInfo?.content?.pkInfo?.buttonA ?: "YES"
        val noButton = cardModel.fetch().moduleInfo?.content?.pkInfo?.buttonB ?: "NO"
        val yesCounts = cardModel.fetch().moduleInfo?.content?.pkInfo?.yesCounts ?: 0L
        // Despite its name, voteCounts holds noCounts and is passed after yesCounts.
        val voteCounts = cardModel.fetch().moduleInfo?.content?.pkInfo?.noCounts ?: 0L
        val pKResultView = ViewFinder.find(pkResultView) as PKResultView
        pKResultView.visibility = View.VISIBLE
        (ViewFinder.find(pkChooserView) as PkChooserView).visibility = View.GONE
        pkCardViewModel?.setArticles(cardModel.fetch().commentList)
        // The first argument is true here and false in showVoteResult; otherwise the two progress
        // calls take the same values.
        pKResultView.updatePkProgress(true, pkValue, yesCounts, voteCounts)
        pKResultView.setPkPoint(pkValue, yesButton, noButton)
        pKResultView.bindShareButton(pkValue, object : PkResultAction {
            override fun onResultClick() {
                reportSpecialEvent(1, "pk_publish", JigsawHelper.getEventParams(this@TopicDetailPagePKCardUserStyleContentSection))
                publishPkTopic(pkValue, posterImage)
            }
        })
    }

    /**
     * The layout comes from ViewPreloader by id and context, so the parent argument is not used
     * for inflation.
     */
    override fun createView(parent: ViewGroup): View {
        return ViewPreloader.obtainLayoutView(context, R.layout.trends_topic_pk_card_user_style_content_layout)
    }

    /**
     * Shows the chooser with the two labels and hides the result view; the two views are never
     * left visible together by this section.
     */
    private fun showPkChooser(yesButton: String, noButton: String) {
        val pkChooserView = ViewFinder.find(pkChooserView) as PkChooserView
        pkChooserView.visibility = View.VISIBLE
        (ViewFinder.find(pkResultView) as PKResultView).visibility = View.GONE
        pkChooserView.setButtonText(16.0f, yesButton, noButton)
    }

    /**
     * Posts the vote in the lifecycle owner's scope on the main dispatcher, so the request is
     * cancelled with that owner. Missing module info sends id 0 and type 0. Failure shows a toast
     * and leaves the chooser in place.
     */
    private fun sendPkResult(pkValue: Int, poster: BzImage?) {
        val moduleId = cardModel.fetchOrNull()?.moduleInfo?.moduleId ?: 0L
        val moduleType = cardModel.fetchOrNull()?.moduleInfo?.moduleType ?: 0
        sectionContext.lifecycleOwner.lifecycleScope.launch(ThreadPools.main()) {
            val success = pkRepository.sendPkValue(moduleId, moduleType, pkValue)
            if (success) {
                // Check then set on the main thread: if two votes both succeed, the first shows
                // the result and the second only finds the flag already true.
                if (!voteSent.get()) {
                    showVoteResult(pkValue, poster)
                }
                voteSent.compareAndSet(false, true)
            } else {
                ToastUtils.show(R.string.b6b, Toast.LENGTH_SHORT)
            }
        }
    }

    /**
     * Redraws the card after a fresh vote from the loaded counts, with the progress flag false. It
     * swaps the chooser for the result view and then resets the result view inside a delayed
     * transition.
     */
    private fun showVoteResult(pkValue: Int, poster: BzImage?) {
        val yesButton = cardModel.fetchOrNull()?.moduleInfo?.content?.pkInfo?.buttonA ?: "YES"
        val noButton = cardModel.fetchOrNull()?.moduleInfo?.content?.pkInfo?.buttonB ?: "NO"
        val yesCounts = cardModel.fetchOrNull()?.moduleInfo?.content?.pkInfo?.yesCounts ?: 0L
        val voteCounts = cardModel.fetchOrNull()?.moduleInfo?.content?.pkInfo?.noCounts ?: 0L
        val joinCounts = cardModel.fetchOrNull()?.moduleInfo?.content?.pkInfo?.joinCounts ?: 0L
        // The user's own vote is not in the loaded counts yet
        bindPKDesc(joinCounts + 1L)
        val pKResultView = ViewFinder.find(pkResultView) as PKResultView
        pkCardViewModel?.setArticles(cardModel.fetch().commentList)
        pKResultView.updatePkProgress(false, pkValue, yesCounts, voteCounts)
        pKResultView.setPkPoint(pkValue, yesButton, noButton)
        pKResultView.bindShareButton(pkValue, object : PkResultAction {
            override fun onResultClick() {
                reportSpecialEvent(1, "pk_publish", JigsawHelper.getEventParams(this@TopicDetailPagePKCardUserStyleContentSection))
                publishPkTopic(pkValue, poster)
            }
        })
        (ViewFinder.find(pkResultView) as PKResultView).visibility = View.VISIBLE
        (ViewFinder.find(pkChooserView) as PkChooserView).visibility = View.GONE
        // beginDelayedTransition on the section root's parent animates the layout changes applied
        // in the next frame, including those from resetPkView below.
        TransitionManager.beginDelayedTransition(
            trends_topic_detail_page_user_style_content_section.parent as ViewGroup,
            AutoTransition()
        )
        (ViewFinder.find(pkResultView) as PKResultView).resetPkView()
    }

    /**
     * Starts a UGC post for the chosen side. Example: pkValue 2 gives buttonB (or NO), 1 keeps
     * buttonA (or YES), and any other value gives an empty label. Nothing happens, not even the
     * entrance event, when the result view's context is not a FragmentActivity.
     */
    private fun publishPkTopic(pkValue: Int, poster: BzImage?) {
        val moduleId = cardModel.fetchOrNull()?.moduleInfo?.moduleId ?: 0L
        val moduleType = cardModel.fetchOrNull()?.moduleInfo?.moduleType ?: 0
        val questionTitle = cardModel.fetchOrNull()?.moduleInfo?.content?.pkInfo?.questionTitle ?: ""
        var chosenButton = cardModel.fetchOrNull()?.moduleInfo?.content?.pkInfo?.buttonA ?: "YES"
        val noButton = cardModel.fetchOrNull()?.moduleInfo?.content?.pkInfo?.buttonB ?: "NO"
        // 1 picks the yes side, 2 the no side
        if (pkValue != 1) {
            chosenButton = if (pkValue == 2) noButton else ""
        }
        val fragmentActivity = (ViewFinder.find(pkResultView) as PKResultView).context as? FragmentActivity
        if (fragmentActivity != null) {
            val eventSender = ClassRegistry.getService(UgcEntranceEventSender::class.java, 415, 2)
            val eventParams = JigsawHelper.getEventParams(this)
            // The entrance click event is sent before the post launches, with hot_topic_pk as its
            // source label.
            eventSender.sendBuzzUgcEntranceClickEventV3(
                "hot_topic_pk",
                "",
                ClassRegistry.getService(UgcService::class.java, 455, 1).id,
                null,
                null,
                eventParams
            )
            // With no view model, that is, a lifecycle owner that is not a FeedFragment, no post
            // starts, though the entrance event above has already been sent.
            pkCardViewModel?.launchUgcPost(
                moduleId,
                moduleType,
                pkValue,
                poster,
                JigsawHelper.getEventParams(this),
                fragmentActivity,
                chosenButton,
                questionTitle,
                UploadDoneEvent.UploadDoneSendChannel.PK
            )
        }
    }
}
