package com.ss.android.buzz.notification.entrance.collectionOfNotification.TagSelector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager.widget.ViewPager
import com.bytedance.i18n.sdk.core.utils.CoreUtils2
import com.ss.android.notification.entity.ListType
import com.ss.android.notification.entity.NotificationTab
import com.ss.android.uilib.helobutton.HeloButton
import world.social.group.video.share.R

/**
 * Horizontal tag strip. setup(context) must run before any other call, because mAdapter is
 * lateinit and itemsData and selectedTab read through it.
 */
class SimpleTagSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    RecyclerView(context, attrs, defStyle) {
    private val itemsData: MutableList<NotificationTab>
        get() = mAdapter.tabs

    val selectedTab: NotificationTab?
        get() = mAdapter.selectedTabItem

    lateinit var mAdapter: TagAdapter

    /**
     * The callback receives the clicked position and that tab's type, which may be null.
     */
    fun setOnItemSelectedListener(method: (Int, Int?) -> Unit) {
        mAdapter.onItemSelected = method
    }

    /**
     * If the callback returns true, the click is consumed: the selection stays the same and
     * onItemSelected is not called.
     */
    fun setShouldInterceptClickAndDoBeforeItemClick(method: (Int) -> Boolean) {
        mAdapter.shouldInterceptClick = method
    }

    fun selectById(id: Int) {
        // An unknown type gives -1 here, which selectPosition ignores.
        val index = itemsData.indexOfFirst { it.type == id }
        mAdapter.selectPosition(index)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // This runs unless the strip can scroll both ways, so at either end or when all tags fit.
        // Only the nearest ViewPager ancestor is asked not to intercept; with none, nothing
        // happens.
        if (!(canScrollHorizontally(-1) && canScrollHorizontally(1))) {
            // 根据相关判断禁止viewPager拦截滚动
            var v: ViewParent? = parent
            while ((v != null) && (v !is ViewPager)) v = v.parent
            v?.requestDisallowInterceptTouchEvent(true)
        }
        // 传递事件给子类消费，否则无法给点击事件
        return super.dispatchTouchEvent(ev)
    }

    fun setup(context: Context) {
        val layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        setLayoutManager(layoutManager)
        mAdapter = TagAdapter(context, this)
        setAdapter(mAdapter)
    }

    /**
     * Turning off supportsChangeAnimations stops notifyItemChanged from animating the two rebound
     * tags on each selection change.
     */
    fun RecyclerView.closeDefaultAnimator() {
        val animator: RecyclerView.ItemAnimator? = itemAnimator
        animator?.run {  // 取消动画
            changeDuration = 0L
            removeDuration = 0L
            addDuration = 0L
            moveDuration = 0L
        }
        val simpleItemAnimator: SimpleItemAnimator? = animator as? SimpleItemAnimator
        simpleItemAnimator?.supportsChangeAnimations = false // 取消局部刷新的动画
    }


    //====================================== 外部调用 ===========================================

    fun setTabs(tabs: List<NotificationTab>?, initSelectId: Int) {
        if (tabs == null) return
        // The initial selection is applied only on the first load, while no tabs are held yet.
        // Later calls keep the current selectedIndex, and selectedTabItem returns null if that
        // index falls outside the new list.
        if (itemsData.isEmpty()) {
            var initSelect = tabs.indexOfFirst { it.type == initSelectId }
            // An initSelectId that matches no tab falls back to the first tab.
            initSelect = if (initSelect == -1) 0 else initSelect
            mAdapter.selectedIndex = initSelect
        }

        // The adapter keeps its own copy, so later changes to the caller's list do not reach it.
        mAdapter.tabs = tabs.toMutableList()
        mAdapter.notifyDataSetChanged()
        scrollToPosition(mAdapter.selectedIndex)
    }

    /** Shows count as the unread count of the tab of type listId; no such tab, nothing changes. */
    fun setUnreadCount(listId: Int, count: Int?) {
        val index = itemsData.indexOfFirst { it.type == listId }
        if (index == -1) return
        itemsData[index] = itemsData[index].copy(unreadCount = count)
        mAdapter.notifyItemChanged(index)
    }

    /** Shows the tags in recyclerView, this strip itself where it lays them out. */
    fun bindRecyclerView(recyclerView: RecyclerView) {
        if (recyclerView.adapter !== mAdapter) recyclerView.adapter = mAdapter
    }

    //====================================== Adapter ===========================================

