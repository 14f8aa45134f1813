/*
 * Binds a GifErrorItem through RetryErrorBinder in a MultiTypeAdapter and checks which retry
 * control the row shows. The item's boolean picks the mode: with true the tip text is shown and
 * the button hidden; with false the tip is hidden. In both tests one click on the shown control
 * reaches the onRetry callback exactly once.
 */
package com.ss.android.buzz.comment.gif_comment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.MultiTypeAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class RetryErrorBinderTest {
    /**
     * Builds a one-item adapter with only this binder registered, so view type 0 belongs to
     * RetryErrorBinder.
     */
    private fun bindErrorRow(item: GifErrorItem, onRetry: () -> Unit): View {
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        val adapter = MultiTypeAdapter().apply {
            register(GifErrorItem::class.java, RetryErrorBinder(onRetry))
            items = listOf(item)
        }
        // createViewHolder and bindViewHolder are called directly, so the row binds without any
        // layout pass. The RecyclerView only serves as the parent for inflation.
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)
        return holder.itemView
    }

    @Test
    fun anEmptyListShowsTheTipAsTheRetryTarget() {
        var retries = 0
        val row = bindErrorRow(GifErrorItem(RuntimeException("boom"), true)) { retries++ }

        val tip = row.findViewById<TextView>(R.id.ss_retry_tip_first)
        assertEquals(View.VISIBLE, tip.visibility)
        assertEquals(View.GONE, row.findViewById<View>(R.id.ss_retry_btn).visibility)
        val context = row.context
        // The tip joins two string resources with ". " between them.
        assertEquals("${context.getString(R.string.nv)}. ${context.getString(R.string.x8)}", tip.text.toString())
        tip.performClick()
        assertEquals(1, retries)
    }

    @Test
    fun aFooterErrorRetriesFromItsButton() {
        var retries = 0
        val row = bindErrorRow(GifErrorItem(RuntimeException("boom"), false)) { retries++ }

        assertEquals(View.GONE, row.findViewById<View>(R.id.ss_retry_tip_first).visibility)
        row.findViewById<View>(R.id.ss_retry_btn).performClick()
        assertEquals(1, retries)
    }
}
