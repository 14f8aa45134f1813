/*
 * Binds PlatformSignUpItem objects to rows in the platform list and turns a tap into a callback
 * with the item's platform key. Holders come from PlatformViewHolder. On each bind, the row's icon
 * is set and its click listener is replaced, so a recycled row always reports the item it is
 * currently showing.
 */
package com.ss.android.application.social.view.v1

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.application.social.view.scrollable.item.PlatformSignUpItem
import com.ss.android.buzz.utils.BuzzLoginUtils
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class PlatformAdapter(val platformClickListener: (String) -> Unit) :
        ItemViewBinder<PlatformSignUpItem, PlatformViewHolder>() {

    override fun onBindViewHolder(holder: PlatformViewHolder, item: PlatformSignUpItem) {
        holder.itemView.findViewById<SimpleImageView>(R.id.platform_icon).setImageDrawable(item.icon)
        // This listener has no debounce, so each tap posts another timeout log and calls the
        // callback again.
        holder.itemView.setOnClickListener {
            // The log runs 8000 ms after the tap on the clicked view's handler, and all adapters
            // share one Runnable object.
            it.postDelayed(SignUpTimeoutLogger, 8000L)
            platformClickListener(item.platform)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PlatformViewHolder {
        return PlatformViewHolder(inflater, parent)
    }

    companion object {
        private val SignUpTimeoutLogger = Runnable {
            BuzzLoginUtils.logMessage("signUpView button click timeout")
        }

    }

}
