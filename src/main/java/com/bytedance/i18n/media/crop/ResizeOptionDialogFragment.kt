/*
 * Shows a full-width dialog, pinned to the bottom, that lists resize options from a CropViewModel
 * shared with the host activity. Picking an item writes its id into the model's selectedScaleType
 * LiveData and dismisses the dialog. The observer registered in onViewCreated then calls
 * selectScaleType on the model and refreshes the list. The model is fetched in onCreate and the
 * adapter is built in onViewCreated, so populateOptions does nothing until both exist.
 */
package com.bytedance.i18n.media.crop

import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.ss.android.uilib.base.page.DialogFragmentBase
import kotlinx.android.synthetic.main.mediacrop_resize_option_fragment.*
import world.social.group.video.share.R

public class ResizeOptionDialogFragment : DialogFragmentBase() {
    private var optionAdapter: ImageCropAdapter? = null
    private var viewModel: CropViewModel? = null

    private val optionStore: CropDiffCallback = CropDiffCallback()

    /**
     * Gives the model's scaleItems to both the adapter and optionStore, then computes a DiffUtil
     * result from optionStore and dispatches it to the adapter. Returns early if the adapter,
     * model or item list is null.
     */
    private fun populateOptions() {
        val adp = optionAdapter ?: return
        val vm = viewModel ?: return
        val items = vm?.scaleItems ?: return
        adp.setItems(items)
        optionStore.updateItems(items)
        DiffUtil.calculateDiff(optionStore).dispatchUpdatesTo(adp)
    }

    private fun onScaleSelected(scale: Int) {
        viewModel?.selectScaleType(scale)
        populateOptions()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sets the window width to the display width in pixels, e.g. 1080 on a screen 1080 pixels
        // wide, and anchors the window to the bottom. Does nothing when there is no dialog or
        // window.
        dialog?.window?.let { window ->
            val wm = window.windowManager
            val d = wm.defaultDisplay

            // Dialog的布局参数
            val lp = window.attributes
            val point = Point()
            d.getSize(point)
            lp.width = point.x
            lp.gravity = Gravity.BOTTOM
            window.attributes = lp
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (UgcSettings.isNewStyleEnabled()) {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.n9)
        } else {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.n_)
        }
        // The model is scoped to the activity, so this dialog reads and writes the same state as
        // anything else holding that activity's CropViewModel. With no activity, viewModel stays
        // null.
        activity?.run {
            val s = (this as ViewModelStoreOwner)
            viewModel = ViewModelProvider(s).get(CropViewModel::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(if (UgcSettings.isNewStyleEnabled()) R.layout.mediacrop_resize_option_fragment else R.layout.mediacrop_resize_option_fragment_old, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 初始化Adapter
        val adapter = ImageCropAdapter(object : ResizeOptionClickListener {
            override fun onItemClick(item: ResizeOptionItem) {
                viewModel?.selectedScaleType?.setValue(item.id)
                dismiss()
            }
        })
        optionAdapter = adapter
        resize_option_rv.layoutManager = LinearLayoutManager(context)
        resize_option_rv.adapter = adapter
        populateOptions()
        // If selectedScaleType already holds a value, LiveData delivers it once the fragment
        // becomes active, so the selection is applied again at start.
        viewModel?.selectedScaleType?.observe(this, Observer {
            onScaleSelected(it)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
