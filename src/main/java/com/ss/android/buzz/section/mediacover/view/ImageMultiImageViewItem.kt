/*
 * Shows one image of a multi-image feed cover and loads it through Fresco. Callers first call
 * bindActions to hand over the listeners, the position and the adjustBounds flag. bindData then
 * picks the scale type, thumbnail use and label visibility from the image's size and type, and
 * passes into loadImage. loadImage builds the resize options, the controller listener and the
 * hierarchy settings in a single image.load call. isMatrixScale is set by bindData and read both
 * by loadImage and by its asynchronous onFinalImageSet, so a later bind changes what a pending
 * callback does. reset clears all bound state so the view can be reused for another item.
 */
package com.ss.android.buzz.section.mediacover.view

import android.app.Activity
import android.content.Context
import android.graphics.PointF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView.ScaleType
import com.android.ss.fresco.createThumbImageRequest
import com.bytedance.i18n.android.feed.rebranding.RebrandingHelper
import com.bytedance.i18n.android.feed.settings.consumeOptEnabled
import com.bytedance.i18n.android.feed.settings.rebrandingOptIn
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.common.settings.SettingsManager as SettingsLocator
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.bytedance.i18n.sdk.fresco.util.FrescoRequestOptions as FrescoResizeConfig
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.card.imagecardv2.model.BuzzImageCardModel
import com.ss.android.buzz.feed.gif.GifListener
import com.ss.android.buzz.util.card.BuzzCardHelper
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.setViewVisible
import com.ss.android.uilib.utils.ViewUtils
import kotlinx.android.synthetic.main.feed_buzz_multi_image_item_gif_top.view.*
import world.social.group.video.share.R

class ImageMultiImageViewItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), PreloadableBzCoverView {

    val TAG = "ImageMultiImageViewItem"

    private var eventParamHelper: EventParamHelper? = null
    private var itemClickListener: OnClickListener? = null
    /**
     * Set by bindActions and read by bindData, bindDrawable and the load callbacks, so bindActions
     * must run before either bind method for the listener, position and adjustBounds to take
     * effect.
     */
    private var position = 0
    private var adjustBounds = false
    /**
     * Decided in bindData before loadImage runs. True means the request keeps large resize limits
     * and the hierarchy uses FOCUS_CROP anchored at the top.
     */
    private var isMatrixScale = false
    private var isAutoPlay = false
    private var gifCallback: GifListener? = null

    init {
        // The layout comes from RebrandingHelper, and either choice is expected to contain the
        // image, gif_label, long_label and round_image views used below; long_label is reached
        // with a null-safe call in reset.
        View.inflate(context, RebrandingHelper.select(R.layout.feed_buzz_multi_image_item_gif_top, R.layout.feed_buzz_rebranding_multi_image_item_gif_top), this)
        ViewReuseHelper.register(this, context)
    }

    override fun onPreload() {
        super.onPreload()
    }

    override fun getView(): View = super.getView()

    /**
     * Undoes everything the bind methods set, so a reused instance fires no old listener or
     * callback and shows no earlier item's labels, position tag or image.
     */
    override fun reset() {
        super.reset()
        this.eventParamHelper = null
        this.gifCallback = null
        itemClickListener = null
        setOnClickListener(null)
        gif_label.setVisibility(View.GONE)
        long_label?.setVisibility(View.GONE)
        image.setTag(R.id.gallery_item_position, null)
        val drawable = image.drawable
        // An animated vector drawable is stopped and its callbacks are dropped before it is
        // detached, so it stops animating once it is detached.
        if (drawable is androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat) {
            drawable.clearAnimationCallbacks()
            drawable.stop()
        }
        image.setImageDrawable(null)
    }

    override fun attachActivity(activity: Activity) {
        super.attachActivity(activity)
    }

