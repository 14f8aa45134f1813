/*
 * Runs a bottom panel that is added directly to the activity's WindowManager. It shows the
 * selected media as a horizontal strip of thumbnails that can be reordered by dragging, along with
 * next, AutoMV and generate-video buttons. setMediaList either refreshes the strip and shows the
 * window or, for an empty list, hides it. It then always updates the button labels, the styles and
 * the hasItems and confirmEnabled flags that the click handlers read later. Removals, drag
 * reorders and next-step requests all go back out through operationListener, and floatAdded keeps
 * addView and removeViewImmediate paired.
 */
package com.bytedance.mediachooser.view.selected

import android.app.Activity
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.resource.guide.ArrowDirection
import com.bytedance.i18n.resource.guide.BubbleParams
import com.bytedance.i18n.resource.guide.CommonBubble
import com.bytedance.i18n.resource.guide.CommonBubbleTouchable
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.ugc.settings.IUgcLocalSettings
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.bytedance.mediachooser.MediaChooserOptions
import com.bytedance.mediachooser.model.MediaInfo2
import com.ss.android.article.ugc.event.ImageManageBarActionEvent
import com.ss.android.article.ugc.event.send
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.setViewVisible
import com.ss.android.uilib.helobutton.HeloButton
import world.social.group.video.share.R
import kotlin.math.roundToInt

