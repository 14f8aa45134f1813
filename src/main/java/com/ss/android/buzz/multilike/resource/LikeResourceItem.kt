/*
 * Describes one multi-like reaction whose animation comes from a JSON path and an image folder,
 * and applies them to Lottie views and detail action items. Each LottieAnimationView method clears
 * any custom image asset delegate, either directly or through stopAnimation. Images then resolve
 * through imageAssetsPath instead of a delegate a reused view may still carry.
 */
package com.ss.android.buzz.multilike.resource

import com.airbnb.lottie.LottieAnimationView
import com.ss.android.buzz.multilike.MultiLikeCircleView
import com.ss.android.buzz.section.interactionbar.refactor.util.LikeAnimationUtils
import com.ss.android.uilib.base.DetailActionItemView

class LikeResourceItem(
    private val frameCount: Int,
    private val text: String,
    private val iconResId: Int,
    /**
     * json 地址
     */
    val jsonFile: String,
    /**
     * 图片资源文件夹
     */
    val imageAssetsPath: String,
    private val eventType: String
): MultiLikeResourceView {

    override fun getFrameCount() = frameCount

    override fun getIconResId() = iconResId

    /**
     * The title is the event type string, while the display text is returned as the emoji name.
     */
    override fun getTitle() = eventType

    override fun getEmojiName() = text

    override fun showCircleEffect(view: MultiLikeCircleView?) {
        view?.playAvatarAnimation(jsonFile, imageAssetsPath)
    }

    override fun stopAnimation(likeView: LottieAnimationView) {
        likeView.setImageAssetDelegate(null)
        LikeAnimationUtils.bindAnimation(likeView, false, jsonFile, imageAssetsPath)
    }

    override fun startAnimation(view: LottieAnimationView) {
        view.enableMergePathsForKitKatAndAbove(true)
        view.setImageAssetDelegate(null)
        view.imageAssetsFolder = imageAssetsPath
        view.setAnimation(jsonFile)
        view.playAnimation()
    }

    /**
     * Release reuses stop, so the view is bound with the unselected flag.
     */
    override fun releaseAnimation(likeView: LottieAnimationView) {
        stopAnimation(likeView)
    }

    override fun bindActionItem(likeView: DetailActionItemView) {
        likeView.setAnimationWithFolder(jsonFile, imageAssetsPath, false)
    }

    override fun resetActionItem(likeView: DetailActionItemView) {
        // Resetting is the same as binding: the item is shown with the selected flag false.
        bindActionItem(likeView)
    }

    override fun toggleAnimation(likeView: LottieAnimationView, selected: Boolean) {
        likeView.setImageAssetDelegate(null)
        LikeAnimationUtils.bindAnimation(likeView, selected, jsonFile, imageAssetsPath)
    }

    override fun setActionItemSelected(likeView: DetailActionItemView, selected: Boolean) {
        likeView.setAnimationWithFolder(jsonFile, imageAssetsPath, selected)
    }
}
