/*
 * Renders the detailed hot topic row: topic name, cover icon and one info line that is either an
 * opinion label, a rank or a discussion count. A rebranding flag, read once per instance from
 * settings, picks the background, layout, icon size and corner rounding, and every later bind
 * follows that same choice. bindData chooses the info line by trend type and sets the visibility
 * of both info layouts in each branch, so a reused view does not keep the previous item's layout.
 * The view registers itself for reuse and, while a launch setting is off, for feed preloading when
 * attached.
 */
package com.ss.android.buzz.card.section2.commonsection.topic.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.common.ResizeOptions
import com.ss.android.buzz.BuzzArticleExtra
import com.ss.android.buzz.regiongate.BuzzSettingsKey
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.app.CountFormatter
import world.social.group.video.share.R

class FeedHotTopicDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), HeloPreloadAndReusableView, FeedHotTopicView {
    private val cornerRadius = 4.dpToPx()
    /**
     * Icon decode sizes in pixels: 52 dp for the default layout and 48 dp for the rebranding
     * layout.
     */
    private val iconSizeLarge = 52.dpToPx().toInt()
    private val iconSizeSmall = 48.dpToPx().toInt()
    /**
     * Read only at construction, so a change to this setting reaches only views created
     * afterwards.
     */
    private val rebranding: Boolean = ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).value

    init {
        orientation = HORIZONTAL
        background = if (rebranding) {
            context.resources.getDrawable(R.drawable.zo)
        } else {
            context.resources.getDrawable(R.drawable.uw)
        }
        inflate(context, if (rebranding) R.layout.feed_rebranding_hot_topic_detail_layout else R.layout.feed_buzz_hot_topic_detail_layout, this)
        ViewReuseHelper.bindReusable(this, context)
    }

    override fun setTopicClickListener(listener: View.OnClickListener) {
        setOnClickListener(listener)
    }

    override fun bindData(data: BuzzArticleExtra) {
        // When buildTopicText returns null, the whole bind is skipped and the view's name, icon
        // and info line stay as they were. Only the first URL of the display image is loaded, and
        // an empty or missing list leaves the icon unchanged.
        buildTopicText(context, context.resources.getDimensionPixelSize(R.dimen.f9), data)?.let {
            val name = findViewById<SSTextView>(R.id.topic_name)
            // 处理topic文本
            name.setText(it)

            // 处理topic icon封面图
            data.trendInfo?.displayImage?.urlStringList?.let { urls ->
                urls.firstOrNull()?.let { first ->
                    findViewById<FrescoImageView>(R.id.topic_icon).loadImage(FrescoUriHelper.fromUrl(first), requestConfig = {
                        // 设置返回图片大小
                        if (rebranding) {
                            // Decoding to a square of the displayed size, 48 dp here and 52 dp
                            // below, keeps the bitmap no larger than the icon needs.
                            setResizeOptions(ResizeOptions(iconSizeSmall, iconSizeSmall))
                        } else {
                            setResizeOptions(ResizeOptions(iconSizeLarge, iconSizeLarge))
                        }
                    }, hierarchyConfig = {
                        // 设置返回图片圆角参数
                        if (rebranding) {
                            // RoundingParams.fromCornersRadii takes top-left, top-right,
                            // bottom-right and bottom-left in that order, so all four corners are
                            // rounded here.
                            setRoundingParams(RoundingParams.fromCornersRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius))
                        } else {
                            // Only the left corners, top-left and bottom-left, are rounded here.
                            setRoundingParams(RoundingParams.fromCornersRadii(cornerRadius, 0f, 0f, cornerRadius))
                        }
                    }, priority = Priority.MEDIUM)
                }
            }


            when {
                // 观点
                data.trendInfo?.trendType == 3 -> {
                    // Opinion topics hide the hot info row and show the opinion row, and the other
                    // two branches do the reverse.
                    findViewById<LinearLayout?>(R.id.hot_info_layout)?.visibility = View.GONE
                    findViewById<LinearLayout?>(R.id.opinion_info_layout)?.visibility = View.VISIBLE
                    val end = data.trendInfo?.opinionEndTime
                    // The end time is in epoch seconds. The second label is appended only while
                    // the end lies in the future. A null end shows the first label alone.
                    findViewById<SSTextView>(R.id.opinion_info).text = if (end != null && System.currentTimeMillis() / 1000 < end) {
                        "${context.getString(R.string.b0y)} · ${context.getString(R.string.b0z)}"
                    } else {
                        context.getString(R.string.b0y)
                    }
                }
                // rank热议
                data.trendInfo?.trendType == 1 && (data.trendInfo?.rank ?: 0) > 0 -> {
                    // This branch needs trendType 1 and a rank above 0. A null rank counts as 0,
                    // so trendType 1 with rank 0 or null falls through to the discussion count.
                    findViewById<LinearLayout?>(R.id.hot_info_layout)?.visibility = View.VISIBLE
                    findViewById<LinearLayout?>(R.id.opinion_info_layout)?.visibility = View.GONE
                    // rebranding 时使用另一套 icon
                    findViewById<SimpleImageView>(R.id.hot_icon).setImageResource(
                        if (rebranding) {
                            R.drawable.ay5
                        } else {
                            R.drawable.acb
                        }
                    )
                    // The rank fills the format argument of string bkn, so rank 5 fills it with 5.
                    findViewById<SSTextView>(R.id.topic_info).text = context.resources.getString(R.string.bkn, data.trendInfo?.rank ?: 0)
                }
                // 其他情况展示讨论数
                else -> {
                    findViewById<LinearLayout?>(R.id.hot_info_layout)?.visibility = View.VISIBLE
                    findViewById<LinearLayout?>(R.id.opinion_info_layout)?.visibility = View.GONE
                    // rebranding 时 icon 着色
                    if (rebranding) {
                        // Under rebranding, the icon drawable is loaded and tinted with color
                        // resource q before it is set. Otherwise the drawable resource is set
                        // untinted.
                        findViewById<SimpleImageView>(R.id.hot_icon).setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.a78)?.apply {
                            setTint(ContextCompat.getColor(context, R.color.q))
                        })
                    } else {
                        findViewById<SimpleImageView>(R.id.hot_icon).setImageResource(R.drawable.aca)
                    }
                    // 展示评论数
                    val comment = data.trendInfo?.talkCount ?: 0L
                    // A missing talk count shows as 0. CountFormatter supplies the displayed
                    // number, while the raw count, cast to Int, picks the plural form. For
                    // example, a count of 1 selects the singular form in locales that have one.
                    val commentSize = CountFormatter.format(context, comment)
                    val commentText: String = context.resources.getQuantityString(R.plurals.ac, comment.toInt(), commentSize)
                    findViewById<SSTextView>(R.id.topic_info).text = commentText
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        // Preloading runs before super.onAttachedToWindow and is skipped entirely while
        // launchOptConfig is enabled.
        if (!TempSettings.launchOptConfig.isEnabled()) {
            FeedPreloadHelper.preloadView(this)
        }
        super.onAttachedToWindow()
    }
}
