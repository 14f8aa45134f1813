/*
 * Renders a two-option poll card in the feed, showing a chooser when the user has not voted
 * (pkValue 0) and a result panel otherwise. bindCard is the entry point: it fills the shared
 * EventParamHelper, records topic data in a trends session, sets the title and description, and
 * watches impressions. It then picks chooser or result and wires the chooser so that a pick
 * submits the vote on a background coroutine. The presenter must be assigned before any path that
 * reads it, and resultSent limits the CardUpdateAction to the first successful vote after each
 * bind.
 */
package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.android.feed.action.CardUpdateAction
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.business.trends.event.HotTopicPkClickEvent
import com.bytedance.i18n.business.trends.event.HotTopicPkShowEvent
import com.bytedance.i18n.business.trends.event.reportSpecialEvent
import com.bytedance.i18n.business.trends.feed.card.callback.PKCardCallbacks
import com.bytedance.i18n.business.trends.feed.card.viewmodel.PKArticlesModel
import com.bytedance.i18n.business.trends.model.PKCardModelVersion2
import com.bytedance.i18n.business.trends.service.PKTrendsService
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.entrance.UgcEntranceEventSender
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.uilib.impression.SimpleImpressionLinearLayout
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPxFloat
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.service.UgcService
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.PKInfo
import com.ss.android.buzz.section.mediacover.PKCoverContract
import com.ss.android.buzz.section.trends.pk.FeedUserStylePKDescView
import com.ss.android.buzz.section.trends.pk.PKDescModel
import com.ss.android.buzz.section.trends.pk.PKResultView
import com.ss.android.buzz.section.trends.pk.PkChooserView
import com.ss.android.buzz.section.trends.pk.utils.PKEventUtils
import com.ss.android.buzz.util.sendEventNoDuplicate
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.view.ViewFinder
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.android.synthetic.main.feed_trends_pk_card_user_style_content_layout.view.tv_title
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * Implements PKCoverContract.IView; the presenter supplies the repository and view model, and ctx
 * hands it this view's Context.
 */
class BuzzPKPostCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : SimpleImpressionLinearLayout(context, attrs, defStyleAttr), PKCoverContract.IView {

    /**
     * Reading this before it is assigned throws, and showResultWithPublish, sendPkResult and
     * publishPkToUgc all read it.
     */
    override lateinit var presenter: PKCoverContract.IPresenter

    // Stub views are looked up lazily from the root view and resolved on first use.
    private val pkChooserView by lazy { rootView.findViewById<View>(R.id.vs_pk_chooser) }
    private val pkResultView by lazy { rootView.findViewById<View>(R.id.vs_pk_result) }
    /**
     * Unlike the chooser and result views, this one is null-checked and type-checked in
     * bindDescView before use.
     */
    private val pkDescView by lazy { rootView.findViewById<View>(R.id.vs_391_user_style_pk_desc_view) }

    // Whether a successful vote has already been dispatched for the bound card.
    private val resultSent = AtomicBoolean(false)

