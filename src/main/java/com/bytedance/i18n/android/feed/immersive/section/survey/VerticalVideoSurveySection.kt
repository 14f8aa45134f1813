/*
 * Renders a three-option survey card inside the immersive vertical video feed and turns taps into
 * actions, analytics events and an automatic scroll to the next card. Binding fills the texts from
 * the fetched SurveyData, makes sure the feed item carries a SurveyRecorder, then syncs
 * viewModel.selectedIndex, whose LiveData observer repaints the options and the submit button.
 * Option taps dispatch SurveyCountData and copy the recorder's selectedOption into the view model;
 * submit dispatches SurveyResultData, reports a click event and schedules the scroll. While
 * surveyVisible is true, a close action from the activity's dispatcher also reports an exit event.
 * Recycling clears the highlights, detaches the observer and replaces the view model so the next
 * bind starts unselected.
 */
package com.bytedance.i18n.android.feed.immersive.section.survey

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bytedance.i18n.android.feed.immersive.section.survey.action.SurveyCountData
import com.bytedance.i18n.android.feed.immersive.section.survey.action.SurveyResultData
import com.bytedance.i18n.android.feed.immersive.section.survey.event.buildInFeedSurveyCardClickEvent
import com.bytedance.i18n.android.feed.immersive.section.survey.state.SurveyStateSlice
import com.bytedance.i18n.android.feed.immersive.section.survey.state.SurveyStateSource
import com.bytedance.i18n.android.feed.immersive.section.survey.slice.SurveySubmitSlice
import com.bytedance.i18n.android.feed.immersive.section.survey.slice.SurveyTranslationSlice
import com.bytedance.i18n.android.feed.immersive.section.survey.util.SurveyEventReporter
import com.bytedance.i18n.android.jigsaw2.util.JigsawUtils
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
import com.bytedance.i18n.sdk.core.utils.collection.getOrNull
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.drawable.TintedDrawableCache
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.immersive.action.CloseAction as ImmersiveAction
import com.ss.android.buzz.immersive.helper.ImmersiveHelperConfig
import com.ss.android.buzz.immersive.helper.ImmersiveScrollHelper
import com.ss.android.buzz.survey.ImmersiveSurveyAnimModel
import com.ss.android.buzz.survey.SurveyRecorder
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.animator.BezierInterpolator
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.base.page.helper.PageHelper
import com.ss.android.uilib.helobutton.HeloButton
import com.ss.android.uilib.helotextview.HeloTextView
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * Survey views are looked up through findViewCached, so createView must run before any bind step
 * touches them.
 */
