/*
 * Wraps each RecyclerView lifecycle callback of a multitype item binder in a fixed sequence and
 * times it. Each callback first moves the holder's dispatcher, when it is a CardActionDispatcher,
 * to the matching CardState. It then dispatches the matching view action, calls the holder's own
 * hook, and lastly calls the binder's open hook, so subclasses override the open hooks rather than
 * the final callbacks. Every callback body runs through runTimed or measureTime, which report the
 * elapsed milliseconds to the optional analyzer under the callback's label and the binder's class
 * name.
 */
package com.ss.android.buzz.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.sdk.actiondispatcher.CardActionDispatcher
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reflect.ReflectViews
import com.bytedance.i18n.sdk.core.view_preloader.reuse.IReuseAbleView
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.analyse.AnalyseTarget
import com.ss.android.buzz.feed.action.ViewAttachedAction
import com.ss.android.buzz.feed.action.ViewDetachedAction
import com.ss.android.buzz.feed.action.ViewRecycledAction
import me.drakeet.multitype.ItemViewBinder

abstract class AbsViewBinder<D : Any, VH : AbsViewHolder<D>>(
    private var analyzer: AnalyseCollector? = null
) : ItemViewBinder<D, VH>() {

    /**
     * Swapping or clearing the collector affects only later callbacks; with null the blocks still
     * run but no durations are recorded.
     */
    fun setAnalyzer(analyzer: AnalyseCollector?) {
        this.analyzer = analyzer
    }

    final override fun onViewDetachedFromWindow(holder: VH) {
        runTimed("onDetachedFromWindow") {
            (holder.cardActionDispatcher as? CardActionDispatcher)?.state = (
                CardActionDispatcher.CardState.DETACH
            )
            holder.cardActionDispatcher.dispatchAction(ViewDetachedAction())
            holder.onDetached()
            onDetached(holder)
        }
    }

    final override fun onViewRecycled(holder: VH) {
        runTimed("onViewHolderRecycled") {
            // With reuse on, recycled cards do not get ViewRecycledAction; instead every reusable
            // view found under the item view is told onReuse.
            if (TempSettings.getInstance().isViewReuseEnabled()) {
                holder.itemView.let { itemView ->
                    ReflectViews.findReuseViews(itemView).asSequence()
                        .filterIsInstance<IReuseAbleView>().forEach {
                            it.onReuse()
                        }
                }
            } else {
                holder.cardActionDispatcher.dispatchAction(ViewRecycledAction())
            }

            // The RECYCLE state is set only after both hooks have run, so the dispatcher is still
            // in its previous state while they run.
            holder.onRecycled()
            onRecycled(holder)
            (holder.cardActionDispatcher as? CardActionDispatcher)?.state = (
                CardActionDispatcher.CardState.RECYCLE
            )
        }
    }

    final override fun onViewAttachedToWindow(holder: VH) {
        runTimed("onViewAttachedToWindow") {
            (holder.cardActionDispatcher as? CardActionDispatcher)?.state = (
                CardActionDispatcher.CardState.ATTACH
            )
            holder.cardActionDispatcher.dispatchAction(ViewAttachedAction())
            holder.onAttached()
            onAttached(holder)
        }
    }

    final override fun onBindViewHolder(holder: VH, item: D) {
        runTimed("onBindViewHolder") {
            (holder.cardActionDispatcher as? CardActionDispatcher)?.state = (
                CardActionDispatcher.CardState.BIND
            )
            holder.bindItem(item)
            onBind(holder, item)
        }
    }

    final override fun onBindViewHolder(holder: VH, item: D, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            // No payloads means a full rebind, timed under the plain onBindViewHolder label.
            onBindViewHolder(holder, item)
        } else {
            runTimed("onBindViewHolderPayload") {
                (holder.cardActionDispatcher as? CardActionDispatcher)?.state = (
                    CardActionDispatcher.CardState.BIND
                )
                // Merges all map payloads into the first one
                val mapPayload: MutableMap<Class<out Any>, List<Any>> =
                    if (payloads.isEmpty()) mutableMapOf()
                    else payloads.asSequence().mapNotNull {
                        // Non-map payloads are dropped, and each later map is merged into the
                        // first one in place, so a later key wins: {X:[1]} then {X:[2],Y:[3]}
                        // gives {X:[2],Y:[3]} inside the first payload object.
                        it as? MutableMap<Class<out Any>, List<Any>>
                    }.reduceOrNull { last, new ->
                        last.apply {
                            last.putAll(new)
                        }
                    } ?: mutableMapOf()
                // With no map payloads at all, both hooks get an empty map.
                holder.bindPayloads(item, mapPayload)
                onBindPayloads(holder, item, mapPayload)
            }
        }
    }

    final override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        return measureTime("onCreateViewHolder") {
            newHolder(inflater, parent).apply {
                onCreated(this)
                // The holder's payload field is set to this binder itself.
                setPayload(this@AbsViewBinder)
                (this.cardActionDispatcher as? CardActionDispatcher)?.state = (
                    CardActionDispatcher.CardState.CREATE_VIEW
                )
            }
        }
    }


    open fun onDetached(holder: VH) {
    }

    open fun onRecycled(holder: VH) {
    }

    open fun onAttached(holder: VH) {
    }

    open fun onCreated(holder: VH) {
    }

    open fun onBind(holder: VH, item: D) {
    }

    open fun onBindPayloads(holder: VH, item: D, payloads: Map<Class<out Any>, List<Any>>) {
    }

    abstract fun newHolder(inflater: LayoutInflater, parent: ViewGroup): VH

    /**
     * The duration is recorded only after the block returns; if the block throws, nothing is
     * recorded.
     */
    open fun <T : Any> measureTime(function: String, block: () -> T): T {
        val s = System.currentTimeMillis()
        return block().apply {
            val duration = System.currentTimeMillis() - s
            analyzer?.recordDuration(analyseTarget, function, duration)
        }
    }

    /**
     * Same timing as measureTime, for blocks that return no result.
     */
    open fun runTimed(function: String, block: () -> Unit) {
        val s = System.currentTimeMillis()
        block()
        val duration = System.currentTimeMillis() - s
        analyzer?.recordDuration(analyseTarget, function, duration)
    }

    /**
     * Timings are named by the runtime subclass's simple name, so each concrete binder is reported
     * separately.
     */
    private val analyseTarget = object : AnalyseTarget {
        override fun targetName(): String {
            return this@AbsViewBinder::class.java.simpleName
        }
    }
}
