/*
 * Feeds a RecyclerView from three lists kept apart: headers, feedItems and footers. Mutators edit
 * those lists, and when notifyChanged is true, getAllItems rebuilds the adapter's visible list as
 * headers, then feedItems, then footers. Telling the RecyclerView about a change is a separate
 * step, done by setItems(useDiff), updateItems or notifyAllChanged. updateItems does both: it
 * replaces feedItems, rebuilds, then dispatches either a payload diff or a DiffUtil result,
 * depending on FeedDiffSettings. Binders registered here receive the FeedContext, the click
 * callback and the analyse collector, and in debug builds their class annotation is checked.
 */
package com.bytedance.i18n.android.feed

import androidx.recyclerview.widget.DiffUtil
import com.bytedance.common.utility.Logger
import com.bytedance.i18n.android.feed.card.base.AnalyseCardBinder
import com.bytedance.i18n.android.feed.card.base.ClickableCardBinder
import com.bytedance.i18n.android.jigsaw.card.api.FeedItemViewBinder
import com.bytedance.i18n.android.jigsaw.card.api.JigsawCard2
import com.bytedance.i18n.android.jigsaw.diff.JigsawDiffCallbackFactory
import com.bytedance.i18n.android.jigsaw.diff.JigsawPayloadDiffer
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawItemModel
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.buzz.feed.framework.FeedClickCallback
import com.ss.android.buzz.feed.framework.config.diff.FeedDiffSettings
import com.ss.android.buzz.feed.framework.headerfooter.HeaderFooterModel
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import me.drakeet.multitype.ClassLinker
import me.drakeet.multitype.ItemViewBinder

class FeedExtendAdapter(override val feedContext: FeedContext) : SafeMultiTypeAdapter(), FeedAdapter {
    companion object {
        /**
         * Class.toString() gives the class name prefixed with "class ". It also seeds name, which
         * toString() prepends.
         */
        val TAG = FeedExtendAdapter::class.java.toString()
    }

    var name = TAG
    override var position = -1
    /**
     * Read only when a binder is registered, so setCallback must come before register for
     * ClickableCardBinder instances to receive it. Later changes do not reach binders that are
     * already registered.
     */
    private var callback: FeedClickCallback.Listener? = null

    private val headers = mutableListOf<HeaderFooterModel>()
    private val footers = mutableListOf<HeaderFooterModel>()

    /**
     * Feed content only, without headers or footers. Indexes passed to addItems refer to this
     * list, not to the combined one.
     */
    override var feedItems: MutableList<JigsawItemModel> = mutableListOf()

    private val diffCallback = JigsawDiffCallbackFactory()
    private val notifier = JigsawPayloadDiffer(this)

    override fun <D : JigsawItemModel> setItems(items: List<D>, notifyChanged: Boolean) {
        // Copies the input, so later changes to the caller's list do not affect feedItems.
        this.feedItems = items.toMutableList<JigsawItemModel>()
        if (notifyChanged) {
            getAllItems()
        }
    }

    override fun <D : JigsawItemModel> removeItem(item: D): Boolean {
        if (item is HeaderFooterModel) {
            headers.remove(item)
            footers.remove(item)
        }
        // The item is removed from every backing list that holds it, then from the live adapter
        // list. The returned Boolean reflects only that last removal, and no notify is sent.
        feedItems.remove(item)

        return items().remove(item)
    }

    // 带diff一次性刷新绑定所有list
    override fun setItems(useDiff: Boolean) {
        if (!AppContextHolder.getInstance().isRelease()) {
            val isDebug = AppContextHolder.getInstance().isDebug()
        }
        System.currentTimeMillis()

        // Both diff paths compare against the current items(), so the combined list must already
        // be rebuilt before this call.
        if (useDiff) {
            if (FeedDiffSettings.isPayloadDiffEnabled()) {
                // 基于 Payload 的差异刷新
                val diffArgs = notifier.dispatch(items())

                if (!AppContextHolder.getInstance().isRelease()) {
                    val isDebug = AppContextHolder.getInstance().isDebug()
                }
            } else {
                // Falls back to DiffUtil when payload diffing is off; dispatchUpdatesTo posts the
                // computed insert, remove, move and change notifications to this adapter.
                val diffResult = DiffUtil.calculateDiff(this.diffCallback.create(items()))
                diffResult.dispatchUpdatesTo(this)

                if (!AppContextHolder.getInstance().isRelease()) {
                    val isDebug = AppContextHolder.getInstance().isDebug()
                }
            }
        } else {
            // Without diff, the whole list is redrawn.
            notifyDataSetChanged()
        }
    }

    override fun <D : JigsawItemModel, V : JigsawCard2<D>> register(clazz: Class<out D>,
                                                                    binder: FeedItemViewBinder<D, out V>) {
        // Order matters: the binder is registered with the superclass first, then given the
        // FeedContext, and then initBinder wires the callback and collector and checks the
        // annotation.
        super.register(clazz, binder)
        binder.bindFeedContext(feedContext)
        initBinder(binder)
    }

    override fun getHeaderCount(): Int {
        return headers.size
    }

    /**
     * Counts feedItems only. With 1 header, 2 feed items and 1 footer, localItemCount is 2,
     * getHeaderCount is 1 and getCount is 4 once getAllItems has run.
     */
    val localItemCount: Int
        get() = feedItems.size

