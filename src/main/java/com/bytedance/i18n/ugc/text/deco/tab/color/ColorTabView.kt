/*
 * Builds the colour tab from its layout and wires two colour lists and two seek bars to the shared
 * TextDecoViewModel. Each list observes its LiveData, shows only the colour beans and sends the
 * colour string of a tapped swatch to its setter. Each seek bar mirrors an Int LiveData on a
 * 0..100 scale and writes back only what the user drags. All observers live as long as the given
 * owner.
 */
package com.bytedance.i18n.ugc.text.deco.tab.color

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.ugc.adapter.BaseItem
import com.bytedance.i18n.ugc.adapter.BaseItemBinder
import com.bytedance.i18n.ugc.adapter.BaseViewHolder
import com.bytedance.i18n.ugc.adapter.ItemAdapter
import com.bytedance.i18n.ugc.text.deco.TextDecoViewModel
import com.bytedance.i18n.ugc.text.deco.color.ColorViewHolder
import com.bytedance.i18n.ugc.text.deco.color.TextDecoBean
import com.bytedance.i18n.ugc.text.deco.color.TextDecoColorBean
import com.bytedance.i18n.ugc.text.deco.tab.ItemClickListener
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import world.social.group.video.share.R

/**
 * The colour tab of the text decoration panel: the text's colour, its stroke's colour, the
 * stroke's size and the text's opacity.
 */
class ColorTabView(
    context: Context,
    val owner: LifecycleOwner,
    val decoViewModel: TextDecoViewModel
) : ConstraintLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.ugc_edit_text_text_panel_color, this)
        bindColors(R.id.ugc_ve_text_deco_text_color_rv, decoViewModel.textColors) { decoViewModel.setTextColor(it) }
        bindColors(R.id.ugc_ve_text_deco_stroke_color_rv, decoViewModel.strokeColors) { decoViewModel.setStrokeColor(it) }
        // The stroke size bar is bound to the view model's fontSize value.
        bindProgress(R.id.ugc_ve_text_deco_stroke_size_sb, decoViewModel.fontSize)
        bindProgress(R.id.ugc_ve_text_deco_opacity_sb, decoViewModel.opacity)
    }

    private fun bindColors(id: Int, colors: LiveData<out List<TextDecoBean>>, select: (String) -> Unit) {
        val listener = object : ItemClickListener {
            // Any other kind of item is ignored.
            override fun onItemClick(item: BaseItem) {
                (item as? TextDecoColorBean)?.let { select(it.color) }
            }
        }
        val adapter = SafeMultiTypeAdapter().apply {
            register(TextDecoColorBean::class.java, object : BaseItemBinder() {
                override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder =
                    ColorViewHolder(inflater, parent, listener)
            })
        }
        // For each new list, the adapter first takes that list, and then the differ's diff is sent
        // to the adapter as its change notices.
        val differ = ItemAdapter()
        findViewById<RecyclerView>(id).let {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        colors.observe(owner, Observer { list ->
            // The no-colour and divider entries have no swatch to show.
            val items = list.orEmpty().filterIsInstance<TextDecoColorBean>()
            adapter.setItems(items)
            differ.setNewItems(items).calculateDiff().dispatchUpdatesTo(adapter)
        })
    }

    private fun bindProgress(id: Int, progress: MutableLiveData<Int>) {
        val seekBar = findViewById<SeekBar>(id)
        // Every bar uses a 0..100 scale, and values pass through as they are, with no scaling
        // here.
        seekBar.max = 100
        // The equality check skips a set that would change nothing.
        progress.observe(owner, Observer { if (seekBar.progress != it) seekBar.progress = it })
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, value: Int, fromUser: Boolean) {
                // Only user drags write back. When the observer sets 70, this fires with fromUser
                // false and writes nothing, so the model and the bar don't echo each other. A drag
                // to 40 writes 40, and the observer then finds the bar already at 40.
                if (fromUser) progress.value = value
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}

            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
    }
}
