/*
 * Shows a placeholder row holding a single line of text. The view holder caches the TextView at
 * construction so that each bind only assigns the string from PlaceHolderInfo.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.notification.entity.PlaceHolderInfo
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class PlaceHolderBinder : ItemViewBinder<PlaceHolderInfo, PlaceHolderBinder.PlaceHolderViewHolder>() {

    class PlaceHolderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.text)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PlaceHolderViewHolder {
        val view = inflater.inflate(R.layout.notification_fragment_place_holder, parent, false)
        return PlaceHolderViewHolder(view)
    }

    /**
     * Each bind overwrites the cached view's text, so a recycled holder never shows a previous
     * placeholder's string.
     */
    override fun onBindViewHolder(viewHolder: PlaceHolderViewHolder, placeHolder: PlaceHolderInfo) {
        viewHolder.text.run {
            text = placeHolder.text
        }
    }

}
