/*
 * Binds one image of a commentary image group. The cover is drawn at a width fixed per binder, and
 * a debounced tap logs the click and opens the photo route with the group's whole image list. The
 * item's position indexes into imageList, both for the last-image flag and for the viewer's start
 * page.
 */
package com.ss.android.football.matchdetail.liveroom.viewholder.commentary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.collection.CollectionUtils
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.router.SmartRouter
import com.ss.android.buzz.media_viewer.createItemListFromImages
import com.ss.android.football.matchdetail.feed.MultiImageItem
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.utils.ViewUtils
import kotlinx.android.synthetic.main.football_live_pure_image_item_view.view.*
import me.drakeet.multitype.ItemViewBinder

class ImageItemBinder : ItemViewBinder<MultiImageItem, PureImageViewHolder>() {

  /**
   * Computed once when the binder is built, as screen width less 32dp: for example, 1080 px at
   * density 3 gives 1080 - 96 = 984 px.
   */
  private val itemWidth =
    (ViewUtils.getScreenWidth(AppContextHolder.getInstance().getApplication()) - 32.dpToPx()).toInt()

  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PureImageViewHolder {
    return PureImageViewHolder(inflater, parent)
  }

  override fun onBindViewHolder(holder: PureImageViewHolder, item: MultiImageItem) {
    // The last argument is true only for the final image of the group: with three images, position
    // 2 gives 2 == 3 - 1.
    holder.itemView.iv_main_cover.bindImage(
      item.image,
      itemWidth,
      item.pinned,
      item.position == item.imageList.size - 1
    )
    // A new listener is set on each bind, so a tap reads the item bound now and not one from an
    // earlier use of the recycled view.
    holder.itemView.iv_main_cover.setOnClickListener(object :
      DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
      override fun onDebouncedClick(v: View?) {
        v?.let {
          // Only the exact mime type image/gif is logged as gif; anything else, including a null
          // type, counts as image.
          val type = if (item.image.mimeType == "image/gif") {
            "gif"
          } else {
            "image"
          }
          logMediaClick(
            item.timestamp,
            item.liveId,
            type,
            item.id,
            item.extra,
            "image"
          )
          val route = SmartRouter.buildRoute(holder.itemView.context, "//buzz/profile/photo")
            .withParam("extra_positon", item.position)
            .withParam("need_show_page_index", true)
            .withParam(
              "media_viewer_item_list",
              createItemListFromImages(
                images = CollectionUtils.toArrayList(item.imageList),
                originImages = item.originImages?.let { images -> CollectionUtils.toArrayList(images) }
              )
            )
            .withParam("scene", "football_live")
          // The timestamp doubles as group_id, and the params travel with the route when it is
          // opened.
          val eventParams = EventParamHelper(null, "CommentaryImageItemBinder").apply {
            put("position", "live")
            put("group_id", "${item.timestamp}")
            put("live_id", item.liveId)
          }
          EventLogger.withEventParams(route, eventParams).open()
        }
      }
    })
  }
}
