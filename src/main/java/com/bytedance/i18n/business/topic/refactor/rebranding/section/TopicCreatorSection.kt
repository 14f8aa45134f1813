/*
 * Shows the topic creator: it binds BuzzUser data to an avatar, a name and a creator icon, and
 * opens that user's profile on click. The section shows only when user data can be fetched. Its
 * view comes from ViewPreloader. A lifecycle observer added in onInitView requests the same layout
 * asynchronously when the section's lifecycle owner is destroyed, then removes itself.
 * findViewCached keeps each view found in containerView by id.
 */
package com.bytedance.i18n.business.topic.refactor.rebranding.section

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.jigsaw2.helper.eventParamHelperOf
import com.bytedance.i18n.business.topic.refactor.trends.events.TopicCreatorClickEvent
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.util.click
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.helotextview.HeloTextView
import world.social.group.video.share.R

class TopicCreatorSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {
  val userData =  fetcherFor<BuzzUser>()

  override fun canShowLogic(): Boolean {
    return userData.fetchOrNull() != null
  }

  override fun onInitView() {
    sectionContext.lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
  }

  override fun onBindView() {
    // fetch() is used here, unlike fetchOrNull() in canShowLogic, so binding expects the user to
    // be present.
    val user = userData.fetch()
    // These parameters go onto the section's helper, and the click handler below reads that helper
    // again for the event and the profile bundle.
    eventParamHelperOf(this).putLong("user_id", user.userId)
    eventParamHelperOf(this).putString("enter_profile_position", "topic_creator_bar")
    (findViewCached(R.id.iv_avatar) as AvatarView).apply {
      addAvatarLayer(user.avatar?.url, "topic", "creator", R.drawable.nl)
    }
    (findViewCached(R.id.tv_name) as HeloTextView).apply {
      setText(user.name)
    }

    (findViewCached(R.id.iv_creator_icon) as SimpleImageView).apply {
      // The icon shows only when authorInfo is present and its authType is exactly "101"; in every
      // other case it is GONE.
      visibility = if (user.authorInfo?.authType == "101") View.VISIBLE else View.GONE
    }

    // On each click, the click event is sent first, then the profile opens with the user id and the
    // current event parameters.
    sectionView?.click {
      sendEvent(TopicCreatorClickEvent(eventParamHelperOf(this@TopicCreatorSection)))
      val businessModel = Bundle()
      businessModel.putLong("user_id", user.userId)
      EventLogger.fillBundle(businessModel, eventParamHelperOf(this@TopicCreatorSection))
      openUrl("//buzz/user_profile_v2", businessModel)
    }
  }

  // Preloads the section layout once, then stops observing
  private val lifecycleObserver = object : DefaultLifecycleObserver {
    // The layout request runs when the owner is destroyed, not when the section is first shown.
    override fun onDestroy(owner: LifecycleOwner) {
      with(ViewPreloader) {
        obtainViewAsync(coroutineScope, R.layout.trendstopic_section_creator)
      }
      sectionContext.lifecycleOwner.lifecycle.removeObserver(this)
    }
  }

  override fun createView(container: ViewGroup): View {
    // The view is obtained without a parent, and the container argument is not used.
    return ViewPreloader.obtainLayoutView(context2, R.layout.trendstopic_section_creator, null)
  }

  private var viewCache : HashMap<Int, View?>? = null
  override fun findViewCached(param: Int): View? {
    if (viewCache == null) {
      viewCache = HashMap()
    }
    var value = viewCache?.get(param)
    if (value == null) {
      // A missing id is not cached, so the lookup repeats on the next call.
      value = containerView?.findViewById<View>(param) ?: return null
      viewCache?.put(param, value)
    }
    return value
  }
}
