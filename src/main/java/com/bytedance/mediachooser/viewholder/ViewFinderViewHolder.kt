/*
 * Binds the viewfinder header cell of the media chooser grid from a MediaHeaderItem. A fore view
 * is shown over disabled items and shows a toast when tapped. With exactly one viewfinder type,
 * the icon and hint follow that type, and a tap calls ChooserTypeListener.onTypeChanged. With
 * several types, a fixed icon is shown, the hint is hidden, and a tap opens MultiViewFinderDialog
 * in the fragment's child FragmentManager.
 */
package com.bytedance.mediachooser.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mediachooser.ChooserTypeListener
import com.bytedance.mediachooser.MediaChooserController
import com.bytedance.mediachooser.model.MediaChooserVfType
import com.bytedance.mediachooser.model.MediaHeaderItem
import com.bytedance.mediachooser.view.MultiViewFinderDialog
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.page.BasePageFragment
import com.ss.android.uilib.toast.ToastUtils
import world.social.group.video.share.R

class ViewFinderViewHolder(
    private val fragment: BasePageFragment,
    private val viewModel: MediaChooserController,
    private val vfListener: ChooserTypeListener,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
        R.layout.mediachooser_media_chooser_grid_view_finder_item,
        parent, false
    )
) {

    private val hintView: TextView = itemView.findViewById(R.id.txt_hint)

    private val iconView: ImageView = itemView.findViewById(R.id.img_icon)

    private val foreView: View = itemView.findViewById(R.id.fore_view)

    /**
     * The fore view is visible only when the item is disabled; its toast listener is attached in
     * bind.
     */
    private fun updateForeView(t: MediaHeaderItem) {
        foreView.visibility = if (t.isEnabled) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    fun bind(model: MediaHeaderItem) {
        val ctx = itemView.context
        val types = model.vfTypes
        // The overlay state and its listener are set before the empty check. An item with null or
        // empty vfTypes still gets them, but keeps the icon, hint and item click listener from any
        // earlier bind of this holder.
        updateForeView(model)
        foreView.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onSingleClick(v: View?) {
                if (v != null) {
                    ToastUtils.showMessage(ctx.getString(R.string.boz), Toast.LENGTH_SHORT)
                }
            }
        })
        if (types.isNullOrEmpty()) {
            return
        }
        if (types.size == 1) {
            hintView.visibility = View.VISIBLE
            types.first().let {
                // Types other than the four shoot types leave the icon and hint text unchanged,
                // yet the hint is still made visible and the cell still becomes clickable.
                when (it) {
                    MediaChooserVfType.VF_SYS_SHOOT_PHOTO,
                    MediaChooserVfType.VF_VE_SHOOT_PHOTO -> {
                        iconView.setImageDrawable(
                            ContextCompat.getDrawable(ctx, R.drawable.afo)
                        )
                        hintView.text = ctx.getString(R.string.b37)
                    }
                    MediaChooserVfType.VF_SYS_SHOOT_VIDEO,
                    MediaChooserVfType.VF_VE_SHOOT_VIDEO -> {
                        iconView.setImageDrawable(
                            ContextCompat.getDrawable(ctx, R.drawable.afp)
                        )
                        hintView.text = fragment.getString(R.string.b35)
                    }
                    else -> {
                    }
                }
            }
            itemView.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onSingleClick(v: View?) {
                    if (v != null) {
                        // The single type is converted with toMediaChooserType only when the cell
                        // is tapped.
                        vfListener.onTypeChanged(types.first().toMediaChooserType())
                    }
                }
            })
        } else {
            iconView.setImageDrawable(
                ContextCompat.getDrawable(ctx, R.drawable.afo)
            )
            hintView.visibility = View.GONE
            itemView.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onSingleClick(v: View?) {
                    // The dialog is shown only while the fragment is added, not detached and its
                    // page not destroyed, so childFragmentManager is not used after teardown; it
                    // is shown with a null tag.
                    if (v != null && fragment.isAdded && !fragment.isDetached && !fragment.isPageDestroyed()) {
                        MultiViewFinderDialog().show(fragment.childFragmentManager, null)
                    }
                }
            })
        }
    }
}
