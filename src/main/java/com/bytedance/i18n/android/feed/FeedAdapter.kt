package com.bytedance.i18n.android.feed

import com.bytedance.i18n.android.jigsaw.card.api.FeedItemViewBinder
import com.bytedance.i18n.android.jigsaw.card.api.JigsawCard2
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawItemModel
import com.ss.android.buzz.feed.framework.FeedClickCallback
import com.ss.android.buzz.feed.framework.headerfooter.HeaderFooterModel
import me.drakeet.multitype.ItemViewBinder

/**
 * A feed's adapter: the cards of one feed with its headers and footers, and the binders that
 * draw them.
 */
interface FeedAdapter {
    val feedContext: FeedContext

    var position: Int

    var feedItems: MutableList<JigsawItemModel>

    fun <D : JigsawItemModel> setItems(items: List<D>, notifyChanged: Boolean)

    fun <D : JigsawItemModel> removeItem(item: D): Boolean

    fun setItems(useDiff: Boolean)

    fun <D : JigsawItemModel, V : JigsawCard2<D>> register(clazz: Class<out D>, binder: FeedItemViewBinder<D, out V>)

    fun <D : JigsawItemModel, V : JigsawCard2<D>> register(
        clazz: Class<out D>,
        vararg binders: FeedItemViewBinder<D, out V>,
        linker: (D) -> Class<out ItemViewBinder<D, out V>>
    )

    /** Registers a binder of the base list adapter, such as a feed's footer binder. */
    fun <T> register(clazz: Class<out T>, binder: ItemViewBinder<T, *>)

    fun getHeaderCount(): Int

    fun items(): MutableList<JigsawItemModel>

    fun getCount(): Int

    fun getAllItems(): MutableList<JigsawItemModel>

    fun setCallback(callback: FeedClickCallback.Listener)

    fun indexOfItem(item: JigsawItemModel): Int

    fun indexOf(item: JigsawItemModel): Int = indexOfItem(item)

    /** The number of items that the list shows: headers, cards and footers. */
    fun itemCount(): Int = getCount()

    fun updateItems(list: List<JigsawItemModel>)

    fun <D : HeaderFooterModel> setFooter(footer: D, notifyChanged: Boolean)

    fun <D : HeaderFooterModel> addFooter(footer: D, notifyChanged: Boolean = true) = setFooter(footer, notifyChanged)

    fun <D : JigsawItemModel> addItems(items: List<D>, index: Int, notifyChanged: Boolean)

    fun <D : HeaderFooterModel> addHeaders(headers: List<D>, index: Int, notifyChanged: Boolean)

    fun notifyItemChanged(position: Int)
}
