/*
 * Runs the poll editor inside a post editor: activity-scoped view models hold the list of PollBean
 * options and a timespan config, and most edits (add, remove, image change, timespan) are written
 * back by setting those LiveData values instead of touching the adapter. Observers registered in
 * onViewCreated push the list into PollAdapter, switch the RecyclerView between a one-column text
 * layout and a two-column image grid, and refresh the timespan label. Drag reordering differs: it
 * goes straight to the adapter through submitPolls. Image picking runs through a permission check,
 * a media chooser off the main thread and a hop back to the UI thread, with currentPollBean
 * carrying the target poll between those steps.
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.vote.ui

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.i18n.ugc.postedit.postedit.bean.PollBean
import com.bytedance.i18n.ugc.postedit.postedit.section.vote.PollAdapter
import com.bytedance.i18n.ugc.postedit.postedit.section.vote.add.PollAddViewHolder
import com.bytedance.i18n.ugc.postedit.postedit.section.vote.edit.PollTextEditViewHolder
import com.bytedance.i18n.ugc.postedit.postedit.section.vote.viewmodel.UgcVoteViewModel
import com.bytedance.i18n.ugc.postedit.postedit.viewmodel.UgcPostEditParamsViewModel
import com.bytedance.i18n.ugc.postedit.postedit.widget.PollTimeChooseDialogFragment
import com.bytedance.mediachooser.ImagePickUpOption
import com.bytedance.mediachooser.MediaChooserOptions
import com.bytedance.mediachooser.MediaChooserService
import com.bytedance.mediachooser.model.MediaChooserVfType
import com.ss.android.application.app.permission.PermissionHelper
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.framework.AppInit
import com.ss.android.framework.permission.PermissionCallback
import com.ss.android.network.threadpool.ThreadPoolHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.dialog.Option
import com.ss.android.uilib.dialog.TextOptionsDialogFragment
import com.ss.android.uilib.toast.Toaster
import com.ss.android.utils.DimensUtils
import com.ss.android.utils.TimeBean

import java.util.Collections

import kotlin.math.roundToInt

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import world.social.group.video.share.R

/**
 * PollSectionFragment
 * 该界面主要是控制 “添加投票”模块的UI逻辑及数据回到外层页面
 */
