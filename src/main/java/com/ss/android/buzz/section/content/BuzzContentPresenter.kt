package com.ss.android.buzz.section.content

import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.buzz.section.action.BuzzCardClickEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Shows a BuzzContentModel in its view with the load params of the card. A tap on the text opens
 * the card, through a BuzzCardClickEvent on the card's dispatcher, while the params are enabled.
 * bind keeps the model; onBindView shows it.
 */
open class BuzzContentPresenter(
    private val view: BuzzContentCallbacks.ContentCallbackBase,
    private val eventParamHelper: EventParamHelper,
    private val loadParams: FeedLoadParams,
    private val actionDispatcher: ActionDispatcher
) : BuzzContentCallbacks.ContentListenerBase, IBuzzFeedContentContract.IPresenter {

    /** The text of a page that is no feed, such as the post's detail page: no card opens from it. */
    constructor(view: IBuzzFeedContentContract.IView, eventParamHelper: EventParamHelper, config: BuzzContentConfig) :
        this(view, eventParamHelper, config.loadParams, ActionDispatcher())

    protected val dispatcher: ActionDispatcher get() = actionDispatcher

    private var model: BuzzContentModel? = null

    fun bind(model: BuzzContentModel) {
        this.model = model
    }

    fun bindModel(model: BuzzContentModel) = bind(model)

    fun bindContent(model: BuzzContentModel) = bind(model)

    fun onVisible() {}

    fun onHidden() {}

    fun onPlay() {}

    fun getTitle(): String = model?.getDisplayTitle() ?: ""

    fun onClick() = onContentClick()

    fun onBindView() {
        val data = model ?: return
        view.setUp(BuzzContentCallbacks.ContentCallbackBase.Config(loadParams), this)
        view.vEnabled = loadParams.enabled
        view.refreshView(data, loadParams.position)
    }

    fun present() = onBindView()

    override fun start() {
        view.setUp(BuzzContentCallbacks.ContentCallbackBase.Config(loadParams), this)
    }

    override fun bindData(model: BuzzContentModel) {
        bind(model)
        onBindView()
    }

    fun bindView() = onBindView()

    /** A payload with a new content model shows it again; other payloads leave the text as it is. */
    fun bindPayload(model: BuzzContentModel, payload: Map<Class<out Any>, List<Any>>) {
        if (payload.containsKey(BuzzContentModel::class.java)) {
            bind(model)
            onBindView()
        }
    }

    override fun getStatistic(): EventParamHelper = eventParamHelper

    override fun onContentClick() {
        if (!loadParams.enabled) {
            return
        }
        actionDispatcher.dispatchAction(BuzzCardClickEvent(id = model?.groupId ?: 0L))
    }
}
