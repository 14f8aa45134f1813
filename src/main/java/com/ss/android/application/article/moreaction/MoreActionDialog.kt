/*
 * Vertical list dialog of ArticleItem actions built on ActionDialog. The adapter is created with
 * the item data when the dialog is constructed. bindViews looks up the recycler and title in the
 * more_action_dialog layout, attaches the adapter and applies the title, and onCreate then
 * refreshes the adapter.
 */
package com.ss.android.application.article.moreaction

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.article.item.ArticleItem
import com.ss.android.detailaction.ActionDialog
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class MoreActionDialog(
    context: Activity,
    data: MutableList<out ArticleItem>,
    actionListener: MoreActionListener
) : ActionDialog(context) {
    lateinit var dialogRecyclerView: RecyclerView
    lateinit var titleView: SSTextView
    private var title: String? = null


    private val layoutResId = R.layout.more_action_dialog

    private val adapter = MoreActionAdapter(context, actionListener, data, this)

    interface MoreActionListener {
        fun onActionClick(dialog: MoreActionDialog, view: View, item: ArticleItem)
    }

    override fun getLayoutRes(): Int {
        return layoutResId
    }

    /**
     * Reads title at bind time, so setTitle must be called before bindViews to have any effect.
     * With no title, the view keeps the visibility the layout gives it.
     */
    private fun bindTitle() {
        titleView = dialogLayout!!.findViewById(R.id.tv_title)
        title?.let {
            titleView.text = it
            titleView.visibility = View.VISIBLE
        }
    }

    override fun bindViews() {
        super.bindViews()
        dialogRecyclerView = dialogLayout!!.findViewById(R.id.recyclerView)

        dialogRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        dialogRecyclerView.setHasFixedSize(true)
        dialogRecyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        dialogRecyclerView.adapter = adapter
        bindTitle()
    }

    fun setTitle(title: String) {
        this.title = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // dialogRecyclerView is lateinit, so bindViews must have assigned it by this point, or the
        // access throws UninitializedPropertyAccessException.
        dialogRecyclerView.adapter?.notifyDataSetChanged()
    }
}
