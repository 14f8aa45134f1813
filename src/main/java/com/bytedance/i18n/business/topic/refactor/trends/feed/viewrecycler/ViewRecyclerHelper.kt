/*
 * Pulls the item views of CardBinder holders out of a RecyclerView so their content can be handed
 * to ViewPreloader. Holders are searched in order: on-screen children first, then the Recycler's
 * cached-view list read by reflection, then the recycled view pool. Each found view is removed
 * from its parent and receives its card callbacks. Its subviews tagged with
 * topic_contributor_content_section are then collected and recycled according to the tag's type.
 * The elapsed time is reported as a RecycleTimeEvent.
 */
package com.bytedance.i18n.business.topic.refactor.trends.feed.viewrecycler

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.jigsaw.card.api.JigsawCard2
import com.bytedance.i18n.android.jigsaw2.binder.CardBinder
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.viewrecycle.RecycleTimeEvent
import java.lang.reflect.Field
import world.social.group.video.share.R

object ViewRecyclerHelper {

    /**
     * A String tag recycles the view itself, an Int tag is passed with the view to
     * recycleLayoutView, and any other tag type is ignored.
     */
    fun preloadByTag(tag: Any, itemView: View) {
        when (tag) {
            is String -> {
                ViewPreloader.recycleView(itemView)
            }
            is Int -> {
                ViewPreloader.recycleLayoutView(itemView, tag)
            }
        }
    }

    /**
     * Catches any Exception but not Errors, so one failing callback does not stop the next one or
     * the caller.
     */
    fun runSafely(block: () -> Unit) {
        try {
            block.invoke()
        } catch (ignored: Exception) {
        }
    }

    // Reflective access to RecyclerView's recycler and its list of cached view holders.
    val recyclerField: Field =
        RecyclerView::class.java.getDeclaredField("mRecycler")
    /**
     * Both fields are looked up when the object is initialised, and getDeclaredField throws
     * NoSuchFieldException if a name is absent.
     */
    val cachedViewsField: Field =
        RecyclerView.Recycler::class.java.getDeclaredField("c")


    fun detachFromParent(itemView: View) {
        itemView.parent?.let { p ->
            (p as? ViewGroup)?.removeView(itemView)
        }
    }

    /**
     * Holders that are not JigsawCard2 are skipped, and each callback is guarded separately, so
     * onCardReleased still runs if onCardRecycled throws.
     */
    fun dispatchCardCallbacks(holder: RecyclerView.ViewHolder) {
        (holder as? JigsawCard2<*>)?.let { card ->
            runSafely { card.onCardRecycled() }
            runSafely { card.onCardReleased() }
        }
    }

    /**
     * Depth-first search that stops at the first tagged view on a branch, so tagged views nested
     * inside a tagged view are not collected.
     */
    fun collectTaggedViews(view: View, result: MutableList<View>) {
        if (view.getTag(R.id.topic_contributor_content_section) != null) {
            result.add(view)
            return
        }
        (view as? ViewGroup)?.children?.forEach { child ->
            collectTaggedViews(child, result)
        }
    }

    fun preloadRecyclerViews(recyclerView: RecyclerView) {
        val start = System.currentTimeMillis()
        val holders = ArrayList<RecyclerView.ViewHolder>().apply {
            addAll(findHoldersByClass(recyclerView, 1, CardBinder::class.java))
        }
        val count = 1
        // Each later source is tried only while fewer than count holders have been found.
        if (count - holders.size > 0) {
            holders.addAll(
                findCachedHoldersByClass(
                    recyclerView,
                    1,
                    CardBinder::class.java
                ) ?: mutableListOf()
            )
        }

        // The pool lookup borrows its view type from the first holder already found, so it needs
        // at least one.
        if (count - holders.size > 0 && holders.size > 0) {
            holders.addAll(getPooledHolders(recyclerView, count, holders[0].itemViewType))
        }

        val itemViews = holders.map { holder ->
            val itemView = holder.itemView
            // The view is detached before its callbacks run.
            detachFromParent(itemView)
            dispatchCardCallbacks(holder)
            itemView
        }

        val taggedViews = mutableListOf<View>().apply {
            itemViews.forEach { itemView ->
                val result = mutableListOf<View>()
                collectTaggedViews(itemView, result)
                addAll(result)
            }
        }

        taggedViews.forEach { view ->
            val tag = view.getTag(R.id.topic_contributor_content_section)
            preloadByTag(tag, view)
        }

        // Wall-clock milliseconds covering the lookups, callbacks and preloading.
        val time = System.currentTimeMillis() - start
        sendEvent(RecycleTimeEvent(time))
    }

    /**
     * Asks the pool up to count times, and getRecycledView removes each returned holder from the
     * pool. Null results are skipped, so the list may be shorter than count.
     */
    fun getPooledHolders(
        it: RecyclerView,
        count: Int,
        viewType: Int
    ): MutableList<RecyclerView.ViewHolder> {
        val newHolders = mutableListOf<RecyclerView.ViewHolder>()
        for (i in 0 until count) {
            val holder: RecyclerView.ViewHolder =
                it.recycledViewPool.getRecycledView(viewType)
                    ?: continue
            newHolders.add(holder)
        }
        return newHolders
    }

    /**
     * Matches the exact class, so subclasses of viewHolderCls are excluded. Children with no
     * containing holder are dropped, and results keep child order.
     */
    fun findHoldersByClass(
        recyclerView: RecyclerView,
        count: Int,
        viewHolderCls: Class<*>
    ): List<RecyclerView.ViewHolder> {
        return recyclerView.children.mapNotNull {
            recyclerView.findContainingViewHolder(it)
        }.filter {
            it::class.java == viewHolderCls
        }.take(count).toList()
    }

    /**
     * Returns null when the cached-views field does not hold an ArrayList, and the caller treats
     * that as empty.
     */
    fun findCachedHoldersByClass(
        recyclerView: RecyclerView,
        count: Int,
        viewHolderCls: Class<*>
    ): List<RecyclerView.ViewHolder>? {

        val cachedViews = readFieldValue(
            recyclerField,
            recyclerView
        ) as RecyclerView.Recycler
        return (readFieldValue(cachedViewsField, cachedViews) as? ArrayList<RecyclerView.ViewHolder>)?.asSequence()
            ?.filter { holder -> holder::class.java == viewHolderCls }
            ?.take(count)?.toList()
    }

    /**
     * Makes the field accessible only for the read and sets it back to inaccessible afterwards.
     */
    fun readFieldValue(field: Field, obj: Any): Any? {
        field.isAccessible = true
        val value = field.get(obj)
        field.isAccessible = false
        return value
    }
}
