/*
 * Renders a feed post's images as a grid cover inside a FrameLayout. renderModel caches the
 * model's drawables or BzImage list, then takes one of two paths: setGalleryCoverWithDrawable for
 * drawables, or bindImages for BzImages. layoutCover later rebuilds from those cached lists,
 * preferring drawables. Each path clears old cells, appends an index to duplicate animated uris,
 * sizes every cell by the image count, and hands each cell to addImageItem. addImageItem obtains
 * an item view from ViewPreloader, binds it, may start image translation, and adds it to the grid.
 * presenter must be set before any rendering, because cell binding and both click listeners read
 * it.
 */
package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.i18n.android.feed.settings.rebrandingOptIn
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.business.service.media.BaseMusicPlayer
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.view_preloader.reflect.ViewRecycler
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.bytedance.i18n.sdk.standard.video.view.MediaView
import com.bytedance.i18n.translation.api.ImageTranslationCallback
import com.bytedance.i18n.translation.api.ImageTranslationService
import com.bytedance.i18n.translation.api.ImageTranslationSettings
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.feed.gif.GalleryCoverAnimationController
import com.ss.android.buzz.feed.gif.GifListener
import com.ss.android.buzz.feed.gif.GifPlayer
import com.ss.android.buzz.section.mediacover.GalleryCoverContract
import com.ss.android.buzz.section.mediacover.corner.CoverCornerHelper
import com.ss.android.buzz.section.mediacover.model.ImageGalleryModel
import com.ss.android.buzz.section.mediacover.statemachine.MediaCoverLayoutHelper.INSTANCE as MediaCoverLayoutHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.utils.ViewUtils
import java.util.Locale
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

/**
 * Acts as its own LayoutContainer and root ViewGroup, so containerView and getRootViewGroup both
 * return this instance.
 */
