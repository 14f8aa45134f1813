/*
 * Connects the immersive video card's view with the presenters of its parts. The view receives
 * this presenter at construction. Each bind passes the card model's pieces to their own
 * presenters, and then the view refreshes from the whole model. Detach reaches only the cover
 * presenter, and links open in the view's context.
 */
package com.ss.android.buzz.immersive.presenter

import com.bytedance.i18n.android.feed.card.base.FeedCardBase
import com.bytedance.i18n.router.openUrlInContext
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.buzz.card.videocard.VideoCardContract
import com.ss.android.buzz.card.videocard.config.VideoCardConfig
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel
import com.ss.android.buzz.immersive.binder.BuzzVideoFeedCardView
import com.ss.android.buzz.immersive.helper.ImmersiveScrollHelper
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The older immersive video card's presenter: binds the card's head, content, action bar and
 * video cover, each through its own presenter, and then refreshes the card itself.
 */
class BuzzVideoFeedCardPresenter(
    val itemView: BuzzVideoFeedCardView,
    val paramHelper: EventParamHelper,
    config: VideoCardConfig,
    val snapHelper: ImmersiveScrollHelper,
    val headerPresenter: BuzzVideoFeedHeaderPresenter,
    val contentPresenter: ImmersiveContentPresenter,
    val actionBarPresenter: ImmersiveActionBarPresenter,
    val mediaCoverPresenter: ImmersiveVideoMediaPresenter,
    val actionDispatcher: ActionDispatcher
) : VideoCardContract.VideoCardPresenter {

    override val cardConfig: FeedCardBase = config

    init {
        // This runs at construction, so the view holds its presenter before any bind or click
        // reaches it.
        itemView.presenter = this
    }

    override fun bindData(data: BuzzVideoCardModel) {
        headerPresenter.bindModel(data.headModel, true)
        contentPresenter.bindData(data.contentModel)
        actionBarPresenter.bindActionData(data.feedActionModel)
        // A model without a cover model skips the cover presenter, but the rest of the card is
        // still bound.
        data.videoCoverModel?.let { mediaCoverPresenter.bindModel(it) }
        // This runs after the part presenters, so the view refreshes once every part has its data.
        itemView.refreshView(data)
    }

    override fun onDetach() {
        mediaCoverPresenter.onDetach()
    }

    override fun go2AnyWhere(url: String) {
        openUrlInContext(url, itemView.context)
    }
}
