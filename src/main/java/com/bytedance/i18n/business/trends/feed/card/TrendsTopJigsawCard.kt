/*
 * A feed card that shows hot words from a BuzzFeedHotwordsModel in a sideways-scrolling grid, with
 * a "more" text and a Lottie animation that can be dragged to open a link. initView wires the
 * grid, the animation and visibility reporting. bindData reads section.data on each bind, puts
 * impression parameters into eventParamHelper, and fills the list and title. It then either hides
 * the more controls or installs listeners that route to TrendsTopCardHelper.logTopCardClick. All
 * view lookups go through a per-card cache keyed by view id.
 */
package com.bytedance.i18n.business.trends.feed.card

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawItemModel
import com.bytedance.i18n.business.trends.feed.card.binder.TrendsTopHotwordBinder
import com.bytedance.i18n.business.trends.feed.card.viewmodel.TrendsCardViewModel
import com.bytedance.i18n.business.trends.feed.model.BuzzFeedHotwordsModel
import com.bytedance.i18n.business.trends.model.BuzzHotWordsData
import com.ss.android.uilib.impression.SimpleImpressionConstraintLayout
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.animator.LottieAnimLayout
import com.ss.android.uilib.base.SSTextView
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

open class TrendsTopJigsawCard(
    val eventParamHelper: EventParamHelper,
    val viewModel: TrendsCardViewModel
) : JigsawCard(), LayoutContainer {

    /**
     * bindData reads section.data as a BuzzFeedHotwordsModel. That data may be null, so every read
     * of it is null-safe.
     */
    val section: JigsawSection.DataHolder<BuzzFeedHotwordsModel> = object : DataHolder<BuzzFeedHotwordsModel>() {
        override fun getDataClass(): Class<BuzzFeedHotwordsModel> {
            return BuzzFeedHotwordsModel::class.java
        }

        override fun getDataKey(): String {
            return "trends_top_card_model"
        }
    }
    private val adapter = SafeMultiTypeAdapter()
    /**
     * This fraction of the 94dp box sets both the animation width and the maximum drag distance:
     * 0.8 × 94dp = 75.2dp.
     */
    private val widthRatio = 0.8F
    /**
     * The cache is created on the first lookup and maps a view id to the view found for it.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override val containerView: View?
        get() = cardView

    override fun onRecycled() {
        super.onRecycled()
        // 0 is View.VISIBLE. This undoes the hidden state left by a bind that had no link.
        setContentVisibility(0)
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
        initLottie()
        (findCachedViewById(R.id.container) as SimpleImpressionConstraintLayout).setVisibilityListener { visible ->
            if (visible) {
                // The container's visibility changes are passed to the view model unchanged.
                viewModel.setVisible(true)
            } else {
                viewModel.setVisible(false)
            }
        }
    }

    private fun initRecyclerView() {
        // Each BuzzHotWordsData item is bound by TrendsTopHotwordBinder, which receives
        // viewModel::onItemClick as its click callback.
        adapter.register(BuzzHotWordsData::class.java, TrendsTopHotwordBinder(eventParamHelper, cardHost, viewModel::onItemClick))
        // The grid has 2 spans, orientation 0 (horizontal) and no reversal, so items fill two rows
        // and scroll sideways.
        val manager = GridLayoutManager(context, 2, 0, false)
        (findCachedViewById(R.id.rv_trends_top) as RecyclerView?)?.layoutManager = manager
        (findCachedViewById(R.id.rv_trends_top) as RecyclerView?)?.adapter = adapter
        (findCachedViewById(R.id.rv_trends_top) as RecyclerView?)?.itemAnimator = null
    }

    /**
     * The drag layout moves the recycler view along with the drag, up to the maximum distance set
     * below.
     */
    private fun initLottie() {
        (findCachedViewById(R.id.lottie_anim_view) as LottieAnimationView?)?.setAnimation("data.json")
        (findCachedViewById(R.id.rv_trends_top) as RecyclerView?)?.let { recyclerView ->
            (findCachedViewById(R.id.lottie_layout) as LottieAnimLayout?)?.setTranslateView(recyclerView)
        }
        // This is a pixel value. For example, at 3x density 94dp is 282px, so the box is 225px
        // wide and 282px high.
        val size = DimensionUtils.dpToPx(94)
        // Gravity 5 aligns the animation to the right edge
        val params = FrameLayout.LayoutParams((widthRatio * size).toInt(), size.toInt(), 5)
        params.topMargin = DimensionUtils.dpToPx(15).toInt()
        (findCachedViewById(R.id.lottie_anim_view) as LottieAnimationView?)?.layoutParams = params
        (findCachedViewById(R.id.lottie_layout) as LottieAnimLayout?)?.setMaxDragDistance(widthRatio * size)
    }

    override fun bindData() {
        super.bindData()
        // When the impression id is absent, nothing is put, and any value already in
        // eventParamHelper is left as it is.
        section.data?.impr_Id?.let { imprId ->
            eventParamHelper.putValue("impr_id", imprId)
        }
        // This is true only when data exists and came from FROM_LOCAL. Null data gives false.
        eventParamHelper.putValue("is_from_local", section.data?.dataSource == JigsawItemModel.DataSource.FROM_LOCAL)
        section.data?.hotWords?.let { list ->
            adapter.setItems(list)
            // The list replaces the items and triggers a full refresh. A null list keeps the
            // previous items on screen.
            adapter.notifyDataSetChanged()
        }
        (findCachedViewById(R.id.tv_title) as SSTextView?)?.text =
            section.data?.moduleInfo?.head?.title
                ?: context.resources.getText(R.string.buzz_helo_trends_title_v2)

        // The link is read once per bind and captured by the listeners below.
        val link = section.data?.moduleInfo?.tail?.moreButton?.link
        // 8 is View.GONE. Without a link there is nowhere to navigate, so the drag listener is
        // replaced with one that does nothing and the listeners below are not installed.
        if (link.isNullOrEmpty()) {
            setContentVisibility(8)
            (findCachedViewById(R.id.lottie_layout) as LottieAnimLayout?)?.setOndragListener(object : LottieAnimLayout.OnDragListener {
                override fun onDragFinished() {}

                override fun onDragProgress(distance: Float, progress: Float) {}
            })
            return
        }
        // The more controls are shown again when a link exists.
        setContentVisibility(0)
        (findCachedViewById(R.id.tv_more) as SSTextView?)?.text =
            section.data?.moduleInfo?.tail?.moreButton?.text
                ?: context.resources.getText(R.string.pk)
        (findCachedViewById(R.id.tv_more) as SSTextView?)?.let { moreView ->
            val interval = DebouncedClickListener.DEFAULT_INTERVAL
            // Repeated taps within the default interval are ignored.
            moreView.setOnClickListener(object : DebouncedClickListener(interval) {
                override fun onDebouncedClick(view: View?) {
                    if (view != null) {
                        // The topic id is a fixed string and withPic is 0. MORE takes the helper's
                        // else branch, so a more-click event is sent before the link opens.
                        TrendsTopCardHelper.logTopCardClick(
                            "top_recommend_card_more", link, TrendsTopClickPosition.MORE, 0,
                            eventParamHelper, viewModel::onItemClick
                        )
                    }
                }
            })
        }
        (findCachedViewById(R.id.lottie_layout) as LottieAnimLayout?)?.setOndragListener(object : LottieAnimLayout.OnDragListener {
            // A finished drag counts as SWIPE. Only the entry position is set and no event is
            // sent, then the link opens.
            override fun onDragFinished() {
                TrendsTopCardHelper.logTopCardClick(
                    "top_recommend_card_more", link, TrendsTopClickPosition.SWIPE, 0,
                    eventParamHelper, viewModel::onItemClick
                )
            }

            // The animation frame follows the drag progress directly.
            override fun onDragProgress(distance: Float, progress: Float) {
                (findCachedViewById(R.id.lottie_anim_view) as LottieAnimationView?)?.progress = progress
            }
        })
    }

    /**
     * Only the more text and the animation change. The grid and title stay as they are.
     */
    private fun setContentVisibility(visibility: Int) {
        (findCachedViewById(R.id.tv_more) as SSTextView?)?.visibility = visibility
        (findCachedViewById(R.id.lottie_anim_view) as LottieAnimationView?)?.visibility = visibility
    }

    /**
     * This returns null when there is no container. A view that is not found is stored as null, so
     * it is searched for again on the next call.
     */
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            val container = containerView ?: return null
            view = container.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    companion object
}
