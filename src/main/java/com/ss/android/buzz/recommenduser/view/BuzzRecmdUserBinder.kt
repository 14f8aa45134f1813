/*
 * Binds each recommended-user profile into a card holder and picks one of two card layouts from a
 * setting flag each time a holder is created. Bound holders are kept in an insertion-ordered set.
 * unbindAll can unbind them all together, and a recycled holder leaves the set and is unbound.
 * Every bind also sends a card-show event, but only when a top activity can supply a lifecycle
 * owner.
 */
package com.ss.android.buzz.recommenduser.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettingFlag
import com.bytedance.i18n.sdk.core.utils.lifecycle.toLifecycleOwner
import com.ss.android.bean.nativeprofile.ProfileInfoModel
import com.ss.android.buzz.event.RecommendCardEvents
import com.ss.android.buzz.recommenduser.RecmdUserCardCallback
import com.ss.android.buzz.util.sendEventNoDuplicate
import com.ss.android.framework.statistic.params.EventParamHelper
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class BuzzRecmdUserBinder(
  private val context: Context,
  private val statisticHelper: EventParamHelper,
  private val callback: RecmdUserCardCallback
) : ItemViewBinder<ProfileInfoModel, RecommendUserViewHolder>() {
  /**
   * Holders bound and not yet recycled; because it is a set, rebinding the same holder adds no
   * second entry.
   */
  private val holders = LinkedHashSet<RecommendUserViewHolder>()

  /**
   * Unbinds every tracked holder but leaves it in the set, so a later recycle unbinds it again.
   */
  fun unbindAll() {
    holders.forEach { holder ->
      holder.unbind()
    }
  }

  override fun onViewRecycled(holder: RecommendUserViewHolder) {
    releaseHolder(holder)
  }

  private fun releaseHolder(holder: RecommendUserViewHolder) {
    holders.remove(holder)
    holder.unbind()
  }

  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecommendUserViewHolder =
    createHolder(inflater, parent)

  private fun createHolder(inflater: LayoutInflater, parent: ViewGroup): RecommendUserViewHolder {
    // Read per holder creation, so a flag change affects only holders created afterwards.
    var isRebranding = ClassRegistry.require(TempSettingFlag::class.java, 141, 2).isEnabled()
    val view = inflater.inflate(
      if (isRebranding) {
        R.layout.follow_buzz_recmd_user_card_layout_v2_rebranding
      } else {
        R.layout.follow_buzz_recmd_user_card_layout_v2
      }, parent, false
    )
    return RecommendUserViewHolder(view, context, statisticHelper, callback)
  }

  override fun onBindViewHolder(holder: RecommendUserViewHolder, item: ProfileInfoModel) {
    holders.add(holder)
    holder.bind(item)

    val helper = BuzzRecmdUserBinder::class.java.name.let { EventParamHelper(statisticHelper, it) }
    // A missing impression id is sent as an empty string.
    helper.putParam("impr_id", item.impressionId ?: "")

    // With no top activity, the event is skipped, but the holder stays bound and tracked.
    val lifecycleOwner = ActivityStack.getTopActivity()?.toLifecycleOwner() ?: return
    val event = RecommendCardEvents.RecommendCardShowEvent(helper)
    event.setCardType("user")
    event.setUserId(item.mediaId)
    event.setTopicId("0")
    sendEventNoDuplicate(
      event,
      lifecycleOwner,
      "${item.mediaId}${item.impressionId}",
      true
    )
  }
}
