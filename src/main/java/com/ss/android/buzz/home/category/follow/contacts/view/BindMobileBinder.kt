/*
 * Renders the empty-contacts placeholder row as a prompt to bind a mobile number. The binder
 * inflates the row layout into a plain holder, and each bind attaches one shared click listener
 * that opens the bind-mobile route in account management.
 */
package com.ss.android.buzz.home.category.follow.contacts.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlInContext
import com.bytedance.i18n.sdk.context.AbTestKeys
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class BindMobileBinder : ItemViewBinder<ContactsFollowEmptyView, BindMobileViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindMobileViewHolder {
        val bindMobileView = inflater.inflate(
            R.layout.follow_buzz_bind_mobile_phone_view,
            parent, false
        )
        return BindMobileViewHolder(bindMobileView)
    }

    override fun onBindViewHolder(holder: BindMobileViewHolder, item: ContactsFollowEmptyView) {
        // The listener is a stateless singleton, so reattaching it on every rebind allocates
        // nothing and keeps no reference to the item.
        holder.itemView.setOnClickListener(BindMobileClickListener)
    }

    private object BindMobileClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            "//buzz/account_management/bind_mobile".openUrlInContext(
                ClassRegistry.getService(AbTestKeys::class.java, 42, 1).context
            )
        }
    }
}
