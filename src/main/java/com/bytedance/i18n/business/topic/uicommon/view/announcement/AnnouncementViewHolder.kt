/*
 * Fills one announcement row with its label image, text and divider, wires a debounced click, and
 * reports a show event each time it binds. Position, last-item and link opening all come from the
 * AnnoProvider, so the holder reads the adapter's current list rather than keeping its own.
 */
package com.bytedance.i18n.business.topic.uicommon.view.announcement

import android.view.View
import com.bytedance.i18n.business.topic.uicommon.event.AnnouncementClickEvent
import com.bytedance.i18n.business.topic.uicommon.event.AnnouncementShowEvent
import com.ss.android.uilib.utils.DimensionUtils
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.common.ResizeOptions
import com.ss.android.buzz.AnnouncementInfo
import com.ss.android.buzz.feed.AbsViewHolder
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class AnnouncementViewHolder(
    private val rootView: View, private val topicId: Long,
    private val annoProvider: AnnoProvider
) : AbsViewHolder<AnnouncementInfo>(rootView) {
    override fun bindItem(data: AnnouncementInfo) {
        // Uses only the first label URL. When it is missing or does not parse, the fallback clears
        // the controller so a recycled row does not keep the previous image, and shows the
        // placeholder with the same rounded corners.
        data.label?.urlInfo?.urls?.firstOrNull()?.let {
            FrescoUriHelper.parseUri(it)
        }?.let { uri ->
            rootView.findViewById<FrescoImageView>(R.id.pin_label).setImage(
                uri,
                imageRequest = {
                    setResizeOptions(ResizeOptions(LABEL_WIDTH, LABEL_HEIGHT))
                },
                options = {
                    setRoundingParams(RoundingParams.fromCornersRadius(CORNER_RADIUS))
                    setPlaceholderImage(R.drawable.axz)
                }
            )
        } ?: run {
            rootView.findViewById<FrescoImageView>(R.id.pin_label).controller = null
            rootView.findViewById<FrescoImageView>(R.id.pin_label)
                .hierarchy.let { builder ->
                builder.setRoundingParams(RoundingParams.fromCornersRadius(CORNER_RADIUS))
                builder.setPlaceholderImage(R.drawable.axz)
            }
        }
        rootView.findViewById<SSTextView>(R.id.tv_pin_text).setText(data.announcement)
        // 判断data是不是AnnouncementList的最后一个元素
        val lastAnnouncement = annoProvider.lastAnnouncement()
        // Reset to visible first because rows are recycled; it is hidden again only for an item
        // whose link equals the last item's link, which also holds when both links are null.
        rootView.findViewById<View>(R.id.v_divider).visibility = View.VISIBLE
        lastAnnouncement?.let {
            if (data.link.equals(lastAnnouncement.link)) {
                rootView.findViewById<View>(R.id.v_divider).visibility = View.GONE
            }
        }

        // Clicks within 500 ms of the previous one are dropped; the listener is replaced on each
        // bind so it captures the current data.
        rootView.findViewById<View>(R.id.announcement_click).setOnClickListener(object : DebouncedClickListener(500) {
            override fun onDebouncedClick(v: View?) {
                v?.let {
                    // The click event is dispatched before the link opens; an item without a link
                    // only produces the event.
                    AsyncEventDispatcher.dispatch(
                        AnnouncementClickEvent(
                            topicId,
                            annoProvider.indexOf(data) + 1,
                            data.announcement
                        )
                    )
                    data.link?.let { link ->
                        annoProvider.openLink(link)
                    }
                }
            }

        })
        // Fires on every bind, including rebinds after notifyDataSetChanged; positions are 1-based
        // from indexOf, so an item not found in the list reports 0.
        AsyncEventDispatcher.dispatch(
            AnnouncementShowEvent(
                topicId,
                annoProvider.indexOf(data) + 1,
                data.announcement
            )
        )
    }

    /**
     * Converted from dp to px once, when the companion is first loaded.
     */
    companion object {
        private val LABEL_WIDTH = DimensionUtils.dpToPx(33).toInt()
        private val LABEL_HEIGHT = DimensionUtils.dpToPx(16).toInt()
        private val CORNER_RADIUS = DimensionUtils.dpToPx(2)
    }
}