class VerticalVideoSurveySection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) :
    Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {
    /**
     * Cancels any pending auto-scroll so it cannot scroll the feed after detach, and unregisters
     * the consumer added in onAttached; when context is not an AbsActivity both registration and
     * unregistration are skipped.
     */
    override fun onDetached() {
        super.onDetached()
        job?.cancel()
        job = null
        // unregister action listener
        (context as? AbsActivity)?.let {
            PageHelper.actionDispatcherOf(it)
        }?.unregisterConsumer(ImmersiveAction::class.java, exitActionListener)
    }


    /**
     * The section is shown only when the fetcher has data and SurveyHelper.hasMinOptions accepts
     * its survey info; a null surveyInfo is passed to that check as is.
     */
    override fun canShowLogic(): Boolean {
        return dataFetcher.fetchOrNull() != null && hasSurvey()
    }

    // ----- data feature -----
    val surveyData: SurveyData?
        get() = dataFetcher.fetchOrNull()

    private fun hasSurvey(): Boolean = SurveyHelper.hasMinOptions(surveyData?.surveyInfo)

    val dataFetcher: DataFetcher<SurveyData> = fetcherFor(this)

    /**
     * Video size sent with every click and exit event; it stays 0 unless set from outside this
     * class.
     */
    var videoWidth: Int = 0
    var videoHeight: Int = 0

    /**
     * Assigned only in createView; reading it earlier, as bindClickListeners does, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var surveyView: View
        private set

    /**
     * Passed to SurveyResultData on submit and to the progress update before scrolling; cleared on
     * recycle.
     */
    var surveyAnimModel: ImmersiveSurveyAnimModel? = null

    // ----- data feature -----

    @Volatile
    var surveyVisible: Boolean = false


    /**
     * Replaced rather than reset on recycle, so an observer must be removed from the old instance
     * first, as onRecycleView and observeSelection do.
     */
    var viewModel: SurveyViewModel = SurveyViewModel()

    /**
     * Slices are added at construction, before any view or data callback runs.
     */
    init {
        logicSlices.add(SurveyTranslationSlice(this))
        logicSlices.add(SurveySubmitSlice(this))
    }

    /**
     * Served under SurveyStateSlice so slices can read state without holding the section;
     * isAnswered reports surveyVisible, and each getter reads the current field on every call.
     */
    private val surveyStateProvider = object : SurveyStateSource {
        override fun isAnswered(): Boolean {
            return surveyVisible
        }

        override fun getSurvey(): ImmersiveSurveyAnimModel? {
            return surveyAnimModel
        }

        override fun getSurveyConfig(): SurveyData? {
            return surveyData
        }

    }

    /**
     * Holds only the latest auto-scroll job; each call to scrollToNextVideoCard replaces the
     * reference.
     */
    private var job: Job? = null

    /**
     * Cubic ease curve with control points (0.25, 0.1) and (0.25, 1.0).
     */
    val bezierInterpolator: BezierInterpolator = BezierInterpolator(0.25f, 0.1f, 0.25f, 1.0f)

    /**
     * Registers the state provider once views are initialized, so slices resolving
     * SurveyStateSlice get this section's provider.
     */
    override fun onInitView() {
        dispatcher.registerService(SurveyStateSlice::class.java) { surveyStateProvider }
    }

    /**
     * Gives the feed item a recorder with selectedOption -1, meaning nothing chosen, only if it
     * has none; an existing recorder keeps its selection.
     */
    private fun ensureSurveyRecorder() {
        surveyData?.feedItem?.let {
            if (it.surveyState == null) {
                it.surveyState = SurveyRecorder(-1, false, false, null)
            }
        }
    }

    /**
     * Order matters: the recorder must exist before updateSubmitButton reads its selection, and
     * that selection must be in viewModel before observeSelection starts, since LiveData delivers
     * the current value to a new observer once the owner is active.
     */
    override fun onBindView() {
        bindTexts()
        bindGuideImage()
        ensureSurveyRecorder()
        updateSubmitButton()
        observeSelection()
        bindClickListeners()
    }


    /**
     * Pairs with the unregister in onDetached; both use the same exitActionListener instance.
     */
    override fun onAttached() {
        super.onAttached()
        // register action listener
        (context as? AbsActivity)?.let {
            PageHelper.actionDispatcherOf(it)
        }?.registerConsumer(ImmersiveAction::class.java, exitActionListener)
    }

    /**
     * After a 1000 ms delay on the main dispatcher, resets survey progress to 0, asks the jigsaw
     * ImmersiveHelperConfig service for the scroll helper and scrolls on, then clears
     * surveyVisible so a later close action reports nothing. The job lets onDetached cancel the
     * pending scroll; failures go to exceptionHandler.
     */
    private fun scrollToNextVideoCard() {
        job = SupervisorJob()
        job?.let {
            CoroutineScope(it + ThreadPools.mainDispatcher() + exceptionHandler).launch {
                delay(1000L)
                SurveyHelper.updateSurveyProgress(0f, dispatcher, context, surveyAnimModel)
                // A null lookup skips the scroll, but surveyVisible is still cleared afterwards.
                val helper = JigsawUtils.jigsaw(this@VerticalVideoSurveySection)
                    ?.getService(ImmersiveHelperConfig::class.java) as ImmersiveScrollHelper?
                helper?.scrollToNextCard()
                surveyVisible = false
            }
        }
    }



    /**
     * Only a payload carrying SurveyCountData restores the selection; for example, a recorder
     * holding selectedOption 1 sets selectedIndex to 1 and the observer highlights the second
     * option.
     */
    override fun onBindDataPayload(payload: Map<Class<out Any>, List<Any>>) {
        val data = dataFetcher.fetch()
        // restore selected state
        val countData = payload[SurveyCountData::class.java]
        if (countData != null) {
            data.feedItem?.surveyState?.let {
                viewModel.selectedIndex.value = it.selectedOption
            }
        }
    }

    /**
     * Logs any uncaught failure of the auto-scroll coroutine under the core log tag.
     */
    private val exceptionHandler: CoroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                exception.let {
                    LogUtils.error(CoreUtils.logTag, it)
                }
            }
        }


    /**
     * Reacts to the close action only while surveyVisible is true, reporting an exit_immersive
     * click with the selected option's text and id. With no selection the index is -1, getOrNull
     * returns null and both fields become empty strings.
     */
    private val exitActionListener = object : HeloActionConsumer<ImmersiveAction>() {
        override fun onAction(action: ImmersiveAction) {
            if (surveyVisible) {
                // report feed click event
                val selectedIndex = viewModel.selectedIndex.value ?: -1
                val eventItem = SurveyHelper.buildClickEvent(JigsawUtils.eventParamHelper(this@VerticalVideoSurveySection),
                    surveyData, dispatcher, "exit_immersive",
                    surveyData?.surveyInfo?.options.getOrNull(selectedIndex)?.info ?: "", surveyData?.surveyInfo?.options.getOrNull(selectedIndex)?.id?.toString() ?: "", videoWidth, videoHeight)
                eventItem?.let {
                    buildInFeedSurveyCardClickEvent(it)?.let { event -> sendEvent(event) }
                    SurveyEventReporter.reportFeedSurveyEvent("server_infeed_survey_card_click", SurveyHelper.toClickJson(it), 2)
                }
            }
        }
    }


    // ----- UI feature -----
    private fun updateSubmitButton() {
        (findViewCached(R.id.survey_submit) as HeloButton).isEnabled = false
        (findViewCached(R.id.survey_submit) as HeloButton).setStyle(10)
        // The button starts disabled with style 10, then is enabled with style 9 and the
        // recorder's selection copied into viewModel when there is no recorder or its
        // selectedOption is not -1. A fresh recorder holds -1, so the button stays disabled; a
        // missing feed item makes the state null, so the button is enabled and selectedIndex
        // becomes null.
        if (surveyData?.feedItem?.surveyState == null || surveyData?.feedItem?.surveyState?.selectedOption != -1) {
            viewModel.selectedIndex.value =
                surveyData?.feedItem?.surveyState?.selectedOption
            (findViewCached(R.id.survey_submit) as HeloButton).isEnabled = true
            (findViewCached(R.id.survey_submit) as HeloButton).setStyle(9)
        }
    }

    /**
     * getOrNull keeps indexes 0 to 2 from throwing when fewer options exist; missing options leave
     * their views with null text.
     */
    private fun bindTexts() {
        val rp = dataFetcher.fetchOrNull()
        (findViewCached(R.id.survey_title) as HeloTextView).text = rp?.surveyInfo?.title
        (findViewCached(R.id.survey_option1) as HeloTextView).text = rp?.surveyInfo?.options.getOrNull(0)?.info
        (findViewCached(R.id.survey_option2) as HeloTextView).text = rp?.surveyInfo?.options.getOrNull(1)?.info
        (findViewCached(R.id.survey_option3) as HeloTextView).text = rp?.surveyInfo?.options.getOrNull(2)?.info
        (findViewCached(R.id.survey_submit) as HeloButton).setText(rp?.surveyInfo?.submit)
    }

    /**
     * The guide icon is tinted through TintedDrawableCache on each bind.
     */
    private fun bindGuideImage() {
        (findViewCached(R.id.survey_guide_image) as SimpleImageView).setImageDrawable(
            TintedDrawableCache.getTintedDrawable(
                context,
                R.drawable.a6m,
                ContextCompat.getColor(context, R.color.az)
            )
        )
    }

    /**
     * Each option tap dispatches a non-sticky SurveyCountData with its index 0, 1 or 2, then
     * copies the recorder's selectedOption into viewModel, falling back to -1 (no highlight,
     * submit disabled) when there is no recorder.
     */
    private fun bindClickListeners() {
        (findViewCached(R.id.survey_option1) as HeloTextView).setOnClickListener {
            dispatchAction(
                SurveyCountData(0).apply { sticky = false }
            )
            viewModel.selectedIndex.value =
                surveyData?.feedItem?.surveyState?.selectedOption ?: -1
        }
        (findViewCached(R.id.survey_option2) as HeloTextView).setOnClickListener {
            dispatchAction(
                SurveyCountData(
                    1
                ).apply { sticky = false }
            )
            viewModel.selectedIndex.value =
                surveyData?.feedItem?.surveyState?.selectedOption ?: -1
        }
        (findViewCached(R.id.survey_option3) as HeloTextView).setOnClickListener {
            dispatchAction(
                SurveyCountData(
                    2
                ).apply { sticky = false }
            )
            viewModel.selectedIndex.value =
                surveyData?.feedItem?.surveyState?.selectedOption ?: -1
        }

        (findViewCached(R.id.survey_submit) as HeloButton).setOnClickListener(object : DebouncedClickListener(1000L) {
            // Debounced to 1000 ms so rapid taps do not submit twice. Shows the toast, dispatches
            // a non-sticky SurveyResultData, reports a click event built like the exit event, then
            // starts the delayed scroll.
            override fun onDebouncedClick(v: View?) {
                v?.let {
                    SurveyHelper.showSubmitToast(context)
                    dispatchAction(SurveyResultData(false, true, surveyAnimModel).apply { sticky = false })
                    // report feed click event
                    val selectedIndex = viewModel.selectedIndex.value ?: -1
                    val eventItem = SurveyHelper.buildClickEvent(JigsawUtils.eventParamHelper(this@VerticalVideoSurveySection),
                        surveyData, dispatcher, "click",
                        surveyData?.surveyInfo?.options.getOrNull(selectedIndex)?.info ?: "", surveyData?.surveyInfo?.options.getOrNull(selectedIndex)?.id?.toString() ?: "", videoWidth, videoHeight)
                    eventItem?.let { item ->
                        buildInFeedSurveyCardClickEvent(item)?.let { it1 ->
                            sendEvent(it1)
                        }
                        SurveyEventReporter.reportFeedSurveyEvent("server_infeed_survey_card_click", SurveyHelper.toClickJson(item), 2)
                    }
                    scrollToNextVideoCard()
                }
            }
        })

        // Setting a listener makes the root clickable, so taps on empty card space are consumed
        // here rather than reaching views behind it.
        surveyView.setOnClickListener(NoOpClickListener)
    }

    /**
     * Highlights and submit are reset directly because the observer is removed before the new
     * viewModel replaces the old one; super runs last.
     */
    override fun onRecycleView() {
        // 1. 重置按钮状态
        setOptionSelected(findViewCached(R.id.survey_option1) as HeloTextView, false)
        setOptionSelected(findViewCached(R.id.survey_option2) as HeloTextView, false)
        setOptionSelected(findViewCached(R.id.survey_option3) as HeloTextView, false)
        setSubmitEnabled(false)
        // 2. 重置 ViewModel 和状态
        selectionObserver?.let { viewModel.selectedIndex.removeObserver(it) }
        viewModel = SurveyViewModel()
        surveyVisible = false
        surveyAnimModel = null
        super.onRecycleView()
    }

    /**
     * Each call also sets the submit state, so in a series of calls the last one wins; callers
     * needing a definite state set it afterwards.
     */
    private fun setOptionSelected(view: HeloTextView, selected: Boolean) {
        if (selected) {
            view.setBackgroundResource(R.drawable.yk)
            view.setTextColor(ContextCompat.getColor(context, R.color.at))
            setSubmitEnabled(true)
        } else {
            view.setBackgroundResource(R.drawable.yj)
            view.setTextColor(ContextCompat.getColor(context, R.color.aw))
            setSubmitEnabled(false)
        }
    }

    /**
     * Style 9 marks enabled and style 10 disabled, matching updateSubmitButton.
     */
    private fun setSubmitEnabled(enabled: Boolean) {
        (findViewCached(R.id.survey_submit) as HeloButton).isEnabled = enabled
        (findViewCached(R.id.survey_submit) as HeloButton).setStyle(if (enabled) 9 else 10)
    }

    /**
     * Kept so the same observer can be removed before re-observing or on recycle; otherwise each
     * bind would add another observer.
     */
    private var selectionObserver: Observer<Int?>? = null

    private fun observeSelection() {
        // Requires context to be a LifecycleOwner; the cast throws otherwise.
        val owner = context as LifecycleOwner
        selectionObserver?.let { viewModel.selectedIndex.removeObserver(it) }
        selectionObserver = Observer<Int?> { index ->
            val option1 = findViewCached(R.id.survey_option1) as HeloTextView
            val option2 = findViewCached(R.id.survey_option2) as HeloTextView
            val option3 = findViewCached(R.id.survey_option3) as HeloTextView
            // The explicit setSubmitEnabled after the three setOptionSelected calls fixes the
            // submit state, since each of those calls changes it. Any other value, such as null,
            // -1 or 3, clears all highlights and disables submit.
            when (index) {
                0 -> {
                    setOptionSelected(option1, true)
                    setOptionSelected(option2, false)
                    setOptionSelected(option3, false)
                    setSubmitEnabled(true)
                }

                1 -> {
                    setOptionSelected(option1, false)
                    setOptionSelected(option2, true)
                    setOptionSelected(option3, false)
                    setSubmitEnabled(true)
                }

                2 -> {
                    setOptionSelected(option1, false)
                    setOptionSelected(option2, false)
                    setOptionSelected(option3, true)
                    setSubmitEnabled(true)
                }

                else -> {
                    setOptionSelected(option1, false)
                    setOptionSelected(option2, false)
                    setOptionSelected(option3, false)
                    setSubmitEnabled(false)
                }
            }
        }
        viewModel.selectedIndex.observe(owner, selectionObserver!!)
    }

    /**
     * The layout comes from ViewPreloader and is kept in surveyView for bindClickListeners.
     */
    override fun createView(parent: ViewGroup): View {
        surveyView =
            ViewPreloader.obtainLayoutView(
                context,
                R.layout.feed_immersive_vertical_survey_section
            )

        return surveyView
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * findViewById 缓存
     */
    override fun findViewCached(resId: Int): View? {
        // The map from id to view is built lazily. A null result is stored but read back as a
        // miss, so it is searched again on the next call. Returns null without caching when
        // containerView is null.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = (viewCache!!)[resId]
        if (view == null) {
            val container = containerView ?: return null
            view = container.findViewById(resId)
            (viewCache!!)[resId] = view
        }
        return view
    }
}
