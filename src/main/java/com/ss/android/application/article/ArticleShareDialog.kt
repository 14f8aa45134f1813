/*
 * Share dialog that shows its actions as a single horizontal row. After ShareDialogBase binds its
 * views, the optional shareListener is handed this dialog, so it must be assigned before binding
 * to take part. onCreate refreshes the list once the base setup has run, and onRecyclerBound
 * configures each recycler it is given.
 */
package com.ss.android.application.article

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.article.share.ShareDialogBase
import com.ss.android.application.article.share.panel.ShareListener
import com.ss.android.detailaction.ActionAdapter
import com.ss.android.detailaction.ActionDialog
import com.ss.android.detailaction.ActionItem
import com.ss.android.detailaction.ActionPosition
import com.ss.android.detailaction.ActionSection
import com.ss.android.detailaction.WrapHeightLinearLayoutManager
import com.ss.android.uilib.utils.ViewUtils

open class ArticleShareDialog(
    context: Activity,
    pagePosition: ActionPosition,
    val actionListener: ActionDialog.OnItemClickListener<*, *>,
    models: MutableList<out ActionSection>
) : ShareDialogBase(context, pagePosition, models) {
    var shareListener: ShareListener? = null

    override fun bindViews() {
        super.bindViews()
        shareListener?.onBindViews(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        refreshList()
    }

    /**
     * Sets the horizontal layout manager before checking for items, so even an empty recycler is
     * configured. An empty list hides the view and leaves it without an adapter.
     */
    override fun onRecyclerBound(recyclerView: RecyclerView, list: List<ActionItem>) {
        val layoutManger = WrapHeightLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManger
        recyclerView.setHasFixedSize(true)
        if (list.isEmpty()) {
            ViewUtils.setVisibilityIfValid(recyclerView, View.GONE)
            return
        }
        // The top view offsets come from the base dialog.
        val adapter = ActionAdapter(context, actionListener, list, this, getTopViewOffsetBase(), getTopViewOffsetExtra())
        recyclerView.adapter = adapter
    }

}
