/*
 * Binds a share-sheet entry whose icon comes from one of three sources, tried in order. First is
 * the item's title, parsed as an image URI and loaded through Fresco with icon as placeholder.
 * Next is a positive badge, used as a drawable resource id. Last is the icon drawable itself. The
 * icon and text views are looked up once in init.
 */
package com.ss.android.detailaction

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.facebook.drawee.drawable.ScalingUtils

import world.social.group.video.share.R

/**
 * 可以显示三种类型图标的ViewHolder：网络图片、资源图片或Drawable
 */
class FrescoIconViewHolder(itemView: View) : ActionViewHolder(itemView) {

    override fun bind(item: ActionItem) {
        super.bind(item)
        // When the icon view is not a FrescoImageView, only the base binding is applied.
        val iconView = rootView as? FrescoImageView ?: return
        when {
            !item.title.isNullOrEmpty() -> {
                item.title?.run {
                    // If the title does not parse as a URI, nothing is loaded and the view keeps
                    // whatever it showed before.
                    FrescoUriHelper.parseUri(this)?.let { uri ->
                        iconView.loadImage(uri, hierarchyConfig = {
                            setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            setPlaceholderImage(item.icon, ScalingUtils.ScaleType.CENTER_CROP)
                        }, trace = FrescoTrace.Factory.create("share", null, "share_icon", null))
                    }
                }
            }
            (item.badge ?: 0) > 0 -> {
                val badge = item.badge ?: 0
                (rootView as? ImageView)?.setImageResource(badge)
            }
            else -> {
                iconView.setImageDrawable(item.icon)
            }
        }
    }

    init {
        rootView = itemView.findViewById<View>(R.id.icon) as FrescoImageView
        titleView = itemView.findViewById<View>(R.id.text) as TextView
    }
}
