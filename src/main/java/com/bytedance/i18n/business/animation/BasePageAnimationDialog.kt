package com.bytedance.i18n.business.animation

import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.airbnb.lottie.LottieComposition
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.ss.android.uilib.dialog.BaseDialogFragment
import kotlinx.coroutines.CompletableDeferred
import java.io.File

abstract class BasePageAnimationDialog : BaseDialogFragment(), CallOfLayerDialog {

    open fun getDialogTag(): String {
        return ""
    }

    /**
     * Starts at 1 and picks the animationN subfolder, so it must stay one-based.
     */
    var animationIndex = 1

    var compositionDeferred: CompletableDeferred<LottieComposition>? = null

    var animationFile: File ? = null

    var hostFragmentManager:FragmentManager? = null

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            // Clearing FLAG_DIM_BEHIND keeps the content behind the dialog from being dimmed.
            it.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // 0 resets the system UI visibility flags to their defaults.
            it.decorView?.systemUiVisibility = 0
        }
    }

    override fun showDialog() {
        // With no host FragmentManager set, showDialog does nothing.
        hostFragmentManager?.let {
            show(it, "PageAnimationDialog")
        }
    }

    override fun onBeforeShow() {
        //do nothing
    }

    override var config: DialogConfig = DefaultLayerConfig()

    override fun getShowPaths(): List<String> {
        return emptyList()
    }
    class DefaultLayerConfig : DialogConfig {
        override var isManaged: Boolean = false
    }

    override var priority: Int = 1

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
