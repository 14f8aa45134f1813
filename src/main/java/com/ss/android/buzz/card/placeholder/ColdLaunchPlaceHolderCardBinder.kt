/*
 * Registers, as a BuzzCardType service, a feed card binder for cold-launch placeholder items. Its
 * holder inflates a fixed layout, and binding writes nothing into the view, so every placeholder
 * looks the same whatever model it gets.
 */
package com.ss.android.buzz.card.placeholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.feed.card.base.FeedItemViewBinder
import com.bytedance.i18n.service.ServiceImpl
import com.ss.android.buzz.card.api.BuzzCardType

@ServiceImpl(service = BuzzCardType::class)
class ColdLaunchPlaceHolderCardBinder : FeedItemViewBinder<ColdLaunchPlaceHolderModel, ColdLaunchPlaceHolderViewHolder>() {

  override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ColdLaunchPlaceHolderViewHolder {
    val root = inflater.inflate(2131558562, parent, false)
    return ColdLaunchPlaceHolderViewHolder(root)
  }

  override fun bindItem(holder: ColdLaunchPlaceHolderViewHolder,
                          item: ColdLaunchPlaceHolderModel) {
    //do nothing
  }

}
