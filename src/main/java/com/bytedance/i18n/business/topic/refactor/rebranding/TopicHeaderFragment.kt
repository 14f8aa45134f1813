/*
 * Hosts the topic detail header. onCreateView inflates the header layout and starts a performance
 * part, and onViewCreated builds a SectionContext and a TopicSectionGroup over that view, then
 * observes the topic resource from TopicDataProvider. Each successful emission that carries data
 * is pushed into the group and ends the same performance part, keyed by the fragment's hashCode().
 * The group is destroyed when the fragment detaches, and the id-to-view cache is cleared when the
 * view is destroyed.
 */
package com.bytedance.i18n.business.topic.refactor.rebranding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.bytedance.i18n.android.jigsaw2.helper.putEventParamHelper
import com.bytedance.i18n.business.topic.framework.TopicDataProvider
import com.bytedance.i18n.business.topic.framework.model.TopicPerformanceItem
import com.bytedance.i18n.business.topic.framework.tracking.TopicTracking
import com.bytedance.i18n.common_component.performance.PerformanceTracker
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.setSectionContextMessage
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.helper.PageHelper
import com.ss.android.utils.networkenhance.valueobj.Status
import world.social.group.video.share.R

class TopicHeaderFragment : BuzzBaseFragment() {

  private var sectionGroup : TopicSectionGroup? = null

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Without an attached activity, no section group is built and nothing is observed.
    val context = activity ?: return
    val analyseCollector = AnalyseCollector(lifecycleOwner = this)
    // The !! requires PageHelper to return an action dispatcher for this fragment; a null result
    // throws here.
    val sectionContext = SectionContext(this, analyseCollector, BuzzTopic::class.java, requireContext(), PageHelper.getActionDispatcher(this)!!)
    putEventParamHelper(sectionContext.store, eventParamHelper)
    // A group left from an earlier view of this fragment is destroyed before the new one takes its
    // place.
    sectionGroup?.destroy()
    sectionGroup = TopicSectionGroup(view, sectionContext)

    // Observing with viewLifecycleOwner ties updates to this view, so a recreated view gets its
    // own observer and group.
    ClassRegistry.getService(TopicDataProvider::class.java, 521, 2).getTopicModel(context).topicResource.observe(viewLifecycleOwner, Observer {
      if (it.status == Status.SUCCESS) {
        val data = it.data
        if (data != null) {
          sectionGroup?.setSectionContextMessage(data)
          // Closes the "topic_detail_header_bind" part opened in onCreateView; it runs again on
          // every later successful emission with data.
          PerformanceTracker.endPart(TopicPerformanceItem(TopicTracking.createPrefix(context)), "topic_detail_header_bind", hashCode())
        }
      }
    })
  }

  override fun fillEventParams(param: EventParamHelper) {}

  private var viewCache : HashMap<Int, View?>? = null
  /**
   * Misses are not cached: when findViewById gives null, the method returns null without storing
   * anything, so the next call searches again.
   */
  fun findCachedView(param: Int): View? {
    if (viewCache == null) {
      viewCache = HashMap()
    }
    var value = viewCache?.get(param)
    if (value == null) {
      value = view?.findViewById<View>(param) ?: return null
      viewCache?.put(param, value)
    }
    return value
  }

  fun clearViewCache() {
    viewCache?.clear()
  }

  override fun onDetach() {
    super.onDetach()
    sectionGroup?.destroy()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    PerformanceTracker.startPart(TopicPerformanceItem(TopicTracking.createPrefix(activity)), "topic_detail_header_bind", hashCode())
    return inflater.inflate(R.layout.trendstopic_section_header, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    clearViewCache()
  }
}
