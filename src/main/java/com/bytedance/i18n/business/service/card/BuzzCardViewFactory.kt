/*
 * Creates the repost cover view for an article and later fills it with data. createCardView picks
 * a view class from the article's detailType, builds the view, and constructs a presenter for it
 * whose head config carries the factory's locale and the caller's lifecycleOwner. bindModel must
 * run afterwards: it wraps the article as the repost of a fresh parent ArticleModel, builds a
 * cover model with an extension chosen by the view's runtime class, and passes that model to
 * view.presenter.bindData. An unlisted detailType gives no view, and a view or builder that
 * matches nothing leaves the view unbound.
 */
package com.bytedance.i18n.business.service.card

import android.content.Context
import android.ss.com.uilanguage.LanguageManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.service.card.provider.CardViewProvider
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.richspan.RichSpanTextView
import com.ss.android.buzz.section.head.BuzzHeadConfig
import com.ss.android.buzz.section.mediacover.IBuzzVideoMediaContract
import com.ss.android.buzz.section.mediacover.config.HeadFeedCardConfig
import com.ss.android.buzz.section.mediacover.config.HeadFeedConfig
import com.ss.android.buzz.section.mediacover.config.HeadFeedFlagConfig
import com.ss.android.buzz.section.mediacover.config.HeadFeedFlagsConfig
import com.ss.android.buzz.section.mediacover.config.HeadFeedOverlayConfig
import com.ss.android.buzz.section.mediacover.config.HeadSceneConfig
import com.ss.android.buzz.section.mediacover.presenter.FeedMediaCoverPresenter
import com.ss.android.buzz.section.mediacover.presenter.GalleryCoverPresenter
import com.ss.android.buzz.section.mediacover.presenter.ImageCoverPresenter
import com.ss.android.buzz.section.mediacover.presenter.MediaCoverPresenter
import com.ss.android.buzz.section.mediacover.TextPollMediaPresenter
import com.ss.android.buzz.section.mediacover.presenter.VideoCoverPresenter
import com.ss.android.buzz.section.mediacover.view.BuzzImagePollRepostCoverView
import com.ss.android.buzz.section.mediacover.view.BuzzImageRepostMediaView
import com.ss.android.buzz.section.mediacover.view.BuzzImageTextCardMediaRepostView
import com.ss.android.buzz.section.mediacover.view.BuzzTextPollRepostCoverView
import com.ss.android.buzz.section.mediacover.view.BuzzTextRepostView
import com.ss.android.buzz.section.mediacover.view.BuzzVideoRepostMediaView
import com.ss.android.buzz.section.mediacover.view.BuzzVideoRepostMediaViewNew
import com.ss.android.buzz.section.mediacover.view.MediaCoverView
import com.ss.android.buzz.util.extensions.buildImageRepostMediaModel
import com.ss.android.buzz.util.extensions.buildImageTextRepostModel
import com.ss.android.buzz.util.extensions.buildPollRepostCoverModel
import com.ss.android.buzz.util.extensions.buildTextRepostModel
import com.ss.android.buzz.util.extensions.buildVideoRepostMediaModel
import com.ss.android.framework.statistic.params.EventParamHelper
import java.util.Locale

/**
 * Acts as the CardViewProvider. The only state it keeps is the locale, which every head config it
 * creates shares.
 */
class BuzzCardViewFactory : CardViewProvider {
    /**
     * Read once when the factory is built, so every view from this instance uses that locale even
     * if the app language changes later.
     */
    public val locale: Locale = LanguageManager.getLocale()

