/*
 * Base binder for a multitype list that wraps each lifecycle callback in a final override calling
 * an abstract hook: bindItem, bindItemWithPayloads, createViewHolder and the holder attach, detach
 * and recycle hooks. Every wrapper measures elapsed time with System.currentTimeMillis. It reports
 * that time to analyseManager under analyseGroup only after bindAnalyse has set both. Binds also
 * run recordPosition first, which passes the item view to an ItemViewProcessor and notifies a
 * FeedMultiTypeAdapter and the itemListener. bindFeedContext must run before feedContext is read.
 */
package com.bytedance.i18n.android.jigsaw.card.api

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.card.base.BinderNameProvider
import com.bytedance.i18n.android.feed.card.base.BinderParamsProvider
import com.bytedance.i18n.android.feed.card.base.ItemViewProcessor
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawModelNode
import com.bytedance.i18n.business.framework.legacy.service.config.AppGlobals
import com.bytedance.i18n.service.ServiceLocator
import com.google.gson.JsonObject
import com.ss.android.buzz.analyse.AnalyseGroup
import com.ss.android.buzz.analyse.AnalyseTarget
import com.ss.android.buzz.card.api.BuzzCardType
import com.ss.android.buzz.feed.FeedViewHolder
import com.ss.android.buzz.feed.analyse.FeedAnalyseManager
import com.ss.android.buzz.feed.framework.FeedMultiTypeAdapter
import me.drakeet.multitype.ItemViewBinder

/**
 * The base class to transfer [JigsawModelNode] into [FeedViewHolder]
 */

abstract class AbsItemViewBinder<D : JigsawModelNode, VH : FeedViewHolder<D>> : ItemViewBinder<D, VH>(), BinderNameProvider, BinderParamsProvider, AnalyseTarget, BuzzCardType<VH, D> {
    /**
     * lateinit, so reading it before bindFeedContext throws UninitializedPropertyAccessException.
     */
    lateinit var feedContext: FeedContext
    open var itemListener: FeedMultiTypeAdapter.ItemBindListener? = null
    /**
     * Settable only through bindAnalyse; while either field is null, no cost is recorded.
     */
    var analyseManager: FeedAnalyseManager? = null
        private set
    var analyseGroup: AnalyseGroup? = null
        private set

    /**
     * Uses the runtime subclass's simple name, so each concrete binder reports its own name.
     */
    override fun getName(): String = javaClass.simpleName

    override fun getExtraParams() = JsonObject()

    abstract fun bindItem(holder: VH, item: D)

    abstract fun bindItemWithPayloads(holder: VH, item: D, payloads: List<Any>)

    abstract fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH

    abstract fun onHolderAttached(holder: VH)

    abstract fun onHolderDetached(holder: VH)
    abstract fun onHolderRecycled(holder: VH)

    /**
     * Empty payloads mean a full rebind through the two-argument overload. Otherwise the same
     * steps run with bindItemWithPayloads, and both paths record under the same "onBindViewHolder"
     * label.
     */
    final override fun onBindViewHolder(holder: VH, item: D, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item)
        } else {
            // The measured time includes recordPosition and its service lookup, not only the
            // subclass bind.
            val startTime = System.currentTimeMillis()
            recordPosition(holder, item)
            bindItemWithPayloads(holder, item, payloads)
            onPostBind(holder, item)
            val duration = System.currentTimeMillis() - startTime
            analyseGroup?.let {
                analyseManager?.recordCost(it, this, "onBindViewHolder", duration)
            }
        }
    }

    final override fun onBindViewHolder(holder: VH, item: D) {
        val startTime = System.currentTimeMillis()
        recordPosition(holder, item)
        bindItem(holder, item)
        onPostBind(holder, item)
        val duration = System.currentTimeMillis() - startTime
        analyseGroup?.let {
            analyseManager?.recordCost(it, this, "onBindViewHolder", duration)
        }
    }

    private fun recordPosition(holder: VH, item: D) {
        // Looked up and run on every bind, before bindItem or bindItemWithPayloads touches the
        // view.
        val processor = ServiceLocator.getService(ItemViewProcessor::class.java)
        processor.process(holder.itemView)
        val adapter = adapter
        // With any other adapter type, neither onBind nor onItemBound is called.
        if (adapter is FeedMultiTypeAdapter) {
            itemListener?.run {
                // The adapter's bind position wins when it is zero or more; a negative value falls
                // back to holder.getAdapterPosition().
                val adapterPosition = if (adapter.getBindPosition() >= 0) {
                    adapter.getBindPosition()
                } else {
                    holder.getAdapterPosition()
                }
                // For example, a bind position of 3 gives onBind(holder, 3), while -1 passes
                // holder.getAdapterPosition() instead.
                onBind(holder, adapterPosition)
            }
            // Called even without an itemListener, and always with holder.getAdapterPosition() rather than the
            // position chosen above.
            adapter.onItemBound(holder.getAdapterPosition())
        }
    }

    final override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        val startTime = System.currentTimeMillis()
        // Only the subclass's holder creation is timed here.
        val holder = createViewHolder(inflater, parent)

        val duration = System.currentTimeMillis() - startTime
        analyseGroup?.let {
            analyseManager?.recordCost(it, this, "onCreateViewHolder", duration)
        }
        return holder
    }

    private fun onPostBind(holder: VH, item: D) {}

    fun bindFeedContext(feedContext: FeedContext) {
        this.feedContext = feedContext
    }

    //绑定性能数据采集器
    open fun bindAnalyse(analyseManager: FeedAnalyseManager, analyseGroup: AnalyseGroup) {
        // An override that skips super leaves both fields null, which turns off every cost report.
        this.analyseGroup = analyseGroup
        this.analyseManager = analyseManager
    }

    final override fun onViewAttachedToWindow(holder: VH) {
        val startTime = System.currentTimeMillis()
        onHolderAttached(holder)
        val duration = System.currentTimeMillis() - startTime
        // Attach and detach costs are recorded only when this global flag is on, whereas bind,
        // create and recycle costs are recorded regardless.
        if (AppGlobals.enableAttachAnalyse) {
            analyseGroup?.let {
                analyseManager?.recordCost(it, this, "onViewAttachedToWindow", duration)
            }
        }
    }

    final override fun onViewDetachedFromWindow(holder: VH) {
        val startTime = System.currentTimeMillis()
        onHolderDetached(holder)
        val duration = System.currentTimeMillis() - startTime
        if (AppGlobals.enableAttachAnalyse) {
            analyseGroup?.let {
                analyseManager?.recordCost(it, this, "onDetachedFromWindow", duration)
            }
        }
    }

    final override fun onViewRecycled(holder: VH) {
        val startTime = System.currentTimeMillis()
        onHolderRecycled(holder)
        val duration = System.currentTimeMillis() - startTime
        // Recorded under the label "onViewHolderRecycled", which differs from the callback's own
        // name.
        analyseGroup?.let {
            analyseManager?.recordCost(it, this, "onViewHolderRecycled", duration)
        }
    }
}
