/*
 * Builds an AlignmentAdapter by hand with two alignment items, one of them selected. It creates
 * and binds a holder for each position without a RecyclerView, reading each view type from the
 * adapter. It then checks the bound label, the visibility of the selected marker, and that a tap
 * on a row passes that row's own item to the ItemClickListener.
 */
package com.bytedance.i18n.ugc.text.deco.alignment

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.i18n.ugc.adapter.BaseItem
import com.bytedance.i18n.ugc.text.deco.tab.ItemClickListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class AlignmentAdapterTest {
    @Test
    fun alignmentRowShowsItsLabelAndSelectionAndReportsTaps() {
        val context = RuntimeEnvironment.getApplication()
        // Holds the item the listener last got; it stays null if no tap reaches the listener.
        var clicked: BaseItem? = null
        val adapter = AlignmentAdapter(object : ItemClickListener {
            override fun onItemClick(item: BaseItem) {
                clicked = item
            }
        })
        // R.string.q supplies the label checked below; the drawables and the other fields are
        // passed as they stand.
        val selected = AlignmentBean("center", R.string.q, R.drawable.b4f, R.drawable.b4f, Gravity.CENTER, true)
        // The copy shares its resources with the selected item and differs only in key, gravity
        // and selection.
        val other = selected.copy(key = "left", gravityValue = Gravity.START, isSelect = false)
        adapter.setItems(listOf(selected, other))

        // The parent is used only to inflate rows and is never attached.
        val parent = FrameLayout(context)
        val rows = (0..1).map { position ->
            // As RecyclerView does: createViewHolder records the view type that binding looks up.
            adapter.createViewHolder(parent, adapter.getItemViewType(position)).also {
                adapter.bindViewHolder(it, position)
            }
        }

        val label = rows[0].itemView.findViewById<TextView>(R.id.alignment_tv)
        assertEquals(context.getText(R.string.q).toString(), label.text.toString())
        // The selected row shows its marker, and the other row hides it as GONE, not INVISIBLE.
        assertEquals(View.VISIBLE, rows[0].itemView.findViewById<View>(R.id.alignment_selected).visibility)
        assertEquals(View.GONE, rows[1].itemView.findViewById<View>(R.id.alignment_selected).visibility)

        rows[1].itemView.performClick()
        // assertSame requires the very bean instance given to setItems, not an equal copy.
        assertSame(other, clicked)
    }
}