    override fun bindModel(model: ArticleModel, view: MediaCoverView) {
        // The repost cover models are built from a parent article that wraps the given one
        val parentArticle = ArticleModel()
        // Each build* extension below is called on this parent, not on model itself. A builder
        // that returns null skips bindData entirely.
        parentArticle.setRepostArticle(model)
        // Kotlin's when takes the first branch whose is-check matches, so branch order decides the
        // builder if a view fits more than one type. A view of any other class gets no data and
        // raises no error.
        when (view) {
            is BuzzImageRepostMediaView -> {
                parentArticle.buildImageRepostMediaModel()?.let { view.presenter.bindData(it) }
            }
            is BuzzImagePollRepostCoverView -> {
                // The image poll view and the text poll view (branch below) both use
                // buildPollRepostCoverModel, so both poll covers get the same model.
                parentArticle.buildPollRepostCoverModel()?.let { view.presenter.bindData(it) }
            }
            is BuzzImageTextCardMediaRepostView -> {
                parentArticle.buildImageTextRepostModel()?.let { view.presenter.bindData(it) }
            }
            is BuzzTextRepostView -> {
                parentArticle.buildTextRepostModel()?.let { view.presenter.bindData(it) }
            }
            is BuzzTextPollRepostCoverView -> {
                parentArticle.buildPollRepostCoverModel()?.let { view.presenter.bindData(it) }
            }
            is BuzzVideoRepostMediaViewNew -> {
                // The cover type changes run only when a model was built. With a null model the
                // view keeps whatever types it already had.
                parentArticle.buildVideoRepostMediaModel()?.let {
                    view.presenter.bindData(it)
                    // Issued after bindData, so within this call these two settings are the last
                    // ones applied. They repeat what the create methods already set at
                    // construction.
                    view.setCoverViewType(IBuzzVideoMediaContract.ViewType.DOWN_LOAD_VIEW, false)
                    view.setCoverViewType(IBuzzVideoMediaContract.ViewType.PLAY_ICON_VIEW, false)
                }
            }
            is BuzzVideoRepostMediaView -> {
                // Same steps as the branch above, for views that match BuzzVideoRepostMediaView
                // but not BuzzVideoRepostMediaViewNew.
                parentArticle.buildVideoRepostMediaModel()?.let {
                    view.presenter.bindData(it)
                    view.setCoverViewType(IBuzzVideoMediaContract.ViewType.DOWN_LOAD_VIEW, false)
                    view.setCoverViewType(IBuzzVideoMediaContract.ViewType.PLAY_ICON_VIEW, false)
                }
            }
        }
    }

    /**
     * Chosen by createCardView for detailType 14 when the first poll option has a listImage. It
     * pairs the image poll view with an ImageCoverPresenter and a HeadFeedConfig.
     */
    private fun createImagePollView(
        context: Context, model: ArticleModel, helper: EventParamHelper,
        lifecycleOwner: LifecycleOwner, lifecycle: Lifecycle, actionDispatcher: ActionDispatcher
    ): MediaCoverView {
        val view = BuzzImagePollRepostCoverView(context)
        view.blockTouches()
        // The presenter is not stored in the factory and the method returns only the view.
        // bindModel later reaches a presenter through view.presenter.
        ImageCoverPresenter(
            view,
            helper,
            HeadFeedConfig(locale, null, BuzzHeadConfig(locale, null, lifecycleOwner), ""),
            actionDispatcher
        )
        return view
    }

    /**
     * Used for detailType 14 when there is no first option or that option has no listImage. Its
     * presenter is a TextPollMediaPresenter with a HeadFeedCardConfig.
     */
    private fun createTextPollView(
        context: Context, model: ArticleModel, helper: EventParamHelper,
        lifecycleOwner: LifecycleOwner, lifecycle: Lifecycle, actionDispatcher: ActionDispatcher
    ): MediaCoverView {
        val view = BuzzTextPollRepostCoverView(context)
        view.disableTouch()
        TextPollMediaPresenter(
            view,
            helper,
            HeadFeedCardConfig(locale, null, BuzzHeadConfig(locale, null, lifecycleOwner), ""),
            actionDispatcher
        )
        return view
    }

    /**
     * Built for detailType 12. Unlike the other creators, it also passes lifecycleOwner straight
     * to the presenter, besides putting it in the BuzzHeadConfig.
     */
    private fun createImageRepostView(
        context: Context, model: ArticleModel, helper: EventParamHelper,
        lifecycleOwner: LifecycleOwner, lifecycle: Lifecycle, actionDispatcher: ActionDispatcher
    ): MediaCoverView {
        val view = BuzzImageRepostMediaView(context)
        view.blockTouches()
        GalleryCoverPresenter(
            view,
            helper,
            HeadFeedFlagConfig(locale, null, BuzzHeadConfig(locale, null, lifecycleOwner), ""),
            lifecycleOwner,
            actionDispatcher
        )
        return view
    }

    /**
     * Built for detailType 15. The presenter also receives the value returned by
     * RichSpanTextView.applyLineSpacing().
     */
    private fun createImageTextCardView(
        context: Context, model: ArticleModel, helper: EventParamHelper,
        lifecycleOwner: LifecycleOwner, lifecycle: Lifecycle, actionDispatcher: ActionDispatcher
    ): MediaCoverView {
        val view = BuzzImageTextCardMediaRepostView(context)
        view.blockTouchEvents()
        VideoCoverPresenter(
            view, helper, HeadSceneConfig(locale, null, BuzzHeadConfig(locale, null, lifecycleOwner), ""),
            RichSpanTextView.applyLineSpacing(),
            actionDispatcher
        )
        return view
    }

