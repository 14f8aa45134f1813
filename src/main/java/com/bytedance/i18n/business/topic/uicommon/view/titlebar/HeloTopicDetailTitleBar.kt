/*
 * A topic detail title bar that inflates its layout and wires debounced back, share and search
 * buttons. It switches among three looks: transparent over the header with selected icons,
 * collapsed, and minimal without share or search. bindTopic supplies the topic and the
 * TitleBarProvider that share and search clicks are forwarded to. While the page scrolls,
 * updateScrollAlpha fades the background and title by distance. updateBackground loads a blurred
 * cover image behind the bar.
 */
package com.bytedance.i18n.business.topic.uicommon.view.titlebar

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.BzImage
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.framework.imageloader.base.callback.BitmapCallback
import com.ss.android.framework.imageloader.base.request.ResourceState
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.blur.BlurUtil
import com.ss.android.uilib.toast.Toaster
import com.ss.android.utils.DimensUtils
import kotlinx.android.synthetic.main.qq.view.*
import kotlin.math.abs
import world.social.group.video.share.R

class HeloTopicDetailTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), TitleBarBase {

    /**
     * Forwards only clicks with a non-null view to shareTopic, which also needs a network and a
     * bound topic.
     */
    class ShareClickListener(interval: Long, private val bar: HeloTopicDetailTitleBar) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            v?.let { bar.shareTopic() }
        }
    }

    /**
     * Finishes the screen only when the given context is an Activity. With any other context, the
     * click does nothing.
     */
    class BackClickListener(interval: Long, private val context: Context) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            v?.let {
                if (context is Activity) {
                    context.finish()
                }
            }
        }
    }

    /**
     * Notifies clickSearchListener first, then the bound TitleBarProvider. Either may be null and
     * is then skipped.
     */
    class SearchClickListener(interval: Long, private val bar: HeloTopicDetailTitleBar) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            v?.let {
                bar.clickSearchListener?.onSearchClick()
                bar.listener?.onSearch()
            }
        }
    }

    /**
     * Normal and selected icon pairs are loaded once in init and swapped by updateIcons.
     */
    private var backIconNormal: Drawable?
    private var backIconSelected: Drawable?
    private var shareIconNormal: Drawable?
    private var shareIconSelected: Drawable?
    private var searchIconNormal: Drawable?
    private var searchIconSelected: Drawable?

    private var listener: TitleBarProvider? = null
    var eventParamHelper: EventParamHelper? = null
    var topic: BuzzTopic? = null
    /**
     * This is read each time a look is applied or the scroll alpha updates, so a change takes
     * effect on the next such call.
     */
    var showSearchIcon: Boolean = false
    var clickSearchListener: SearchClickCallback? = null

    /**
     * The view is looked up by id on every access rather than cached. The blur callback uses it to
     * set the bitmap.
     */
    val titleBackground: SSImageView
        get() = findViewById(R.id.topic_detail_title_background)

    val titleBackgroundShadow: SSImageView
        get() = findViewById(R.id.topic_detail_title_background_shadow)

    /**
     * Drawables are loaded before inflate. Listeners are attached after it, because the synthetic
     * toolbar_* views exist only once the layout is inflated into this.
     */
    init {
        backIconNormal = ContextCompat.getDrawable(context, R.drawable.xx)
        backIconSelected = ContextCompat.getDrawable(context, R.drawable.xz)
        shareIconNormal = ContextCompat.getDrawable(context, R.drawable.afr)
        shareIconSelected = ContextCompat.getDrawable(context, R.drawable.afs)
        searchIconNormal = ContextCompat.getDrawable(context, R.drawable.a5w)
        searchIconSelected = ContextCompat.getDrawable(context, R.drawable.a5x)

        inflate(context, R.layout.qq, this)
        toolbar_backBtn.setOnClickListener(BackClickListener(DebouncedClickListener.DEFAULT_INTERVAL, context))
        toolbar_shareBtn.setOnClickListener(ShareClickListener(DebouncedClickListener.DEFAULT_INTERVAL, this))
        toolbar_searchIcon.setOnClickListener(SearchClickListener(DebouncedClickListener.DEFAULT_INTERVAL, this))
    }

    /**
     * Share and search are hidden whatever showSearchIcon says, the title is fully opaque and the
     * normal icons are used.
     */
    fun showMinimalTitle() {
        topic_detail_title_background_shadow.visibility = View.GONE
        topic_detail_bottom_title_shadow.visibility = View.VISIBLE
        toolbar_shareBtn.visibility = View.GONE
        toolbar_searchIcon.visibility = View.GONE
        toolbar_topicName.alpha = 1f
        updateIcons(false)
    }

    fun showCollapsedTitle() {
        topic_detail_title_background_shadow.visibility = View.GONE
        topic_detail_bottom_title_shadow.visibility = View.VISIBLE
        toolbar_shareBtn.visibility = View.VISIBLE
        toolbar_searchIcon.visibility = if (showSearchIcon) View.VISIBLE else View.GONE
        toolbar_topicName.alpha = 1f
        updateIcons(false)
    }

    /**
     * Only this look uses the selected icons and hides the topic name. It shows the top shadow
     * instead of the bottom one.
     */
    fun showTransparentTitle() {
        toolbar_topicName.alpha = 0f
        topic_detail_title_background_shadow.visibility = View.VISIBLE
        topic_detail_bottom_title_shadow.visibility = View.GONE
        toolbar_shareBtn.visibility = View.VISIBLE
        toolbar_searchIcon.visibility = if (showSearchIcon) View.VISIBLE else View.GONE
        updateIcons(true)
    }

    /**
     * Without a network, a toast is shown and nothing else happens. Otherwise the share goes out
     * only if both topic and listener are set.
     */
    private fun shareTopic() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toaster.show(R.string.aw9, 0)
            return
        }
        topic?.let {
            listener?.onShare(it, EventDefine.SharePosition.NORMAL_TOPIC_DETAIL_PAGE)
        }
    }

    override fun getTitleBar(): View = this

    /**
     * The sign of distanceY is ignored. For example, at 3 px per dp, alphaDiff is 75 and colorDiff
     * is 165. A 60 px scroll gives 0 and hides the bottom shadow, while 120 px gives 120/165,
     * about 0.73. The fade therefore starts near 0.45 rather than 0.
     */
    fun updateScrollAlpha(distanceY: Int) {
        val distance = abs(distanceY)
        val alphaDiff = DimensUtils.dpToPx(25, context)
        val colorDiff = DimensUtils.dpToPx(55, context)
        val alpha = if (distance > alphaDiff && colorDiff > 0) {
            distance / colorDiff.toFloat()
        } else {
            // This method only ever hides the bottom shadow. The show* methods or
            // setShadowVisibility bring it back.
            topic_detail_bottom_title_shadow.visibility = View.GONE
            0f
        }
        toolbar_searchIcon.visibility = if (showSearchIcon) View.VISIBLE else View.GONE
        topic_detail_title_background.alpha = alpha
        topic_detail_title_background_shadow.alpha = alpha
        toolbar_topicName.alpha = alpha
    }

    private fun updateIcons(selected: Boolean) {
        toolbar_backBtn.setImageDrawable(if (selected) backIconSelected else backIconNormal)
        toolbar_shareBtn.setImageDrawable(if (selected) shareIconSelected else shareIconNormal)
        toolbar_searchIcon.setImageDrawable(if (selected) searchIconSelected else searchIconNormal)
    }

    /**
     * A null url does nothing, and a failed load leaves the current background as it is. A loaded
     * bitmap is blurred through BlurUtil.blur and placed in titleBackground.
     */
    private fun setBlurBackground(url: String?) {
        url?.let {
            ImageLoader.get().with(context).asBitmap().load(it)
                .into(object : BitmapCallback {
                    override fun onLoadFailed(isSuccess: Boolean, state: ResourceState?) {
                        //no op
                    }

                    override fun onBitmapLoaded(res: Bitmap, isImmediate: Boolean, state: ResourceState?) {
                        val bitmapDrawable = BlurUtil.blur(res, 7, 0.05f)
                        titleBackground.setImageBitmap(bitmapDrawable)
                    }

                }).submit()
        }
    }

    /**
     * Stores the provider used by share and search clicks and the topic used by shareTopic. It
     * also writes the topic name into the title text.
     */
    fun bindTopic(topicInfo: BuzzTopic, titleBarProvider: TitleBarProvider) {
        this.listener = titleBarProvider
        this.eventParamHelper = eventParamHelper
        this.topic = topicInfo
        findViewById<TextView>(R.id.toolbar_topicName).text = topicInfo.name
    }

    /**
     * The top shadow appears at once, but the blurred cover only arrives through the loader
     * callback. A null cover or url keeps the old background.
     */
    fun updateBackground(topicCover: BzImage?) {
        topic_detail_title_background_shadow.visibility = View.VISIBLE
        setBlurBackground(topicCover?.firstUrl)
    }

    fun setShadowVisibility(shouldShow: Boolean) {
        topic_detail_bottom_title_shadow.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

}
