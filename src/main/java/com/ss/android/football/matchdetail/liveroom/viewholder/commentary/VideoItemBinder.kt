/*
 * Binds a video commentary entry: an author header, optional rich text, a duration tag, and a
 * cover passed to fitImageWithin with a screen-based width bound. A debounced tap logs the click
 * and opens the video route. Each bind also hands an event and the holder's adapter position to
 * sendEvent. The cover gets a placeholder and bottom-only rounded corners, both when it is loaded
 * through Fresco and when it has no uri.
 */
package com.ss.android.football.matchdetail.liveroom.viewholder.commentary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.ss.fresco.createThumbImageRequest
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.router.SmartRouter
import com.facebook.drawee.generic.RoundingParams
import com.ss.android.dynamic.chatroom.util.fitImageWithin
import com.ss.android.football.matchdetail.feed.VideoItem
import com.ss.android.football.model.PureVideoEventModel
import com.ss.android.football.model.setting.IFootballSettings
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.richtext.RichTextService
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.utils.ViewUtils
import kotlinx.android.synthetic.main.football_live_video_item_view.view.*
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class VideoItemBinder(private val sendEvent: (event: AsyncEvent, index: Int) -> Unit) :
    ItemViewBinder<VideoItem, LiveVideoItemViewHolder>() {

  companion object {

    /**
     * Converted once, when the companion initialises, and used only for the two bottom corners;
     * the top corners stay square.
     */
    private val cornerRadius = 8.dpToPx()

  }

  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LiveVideoItemViewHolder {
    return LiveVideoItemViewHolder(inflater, parent)
  }

  override fun onBindViewHolder(holder: LiveVideoItemViewHolder, item: VideoItem) {
    holder.itemView.apply {
      this.author_view.bindBaseData(item.extra)
      // Only a truly empty string hides the text; whitespace-only content is still shown, and
      // after trim it is blank.
      if (item.content.isEmpty()) {
        tv_content.visibility = View.GONE
      } else {
        tv_content.visibility = View.VISIBLE
        tv_content.text = ClassRegistry.require(
          RichTextService::class.java, 635, 1
        ).format(
          context,
          item.content.trim(),
          14.dpToPx().toInt(),
          true
        )
      }

      // A null duration shows as zero; any other value is scaled by 1000 first, so 95 becomes
      // 95000, the same value sent in the click event.
      tv_tag.text = CoreUtils.TimeUtils.formatDuration((item.video.duration ?: 0) * 1000L)

      // With no cover this block is skipped, and iv_cover keeps whatever a previous bind set on
      // it.
      item.video.cover?.let { coverImage ->
        val width = coverImage.width
        val height = coverImage.height
        // This uses the same bound as the image rows, screen width less 32dp, but it is recomputed
        // on every bind.
        val maxWidth = (ViewUtils.getScreenWidth(
          AppContextHolder.getInstance().getApplication()
        ) - 32.dpToPx()).toInt()
        fitImageWithin(width, height, maxWidth, view = iv_cover)

        // When the url is null or gives no uri, only the placeholder and rounding are applied, so
        // the view still shows a framed empty cover.
        coverImage.url?.let {
          FrescoUriHelper.toUri(it)
        }?.let { coverUri ->
          iv_cover.loadImage(coverUri, controllerBuilder = {
            setImageRequest(coverImage.createThumbImageRequest())
            setAutoPlayAnimations(SettingsManager.get(IFootballSettings::class).footballConfig.coverAutoPlay)
          }, hierarchyBuilder = {
            roundingParams = RoundingParams.fromCornersRadii(0f, 0f, cornerRadius, cornerRadius)
            setPlaceholderImage(R.drawable.pz)
          }, trace = null)
        } ?: iv_cover.hierarchy.apply {
          setPlaceholderImage(R.drawable.pz)
          roundingParams = RoundingParams.fromCornersRadii(
            0f, 0f, cornerRadius, cornerRadius
          )
        }
      }
      iv_cover.setOnClickListener(object :
        DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun onDebouncedClick(v: View?) {
          if (v != null) {
            logMediaClick(
              item.timestamp,
              item.liveId,
              "video",
              item.id,
              item.extra,
              "video"
            )
            // A liveId that is not a number is sent as null, and a missing extra leaves the user
            // id and name null.
            SmartRouter.buildRoute(v.context, "//buzz/video/view")
                .withParam("pure_video", item.video)
                .withParam(
                    "pure_event", PureVideoEventModel(
                    "click_football_live",
                    item.timestamp,
                    item.extra?.userId,
                    item.extra?.userName,
                    (item.video.duration ?: 0) * 1000L,
                    item.liveId.toLongOrNull()
                )
                )
                .open()
          }
        }
      })
    }
    // Runs on every bind after the views are set, as in TextItemBinder.
    sendEvent.invoke(
      logEvent(
        item.timestamp,
        item.liveId,
        "video",
        item.id,
        item.extra,
        "video"
      ),
      holder.adapterPosition
    )
  }
}
