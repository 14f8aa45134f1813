/*
 * Sets up the vertical full-screen immersive video feed on top of BuzzImmersiveFragment. onCreate
 * writes the "enter_from" and "comment_click_by" statistic params, and observeViewModel writes
 * "enter_from" again with the same value. onViewCreated registers the end-of-feed card binder,
 * turns off pull-to-refresh and binds the view model's live data to this fragment. newInstance is
 * the way to build it, because it packs the arguments the fragment is expected to carry.
 */
package com.ss.android.buzz.immersive

import android.os.Bundle
import android.view.View
import com.bytedance.i18n.business.service.feed.lifecycle.IAdBuzzImmersiveFeedComponentRegister
import com.bytedance.i18n.calloflayer.core.callback.CallOfLayerListener
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.card.videocard.presenter.BuzzVideoCardPresenter
import com.ss.android.buzz.feed.BuzzFeedParam
import com.ss.android.buzz.feed.BuzzFeedUtils
import com.ss.android.buzz.immersive.binder.BuzzVideoFeedCardBinder
import com.ss.android.buzz.immersive.card.BuzzNoMoreCard
import com.ss.android.buzz.immersive.card.BuzzNoMoreCardBinder
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.section.interactionbar.helper.InteractionBarHelper
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

/**
 * BuzzImmersiveVerticalFragment 竖屏沉浸式视频页
 */
class BuzzImmersiveVerticalFragment : BuzzImmersiveFragment(),
    CallOfLayerListener {

    override var fragmentType = IAdBuzzImmersiveFeedComponentRegister.ImmersiveFragmentType.BUZZ_IMMERSIVE_VERTICAL_FRAGMENT
    /**
     * Resets the immersive helper's progress to zero before enabling it.
     */
    override fun setupFeedAnalyse() {
        immersiveHelper.setProgress(0f)
        immersiveHelper.setEnabled(true)
    }

    override fun observeViewModel() {
        super.observeViewModel()

        statisticHelper.putParam(
            "enter_from",
            "click_vertical_immersive_viewer"
        )
    }

    /**
     * Builds a video card presenter only so it can be handed to the BuzzNoMoreCard binder. If
     * adapter is null, nothing is registered and the presenter is simply dropped.
     */
    private fun refreshFromLocal() {
        val eventParamHelper = EventParamHelper(
            statisticHelper,
            BuzzVideoFeedCardBinder::class.java.name
        )
        val videoPresenter = BuzzVideoCardPresenter(
            coreEngineParam,
            EventDefine.SharePositionV1.BUZZ_CARD_MORE,
            BuzzActionBarPosition.FEED_CARD_ACTION_BAR,
            false,
            coverModel = coverViewModel,
            categoryName = categoryName,
            actionBarStyle = BuzzActionBarStyle.V2,
            viewlifeOwner = this,
            recycleViewItemStateOwner = this,
            linkedFragment = this,
            feedContext = feedContext
        )
        videoPresenter.setCategoryName(categoryName)

        // 无更多卡片注册
        adapter?.register(
            BuzzNoMoreCard::class.java,
            BuzzNoMoreCardBinder(
                videoPresenter,
                eventParamHelper,
                immersiveHelper
            )
        )
    }

    override val layoutResId: String = "portrait"

    /**
     * Despite its name, this returns nothing. It pushes a share label, two share icons and one
     * color (passed twice) into InteractionBarHelper under the key 5. It does nothing while the
     * fragment has no context.
     */
    override fun getFeedComponentIds() {
        context?.let { context ->
            InteractionBarHelper.update(
                5,
                getString(R.string.au2), // 分享
                context.resources.getDrawable(R.drawable.d8), // 大号分享图标（深色）
                context.resources.getDrawable(R.drawable.lt), // 新版分享图标
                context.resources.getColor(R.color.dm),
                context.resources.getColor(R.color.dm)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        statisticHelper.putParam(
            "enter_from",
            "click_vertical_immersive_viewer"
        )
        // Only onCreate sets "comment_click_by"; observeViewModel writes just "enter_from".
        statisticHelper.putParam(
            "comment_click_by",
            "click_vertical_immersive_viewer"
        )
    }

    /**
     * The registration and refresh-layout steps run after super.onViewCreated, so they act on
     * whatever adapter and refreshLayout the base class holds at that point. A null value makes
     * that step a no-op.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        refreshFromLocal()

        // 不能下拉刷新
        refreshLayout?.isEnabled = false

        viewModel.getLiveData().bindLifecycleOwner(this)
    }

    override fun getFragmentName(): String = "BuzzImmersiveVerticalFragment"

    companion object {
        /**
         * Stores the action bar style under "ACTION_BAR_STYLE", then the feed params through
         * BuzzFeedUtils.putArguments, then the immersive type.
         */
        fun newInstance(
            feedArgumentConfig: BuzzFeedParam,
            actionBarStyle: String
        ): BuzzImmersiveVerticalFragment =
            BuzzImmersiveVerticalFragment().apply {
                val args = Bundle().apply {
                    putString("ACTION_BAR_STYLE", actionBarStyle)
                    BuzzFeedUtils.putArguments(this, feedArgumentConfig)
                    // Written after putArguments, so this value replaces any "true_immersive_type"
                    // entry the feed params put into the same Bundle.
                    putString(
                        "true_immersive_type",
                        "immersive_vertical"
                    )
                }
                arguments = args
            }
    }
}
