/*
 * Lays out a header and content inside a CoordinatorLayout and ties the content's scroll to the
 * app bar found there. It acts as a nested scrolling parent to its children and as a nested
 * scrolling child to its ancestors. It relays touch-driven vertical scrolls upward and applies
 * whatever the ancestors consume to its own scrollY. Before each draw it also mirrors the app
 * bar's top offset as its scrollY, clamped to 0..40dp. When the app bar reports COLLAPSED, it
 * measures its second child shorter by headerOffset. Its listeners are added on attach and removed
 * on detach.
 */
package com.ss.android.buzz.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.NestedScrollingParent2
import androidx.core.view.NestedScrollingParentHelper
import androidx.core.view.ViewCompat
import androidx.core.view.children
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.CoreUtils2.DimensionUtils
import com.bytedance.i18n.sdk.core.view_preloader.reuse.IPreloadAbleView
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.google.android.material.appbar.AppBarLayout
import com.ss.android.buzz.regiongate.BuzzSettingsKey
import com.ss.android.uilib.appbar.AppBarStateChangeListener
import kotlin.math.max

class NestScrollLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), NestedScrollingChild, NestedScrollingParent2, IPreloadAbleView {


    /**
     * Resolved lazily by getAppBarLayout and then kept.
     */
    private var appBarLayout: AppBarLayout? = null
    private var coordinatorLayout: CoordinatorLayout? = null
    /**
     * Last state reported by the app bar listener; onMeasure picks the second child's height from
     * it.
     */
    private var appBarState: AppBarStateChangeListener.State? = null

