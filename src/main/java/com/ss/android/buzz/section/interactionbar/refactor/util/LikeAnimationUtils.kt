package com.ss.android.buzz.section.interactionbar.refactor.util

import com.airbnb.lottie.ImageAssetDelegate
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException

/**
 * Puts a like animation on a bare Lottie view: played from the start, or shown at its start or
 * its last frame.
 */
object LikeAnimationUtils {

    fun bindAnimation(view: LottieAnimationView, play: Boolean, jsonFile: String, imageAssetsPath: String) {
        view.setAnimation(jsonFile)
        if (imageAssetsPath.isNotEmpty()) {
            view.imageAssetsFolder = imageAssetsPath
        }
        showProgress(view, play, false)
    }

    /** The file is parsed first; the view changes only once its composition has loaded. */
    fun bindAnimationFile(view: LottieAnimationView, file: File, delegate: ImageAssetDelegate, play: Boolean, keepAtStart: Boolean) {
        view.setImageAssetDelegate(delegate)
        try {
            LottieComposition.Factory.fromInputStream(FileInputStream(file)) { composition ->
                if (composition != null) {
                    view.setComposition(composition)
                    showProgress(view, play, keepAtStart)
                }
            }
        } catch (e: FileNotFoundException) {
            CoreUtils.logger.logException(e, true)
        }
    }

    private fun showProgress(view: LottieAnimationView, play: Boolean, keepAtStart: Boolean) {
        when {
            play -> {
                view.progress = 0f
                view.playAnimation()
            }
            keepAtStart -> view.progress = 0f
            else -> view.progress = 1f
        }
    }
}