class BuzzGalleryCoverView : FrameLayout, HeloPreloadAndReusableView, MediaView,
        GalleryCoverContract.GalleryCoverView, LayoutContainer {
    /**
     * These values are computed once, when the class loads, from the application context rather
     * than this view's context, so every instance shares them.
     */
    companion object {
        val spacingLarge = ViewUtils.dpToPxDefault(16).toInt()
        val spacingMedium = ViewUtils.dpToPxDefault(12).toInt()
        val spacingTiny = ViewUtils.dpToPxDefault(2).toInt()
        /**
         * Half the screen width minus 17 dp in pixels. It is the cell width for a lone animated
         * image in gallery type 1, and the base of the height bounds used by computeHeight.
         */
        val maxImageWidth = ViewUtils.getScreenWidth(AppContextHolder.getInstance().context) / 2 - ViewUtils.dpToPxValue(AppContextHolder.getInstance().context, 17f).toInt()
        /**
         * A 3:4 portrait cap on height; a width of 300 gives 400.
         */
        val maxImageHeight = (maxImageWidth.toFloat() * 4 / 3).toInt() // 图高
        private const val TAG = "BuzzGalleryCoverView"
    }

    private lateinit var mLocale: Locale

    override fun setLocale(locale: Locale) {
        mLocale = locale
    }

    override lateinit var presenter: GalleryCoverContract.GalleryPresenter

    override fun setVEnabled(enabled: Boolean) {
        setEnabled(enabled)
    }

    var drawableController: GifListener? = null
    private var animationCallback: GifPlayer? = null
    private var isAutoPlay = false
    /**
     * -1 means no cell is selected. A tap sets it from the cell's position tag, and clearSelection
     * resets it to -1.
     */
    private var selectedPosition = 0
    var translationTask: ImageTranslationCallback? = null
    /**
     * Uri of the image most recently sent for translation. A blank value means resetTranslation
     * has nothing to cancel.
     */
    private var imageId = ""
    private var contentText = ""
    private var hasSuperTopic = false
    var coverWidth = 0
        private set
    /**
     * Kept from the model so layoutCover can rebuild cell keys without the model.
     */
    private var coverId = 0L
    /**
     * Only the value 1 is tested here. Together with a single animated image, it switches
     * addImageItem to computeHeight sizing.
     */
    private var galleryType = 0 // BzImage gallery type
    /**
     * drawables and images are cached by renderModel and read back by layoutCover.
     */
    private var drawables: List<Drawable>? = null
    private var images: List<BzImage>? = null
    /**
     * Assigned in the constructor before any cell can be built, since addImageItem hands it to
     * every cell.
     */
    private lateinit var clickListener: View.OnClickListener

    override fun onDetached() {
        clearSelection()
    }

    override fun onPause() {
        pauseAnimation()
    }

    override val containerView: View
        get() = this

    override fun getRootViewGroup(): ViewGroup? {
        return this
    }

    var attrs : AttributeSet? = null

    /**
     * Both shorter constructors funnel here, with defStyleAttr 0 and attrs possibly null. The
     * layout is inflated first so that feed_item_cover exists before any later findViewById.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.attrs = attrs
        selectedPosition = -1
        imageId = ""
        contentText = ""
        inflateMeasureLayout(context)
        clickListener = object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (view != null) {
                    // A cell with no Int position tag reports -1.
                    val position = view.getTag(R.id.gallery_item_position) as? Int ?: -1
                    selectedPosition = position
                    presenter.onItemClicked(view, position)
                    // The animation player is paused with true only after the presenter has
                    // handled the tap.
                    animationCallback?.pause(true)
                }
            }

        }
        // Registration comes last, once the layout and cell listener are in place.
        ViewReuseHelper.register(this, context)
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Caches every field layoutCover needs later. Non-empty drawables take priority over images.
     * The images path uses groupId as its key prefix, which is the same string layoutCover later
     * derives from coverId.
     */
    override fun renderModel(data: ImageGalleryModel) {
        visibility = View.VISIBLE
        isAutoPlay = data.isAutoPlay
        // True only when the article has a non-empty urlPreview; a null article or preview counts
        // as false.
        hasSuperTopic = data.article?.urlPreview?.isNotEmpty() == true
        contentText = data.article?.content ?: ""
        galleryType = data.galleryType
        drawables = data.drawables
        images = data.images
        coverId = data.groupId
        if (!data.drawables.isNullOrEmpty()) {
            setGalleryCoverWithDrawable(data.drawables!!)
        } else {
            bindImages(data.images, "${data.groupId}")
        }
        // The grid listener is set again on every render, replacing the previous one.
        bindClickListener()
    }

    private fun bindClickListener() {
        val interval = DebouncedClickListener.DEFAULT_INTERVAL
        // The whole grid opens the section through a DebouncedClickListener with the default
        // interval, while each cell keeps its own clickListener for item taps.
        findViewById<GalleryNineGridView>(R.id.feed_item_cover).setOnClickListener(object : DebouncedClickListener(interval) {
            override fun onDebouncedClick(view: View?) {
                if (view != null) presenter.openSection(null)
            }
        })
    }

    override fun bindModelWithExtra(data: ImageGalleryModel, t: Any?) {

    }

    /**
     * Passes the current selection, possibly -1, to the controller and the player before clearing
     * it. This runs on detach and on recycle.
     */
    fun clearSelection() {
        drawableController?.onRepeat(selectedPosition)
        animationCallback?.seekTo(selectedPosition)
        selectedPosition = -1
    }

    fun pauseAnimation() {
        drawableController?.onRelease()
        animationCallback?.pause(false)
    }

    /**
     * Drawable path: it uses the same size table as layoutCover but passes a null postId, which
     * the Drawable branch of addImageItem does not read.
     */
    private fun setGalleryCoverWithDrawable(images: List<Drawable>) {
        recycleChildViews()
        // Only animated BzImage entries are renamed, so a list of Drawables passes through
        // unchanged.
        renameDuplicateImages(images)
        if (images.isEmpty()) {
            hide()
        } else {
            visibility = View.VISIBLE
            val count = images.count()
            // Counts above nine match no branch, so the cover stays visible with no cells.
            when (count) {
                1 -> {
                    val size = this.getSize(images.first())
                    // The size comes from the drawable's intrinsic width and height.
                    val imageSize = MediaCoverLayoutHelper.calculateSize(size[0], size[1], isAutoPlay)
                    addImageItem(null, count, 0, images[0], imageSize.first, imageSize.second)
                }
                2, 4, 7, 8, 9 -> {
                    // Counts 2 and 4 use two columns; counts 7 to 9 use three.
                    val column = if (count == 2 || count == 4) 2 else 3
                    val halfImageSize: Int = MediaCoverLayoutHelper.multiItemWidth(column, isAutoPlay)
                    images.forEachIndexed { index, image -> addImageItem(null, count, index, image, halfImageSize, halfImageSize) }
                }
                3 -> {
                    // One full-width cell is followed by two cells at the three-column width.
                    val fullImageSize: Int = MediaCoverLayoutHelper.singleItemWidth(isAutoPlay)
                    addImageItem(null, count, 0, images[0], fullImageSize, fullImageSize)
                    val thirdImageSize: Int = MediaCoverLayoutHelper.multiItemWidth(3, isAutoPlay)
                    for (index in 1 until count) {
                        addImageItem(null, count, index, images[index], thirdImageSize, thirdImageSize)
                    }
                }
                5 -> {
                    // Indices 0 and 1 take the two-column width, and indices 2 to 4 take the
                    // three-column width.
                    images.forEachIndexed { index, image ->
                        val column : Int = if (index < 2) 2 else 3
                        val gridSize: Int = MediaCoverLayoutHelper.multiItemWidth(column, isAutoPlay)
                        addImageItem(null, count, index, image, gridSize, gridSize)
                    }
                }
                6 -> {
                    // With the rebranding flag on, all six cells share the three-column width.
                    // Otherwise one full-width cell leads five three-column cells.
                    if (rebrandingOptIn) {
                        val gridSize: Int = MediaCoverLayoutHelper.multiItemWidth(3, isAutoPlay)
                        images.forEachIndexed { index, image ->
                            addImageItem(null, count, index, image, gridSize, gridSize)
                        }
                    } else {
                        val fullImageSize: Int = MediaCoverLayoutHelper.singleItemWidth(isAutoPlay)
                        addImageItem(null, count, 0, images[0], fullImageSize, fullImageSize)
                        val others: Int = MediaCoverLayoutHelper.multiItemWidth(3, isAutoPlay)
                        for (index in 1 until count) {
                            addImageItem(null, count, index, images[index], others, others)
                        }
                    }
                }
            }
        }
    }

    // Animated images sharing the same uri get their index appended so each one stays distinct
    private fun <E> renameDuplicateImages(images: List<E>?) {
        // LinkedHashMap keeps groups in first-seen uri order, and a null uri forms a group of its
        // own.
        val groups = LinkedHashMap<String?, MutableList<BzImage>>()
        if (images != null) {
            for (item in images) {
                if (item is BzImage && item.isGif) {
                    groups.getOrPut(item.uri) { ArrayList() }.add(item)
                }
            }
        }
        for ((_, group) in groups) {
            // A uri seen once is left alone. Two copies of uri u become u0 and u1, and the new uri
            // is written onto the shared BzImage objects themselves.
            if (group.size > 1) {
                group.forEachIndexed { index, image ->
                    image.uri = image.uri + index
                }
            }
        }
    }

    /**
     * Returns [width, height]. Any other type, including null, yields [0, 0]. A Drawable without
     * an intrinsic size reports -1 for that dimension.
     */
    private fun getSize(d: Any?): IntArray {
        val widthAndHeight = IntArray(2)
        when (d) {
            is BzImage -> {
                widthAndHeight[0] = d.width
                widthAndHeight[1] = d.height
            }
            is Drawable -> {
                widthAndHeight[0] = d.getIntrinsicWidth()
                widthAndHeight[1] = d.getIntrinsicHeight()
            }
            else -> {
                widthAndHeight[0] = 0
                widthAndHeight[1] = 0
            }
        }
        return widthAndHeight
    }

    /**
     * Children are indexed in insertion order, which matches image order. ViewGroup.getChildAt
     * returns null for an index out of range.
     */
    override fun getChildView(originalPos: Int): View? {
        return findViewById<GalleryNineGridView>(R.id.feed_item_cover).getChildAt(originalPos)
    }

    override fun onRecycled() {
        clearSelection()
    }

    override fun setCoverWidth(width: Int) {
        coverWidth = width
    }

    override fun getItemView(postion: Int): View? = getChildView(postion)

    override fun showCover() {
        visibility = View.VISIBLE
    }

    override fun hideCover() = hide()

    override fun showGallery() {
        findViewById<GalleryNineGridView>(R.id.feed_item_cover).visibility = View.VISIBLE
    }

    override fun hideGallery() {
        findViewById<GalleryNineGridView>(R.id.feed_item_cover).visibility = View.GONE
    }

    override fun showIndicator() {
        findViewById<View>(R.id.gif_label)?.visibility = View.VISIBLE
    }

    override fun hideIndicator() {
        findViewById<View>(R.id.gif_label)?.visibility = View.GONE
    }

    /**
     * Rebuilds every cell from the cached model fields.
     */
    override fun refreshGallery() = layoutCover()

    override fun pauseCover() = onPause()

    override fun resumeCover() {
        animationCallback?.play()
    }

    /**
     * Empties the grid so a preloaded instance starts without stale cells.
     */
    override fun onPreload() {
        super<HeloPreloadAndReusableView>.onPreload()
        recycleChildViews()
    }

    override fun hide() {
        visibility = View.GONE
    }

    private fun recycleChildViews() {
        // Nothing to recycle when the grid is already empty.
        if (findViewById<GalleryNineGridView>(R.id.feed_item_cover).getChildCount() <= 0) {
            return
        }
        // recycle all the child views
        ViewRecycler.recycle(findViewById<GalleryNineGridView>(R.id.feed_item_cover), true)
        // The children are handed to ViewRecycler first, then detached from the grid.
        findViewById<GalleryNineGridView>(R.id.feed_item_cover).removeAllViews()
    }

    override val ctx: Context
        get() = context

    /**
     * Rebuilds from cached fields alone, so it can run after renderModel without the model.
     * Drawables, when present, take the drawable path and return early. Unlike bindImages, it
     * keeps the existing drawableController.
     */
    override fun layoutCover() {
        val drawables = drawables
        if (!drawables.isNullOrEmpty()) {
            setGalleryCoverWithDrawable(drawables)
            return
        }
        val images = images
        // This is the same prefix renderModel passed to bindImages, so the drawable keys built in
        // addImageItem come out as the same strings.
        val tag = coverId.toString()
        recycleChildViews()
        renameDuplicateImages(images)
        if (images.isNullOrEmpty()) {
            hide()
        } else {
            visibility = View.VISIBLE
            val count = images.count()
            when (count) {
                1 -> {
                    val size = this.getSize(images.first())
                    val imageSize = MediaCoverLayoutHelper.calculateSize(size[0], size[1], isAutoPlay)
                    addImageItem(tag, count, 0, images[0], imageSize.first, imageSize.second)
                }
                2, 4, 7, 8, 9 -> {
                    val column = if (count == 2 || count == 4) 2 else 3
                    val halfImageSize: Int = MediaCoverLayoutHelper.multiItemWidth(column, isAutoPlay)
                    images.forEachIndexed { index, image -> addImageItem(tag, count, index, image, halfImageSize, halfImageSize) }
                }
                3 -> {
                    val fullImageSize: Int = MediaCoverLayoutHelper.singleItemWidth(isAutoPlay)
                    addImageItem(tag, count, 0, images[0], fullImageSize, fullImageSize)
                    val thirdImageSize: Int = MediaCoverLayoutHelper.multiItemWidth(3, isAutoPlay)
                    for (index in 1 until count) {
                        addImageItem(tag, count, index, images[index], thirdImageSize, thirdImageSize)
                    }
                }
                5 -> {
                    images.forEachIndexed { index, image ->
                        val column : Int = if (index < 2) 2 else 3
                        val gridSize: Int = MediaCoverLayoutHelper.multiItemWidth(column, isAutoPlay)
                        addImageItem(tag, count, index, image, gridSize, gridSize)
                    }
                }
                6 -> {
                    if (rebrandingOptIn) {
                        val gridSize: Int = MediaCoverLayoutHelper.multiItemWidth(3, isAutoPlay)
                        images.forEachIndexed { index, image ->
                            addImageItem(tag, count, index, image, gridSize, gridSize)
                        }
                    } else {
                        val fullImageSize: Int = MediaCoverLayoutHelper.singleItemWidth(isAutoPlay)
                        addImageItem(tag, count, 0, images[0], fullImageSize, fullImageSize)
                        val others: Int = MediaCoverLayoutHelper.multiItemWidth(3, isAutoPlay)
                        for (index in 1 until count) {
                            addImageItem(tag, count, index, images[index], others, others)
                        }
                    }
                }
            }
        }
    }

    override fun stopGif() {
        drawableController?.onPause()
        animationCallback?.play()
    }

    /**
     * Cancels only when an id was recorded. It then clears the translation task, id and content
     * text sent with it, and asks the player to seek to 0.
     */
    override fun resetTranslation() {
        if (imageId.isNotBlank()) {
            ClassRegistry.require(ImageTranslationService::class.java, 731, 1).cancel(imageId)
        }
        translationTask = null
        imageId = ""
        contentText = ""
        drawableController?.onStop()
        animationCallback?.seekTo(0)
    }

    /**
     * Both references are nulled after notifying, so later lifecycle calls through the safe calls
     * do nothing until bindImages creates a new controller.
     */
    override fun release() {
        drawableController?.onStart()
        drawableController = null
        animationCallback?.release()
        animationCallback = null
    }

    override fun onStop() {
        drawableController?.onRelease()
        animationCallback?.pause(false)
    }

    /**
     * Calls FrameLayout's onAttachedToWindow directly, skipping the preload hook added by the
     * override below.
     */
    override fun attachToWindowSuper() {
        super.onAttachedToWindow()
    }

    override fun onAttachedToWindow() {
        // The preload hook runs only when launchOptConfig is disabled; the framework attach always
        // runs afterwards.
        if (!TempSettings.launchOptConfig.isEnabled()) {
            FeedPreloadHelper.onAttached(this)
        }
        this.attachToWindowSuper()
    }

    // Scales the height to the full cover width: floored at 16:9 for wide images, capped for tall ones
    private fun minHeight(width : Int, height : Int): Int {
        return Math.max(if (width == 0) 0 else (maxImageWidth.toFloat() * (height.toFloat() / width)).toInt(), maxImageWidth*9/16)
    }

    /**
     * Uses the same scaling as minHeight, bounded above by maxImageHeight instead of below.
     */
    private fun capHeight(width : Int, height :Int): Int {
        return Math.min(if (width == 0) 0 else (maxImageWidth.toFloat() * (height.toFloat() / width)).toInt(), maxImageHeight)
    }

    /**
     * Portrait images (width < height) are capped; all others are floored. With maxImageWidth 300,
     * a 100x300 image scales to 900 and is capped to 400. A 400x100 image scales to 75 and is
     * floored to 168. A square stays at 300, and 0x0 gives 168.
     */
    private fun computeHeight(width:Int, height:Int): Int {
        return if (width < height) capHeight(width , height) else minHeight(width , height);
    }


    /**
     * Remote image path used by renderModel. It first notifies the old GIF controller with
     * onStart, then replaces it with one built from the new list, even when that list is empty.
     * Cells are then laid out exactly as in layoutCover, with feedId as the key prefix.
     */
    private fun bindImages(
            images: List<BzImage>?,
            feedId: String
    ) {
        // 动图逻辑
        drawableController?.onStart()
        drawableController = GalleryCoverAnimationController.create(images, context, presenter.eventParamHelper)
        recycleChildViews()
        renameDuplicateImages(images)
        if (images.isNullOrEmpty()) {
            hide()
        } else {
            visibility = View.VISIBLE
            val count = images.count()
            when (count) {
                1 -> {
                    val size = this.getSize(images.first())
                    val imageSize = MediaCoverLayoutHelper.calculateSize(size[0], size[1], isAutoPlay)
                    addImageItem(feedId, count, 0, images[0], imageSize.first, imageSize.second)
                }
                2, 4, 7, 8, 9 -> {
                    val column = if (count == 2 || count == 4) 2 else 3
                    val halfImageSize: Int = MediaCoverLayoutHelper.multiItemWidth(column, isAutoPlay)
                    images.forEachIndexed { index, image -> addImageItem(feedId, count, index, image, halfImageSize, halfImageSize) }
                }
                3 -> {
                    val fullImageSize: Int = MediaCoverLayoutHelper.singleItemWidth(isAutoPlay)
                    addImageItem(feedId, count, 0, images[0], fullImageSize, fullImageSize)
                    val thirdImageSize: Int = MediaCoverLayoutHelper.multiItemWidth(3, isAutoPlay)
                    for (index in 1 until count) {
                        addImageItem(feedId, count, index, images[index], thirdImageSize, thirdImageSize)
                    }
                }
                5 -> {
                    images.forEachIndexed { index, image ->
                        val column : Int = if (index < 2) 2 else 3
                        val gridSize: Int = MediaCoverLayoutHelper.multiItemWidth(column, isAutoPlay)
                        addImageItem(feedId, count, index, image, gridSize, gridSize)
                    }
                }
                6 -> {
                    if (rebrandingOptIn) {
                        val gridSize: Int = MediaCoverLayoutHelper.multiItemWidth(3, isAutoPlay)
                        images.forEachIndexed { index, image ->
                            addImageItem(feedId, count, index, image, gridSize, gridSize)
                        }
                    } else {
                        val fullImageSize: Int = MediaCoverLayoutHelper.singleItemWidth(isAutoPlay)
                        addImageItem(feedId, count, 0, images[0], fullImageSize, fullImageSize)
                        val others: Int = MediaCoverLayoutHelper.multiItemWidth(3, isAutoPlay)
                        for (index in 1 until count) {
                            addImageItem(feedId, count, index, images[index], others, others)
                        }
                    }
                }
            }
        }
    }


    /**
     * Builds one grid cell. image is expected to be a BzImage or a Drawable; any other value
     * creates no view and adds nothing. imageCount == 1 is passed to the cell and, for a BzImage,
     * also makes the grid take that cell's size.
     */
    private fun addImageItem(postId: String?,
            imageCount: Int,
            index: Int,
            image: Any?,
            width: Int,
            height: Int
    ) {
        val view: PreloadableBzCoverView? = when (image) {
            is BzImage -> {
                val view: PreloadableBzCoverView = ViewPreloader.obtainView(context, ImageMultiImageViewItem::class.java)
                view.bindActions(presenter.eventParamHelper, drawableController, clickListener, index, imageCount == 1, hasSuperTopic)
                // The key is postId, an underscore and the uri after duplicate renaming. A null
                // postId becomes the text null.
                val drawable = BaseMusicPlayer.getDrawable(postId + "_" + image.uri, image)
                // A lone animated image in gallery type 1 ignores the width and height passed in.
                // Its width becomes maxImageWidth and its height comes from computeHeight on the
                // image's own size.
                if (this.galleryType == 1 && imageCount == 1 && image.isGif) {
                    val h = computeHeight(image.width, image.height)
                    val w = maxImageWidth
                    view.bindData(postId, image, w, h, drawable, this, 1)
                    findViewById<GalleryNineGridView>(R.id.feed_item_cover).setCoverSize(w, h)
                } else {
                    view.bindData(postId, image, width, height, drawable, this)
                    if (imageCount == 1) {
                        findViewById<GalleryNineGridView>(R.id.feed_item_cover).setCoverSize(width, height)
                    }
                }
                // imageMultiImageViewItem has translation and image association
                if (view is ImageMultiImageViewItem
                        && ClassRegistry.require(ImageTranslationSettings::class.java, 732, 1).imageTranslationMode != 0
                        && AppContextHolder.getInstance().isEnabled()) {
                    // Translation starts only when the mode is nonzero and the app context reports
                    // enabled. Each qualifying cell overwrites imageId and translationTask, so
                    // after a multi-image render they refer to the last image sent.
                    imageId = image.uri
                    // An empty anonymous callback, stored in translationTask before translate is
                    // called.
                    val task = object : ImageTranslationCallback() {}
                    translationTask = task
                    // Logs only the first url, or null when urlInfo or its url list is missing.
                    CoreUtils.logger.info(TAG, "start image translation: ${image.urlInfo?.urls?.firstOrNull()}")
                    ClassRegistry.require(ImageTranslationService::class.java, 731, 1)
                            .translate(image, contentText, ClassRegistry.require(ImageTranslationSettings::class.java, 732, 1).imageTranslationMode, task)
                }
                view
            }
            is Drawable -> {
                // Drawable cells get the same actions, but no cache key, no cover size and no
                // translation.
                val view = ViewPreloader.obtainView(context, ImageMultiImageViewItem::class.java)
                view.bindActions(presenter.eventParamHelper, drawableController, clickListener, index, imageCount == 1, hasSuperTopic)
                view.bindDrawable(image)
                view
            }
            else -> null
        }
        // Corner shaping is applied to ImageMultiImageViewItem cells in both branches.
        if (view is ImageMultiImageViewItem) {
            CoverCornerHelper.applyCorners(index, imageCount, view)
        }
        // Cells join the grid in call order, which is the order getChildView relies on.
        if (view is View) findViewById<GalleryNineGridView>(R.id.feed_item_cover).addView(view)
    }

    /**
     * Inflates the measure layout with this view as parent, so its children are attached here.
     */
    private fun inflateMeasureLayout(context: Context?) {
        inflate(context, R.layout.feed_buzz_gallery_cover_measure_opt, this)
    }
}