    /**
     * Shows an already loaded drawable without Fresco. With adjustBounds, FIT_CENTER plus
     * adjustViewBounds lets the view size follow the drawable's aspect; otherwise CENTER_CROP
     * fills a fixed box. It uses the position and listener stored by bindActions.
     */
    fun bindDrawable(drawable: Drawable) {
        if (adjustBounds) {
            image.scaleType = ScaleType.FIT_CENTER
            image.adjustViewBounds = true
        } else {
            image.scaleType = ScaleType.CENTER_CROP
            image.adjustViewBounds = false
        }
        image.setTag(R.id.gallery_item_position, position)
        image.setOnClickListener(itemClickListener)
        image.setImageDrawable(drawable)
    }

    override fun bindActions(
        eventParamHelper: EventParamHelper, gifCallback: GifListener?,
        itemClickListener: OnClickListener, position: Int,
        adjustBounds: Boolean, isAutoPlay: Boolean
    ) {
        this.eventParamHelper = eventParamHelper
        this.gifCallback = gifCallback
        this.itemClickListener = itemClickListener
        this.position = position
        this.adjustBounds = adjustBounds
        this.isAutoPlay = isAutoPlay
    }

    override fun bindData(
        name: String?, bzImage: BzImage, width: Int, height: Int,
        drawable: Drawable?, cell: View?, displayMode: Int
    ) {
        gif_label.setViewVisible(bzImage.isGif)
        val bindWidth = bzImage.width
        val bindHeight = bzImage.height
        image.setTag(R.id.gallery_item_position, position)
        image.setOnClickListener(itemClickListener)
        // GIFs in display mode 1 with adjustBounds use MATRIX when narrower than 3:4. For 300x600,
        // 600*3/4 = 450 and 300 < 450, so MATRIX; 500x600 keeps CENTER_CROP. This branch leaves
        // openThumbnail, isLoaded and long_label untouched.
        if (displayMode == 1 && adjustBounds && bzImage.mimeType == "image/gif") {
            if (bzImage.width < bzImage.height * 3 / 4) {
                isMatrixScale = true
                image.setScaleType(ScaleType.MATRIX)
            } else {
                isMatrixScale = false
                image.setScaleType(ScaleType.CENTER_CROP)
            }
        } else {
            // For every other image, scaleWideImage chooses between MATRIX and CENTER_CROP, and
            // the choice is recorded in isMatrixScale for loadImage.
            var scaleWideImage = false
            if (adjustBounds) {
                rebrandingOptIn
                scaleWideImage = bindWidth < bindHeight * 0 && bzImage.mimeType != "image/gif"
            }
            if (scaleWideImage) {
                isMatrixScale = true
                image.setScaleType(ScaleType.MATRIX)
            } else {
                isMatrixScale = false
                image.setScaleType(ScaleType.CENTER_CROP)
            }
            // An image counts as big when neither side is below 9/21 of the other, using integer
            // division. For 1080x1920, 1920*9/21 = 822 and 1080*9/21 = 462, so it is big. For
            // 1080x3000, 3000*9/21 = 1285 > 1080, so it is not big: thumbnails follow the feed
            // setting, and long_label shows when adjustBounds is on and the image is not a GIF.
            val isBigImage = bindWidth >= bindHeight * 9 / 21 && bindHeight >= bindWidth * 9 / 21
            if (!isBigImage) {
                bzImage.openThumbnail = SettingsLocator.get(IFeedSettings::class).buzzThumbnailEnable
            } else {
                bzImage.openThumbnail = false
            }
            bzImage.isLoaded = true
            long_label.setViewVisible(adjustBounds && !isBigImage && !bzImage.isGif)
        }
        loadImage(name, bzImage, width, height, drawable, cell)
    }

