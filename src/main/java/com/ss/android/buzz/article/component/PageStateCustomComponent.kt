/*
 * Drives the feed's load-more footer, a single footer item whose state follows the view model.
 * onAdapterReady registers a footer binder and adds the shared footerState model as the adapter
 * footer. Observers of card data and refresh state map changes to a footer state, which
 * updateFooter writes into that model in place before refreshing its row. The new-footer setting
 * decides the initial state, whether card-data errors are watched, whether special feed types are
 * watched at all, and which loading state is shown. The component is also the PageStateListener
 * for its footer views, so a retry there forces a load-more.
 */
package com.ss.android.buzz.article.component

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.feed.FeedAdapter
import com.bytedance.i18n.android.feed.noMoreFooterChecker
import com.bytedance.i18n.android.feed.notifyItemChangedSafely
import com.bytedance.i18n.android.feed.settings.FeedLaunchConfig
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.android.jigsaw.engine.utils.JigsawFeedCacheConfigs
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.event.FeedCreateEvent
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettingFlag
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.framework.RefreshState
import com.ss.android.buzz.feed.framework.headerfooter.FooterItemFactory
import com.ss.android.buzz.feed.framework.headerfooter.FooterItemModel
import com.ss.android.buzz.feed.framework.headerfooter.LoadListFooterCardBinder
import com.ss.android.buzz.home.BuzzHomeTabFragment
import com.ss.android.uilib.pagestate.FooterStateHelper
import com.ss.android.uilib.pagestate.FooterView
import com.ss.android.uilib.pagestate.FooterViewFactory
import com.ss.android.uilib.pagestate.IFooterState
import com.ss.android.uilib.pagestate.IFooterState.FooterState
import com.ss.android.uilib.pagestate.PageStateListener
import world.social.group.video.share.R