    /**
     * Built for detailType 13. bindModel later fills it with the output of buildTextRepostModel.
     */
    private fun createTextRepostView(
        context: Context, model: ArticleModel, helper: EventParamHelper,
        lifecycleOwner: LifecycleOwner, lifecycle: Lifecycle, actionDispatcher: ActionDispatcher
    ): MediaCoverView {
        val view = BuzzTextRepostView(context)
        view.lockTouch()
        MediaCoverPresenter(
            view,
            helper,
            HeadFeedOverlayConfig(locale, null, BuzzHeadConfig(locale, null, lifecycleOwner), ""),
            actionDispatcher
        )
        return view
    }

    /**
     * Built for detailType 5. The cover type calls below run before the presenter is constructed,
     * and bindModel repeats them after binding.
     */
    private fun createVideoRepostView(
        context: Context, model: ArticleModel, helper: EventParamHelper,
        lifecycleOwner: LifecycleOwner, lifecycle: Lifecycle, actionDispatcher: ActionDispatcher
    ): MediaCoverView {
        val view = BuzzVideoRepostMediaViewNew(context)
        view.blockTouches()
        view.setCoverViewType(IBuzzVideoMediaContract.ViewType.DOWN_LOAD_VIEW, false)
        view.setCoverViewType(IBuzzVideoMediaContract.ViewType.PLAY_ICON_VIEW, false)
        FeedMediaCoverPresenter(
            view,
            helper,
            HeadFeedFlagsConfig(locale, null, null, BuzzHeadConfig(locale, null, lifecycleOwner), ""),
            actionDispatcher
        )
        return view
    }

    /**
     * Built for detailType 20 with the same view class, presenter and config as
     * createVideoRepostView, so values 5 and 20 yield the same kind of card.
     */
    private fun createVideoRepostViewNew(
        context: Context, model: ArticleModel, helper: EventParamHelper,
        lifecycleOwner: LifecycleOwner, lifecycle: Lifecycle, actionDispatcher: ActionDispatcher
    ): MediaCoverView {
        val view = BuzzVideoRepostMediaViewNew(context)
        view.blockTouches()
        view.setCoverViewType(IBuzzVideoMediaContract.ViewType.DOWN_LOAD_VIEW, false)
        view.setCoverViewType(IBuzzVideoMediaContract.ViewType.PLAY_ICON_VIEW, false)
        FeedMediaCoverPresenter(
            view,
            helper,
            HeadFeedFlagsConfig(locale, null, null, BuzzHeadConfig(locale, null, lifecycleOwner), ""),
            actionDispatcher
        )
        return view
    }

    /**
     * Returns null for any detailType not listed, so callers must handle a missing card. Example:
     * detailType 12 yields a BuzzImageRepostMediaView, while 7 yields null.
     */
    override fun createCardView(
        context: Context, model: ArticleModel,
        helper: EventParamHelper, lifecycleOwner: LifecycleOwner, lifecycle: Lifecycle, actionDispatcher: ActionDispatcher
    ): MediaCoverView? = when (model.detailType) {
        5 -> createVideoRepostView(context, model, helper, lifecycleOwner, lifecycle, actionDispatcher)
        20 -> createVideoRepostViewNew(context, model, helper, lifecycleOwner, lifecycle, actionDispatcher)
        12 -> createImageRepostView(context, model, helper, lifecycleOwner, lifecycle, actionDispatcher)
        13 -> createTextRepostView(context, model, helper, lifecycleOwner, lifecycle, actionDispatcher)
        14 -> {
            // A poll whose first option carries an image gets the image poll cover
            val firstOption = model.pollInfo?.options?.firstOrNull()
            // Example: a null pollInfo, null or empty options, or a first option without listImage
            // all make firstOption?.listImage null, so the text poll view is created.
            if (firstOption?.listImage != null)
                createImagePollView(context, model, helper, lifecycleOwner, lifecycle, actionDispatcher)
            else
                createTextPollView(context, model, helper, lifecycleOwner, lifecycle, actionDispatcher)
        }
        15 -> createImageTextCardView(context, model, helper, lifecycleOwner, lifecycle, actionDispatcher)
        else -> null
    }
}
