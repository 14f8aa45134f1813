/*
 * Adapters for the status list's rows. The title, the empty notice and the retry row share
 * StatusTextHolder, a centered TextView built in code, while status cards inflate
 * buzz_status_card_item. Every text and click listener is set in onBindViewHolder, so a reused
 * holder gets them again on each bind.
 */
package com.ss.android.buzz.statusList.view

import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.router.SmartRouter
import com.ss.android.application.app.image.ImageLoaderHelper
import com.ss.android.buzz.statusList.BuzzStatusListFragment
import com.ss.android.uilib.base.SSImageView
import world.social.group.video.share.R

/** A row of one text, from a string resource. */
class StatusTextHolder(parent: ViewGroup) : RecyclerView.ViewHolder(TextView(parent.context).apply {
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    gravity = Gravity.CENTER
    /**
     * 36 is in raw pixels, not dp, so the row height differs between screen densities.
     */
    setPadding(0, 36, 0, 36)
}) {
    // Safe only because the holder's itemView is the TextView built above.
    val text = itemView as TextView
}

/** The page's title. */
class StatusHeaderBinder : BaseStatusAdapter<StatusHeaderItem, StatusTextHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = StatusTextHolder(parent)

    override fun onBindViewHolder(holder: StatusTextHolder, item: StatusHeaderItem) {
        holder.text.setText(R.string.pv)
        holder.text.setTypeface(null, Typeface.BOLD)
    }
}

/** Tells that there is no status. */
class StatusNoticeBinder : BaseStatusAdapter<StatusNoticeItem, StatusTextHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = StatusTextHolder(parent)

    override fun onBindViewHolder(holder: StatusTextHolder, item: StatusNoticeItem) = holder.text.setText(R.string.t9)
}

/** Retry after a failed load: a tap loads the list again. */
class StatusRetryBinder(private val listener: BuzzStatusListFragment.RetryListener) :
    BaseStatusAdapter<StatusRetryItem, StatusTextHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = StatusTextHolder(parent)

    override fun onBindViewHolder(holder: StatusTextHolder, item: StatusRetryItem) {
        holder.text.setText(R.string.k7)
        // Replaced on each bind, so a recycled holder calls the current binder's listener.
        holder.text.setOnClickListener { listener.onRetry() }
    }
}

/**
 * The layout is inflated with attachToRoot false, because RecyclerView attaches the item view
 * itself.
 */
class StatusCardHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.buzz_status_card_item, parent, false)
) {
    /**
     * findViewById returns null if the layout lacks these ids, and assigning that null to the
     * non-null types throws.
     */
    val image: SSImageView = itemView.findViewById(R.id.status_image)
    val name: TextView = itemView.findViewById(R.id.status_name)
}

/** A status's picture and name; a tap opens its link. */
class StatusCardBinder : BaseStatusAdapter<StatusCardItem, StatusCardHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = StatusCardHolder(parent)

    override fun onBindViewHolder(holder: StatusCardHolder, item: StatusCardItem) {
        val status = item.getStatus()
        ImageLoaderHelper.loadBzImage(holder.image, status.image)
        holder.name.text = status.value
        // A null or empty link makes the tap do nothing. Inside let, it refers to the clicked
        // View, since the takeIf lambda has closed, so the route opens with that view's context.
        holder.itemView.setOnClickListener {
            status.link?.takeIf { it.isNotEmpty() }?.let { link -> SmartRouter.buildRoute(it.context, link).open() }
        }
    }
}