    init {
        // Inflates into this layout itself; the lazy lookups at init time run before any parent
        // exists, so rootView is this view then.
        LinearLayout.inflate(context, R.layout.feed_trends_pk_card_user_style_content_layout, this)
        // With the new-style setting on, the chooser gets a fixed 36dp height with 8dp side, 12dp
        // top and 16dp bottom margins; otherwise the layout's own params stay.
        if (obtainSettings(IFeedSettings::class).enablePKModuleNewStyle()) {
            val pkChooser = ViewFinder.obtain(pkChooserView) as PkChooserView
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 36.dpToPx())
            layoutParams.setMargins(8.dpToPxFloat().toInt(), 12.dpToPxFloat().toInt(), 8.dpToPxFloat().toInt(), 16.dpToPxFloat().toInt())
            pkChooser.layoutParams = layoutParams
        }
    }

    /**
     * Labels, text size and source tag go straight to PkChooserView.setup, and the result panel is
     * hidden so only one of the two shows.
     */
    private fun showPkChooser(buttonA: String, buttonB: String) {
        val pkChooser = ViewFinder.obtain(pkChooserView) as PkChooserView
        pkChooser.visibility = View.VISIBLE
        pkChooser.setup(14.0f, buttonA, buttonB, "pk_chooser_from_feed")
        (ViewFinder.obtain(pkResultView) as PKResultView).visibility = View.GONE
    }

    /**
     * Sends HotTopicPkShowEvent each time the impression callback reports visible, with the module
     * id as the key for sendEventNoDuplicate; a missing module id becomes the key "0".
     */
    private fun sendPKCardImpressionEvent(card: PKCardModelVersion2, eventParamHelper: EventParamHelper, lifecycleOwner: LifecycleOwner) {
        val moduleId = card.moduleInfo?.moduleId ?: 0L
        // The cast always succeeds because the class extends SimpleImpressionLinearLayout.
        val layout = this as? SimpleImpressionLinearLayout
        if (layout != null) {
            layout.observeImpression { visible ->
                if (visible) {
                    HotTopicPkShowEvent(eventParamHelper).sendEventNoDuplicate(lifecycleOwner, moduleId.toString())
                }
            }
        }
    }

    override val ctx: Context
        get() {
            return context
        }

    /**
     * Every event later built from this helper carries these fields; missing ids fall back to 0L,
     * and media_name is put as null when the profile is absent.
     */
    fun fillEventParams(eventParamHelper: EventParamHelper, data: PKCardModelVersion2) {
        eventParamHelper.putString("impr_id", data.impr_Id)
        eventParamHelper.putLong("group_id", data.moduleInfo?.groupId ?: 0L)
        val lowerCase = "pk_module".toLowerCase(Locale.ENGLISH)
        eventParamHelper.putString("impr_type", lowerCase)
        eventParamHelper.putInt("module", 8)
        eventParamHelper.putLong("module_id", data.moduleInfo?.moduleId ?: 0L)
        eventParamHelper.putString("media_name", data.moduleInfo?.content?.pkInfo?.profile?.name)
        eventParamHelper.putInt("impr_rank", data.imprRank)
        eventParamHelper.putLong("topic_id", data.moduleInfo?.content?.pkInfo?.topic?.id ?: 0L)
    }

    /**
     * The result view's adapter gets the same event params and lifecycle as the card.
     */
    override fun initPkResult(eventParamHelper: EventParamHelper, lifecycleOwner: LifecycleOwner) {
        (ViewFinder.obtain(pkResultView) as PKResultView).initAdapter(eventParamHelper, lifecycleOwner)
    }

    /**
     * Event params are filled first so the description, impression and click handlers built
     * afterwards see them. A card with pkValue 2 goes to showResultWithPublish; one with no pkInfo
     * defaults to 0 and shows the chooser labelled YES and NO.
     */
    override fun bindCard(data: PKCardModelVersion2, eventParamHelper: EventParamHelper, fragment: Fragment?) {
        fillEventParams(eventParamHelper, data)
        val pkInfo = data.moduleInfo?.content?.pkInfo
        val pkValue = pkInfo?.pkValue ?: 0
        val buttonA = data.moduleInfo?.content?.pkInfo?.buttonA ?: "YES"
        val buttonB = data.moduleInfo?.content?.pkInfo?.buttonB ?: "NO"
        val joinCounts = data.moduleInfo?.content?.pkInfo?.joinCounts ?: 0L
        bindTopicService(data, fragment)
        setTitle(data)
        bindDescView(data, joinCounts, eventParamHelper)
        // Impression tracking needs a lifecycle owner, so a null fragment skips it; vote
        // submission below is skipped the same way.
        if (fragment != null) {
            sendPKCardImpressionEvent(data, eventParamHelper, fragment)
        }
        // Clears the flag for the newly bound card, so a view reused from a card that already
        // voted can still dispatch an update for this one.
        resultSent.compareAndSet(true, false)
        if (pkValue == 0) {
            showPkChooser(buttonA, buttonB)
        } else {
            showResultWithPublish(data, pkInfo, eventParamHelper)
        }
        // The listener keeps pkValue from bind time, so a vote made afterwards still reports the
        // topic click as position 0 until the card is rebound.
        tv_title.setOnClickListener(TopicClickListener(DebouncedClickListener.DEFAULT_INTERVAL, pkValue, eventParamHelper, data))
        (ViewFinder.obtain(pkChooserView) as PkChooserView).setOnChooseListener(object : PKCardCallbacks.OnChooseListener {
            // index is submitted as the new pkValue; the click and vote events are sent even when
            // no fragment is present.
            override fun onChoose(index: Int) {
                val chosenPkInfo = data.moduleInfo?.content?.pkInfo
                AsyncEventDispatcher.dispatch(HotTopicPkClickEvent(eventParamHelper))
                reportSpecialEvent(0, "pk_vote", eventParamHelper)
                if (fragment != null) {
                    sendPkResult(data, index, chosenPkInfo?.poster, fragment)
                }
            }
        })
    }

    /**
     * Shown right after a vote, so the join count is stored joinCounts plus one for the vote just
     * cast, for example 41 displays as 42. Progress here passes false as the first flag, while the
     * bind path passes true.
     */
    override fun showResult(data: PKCardModelVersion2, pkValue: Int, eventParamHelper: EventParamHelper) {
        val buttonA = data.moduleInfo?.content?.pkInfo?.buttonA ?: "YES"
        val buttonB = data.moduleInfo?.content?.pkInfo?.buttonB ?: "NO"
        val yesCounts = data.moduleInfo?.content?.pkInfo?.yesCounts ?: 0L
        val noCounts = data.moduleInfo?.content?.pkInfo?.noCounts ?: 0L
        val joinCounts = data.moduleInfo?.content?.pkInfo?.joinCounts ?: 0L
        bindDescView(data, joinCounts + 1L, eventParamHelper)
        val pKResultView = ViewFinder.obtain(pkResultView) as PKResultView
        pKResultView.updatePkProgress(false, pkValue, yesCounts, noCounts)
        pKResultView.setPkPoint(pkValue, buttonA, buttonB)
        // Share captures the pkValue passed in and re-reads the poster from the card at click
        // time.
        pKResultView.bindShareButton(pkValue, object : PKCardCallbacks.OnShareListener {
            override fun onShare() {
                reportSpecialEvent(if (pkValue == 0) 0 else 1, "pk_publish", eventParamHelper)
                publishPkToUgc(data, pkValue, data.moduleInfo?.content?.pkInfo?.poster, eventParamHelper)
            }
        })
        // Animates the swap from chooser to result within the parent; without a ViewGroup parent
        // the change is applied with no transition.
        val viewGroup = parent as? ViewGroup
        if (viewGroup != null) {
            TransitionManager.beginDelayedTransition(viewGroup, AutoTransition())
        }
        (ViewFinder.obtain(pkResultView) as PKResultView).visibility = View.VISIBLE
        (ViewFinder.obtain(pkChooserView) as PkChooserView).visibility = View.GONE
        (ViewFinder.obtain(pkResultView) as PKResultView).resetPkView()
    }

    /**
     * Article data goes straight to the result view.
     */
    override fun bindArticles(pkArticlesModel: PKArticlesModel) {
        (ViewFinder.obtain(pkResultView) as PKResultView).bindData(pkArticlesModel)
    }

    /**
     * A missing title sets empty text, so a reused view never keeps the previous card's title.
     */
    private fun setTitle(card: PKCardModelVersion2) {
        val questionTitle = card.moduleInfo?.content?.pkInfo?.questionTitle ?: ""
        tv_title.text = questionTitle
    }

    /**
     * Stores topic id, name and module id in the activity's trends session, and is skipped with a
     * null fragment, null session or missing topic. Any exception, including requireActivity on a
     * detached fragment, is logged and swallowed so binding continues.
     */
    private fun bindTopicService(card: PKCardModelVersion2, fragment: Fragment?) {
        val topic = card.moduleInfo?.content?.pkInfo?.topic
        if (fragment != null) {
            try {
                val pKTrendsService = ClassRegistry.get(PKTrendsService::class.java, 125, 2)
                val requireActivity = fragment.requireActivity()
                val trendsSession = pKTrendsService.getSession(requireActivity)
                if (trendsSession != null && topic != null) {
                    trendsSession.setTopicId(topic.id)
                    trendsSession.setTopicName(topic.name)
                    trendsSession.setModuleId(card.moduleInfo?.moduleId ?: 0L)
                    trendsSession.setSource(12)
                }
            } catch (e: Exception) {
                LogUtils.logException(CoreUtils.logTag, e)
            }
        }
    }

    /**
     * The description is optional: if the view is missing or not a FeedUserStylePKDescView nothing
     * is bound. joinNum comes from the caller, which lets showResult add the user's own vote.
     */
    private fun bindDescView(card: PKCardModelVersion2, joinNum: Long, eventParamHelper: EventParamHelper) {
        val descView = pkDescView
        val view = if (descView != null) ViewFinder.obtain(descView) else null
        val it = view as? FeedUserStylePKDescView
        if (it != null) {
            it.bind(PKDescModel(joinNum, card.moduleInfo?.content?.pkInfo?.profile), eventParamHelper)
        }
    }

    /**
     * Used at bind time when a vote already exists: hides the chooser, shows results with the
     * stored counts and no extra join, and gives the comment list to the view model when there is
     * one.
     */
    private fun showResultWithPublish(card: PKCardModelVersion2, pkInfo: PKInfo?, eventParamHelper: EventParamHelper) {
        val pkValue = pkInfo?.pkValue ?: 0
        val bzImage = pkInfo?.poster
        val buttonA = card.moduleInfo?.content?.pkInfo?.buttonA ?: "YES"
        val buttonB = card.moduleInfo?.content?.pkInfo?.buttonB ?: "NO"
        val yesCounts = card.moduleInfo?.content?.pkInfo?.yesCounts ?: 0L
        val noCounts = card.moduleInfo?.content?.pkInfo?.noCounts ?: 0L
        (ViewFinder.obtain(pkChooserView) as PkChooserView).visibility = View.GONE
        val pKResultView = ViewFinder.obtain(pkResultView) as PKResultView
        pKResultView.visibility = View.VISIBLE
        val viewModel = presenter.getPkViewModel()
        if (viewModel != null) {
            viewModel.setArticles(card.commentList)
        }
        pKResultView.updatePkProgress(true, pkValue, yesCounts, noCounts)
        pKResultView.setPkPoint(pkValue, buttonA, buttonB)
        // The share handler keeps the pkValue and poster read at bind time.
        pKResultView.bindShareButton(pkValue, object : PKCardCallbacks.OnShareListener {
            override fun onShare() {
                reportSpecialEvent(if (pkValue == 0) 0 else 1, "pk_publish", eventParamHelper)
                publishPkToUgc(card, pkValue, bzImage, eventParamHelper)
            }
        })
    }

    /**
     * Runs the submission in the lifecycle owner's scope on the background dispatcher, so the work
     * is cancelled when that owner is destroyed.
     */
    private fun sendPkResult(card: PKCardModelVersion2, pkValue: Int, bzImage: BzImage?, lifecycleOwner: LifecycleOwner) {
        val moduleId = card.moduleInfo?.moduleId ?: 0L
        val moduleType = card.moduleInfo?.moduleType ?: 0
        lifecycleOwner.lifecycleScope.launch(ThreadPools.backgroundDispatcher()) {
            // A false result from submitPkResult shows an error toast and leaves the flag
            // unchanged.
            val success = presenter.getPkRepository().submitPkResult(moduleId, moduleType, pkValue)
            if (success) {
                // Only the first successful vote updates the feed card.
                if (resultSent.compareAndSet(false, true)) {
                    // The update carries the module id, the card's comment list, true and the
                    // chosen value.
                    GlobalActions.dispatch(CardUpdateAction(moduleId, card.commentList, true, pkValue))
                }
                resultSent.compareAndSet(false, true)
            } else {
                ToastUtils.show(R.string.b6b, 0)
            }
        }
    }

    /**
     * Maps the vote to the label that is published: 1 keeps buttonA, 2 uses buttonB, and any other
     * value gives an empty string. For example, buttons Cats and Dogs with pkValue 2 publish Dogs.
     */
    private fun publishPkToUgc(card: PKCardModelVersion2, pkValue: Int, bzImage: BzImage?, eventParamHelper: EventParamHelper) {
        val moduleId = card.moduleInfo?.moduleId ?: 0L
        val moduleType = card.moduleInfo?.moduleType ?: 0
        val questionTitle = card.moduleInfo?.content?.pkInfo?.questionTitle ?: ""
        var buttonA = card.moduleInfo?.content?.pkInfo?.buttonA ?: "YES"
        val buttonB = card.moduleInfo?.content?.pkInfo?.buttonB ?: "NO"
        if (pkValue != 1) {
            if (pkValue == 2) {
                buttonA = buttonB
            } else {
                buttonA = ""
            }
        }
        // The activity comes from the result view's context; if that is not a FragmentActivity,
        // nothing is sent or published.
        val activity = (ViewFinder.obtain(pkResultView) as PKResultView).context as? FragmentActivity
        if (activity != null) {
            // The entrance event is sent before publishing, and it is sent even when the view
            // model turns out to be null.
            ClassRegistry.get(UgcEntranceEventSender::class.java, 415, 2).sendEntranceEvent(
                "hot_topic_pk",
                "",
                ClassRegistry.get(UgcService::class.java, 455, 1).getEntranceId(),
                eventParamHelper = eventParamHelper
            )
            val viewModel = presenter.getPkViewModel()
            if (viewModel != null) {
                viewModel.publish(moduleId, moduleType, pkValue, bzImage, eventParamHelper, activity, buttonA, questionTitle, UploadDoneEvent.UploadDoneSendChannel.FEED_PK)
            }
        }
    }

    /**
     * Debounced title click handler that reports whether the user had voted (position 0 gives 0,
     * anything else 1) and then opens the card's topic.
     */
    class TopicClickListener(
        interval: Long,
        private val position: Int,
        private val eventParamHelper: EventParamHelper,
        private val version: PKCardModelVersion2
    ) : DebouncedClickListener(interval) {

        override fun onSingleClick(view: View?) {
            // A null view skips both the event and the navigation.
            if (view != null) {
                reportSpecialEvent(if (position == 0) 0 else 1, "pk_topic", eventParamHelper)
                val topic = version.moduleInfo?.content?.pkInfo?.topic
                val moduleInfo = version.moduleInfo
                // When moduleInfo is absent the module id passed is null rather than 0.
                PKEventUtils.openTopic(topic, if (moduleInfo != null) moduleInfo.moduleId else null, eventParamHelper)
            }
        }
    }
}