    private val parentHelper = NestedScrollingParentHelper(this as ViewGroup)
    /**
     * Enabled at creation, because the helper's dispatch calls do nothing while nested scrolling
     * is disabled.
     */
    private val childHelper = NestedScrollingChildHelper(this as View).also { it.isNestedScrollingEnabled = true }
    /**
     * Height taken off the second child while the app bar is collapsed: 40dp with rebranding,
     * otherwise 48dp.
     */
    private var headerOffset = ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).isRebrandingEnabled()
        .let { if (it) DimensionUtils.dpToPxInt(40) else DimensionUtils.dpToPxInt(48) }
    /**
     * Upper bound for this view's own scrollY, enforced in scrollTo.
     */
    private val maxScrollOffset = DimensionUtils.dpToPxInt(40)

    /**
     * Returning true lets the frame draw after the scroll is synced.
     */
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        updateContentLayout()
        true
    }

    /**
     * Both listeners go on the app bar found at attach and are removed from the same cached
     * instance on detach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        getAppBarLayout()?.viewTreeObserver?.addOnPreDrawListener(preDrawListener)
        getAppBarLayout()?.addOnOffsetChangedListener(stateListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        getAppBarLayout()?.viewTreeObserver?.removeOnPreDrawListener(preDrawListener)
        getAppBarLayout()?.removeOnOffsetChangedListener(stateListener)
    }


    // Finds the enclosing CoordinatorLayout (starting above the direct parent) and caches its AppBarLayout child.
    private fun getAppBarLayout(): AppBarLayout? {
        // Once an app bar is found it is kept. If none is found, the search runs again on each
        // call and returns null.
        if (appBarLayout == null) {
            var parent = parent
            while (parent != null) {
                parent = parent.parent
                if (parent is CoordinatorLayout) {
                    break
                }
            }
            if (parent is CoordinatorLayout) {
                coordinatorLayout = parent
                appBarLayout = parent.children.find { it is AppBarLayout } as? AppBarLayout
            }
        }
        return appBarLayout
    }

    /**
     * Records the state and requests a layout on collapse, so onMeasure recomputes the second
     * child's height.
     */
    private inner class AppBarStateListener : AppBarStateChangeListener() {
        override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateChangeListener.State) {
            appBarState = state
            if (state == AppBarStateChangeListener.State.COLLAPSED) {
                requestLayout()
            }
        }

        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            super.onOffsetChanged(appBarLayout, verticalOffset)
        }
    }

    private val stateListener = AppBarStateListener()

    init {
        ViewReuseHelper.onViewCreated(this, context)
    }

    /**
     * Reads the cached field rather than getAppBarLayout, so the target is 0 until the app bar is
     * resolved. An app bar top of -30 gives scrollTo(0, 30); a larger offset is capped by
     * scrollTo.
     */
    fun updateContentLayout() {
        val curPosition = appBarLayout?.getTop() ?: 0
        if (-curPosition != scrollY) {
            CoreUtils.logger.log(
                "NestScrollLinearLayout",
                "[updateContentLayout] appBar: ${getAppBarLayout()?.top} content: $scrollY"
            )
            scrollTo(0, -curPosition)
        }
    }

    // Keeps the vertical scroll within 0..maxScrollOffset.
    override fun scrollTo(x: Int, y: Int) {
        // At density 3 the cap is 120, so y = 200 becomes 120 and y = -5 becomes 0. Calls through
        // scrollBy are clamped here too.
        super.scrollTo(x, if (y > maxScrollOffset) maxScrollOffset else max(0, y))
    }

    /**
     * Flings are left to the ancestors; this view consumes none itself.
     */
    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    /**
     * Opens its own vertical session of the same type with its ancestors, which lets the later
     * dispatch calls reach them.
     */
    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        parentHelper.onNestedScrollAccepted(child, target, axes, type)
        startNestedScrollType(ViewCompat.SCROLL_AXIS_VERTICAL, type)
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        // Only touch-driven vertical scrolls are accepted, so non-touch sessions from children are
        // refused.
        return type == ViewCompat.TYPE_TOUCH && (axes and ViewCompat.SCROLL_AXIS_VERTICAL) != 0
    }

    fun startNestedScrollType(axes: Int, type: Int): Boolean {
        return childHelper.startNestedScroll(axes, type)
    }

    override fun startNestedScroll(axes: Int): Boolean {
        return childHelper.startNestedScroll(axes)
    }

    /**
     * super measures every child first. Then the child at index 1, which is assumed to exist, is
     * measured again.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val t = System.currentTimeMillis()
        if (appBarState != AppBarStateChangeListener.State.COLLAPSED) {
            getChildAt(1).measure(widthMeasureSpec, heightMeasureSpec)
        } else {
            // Keeps the mode and shortens the height. With a measured height of 2000 and
            // headerOffset 144 (48dp at density 3), the child gets 1856.
            getChildAt(1).measure(
                widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(
                    measuredHeight - headerOffset, View.MeasureSpec.getMode(heightMeasureSpec)
                )
            )
        }
        val dt = System.currentTimeMillis() - t
        CoreUtils.logger.log("NestScrollLinearLayout#onMeasure", "onMeasure ${appBarState?.ordinal}, measure spend time: $dt")
    }

    /**
     * Ancestors get the whole delta first. The vertical amount they consumed is also scrolled
     * here, clamped by scrollTo. If dy 30 is fully taken by the app bar, consumed[1] becomes 30
     * and this view scrolls by 30 in step with it. The consumed values go back to the child, which
     * scrolls only by what is left.
     */
    override fun onNestedPreScroll(
        target: View, dx: Int, dy: Int, consumed: IntArray, type: Int
    ) {
        // Dispatch up to the nested parent first
        if (childHelper.dispatchNestedPreScroll(dx, dy, consumed, null, type)) {
            scrollBy(0, consumed[1])
        }

    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        // Horizontal amounts are zeroed, so only vertical movement reaches the ancestors.
        childHelper.dispatchNestedScroll(
            0, dyConsumed,
            0, dyUnconsumed,
            null,
            type,
            null
        )
    }

    /**
     * Clears the parent record first, then ends the session of the same type that this view opened
     * with its ancestors.
     */
    override fun onStopNestedScroll(target: View, type: Int) {
        parentHelper.onStopNestedScroll(target, type)
        onStopScroll(type)
    }

    fun onStopScroll(type: Int) {
        childHelper.stopNestedScroll(type)
    }
}
