/*
 * Builds and shows a temporary overlay panel, added to the activity's WindowManager, that offers a
 * one-tap share of an article under the DOWNLOAD_SHARE position. show() returns early unless the
 * host is RESUMED and the per-activity config is enabled. It then inflates the layout, themes it
 * from config.theme, styles the share button from the first usable share action and loads a cover
 * image. One animator set fades and slides the panel in, waits, then fades it out. The fade-out's
 * end listener removes the view and calls onDismiss once. Tapping the button ends that set early
 * and passes the built article to a share helper.
 */
package com.ss.android.application.social.sharefloatwindow

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.context.getColor
import com.bytedance.i18n.sdk.core.utils.lifecycle.toLifecycleOwner
import com.bytedance.i18n.sdk.fresco.util.toUri
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.facebook.drawee.generic.RoundingParams
import com.ss.android.application.share.ShareActionHelperFactory
import com.ss.android.application.article.share.base.ShareProvider
import com.ss.android.application.article.share.event.ShareStatEvent
import com.ss.android.application.article.share.helper.ShareHelperFactory
import com.ss.android.application.article.share.refactor.article.ArticleShareInfo
import com.ss.android.application.article.share.refactor.article.ShareType
import com.ss.android.application.article.share.refactor.interceptor.AbstractShareInterceptor
import com.ss.android.application.article.share.refactor.toPollenPlatform
import com.ss.android.application.common.callback.ShareCallback
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzItemHelper
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.detailaction.ShareChannel
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.i18n.share.manager.ShareChecker
import world.social.group.video.share.R

/**
 * singleImage and imageList choose where images come from. getImageUrl checks singleImage first,
 * while getShareImage looks only at imageList.
 */
class ShareFloatWindow(private val activity: Activity, private val articleModel: ArticleModel, private val mEventParamHelper: EventParamHelper, singleImage: Boolean, imageList: Boolean) {
    private val singleImage: Boolean
    private val useImageList: Boolean
    /**
     * Returns the provider's first action type only if it converts to a share action and
     * ShareChecker accepts that platform for this activity. A null result sends the click to the
     * generic ShareActionHelperFactory path and gives the button its fallback icon and tint.
     */
    private fun getAvailableShareId(): Int? {
        val actionProvider = ShareProvider.inst()
        val firstShareAction =
            actionProvider.firstActionType
        val firstShareAction1 =
            AbstractShareInterceptor.toShareAction((firstShareAction))
        return if (firstShareAction1 != null && ShareChecker.canShare(
                firstShareAction1.toPollenPlatform(),
                activity
            )
        ) {
            firstShareAction
        } else {
            null
        }
    }

    private fun getImageUrl(model: ArticleModel, imageIndex: Int): String? {
        // Cover source order: the large cover when singleImage is set; otherwise the gallery entry
        // at imageIndex, which is null when out of range (index 3 with 3 gallery items gives
        // null); otherwise the first imageList entry.
        return if (singleImage) model.largeCoverUrl?.url else if (useImageList) {
            if ((articleModel.galleryList?.size ?: 0) > imageIndex) articleModel.galleryList?.get(imageIndex)?.image?.url else null
        } else {
            val imageList = articleModel.imageList
            if (!imageList.isNullOrEmpty()) imageList[0].url else null
        }
    }

    /**
     * Only "black" gets its own color; "white", null and any other theme string all use the same
     * fallback.
     */
    private fun getTitleColor(s: String?): Int {
        return when(s) {
            "black" -> ContextCompat.getColor(activity, R.color.qy)
            "white" -> ContextCompat.getColor(activity, R.color.at)
            else -> ContextCompat.getColor(activity, R.color.at)
        }
    }

    /**
     * Panel background follows the same theme rule: "black" is distinct, and everything else gets
     * the same drawable.
     */
    private fun getBackgroundDrawable(s: String?): Drawable? {
        return when(s) {
            "black" -> ContextCompat.getDrawable(activity, R.drawable.av_)
            "white" -> ContextCompat.getDrawable(activity, R.drawable.avm)
            else -> ContextCompat.getDrawable(activity, R.drawable.avm)
        }
    }

