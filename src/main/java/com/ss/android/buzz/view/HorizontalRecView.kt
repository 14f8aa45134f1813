/*
 * A RecyclerView whose every constructor installs a horizontal LinearLayoutManager, so it scrolls
 * sideways without any setup in code or XML.
 */
package com.ss.android.buzz.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class HorizontalRecView : RecyclerView {

    /**
     * A public holder for a decoration. Nothing in this class reads or applies it.
     */
    var decoration: SimpleLinearDecoration? = null

    constructor(context: Context) : super(context) {
        setupLayoutManager(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        setupLayoutManager(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, i: Int) : super(context, attributeSet, i) {
        setupLayoutManager(context, attributeSet)
    }

    fun setupLayoutManager(context: Context, attributeSet: AttributeSet?) {
        // This LinearLayoutManager constructor reads layout attributes from attributeSet, with
        // style attribute and style resource both 0. The next line then forces HORIZONTAL whatever
        // the XML said.
        val layoutManager = LinearLayoutManager(context, attributeSet, 0, 0)
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
        setLayoutManager(layoutManager)

    }
}
