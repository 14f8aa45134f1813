/*
 * Keeps one footer card at the end of the immersive feed and drives its loading, no-more, hidden
 * and error states. When the adapter is created, a footer binder is registered and footerModel is
 * added as the footer. State changes then mutate that instance and notify its adapter position so
 * it is rebound. Without v2Reuse, refresh-state and card-data LiveData are mapped to footer
 * states; with v2Reuse no such observers are set up here. A scroll listener can show an offline
 * toast, and onRetry asks for more data.
 */
package com.ss.android.buzz.immersive.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.feed.FeedAdapter
import com.bytedance.i18n.android.feed.FeedExtendAdapter
import com.bytedance.i18n.android.feed.notifyItemChangedSafely
import com.bytedance.i18n.android.feed.settings.FeedLaunchConfig
import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.buzz.feed.biz.MainFeedRecViewAbs
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.framework.RefreshState
import com.ss.android.buzz.feed.framework.headerfooter.FooterModel
import com.ss.android.buzz.feed.framework.headerfooter.FooterModelFactory
import com.ss.android.buzz.feed.framework.headerfooter.LoadListFooterCardBinder
import com.ss.android.buzz.immersive.helper.ImmersiveHelpers
import com.ss.android.buzz.immersive.settings.ImmersiveSettings
import com.ss.android.uilib.pagestate.FooterStateHelper
import com.ss.android.uilib.pagestate.FooterView
import com.ss.android.uilib.pagestate.FooterViewFactory
import com.ss.android.uilib.pagestate.IFooterState
import com.ss.android.uilib.pagestate.IFooterState.FooterState
import com.ss.android.uilib.pagestate.PageStateListener
import com.ss.android.uilib.toast.ToastUtils
import kotlin.Pair
import world.social.group.video.share.R

/**
 * 沉浸式页面PageStateComponent
 */
