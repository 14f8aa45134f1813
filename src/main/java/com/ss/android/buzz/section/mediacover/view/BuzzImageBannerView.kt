/*
 * Shows one feed banner image inside a constraint layout. The constructor inflates the banner
 * layout, grabs the image view and registers the view for reuse. bind makes the view visible,
 * looks up an image height for the model's banner type, then either hides the view when there is
 * no image or sizes the image view and starts a Fresco load that stretches the picture with FIT_XY
 * over a same-scaled placeholder. On attach, a feed preload runs unless a temp setting's delay
 * flag is on.
 */
package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.ss.fresco.createThumbImageRequest
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.business.service.feed.FeedBannerHelper
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.facebook.drawee.drawable.ScalingUtils
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.card.luckybannerv2.model.BuzzFeedBannerModel
import com.ss.android.buzz.section.mediacover.MediaCoverContract2
import com.ss.android.buzz.section.mediacover.model.BuzzCoverModel
import com.ss.android.buzz.util.FeedViewReuseHelper
import com.ss.android.uilib.utils.ViewUtils
import java.util.Locale
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

/**
 * 展示单张图片的 banner。
 */
public class BuzzImageBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr),
    HeloPreloadAndReusableView,
    MediaCoverContract2.MediaCoverView<BuzzCoverModel>, LayoutContainer {

    public override lateinit var presenter: MediaCoverContract2.MediaCoverPresenter

    private lateinit var imageView: FrescoImageView

    public override lateinit var locale: Locale

    /**
     * Starts at the full screen width of the given context.
     */
    public override var coverWidth: Int = ViewUtils.getScreenWidth(context)

    private var imageHeight: Int = R.drawable.pz

    public override val containerView: View
        get() = this

    public override val rootViewGroup: ViewGroup
        get() = this

    init {
        initView(context = context)
        // Runs after initView, so the view is inflated and imageView is set when it is registered.
        ViewReuseHelper.register(this, context)
    }

    public override fun hide() {
        this.visibility = View.GONE
    }

    public override fun setVEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    public override fun getVEnabled(): Boolean = isEnabled

    public override fun getCtx(): Context {
        return context
    }

    private fun initView(context: Context) {
        inflate(context, R.layout.feed_buzz_image_banner, this)
        imageView = findViewById<FrescoImageView>(R.id.img_banner)
    }

    /**
     * A null image hides the whole banner, not just the image view.
     */
    private fun setImageBanner(image: BzImage?) {
        if (image != null) {
            visibility = View.VISIBLE
            setImageView(context, image)
        } else {
            hide()
        }
    }

    public override fun bind(data: BuzzCoverModel) {
        visibility = View.VISIBLE
        // Height must be set before setImageBanner, because setImageView applies imageHeight to
        // the image view when the load is built.
        imageHeight = FeedBannerHelper.getFeedBannerImageHeight(data.bannerType)
        setImageBanner(data.image)
    }

    private fun setImageView(context: Context, image: BzImage) {
        // Clearing the background resource means no earlier background drawable remains behind the
        // image.
        imageView.setBackgroundResource(0)
        // The height is applied only when layout params already exist, and reassigning them makes
        // the view re-measure with the new height.
        imageView.layoutParams?.let {
            it.height = imageHeight
            imageView.layoutParams = it
        }
        // A missing url or an unparsable uri returns here, after visibility and height were
        // already set, so the banner stays visible with no load started.
        val uri = FrescoUriHelper.toUri(image.url ?: return) ?: return
        // The thumbnail request is handed to the controller builder through setImageRequest below,
        // alongside the main uri.
        val thumbRequest = image.createThumbImageRequest()
        imageView.loadImage(
            uri,
            callerContext = FeedViewReuseHelper.createReuseFrescoCallerContext(this, BuzzFeedBannerModel::class.simpleName),
            setControllerListener = {
                setImageRequest(thumbRequest)
            },
            hierarchyBuilder = {
                setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                setPlaceholderImage(R.drawable.pz, ScalingUtils.ScaleType.FIT_XY)
            }
        )
    }

    /**
     * Payload updates are ignored, so changes reach the view only through a full bind.
     */
    public override fun bindWithPayload(data: BuzzCoverModel, payload: Any?) {}

    override fun onAttachedToWindow() {
        // The preload is skipped while the delay flag is set, and it runs before the superclass
        // attach handling.
        if (!TempSettings.getInstance().getFeedShowTaskDelayFlag()) {
            FeedPreloadHelper.preload(this)
        }
        super.onAttachedToWindow()
    }
}
