/*
 * A topic-page title bar that fades in its name, background and shadow as the page scrolls and
 * fills its background with a darkened, blurred strip of a topic image. Callers bind a topic and a
 * TitleBarListener through bindTopic; share and search clicks reach that listener only after
 * binding. Click handlers are installed when the view is attached to a window. Child views are
 * looked up once and kept in a map keyed by id, and most methods reach them through
 * findCachedView.
 */
package com.bytedance.i18n.business.topic.supertopic.titlebar

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bytedance.i18n.common.secopen.viewcache.ActivityContextWrapper
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.dimension.toPx
import com.bytedance.i18n.sdk.fresco.prefetch.ImagePrefetcher
import com.bytedance.i18n.sdk.fresco.loader.ResultCallback
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.facebook.imagepipeline.request.ImageRequest
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.event.SearchBoxShowEvent
import com.ss.android.buzz.event.sendEvent
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.utils.BlurUtils
import world.social.group.video.share.R
import kotlin.math.abs

class NormalTopicTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    var topic: BuzzTopic? = null
    /**
     * Created on first use by findCachedView; maps view id to the view found for it.
     */
    private var viewCache: HashMap<Int, View>? = null
    var clickSearchListener: ClickSearchListener? = null
    private var titleBarProvider: TitleBarListener? = null
    /**
     * mutate() gives this drawable its own state, so tinting it white does not also recolor
     * darkBackIcon, which is loaded from the same resource and tinted black.
     */
    private val lightBackIcon = ContextCompat.getDrawable(context, world.social.group.video.share.R.drawable.a_s)?.mutate()?.apply { setTint(Color.WHITE) }
    private val lightShareIcon = ContextCompat.getDrawable(context, world.social.group.video.share.R.drawable.axy)
    private val lightSearchIcon = ContextCompat.getDrawable(context, world.social.group.video.share.R.drawable.axo)
    private val darkBackIcon = ContextCompat.getDrawable(context, world.social.group.video.share.R.drawable.a_s)?.mutate()?.apply { setTint(Color.BLACK) }
    private val darkShareIcon = ContextCompat.getDrawable(context, world.social.group.video.share.R.drawable.axx)
    private val darkSearchIcon = ContextCompat.getDrawable(context, world.social.group.video.share.R.drawable.axn)
    /**
     * Read by resetTitleBar, onScrolled and reportSearchBoxClick, so it should be set before those
     * are called.
     */
    var showSearchIcon = false

    var eventParamHelper: EventParamHelper? = null

    init {
        inflate(context, R.layout.supertopic2_normal_topic_title_bar, this)
    }

    /**
     * Puts the bar back in its unscrolled state: name hidden, background shadow shown, bottom
     * shadow hidden and the light icon set applied.
     */
    fun resetTitleBar() {
        findCachedView<TextView>(R.id.toolbar_topicName).alpha = 0f
        findCachedView<SimpleImageView>(R.id.topic_detail_title_background_shadow).visibility = View.VISIBLE
        findCachedView<View>(R.id.topic_detail_bottom_title_shadow).visibility = View.GONE
        findCachedView<SimpleImageView>(R.id.toolbar_shareBtn).visibility = View.VISIBLE
        findCachedView<SimpleImageView>(R.id.toolbar_searchIcon).visibility = if (showSearchIcon) View.VISIBLE else View.GONE
        updateIcons(true)
    }

    fun reportSearchBoxClick() {
        if (showSearchIcon) {
            sendEvent(SearchBoxShowEvent("topic_explore_search_box"))
        }
    }

    fun clearTitleBarProvider() {
        titleBarProvider = null
    }

    fun setShadowVisibility(visible: Boolean) {
        findCachedView<View>(R.id.topic_detail_bottom_title_shadow).visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun bindTopic(topicInfo: BuzzTopic, titleBarProvider: TitleBarListener) {
        this.titleBarProvider = titleBarProvider
        this.eventParamHelper = eventParamHelper
        this.topic = topicInfo
        findViewById<TextView>(R.id.toolbar_topicName).text = topicInfo.name
    }

    fun setBackgroundImage(image: BzImage?) {
        findCachedView<SimpleImageView>(R.id.topic_detail_title_background_shadow).visibility = View.VISIBLE
        setBlurBackground(image?.getUrl())
    }

    private fun setBlurBackground(url: String?) {
        // A null or empty url returns early and leaves the current background in place.
        if (url.isNullOrEmpty() == true) return
        ImagePrefetcher.fetch(context, url, FrescoTrace.create("topic", scene = "topic_normal_topic_titlebar_bg"), object : ResultCallback<Bitmap> {
            override fun onResult(request: ImageRequest, bitmap: Bitmap) {
                // Opaque black is painted first and the image is drawn over it, so any transparent
                // areas of the image come out black.
                val tint = tintBitmap(Color.parseColor("#FF000000"), bitmap)
                val blurred = BlurUtils.stackBlur(tint, 7, 0.25f)
                // The blurred bitmap is cut down to a 12px band from its center before it is shown
                // as the bar background.
                titleBackground.setImageBitmap(cropCenterBand(blurred))
            }
        })
    }

    /**
     * Returns a new bitmap of the same size and config: it fills the whole area with the color,
     * then draws src on top with the same paint, whose alpha also applies to src.
     */
    private fun tintBitmap(color: Int, src: Bitmap): Bitmap {
        val paint = Paint()
        paint.color = color
        val ret = Bitmap.createBitmap(src.width, src.height, src.config)
        val canvas = Canvas(ret)
        canvas.drawRect(0f, 0f, src.width.toFloat(), src.height.toFloat(), paint)
        canvas.drawBitmap(src, 0f, 0f, paint)
        return ret
    }

    private fun shareTopic() {
        // With no network only a toast is shown; with a network, nothing happens until bindTopic
        // has supplied a topic.
        if (CoreUtils.network.isNetworkAvailable()) {
            topic?.let {
                titleBarProvider?.onShareTopic(it, EventDefine.SharePosition.NORMAL_TOPIC_DETAIL_PAGE)
            }
        } else {
            ToastUtils.show(R.string.bc8, 0)
        }
    }

    /**
     * dy is used as a distance rather than added to earlier calls. With a scroll of 40px, a
     * threshold of 25px and a max of 55px (after toPx), alpha = 40 / 55 ≈ 0.73. At or below the
     * threshold, alpha stays 0 and the bottom shadow is hidden.
     */
    fun onScrolled(dy: Int) {
        var alpha = 0f
        val scroll = abs(dy)
        val threshold = 25.toPx()
        val maxHeight = 55.toPx()
        // Checking maxHeight > 0 avoids dividing by zero.
        if (scroll > threshold && maxHeight > 0) {
            alpha = scroll / maxHeight.toFloat()
        } else {
            findCachedView<View>(R.id.topic_detail_bottom_title_shadow).visibility = View.GONE
        }
        findCachedView<SimpleImageView>(R.id.toolbar_searchIcon).visibility = if (showSearchIcon) View.VISIBLE else View.GONE
        // One alpha value is applied to the background, its shadow and the topic name, so all
        // three fade together.
        findCachedView<SimpleImageView>(R.id.topic_detail_title_background).alpha = alpha
        findCachedView<SimpleImageView>(R.id.topic_detail_title_background_shadow).alpha = alpha
        findCachedView<TextView>(R.id.toolbar_topicName).alpha = alpha
    }

    /**
     * Listeners are set again on each attach, replacing any earlier ones.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findCachedView<SimpleImageView>(R.id.toolbar_backBtn).setOnClickListener(
            object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(v: View?) {
                    if (v != null) {
                        // Back finishes the host whether the context is an Activity or an
                        // ActivityContextWrapper; for any other context the click does nothing.
                        if (context is Activity) {
                            (context as? Activity)?.finish()
                        } else if (context is ActivityContextWrapper) {
                            (context as? ActivityContextWrapper)?.finishActivity()
                        }
                    }
                }
            })

        findCachedView<SimpleImageView>(R.id.toolbar_shareBtn).setOnClickListener(
            object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(v: View?) {
                    if (v != null) {
                        shareTopic()
                    }
                }
            })
        findCachedView<SimpleImageView>(R.id.toolbar_searchIcon).setOnClickListener(
            object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(v: View?) {
                    if (v != null) {
                        // clickSearchListener is notified before titleBarProvider, and either may
                        // be null.
                        clickSearchListener?.onClickSearch()
                        titleBarProvider?.onSearchIconClick()
                    }
                }
            }
        )
    }

    /**
     * Picks the whole icon set at once, so back, share and search never show a mix of light and
     * dark icons.
     */
    private fun updateIcons(isLight: Boolean) {
        findCachedView<SimpleImageView>(R.id.toolbar_backBtn).setImageDrawable(if (isLight) lightBackIcon else darkBackIcon)
        findCachedView<SimpleImageView>(R.id.toolbar_shareBtn).setImageDrawable(if (isLight) lightShareIcon else darkShareIcon)
        findCachedView<SimpleImageView>(R.id.toolbar_searchIcon).setImageDrawable(if (isLight) lightSearchIcon else darkSearchIcon)
    }

    // Keeps a 12px horizontal band from the vertical center of the bitmap
    private fun cropCenterBand(b: Bitmap?) : Bitmap? {
        // Requires a height of at least 12, or Bitmap.createBitmap throws. For a height of 100, y
        // = (100 - 12) / 2 = 44, so rows 44 to 55 are kept across the full width.
        return b?.let {
            Bitmap.createBitmap(it, 0, (it.height - 12) / 2, it.width, 12)
        }
    }

    /**
     * Uses findViewById on every access instead of the cache; it returns the same view whose alpha
     * onScrolled sets.
     */
    val titleBackground: ImageView
        get() = findViewById(R.id.topic_detail_title_background)

    /**
     * The cast is unchecked. The first call for an id stores whatever findViewById returns, and
     * later calls reuse it even if the layout changes. Asking for the wrong T fails at the caller
     * with a ClassCastException.
     */
    fun <T : View> findCachedView(id: Int): T {
        var cache = viewCache
        if (cache == null) {
            cache = hashMapOf()
            viewCache = cache
        }
        return cache.getOrPut(id, { findViewById(id) }) as T
    }
}
