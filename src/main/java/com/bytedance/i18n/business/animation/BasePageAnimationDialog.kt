/*
 * Base for a Lottie page dialog with no dimming. A subclass supplies a layout id and an animation
 * routine, and the routine starts as soon as the view exists. The dialog also acts as a layer
 * dialog: it shows through a stored host FragmentManager, and its main-thread coroutine scope is
 * cancelled when the view is destroyed. Shared fields let a subclass pass the chosen animation
 * folder index, the composition being loaded and the animation file between its loading code and
 * its playing code.
 */
package com.bytedance.i18n.business.animation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.airbnb.lottie.LottieComposition
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.ss.android.uilib.dialog.BaseDialogFragment
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import java.io.File

abstract class BasePageAnimationDialog : BaseDialogFragment(), CallOfLayerDialog, CoroutineScope by MainScope() {

    abstract fun getLayoutId(): Int

    /** Plays the animation once the dialog's view is made. */
    abstract fun startAnimation(view: View)

    override fun createLayoutView(inflater: LayoutInflater, parent: ViewGroup?): View? =
        inflater.inflate(getLayoutId(), parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startAnimation(view)
    }

    open fun getDialogTag(): String {
        return ""
    }

    /**
     * This is the 1-based index of the animation folder to play, and a subclass may replace it
     * with a random pick before playback.
     */
    var animationIndex = 1

    /**
     * A subclass completes this when the composition is ready, or cancels it when none can be
     * loaded.
     */
    var compositionDeferred: CompletableDeferred<LottieComposition>? = null

    var animationFile: File ? = null

    /**
     * This must be set before show(), because while it is null show() does nothing.
     */
    var hostFragmentManager:FragmentManager? = null

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Resets the system UI visibility flags to their defaults.
            it.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
    }

    override fun show() {
        hostFragmentManager?.let {
            show(it, "PageAnimationDialog")
        }
    }

    override fun attach() {
        //do nothing
    }

    override var config: DialogConfig = DefaultLayerConfig()

    override val showPaths: List<String>
        get() = emptyList()
    class DefaultLayerConfig : DialogConfig {
        override var isManaged: Boolean = false
    }

    override var priority: Int = 1

    override fun onDestroyView() {
        super.onDestroyView()
        // This cancels every coroutine launched in this dialog's scope, including the playback
        // started from startAnimation, so none outlives the view.
        cancel()
    }
}