    override fun items(): MutableList<JigsawItemModel> {
        // This is an unchecked cast of the superclass's list, and removeItem mutates this same
        // list directly.
        return super.getItems() as MutableList<JigsawItemModel>
    }

    override fun getCount(): Int {
        return items().size
    }

    /**
     * Example: headers [H], feedItems [A, B] and footers [F] give [H, A, B, F]. The list is
     * rebuilt from scratch on every call, so edits made only to items() are lost at the next
     * rebuild.
     */
    override fun getAllItems(): MutableList<JigsawItemModel> {
        val list = mutableListOf<JigsawItemModel>()
        list.addAll(headers)
        list.addAll(feedItems)
        list.addAll(footers)
        setItems(list)
        return list
    }

    override fun toString(): String {
        return name + "_" + super.toString()
    }

    override fun setCallback(callback: FeedClickCallback.Listener) {
        this.callback = callback
    }

    override fun indexOfItem(item: JigsawItemModel): Int {
        return items().indexOf(item)
    }

    /**
     * 初始化
     * 1、初始化接口
     * 2、监测声明
     */
    private fun <D : JigsawItemModel, V : JigsawCard2<D>> initBinder(binder: FeedItemViewBinder<D, out V>) {
        //设置带有click的click
        if (binder is ClickableCardBinder) {
            binder.setClickCallback(callback)
        }
        //设置带有analyse接口的
        val analyseCollector = feedContext.feedAnalyseManager
        if (binder is AnalyseCardBinder) {
            binder.setAnalyseCollector(analyseCollector)
        }

        checkBinderAnnotation(binder)
    }

    private fun <D : JigsawItemModel, V : JigsawCard2<D>> checkBinderAnnotation(binder: FeedItemViewBinder<D, out V>) {
        // Only in debug builds: the binder's class must carry ServiceBinding with the value
        // CanvasCardBinderKey. A missing annotation yields null, which fails the comparison and
        // leads to Logger.throwException.
        if (AppContextHolder.getInstance().isDebug()) {
            // binder 必须使用注解ClaymoreImpl, 不然抛异常
            if (binder::class.java.getAnnotation(
                    ServiceBinding::class.java
                )?.value?.java != CanvasCardBinderKey::class.java) {
                Logger.throwException(IllegalArgumentException("your binder: $binder is not pass the assert! make sure it is declared with @ClaymoreImpl, and the interface must be IJigsawViewBinderService!"))
            }
        }
    }

    /**
     * Lets one item class map to several binders: for each item, the linker lambda picks the
     * binder class from the item's data, and position is ignored.
     */
    class ViewTypeLinker<D : JigsawItemModel>(private val linker: (D) -> Class<out ItemViewBinder<D, *>>) : ClassLinker<D> {
        override fun index(position: Int, data: D): Class<out ItemViewBinder<D, *>> {
            return linker(data)
        }
    }

    override fun updateItems(list: List<JigsawItemModel>) {
        // Replaces feedItems and rebuilds the combined list before diffing, so the diff also
        // covers headers and footers.
        setItems(list.toMutableList(), true)

        System.currentTimeMillis()

        if (FeedDiffSettings.isPayloadDiffEnabled()) {
            // 基于 Payload 的差异刷新
            val diffArgs = notifier.dispatch(items())

            if (!AppContextHolder.getInstance().isRelease()) {
                val isDebug = AppContextHolder.getInstance().isDebug()
            }
        } else {
            val diffResult = DiffUtil.calculateDiff(this.diffCallback.create(items()))
            diffResult.dispatchUpdatesTo(this)

            if (!AppContextHolder.getInstance().isRelease()) {
                val isDebug = AppContextHolder.getInstance().isDebug()
            }
        }

    }

    override fun <D : HeaderFooterModel> setFooter(footer: D, notifyChanged: Boolean) {
        // Appends rather than replaces, so a second call leaves two footers at the end.
        this.footers.add(footer)
        if (notifyChanged) {
            getAllItems()
        }
    }

    override fun <D : JigsawItemModel> addItems(items: List<D>, index: Int, notifyChanged: Boolean) {
        // index counts within feedItems and must lie between 0 and its size; otherwise addAll
        // throws IndexOutOfBoundsException.
        this.feedItems.addAll(index, items)
        if (notifyChanged) {
            getAllItems()
        }
    }

    override fun <D : JigsawItemModel, V : JigsawCard2<D>> register(
        clazz: Class<out D>,
        vararg binders: FeedItemViewBinder<D, out V>,
        linker: (D) -> Class<out ItemViewBinder<D, out V>>
    ) {
        // Calling super.register(clazz) without binders starts a one-to-many registration. to(...)
        // and withClassLinker complete it once every binder has been initialized.
        val flow = super.register(clazz)
        for (binder in binders) {
            binder.bindFeedContext(feedContext)
            initBinder(binder)
        }
        flow.to(*binders).withClassLinker(ViewTypeLinker(linker))
    }

    override fun <D : HeaderFooterModel> addHeaders(headers: List<D>, index: Int, notifyChanged: Boolean) {
        // index refers to headers only and has the same 0..size bound as addItems.
        this.headers.addAll(index, headers)
        if (notifyChanged) {
            getAllItems()
        }
    }

    /** Redraws every item, as the items' own data changed. */
    fun notifyAllChanged() = notifyDataSetChanged()
}
