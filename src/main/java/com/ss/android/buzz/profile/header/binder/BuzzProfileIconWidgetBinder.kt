/*
 * Binds one BuzzProfileIconModel to a grid cell for a multitype adapter. The holder looks up its
 * image and its label once, when it is created. Each bind fills them from the item and sets a
 * click that calls onIconClick with no argument, so the handler cannot tell which icon was tapped.
 */
package com.ss.android.buzz.profile.header.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.profile2.BuzzProfileIconModel
import com.ss.android.framework.imageloader.base.ImageLoaderView
import com.ss.android.framework.statistic.params.EventParamHelper
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/** One icon of a profile's icon grid: its picture and name; a tap goes to [onIconClick]. */
class BuzzProfileIconWidgetBinder(
    private val eventParamHelper: EventParamHelper,
    private val onIconClick: () -> Unit
) : ItemViewBinder<BuzzProfileIconModel, BuzzProfileIconWidgetBinder.IconViewHolder>() {

    class IconViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageLoaderView = view.findViewById(R.id.profile_icon_image)
        val name: TextView = view.findViewById(R.id.profile_icon_name)
    }

    /**
     * attachToRoot is false because the RecyclerView adds the item view itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): IconViewHolder =
        IconViewHolder(inflater.inflate(R.layout.profile_icon_widget_item, parent, false))

    override fun onBindViewHolder(holder: IconViewHolder, item: BuzzProfileIconModel) {
        // A local drawable (iconResId) wins over the remote picture.
        if (item.iconResId > 0) holder.image.setImageResource(item.iconResId) else holder.image.loadUrl(item.iconImage)
        // iconName is shown only when iconText is null; an empty iconText still wins.
        holder.name.text = item.iconText ?: item.iconName
        holder.itemView.setOnClickListener { onIconClick() }
    }
}
