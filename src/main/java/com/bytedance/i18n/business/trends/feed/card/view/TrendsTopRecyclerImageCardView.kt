/*
 * A trend card that shows a cover image, a title, an optional icon and a view/talk count line
 * built from BuzzHotWordsData. The constructor inflates the layout and fixes the card's width to
 * 73.9% of the screen, with TrendsTopCardHelper margins. bindData fills each part: it resets the
 * cover when there is no image URL and hides the icon or description when they are empty.
 * onRecycle makes those views visible again, and attachment goes through prepareAttach, which may
 * preload first.
 */
package com.bytedance.i18n.business.trends.feed.card.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.business.trends.feed.card.TrendsTopCardHelper
import com.bytedance.i18n.business.trends.model.BuzzHotWordsData
import com.bytedance.i18n.business.trends.settings.ITrendsLaunchSettings
import com.bytedance.i18n.common.settings.SettingsProvider
import com.ss.android.uilib.impression.SimpleImpressionRelativeLayout
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.setImageUrl
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.common.ResizeOptions
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.utils.app.CountFormatter
import kotlinx.android.synthetic.main.trends_topicgeneral_jigsaw_trends_top_recycler_card_view.view.*
import world.social.group.video.share.R

class TrendsTopRecyclerImageCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : SimpleImpressionRelativeLayout(context, attrs, defStyle), HeloPreloadAndReusableView {
    init {
        inflate(context, R.layout.trends_topicgeneral_jigsaw_trends_top_recycler_card_view, this)
        setBackgroundResource(R.drawable.ayg)
        // Example: on a screen 1080 px wide, the card is (1080 * 0.739).toInt() = 798 px wide; the
        // height wraps its content.
        val layoutParams = LayoutParams((ViewUtils.getScreenWidth(context) * 0.739).toInt(), LayoutParams.WRAP_CONTENT)
        // Small spacing on the left, right and bottom, and none on top.
        layoutParams.setMargins(TrendsTopCardHelper.smallSpacing, 0, TrendsTopCardHelper.smallSpacing, TrendsTopCardHelper.smallSpacing)
        this.layoutParams = layoutParams
        ViewReuseHelper.register(this, context)
    }

    override fun getView(): View {
        return super<HeloPreloadAndReusableView>.getView()
    }

    override fun onRecycle() {
        super<HeloPreloadAndReusableView>.onRecycle()
        // bindData may have set these views to GONE, so they are shown again here and a reused
        // card starts from the default layout before the next bind decides.
        tv_desc.visibility = View.VISIBLE
        iv_icon.visibility = View.VISIBLE
        doIgnoreException { }
    }

    override fun bindActivity(activity: Activity) {
        super<HeloPreloadAndReusableView>.bindActivity(activity)
    }

    companion object {
        /**
         * Preloads only when the launch optimization setting is off, then runs
         * SimpleImpressionRelativeLayout's own attach, which onAttachedToWindow needs to reach
         * super.
         */
        @JvmStatic
        fun prepareAttach(view: TrendsTopRecyclerImageCardView) {
            if (!TempSettings.launchOptConfig.isEnabled()) {
                FeedPreloadHelper.preload(view)
            }
            view.callSuperOnAttachedToWindow()
        }
    }