class PageStateCustomComponent(
    fragment: FeedFragment
) : FragmentComponent(fragment), PageStateListener {
    /**
     * Set from card data while a load-more has not succeeded; it is read only in the loading
     * branch, together with the cache check.
     */
    private var loadingMore = false
    /**
     * The one footer item for this feed, mutated in place and located in the adapter by indexOf.
     */
    val footerState =
        FooterItemModel(
            if (FeedLaunchConfig.isNewFooterEnabled()) FooterState.Footer_LOADING_NEW else FooterState.Footer_NORMAL
        )

    override fun onAdapterReady() {
        super.onAdapterReady()
        registerFooterBinder(feedFragment().feedAdapter())
    }

    override fun onRetry() {
        super.onRetry()
        feedFragment().feedViewModel().loadMore(true)
    }

    private fun registerFooterBinder(adapter: FeedAdapter) {
        // The binder hands view creation back to createFooter and picks the height on each bind:
        // the large height for the topic category with the new footer, the small one otherwise.
        val binder: JigsawItemViewBinder<FooterItemModel> =
            LoadListFooterCardBinder(object : FooterViewFactory {
                override fun createFooter(inflater: LayoutInflater, parent: ViewGroup): FooterView {
                    return this@PageStateCustomComponent.createFooter(inflater, parent)
                }
                override fun bindFooter(data: IFooterState, footer: FooterView) {
                    val height = if (FeedLaunchConfig.isNewFooterEnabled() && feedFragment().category() == "topic") {
                        largeFooterHeight
                    } else {
                        smallFooterHeight
                    }
                    FooterStateHelper.applyData(data, footer)
                    FooterStateHelper.applyState(height, footer)
                }
            })

        binder.setLifecycleOwner(feedFragment())
        adapter.register(FooterItemModel::class.java, binder)
        adapter.addFooter(footerState)
    }

    /**
     * Matches popular, follow_feed and any category starting with stub_feed, e.g. stub_feed_2;
     * with the new footer enabled these feeds get neither observer here, so this component never
     * changes their footer after it is added.
     */
    private fun isSpecialFeedType(feedType: String) =
        feedType == "popular" || feedType == "follow_feed" || feedType.startsWith(
            "stub_feed"
        )

    override fun onFeedCreate(model: FeedCreateEvent) {
        super.onFeedCreate(model)
        if (!FeedLaunchConfig.isNewFooterEnabled()) {
            feedFragment().feedViewModel().cardData().observe(feedFragment(), Observer<CardDataList> {
                // A load-more that has not succeeded sets loadingMore; any failure that was not
                // cancelled switches the footer to the error state with its message string.
                loadingMore = it.getExtendStatus().isLoadMore() && !it.getExtendStatus().isSuccess()
                if (!it.getExtendStatus().isSuccess() && !it.getExtendStatus().isCanceled()) {
                    setFooterState(FooterState.Footer_ERROR, R.string.a8z)
                }
            })
        }
        // The refresh-state observer is skipped only when the new footer is on and the category is
        // a special feed type.
        if (!FeedLaunchConfig.isNewFooterEnabled() || !isSpecialFeedType(
                feedFragment().category()
            )
        ) {
            feedFragment().feedViewModel().refreshState().observe(feedFragment(), Observer<Pair<RefreshState.State, Boolean>> {
                val state = it.first
                val loadMoreEnabled = it.second
                when (state) {
                    RefreshState.State.normal -> {
                        // With no more data, the no-more footer shows only if the feed's no-more
                        // checker returns true; otherwise the footer is hidden.
                        if (!feedFragment().feedViewModel().hasMore()) {
                            if (noMoreFooterChecker(feedFragment().feedContext()).invoke()) {
                                setFooterState(FooterState.Footer_NOMORE, null)
                            } else {
                                setFooterState(FooterState.Footer_HIDE, null)
                            }
                        } else {
                            if (FeedLaunchConfig.isNewFooterEnabled()) {
                                setFooterState(FooterState.Footer_LOADING_NEW, null)
                            } else {
                                setFooterState(FooterState.Footer_MORE, null)
                            }
                        }
                    }
                    RefreshState.State.pulling -> {
                        if (FeedLaunchConfig.isNewFooterEnabled()) {
                            setFooterState(FooterState.Footer_LOADING_NEW, null)
                        } else {
                            setFooterState(FooterState.Footer_HIDE, null)
                        }
                    }
                    RefreshState.State.loading -> {
                        val category = feedFragment().feedViewModel().feedConfig().category
                        val feedType = feedFragment().feedViewModel().feedConfig().feedType
                        // With load-more enabled, the loading footer shows unless the cache is on
                        // for this category and feed type and loadingMore is already true; e.g.
                        // cache on and loadingMore true leave the footer as it was.
                        if (loadMoreEnabled && (!JigsawFeedCacheConfigs.isVishnuCacheEnabled(
                                category,
                                feedType
                            ) || !loadingMore)
                        ) {
                            if (FeedLaunchConfig.isNewFooterEnabled()) {
                                setFooterState(FooterState.Footer_LOADING_NEW, null)
                            } else {
                                setFooterState(FooterState.Footer_LOADING, null)
                            }
                        }
                    }
                    else -> {
                    }
                }
            })
        }
    }

    /**
     * Passes the state and message through FooterItemFactory, substituting a specific string when
     * the profile_post feed asks for the more footer; updateFooter receives the factory's result,
     * not the raw input.
     */
    private fun setFooterState(state: FooterState?, value: Int?) {
        val result = FooterItemFactory.create(
            state,
            if (feedFragment().category() == "profile_post" && state == FooterState.Footer_MORE) R.string.acq else value
        )
        updateFooter(result.state, result.value)
    }

    private fun updateFooter(state: FooterState?, value: Int?) {

        // An unchanged state and message skip a redundant row refresh; a null state from the
        // factory is ignored and leaves the footer as it is.
        if (footerState.state == state && footerState.value == value) return

        if (state == null) return

        footerState.state = state
        footerState.value = value

        // 更新footer state
        val footerPosition = feedFragment().feedAdapter().indexOf(footerState)
        val abs = recyclerView()
        if (abs != null && footerPosition >= 0) {
            feedFragment().feedAdapter()
                .notifyItemChangedSafely(abs as RecyclerView, footerPosition)
        }
    }
    /**
     * Builds the footer view with this component as its listener; with the old footer inside the
     * home tab, the background color follows a temporary setting flag.
     */
    private fun createFooter(inflater: LayoutInflater, group: ViewGroup): FooterView {
        val footer = FooterStateHelper.createFooter(inflater, group, this)
        if (!FeedLaunchConfig.isNewFooterEnabled() && feedFragment().parentFragment is BuzzHomeTabFragment) {
            footer.view().setBackgroundColor(
                ContextCompat.getColor(
                    footer.view().context,
                    if (ClassRegistry.require(TempSettingFlag::class.java, 141, 2).isEnabled()) R.color.b else R.color.c
                )
            )
        }
        return footer
    }

    companion object {
        /**
         * Pixel heights computed once from 224 dp and 160 dp; bindFooter chooses between them.
         */
        private val largeFooterHeight = DimensionUtils.dpToPx(224).toInt()
        private val smallFooterHeight = DimensionUtils.dpToPx(160).toInt()
    }

}
