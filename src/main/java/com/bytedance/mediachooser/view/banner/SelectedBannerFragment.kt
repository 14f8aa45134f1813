/*
 * Shows the selected-media strip above the album: a guide title, a horizontally reorderable list
 * of chosen media padded with add and placeholder cells, and one confirm button plus an optional
 * auto-MV button. The view model is taken from the parent MediaChooserFragment in onCreate, and
 * views are bound in onViewCreated. Every enableState emission then rebuilds the cells and
 * refreshes the button state and labels. A confirm click posts the selection on the view model's
 * event channel, while the auto-MV click hands off to the operation listener.
 */
package com.bytedance.mediachooser.view.banner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.uilib.utils.DimensionUtils
import com.bytedance.i18n.sdk.core.utils.CoreUtils.DrawableUtils as ResourceUtils
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.bytedance.mediachooser.MediaChooserOptions
import com.bytedance.mediachooser.MediaChooserSelectedBanner
import com.bytedance.mediachooser.viewmodel.MediaChooserViewModel
import com.bytedance.mediachooser.model.MediaInfo2
import com.bytedance.mediachooser.model.MediaChooserEvent
import com.bytedance.mediachooser.view.MediaChooserFragment
import com.bytedance.mediachooser.view.selected.SelectedBannerOperationListener
import com.bytedance.mediachooser.viewmodel.MediaChooserViewModelFactory
import com.ss.android.article.ugc.base.UgcBaseFragment
import com.ss.android.article.ugc.event.ImageManageBarActionEvent
import com.ss.android.article.ugc.event.send
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.helobutton.HeloButton
import com.ss.android.uilib.utils.ViewUtils
import kotlin.math.roundToInt
import world.social.group.video.share.R

/**
 * 用来在 Album 上方显示多选选择器内容，基本包含以下元素
 * 1. 引导标题
 * 2. 已选列表
 * 3. 右侧确认按钮
 */
class SelectedBannerFragment : UgcBaseFragment() {

    private lateinit var guideTitleView: TextView
    private lateinit var mediaListView: RecyclerView
    private lateinit var confirmButtonView: HeloButton
    private lateinit var smallConfirmButtonView: HeloButton
    private lateinit var autoMvButtonView: View
    // 和上面两个确认按钮二选一
    private var activeConfirmButton: HeloButton? = null

    /**
     * Set only through newInstance; while it is null the auto-MV click does nothing.
     */
    private var operationListener: SelectedBannerOperationListener? = null

    private lateinit var mediaListAdapter: MediaListAdapter

    private lateinit var viewModel: MediaChooserViewModel

    /**
     * selectedList.size is the index just past the last media cell, which is the add cell when one
     * is shown, so the newest selection scrolls into view.
     */
    private fun scrollMediaListToEnd() {
        mediaListView.smoothScrollToPosition(viewModel.selectedList.size)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (null == activity) return
        // The options are required and are read from the key that newInstance writes.
        val chooserOptions = arguments?.getParcelable<MediaChooserOptions>("chooser_options")
            ?: throw IllegalArgumentException("no chooser options")
        parentFragment?.let {
            if (it !is MediaChooserFragment) {
                throw IllegalStateException("Selected banner should be only in media chooser")
            }
            // The view model is scoped to the parent MediaChooserFragment under its TAG key, so
            // this banner shares selection state with the chooser; any other parent type throws.
            viewModel = ViewModelProvider(
                it,
                MediaChooserViewModelFactory(chooserOptions)
            ).get(MediaChooserFragment.TAG, MediaChooserViewModel::class.java)
        }
    }

