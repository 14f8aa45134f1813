/*
 * Tests FeedExtendAdapter through its public list methods, using item models that carry no data. A
 * registered data observer turns notifications into short strings, so each test can compare the
 * exact inserts, removes and payload changes that updateItems sends.
 */
package com.bytedance.i18n.android.feed

import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawItemModel
import com.bytedance.i18n.android.jigsaw.engine.diff.DiffCallBackItem
import com.ss.android.buzz.feed.framework.config.diff.FeedDiffSettings
import com.ss.android.buzz.feed.framework.headerfooter.HeaderFooterModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The feed adapter shows headers, cards and footers in order and refreshes only what changed. */
@RunWith(RobolectricTestRunner::class)
class FeedExtendAdapterTest {
    private class Card : JigsawItemModel()

    /**
     * Diff part that reports the newer value as its payload when the values differ and nothing
     * when they are equal; the cast assumes both sides are Part.
     */
    private class Part(val value: Int) : DiffCallBackItem {
        override fun getPayloadChanges(item: DiffCallBackItem): List<Any> =
            if ((item as Part).value != value) listOf(item.value) else emptyList()
    }

    private fun record(adapter: FeedExtendAdapter): MutableList<String> {
        val events = mutableListOf<String>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { events.add("all") }
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { events.add("insert $positionStart $itemCount") }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { events.add("remove $positionStart $itemCount") }
            // The payload is recorded as is, so a payload diff shows up as its map text.
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) { events.add("change $positionStart $payload") }
        })
        return events
    }

    @Test
    fun showsHeadersThenCardsThenFooters() {
        val adapter = FeedExtendAdapter(FeedContext())
        val header = HeaderFooterModel()
        val footer = HeaderFooterModel()
        val first = Card()
        val second = Card()

        adapter.setItems(listOf(first, second), false)
        adapter.addHeaders(listOf(header), 0, false)
        adapter.setFooter(footer, true)

        assertEquals(listOf(header, first, second, footer), adapter.items())
        assertEquals(1, adapter.getHeaderCount())
        // Positions count the header: header is 0, first is 1, second is 2.
        assertEquals(2, adapter.indexOfItem(second))
    }

    @Test
    fun updateItemsDispatchesOnlyTheDifference() {
        val adapter = FeedExtendAdapter(FeedContext())
        val events = record(adapter)
        val first = Card()
        val second = Card()

        adapter.updateItems(listOf(first))
        adapter.updateItems(listOf(first, second))
        adapter.updateItems(listOf(second))

        // Traced: [] to [first] inserts at 0; [first] to [first, second] inserts at 1; [first,
        // second] to [second] removes position 0.
        assertEquals(listOf("insert 0 1", "insert 1 1", "remove 0 1"), events)
    }

    @Test
    fun payloadDiffRebindsAChangedCardWithItsChanges() {
        // This is a global flag, so the finally block resets it for the other tests.
        FeedDiffSettings.payloadDiffEnabled = true
        try {
            val adapter = FeedExtendAdapter(FeedContext())
            val old = Card().apply { registerPayloadItem(); registerDiffCallBack(Part::class.java, Part(1)) }
            // Sharing old's id makes the diff treat fresh as the same card, so only its Part
            // changes, from 1 to 2. That gives one change at 0 whose payload maps Part's class to
            // [2].
            val fresh = Card().apply { id = old.id; registerPayloadItem(); registerDiffCallBack(Part::class.java, Part(2)) }
            adapter.updateItems(listOf(old))
            // Recording starts after the first update, so only the second update's events are
            // compared.
            val events = record(adapter)

            adapter.updateItems(listOf(fresh))

            assertEquals(listOf("change 0 {${Part::class.java}=[2]}"), events)
        } finally {
            FeedDiffSettings.payloadDiffEnabled = false
        }
    }
}
