/*
 * Shows a hat as a full-width row with an icon, its title and a divider, and wires click and
 * impression reporting to it. bindSuperGroupData picks dark or light colors, sets the title and
 * background, then installs a debounced SuperGroupClickAction and an impression listener. A click
 * on a hat with a non-null link sends a HatClickEvent and passes the link to the caller's
 * linkAction. An impression sends a HatShowEvent, handing eventKey and the lifecycle owner to
 * sendEventNoDuplicate. Both events are built from the same hat extras and helper params.
 */
package com.ss.android.buzz.section.head.userhead

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleOwner
import com.ss.android.uilib.impression.SimpleImpressionRelativeLayout
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.uilib.utils.DimensionUtils
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.Hat
import com.ss.android.buzz.section.head.userhead.event.HatClickEvent
import com.ss.android.buzz.section.head.userhead.event.HatShowEvent
import com.ss.android.buzz.util.sendEventNoDuplicate
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class HatSuperGroupView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SimpleImpressionRelativeLayout(context, attrs, defStyle) {

    init {
        LayoutInflater.from(context).inflate(R.layout.feed_hat_super_group_view, this)
        // Width matches the parent and height is fixed at 36dp converted to pixels; these are set
        // after the row's children are inflated into this view.
        layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            DimensionUtils.dpToPx(36).toInt()
        )
    }

    // 显示内容
    fun bindSuperGroupData(
        hat: Hat,
        helper: EventParamHelper?,
        owner: LifecycleOwner?,
        eventKey: String,
        isDarkMode: Boolean,
        userId: String,
        linkAction: (String) -> Unit

    ) {
        // Dark mode shows only iv_direct_dark and light mode only iv_direct, so exactly one of the
        // two direction icons is visible after a bind.
        if (isDarkMode) {
            applyStatusStyle(R.color.fm, 1f, R.color.f2)
            findViewById<SimpleImageView>(R.id.iv_direct).visibility = View.GONE
            findViewById<SimpleImageView>(R.id.iv_direct_dark).visibility = View.VISIBLE
        } else {
            applyStatusStyle(R.color.b2, 0.7f, R.color.ao)
            findViewById<SimpleImageView>(R.id.iv_direct).visibility = View.VISIBLE
            findViewById<SimpleImageView>(R.id.iv_direct_dark).visibility = View.GONE
        }
        findViewById<SimpleImageView>(R.id.status_icon).setImageResource(R.drawable.aby)
        val topic = hat.title
        val statusText = findViewById<SSTextView>(R.id.status_text)
        statusText.text = topic

        setBackgroundResource(R.color.pv)
        // A new listener is set on each bind, so clicks use the hat, helper, user id and callback
        // from the latest bind.
        setOnClickListener(
            SuperGroupClickAction(
                DebouncedClickListener.DEFAULT_INTERVAL, this, hat, helper, userId, linkAction,
                DebouncedClickListener.DEFAULT_INTERVAL
            )
        )

        // Sends the show event only when the callback's flag is true and an owner was given.
        setImpressionListener {
            if (owner != null && it) {
                sendHatEvent(hat, helper, owner, eventKey, userId)
            }
        }

    }

    private fun applyStatusStyle(textColorRes: Int, alpha: Float, dividerRes: Int) {
        findViewById<SSTextView>(R.id.status_text).setTextColor(context.resources.getColor(textColorRes))
        findViewById<SimpleImageView>(R.id.status_icon).alpha = alpha
        findViewById<View>(R.id.divider).setBackgroundResource(dividerRes)
    }

    class SuperGroupClickAction(
        private val interval: Long,
        private val view: HatSuperGroupView,
        private val hat: Hat,
        private val helper: EventParamHelper?,
        private val userId: String,
        private val linkAction: (String) -> Unit,
        debounceInterval: Long
    ) : DebouncedClickListener(debounceInterval) {

        /**
         * A null view or a hat without a link does nothing and sends no event; otherwise the click
         * event goes out before linkAction receives the link.
         */
        override fun onDebouncedClick(v: View?) {
            if (v == null) return
            val link = hat.link ?: return
            sendHatClickEventFor(view, hat, helper, userId)
            linkAction(link)
        }
    }

    // Nothing is sent without a helper. header_content is parsed as an integer, so "3" gives 3,
    // while a missing or non-numeric value gives -1 before toHeaderContent maps it.
    private fun sendHatEvent(hat: Hat, helper: EventParamHelper?, lifecycleOwner: LifecycleOwner, sendEventKey: String, currentUserId: String) {
        if (helper == null) return
        val headerContent: Int = hat.extra?.get("header_content")?.toIntOrNull() ?: -1
        val headerName = HatShowEvent.toHeaderContent(headerContent)
        // Set to 1 when the helper's author_id equals the passed user id (for example, both "42"),
        // otherwise 0.
        val badgeVisible = if (helper.getParam("author_id") == currentUserId) 1 else 0
        val hatType: Int? = hat.hatType
        val superGroupId: String? = hat.extra?.get("super_group_id")
        val headerShowReason: String? = hat.extra?.get("header_show_reason")
        HatShowEvent(helper, headerName, badgeVisible, hatType, superGroupId, headerShowReason).sendEventNoDuplicate(
            lifecycleOwner,
            sendEventKey
        )
    }

    // Builds the same fields as sendHatEvent but dispatches a HatClickEvent through
    // AsyncEventDispatcher with the application context, without any lifecycle owner or event key.
    private fun sendHatClickEvent(hat: Hat, helper: EventParamHelper?, userId: String) {
        if (helper != null) {
            val context = AppContextHolder.getInstance().getContext() as Context
            val headerContent: Int = hat.extra?.get("header_content")?.toIntOrNull() ?: -1
            val headerName = HatShowEvent.toHeaderContent(headerContent)
            val badgeVisible = if (helper.getParam("author_id") == userId) 1 else 0
            val hatType: Int? = hat.hatType
            val superGroupId: String? = hat.extra?.get("super_group_id")
            val headerShowReason: String? = hat.extra?.get("header_show_reason")
            AsyncEventDispatcher.send(context, HatClickEvent(helper, headerName, badgeVisible, hatType, superGroupId, headerShowReason))
        }
    }

    companion object {
        /**
         * Forwards to the given view's sendHatClickEvent; SuperGroupClickAction calls it with the
         * view it was constructed with.
         */
        fun sendHatClickEventFor(
            view: HatSuperGroupView,
            hat: Hat,
            helper: EventParamHelper?,
            userId: String
        ) {
            view.sendHatClickEvent(hat, helper, userId)
        }
    }
}