    private fun bindViews(view: View) {
        guideTitleView = view.findViewById(R.id.guide_title)
        mediaListView = view.findViewById(R.id.media_list)
        confirmButtonView = view.findViewById(R.id.confirm_button)
        smallConfirmButtonView = view.findViewById(R.id.confirm_button_small)
        autoMvButtonView = view.findViewById(R.id.auto_mv_button)
        // When a video must be generated, the small confirm button and the auto-MV button are
        // shown; otherwise only the full-width confirm button is shown. activeConfirmButton
        // records which button is in use, so later updates touch only that one.
        val isNeedGenerateVideo = viewModel.options.needGenerateVideo
        if (isNeedGenerateVideo) {
            confirmButtonView.isVisible = false
            smallConfirmButtonView.isVisible = true
            autoMvButtonView.isVisible = true
            activeConfirmButton = smallConfirmButtonView
            if (UgcSettings.isMediaVisible) {
                val screenWidth = ViewUtils.getScreenWidth(view.context)
                val dp = DimensionUtils.dp2px(48)
                // Half of the screen width minus 48dp, rounded; for example a 1080px screen with
                // 48dp at 144px gives (1080 - 144) / 2 = 468px, and the inner layout gets the same
                // minimum.
                val w = ((screenWidth - dp) / 2f).roundToInt()
                smallConfirmButtonView.minimumWidth = w
                smallConfirmButtonView.findViewById<View>(R.id.innerLayout)?.minimumWidth = w
            }
        } else {
            confirmButtonView.isVisible = true
            smallConfirmButtonView.isVisible = false
            autoMvButtonView.isVisible = false
            activeConfirmButton = confirmButtonView
        }
        viewModel.options.selectedBanner?.apply {
            guideTitleView.text = this.guideTitle
            // Sets the initial title and button state before enableState emits; a missing enable
            // value counts as disabled.
            updateBanner(this, viewModel.selectedList, viewModel.enableState.value ?: false)
        }

        // Deleting a cell toggles its media in the view model, and a change in the media count
        // scrolls the list to its end.
        mediaListAdapter = MediaListAdapter( { item ->
            viewModel.toggleMedia(item.mediaInfo)
        }) {
            scrollMediaListToEnd()
        }
        val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            private var dragFrom = 0
            private var dragTo = 0

            override fun isLongPressDragEnabled(): Boolean = true

            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                // Only media cells can be dragged, and only horizontally; add and placeholder
                // cells stay fixed, and swiping is off for all cells.
                val dragFlags = if (viewHolder is MediaListItemViewHolder) {
                    ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                } else {
                    0
                }
                val swipeFlags = 0
                return makeMovementFlags(dragFlags, swipeFlags)
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    // Each new drag resets tracking, with -1 meaning no move has happened yet.
                    dragFrom = -1
                    dragTo = 0
                    ImageManageBarActionEvent("drag").send()
                }
                super.onSelectedChanged(viewHolder, actionState)
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                // The view model is updated only when the drag ends, with the first source and
                // last target, so a drag across several cells becomes one swapSelected call; a
                // drag without any move commits nothing.
                if (dragFrom != -1) {
                    viewModel.swapSelected(dragFrom, dragTo)
                }
            }

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // A different view type means an add or placeholder cell, so media cannot be
                // dropped among them.
                if (viewHolder.itemViewType != target.itemViewType) {
                    return false
                }
                val from = viewHolder.adapterPosition
                val to = target.adapterPosition
                if (dragFrom == -1) {
                    dragFrom = from
                }
                // For example, dragging cell 0 to cell 2 gives onMove(0, 1) and then onMove(1, 2);
                // dragFrom stays 0 and dragTo ends at 2, so clearView calls swapSelected(0, 2).
                dragTo = to
                mediaListAdapter.notifyItemMoved(from, to)
                // The cell is moved on screen through notifyItemMoved; returning false means
                // ItemTouchHelper does not call onMoved.
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }
        })
        // With no item animator, diff updates and drag moves are applied without animation.
        mediaListView.itemAnimator = null
        mediaListView.adapter = mediaListAdapter
        itemTouchHelper.attachToRecyclerView(mediaListView)
        // Both listeners use the default debounce interval and keep this fragment so they can
        // reach its view model and listener.
        activeConfirmButton?.setOnClickListener(ConfirmClickListener(clickInterval = DebouncedClickListener.defaultInterval, fragment = this))
        autoMvButtonView?.setOnClickListener(AutoMvClickListener(clickInterval = DebouncedClickListener.defaultInterval, fragment = this))
    }

    /**
     * Builds one media cell per selection, then an add cell if room remains, then placeholders,
     * for pickUpOptionList.indices.last cells in total. For example, with a last index of 9 and 3
     * selected there are 3 media cells, 1 add cell and 5 placeholders (indices 4..8); with 9
     * selected there are 9 media cells and no add cell.
     */
    private fun updateItems(selectedMedia: List<MediaInfo2>) {
        val mappedMedia: MutableList<BannerItem> = selectedMedia.map { MediaListItem(it) }.toMutableList()
        // 以 pickUpOptionList 的最后下标作为可选数量上限
        if (viewModel.options.pickUpOptionList.indices.last - selectedMedia.size >= 1) {
            mappedMedia.add(AddItem)
        }
        (selectedMedia.size + 1..viewModel.options.pickUpOptionList.indices.last - 1).forEach {_ ->
            mappedMedia.add(PlaceholderItem)
        }
        // Submission is posted to run later on the list's UI thread instead of inside the caller.
        mediaListView.post {
            mediaListAdapter.submitItems(mappedMedia)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        activity?.also {
            // Each emission rebuilds the cells from the current selection and refreshes the
            // banner; a missing selectedBanner throws at this point.
            viewModel.enableState.observe(viewLifecycleOwner, Observer { canGetDone ->
                updateItems(viewModel.selectedList)
                updateBanner(viewModel.options.selectedBanner ?: throw IllegalArgumentException("no selected banner options"), viewModel.selectedList, canGetDone)
            })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout depends on UgcSettings.isMediaVisible; both layouts need every view id that
        // bindViews looks up, because the lateinit fields expect non-null views.
        val resourceId = if (!UgcSettings.isMediaVisible) {
            R.layout.mediachooser_fragment_selected_banner_old
        } else {
            R.layout.mediachooser_fragment_selected_banner
        }
        return inflater.inflate(
            resourceId,
            container,
            false
        )
    }

    /**
     * When done is not allowed, the active button is made non-clickable and given a different
     * style, and the auto-MV icon and text switch to their disabled look. With isShowCount, 3
     * selected and a last index of 9, the label reads buttonText followed by "(3/9)".
     */
    private fun updateBanner(selectedBanner: MediaChooserSelectedBanner, selectedMedia: List<MediaInfo2>, canGetDone: Boolean) {
        activeConfirmButton?.isClickable = canGetDone
        activeConfirmButton?.setStyle(if (canGetDone) {
            0
        } else {
            6
        })
        val buttonText = if (selectedBanner.isShowCount) {
            "${selectedBanner.buttonText} (${selectedMedia.size}/${viewModel.options.pickUpOptionList.indices.last})"
        } else {
            selectedBanner.buttonText
        }
        activeConfirmButton?.setText(buttonText)
        autoMvButtonView?.isClickable = canGetDone
        autoMvButtonView.findViewById<SimpleImageView>(R.id.auto_mv_icon).setImageDrawable(
            ResourceUtils.getDrawable(
                requireContext(),
                if (canGetDone) {
                    R.drawable.aff
                } else {
                    R.drawable.afj
                },
                null
            )
        )
        autoMvButtonView.findViewById<TextView>(R.id.auto_mv_text).setTextColor(
            if (canGetDone) {
                // Same color in both states, fully opaque when enabled and partly transparent when
                // disabled.
                0xFF1B1C22.toInt()
            } else {
                0x4D1B1C22
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class ConfirmClickListener(
        clickInterval: Long = DebouncedClickListener.defaultInterval,
        private val fragment: SelectedBannerFragment
    ) :
        DebouncedClickListener(clickInterval) {
        /**
         * Posts the current selection list as a MediaChooserEvent on the shared view model's event
         * channel; a null view is ignored.
         */
        override fun onSingleClick(v: View?) {
            v ?: return
            val selectedMedia = fragment.viewModel.selectedList
            fragment.viewModel.eventChannel.post(MediaChooserEvent(selectedMedia))
        }
    }

    class AutoMvClickListener(
        clickInterval: Long = DebouncedClickListener.defaultInterval,
        private val fragment: SelectedBannerFragment
    ) :
        DebouncedClickListener(clickInterval) {
        override fun onSingleClick(v: View?) {
            v ?: return
            val instance = fragment.operationListener
            // Passes a fixed step name to onNextStep; nothing happens when no listener was set.
            instance?.onNextStep("com.bytedance.i18n.ugc.strategy.mediachooser.VeServiceImplMediaChooserStepToAutoMVStrategy")
}
    }

    companion object {
        /**
         * This is the only place the operation listener is set; the options go into arguments
         * under the key that onCreate reads.
         */
        fun newInstance(
            mediaChooserOptions: MediaChooserOptions,
            onOperationListener: SelectedBannerOperationListener
        ): SelectedBannerFragment {
            return SelectedBannerFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("chooser_options", mediaChooserOptions)
                }
                operationListener = onOperationListener
            }
        }
    }
}
