/*
 * Panel that lists a topic's announcements in a vertical RecyclerView. setAnnouncements creates
 * the adapter on first use, replaces its items, and makes the panel visible. The binder's
 * AnnoProvider answers last-item and position queries from the adapter's live item list and
 * forwards link opens to the LinkRouter. The divider under the list follows a settings flag.
 */
package com.bytedance.i18n.business.topic.uicommon.view.announcement

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.topic.uicommon.view.link.LinkRouter
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.AnnouncementInfo
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.buzz.regiongate.BuzzSettingsKey
import world.social.group.video.share.R

class BuzzTopicDetailAnnoView : LinearLayout {

    private var adapter: SafeMultiTypeAdapter? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private fun setupAdapter(topicId: Long, routerCallback: LinkRouter) {
        // Only the first call builds the adapter, so later topicId and routerCallback values are
        // ignored.
        if (adapter != null) return
        val clazz = AnnouncementInfo::class.java
        val newAdapter = SafeMultiTypeAdapter()
        newAdapter.register(clazz, AnnouncementItemBinder(topicId, object : AnnoProvider {
            override fun lastAnnouncement(): AnnouncementInfo? {
                // Called from bindItem, so the list holds at least the bound row; a last item that
                // is not an AnnouncementInfo gives null.
                return newAdapter.items[newAdapter.itemCount - 1] as? AnnouncementInfo
            }

            override fun openLink(link: String) {
                routerCallback.openLink(link)
            }

            override fun indexOf(item: AnnouncementInfo): Int {
                return newAdapter.items.indexOf(item)
            }

        }))
        findViewById<RecyclerView>(R.id.anno_rlv).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.anno_rlv).adapter = newAdapter
        adapter = newAdapter
    }

    /**
     * The other constructors chain here, so every instance inflates the layout before
     * setAnnouncements looks up its children.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.topicuicommon_helo_topic_detail_anno, this)
        orientation = LinearLayout.VERTICAL
    }

    fun setAnnouncements(topicId: Long, data: List<AnnouncementInfo>?, routerCallback: LinkRouter) {
        // Null data leaves the panel and its items as they were, while an empty list still makes
        // the panel visible.
        if (data == null) return
        setupAdapter(topicId, routerCallback)
        visibility = View.VISIBLE
        adapter?.setItems(data)
        adapter?.notifyDataSetChanged()
        findViewById<View>(R.id.anno_divider).visibility =
            if (ClassRegistry.getService(BuzzSettingsKey::class.java, 183, 2).shouldHideDivider()) View.GONE else View.VISIBLE
    }
}
