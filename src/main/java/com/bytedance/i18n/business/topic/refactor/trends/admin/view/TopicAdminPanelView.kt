/*
 * Builds a vertical panel with a recycler list of admin entries and a cancel button, passing row
 * taps and cancel taps to an optional listener; callers fill the list through updatePanel.
 */
package com.bytedance.i18n.business.topic.refactor.trends.admin.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.ss.android.buzz.TopicAdminPanel
import com.ss.android.uilib.DebouncedClickListener
import kotlinx.android.synthetic.main.trendstopic_layout_topic_admin_panel_view.view.*
import world.social.group.video.share.R

/**
 * A tool board that include topic admin tool
 */
class TopicAdminPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val adapter = TopicAdminPanelAdapter(object : TopicAdminPanelListener {
        override fun bindAdminPanel(data: TopicAdminPanel) {
            // The listener is read at tap time, so it can be set after construction; while it is
            // null, taps are dropped.
            listener?.bindAdminPanel(data)
        }
    })
    var listener: TopicAdminPanelView2? = null

    init {
        // Inflation must come first, since rlv_panel and btn_cancel are looked up in the inflated
        // layout.
        inflate(context, R.layout.trendstopic_layout_topic_admin_panel_view, this)
        setBackgroundResource(R.drawable.azv)
        orientation = LinearLayout.VERTICAL
        rlv_panel.adapter = adapter
        rlv_panel.layoutManager = LinearLayoutManager(context)
        // Cancel button
        btn_cancel.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(view: View?) {
                if (view != null) {
                    listener?.refreshAdminView()
                }
            }
        })
    }

    fun updatePanel(panel: List<TopicAdminPanel>) {
        // An empty list is ignored, so the previous entries stay shown.
        if (panel.isEmpty()) return
        adapter.submitPanel(panel)
    }
}
