/*
 * Shows a PK item's two points in one of two layouts. Style 1 shows the RelativeLayout reached
 * from the positive stub id, and style 2 shows the ConstraintLayout reached from the negative stub
 * id. bindPoints makes one layout visible and hides the other, then sets icons and text colors,
 * then sets the two point texts. The icons and colors depend on whether the PK new-style setting
 * is on. Preload and release hide both layouts, so a pooled view shows nothing until the next
 * bind. Attaching follows the same preload-then-superclass path as the article card.
 */
package com.ss.android.buzz.section.trends.pk

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndGlobalReusableView
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.utils.context.ContextUtils
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.uilib.view.ViewFinder
import com.ss.android.uilib.helotextview.HeloTextView
import world.social.group.video.share.R

class PKPointView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), HeloPreloadAndGlobalReusableView {

    companion object {
        fun prepareView(view: PKPointView) {
            view.run {
                // The superclass attach always runs, whether or not preloading is disabled.
                if (!TempSettings.launchOptConfig.isPreloadDisabled) {
                    FeedPreloadHelper.preloadView(this)
                }
                superOnAttachedToWindow()
            }
        }
    }

    /**
     * The lookup is deferred until first use, which comes after init has inflated the layout. The
     * result is then cached for the life of the view.
     */
    private val positiveViewLazy = lazy { findViewById<View>(R.id.positive_point_viewStub) }
    private val negativeViewLazy = lazy { findViewById<View>(R.id.negative_point_viewStub) }

    init {
        inflate(context, R.layout.feed_trends_pk_point_view_layout, this)
        // Registering with ViewReuseHelper lets this view be reused, which is why onRelease resets
        // the visibility of both layouts.
        ViewReuseHelper.register(this, context)
    }

    // Runs the view's own attach handling without the preload step.
    fun superOnAttachedToWindow() {
        super.onAttachedToWindow()
    }

    /**
     * Routes through prepareView so that the optional preload happens before the superclass
     * attach.
     */
    override fun onAttachedToWindow() {
        prepareView(this)
    }
    /**
     * Both layouts start hidden on a preloaded view, so neither appears before bindPoints picks
     * one.
     */
    override fun onPreload() {
        super.onPreload()
        positiveView.run {
            ViewFinder.find<RelativeLayout>(this).visibility = View.GONE
        }
        negativeView.run {
            ViewFinder.find<ConstraintLayout>(this).visibility = View.GONE
        }
    }

    /**
     * Both layouts are hidden again on release, so a reused view does not show the previous item's
     * layout.
     */
    override fun onRelease() {
        super.onRelease()
        positiveView.run {
            ViewFinder.find<RelativeLayout>(this).visibility = View.GONE
        }
        negativeView.run {
            ViewFinder.find<ConstraintLayout>(this).visibility = View.GONE
        }
    }

    private fun bindPointStyle(style: Int) {
        // The setting is read on each call, so a change takes effect at the next bind. Style 1
        // styles only views in the positive layout and style 2 only views in the negative layout.
        // Any other style leaves everything unchanged.
        if (SettingsManager.obtain(IFeedSettings::class).enablePKModuleNewStyle()) {
            when (style) {
                1 -> {
                    findViewById<SimpleImageView>(R.id.positive_point_icon_in_positive)
                        .setImageResource(R.drawable.qc)
                    findViewById<HeloTextView>(R.id.positive_point_in_positive)
                        .setTextColor(Color.parseColor("#FF6D83"))
                    findViewById<HeloTextView>(R.id.negative_point_in_positive)
                        .setTextColor(Color.parseColor("#45A8F6"))
                }
                2 -> {
                    findViewById<HeloTextView>(R.id.positive_point_in_negative)
                        .setTextColor(Color.parseColor("#FF6D83"))
                    findViewById<HeloTextView>(R.id.negative_point_in_negative)
                        .setTextColor(Color.parseColor("#45A8F6"))

                    findViewById<SimpleImageView>(R.id.negative_point_icon_In_negative)
                        .setImageResource(R.drawable.q7)
                }
            }
        } else {
            when (style) {
                1 -> {
                    findViewById<SimpleImageView>(R.id.positive_point_icon_in_positive)
                        .setImageResource(R.drawable.q9)
                    findViewById<HeloTextView>(R.id.positive_point_in_positive)
                        .setTextColor(
                            ContextUtils.getColor(R.color.q)
                        )
                    findViewById<HeloTextView>(R.id.negative_point_in_positive)
                        .setTextColor(
                            Color.parseColor("#89D2FF")
                        )
                }
                2 -> {
                    findViewById<HeloTextView>(R.id.positive_point_in_negative)
                        .setTextColor(
                            Color.parseColor("#FFA196")
                        )
                    findViewById<HeloTextView>(R.id.negative_point_in_negative)
                        .setTextColor(Color.parseColor("#1DA1F2"))
                    findViewById<SimpleImageView>(R.id.negative_point_icon_In_negative)
                        .setImageResource(R.drawable.q8)
                }
            }
        }
    }

    /**
     * The texts go to the views inside the layout that bindPoints has just made visible. In style
     * 2, each text is set only when its view is found.
     */
    private fun bindPointText(style: Int, positivePoint: String, negativePoint: String) {
        when (style) {
            1 -> {
                findViewById<HeloTextView>(R.id.positive_point_in_positive).run {
                    text = positivePoint
                }

                findViewById<HeloTextView>(R.id.negative_point_in_positive)?.run {
                    text = negativePoint
                }
            }
            2 -> {
                findViewById<HeloTextView>(R.id.positive_point_in_negative).run {
                    if (this != null) {
                        text = positivePoint
                    }
                }

                findViewById<HeloTextView>(R.id.negative_point_in_negative).run {
                    if (this != null) {
                        text = negativePoint
                    }
                }
            }
        }
    }

    /**
     * The order matters: visibility first, then style, then text. A style other than 1 or 2
     * changes nothing, so both layouts keep whatever visibility they had before.
     */
    fun bindPoints(style: Int, positivePoint: String, negativePoint: String) {
        when (style) {
            1 -> {
                positiveView.run {
                    ViewFinder.find<RelativeLayout>(this).visibility = View.VISIBLE
                }

                negativeView.run {
                    ViewFinder.find<ConstraintLayout>(this).visibility = View.GONE
                }

                bindPointStyle(style)

                bindPointText(style, positivePoint, negativePoint)
            }
            2 -> {
                negativeView.run {
                    ViewFinder.find<ConstraintLayout>(this).visibility = View.VISIBLE
                }

                positiveView.run {
                    ViewFinder.find<RelativeLayout>(this).visibility = View.GONE
                }
                bindPointStyle(style)

                bindPointText(style, positivePoint, negativePoint)
            }
        }
    }

    /**
     * Both getters read from the lazy holders, so the id lookup runs only on first access.
     */
    private val negativeView: View
        get() = negativeViewLazy.value

    private val positiveView: View
        get() = positiveViewLazy.value

}
