/*
 * Extension helpers that use a LottieAnimationView's progress as a played marker: progress 0
 * counts as not yet animated, and 1 means resting on the final frame. playLottieAnimation loads an
 * asset only while the view is still at 0. playFileAnimationOrShowImage parses a composition from
 * a file, then plays it or parks it on its first or last frame. Both post their loading work, so
 * it runs later on the view's message queue rather than inside the call.
 */
package com.ss.android.buzz.section.interactionbar.refactor.util

import android.text.TextUtils
import com.airbnb.lottie.ImageAssetDelegate
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.OnCompositionLoadedListener
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException

/**
 * Cancels before rewinding so a running animation cannot move progress off 0 again;
 * checkLottieNeedDoAnimation then returns true.
 */
fun LottieAnimationView.resetLottieAnimationProgress() {
    cancelAnimation()
    progress = 0.0f
}

fun LottieAnimationView.checkLottieNeedDoAnimation(): Boolean {
    return progress == 0.0f
}

/**
 * At progress 0 the asset is set inside post and either played from 0 or jumped to 1 when
 * doAnimation is false. At any other progress a true doAnimation does nothing, so an animation
 * underway is not restarted. An empty lottieImageAssetsName skips the images folder.
 */
fun LottieAnimationView.playLottieAnimation(doAnimation: Boolean, lottieFileName: String, lottieImageAssetsName: String = "") {
    if (checkLottieNeedDoAnimation()) {
        post {
            setAnimation(lottieFileName)
            if (!TextUtils.isEmpty(lottieImageAssetsName)) {
                setImageAssetsFolder(lottieImageAssetsName)
            }
            if (doAnimation) {
                progress = 0.0f
                playAnimation()
            } else {
                progress = 1.0f
            }
        }
    } else if (!doAnimation) {
        progress = 1.0f
    }
}

fun LottieAnimationView.playFileAnimationOrShowImage(file: File?, delegate: ImageAssetDelegate?, autoPlay: Boolean, showFirstFrame: Boolean) {
    post {
        setImageAssetDelegate(delegate)
        // A null composition leaves the view untouched; autoPlay wins over showFirstFrame, and
        // with neither the view shows the last frame.
        val listener = OnCompositionLoadedListener { composition ->
            if (composition != null) {
                setComposition(composition)
                if (autoPlay) {
                    progress = 0.0f
                    playAnimation()
                } else if (showFirstFrame) {
                    progress = 0.0f
                } else {
                    progress = 1.0f
                }
            }
        }
        try {
            LottieComposition.Factory.fromInputStream(FileInputStream(file), listener)
        } catch (exception: FileNotFoundException) {
            // A missing file is reported, not rethrown, so the view keeps what it showed before.
            CoreUtils.exceptionReporter.report(exception, false, "")
        }
    }
}
