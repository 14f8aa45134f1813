package com.ss.android.uilib.avatar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.airbnb.lottie.ImageAssetDelegate
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.request.ImageRequest
import java.io.File
import java.io.FileInputStream

/**
 * A user's round avatar, with the pendant that may frame it. Images load from their URLs; the
 * placeholder shows while there is none. biz and scene name the caller, for the image loads.
 */
open class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /** The sizes the avatar is drawn in, in dp. */
    enum class AvatarViewStyle(val avatarWidth: Int, val avatarHeight: Int) {
        AVATAR_36x36(36, 36)
    }

    /** An avatar drawn at least as large as style. */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, style: AvatarViewStyle) :
        this(context, attrs, defStyleAttr) {
        val density = context.resources.displayMetrics.density
        minimumWidth = (style.avatarWidth * density).toInt()
        minimumHeight = (style.avatarHeight * density).toInt()
    }

    val avatarIcon: FrescoImageView = FrescoImageView(context).also {
        it.hierarchy.roundingParams = RoundingParams.asCircle()
        addView(it, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    private val pendant: FrescoImageView = FrescoImageView(context).also {
        addView(it, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /** radii, when given, rounds the avatar's corners (x and y of each corner) instead of a circle. */
    @JvmOverloads
    fun loadAvatar(url: String? = null, biz: String = "", scene: String = "", placeholderRes: Int = 0, radii: FloatArray? = null) {
        if (radii != null) {
            avatarIcon.hierarchy.roundingParams = RoundingParams.fromCornersRadii(radii)
        } else {
            avatarIcon.hierarchy.roundingParams =
                (avatarIcon.hierarchy.roundingParams ?: RoundingParams.asCircle()).setRoundAsCircle(true)
        }
        if (placeholderRes != 0) {
            avatarIcon.hierarchy.setPlaceholderImage(placeholderRes)
        }
        avatarIcon.setImageURI(url)
    }

    /** As above, showing the smaller image at thumbUrl, where given, until the avatar has loaded. */
    fun loadAvatar(url: String?, biz: String, scene: String, placeholderRes: Int, thumbUrl: String?) {
        loadAvatar(url, biz, scene, placeholderRes)
        if (!thumbUrl.isNullOrEmpty() && !url.isNullOrEmpty()) {
            avatarIcon.controller = Fresco.newDraweeControllerBuilder()
                .setOldController(avatarIcon.controller)
                .setLowResImageRequest(ImageRequest.fromUri(thumbUrl))
                .setImageRequest(ImageRequest.fromUri(url))
                .build()
        }
    }

    /** As above, with the image that shows when the avatar fails to load. */
    fun loadAvatar(url: String?, biz: String, scene: String, placeholderRes: Int, failureRes: Int) {
        avatarIcon.hierarchy.setFailureImage(failureRes)
        loadAvatar(url, biz, scene, placeholderRes)
    }

    @JvmOverloads
    fun bindAvatar(url: String? = null, biz: String = "", scene: String = "", placeholderRes: Int = 0) =
        loadAvatar(url, biz, scene, placeholderRes)

    /** The same, with the image that shows when the load fails. */
    fun bindAvatar(url: String?, biz: String, scene: String, placeholderRes: Int, failureRes: Int) {
        if (failureRes != 0) {
            avatarIcon.hierarchy.setFailureImage(failureRes)
        }
        loadAvatar(url, biz, scene, placeholderRes)
    }

    /** The user's verification info, as the server gives it. */
    var authInfo: String? = null

    /** The avatar's image, for a caller that loads it as a request: placeholder, crop, then load. */
    fun getAvatarImage(): AvatarImage = AvatarImage()

    inner class AvatarImage {
        private var placeholderRes = 0

        fun placeholder(res: Int?): AvatarImage = apply { placeholderRes = res ?: 0 }

        fun circleCrop(): AvatarImage = apply { avatarIcon.hierarchy.roundingParams = RoundingParams.asCircle() }

        fun load(url: String?) = loadAvatar(url, placeholderRes = placeholderRes)

        fun setImageResource(res: Int) = avatarIcon.setImageResource(res)
    }

    @JvmOverloads
    fun load(url: String? = null, biz: String = "", scene: String = "", placeholderRes: Int = 0) =
        loadAvatar(url, biz, scene, placeholderRes)

    @JvmOverloads
    fun bindData(url: String? = null, biz: String = "", scene: String = "", placeholderRes: Int = 0) =
        loadAvatar(url, biz, scene, placeholderRes)

    @JvmOverloads
    fun setAvatar(url: String? = null, biz: String = "", scene: String = "", placeholderRes: Int = 0) =
        loadAvatar(url, biz, scene, placeholderRes)

    /** The same, under the name the topic creator bar uses. */
    fun addAvatarLayer(url: String?, biz: String, scene: String, placeholderRes: Int) =
        loadAvatar(url, biz, scene, placeholderRes)

    /** Shows the user's avatar at url, or the placeholder while there is none. */
    fun setUser(url: String?, biz: String?, scene: String?, placeholderRes: Int) =
        loadAvatar(url, biz ?: "", scene ?: "", placeholderRes)

    /** As above, with the pendant at pendantUrl around it, or none. */
    fun setUser(url: String?, biz: String?, scene: String?, pendantUrl: String?, placeholderRes: Int) {
        loadAvatar(url, biz ?: "", scene ?: "", placeholderRes)
        loadPendant(biz ?: "", scene ?: "", pendantUrl)
    }

    /** The business, scene and value that the avatar's clicks and loads are reported under. */
    var trackInfo: Triple<String, String, String?>? = null
        private set

    fun bindTrackInfo(biz: String, scene: String, trackValue: String?) {
        trackInfo = Triple(biz, scene, trackValue)
    }

    /** Shows the pendant at url around the avatar, or none. */
    fun loadPendant(biz: String, scene: String, url: String?) {
        pendant.visibility = if (url.isNullOrEmpty()) GONE else VISIBLE
        pendant.setImageURI(url)
    }

    fun setAvatarDrawable(drawable: Drawable?) {
        avatarIcon.setImageDrawable(drawable)
    }

    /** The kind of like that the user gave, at the avatar's lower corner; made on first use. */
    private var likeIcon: LottieAnimationView? = null

    private fun likeIconView(): LottieAnimationView = likeIcon ?: LottieAnimationView(context).also {
        val size = (16 * resources.displayMetrics.density).toInt()
        it.setFailureListener { _ -> it.visibility = GONE }
        addView(it, LayoutParams(size, size, Gravity.END or Gravity.BOTTOM))
        likeIcon = it
    }

    /** Shows the like icon from the downloaded Lottie file jsonFile, its images read through delegate. */
    fun setLikeIcon(jsonFile: File, delegate: ImageAssetDelegate) {
        val view = likeIconView()
        view.visibility = if (jsonFile.exists()) VISIBLE else GONE
        if (jsonFile.exists()) {
            view.setImageAssetDelegate(delegate)
            view.setAnimation(FileInputStream(jsonFile), jsonFile.path)
        }
    }

    /** Shows the like icon from the drawable resId, or else from the Lottie asset jsonFile with its images under imageAssetsFolder. */
    fun setLikeIcon(jsonFile: String? = null, imageAssetsFolder: String? = null, resId: Int = 0) {
        val view = likeIconView()
        view.setImageAssetDelegate(null)
        view.visibility = if (resId != 0 || !jsonFile.isNullOrEmpty()) VISIBLE else GONE
        if (resId != 0) {
            view.setImageResource(resId)
        } else if (!jsonFile.isNullOrEmpty()) {
            view.imageAssetsFolder = imageAssetsFolder
            view.setAnimation(jsonFile)
        }
    }

    /** Forgets the avatar and the like icon, before the view shows another user. */
    fun clear() {
        avatarIcon.setImageURI(null as String?)
        likeIcon?.visibility = GONE
    }

    /** The avatar image, as a property for the callers that set it so. */
    var avatarDrawable: Drawable?
        get() = avatarIcon.drawable
        @JvmName("assignAvatarDrawable") set(value) = setAvatarDrawable(value)
}
