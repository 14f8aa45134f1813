/*
 * Shows the crop resize options as a bottom dialog list backed by the activity-scoped
 * CropViewModel. onCreate fetches the view model and onViewCreated builds the adapter, after which
 * updateOptions copies scaleItems into the adapter and dispatches a DiffUtil result computed by
 * CropDiffCallback. Tapping a row writes its id into selectedScaleType and closes the dialog, and
 * the observer on that LiveData calls selectScaleType and refreshes the list.
 */
package com.bytedance.i18n.media.crop

import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.uilib.base.page.AbsDialogFragment
import world.social.group.video.share.R

class ResizeOptionFragment : AbsDialogFragment() {
    var adapter: ImageCropAdapter? = null
    var viewModel: CropViewModel? = null
    val optionHolder = CropDiffCallback()

    /**
     * Does nothing unless the adapter, the view model and scaleItems all exist, so a call before
     * onViewCreated has built the adapter is a no-op.
     */
    private fun updateOptions() {
        val optionAdapter = this.adapter
        if (optionAdapter != null) {
            val resizeOptionViewModel = this.viewModel
            if (resizeOptionViewModel != null) {
                val options: List<ResizeOptionItem>? = resizeOptionViewModel.scaleItems
                if (options != null) {
                    // The adapter already holds the new list when the diff's change notifications
                    // reach it.
                    optionAdapter.items = options
                    this.optionHolder.updateItems(options)
                    DiffUtil.calculateDiff(this.optionHolder).dispatchUpdatesTo(optionAdapter)
                }
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setStyle(0, R.style.rg)
        val fragmentActivity = activity
        if (fragmentActivity != null) {
            // Asking the activity's provider returns the same CropViewModel instance to every
            // caller using that activity, which is how the chosen id leaves this dialog.
            this.viewModel = ViewModelProvider(fragmentActivity).get(CropViewModel::class.java)
        }
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        val window = dialog?.window
        if (window != null) {
            // Stretch the dialog over the full screen width and pin it to the bottom.
            val windowManager = window.windowManager
            val defaultDisplay = windowManager.defaultDisplay
            val attributes = window.attributes
            val point = Point()
            defaultDisplay.getSize(point)
            attributes.width = point.x
            attributes.gravity = Gravity.BOTTOM
            window.attributes = attributes
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        this.adapter = ImageCropAdapter(object : ResizeOptionClickListener {
            override fun onItemClick(item: ResizeOptionItem) {
                // Only the id is set here; the list refresh happens in the observer registered
                // below.
                viewModel?.selectedScaleType?.setValue(item.id)
                dismiss()
            }
        })
        requireView().findViewById<RecyclerView>(R.id.resize_option_rv).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.resize_option_rv).adapter = this.adapter
        updateOptions()
        val resizeOptionViewModel = this.viewModel
        if (resizeOptionViewModel != null) {
            val selectedType = resizeOptionViewModel.selectedScaleType
            if (selectedType != null) {
                // A LiveData observer also receives the current value once the fragment is
                // started, so an existing selection is applied and the list redrawn.
                selectedType.observe(this, Observer<Int> {
                    viewModel?.selectScaleType(it)
                    updateOptions()
                })
            }
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        return layoutInflater.inflate(R.layout.y4, viewGroup, false)
    }
}
