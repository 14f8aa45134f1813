package com.ss.android.buzz.section.prelink

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The preview card of a link in a post: the page title above the link's host. A click on the card
 * opens the link.
 */
class BuzzPreLinkCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), IBuzzPreLinkContract.IView {

    val titleView = TextView(context).apply { maxLines = 2 }
    val domainView = TextView(context).apply { maxLines = 1 }

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(domainView)
    }

    fun bind(title: String?, domain: String?) {
        visibility = View.VISIBLE
        titleView.text = title
        domainView.text = domain
    }

    fun clear() {
        titleView.text = null
        domainView.text = null
        setOnClickListener(null)
        visibility = View.GONE
    }
}
