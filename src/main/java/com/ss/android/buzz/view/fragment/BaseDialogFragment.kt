package com.ss.android.buzz.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.calloflayer.extensions.view.showAsLayerDialog
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * A layer dialog: it inflates [layoutRes], shows over the top activity under [dialogTag] when the
 * layer manager gives it its turn, on the pages named in [fragmentNames] (any page when empty),
 * and runs its coroutines until it is destroyed.
 */
abstract class BaseDialogFragment : DialogFragment(), CallOfLayerDialog, CoroutineScope {
    abstract val layoutRes: Int

    open val dialogTag: String get() = javaClass.simpleName

    open val fragmentNames: List<String> get() = emptyList()

    override val showPaths: List<String> get() = fragmentNames

    override val coroutineContext: CoroutineContext get() = lifecycleScope.coroutineContext

    override fun getDialogName(): String = dialogTag

    open fun isLayerVisible(): Boolean = dialog?.isShowing == true

    override fun show() {
        showAsLayerDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutRes, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewReady(view)
        onViewReady()
    }

    /** Binds the content's views; called once they are created. */
    open fun onViewReady(view: View) {}

    /** Called after [onViewReady] with the view: the layer is ready. */
    open fun onViewReady() {}

    /** Called once the layer has said it is ready. */
    open fun onLayerLoaded() {}
}
