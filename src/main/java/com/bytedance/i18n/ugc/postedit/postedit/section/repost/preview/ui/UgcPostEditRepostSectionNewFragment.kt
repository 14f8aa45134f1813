/*
 * Shows the reposted original item as a media cover and manages that item's entry in ArticleCache.
 * The cover view and its binding come from StatsService's media cover factory. For repost params,
 * onViewCreated launches a coroutine in the fragment's scope. The coroutine takes the item from
 * ArticleCache by root gid or otherwise loads it asynchronously, adds the created cover to the
 * container, and binds the item. repostId carries the gid to onDestroy, which releases the cache
 * entry unless onSaveInstanceState ran after the last onResume.
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.repost.preview.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.business.service.feed.StatsService
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.i18n.ugc.postedit.postedit.viewmodel.UgcPostEditParamsViewModel
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.article.ugc.bean.UgcPostEditRepostParams
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.BuzzArticleLoader
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * Ugc Section for Post Edit
 */
class UgcPostEditRepostSectionNewFragment : AbsUgcFragment() {

    private lateinit var paramsViewModel: UgcPostEditParamsViewModel

    /**
     * Set true by onSaveInstanceState and cleared by onResume, so it reflects only a save since
     * the latest resume.
     */
    private var stateSaved = false

    override fun onResume() {
        super.onResume()
        stateSaved = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        stateSaved = true
    }

    /**
     * repostId stays 0 when the coroutine never assigned it, for example when the params are not
     * repost params or there is no factory. In that case release is called with 0.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Release the repost item unless the instance state was saved
        if (!stateSaved) {
            // If state was saved since the last resume, the item is kept in ArticleCache past
            // this destroy.
            ArticleCache.release(repostId)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            paramsViewModel =
                ViewModelProviders.of(it).get(UgcPostEditParamsViewModel::class.java)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // The view model is fetched again here; if the activity is null, the earlier
            // assignment from onActivityCreated is relied on.
            paramsViewModel =
                ViewModelProviders.of(it).get(UgcPostEditParamsViewModel::class.java)
        }
        (paramsViewModel.params as? UgcPostEditRepostParams)?.let { params ->
            val mActivity = activity ?: return
            // When no cover factory is available, nothing is added and repostId stays 0.
            ServiceLocator.getService(StatsService::class.java).getMediaCoverFactory()?.let { factory ->
                launch {
                    // The gid is stored before the lookup so onDestroy releases this item even if
                    // the load fails.
                    repostId = params.repostBundle.rootGid
                    // The early return fires only when this whole chain is non-null. A cache miss,
                    // or a null cover view from the factory, makes the chain null, and the item is
                    // then loaded below.
                    ArticleCache.getArticle(repostId)?.let { article ->
                        factory.createView(
                            context = mActivity,
                            article = article,
                            eventParamHelper = eventParamHelper,
                            lifecycleOwner = mActivity,
                            lifecycle = lifecycle
                        ).let { coverView ->
                            if (coverView is View) {
                                // Only a cover that is a View is added to the container. bindData
                                // still runs for any non-null cover.
                                getView()?.findViewById<FrameLayout>(R.id.container)?.addView(coverView)
                            }
                            coverView?.let { mediaCoverView ->
                                factory.bindData(article, mediaCoverView)
                            }
                        }
                    }?.let { return@launch }
                    // Not shown from the cache: load the item and show its cover
                    BuzzArticleLoader.loadArticleAsync(
                        params.repostBundle.rootGid,
                        params.repostBundle.itemId,
                        params.repostBundle.aggType,
                        true
                    ).await()?.let { article ->
                        factory.createView(
                            context = mActivity,
                            article = article,
                            eventParamHelper = eventParamHelper,
                            lifecycleOwner = mActivity,
                            lifecycle = lifecycle
                        ).let { coverView ->
                            if (coverView is View) {
                                // This mirrors the cache path for a freshly loaded item. A null
                                // result from await leaves the container empty.
                                getView()?.findViewById<FrameLayout>(R.id.container)?.addView(coverView)
                            }
                            coverView?.let { mediaCoverView ->
                                factory.bindData(article, mediaCoverView)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout must contain the FrameLayout with id container that the covers are added to.
        return inflater.inflate(R.layout.a1r, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 0L is the value while no repost gid has been assigned, and it is the value onDestroy
     * releases in that case.
     */
    private var repostId: Long = 0L
}
