/*
 * Flattens the options into argument arrays when created, so the choices survive the fragment
 * being rebuilt. onCreateView then rebuilds one Option per text. Rows are TextViews in a vertical
 * layout; the base class places the window at the bottom and lets a touch outside cancel it.
 */
package com.ss.android.uilib.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * A list of text choices at the bottom of the screen, under an optional title. A tap closes it and
 * tells the parent fragment, or else the activity, which [Option] was chosen.
 */
class TextOptionsDialogFragment : BaseDialogFragment(true, true) {

    interface OnOptionSelectedListener {
        fun onOptionSelected(option: Option)
    }

    companion object {
        /**
         * Texts, colours and codes are stored as parallel lists in the same order, so index i in
         * each list describes the same option. A titleRes of 0 means no title.
         */
        fun newInstance(titleRes: Int, options: List<Option>) = TextOptionsDialogFragment().apply {
            arguments = Bundle().apply {
                putInt("title", titleRes)
                putStringArrayList("texts", ArrayList(options.map { it.text }))
                putIntArray("colors", options.map { it.textColorId }.toIntArray())
                putIntArray("codes", options.map { it.code }.toIntArray())
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val context = inflater.context
        val args = requireArguments()
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val titleRes = args.getInt("title")
        if (titleRes != 0) {
            layout.addView(TextView(context).apply {
                setText(titleRes)
                setPadding(padding, padding, padding, padding)
            })
        }
        val texts = args.getStringArrayList("texts").orEmpty()
        // A missing colour or code array defaults to zeros of the text count, which means the
        // default colour and code 0.
        val colors = args.getIntArray("colors") ?: IntArray(texts.size)
        val codes = args.getIntArray("codes") ?: IntArray(texts.size)
        texts.forEachIndexed { index, text ->
            val option = Option(text, colors[index], codes[index])
            layout.addView(TextView(context).apply {
                this.text = text
                setPadding(padding, padding, padding, padding)
                if (option.textColorId != 0) setTextColor(ContextCompat.getColor(context, option.textColorId))
                setOnClickListener {
                    // Dismisses first, allowing state loss so the tap still closes the dialog
                    // after the state is saved. Then the parent fragment is asked before the
                    // activity; if the one asked doesn't implement the listener, nothing is told.
                    dismissAllowingStateLoss()
                    ((parentFragment ?: activity) as? OnOptionSelectedListener)?.onOptionSelected(option)
                }
            })
        }
        return layout
    }
}