class SelectedListFloatWindow(
    val activity: Activity,
    val operationListener: SelectedBannerOperationListener,
    private val chooserOptions: MediaChooserOptions
) {
    companion object {}

    private var panelMode: Int = 0

    /**
     * True while floatRootView is attached to the window manager. It is checked before each add
     * and remove, because adding an attached view or removing a detached one throws.
     */
    private var floatAdded: Boolean = false
    private var confirmEnabled: Boolean = false // 点击下一步按钮是否可响应
    /**
     * Set in updateCounts and read by resolveStrategy when a button is clicked, so a click with an
     * empty selection does nothing.
     */
    private var hasItems: Boolean = false // 是否有选中项

    private val selectedAdapter = SelectedMediaAdapter(activity, object : SelectedAdapterListener {
        override fun onScrollToLast() {
            scrollToLast()
        }

        override fun onItemRemoved(position: Int) {
            operationListener.onItemRemoved(position)
        }
    })

    /**
     * Items can be dragged in all four directions, but swiping is disabled.
     */
    private val itemTouchHelper: ItemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {

        // These track one drag gesture. fromPosition is the first slot the item left and
        // toPosition is the latest slot it entered. A fromPosition of -1 means no move has
        // happened yet.
        private var fromPosition = 0
        private var toPosition = 0

        override fun getMovementFlags(recyclerView: androidx.recyclerview.widget.RecyclerView, viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder): Int {
            val swipeFlags = 0
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags)
        }

        // Long-pressing a thumbnail starts a drag.
        override fun isLongPressDragEnabled(): Boolean {
            return true
        }

        override fun onSwiped(viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder, direction: Int) {

        }

        // The pair is reset when a drag starts, so a long press with no movement reports nothing
        // when the drag ends.
        override fun onSelectedChanged(viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder?, actionState: Int) {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                fromPosition = -1
                toPosition = 0
                ImageManageBarActionEvent("drag").send()
            }
            super.onSelectedChanged(viewHolder, actionState)
        }

        // Called when the drag ends, and reports one move for the whole gesture. For example,
        // dragging item 0 past item 1 to slot 2 calls onMove with (0,1) and then (1,2), and this
        // reports onItemMoved(0, 2).
        override fun clearView(recyclerView: androidx.recyclerview.widget.RecyclerView, viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)

            if (fromPosition != -1) {
                operationListener.onItemMoved(fromPosition, toPosition)
            }
        }

        // Only holders of the same view type swap places. This method only animates the change
        // through notifyItemMoved and does not reorder the adapter's data itself. Returning false
        // means ItemTouchHelper does not call onMoved.
        override fun onMove(recyclerView: androidx.recyclerview.widget.RecyclerView, viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder, target: androidx.recyclerview.widget.RecyclerView.ViewHolder): Boolean {
            if (viewHolder.itemViewType == target.itemViewType) {
                val fromIndex = viewHolder.adapterPosition
                val toIndex = target.adapterPosition
                if (fromPosition == -1) {
                    fromPosition = fromIndex
                }
                toPosition = toIndex
                selectedAdapter.notifyItemMoved(fromIndex, toIndex)
            }
            return false
        }

    })

    private val windowManager: WindowManager = activity.windowManager
    /**
     * The window is full width, as tall as its content and pinned to the bottom.
     * FLAG_NOT_FOCUSABLE leaves key input with the activity, and touches outside the panel pass
     * through to the windows behind it.
     */
    private val layoutParams = WindowManager.LayoutParams().apply {
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        gravity = Gravity.BOTTOM
        flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
    }
    /**
     * Inflated with no parent because the view is added straight to the window manager. Whichever
     * layout the setting picks must contain every ID looked up below.
     */
    private val floatRootView: View = LayoutInflater.from(activity).inflate(
        if (UgcSettings.isNewLayoutEnabled()) {
            R.layout.mediachooser_selected_list_float_window
        } else R.layout.mediachooser_selected_list_float_window_old
        , null)
    private val selectedRecyclerView: RecyclerView = floatRootView.findViewById(R.id.selected_images_rlv)

    /*底部的仅生成视频，或者下一步*/
    private val confirmButtonPanel: LinearLayout = floatRootView.findViewById(R.id.confirm_button_panel)

    /*下一步*/
    private val nextButton: HeloButton = floatRootView.findViewById(R.id.button_next)

    /*AutoMV 入口*/
    private val autoMvButton :View = floatRootView.findViewById(R.id.button_auto_mv)

    /*三模式下的仅生成视频*/
    private val generateVideoButton: HeloButton = floatRootView.findViewById(R.id.generate_video_btn)

    init {

        selectedRecyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity, androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false)
        selectedRecyclerView.adapter = selectedAdapter
        // The first item gets 16dp on its left, the last item gets 12dp on both sides, and the
        // others get 12dp on the left. When there is only one item it matches the position-0
        // branch, so it gets no right inset.
        selectedRecyclerView.addItemDecoration(object : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: androidx.recyclerview.widget.RecyclerView, state: androidx.recyclerview.widget.RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                when (position) {
                    0 -> {
                        outRect.set(16.dpToPx().toInt(), 0, 0, 0)
                    }
                    selectedAdapter.itemCount - 1 -> {
                        outRect.set(12.dpToPx().toInt(), 0, 12.dpToPx().toInt(), 0)
                    }
                    else -> {
                        outRect.set(12.dpToPx().toInt(), 0, 0, 0)
                    }
                }
            }

        })
        itemTouchHelper.attachToRecyclerView(selectedRecyclerView)

        if (chooserOptions.isDarkMode) {
            applyBackground()
        }
    }

    private fun scrollToLast() {
        selectedRecyclerView.smoothScrollToPosition(selectedAdapter.itemCount - 1)
    }

    private fun showFloatWindow() {
        if (floatAdded) {
            return
        }
        floatAdded = true
        windowManager.addView(floatRootView, layoutParams)
    }

    /**
     * Shared by the AutoMV and generate-video buttons. With no items it returns without doing
     * anything. Otherwise it passes imagePickUpOption's strategy to the listener, or the fixed
     * default class name when that strategy is null.
     */
    private fun resolveStrategy () {

        if (!hasItems) {
            return
        }

        val strategy = chooserOptions.imagePickUpOption?.autoMvNextStrategy
            ?: "com.bytedance.i18n.ugc.strategy.mediachooser.VeServiceImplMediaChooserStepToAutoMVStrategy"
        operationListener.onNextStep(strategy)
    }

    private fun applyBackground() {
        floatRootView.setBackgroundColor(ContextCompat.getColor(activity, R.color.qp))
        confirmButtonPanel.setBackgroundColor(ContextCompat.getColor(activity, R.color.qp))
    }

    /**
     * 隐藏浮窗
     */
    fun hideFloatWindow() {
        // Returns without doing anything if the view is not attached or the activity is already
        // destroyed. Clearing floatAdded lets a later showFloatWindow add the view again.
        if (!floatAdded || activity.isDestroyed) {
            return
        }
        windowManager.removeViewImmediate(floatRootView) //add 和 remove需要成对
        floatAdded = false
    }

    /**
     * Handles an empty selection. In only-generate-video mode the window stays up with the strip
     * hidden, so the generate button is still reachable. In any other mode the whole panel is
     * removed.
     */
    private fun refreshPanel() {
        if (chooserOptions.imagePickUpOption?.onlyGenerateVideo == true) {
            setViewVisible(selectedRecyclerView, false)
            setPanelMode(56)
        } else {
            hideFloatWindow()
            setPanelMode(0)
        }
    }

    /**
     * 显示生成视频按钮
     */
    fun showGenerateVideoButton() {
        // Has no effect outside only-generate-video mode. The style set here reflects hasItems
        // from the last updateCounts call, and every later list change restyles the button.
        if (chooserOptions.imagePickUpOption?.onlyGenerateVideo == true) {
            setViewVisible(generateVideoButton, true)
            generateVideoButton.setStyle(if (hasItems) 0 else 6)
            generateVideoButton.setOnClickListener(object: DebouncedClickListener(600L) {
                override fun onDebouncedClick(v: View?) {
                    if (null != v) {
                        resolveStrategy()
                    }
                }
            })
            setViewVisible(selectedRecyclerView, false) //doubao、next模式不需要显示thumb列表
            setPanelMode(56)
            showFloatWindow()
        }
    }

    private fun setPanelMode(mode: Int) {
        panelMode = mode
    }

    /**
     * The list or panel is updated before updateCounts refreshes hasItems and confirmEnabled.
     * While updateList runs, those flags still describe the previous selection.
     */
    fun setMediaList(mediaInfos: List<MediaInfo2>, canConfirm: Boolean) {
        if (mediaInfos.isNotEmpty()) {
            updateList(mediaInfos)
        } else {
            refreshPanel()
        }

        updateCounts(mediaInfos, canConfirm)
    }

    /**
     * 仅生成视频模式下，生成视频按钮会一直显示；doubao 或 next 模式下，如果有item, 才显示确认区
     * @see setMediaList
     */
    private fun updateList(data: List<MediaInfo2>) {
        // This branch only reveals the strip and never calls showFloatWindow. In this mode the
        // window is added by showGenerateVideoButton.
        if (chooserOptions.imagePickUpOption?.onlyGenerateVideo == true) {
            setViewVisible(selectedRecyclerView, true)
        } else {
            showFloatWindow()

            // The AutoMV tip is only allowed when exactly three items are selected. The click
            // listeners are set again on every list update.
            setupAutoMvEntry( chooserOptions.needGenerateVideo, data.size == 3 )
        }
        refreshList(data)
        setPanelMode(152)
    }

    private fun refreshList(data: List<MediaInfo2>) {
        selectedAdapter.thumbnailDataList = data
        selectedAdapter.notifyDataSetChanged()
    }

    /**
     * 更新按钮文字中的数目及按钮样式
     */
    private fun updateCounts(data: List<MediaInfo2>, canConfirm: Boolean) {
        // Each label ends with the count, so two selected items give the label text followed by
        // "(2)".
        nextButton.setText("${activity.getString(R.string.btj)}(${data.size})")
        generateVideoButton.setText("${activity.getString(R.string.bsm)}(${data.size})")
        //更新doubao 或 next icon 效果
        hasItems = data.size > 0
        generateVideoButton.setStyle(if (hasItems) 0 else 6)
        generateVideoButton.setIcon(activity.getDrawable(if (hasItems) R.drawable.afi else R.drawable.afh))
        nextButton.setStyle( if (canConfirm) 0 else 6)
        confirmEnabled = canConfirm


    }

    /**
     * AutoMv 入口及引导
     */
    private fun setupAutoMvEntry(isAvailable: Boolean, needShowTips: Boolean) {
        // needGenerateVideo only controls the AutoMV button. When it is false, that button's
        // visibility and listener are left as they were.
        if (isAvailable) { //AutoMV 能力
            setViewVisible(autoMvButton, true)
            autoMvButton.setOnClickListener(object: DebouncedClickListener(600L) {
                override fun onDebouncedClick(v: View?) {
                    if (null != v) {
                        resolveStrategy()
                    }
                }
            })

            // Posted so the bubble is built after the button has been laid out and can anchor to
            // it.
            autoMvButton.post {
                //未展示过才展示
                if (!SettingsManager.obtainLocalSettings(IUgcLocalSettings::class).isMediaChooserAutoMvEntryTipShown) {

                    val guideBubble = CommonBubble(
                        activity,
                        autoMvButton,
                        "ugc media chooser auto mv entry tip",
                        BubbleParams(offsetY = -(10.dpToPx().roundToInt()), touchable = CommonBubbleTouchable.DISABLE, text = activity.getString(R.string.bsn), arrowDirection = ArrowDirection.DOWN,
                            fillColorRes = R.color.e, textColorRes = R.color.aw),
                        listOf(""),
                        364,
                        object : DialogConfig {
                            override var ignoreLimit: Boolean = false
                            override val isManaged: Boolean = true
                        }
                    )
                    // The bubble is built whenever the tip has not been shown yet. It is only
                    // shown, and the setting only marked so it never appears again, when
                    // needShowTips is true. A first update with two items therefore builds the
                    // bubble and drops it, and a later update with three items shows it.
                    if (needShowTips) {
                        guideBubble.show()
                        SettingsManager.obtainLocalSettings(IUgcLocalSettings::class).isMediaChooserAutoMvEntryTipShown = true
                    }
                }
            }
        }

        // Runs whether or not AutoMV is available. A next click asks for the default step (a null
        // strategy) only while confirmEnabled is true.
        setViewVisible(confirmButtonPanel, true)
        setViewVisible(nextButton, true)
        nextButton.setOnClickListener (object: DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                if (null != v && confirmEnabled) {
                    operationListener.onNextStep(null)
                }
            }
        })
    }




}
