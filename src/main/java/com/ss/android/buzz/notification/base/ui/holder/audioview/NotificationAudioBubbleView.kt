package com.ss.android.buzz.notification.base.ui.holder.audioview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ss.android.notification.entity.NotificationBean

/**
 * The voice bubble of a notification row (types 308 and 309). It holds the bound notification for
 * as long as the row shows it and lets go of it when the row is recycled or its page is destroyed.
 */
class NotificationAudioBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), DefaultLifecycleObserver {

    var bean: NotificationBean? = null
        private set
    private var owner: LifecycleOwner? = null

    fun bind(bean: NotificationBean, owner: LifecycleOwner) {
        reset()
        this.bean = bean
        this.owner = owner
        owner.lifecycle.addObserver(this)
    }

    /** Called when the row is bound to another notification. */
    fun reset() {
        owner?.lifecycle?.removeObserver(this)
        owner = null
        bean = null
    }

    /** Called when the row is recycled. */
    fun release() = reset()

    override fun onDestroy(owner: LifecycleOwner) = release()
}
