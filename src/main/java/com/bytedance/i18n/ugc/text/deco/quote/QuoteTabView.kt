/*
 * Panel that lists quotes from TextDecoViewModel and sends the user's choices back to it. Tapping
 * a row selects that quote unless it is already selected, and tapping a selected row's exchange
 * tag asks for the next style of that quote. Each emitted quote list goes to the RecyclerView
 * adapter together with change notifications computed against the previous list, so rows animate
 * instead of being fully redrawn.
 */
package com.bytedance.i18n.ugc.text.deco.quote

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.i18n.ugc.adapter.BaseItem
import com.bytedance.i18n.ugc.adapter.ItemAdapter
import com.bytedance.i18n.ugc.text.deco.TextDecoViewModel
import com.bytedance.i18n.ugc.text.deco.tab.ItemClickListener
import kotlinx.android.synthetic.main.ugc_edit_text_text_panel_quote.view.*
import world.social.group.video.share.R

class QuoteTabView @JvmOverloads constructor(
    context: Context,
    val owner:LifecycleOwner,
    val decoViewModel:TextDecoViewModel
) :ConstraintLayout(context){

    /**
     * Keeps the last submitted list only so update() can diff it against the next one; it is never
     * attached to the RecyclerView.
     */
    private val adapter = ItemAdapter()

    init {
        LayoutInflater.from(context).inflate(R.layout.ugc_edit_text_text_panel_quote, this)
        setup()
    }

    private fun setup() {

        val quoteAdapter = QuoteAdapter(object : ItemClickListener {
            override fun onItemClick(item: BaseItem) {
                (item as? QuoteItem)?.let{
                    // Clicking the quote that is already selected does nothing
                    val currentItem = decoViewModel.selectedQuote.value
                    if (currentItem is QuoteItem && currentItem.key == it.key){
                        return
                    } else {
                        decoViewModel.toggleQuote(it)
                    }
                }
            }
        }, object : ItemClickListener{
            // Exchange-tag taps; the tag is only visible on the selected row.
            override fun onItemClick(item: BaseItem) {
                (item as? QuoteItem)?.let{
                    decoViewModel.nextQuoteStyle(it)
                }
            }

        })

        ugc_ve_text_deco_quote_rv.adapter = quoteAdapter
        ugc_ve_text_deco_quote_rv.layoutManager = LinearLayoutManager(context)
        // Observation stops when owner's lifecycle ends; a null list is ignored.
        decoViewModel.quotes.observe(owner, Observer {
            it?.let {
                // The display adapter holds the new list before the diff is dispatched, so the
                // change notifications refer to positions in the list it now shows.
                quoteAdapter.setItems(it)
                adapter.update(it).diffResult().dispatchUpdatesTo(quoteAdapter)
            }
        })
    }
}
