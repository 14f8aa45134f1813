/*
 * Holds the inflated pure image row, and returns itemView as containerView so ImageItemBinder can
 * reach iv_main_cover through the synthetic view accessors.
 */
package com.ss.android.football.matchdetail.liveroom.viewholder.commentary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

class PureImageViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
  RecyclerView.ViewHolder(
    inflater.inflate(R.layout.football_live_pure_image_item_view, parent, false)
  ), LayoutContainer {

  override val containerView: View?
    get() = itemView
}