public class ImmersivePageStateComponent(fragment: FeedFragment) : FragmentComponent(fragment),
    PageStateListener {

    /**
     * Single footer instance, starting as LOADING_NEW under v2Reuse and otherwise as NOMORE, with
     * the same tips string resource in both cases.
     */
    private val footerModel =
        FooterModel(if (FeedLaunchConfig.v2Reuse) FooterState.Footer_LOADING_NEW else FooterState.Footer_NOMORE, R.string.acs)

    override fun onViewCreated(view: View) {
        if (!FeedLaunchConfig.v2Reuse) {
            fragment.feedViewModel().refreshState().observe(fragment.viewLifecycleOwner, object : Observer<Pair<RefreshState.State, Boolean>> {
                override fun onChanged(t: Pair<RefreshState.State, Boolean>) {
                    val state = t.first
                    val isLoadMode = t.second
                    // Normal becomes NOMORE when hasMore is false, HIDE when more exists but the
                    // network is down, and otherwise leaves the footer alone. Pulling shows
                    // LOADING. Loading shows LOADING only when the pair's second value flags
                    // load-more mode. Any other state is ignored.
                    when (state) {

                        RefreshState.State.normal -> {
                            // 无更多数据
                            if (!fragment.feedViewModel().hasMore()) {
                                applyFooterState(FooterState.Footer_NOMORE)
                            } else {
                                if (!CoreUtils.network.isAvailable()) {
                                    applyFooterState(FooterState.Footer_HIDE)
                                }
                            }
                        }
                        RefreshState.State.pulling -> {
                            applyFooterState(FooterState.Footer_LOADING)
                        }

                        RefreshState.State.loading -> {
                            if (isLoadMode) {
                                applyFooterState(FooterState.Footer_LOADING)
                            }
                        }

                        else -> {}
                    }
                }
            })
            fragment.feedViewModel().cardData().observe(fragment.viewLifecycleOwner, object : Observer<CardDataList> {
                override fun onChanged(t: CardDataList) {
                    // Any extend status other than success or loading switches the footer to
                    // ERROR. A later success does not reset it here; only the refresh-state
                    // mapping above changes it again.
                    if (!(t.extendStatus.isSuccess() || t.extendStatus.isLoading())
                    ) {
                        applyFooterState(FooterState.Footer_ERROR)
                    }
                }

            })
        }

        // Runs whether or not v2Reuse is set, so the scroll listener is installed on both paths.
        if (fragment.recyclerView() != null) {
            addScrollListener()
        }
    }

    override fun onRetry() {
        super.onRetry()
        // A retry reported through PageStateListener becomes a load-more request on the feed view
        // model.
        fragment.feedViewModel().loadMore(true)
    }

    override fun onAdapterCreated() {
        setupFeedAdapter(fragment.feedAdapter())
    }

    private fun setupFeedAdapter(adapter: FeedAdapter) {
        val binder = LoadListFooterCardBinder(object : FooterViewFactory {
            override fun onCreateFooter(inflater: LayoutInflater, parent: ViewGroup): FooterView {
                // Passes this component as the PageStateListener of each footer view created.
                return FooterStateHelper.createFooter(inflater, parent, this@ImmersivePageStateComponent)
            }

            override fun onBindFooter(data: IFooterState, footer: FooterView) {
                // The 212 dp footer is used only when v2Reuse is on, the comment box setting is
                // enabled and the comment bar is not hidden. Every other combination uses 160 dp.
                val height = if ((FeedLaunchConfig.v2Reuse && ImmersiveSettings.hasCommentBox()) && !ImmersiveHelpers.isCommentBarHidden(fragment.helperContainer())) {
                    tallHeightPx
                } else {
                    shortHeightPx
                }
                FooterStateHelper.applyData(data, footer)
                FooterStateHelper.applyState(height, footer)
            }
        })
        binder.setLifecycleOwner(fragment)
        adapter.register(FooterModel::class.java, binder)
        adapter.addFooter(footerModel, !ImmersiveComponentHelper.isImmersiveStyle(fragment))
    }

    private val tallHeightPx = DimensionUtils.dpToPx(212).toInt()
    private val shortHeightPx = DimensionUtils.dpToPx(160).toInt()

    private fun addScrollListener() {
        fragment.recyclerView()?.let {
            it.addOnScrollListener(
                FooterScrollListener(
                    it
                )
            )
        }
    }

    /**
     * 更新底部加载状态控制
     * @param state 状态
     */
    private fun applyFooterState(state: FooterState) {
        // Callers choose only the state; the tips come from FooterModelFactory for that state.
        val model = FooterModelFactory.create(state, null)
        updateFooterStateAndText(model.state, model.tips)
    }

    /**
     * 状态和Tips更新，如果状态没变化不更新
     * @param footerState 状态
     * @param tips Tips
     */
    private fun updateFooterStateAndText(footerState: FooterState?, tips: Int?) {
        // Does nothing when neither state nor tips changed, for example repeated LOADING during
        // one load. A null state is ignored even when the tips differ.
        if (footerModel.state != footerState || footerModel.tips != tips) {
            if (footerState != null) {
                footerModel.state = footerState
                footerModel.tips = tips

                val jigsawModel = fragment.feedAdapter()
                // The footer is found by indexOf. A negative index or a missing RecyclerView
                // leaves the model updated but with no item-changed notification.
                val position = jigsawModel.indexOf(footerModel)
                val view = fragment.recyclerView()
                view?.let {
                    if (position >= 0) {
                        notifyItemChangedSafely(jigsawModel, it, position)
                    }
                }
            }
        }
    }

    /**
     * 列表滚动状态变化时，若末尾为footer则弹出提示
     */
    class FooterScrollListener(
        private val abs: MainFeedRecViewAbs,
    ) :
        RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Reads the adapter from the constructor argument, not the callback's recyclerView.
            // Items are reached only when that adapter is a FeedExtendAdapter.
            val lastModel = (abs.adapter as? FeedExtendAdapter)?.items?.last()
            if (lastModel is FooterModel) {
                // Checks the adapter's last item, not what is visible, so the toast fires on every
                // scroll-state change while the footer is last, the device is offline and v2Flag
                // is off.
                if (!CoreUtils.network.isAvailable() && !FeedLaunchConfig.v2Flag) {
                    ToastUtils.showResource(R.string.aco, Toast.LENGTH_SHORT)
                }
            }
        }
    }
}