    /**
     * Subtitle colors are translucent variants; unknown or null themes take the same value as
     * "white".
     */
    private fun getSubtitleColor(s: String?): Int {
        return when(s) {
            "black" -> Color.parseColor("#A6FFFFFF")
            "white" -> Color.parseColor("#A61B1C22")
            else -> Color.parseColor("#A61B1C22")
        }
    }

    /**
     * Image handed to the share flow. With the gallery flag it is the entry at imageIndex, if that
     * index exists. Otherwise an image is passed only when imageList has exactly one item, so a
     * post with several images shares with a null image.
     */
    private fun getShareImage(imageIndex: Int): ShareChannel? {
        return if (useImageList) {
            if ((articleModel.galleryList?.size ?: 0) > imageIndex) {
                val image = articleModel.galleryList?.get(imageIndex)?.image
                ShareChannel(image?.url, image?.uri, image?.path)
            } else null
        } else {
            val imageList = articleModel.imageList
            if (imageList != null && imageList.size == 1) ShareChannel(
                imageList[0].url,
                imageList[0].uri,
                imageList[0].path
            ) else null
        }
    }

    /**
     * The two fields have no initializer, so they hold the constructor flags only once this block
     * has run.
     */
    init {
        this.singleImage = singleImage
        useImageList = imageList
    }

    /**
     * Unknown or null ids fall back to the same icon as id 3.
     */
    private fun getButtonIconRes(type: Int?): Int {
        return when(type) {
            3 -> R.drawable.avk
            30 -> R.drawable.avl
            0 -> R.drawable.ava
            47 -> R.drawable.avc
            51 -> R.drawable.avd
            1 -> R.drawable.avj
            5 -> R.drawable.avf
            50 -> R.drawable.avi
            2 -> R.drawable.avb
            4 -> R.drawable.ave
            53 -> R.drawable.avh
            54 -> R.drawable.avn
            else -> R.drawable.avk
        }
    }

    /**
     * Ids 3 and 30 share a tint, and unknown or null ids also get that tint. Id 4 reads a color
     * resource instead of a fixed value.
     */
    private fun getButtonTintColor(type: Int?): Int {
        return when(type) {
            3, 30 -> Color.parseColor("#25D366")
            0 -> Color.parseColor("#1877F2")
            1 -> Color.parseColor("#1DA1F2")
            5 -> Color.parseColor("#00BDA1")
            50 -> Color.parseColor("#34A9DF")
            2 -> Color.parseColor("#2797FF")
            4 -> getColor(R.color.ac)
            53 -> Color.parseColor("#FFFC00")
            54 -> Color.parseColor("#2A6AF6")
            else -> Color.parseColor("#25D366")
        }
    }

    /**
     * Only id 53 gets a dedicated text color; every other id, including null, uses the resource
     * color.
     */
    private fun getButtonTextColor(type: Int?): Int {
        return when(type) {
            53 -> Color.parseColor("#110000")
            else -> ContextCompat.getColor(activity, R.color.aw)
        }
    }

