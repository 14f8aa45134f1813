/*
 * Shows and dismisses a single loading dialog on an activity's fragment manager, a fragment's
 * child manager, or a given manager, and adds small view helpers for sizing, visibility, finding
 * the host activity and tracing resource names. Every show path adds a dialog only when the
 * manager has not saved state, is not destroyed and holds no dialog under the shared tag, so
 * repeated calls leave at most one dialog. Dismiss paths look up the same tag. The suspend
 * variants switch to the main dispatcher first, while the plain ones run on the caller's thread.
 */
package com.ss.android.uilib.base

import android.app.Activity
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.uilib.dialog.LoadingDialog
import com.ss.android.uilib.utils.ViewUtils
import kotlinx.coroutines.withContext

suspend fun FragmentActivity.safeShowLoading(tips: String? = null) {
    withContext(ThreadPools.mainDispatcher()) {
        if (!this@safeShowLoading.supportFragmentManager.isStateSaved &&
            !this@safeShowLoading.supportFragmentManager.isDestroyed &&
            this@safeShowLoading.supportFragmentManager.findFragmentByTag(
                TAG_LOADING
            ) == null
        ) {
            // showNow commits at once, so a second show call made right after already finds the
            // tag and adds nothing.
            LoadingDialog.newInstance(tips).showNow(this@safeShowLoading.supportFragmentManager, TAG_LOADING)
        }
    }
}

suspend fun FragmentActivity.safeDismissLoading() {
    withContext(ThreadPools.mainDispatcher()) {
        (this@safeDismissLoading.supportFragmentManager.findFragmentByTag(TAG_LOADING) as? LoadingDialog)?.dismissAllowingStateLoss()
    }
}

suspend fun Fragment.safeShowLoading(tips: String? = null) {
    withContext(ThreadPools.mainDispatcher()) {
        // isAdded is checked first because reading childFragmentManager throws once the fragment
        // has no host.
        if (this@safeShowLoading.isAdded &&
            !this@safeShowLoading.childFragmentManager.isStateSaved &&
            !this@safeShowLoading.childFragmentManager.isDestroyed &&
            this@safeShowLoading.childFragmentManager.findFragmentByTag(TAG_LOADING) == null
        ) {
            LoadingDialog.newInstance(tips).showNow(this@safeShowLoading.childFragmentManager, TAG_LOADING)
        }
    }
}

suspend fun Fragment.safeDismissLoading() {
    withContext(ThreadPools.mainDispatcher()) {
        // childFragmentManager throws when the fragment has no host, so the call returns before
        // touching it.
        if (this@safeDismissLoading.host == null) {
            return@withContext
        }

        (this@safeDismissLoading.childFragmentManager.findFragmentByTag(TAG_LOADING) as? LoadingDialog)?.dismissAllowingStateLoss()
    }
}

/**
 * One tag is shared by every function here, so a dialog shown through any of them on a manager is
 * dismissed by any dismiss call on that same manager.
 */
private const val TAG_LOADING = "LoadingDialog"

fun FragmentActivity.showLoading(tips: String? = null) {
    if (!this.supportFragmentManager.isStateSaved && !this.supportFragmentManager.isDestroyed && this.supportFragmentManager.findFragmentByTag(
            TAG_LOADING
        ) == null
    ) {
        LoadingDialog.newInstance(tips).showNow(this.supportFragmentManager, TAG_LOADING)
    }
}

/**
 * There is no saved-state check, since dismissAllowingStateLoss may run after state is saved; a
 * fragment under the tag that is not a LoadingDialog is left in place.
 */
fun FragmentActivity.dismissLoading() {
    (this.supportFragmentManager.findFragmentByTag(TAG_LOADING) as? LoadingDialog)?.dismissAllowingStateLoss()
}

fun Fragment.showLoading(tips: String? = null) {
    if (!this.isAdded) {
        return
    }

    val fm = this.childFragmentManager
    if (!fm.isStateSaved && !fm.isDestroyed && fm.findFragmentByTag(TAG_LOADING) == null) {
        LoadingDialog.newInstance(tips).showNow(this.childFragmentManager, TAG_LOADING)
    }
}

fun Fragment.dismissLoading() {
    if (this.host == null) {
        return
    }

    (this.childFragmentManager.findFragmentByTag(TAG_LOADING) as? LoadingDialog)?.dismissAllowingStateLoss()
}

suspend fun FragmentManager.safeDismissLoading() {
    withContext(ThreadPools.mainDispatcher()) {
        // Unlike the other dismiss functions, this one does nothing once state is saved, so the
        // dialog stays up.
        if (!this@safeDismissLoading.isStateSaved && !this@safeDismissLoading.isDestroyed) {
            val fm = this@safeDismissLoading
            val fragment = fm.findFragmentByTag(TAG_LOADING)
            if (fragment is LoadingDialog) {
                fragment.dismissAllowingStateLoss()
            }
        }
    }
}

