/*
 * Shows a Lottie animation whose JSON and images come from an offline channel directory. Prop
 * setters only fill fields, and onPropsUpdated runs loadAnimation, which resolves the channel
 * directory, rewrites "./" in both paths to that directory plus srcPath, and uses isWithin to keep
 * them inside it. A JSON file that exists is parsed asynchronously and its listener applies the
 * composition, repeat count and optional autoplay. A missing file falls back to bundled assets.
 */
package com.bytedance.i18n.lynx.impl.view.lottie

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import com.airbnb.lottie.ImageAssetDelegate
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieImageAsset
import com.airbnb.lottie.LottieListener
import com.bytedance.i18n.foundation.gecko.OfflineResourceManager
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.lynx.tasm.behavior.j
import com.lynx.tasm.behavior.m
import com.lynx.tasm.behavior.o
import com.lynx.tasm.behavior.ui.LynxUI
import java.io.File
import java.io.FileInputStream

/**
 * Compares canonical paths, so ".." and links are resolved first; a target passes if it equals
 * base or starts with base plus a separator, so base "/a/ch" rejects "/a/ch2/x".
 */
private fun isWithin(base: File, target: File): Boolean {
    val basePath = base.canonicalPath.trimEnd(File.separatorChar)
    val targetPath = target.canonicalPath
    return targetPath == basePath || targetPath.startsWith(basePath + File.separator)
}

class LynxLottieView(private val context: j): LynxUI<View>(context) {
    /**
     * Resolves each image file name under folder and returns null when the path leaves folder or
     * is absent.
     */
    private class LocalImageAssetDelegate(private val folder: String): ImageAssetDelegate {
        override fun fetchBitmap(asset: LottieImageAsset): Bitmap? {
            val imagePath = "$folder/${asset.getFileName()}"
            if (!isWithin(File(folder), File(imagePath))) {
                return null
            }
            if (File(imagePath).exists()) {
                return BitmapFactory.decodeFile(imagePath)
            }
            return null
        }
    }

    private var channelName = ""
    private var srcPath = ""
    private var srcJson = ""
    private var srcImages = ""
    private var repeatCount = 0
    private var autoPlay = true

    override fun createView(context: Context?): View {
        return createLottieView(context)
    }

    override fun onPropsUpdated() {
        super.onPropsUpdated()
        loadAnimation()
    }

    fun createLottieView(context: Context?) : LottieAnimationView {
        return LottieAnimationView(context)
    }

    @m(a = "channel")
    fun setChannelName(src: String) {
        channelName = src
    }

    /**
     * Shares repeatCount with repeat-count, so whichever setter runs later decides the count, e.g.
     * loop true then repeat-count 3 gives 3.
     */
    @m(a = "loop")
    fun setChannelName(loop: Boolean) {
        // -1 repeats the animation without end
        if (loop) {
            // Passing false ends endless repeating and keeps any finite repeat count.
            repeatCount = -1
        } else if (repeatCount == -1) {
            repeatCount = 0
        }
    }

    @m(a = "src")
    fun setSrc(src: String) {
        if (src.isNotEmpty()) {
            // An empty src leaves the previous srcPath, while "anim" becomes "/anim".
            srcPath = "/${src}"
        }
    }

    @m(a = "src-json")
    fun setSrcJson(src: String) {
        srcJson = src
    }

    @m(a = "src-images")
    fun setSrcImages(src: String) {
        srcImages = src
    }

    @m(a = "repeat-count")
    fun setLottieRepeatCount(repeatCount: Int) {
        this.repeatCount = repeatCount
    }

    @m(a = "auto-play")
    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    private fun loadAnimation() {
        val channelPath = OfflineResourceManager.getChannelValue(channelName)
        // Every "./" is replaced, e.g. channel path "/d/ch", srcPath "/anim" and "./data.json"
        // give "/d/ch/anim/data.json"; paths without "./" stay unchanged.
        val jsonPath = srcJson.replace("./", "${channelPath}${srcPath}/")
        val srcImages = srcImages.replace("./", "${channelPath}${srcPath}/")
        try {
            val file = File(jsonPath)
            val channelDir = File(channelPath)
            // A JSON path outside the channel directory ends loading with no fallback.
            if (!isWithin(channelDir, file)) {
                return
            }
            if (file.exists()) {
                // The image delegate is set only when the image folder also stays inside the
                // channel directory; otherwise the view keeps its previous delegate.
                FileInputStream(file).let { input ->
                    if (isWithin(channelDir, File(srcImages))) {
                        (mView as LottieAnimationView?)?.setImageAssetDelegate(LocalImageAssetDelegate(srcImages))
                    }
                    // jsonPath doubles as the composition cache key.
                    val compositionTask = LottieCompositionFactory.fromJsonInputStream(input, jsonPath)
                    compositionTask.addListener(object : LottieListener<LottieComposition> {
                        override fun onResult(composition: LottieComposition) {
                            (mView as LottieAnimationView?)?.setComposition(composition)
                            (mView as LottieAnimationView?)?.setRepeatCount(repeatCount)
                            if (autoPlay) {
                                (mView as LottieAnimationView?)?.playAnimation()
                            }
                        }
                    })
                }
            } else {
                // No channel file on disk, fall back to the bundled animation
                applyLocalAnimation()
            }
        } catch (e: Exception) {
            // Failures, such as I/O errors from canonical paths or from opening the stream, are
            // logged and nothing is shown.
            LogUtils.logException(CoreUtils.logger, e)
        }
    }

    /**
     * Starts whatever composition the view holds, which lets an animation loaded with auto-play
     * false be played later.
     */
    @o
    fun play() {
        (mView as LottieAnimationView?)?.playAnimation()
    }

    private fun applyLocalAnimation() {
        try {
            (mView as LottieAnimationView?)?.run {
                // Prefixes with channelName itself, not the resolved channel path, and loads the
                // result as an asset name, e.g. "./a.json" with channel "ch" and src "x" becomes
                // "ch/x/a.json".
                setAnimation(srcJson.replace("./", "${channelName}${srcPath}/"))
                setImageAssetsFolder(srcImages.replace("./", "${channelName}${srcPath}/"))
                setRepeatCount(this@LynxLottieView.repeatCount)
                // Plays at once, whatever autoPlay holds.
                playAnimation()
            }
        } catch (t: Exception) {
            LogUtils.logException(CoreUtils.logger, t, true)
        }
    }
}