    /**
     * A non-empty showCountText is returned as is. Otherwise the text is built from viewCount and
     * talkCount, each used only when it is non-null and non-zero.
     */
    private fun buildDescText(data: BuzzHotWordsData): String {
        var result = data.showCountText ?: ""
        if (result.isNotEmpty()) {
            return result
        }
        val hasValidTalkCnt = data.talkCount != null && data.talkCount != 0L
        val hasValidViewCnt = data.viewCount != null && data.viewCount != 0L

        val res = context.resources
        // topicBannerConfig picks the plural resource for the talk count: only a value of exactly
        // true selects R.plurals.ac, while null or false select R.plurals.e.
        val isTopicBanner = (SettingsProvider.obtain(ITrendsLaunchSettings::class) as ITrendsLaunchSettings).topicBannerConfig.value

        val talkResult = if (isTopicBanner == true) {
            // The talk string is formatted even when it ends up unused, and a null count is
            // formatted as 0.
            res.getQuantityString(R.plurals.ac,
                    data.talkCount?.toInt() ?: 0,
                    CountFormatter.format(context, data.talkCount ?: 0L))
        } else {
            res.getQuantityString(R.plurals.e,
                    data.talkCount?.toInt() ?: 0,
                    CountFormatter.format(context, data.talkCount ?: 0L))
        }

        val viewResult = context.resources.getQuantityString(R.plurals.d,
                data.viewCount?.toInt() ?: 0,
                CountFormatter.format(context, data.viewCount ?: 0L))


        // Example: viewCount 1200 and talkCount 35 give the view string, then " · ", then the talk
        // string. viewCount 0 with talkCount 35 gives only the talk string, and both zero or null
        // give an empty string.
        result = if (hasValidViewCnt) viewResult else ""
        if (hasValidTalkCnt) {
            if (result.isNotEmpty()) {
                result += " · "
            }
            result += talkResult
        }
        return result
    }

    fun bindData(data: BuzzHotWordsData) {
        // update cover
        val uri = data.image?.url?.let { FrescoUriHelper.toUri(it) }
        if (uri != null) {
            // The image is decoded at a square of TrendsTopCardHelper.cardWidth. Only the top-left
            // and bottom-left corners are rounded by tinySpacing, the same as in the reset branch.
            iv_cover.setImageUri(
                    uri,
                    block = {
                        setResizeOptions(ResizeOptions.forSquareSize(TrendsTopCardHelper.cardWidth))
                    },
                    annotation = FrescoTrace.create("trends", "trendsTopCard", "trends_top_card"),

                    genericDraweeBlock = {
                        setPlaceholderImage(R.drawable.pz)
                        setRoundingParams(RoundingParams.fromCornersRadii(TrendsTopCardHelper.tinySpacing, 0f, 0f, TrendsTopCardHelper.tinySpacing))

                    }
            )
        } else {
            (iv_cover.hierarchy as GenericDraweeHierarchy).let { hierarchy ->
                iv_cover.controller = null
                // Clearing the controller and resetting the hierarchy keeps a reused card from
                // showing the previous item's cover. The placeholder and corner rounding are then
                // set again so the empty card matches the loaded one.
                hierarchy.reset()
                hierarchy.setPlaceholderImage(R.drawable.pz)
                hierarchy.setRoundingParams(RoundingParams.fromCornersRadii(TrendsTopCardHelper.tinySpacing, 0f, 0f, TrendsTopCardHelper.tinySpacing))
            }
        }
        // update title
        val prefixType = data.prefixType
        // The "#" prefix is added only when prefixType is exactly 1 and the enableTrendsHashTag
        // setting is on.
        if (prefixType != null && prefixType == 1 && (SettingsProvider.obtain(ITrendsLaunchSettings::class) as ITrendsLaunchSettings).enableTrendsHashTag()) {
            tv_title.text = "#" + data.text
        } else {
            tv_title.text = data.text
        }
        // update icon
        if (data.iconUrl.isNullOrEmpty()) {
            iv_icon.visibility = View.GONE
        } else {
            iv_icon.visibility = View.VISIBLE
            iv_icon.setImageUrl(data.iconUrl)
        }
        // update desc text
        val descText = buildDescText(data)
        // An empty description hides the text view so it takes no space; a non-empty one shows it
        // again.
        if (descText.isNotEmpty()) {
            tv_desc.text = descText
            tv_desc.visibility = View.VISIBLE
        } else {
            tv_desc.visibility = View.GONE
        }
    }

    fun callSuperOnAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onAttachedToWindow() {
        prepareAttach(this)
    }
}
