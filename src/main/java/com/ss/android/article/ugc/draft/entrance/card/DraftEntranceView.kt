/*
 * A clickable layout that shows the draft count and looks up its child views by id through a
 * lazily created cache.
 */
package com.ss.android.article.ugc.draft.entrance.card

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import world.social.group.video.share.R

class DraftEntranceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private var viewCache: HashMap<Int, View>? = null

    fun setListener(action: () -> Unit) {
        setOnClickListener { action.invoke() }
    }

    fun bindData(data: DraftEntranceItem) {
        // Counts above 99 show "99+", so 150 shows 99+ while 99 shows 99.
        getCachedView(R.id.tv_drafts_count).run {
           (this as TextView).text =  if (data.draftCount > 99) "99+" else data.draftCount.toString()
        }
    }

    fun getCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A miss or a cached null falls through to findViewById, so an id that is absent from the
        // layout is searched again on every call.
        var view = viewCache!!.get(viewId)
        if (view == null) {
            view = findViewById<View>(viewId)
            viewCache!![viewId] = view
        }
        return view
    }
}
