/*
 * Inflates the platform item layout with attachToRoot set to false, so the RecyclerView adds the
 * row itself.
 */
package com.ss.android.application.social.view.v1

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import world.social.group.video.share.R

class PlatformViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.login_layout_sign_up_platform_other_item, parent, false)) {
}
