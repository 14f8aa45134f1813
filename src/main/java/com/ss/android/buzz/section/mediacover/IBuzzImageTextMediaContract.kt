package com.ss.android.buzz.section.mediacover

import android.view.ViewGroup
import com.ss.android.buzz.card.imagetextcard.model.ImageTextCardModel
import com.ss.android.buzz.section.mediacover.model.BaseCoverModel
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The image-text media of a card: the post's text drawn over its first image.
 */
interface IBuzzImageTextMediaContract {

    interface IView : MediaCoverContract.MediaCoverView<ImageTextCardModel, ImageTextCoverPresenter> {
        fun getRootViewGroup(): ViewGroup
        fun getVEnabled(): Boolean
        fun bindData(data: BaseCoverModel)
        fun bind(data: ImageTextCardModel)
        fun bindPayload(data: ImageTextCardModel, payload: Any?)

        /** Draws the text and the image of the card shown at [index]. */
        fun bindWithIndex(data: ImageTextCardModel, index: Int)

        fun bindCover(data: ImageTextCardModel, index: Int) = bindWithIndex(data, index)

        override fun renderModel(data: ImageTextCardModel) = bind(data)

        override fun bindModelWithExtra(data: ImageTextCardModel, extra: Any?) = bindPayload(data, extra)
    }

    interface ImageTextCoverPresenter : MediaCoverContract.MediaCoverPresenter<ImageTextCardModel> {
        val statisticHelper: EventParamHelper
        val sourceName: String

        fun onCoverClick()

        /** A tap on the text or on one of its spans is a tap on the cover. */
        fun onClick() = onCoverClick()

        fun getStatisticsBuilder(): EventParamHelper = statisticHelper

        /** Whether the text may show the rich spans that the feed preloaded for it. */
        fun getSpanParams(): Boolean = true
    }
}