/**
 * Returns false when the manager can no longer show dialogs, true otherwise.
 */
suspend fun FragmentManager.safeShowLoading(
    tips: String? = null,
    onBackClick: ((DialogInterface) -> Boolean)? = null
): Boolean {
    return withContext(ThreadPools.mainDispatcher()) {
        if (!this@safeShowLoading.isStateSaved && !this@safeShowLoading.isDestroyed) {
            val fm = this@safeShowLoading
            val fragment = fm.findFragmentByTag(TAG_LOADING)
            // A foreign fragment under the tag does not block showing, so a LoadingDialog is added
            // alongside it with the same tag.
            if (fragment == null || fragment !is LoadingDialog) {
                val loadingDialog = LoadingDialog.newInstance(tips)
                if (onBackClick != null) {
                    // Only the back key reaches onBackClick, and returning true consumes it; other
                    // keys return false so default handling applies. The listener sees both down
                    // and up events for one press.
                    loadingDialog.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
                        return@OnKeyListener if (keyCode == KeyEvent.KEYCODE_BACK) {
                            onBackClick.invoke(dialog)
                        } else false
                    })
                }
                loadingDialog.showNow(fm, TAG_LOADING)
            }
            // This is true even when a dialog was already present and nothing new was shown.
            true
        } else {
            false
        }
    }
}

suspend fun <T> Fragment.withLoading(tips: String? = null, action: suspend () -> T): T {
    // finally dismisses the dialog whether action returns, throws or is cancelled, and action's
    // result is passed through.
    return withContext(ThreadPools.mainDispatcher()) {
        try {
            this@withLoading.showLoading(tips)
            action()
        } finally {
            this@withLoading.dismissLoading()
        }
    }
}

/**
 * Fits width x height into the limits along its longer side, keeping the aspect ratio.
 */
fun setViewSize(
    view: View?,
    width: Int?,
    height: Int?,
    maxWidth: Int? = null,
    maxHeight: Int? = null
) {
    // A null view or a view without layout params is left unchanged.
    val vg = view ?: return
    val lp = vg.layoutParams ?: return
    val widthLimit = maxWidth ?: ViewUtils.getScreenWidth(AppContextHolder.getInstance().getContext())
    val heightLimit = maxHeight ?: ViewUtils.getScreenHeight(AppContextHolder.getInstance().getContext())
    // A null, zero or negative size falls back to the limit, e.g. width null with maxWidth 1080
    // gives w = 1080.
    val w = (width ?: 0).let { if (it <= 0) widthLimit else it }
    val h = (height ?: 0).let { if (it <= 0) heightLimit else it }
    // The longer side is set to its limit and the other side is scaled by integer division. For
    // example, 1600x900 with a width limit of 1080 gives 1080x607, and 200x400 with a height limit
    // of 800 gives 400x800.
    if (w >= h) {
        vg.layoutParams = lp.apply {
            val height1 = h * widthLimit / w
            this.width = widthLimit
            this.height = height1
        }
    } else {
        vg.layoutParams = lp.apply {
            val width1 = w * heightLimit / h
            this.width = width1
            this.height = heightLimit
        }
    }
}

fun setVisibleOrGone(view: View?, visible: Boolean) {
    view?.visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.isViewAllVisible(): Boolean {
    if (this.visibility != View.VISIBLE) {
        return false
    }
    val rect = Rect()
    // getLocalVisibleRect returns false when no part of the view is visible, which leaves rat at
    // 0.
    val ret = this.getLocalVisibleRect(rect)
    var rat = 0f
    if (ret) {
        val height = this.height
        rat = when {
            // Gives 1 only when neither the top nor the bottom is clipped.
            rect.top >= 0 -> {
                (rect.bottom - rect.top).toFloat() / height
            }

            // Here the top is clipped, so the visible part is measured by bottom alone, e.g.
            // bottom 50 on a height of 100 gives 0.5.
            rect.bottom in 1..height -> {
                rect.bottom.toFloat() / height
            }

            else -> {
                0f
            }
        }

    }
    return rat >= 1
}

fun findActivity(view: View): Activity? {
    var context = view.context
    // Follows baseContext through the wrappers and returns null if no Activity is found, as with
    // an application context.
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

fun View.layoutIdTrace(resource: Resources): String {
    var current: View? = this
    val builder = StringBuilder()
    // Builds a string like "pkg:id/child <- pkg:id/parent <- " from the view upward. It stops at
    // the first view whose id has no resource name, for example View.NO_ID, which makes
    // getResourceName throw.
    while (current != null) {
        try {
            builder.append(resource.getResourceName(current.id))
        } catch (e: Exception) {
            break
        }

        builder.append(" <- ")
        // A parent that is not a View, such as the view root, ends the walk.
        current = current.parent as? View
    }
    return builder.toString()
}
