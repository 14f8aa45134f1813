/*
 * Describes a multi-like reaction whose Lottie data and images live in local files derived from
 * URLs in a LottieResource. MultiLikeResourceManager maps each URL to a data file and an image
 * directory. An AnimationImageAssetDelegate reads images from that directory. The single-lottie
 * URL drives idle and selected states on views and action items, while startAnimation plays the
 * multi-lottie file. A null URL becomes an empty string before the lookup.
 */
package com.ss.android.buzz.multilike.resource

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.OnCompositionLoadedListener
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.buzz.multilike.MultiLikeCircleView
import com.ss.android.buzz.section.interactionbar.refactor.util.LikeAnimationUtils
import com.ss.android.uilib.base.DetailActionItemView
import java.io.FileInputStream
import java.io.FileNotFoundException

class LottieLikeResourceItem(
    val lottieResource: LottieResource,
    private val iconResId: Int
) : MultiLikeResourceView {

    /**
     * Nothing here reassigns type, so getFrameCount reports 0.
     */
    private var type = 0
    override fun getFrameCount() = type

    /**
     * Empty until setText is called; getEmojiName returns it.
     */
    private var text: String = ""

    fun setText(text: String) {
        this.text = text
    }

    override fun getEmojiName() = text

    /**
     * getTitle returns this fixed style string for every instance.
     */
    private val style = "normal"
    override fun getTitle() = style

    override fun getIconResId() = iconResId

    override fun showCircleEffect(view: MultiLikeCircleView?) {
        // No avatar animation plays for this kind; the circle view is only reset.
        view?.resetState()
    }

    override fun stopAnimation(likeView: LottieAnimationView) {
        val url = lottieResource.singleLottieUrl ?: ""
        LikeAnimationUtils.bindAnimationFile(
            likeView,
            MultiLikeResourceManager.getLottieDataFile(url),
            AnimationImageAssetDelegate(MultiLikeResourceManager.getLottieImagesDir(url)),
            false,
            true
        )
    }

    override fun startAnimation(view: LottieAnimationView) {
        val url = lottieResource.multiLottieUrl ?: ""
        // The delegate is set before the composition loads, so images come from the multi-lottie
        // image directory rather than an assets folder.
        view.setImageAssetDelegate(AnimationImageAssetDelegate(MultiLikeResourceManager.getLottieImagesDir(url)))
        view.enableMergePathsForKitKatAndAbove(true)

        // The composition is parsed asynchronously and played in LottieCompositionCallback. If the
        // data file is absent, FileInputStream throws, the exception is logged and nothing plays.
        try {
            LottieComposition.Factory.fromInputStream(
                FileInputStream(MultiLikeResourceManager.getLottieDataFile(url)),
                LottieCompositionCallback(view)
            )
        } catch (e: FileNotFoundException) {
            CoreUtils.logger.logException(e, true)
        }
    }

    /**
     * Identical to stopAnimation except that the last flag is false instead of true.
     */
    override fun releaseAnimation(likeView: LottieAnimationView) {
        val url = lottieResource.singleLottieUrl ?: ""
        LikeAnimationUtils.bindAnimationFile(
            likeView,
            MultiLikeResourceManager.getLottieDataFile(url),
            AnimationImageAssetDelegate(MultiLikeResourceManager.getLottieImagesDir(url)),
            false,
            false
        )
    }

    override fun bindActionItem(likeView: DetailActionItemView) {
        val url = lottieResource.singleLottieUrl ?: ""
        likeView.setAnimationFile(
            MultiLikeResourceManager.getLottieDataFile(url),
            AnimationImageAssetDelegate(MultiLikeResourceManager.getLottieImagesDir(url)),
            false,
            true
        )
    }

    /**
     * Differs from bindActionItem only in the last flag, false here and true there.
     */
    override fun resetActionItem(likeView: DetailActionItemView) {
        val url = lottieResource.singleLottieUrl ?: ""
        likeView.setAnimationFile(
            MultiLikeResourceManager.getLottieDataFile(url),
            AnimationImageAssetDelegate(MultiLikeResourceManager.getLottieImagesDir(url)),
            false,
            false
        )
    }

    override fun toggleAnimation(likeView: LottieAnimationView, selected: Boolean) {
        val url = lottieResource.singleLottieUrl ?: ""
        // selected fills the slot where stopAnimation passes false, so toggleAnimation(view,
        // false) does the same as stopAnimation.
        LikeAnimationUtils.bindAnimationFile(
            likeView,
            MultiLikeResourceManager.getLottieDataFile(url),
            AnimationImageAssetDelegate(MultiLikeResourceManager.getLottieImagesDir(url)),
            selected,
            true
        )
    }

    override fun setActionItemSelected(likeView: DetailActionItemView, selected: Boolean) {
        val url = lottieResource.singleLottieUrl ?: ""
        // With selected false, this matches bindActionItem.
        likeView.setAnimationFile(
            MultiLikeResourceManager.getLottieDataFile(url),
            AnimationImageAssetDelegate(MultiLikeResourceManager.getLottieImagesDir(url)),
            selected,
            true
        )
    }

    /**
     * A null composition from a failed parse leaves the view unchanged. Otherwise the composition
     * is set and played at once.
     */
    class LottieCompositionCallback(private val view: LottieAnimationView) : OnCompositionLoadedListener {
        override fun onCompositionLoaded(composition: LottieComposition?) {

            composition?.let {
                view.setComposition(it)
                view.playAnimation()
            }
        }
    }
}