    fun show(callback: ShareCallback) {
        // Only shown while the hosting page is in the foreground
        if (activity.toLifecycleOwner()?.lifecycle?.currentState != Lifecycle.State.RESUMED) return
        // The config is picked by the activity's class name; see
        // ShareFloatWindowHelper.getShareConfigFor.
        val config = ShareFloatWindowHelper.getShareConfigFor(activity)
        if (!config.enabled) return
        // If the service is missing or not a WindowManager, nothing is shown and neither callback
        // fires.
        val manager = activity.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        if (manager != null) {
            val params =
                WindowManager.LayoutParams()
            params.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = FLOAT_WINDOW_DIMENS.expandedWidth.toInt()
                gravity = if (config.position == "top") Gravity.TOP else Gravity.BOTTOM
                format = PixelFormat.TRANSPARENT
                // Touches outside this window's bounds still reach the activity beneath.
                flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            }
            // Guards removal so that removeView and onDismiss run at most once, even if alphaOut's
            // end callback fires again. end() is reached both from the button click and from
            // onDestroy.
            var isRemoved = false
            val shareWindow = LayoutInflater.from(activity).inflate(R.layout.share_float_window_layout, null, false)
            val shareWindowLayout = shareWindow?.findViewById<ConstraintLayout>(R.id.share_window_layout)
            val lp = shareWindowLayout?.layoutParams as? ViewGroup.MarginLayoutParams
            lp?.bottomMargin = config.bottomMargin.toInt()
            val shareId = getAvailableShareId()
            // The "pic_ind" event parameter picks the gallery entry for both the cover and the
            // shared image; a missing parameter means index 0.
            val imageIndex = mEventParamHelper.getParam("pic_ind")?.toInt() ?: 0
            shareWindow?.findViewById<ConstraintLayout>(R.id.share_window_layout)?.apply {
                background = getBackgroundDrawable(config.theme)
                findViewById<SSTextView>(R.id.title).setTextColor(getTitleColor(config.theme))
                findViewById<SSTextView>(R.id.subtitle).setTextColor(getSubtitleColor(config.theme))
            }
            shareWindow?.findViewById<ConstraintLayout>(R.id.share_window_layout)?.findViewById<SSTextView>(
                R.id.share_button
            )?.apply {
                // Ids 47 and 51 show the ins_bg image behind the button and clear the button's own
                // background. All other ids hide ins_bg and tint the existing background instead.
                if (shareId == 47 || shareId == 51) {
                    shareWindow.findViewById<ConstraintLayout>(R.id.share_window_layout)
                        ?.findViewById<SimpleImageView>(
                            R.id.ins_bg
                        )?.visibility = View.VISIBLE
                    background = null
                } else {
                    shareWindow.findViewById<ConstraintLayout>(R.id.share_window_layout)
                        ?.findViewById<SimpleImageView>(
                            R.id.ins_bg
                        )?.visibility = View.GONE
                    background.setTint(getButtonTintColor(shareId))
                }
                setTextColor(getButtonTextColor(shareId))
                val drawable = ResourcesCompat.getDrawable(
                    context.resources,
                    getButtonIconRes(shareId),
                    null
                )
                // The icon is square, padding by padding, except for id 54, which is radius wide
                // and padding tall.
                if (shareId != 54) {
                    drawable?.setBounds(
                        0,
                        0,
                        FLOAT_WINDOW_DIMENS.padding.toInt(),
                        FLOAT_WINDOW_DIMENS.padding.toInt()
                    )
                } else {
                    drawable?.setBounds(
                        0,
                        0,
                        FLOAT_WINDOW_DIMENS.radius.toInt(),
                        FLOAT_WINDOW_DIMENS.padding.toInt()
                    )
                }

                // Places the icon at the start of the button text, using the bounds set above.
                setCompoundDrawables(drawable, null, null, null)
            }

            // The cover is loaded only when a URL resolves. Its corners are rounded with the gap
            // dimension once the final image is set.
            getImageUrl(articleModel, imageIndex)?.toUri()
                ?.let {
                    shareWindow?.findViewById<FrescoImageView>(R.id.cover)?.apply { loadImage(
                        it,
                        onFinalImageSet = { hierarchy -> hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(FLOAT_WINDOW_DIMENS.gap)) },
                        listener = null
                    )}
                }
            val alphaIn = ObjectAnimator.ofFloat(
                shareWindow.findViewById<ConstraintLayout>(R.id.share_window_layout),
                View.ALPHA,
                0f,
                1f
            )
            // With a single value, the top variant animates translationY from its current value to
            // config.topTranslation. The bottom variant slides from bottomMargin up to 0.
            val slideIn = if (config.position == "top")
                ObjectAnimator.ofFloat(shareWindow.findViewById<ConstraintLayout>(R.id.share_window_layout), "translationY", config.topTranslation)
            else ObjectAnimator.ofFloat(shareWindow.findViewById<ConstraintLayout>(R.id.share_window_layout), "translationY", config.bottomMargin, 0f)
            // startDelay is how long the panel stays visible before the 300 ms fade-out begins.
            val alphaOut = ObjectAnimator.ofFloat(
                shareWindow.findViewById<ConstraintLayout>(R.id.share_window_layout),
                View.ALPHA,
                1f,
                0f
            ).apply {
                duration = 300
                startDelay = config.startDelay
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animator: Animator) {}

