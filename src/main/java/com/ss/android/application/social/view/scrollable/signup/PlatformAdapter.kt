/*
 * Binds each sign-up platform row. It sets the row's icon and label, and it sends a show event the
 * first time a platform key is bound. On each tap it queues a delayed timeout report and then
 * calls onPlatformClick with the platform key.
 */
package com.ss.android.application.social.view.scrollable.signup

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.application.app.event.EnterLoginMethodShow
import com.ss.android.application.social.view.scrollable.item.PlatformSignUpItem
import com.ss.android.buzz.utils.MessageReporter
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.uilib.base.SSTextView
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class PlatformAdapter(val onPlatformClick: (String) -> Unit) :
    ItemViewBinder<PlatformSignUpItem, PlatformViewHolder>() {

    /**
     * Holds the platform keys already reported during this adapter's life. Scrolling back to a row
     * or binding it again does not send a second show event for that platform.
     */
    private val shownPlatforms = mutableListOf<String>()
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PlatformViewHolder {
        return PlatformViewHolder(inflater, parent)
    }

    /**
     * The icon and label are set on every bind, because a recycled holder may still show a
     * different platform.
     */
    override fun onBindViewHolder(holder: PlatformViewHolder, item: PlatformSignUpItem) {
        holder.itemView.findViewById<SimpleImageView>(R.id.platform_icon).setImageDrawable(item.icon)
        holder.itemView.findViewById<SSTextView>(R.id.platform_text).text = item.label
        if (!shownPlatforms.contains(item.platform)) {
            shownPlatforms.add(item.platform)
            //有新平台过来了，先写一个
            AsyncEventDispatcher.dispatch(EnterLoginMethodShow(item.platform))
        }
        holder.itemView.setOnClickListener {
            //8s超时，这种写法比较tricky，但是能用
            it.postDelayed({ MessageReporter.report("signUpView button click timeout") }, 8000L)
            onPlatformClick(item.platform)
        }
    }
}