    class TagAdapter(val context: Context, private val recyclerView: RecyclerView) :
        RecyclerView.Adapter<TagAdapter.TagViewHolder>() {

        var selectedIndex = 0
        var onItemSelected: ((Int, Int?) -> Unit)? = null
        var shouldInterceptClick: ((Int) -> Boolean)? = null
        var tabs: MutableList<NotificationTab> = mutableListOf()

        val selectedTabItem: NotificationTab?
            get() = if (selectedIndex in 0 until tabs.size) tabs[selectedIndex] else null

        override fun getItemCount(): Int {
            return tabs.size
        }

        fun selectPosition(position: Int) {
            // A position of -1, the current position, or one past the end is ignored, so nothing
            // is rebound or scrolled.
            if (position == -1 || selectedIndex == position || position >= tabs.size) {
                return
            }

            // The old index is kept so both the deselected and the newly selected tags rebind.
            val oldSelectedIndex = selectedIndex
            selectedIndex = position
            recyclerView.scrollToPosition(position)
            notifyItemChanged(oldSelectedIndex)
            notifyItemChanged(position)
        }

        override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
            TagViewHolder.applyPadding(holder, position) //设置tag间边距
            TagViewHolder.bindTag(holder.tagButton, holder.redDot, tabs[position], position == selectedIndex)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.notification_filter_items_round_tag, parent, false)
            return TagViewHolder(itemView, this)
        }

        class TagViewHolder(private val view: View, private val adapter: TagAdapter) :
            RecyclerView.ViewHolder(view) {
            val tagButton: HeloButton = view.findViewById(R.id.tag)
            val redDot: TextView = view.findViewById(R.id.red_dot)

            init {
                tagButton.setOnClickListener {
                    val position = adapterPosition
                    // adapterPosition can be -1 while the item is pending layout or removed, and
                    // it can be stale after tabs shrink.
                    if (position < 0 || position >= adapter.tabs.size) {
                        return@setOnClickListener
                    }

                    if (adapter.shouldInterceptClick?.invoke(position) == true) {
                        return@setOnClickListener
                    }

                    // The selection is updated before the listener runs, so the callback already
                    // sees the new selectedTab.
                    adapter.selectPosition(position)
                    adapter.onItemSelected?.invoke(position, adapter.tabs[position].type)
                }
            }

            companion object TagViewHolderHelper {

                // 定义tag的边距
                fun applyPadding(viewHolder: TagViewHolder, position: Int) {
                    val itemView = viewHolder.itemView
                    // First tag gets 16dp on the left and last gets 8dp on the right. With a
                    // single tag, position 0 matches first, so only the left padding applies.
                    when (position) {
                        0 -> itemView.setPadding(CoreUtils2.dp2px(16).toInt(), 0, 0, 0)
                        viewHolder.adapter.itemCount - 1 -> itemView.setPadding(
                            0,
                            0,
                            CoreUtils2.dp2px(8).toInt(),
                            0
                        )
                        else -> itemView.setPadding(0, 0, 0, 0)
                    }
                }

                fun bindTag(tag: HeloButton, msgView: TextView, model: NotificationTab, isSelect: Boolean) {
                    with(tag) {
                        val id: Int? = model.type
                        setText(model.name)
                        setStyle(if (isSelect) 0 else 3)
                        setIcon(ContextCompat.getDrawable(tag.context, getIconRes(id, isSelect)))
                    }
                    val id: Int? = model.type


                    // Only the All tab can show the badge. Other tabs must set GONE explicitly
                    // because holders are recycled.
                    if (id == ListType.All.value) {
                        setBadgeVisibility(msgView, model.unreadCount)
                    } else {
                        msgView.visibility = View.GONE
                    }
                }

                /**
                 * A null or unlisted type uses the default icon pair.
                 */
                private fun getIconRes(id: Int?, isSelect: Boolean) = when (id) {
                    ListType.All.value -> if (isSelect)  R.drawable.notification_tab_all_selected  else R.drawable.notification_tab_all_normal
                    ListType.LikeV2.value -> if (isSelect)  R.drawable.notification_tab_like_selected  else R.drawable.notification_tab_like_normal
                    ListType.CommentV2.value -> if (isSelect)  R.drawable.notification_tab_comment_selected else R.drawable.notification_tab_comment_normal
                    ListType.MentionV2.value -> if (isSelect)  R.drawable.notification_tab_mention_selected else R.drawable.notification_tab_mention_normal
                    ListType.Save.value -> if (isSelect)  R.drawable.notification_tab_save_selected else R.drawable.notification_tab_save_normal
                    ListType.Official.value -> if (isSelect)  R.drawable.notification_tab_official_selected else R.drawable.notification_tab_official_normal
                    ListType.SystemV2.value -> if (isSelect)  R.drawable.notification_tab_system_selected else R.drawable.notification_tab_system_normal
                    ListType.Share.value -> if (isSelect)  R.drawable.notification_tab_share_selected else R.drawable.notification_tab_share_normal
                    ListType.Repost.value -> if (isSelect)  R.drawable.notification_tab_repost_selected else R.drawable.notification_tab_repost_normal
                    else -> {
                        if (isSelect) R.drawable.notification_tab_default_selected else R.drawable.notification_tab_default_normal
                    }
                }

                private fun setBadgeVisibility(view: TextView, badgeCount: Int?) {
                    // A null, zero or negative count hides the badge.
                    if (badgeCount != null && badgeCount > 0) {
                        view.visibility = View.VISIBLE
                    } else {
                        view.visibility = View.GONE
                    }
                }
            }
        }
    }
}
