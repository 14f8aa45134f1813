/*
 * Each instance watches the activity lifecycle for one pooled view. When it is built, it records
 * every ViewStub in that view's tree along with the stub's index in its parent. When the activity
 * whose hash code matches is destroyed, it hands the view back to ViewCachePool in steps. It calls
 * the handler's onViewDestroyed, puts back any stubs that were inflated, clears tags, click
 * listeners and animations through the whole tree, and marks the ViewStore free. ViewCachePool
 * registers an instance each time it hands a view out, and the instance unregisters itself after
 * the matching destroy.
 */
package com.bytedance.i18n.common.secopen.viewcache

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.core.view.children
import com.bytedance.i18n.common.secopen.recovery.cache.ViewCacheRecovery
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.context.AppContextHolder
import java.util.LinkedList
import world.social.group.video.share.R

class ActivityViewCache(val activityHashCode: Int, val view: View, val layoutId: Int,
    val moduleName: String
) : ActivityStack.ActivityLifecycleAdapter() {
    /**
     * Collected at construction, before the caller can inflate any stub, so the map keeps the
     * ViewStub objects and their original slots even after inflation takes them out of the tree.
     */
    private val viewStubMap = this.collectViewStubs(view)

    /**
     * 清理View的Tag
     */
    private fun clearViewTag(view: View) {
        // Only this one tag is cleared, and every other tag set on a reused view survives
        // recycling.
        if (view.getTag(R.id.fragment_container_view_tag) != null) {
            view.setTag(R.id.fragment_container_view_tag, null)
        }
    }

    /**
     * 清理View的点击事件
     */
    private fun clearClickListener(view: View) {
        if (view.hasOnClickListeners()) {
            view.setOnClickListener(null)
        }
    }

    /**
     * Stops all three kinds of running animation: the attached Animation, a ViewPropertyAnimator
     * started through animate(), and the view's current animation reference.
     */
    private fun resetAnimation(view: View) {
        view.animation?.reset()
        view.animate().cancel()
        view.clearAnimation()
    }

    /**
     *  清理View
     */
    private fun recycleView(view: View) {
        // Applied depth-first to the view and every descendant.
        clearViewTag(view)
        clearClickListener(view)
        resetAnimation(view)
        if (view is ViewGroup) {
            view.children.forEach {
                recycleView(it)
            }
        }
    }

    /**
     *  复原ViewStube
     */
    private fun restoreViewStubs(viewStubMaps:  HashMap<ViewGroup, ArrayList<ViewStubWithIndex>>) {
        viewStubMaps.keys.forEach { viewGroup ->
            viewStubMaps[viewGroup]?.let { viewStubMapList ->
                var replaceIndex = 0

                // Lists are in ascending original index, as collected. Each restored stub is put
                // back at its original index, so the other children keep their positions; stubs
                // that were never inflated are skipped. E.g. stubs at 1 and 3, both inflated:
                // remove and re-add at 1, then at 3.
                viewStubMapList.forEachIndexed { index, item ->
                    if (viewGroup.getChildAt(item.index) is ViewStub) {
                        replaceIndex++
                        return@forEachIndexed
                    }
                    // ViewStub.inflate puts the inflated layout at the stub's own index, so this
                    // removes that inflated content.
                    viewGroup.removeViewAt(item.index)
                    (item.viewStub.parent as? ViewGroup)?.removeView(item.viewStub)
                    viewGroup.addView(item.viewStub, item.index)
                }

            }

        }

    }


    /**
     * Finds stubs breadth-first and groups them by their direct parent. For example, a layout with
     * children [TextView, ViewStub, ImageView, ViewStub] yields one entry holding [(1, stub), (3,
     * stub)].
     */
    private fun collectViewStubs(view: View): HashMap<ViewGroup, ArrayList<ViewStubWithIndex>> {
        val viewStubMap = HashMap<ViewGroup, ArrayList<ViewStubWithIndex>>()
        val queue: LinkedList<ViewWithIndex> = LinkedList()

        // If the root itself is a stub, it is recorded at index 0 under its parent, and the cast
        // needs it to have one.
        if (view is ViewStub) {
            val viewGroup = view.parent as ViewGroup
            return hashMapOf(viewGroup to arrayListOf(ViewStubWithIndex(0, view)))
        }
        if (view !is ViewGroup) {
            return viewStubMap
        }

        // Each queue entry carries the view's index within its own parent, and the root gets 0.
        queue.offer(ViewWithIndex(0, view))

        while (queue.isNotEmpty()) {
            val currentNode = queue.poll() ?: continue
            // ViewStub is not a ViewGroup, so stubs are handled here. Other leaf views are
            // dropped.
            if (currentNode.view !is ViewGroup) {
                if (currentNode.view is ViewStub) {
                    val viewStub = currentNode.view
                    val viewStubParent = viewStub.parent as ViewGroup
                    if (viewStubMap[viewStubParent] == null) {
                        viewStubMap[viewStubParent] = arrayListOf()
                    }
                    viewStubMap[viewStubParent]?.add(ViewStubWithIndex(currentNode.index,
                        viewStub
                    ))
                }
                continue
            }
            // Children are queued in order, so each parent's list ends up in ascending index
            // order, which restoreViewStubs relies on.
            currentNode.view.children.forEachIndexed() { index, item ->
                queue.offer(ViewWithIndex(index,
                    item
                ))
            }
        }
        return viewStubMap
    }

    /**
     * Every destroyed activity arrives here. Only the one whose hashCode equals the stored one
     * frees the view.
     */
    override fun onActivityDestroyed(activity: Activity) {
        val viewList = ViewCachePool.viewCache[layoutId]
        if (activityHashCode == activity.hashCode() && viewList != null) {
            // Finds the store holding this very view, since several stores can share one layout
            // id.
            val targetView = viewList.firstOrNull { it.view == view }
            targetView?.let {
                try {
                    // The handler callback runs through ViewCacheRecovery.runSafely, so the
                    // restore and recycle steps below can still run.
                    it.viewHandler?.apply {
                        ViewCacheRecovery.runSafely {
                            onViewDestroyed(it.view)
                        }
                    }
                    if (viewStubMap.size > 0) {
                        restoreViewStubs(viewStubMap)
                    }
                    recycleView(it.view)
                } catch (e: Exception) {
                    // If restore or recycle throws, the view is taken out of the pool and
                    // reported, so it is never handed out again.
                    viewList.remove(it)
                    ViewCacheRecovery.reportViewDestroyed(moduleName, layoutId.toString(), e)
                } finally {
                    it.viewHandler = null
                    it.isUsing = false
                    if (viewList.size > 2) {
                        viewList.remove(it)
                    }
                }
            }
            // Unregistering happens only for the matching activity, so the listener keeps watching
            // until then.
            unregister(AppContextHolder.instance.getApplication())
        }
    }
}
