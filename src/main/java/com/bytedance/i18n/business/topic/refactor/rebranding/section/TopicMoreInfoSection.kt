/*
 * Shows a link entry when a non-empty string can be fetched, and treats that string as a URL. Each
 * bind reports the "topic_create_faq" event through BuzzTopicNavigator. A click opens the URL with
 * three tracking parameters added. Its view comes from ViewPreloader. The observer added in
 * onInitView requests the same layout when the lifecycle owner is destroyed, then removes itself.
 */
package com.bytedance.i18n.business.topic.refactor.rebranding.section

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlSimple
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.utils.CoreUtils.UrlBuilder
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.service.topic.BuzzTopicNavigator
import com.ss.android.buzz.util.click
import world.social.group.video.share.R

class TopicMoreInfoSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {

  val textData = fetcherFor<String>()

  override fun onInitView() {
    sectionContext.lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
  }

  override fun canShowLogic(): Boolean {
    val text = textData.fetchOrNull()
    // Returns false both for null and for an empty string.
    return !(text == null || text.isEmpty())
  }

  override fun onBindView() {
    val url = textData.fetch()

    //上报埋点
    ClassRegistry.getService(BuzzTopicNavigator::class.java, 525, 2).reportEvent("topic_create_faq")

    //点击事件
    sectionView?.click {
      // The fetched string is the base URL; enter_from, enter_ugc_key and create_forum_scene are
      // appended to it before it is built and opened.
      openUrlSimple(UrlBuilder.create(url).appendParam("enter_from","topic_create_faq").appendParam("enter_ugc_key", "create_topic_guide")
              .appendParam("create_forum_scene","topic_detail_page").build())
    }
  }

  // Preloads the section layout once, then stops observing
  private val lifecycleObserver = object : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
      with(ViewPreloader) {
        obtainViewAsync(coroutineScope, R.layout.trendstopic_section_more_info)
      }
      sectionContext.lifecycleOwner.lifecycle.removeObserver(this)
    }
  }


  override fun createView(container: ViewGroup): View {
    // Obtained without a parent view; the container argument is unused.
    return ViewPreloader.obtainLayoutView(context2, R.layout.trendstopic_section_more_info, null)
  }

  private var viewCache : HashMap<Int, View?>? = null
  override fun findViewCached(param: Int): View? {
    if (viewCache == null) {
      viewCache = HashMap()
    }
    var value = viewCache?.get(param)
    if (value == null) {
      // A missing id returns null without being cached, so it is searched again on the next call.
      value = containerView?.findViewById<View>(param) ?: return null
      viewCache?.put(param, value)
    }
    return value
  }
}
