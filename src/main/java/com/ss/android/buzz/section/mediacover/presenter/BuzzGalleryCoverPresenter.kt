/*
 * Presents a feed card's image gallery cover. It forwards dispatcher actions to the cover view,
 * caches the card's article, and opens the media viewer when an item is tapped. All wiring happens
 * at construction, so the view's context, or failing that the top activity, must be an
 * AppCompatActivity. A tap flows from onItemClicked through openViewer to openGallery. openGallery
 * registers an anchor view provider, caches the article under a fresh batch id and routes to the
 * media viewer with a filled bundle. State shared with the base class includes data, mView,
 * mEventParamHelper and actionDispatcher.
 */
package com.ss.android.buzz.section.mediacover.presenter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.alvabex.touchtileimageview.ImageViewProvider
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.feed.action.CoverPauseAction
import com.ss.android.buzz.feed.action.CoverResumeAction
import com.ss.android.buzz.feed.action.CoverToggleEvent
import com.ss.android.buzz.media_viewer.MediaItemList
import com.ss.android.buzz.media_viewer.MediaViewerUtils
import com.ss.android.buzz.mediaviewer.MediaViewerCacheHelper
import com.ss.android.buzz.photoviewer.PhotoViewerAnchorHelper
import com.ss.android.buzz.section.action.BuzzCardClickEvent
import com.ss.android.buzz.section.mediacover.BaseMediaCoverPresenter
import com.ss.android.buzz.section.mediacover.GalleryCoverContract
import com.ss.android.buzz.section.mediacover.config.ToggleConfig
import com.ss.android.buzz.section.mediacover.model.ImageGalleryModel
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper

class BuzzGalleryCoverPresenter(
        view: GalleryCoverContract.GalleryCoverView,
        helper: EventParamHelper,
        config: ToggleConfig,
        actionDispatcher: ActionDispatcher
): BaseMediaCoverPresenter<ImageGalleryModel, GalleryCoverContract.GalleryPresenter, GalleryCoverContract.GalleryCoverView, ToggleConfig>(view, config, helper, actionDispatcher), GalleryCoverContract.GalleryPresenter {

    val eventHelper = helper

    val galleryConfig = config

    init {
        // The view gets this presenter before any action can reach it.
        view.presenter = this
        // Each consumer registered below forwards one action type to one view call.
        // CoverToggleEvent picks showCover or hideCover from isShow.
        actionDispatcher.registerConsumer(CoverToggleEvent::class.java, object : HeloActionConsumer<CoverToggleEvent>() {
            override fun onAction(action: CoverToggleEvent) {
                if (action.isShow) {
                    view.showCover()
                } else {
                    view.hideCover()
                }
            }
        })
        actionDispatcher.registerConsumer(CoverRefreshAction::class.java, object : HeloActionConsumer<CoverRefreshAction>() {
            override fun onAction(action: CoverRefreshAction) {
                view.refreshGallery()
            }
        })
        actionDispatcher.registerConsumer(CoverHideAction::class.java, object : HeloActionConsumer<CoverHideAction>() {
            override fun onAction(action: CoverHideAction) {
                view.hideCover()
            }
        })
        actionDispatcher.registerConsumer(CoverPauseAction::class.java, object : HeloActionConsumer<CoverPauseAction>() {
            override fun onAction(action: CoverPauseAction) {
                view.pauseCover()
            }
        })
        actionDispatcher.registerConsumer(CoverResumeAction::class.java, object : HeloActionConsumer<CoverResumeAction>() {
            override fun onAction(action: CoverResumeAction) {
                view.resumeCover()
            }
        })
        // The cast below throws if neither the view's context nor the top activity is an
        // AppCompatActivity, and construction fails with it.
        val ctx: Context = view.ctx
        val activity = when (ctx) {
            is Activity -> {
                ctx
            }
            else -> {
                ActivityStack.getTopActivity()
            }
        } as AppCompatActivity
        // Ties the view's release to the destruction of the resolved activity, not to this
        // presenter's lifetime.
        activity.lifecycle.addObserver(object: DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                view.release()
            }
        })
    }

    /** The section's view is bound: the cover takes taps from now on. */
    fun onBindView() = enableView()

    override fun setCoverIndex(index: Int) {
        // The cover index is passed straight to the view's setCoverWidth.
        mView.setCoverWidth(index)
    }

    override fun getEventParamHelper(): EventParamHelper = mEventParamHelper

    /**
     * With autoPlay on, this does nothing. Otherwise the base class opens the section and then the
     * bound article is cached by groupId.
     */
    override fun openSection(schemeUrl: String?) {
        val model = data?.article
        if (!galleryConfig.autoPlay) {
            super<BaseMediaCoverPresenter>.openSection(schemeUrl)
            data?.article?.let { ArticleCache.BuzzLogHelper.putArticle(it.groupId, it, true) }
        }
    }

    fun openViewer(articleModel: ArticleModel, clickPosition: Int) {
        openGallery(articleModel, clickPosition, true)
    }

    companion object {
        /**
         * Because it is held in the companion, one list is shared by every presenter instance in
         * the process.
         */
        var mediaItemList = MediaItemList(ArrayList())
    }

    override fun onItemClicked(view: View, clickPosition: Int) {
        // Taps are ignored while no article is bound or the config is not clickable.
        data?.article?.let { article ->
            if (galleryConfig.clickable) {
                val gid = article.groupId
                // The article is cached by groupId before the viewer opens, and BuzzCardClickEvent
                // is dispatched only after the open call.
                ArticleCache.BuzzLogHelper.putArticle(gid, article, true)
                if (galleryConfig.autoPlay) {
                    openViewer(article, clickPosition)
                } else {
                    openViewer(article, clickPosition)
                }
                actionDispatcher.dispatchAction(BuzzCardClickEvent(id = article.groupId))
            }
        }
    }

    fun openGallery(articleModel: ArticleModel, position: Int, isSingle: Boolean) {
        // The provider is replaced on every open. The index the viewer passes must be an Int, or
        // the cast in getView throws.
        PhotoViewerAnchorHelper.setViewProvider(object : ImageViewProvider {
            override fun getView(index: Any): View? {
                return mView.getItemView(index as Int)
            }
        })
        // With isSingle false, only the provider is set and no viewer is opened; openViewer always
        // passes true.
        if (isSingle) {
            // Each open gets a new batch id holding just this one article keyed by its groupId, so
            // the viewer sees a batch of size one.
            val batchCacheId =
                ArticleCache.BuzzLogHelper.newBatchCacheId()
            val articles =
                androidx.collection.LongSparseArray<ArticleModel>()
            articles.put(articleModel.groupId, articleModel)
            ArticleCache.BuzzLogHelper.putArticleBatch(
                batchCacheId,
                articles
            )
            openUrlWithCallback(
                "//buzz/mediaviewer",
                context
            ) { bundle: Bundle ->
                bundle.putBoolean("extra_action", data?.isVideoCover ?: false)
                bundle.putBoolean("extra_from", galleryConfig.autoPlay)
                MediaViewerUtils.putFeedViewerModel(
                    bundle,
                    articleModel,
                    batchCacheId,
                    position,
                    "feed"
                )
                val helper = mEventParamHelper
                // A child helper tagged with this class name is both registered with
                // MediaViewerCacheHelper and written into the bundle, so the viewer receives the
                // same parameters through both.
                val helper1 = EventParamHelper(helper, BuzzGalleryCoverPresenter::class.java.name)
                MediaViewerCacheHelper.addViewerFromParam(galleryConfig.autoPlay, helper1)
                EventLogger.putParamHelper(bundle, helper1)
            }
        }
    }
}