    /**
     * Returns without loading when the image has no URL or the URL does not parse to a URI. The
     * thumbnail request, sized to the requested cell, is set as the controller's image request,
     * and uri is passed to image.load alongside it.
     */
    private fun loadImage(name: String?, bzImage: BzImage, imageWidth: Int, imageHeight: Int, placeholder: Drawable?, cell: View?) {
        val url = bzImage.url ?: return
        val uri = FrescoUriHelper.parseUri(url) ?: return
        val thumbRequest = bzImage.createThumbImageRequest(imageWidth, imageHeight)
        val thumbnailUrl = bzImage.firstThumbUrl
        image.load(uri, {
            setResizeOptions(
                if (isMatrixScale) {
                    // On API 27, matrix-scaled images get Int.MAX_VALUE target sizes with a 4096
                    // maximum bitmap size, so only that cap limits decoding. Other API levels use
                    // the shared default options, and non-matrix images are resized to the
                    // requested cell size.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                        ResizeOptions(Int.MAX_VALUE, Int.MAX_VALUE, 4096f)
                    } else {
                        FrescoResizeConfig.defaultResizeOptions
                    }
                } else {
                    ResizeOptions.forDimensions(imageWidth, imageHeight)
                }
            )
        }, {
            // Autoplay is off, so starting the animation is left to gifCallback, which receives
            // each loaded Animatable after onFinalImageSet stops it.
            setAutoPlayAnimations(false)
            setImageRequest(thumbRequest)
            controllerListener = object : BaseControllerListener<ImageInfo?>() {
                // A failed load is still reported to gifCallback through onFrameChange with this
                // item's position.
                override fun onFailure(id: String?, throwable: Throwable?) {
                    gifCallback?.onFrameChange(position)
                }

                override fun onFinalImageSet(
                    id: String?,
                    imageInfo: ImageInfo?,
                    animatable: Animatable?
                ) {
                    if (animatable is Animatable) {
                        animatable.stop()
                        gifCallback?.loadGif(animatable, position)
                    }
                    if (isMatrixScale && imageInfo != null) {
                        // The focus x is the requested width over the decoded width. For example,
                        // 540 / 1080 = 0.5 centers the image horizontally, while y = 0 keeps its
                        // top in view under FOCUS_CROP.
                        val scale = imageWidth * 1.0f / imageInfo.width
                        val matrix = (image.hierarchy as GenericDraweeHierarchy)
                        matrix.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
                        matrix.setActualImageFocusPoint(PointF(scale, 0.0f))
                    }
                }
            }
        }, {
            // Matches the initial hierarchy to the scale choice: matrix images start focused at
            // the top-left corner until onFinalImageSet moves the focus.
            if (isMatrixScale) {
                setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
                setActualImageFocusPoint(PointF(0.0f, 0.0f))
            } else {
                setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
            }
            setPlaceholderImage(placeholder)
        }, BuzzCardHelper.findHostCard(cell, BuzzImageCardModel::class.simpleName),
            aspectRatio = if (bzImage.width > 0) {
                bzImage.height * 1.0f / bzImage.width
            } else {
                1.0f
            }, thumbnailKey = if (consumeOptEnabled) thumbnailUrl else null
        )
    }

    /**
     * The floats are truncated toward zero and reordered into setPadding's left, top, right,
     * bottom order.
     */
    override fun setCoverPadding(paddingLeft: Float, paddingRight: Float, paddingTop: Float, paddingBottom: Float) {
        setPadding(paddingLeft.toInt(), paddingTop.toInt(), paddingRight.toInt(), paddingBottom.toInt())
    }

    /**
     * The four values become round_image's corner radii, clockwise from top-left; this view's
     * layout margins are not changed.
     */
    override fun setMargins(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        round_image.setCornerRadii(topLeft, topRight, bottomRight, bottomLeft)
    }

    /**
     * FeedPreloadHelper is notified before FrameLayout's own attach work runs, and only while the
     * TempSettings flag is off.
     */
    override fun onAttachedToWindow() {
        if (!TempSettings.getInstance().isEnabled()) {
            FeedPreloadHelper.onViewAttached(this)
        }
        callSuperOnAttachedToWindow()
    }

    /**
     * Runs FrameLayout's onAttachedToWindow directly, without the preload step above.
     */
    fun callSuperOnAttachedToWindow() {
        super.onAttachedToWindow()
    }

    companion object {
        /**
         * Half the screen width less 17 dp, computed once when the companion is first used. A 1080
         * px screen at density 3 gives 540 − 51 = 489 px.
         */
        private val defaultImageWidth = (ViewUtils.getScreenWidth(AppContextHolder.getInstance().getContext()) / 2) - ViewUtils.dpToPx(AppContextHolder.getInstance().getContext(), 17).toInt()
    }
}
