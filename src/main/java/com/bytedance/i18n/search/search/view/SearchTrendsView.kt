/*
 * Row view that inflates its layout into itself and fills it from a BuzzHotWordsData item: an
 * optional type icon, the content text and a formatted hot value. bind resolves each child through
 * findCachedViewById, which stores lookups by id in a lazily created map. Repeated binds on a
 * reused view therefore skip the tree search.
 */
package com.bytedance.i18n.search.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.business.trends.model.BuzzHotWordsData
import com.bytedance.i18n.business.trends.util.HotValueFormatter
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.impression.SimpleImpressionConstraintLayout
import world.social.group.video.share.R

class SearchTrendsView(
    context: Context,
    attributeSet: AttributeSet? = null,
    i: Int = 0
) : SimpleImpressionConstraintLayout(context, attributeSet, i) {
    /**
     * Stays null until the first lookup and is never cleared here.
     */
    private var viewCache40: HashMap<Int, View?>? = null

    init {
        // The layout is attached to this view, so its child ids resolve through this view's
        // findViewById.
        ConstraintLayout.inflate(context, R.layout.ju, this)
    }

    override fun findCachedViewById(i: Int): View? {
        if (viewCache40 == null) {
            viewCache40 = HashMap()
        }
        var view = viewCache40!![i]
        // A null result is stored but still counts as a miss, so the next call searches again.
        if (view == null) {
            view = findViewById(i)
            viewCache40!![i] = view
        }
        return view
    }

    fun bind(item: BuzzHotWordsData) {
        // Both branches set visibility because a reused row may still carry the state from an
        // earlier item: 8 (GONE) frees the space, and 0 (VISIBLE) restores the icon before
        // loading.
        if (item.typeIcon == null) {
            val sSImageView = findCachedViewById(R.id.iv_type_icon) as SSImageView
            sSImageView.setVisibility(8)
        } else {
            val sSImageView2 = findCachedViewById(R.id.iv_type_icon) as SSImageView
            sSImageView2.setVisibility(0)
            (findCachedViewById(R.id.iv_type_icon) as SSImageView).loadImage(item.typeIcon)
        }
        val sSTextView = findCachedViewById(R.id.tv_content) as SSTextView
        sSTextView.text = item.content
        val sSTextView2 = findCachedViewById(R.id.tv_hot_value) as SSTextView
        val c = item.hotValue
        // A missing hot value is formatted as 0 rather than leaving the previous text in place.
        sSTextView2.text = HotValueFormatter.format(c ?: 0L)
    }
}