                    // The window is detached only here, so every dismissal path has to drive
                    // alphaOut to its end.
                    override fun onAnimationEnd(animator: Animator) {
                        if (!isRemoved) {
                            manager.removeView(shareWindow)
                            callback.onDismiss()
                            isRemoved = true
                        }
                    }

                    override fun onAnimationCancel(animator: Animator) {}

                    override fun onAnimationStart(animator: Animator) {}
                })
            }
            // The entry phase runs fade-in and slide-in together over 300 ms.
            val animation = AnimatorSet().apply {
                playTogether(alphaIn, slideIn)
                duration = 300
            }

            // The full sequence is entry, then the delayed fade-out. end() jumps through both,
            // which fires alphaOut's end listener at once.
            val hideWindowAnimation = AnimatorSet().apply {
                playSequentially(animation, alphaOut)
            }
            // The click first ends the sequence, which removes the window and reports dismissal,
            // and only then builds and shares the article.
            shareWindow.findViewById<SSTextView>(R.id.share_button)?.setOnClickListener {
                hideWindowAnimation.end()
                // getShareImage may return null, in which case toArticle gets no explicit image.
                val article = BuzzItemHelper.toArticle(
                    articleModel,
                    AppContextHolder.getInstance().context,
                    getShareImage(imageIndex),
                    false
                )
                // Both fields are set before the article reaches either share helper below.
                article.shareType = ShareType.ARTICLE
                article.shareModel = ArticleShareInfo(articleModel)
                // With a checked share id, the article goes straight to that channel. Otherwise
                // the generic action helper is used, but only if the activity is an AbsActivity;
                // for any other activity the tap only dismisses the panel.
                if (shareId != null) {
                    ClassRegistry.getService(ShareHelperFactory::class.java, 277, 2).createShareHelper(
                        mEventParamHelper,
                        activity,
                        article
                    ).apply {
                        setAllowWatermark(true)
                    }.share(
                        shareId,
                        EventDefine.SharePositionV1.DOWNLOAD_SHARE,
                        null
                    )
                } else {
                    (activity as? AbsActivity)?.let {
                        ClassRegistry.getService(ShareActionHelperFactory::class.java, 537, 2).createHelper(
                            it,
                            mEventParamHelper,
                            208
                        )?.apply {
                            setAllowWatermark(true)
                        }
                    }?.share(
                        article,
                        EventDefine.SharePositionV1.DOWNLOAD_SHARE,
                        articleModel
                    )
                }
            }
            hideWindowAnimation.start()
            // If the activity is destroyed while the panel is up, ending the sequence detaches the
            // window through the same end listener.
            activity.toLifecycleOwner()?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    hideWindowAnimation.end()
                }
            })
            // onShow is reported only after the view has been added.
            manager.addView(shareWindow, params)
            callback.onShow()
            // Location and theme come from config, with null becoming an empty string. The style
            // depends on the activity's simple class name.
            AsyncEventDispatcher.dispatch(
                ShareStatEvent(
                    shareButtonLocation = config.position.orEmpty(),
                    shareButtonTheme = config.theme.orEmpty(),
                    shareButtonStyle = if (activity::class.simpleName == "BuzzImmersiveVerticalActivity") "immersive_video_page" else "feed",
                    postId = articleModel.groupId
                )
            )
        }
    }
}