class UgcPollSectionFragment : AbsUgcFragment(), PollAdapter.PollAdapterListener,
    PollTimeChooseDialogFragment.OnTimeChosenListener, TextOptionsDialogFragment.OnOptionSelectedListener {

    companion object {}

    /**
     * Both are obtained from the activity in onCreate, so they are shared with anything else using
     * that activity's ViewModelProviders; as lateinit, any access before onCreate throws.
     */
    lateinit var postEditParamsViewModel: UgcPostEditParamsViewModel
    lateinit var voteViewModel: UgcVoteViewModel
    /**
     * Set by onImageClick and pickImage, then read later by the image dialog handlers and the
     * media chooser result; while null, setPollImage changes nothing.
     */
    private var currentPollBean: PollBean? = null

    private val pollAdapter = PollAdapter(this)
    /**
     * Starts with an empty list; every voteLiveData emission replaces it with a mutable copy, and
     * drags swap inside that copy and push it to the adapter through submitPolls without writing
     * voteLiveData.
     */
    private val touchCallback = PollItemTouchCallback(arrayListOf(), pollAdapter) {
        submitPolls(it)
    }
    /**
     * A single instance is kept so applyTextLayout can remove the exact object applyImageLayout
     * added.
     */
    private val spacingDecoration = PollItemSpacingDecoration()

    override fun onPollUpdated(pollBean: PollBean) {
        // Re-setting the same list instance makes LiveData notify observers again, so the adapter,
        // the touch callback's copy and the layout mode are recomputed after a poll changed in
        // place.
        voteViewModel.voteLiveData.setValue(voteViewModel.voteLiveData.value)
    }

    override fun onOptionSelected(option: Option) {
        when (val code = option.code) {
            // remove the poll image
            100 -> {
                activity?.window?.currentFocus?.clearFocus()
                setPollImage(currentPollBean, null)
            }
            // replace the poll image
            101 -> {
                currentPollBean?.let {
                    pickImage(it)
                }
            }
            // fixed timespans: one day, one week, one month, never
            201, 202, 203, 205 -> {
                // The existing config object is changed in place and set back only to trigger
                // observers; the !! requires configLiveData to already hold a value.
                voteViewModel.configLiveData.setValue(voteViewModel.configLiveData.value!!.apply {
                    this.timeSpan = code
                })
            }
            // custom timespan
            204 -> {
                // The picker opens on the current timeBean; its result comes back through
                // onTimeChosen, not through this method.
                PollTimeChooseDialogFragment.newInstance(voteViewModel.configLiveData.value!!.timeBean)
                    .show(childFragmentManager, "time_chooser")
            }
            else -> {
                // Any code not handled above only shows the option's text as a toast.
                Toaster.show(option.text, 0)
            }
        }
    }

    override fun onTimeChosen(timeBean: TimeBean) {
        // timeSpan is forced to 204, the custom code handled in onOptionSelected, so the label is
        // built from the new timeBean.
        voteViewModel.configLiveData.setValue(voteViewModel.configLiveData.value!!.apply {
            this.timeSpan = 204
            this.timeBean = timeBean
        })
    }

    private fun showTimespanOptions() {
        // Each code is routed back through onOptionSelected, where 204 opens the custom time
        // picker instead of setting a span; the image dialog shares this tag and listener and is
        // told apart only by its 100-range codes.
        TextOptionsDialogFragment.newInstance(0, listOf(
            Option(getString(R.string.n7), code = 201),
            Option(getString(R.string.n9), code = 202),
            Option(getString(R.string.n8), code = 203),
            Option(getString(R.string.n5), code = 204),
            Option(getString(R.string.n6), code = 205)
        )).show(childFragmentManager, "POLL_IMAGE_DIALOG")
    }

    private fun startMediaChoose() {
        // The activity is captured before leaving the main thread; if the fragment is detached
        // nothing is launched.
        val activity = activity ?: return

        val option = MediaChooserOptions(
            pickUpOptionList = listOf(
                ImagePickUpOption(
                    maxSelectionCount = 1,
                    mediaViewFilter = "media_chooser_image_no_gif_view_filter",
                    vfType = MediaChooserVfType.VF_NONE
                )
            )
        )

        // GlobalScope is not cancelled with the fragment, so the chooser result is delivered
        // through the captured activity rather than through the fragment's view.
        GlobalScope.launch(ThreadPoolHelper.getDispatcher()) {
            val mediaChooserService = ServiceLocator.getService(MediaChooserService::class.java)
            // await suspends this background coroutine until the chooser finishes; apply adds
            // enter_page to eventParamHelper itself before passing it on.
            val chooseImage = mediaChooserService.chooseMedia(activity, option, eventParamHelper.apply {
                put("enter_page", "edit_page_vote")
            }).await()
            // On failure or an empty selection the polls are left unchanged.
            if (chooseImage.isSuccess) {
                chooseImage.data?.items?.firstOrNull()?.let {
                    activity.runOnUiThread {
                        // currentPollBean is read when the result arrives, not when picking
                        // started.
                        setPollImage(currentPollBean, it.filePath)
                    }
                }
            }
        }
    }

    override fun onClearFocus(shouldClear: Boolean) {
        // shouldClear is not consulted; focus is cleared every time, and the !! throws if the view
        // is already gone.
        view!!.findViewById<RecyclerView>(R.id.poll_edit_recyclerview).clearFocus()
    }

    private fun submitPolls(list: List<PollBean>) {
        val polls = view?.findViewById<RecyclerView>(R.id.poll_edit_recyclerview)
        // RecyclerView rejects adapter updates while it is computing layout, which can happen when
        // a drag triggers this, so setPolls is then posted to run after the current pass.
        if (polls != null && polls.isComputingLayout) {
            view?.findViewById<RecyclerView>(R.id.poll_edit_recyclerview)?.post {
                pollAdapter.setPolls(list)
            }
        } else {
            pollAdapter.setPolls(list)
        }
    }

    private fun pickImage(pollBean: PollBean) {
        currentPollBean = pollBean
        // When the permission is already held the chooser opens at once; otherwise it opens only
        // from onGranted, and a denial does nothing while currentPollBean stays set.
        if (PermissionHelper.hasPermission(5)) {
            startMediaChoose()
        } else {
            PermissionHelper.requestPermissions(requireActivity(), object : PermissionCallback {
                override fun onGranted() {
                    startMediaChoose()
                }

                override fun onDenied(permissions: List<String>) {
                }
            }, intArrayOf(5))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires the fragment to be attached; the view models are scoped to the activity, not to
        // this fragment.
        val activity = activity!!
        ViewModelProviders.of(activity).let {
            postEditParamsViewModel = it.get(UgcPostEditParamsViewModel::class.java)
            voteViewModel = it.get(UgcVoteViewModel::class.java)
        }
    }

    private fun applyTextLayout(view: RecyclerView) {
        val context = context ?: return
        // The tag records the current mode so margins and decoration change only on a real switch;
        // without this check spacingDecoration could be added repeatedly, and getSpanSize reads
        // the same tag.
        if (view.tag != "text") {
            view.tag = "text"
            val layoutParams = view.layoutParams
            (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                // Text mode uses 16dp left and 6dp right with no item spacing, while image mode
                // below uses 16dp on both sides plus the spacing decoration.
                leftMargin = DimensUtils.dpToPx(16, context).roundToInt()
                rightMargin = DimensUtils.dpToPx(6, context).roundToInt()
                view.layoutParams = this
            }
            view.removeItemDecoration(spacingDecoration)
        }
    }

    private fun applyImageLayout(view: RecyclerView) {
        val context = context ?: return
        if (view.tag != "image") {
            view.tag = "image"
            val layoutParams = view.layoutParams
            (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                leftMargin = DimensUtils.dpToPx(16, context).roundToInt()
                rightMargin = DimensUtils.dpToPx(16, context).roundToInt()
                view.layoutParams = this
            }
            view.addItemDecoration(spacingDecoration)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.poll_edit_recyclerview).apply {
            adapter = pollAdapter
            itemAnimator = PollItemAnimator()
            ItemTouchHelper(touchCallback).attachToRecyclerView(this)
            // With two spans, getSpanSize gives 1 in image mode so rows hold two items, and 2
            // otherwise so each item fills a row; for example five items in image mode lay out as
            // rows of 2, 2 and 1.
            layoutManager = GridLayoutManager(this@UgcPollSectionFragment.context, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // The view is looked up on every call, so layout must only run while the
                        // fragment's view exists.
                        return if (this@UgcPollSectionFragment.view!!.findViewById<RecyclerView>(R.id.poll_edit_recyclerview).tag == "image") {
                            1
                        } else {
                            2
                        }
                    }
                }
            }
        }

        view.findViewById<TextView>(R.id.ugc_post_edit_poll_timestamp_spinner).apply {
            // Clicks arriving within the debounce interval are dropped, so rapid taps open the
            // timespan dialog once.
            setOnClickListener(PollTimestampClickListener(DebouncedClickListener.DEFAULT_INTERVAL, this@UgcPollSectionFragment))
        }

        voteViewModel.voteLiveData.observe(viewLifecycleOwner, Observer {
            // A copy is given to the touch callback so its drag swaps never mutate the list held
            // by voteLiveData.
            touchCallback.list = it?.toMutableList() ?: mutableListOf()
            submitPolls(it)
            // One poll with a non-empty image is enough to switch the whole list to the two-column
            // image layout.
            val hasImage = it.firstOrNull { poll ->
                !poll.image.isNullOrEmpty()
            }
            if (hasImage == null) {
                applyTextLayout(this@UgcPollSectionFragment.view!!.findViewById(R.id.poll_edit_recyclerview))
            } else {
                applyImageLayout(this@UgcPollSectionFragment.view!!.findViewById(R.id.poll_edit_recyclerview))
            }
        })

        voteViewModel.configLiveData.observe(viewLifecycleOwner, Observer {
            // The label text comes entirely from the config's getDisplayText, so it follows both
            // preset spans and a custom timeBean.
            this@UgcPollSectionFragment.view!!.findViewById<TextView>(R.id.ugc_post_edit_poll_timestamp_spinner).text = it.getDisplayText(context!!)
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is not attached to container here; the fragment manager adds the returned
        // view itself.
        return inflater.inflate(R.layout.a1w, container, false)
    }

    private fun setPollImage(poll: PollBean?, s: String?) {
        // Without a current list, or when poll is null, no update is made.
        val polls = voteViewModel.voteLiveData.value ?: return
        if (poll != null) {
            voteViewModel.voteLiveData.setValue(polls.map {
                // Matching is by identity, so only the exact instance passed is replaced; the copy
                // is a new object, and a null s clears the image.
                if (it === poll) {
                    it.copy(image = s)
                } else {
                    it
                }
            })
        }
    }

    override fun onImageClick(pollBean: PollBean) {
        currentPollBean = pollBean
        // A poll that already has an image gets a replace/remove dialog; one without an image goes
        // straight to picking.
        if (!pollBean.image.isNullOrEmpty()) {
            TextOptionsDialogFragment.newInstance(0, listOf(
                Option(getString(R.string.n2), code = 101),
                Option(getString(R.string.n1), textColorId = R.color.qz, code = 100)
            )).show(childFragmentManager, "POLL_IMAGE_DIALOG")
        } else {
            currentPollBean?.let {
                pickImage(it)
            }
        }
    }

    override fun onPollRemove(pollBean: PollBean) {
        val polls = voteViewModel.voteLiveData.value?.toMutableList()
        // remove drops the first element equal to pollBean, which need not be the same instance;
        // voteLiveData is only set when something was removed.
        if (polls != null && polls.remove(pollBean)) {
            voteViewModel.voteLiveData.setValue(polls)
        }
    }

    override fun onAddPoll() {
        // A fresh empty poll is appended to a copy of the list, or becomes the only item when
        // there is no list yet.
        voteViewModel.voteLiveData.setValue(voteViewModel.voteLiveData.value?.toMutableList()?.apply {
            add(PollBean.createEmpty())
        } ?: listOf(PollBean.createEmpty()))
    }

    class PollItemSpacingDecoration : RecyclerView.ItemDecoration() {
        /**
         * Computed once from the application context; each side gets spacing / 2, so a 12px
         * spacing puts 6px on every edge and 12px between neighbours, while an odd 11px gives 5px
         * sides and 10px between.
         */
        private val spacing = DimensUtils.dpToPx(4, AppInit.sApplication).roundToInt()

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = spacing / 2
            outRect.right = spacing / 2
            outRect.bottom = spacing / 2
            outRect.top = spacing / 2
        }
    }

    private class PollTimestampClickListener(
        private val interval: Long, private val fragment: UgcPollSectionFragment
    ) : DebouncedClickListener(interval) {
        /**
         * A null view is ignored, so no dialog opens.
         */
        override fun onDebouncedClick(view: View?) {
            if (view != null) {
                fragment.showTimespanOptions()
            }
        }
    }

    private class PollItemTouchCallback(
        var list: MutableList<PollBean>, private val adapter: PollAdapter, private val updateList: (List<PollBean>) -> Unit
    ) : ItemTouchHelper.Callback() {
        /**
         * Remembered because onSelectedChanged receives a null holder when the drag ends, and the
         * scale of the dragged item must still be reset.
         */
        var selectedViewHolder: RecyclerView.ViewHolder? = null

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // The add row and text edit rows cannot be dragged; any other holder can move in all
            // four directions, and swiping is never allowed.
            val dragFlags = when (viewHolder) {
                is PollAddViewHolder -> {
                    0
                }
                is PollTextEditViewHolder -> {
                    0
                }
                else -> {
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                }
            }
            val swipeFlags = 0
            return makeMovementFlags(dragFlags, swipeFlags)
        }

        override fun onMove(
            recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder
        ): Boolean {
            // Moves only happen between items of the same view type, so draggable items never
            // trade places with the add row.
            if (viewHolder.getItemViewType() != target.getItemViewType()) {
                return false
            }
            val fromPosition = viewHolder.getAdapterPosition()
            val toPosition = target.getAdapterPosition()
            // The item moves by adjacent swaps so items in between shift one place; moving 0 to 2
            // turns [A,B,C] into [B,A,C] and then [B,C,A], pushing the same list to the adapter
            // after each swap.
            if (fromPosition < toPosition) {
                for (index in fromPosition until toPosition) {
                    Collections.swap(list, index, index + 1)
                    if (recyclerView.adapter is PollAdapter) {
                        updateList(list)
                    }
                }
            } else {
                // Moving 3 to 1 swaps (3,2) then (2,1), so [A,B,C,D] becomes [A,B,D,C] and then
                // [A,D,B,C].
                for (index in fromPosition downTo toPosition + 1) {
                    Collections.swap(list, index, index - 1)
                    if (recyclerView.adapter is PollAdapter) {
                        updateList(list)
                    }
                }
            }
            // Returning true tells ItemTouchHelper the move succeeded, including when from and to
            // are equal and no swap happened.
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

        override fun isItemViewSwipeEnabled(): Boolean {
            return false
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                selectedViewHolder = viewHolder
                viewHolder?.itemView?.let {
                    // The picked-up item is enlarged by 3% while it is held, and restored to 1f in
                    // the idle branch below.
                    it.scaleX = 1.03f
                    it.scaleY = 1.03f
                }
            } else {
                val vh = selectedViewHolder
                vh?.itemView?.let {
                    it.scaleX = 1f
                    it.scaleY = 1f
                }
                selectedViewHolder = null
            }
        }
    }

    private class PollItemAnimator : DefaultItemAnimator() {
        override fun animateAdd(holder: RecyclerView.ViewHolder?): Boolean {
            // New items start fully transparent so DefaultItemAnimator's add animation fades them
            // in rather than popping them in.
            holder?.itemView?.alpha = 0f
            return super.animateAdd(holder)
        }
    }
}
