/*
 * Holds a platform row inflated from the sign-up platform layout. The parent supplies the layout
 * params, but the row is not attached to it.
 */
package com.ss.android.application.social.view.scrollable.signup

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import world.social.group.video.share.R

class PlatformViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.login_layout_sign_up_platform_item, parent, false))
