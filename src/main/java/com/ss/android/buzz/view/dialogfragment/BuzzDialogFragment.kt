/*
 * Base dialog fragment that inflates a layout the subclass supplies, stretches the dialog window
 * to the screen, and keeps subclass-defined view state across view recreation by storing it in the
 * fragment arguments. onCreate applies the style and passes the arguments to parseArguments.
 * onActivityCreated sizes the window, then either restores saved state through onRestoreState or
 * calls onNoSavedState. onSaveState fills the bundle whenever the view is destroyed or instance
 * state is saved.
 */
package com.ss.android.buzz.view.dialogfragment

import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.ss.android.buzz.base.BuzzAbsDialogFragment
import com.ss.android.utils.DimensUtils
import world.social.group.video.share.R

abstract class BuzzDialogFragment : BuzzAbsDialogFragment() {
    /**
     * When true, the window height is set to the screen height; a positive dialogHeight overrides
     * either choice.
     */
    var fullHeight = true
    /**
     * Arguments key under which the saved state bundle is stored.
     */
    val savedStateKey = "internalSavedViewState123213123123"
    private var savedViewState: Bundle? = null
    private fun restoreViewState() {
        savedViewState?.let {
            onRestoreState(savedViewState!!)
        }
    }

    open fun parseArguments(data: Bundle) {
    }

    open fun onNoSavedState() {

    }

    open fun onRestoreState(savedInstanceState: Bundle) {

    }

    private fun createSavedState(): Bundle {
        val saved = Bundle()
        onSaveState(saved)
        return saved
    }

    open fun onSaveState(outState: Bundle) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        saveViewState()
        clearViewCache()
    }

    private fun tryRestoreState(): Boolean {
        // When arguments exist, their stored bundle replaces the in-memory one, and it becomes
        // null if nothing was saved under the key.
        arguments?.let { savedViewState = it.getBundle(savedStateKey) }

        savedViewState?.let {
            restoreViewState()
            return true
        }

        return false
    }

    /**
     * State is captured only while a view exists; otherwise the last captured bundle is written
     * back unchanged. Nothing is stored when the fragment has no arguments.
     */
    private fun saveViewState() {
        if (view != null) {
            savedViewState = createSavedState()
        }
        arguments?.let {
            if (savedViewState != null) {
                arguments?.putBundle(savedStateKey, savedViewState)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveViewState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.aa)
        arguments?.let { parseArguments(it) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.let {
            val wm = it.windowManager
            val d = wm.defaultDisplay // 获取屏幕宽、高用
            val lp = it.attributes
            val point = Point()
            // For a display size of 1080x2340, the width becomes 1080 and, with fullHeight, the
            // height becomes 2340.
            d.getSize(point)
            lp.width = point.x // 宽度撑满整个屏幕

            if (fullHeight) {
                lp.height = point.y // 高度撑满整个屏幕
            }
            if (dialogHeight > 0) lp.height = DimensUtils.dpToPx(dialogHeight, it.context).toInt()
            it.attributes = lp
        }

        if (isOutsideCancelable()) dialog?.setCanceledOnTouchOutside(true)
        if (!tryRestoreState()) {
            onNoSavedState()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutResId(), container, false)
    }

    open fun getPageName(): String = javaClass.simpleName

    /** The dialog's height in dp; 0 leaves it to fullHeight. */
    open val dialogHeight: Int get() = 0

    /** Whether a touch outside the dialog closes it; the platform's choice when not. */
    open fun isOutsideCancelable(): Boolean = false

    @LayoutRes
    abstract fun getLayoutResId(): Int
    abstract fun initViews(view: View)

    private var viewCache5: HashMap<Int, View?>? = null
    override fun clearViewCache() {
        viewCache5?.clear()
    }

    override fun findViewById(id: Int): View? {
        val map = viewCache5 ?: HashMap<Int, View?>().also { viewCache5 = it }
            // A null lookup result is stored, but the elvis treats it as a miss, so it is searched
            // again on the next call; with no root view the method returns null.
            return map[id] ?: (view ?: return null).findViewById<View>(id).also { map[id] = it }

    }
}
