/*
 * Binds the trailing loading row: it starts the spinner and asks the presenter to reload. Bringing
 * this row on screen is what fetches the next page, and each bind sends another request.
 */
package com.ss.android.buzz.block.view

import android.view.View
import com.bytedance.i18n.android.jigsaw.card.api.JigsawCard
import com.ss.android.buzz.block.model.BlockItem
import com.ss.android.buzz.block.presenter.BlockContract
import com.ss.android.uilib.base.CircularProgressView
import world.social.group.video.share.R

class LoadingViewHolder(val rootView:View,val presenter:BlockContract.Presenter) :JigsawCard<BlockItem.LoadingItem>(rootView= rootView){
  override fun bind(data: BlockItem.LoadingItem) {
    rootView.findViewById<CircularProgressView>(R.id.loading).startLoading()
    presenter.reload()
  }

  override fun onViewRecycled() {
  }

  override fun onViewDetached() {
  }
}
