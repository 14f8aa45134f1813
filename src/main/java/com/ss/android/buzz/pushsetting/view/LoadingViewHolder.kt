/*
 * Holds the loading row inflated from its layout, with the parent given for layout params but not
 * attached. Its look comes from that layout, and bind sets nothing on it.
 */
package com.ss.android.buzz.pushsetting.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.buzz.pushsetting.presenter.PushSettingContract
import world.social.group.video.share.R

class LoadingViewHolder : BaseViewHolder {

    constructor(
        inflater: LayoutInflater, parent: ViewGroup
    ) : this(inflater.inflate(R.layout.buzz_item_loadingview_20dp, parent, false))

    constructor(itemView: View) : super(itemView)

    fun bind(presenter: PushSettingContract) {
    }
}
