/*
 * Confirmation dialog that shows a message built from userName and offers three debounced tap
 * targets. Tapping the parent area or the cancel button dismisses the dialog and runs the dismiss
 * callback. Tapping the clear button dismisses it and runs the clear callback. userName and both
 * callbacks are read only when their moment comes, so they must be set before the view is built or
 * the click happens. findViewById fills a per-id view cache lazily, and destroying the view
 * empties that cache.
 */
package com.bytedance.i18n.search.search.ugc.user.view

import android.view.View
import android.widget.TextView
import com.ss.android.buzz.view.dialogfragment.BuzzDialogFragment
import com.ss.android.uilib.DebouncedClickListener
import world.social.group.video.share.R

class BuzzUserUnblockDialog : BuzzDialogFragment() {
    /**
     * Read only once, in initViews, so it must be assigned before the view is created; later
     * changes do not update the shown text.
     */
    var userName: String = ""
    /**
     * Created on first lookup; a stored null counts as a miss and is looked up again next time.
     */
    private var viewCacheMap: HashMap<Int, View?>? = null
    /**
     * Optional; when unset, the parent and cancel taps only dismiss.
     */
    private var dismissAction: (() -> Unit)? = null
    private var clearAction: (() -> Unit)? = null

    override fun onFragmentDestroyView() {
        super.onFragmentDestroyView()
        // Emptying the cache keeps views from the destroyed hierarchy from being returned after
        // the view is recreated.
        clearViewCache()
    }

    override fun clearViewCache() {
        val map = viewCacheMap
        if (map != null) {
            map.clear()
        }
    }

    override fun findViewById(id: Int): View? {
        if (viewCacheMap == null) {
            viewCacheMap = HashMap()
        }
        var view = viewCacheMap!![id]
        if (view == null) {
            // Nothing is cached while the fragment has no view yet
            val view2 = getView() ?: return null
            view = view2.findViewById(id)
            viewCacheMap!![id] = view
        }
        return view
    }

    fun setClearAction(action: () -> Unit) {
        clearAction = action
    }

    fun setDismissAction(action: () -> Unit) {
        dismissAction = action
    }

    override fun getLayoutResId(): Int {
        return R.layout.dn
    }

    override fun initViews(view: View) {
        val findViewById = view.findViewById<TextView>(R.id.tv_sure_clear)
        // userName is substituted into the string resource by String.format, so the resource's
        // format placeholders decide where it appears.
        findViewById.text = String.format(view.context.getString(R.string.gi), userName)
        view.findViewById<TextView>(R.id.btn_clear).setText(R.string.rg)
        // A tap on the parent container is handled exactly like cancel.
        view.findViewById<View>(R.id.clear_dialog_parent).setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    // Dismissal is requested before the callback, so the callback runs with the
                    // dialog already going away.
                    dismissSafely()
                    dismissAction?.invoke()
                }
            }
        })
        view.findViewById<View>(R.id.btn_cancel).setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    dismissSafely()
                    dismissAction?.invoke()
                }
            }
        })
        // Only this button leads to clearAction.
        view.findViewById<View>(R.id.btn_clear).setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    dismissSafely()
                    clearAction?.invoke()
                }
            }
        })
    }
}
