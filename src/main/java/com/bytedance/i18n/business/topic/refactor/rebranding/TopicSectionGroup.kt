/*
 * A root section group bound to the header view. Its init, bind and payload hooks do nothing, so
 * it only supplies the section context and a view lookup. findViewCached searches containerView
 * once per id and keeps each hit for the life of the group.
 */
package com.bytedance.i18n.business.topic.refactor.rebranding

import android.view.View
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext

class TopicSectionGroup(view : View, sectionContext: SectionContext) : RootSectionGroup<SectionConfig>(sectionContext, view) {
  override fun onInitView() {

  }

  override fun onBindView() {

  }

  override fun onBindDataPayload(payload: Map<Class<*>, List<Any>>) {

  }

  private var viewCache : HashMap<Int, View?>? = null
  override fun findViewCached(param: Int): View? {
    if (viewCache == null) {
      viewCache = HashMap()
    }
    var value = viewCache?.get(param)
    if (value == null) {
      value = containerView?.findViewById<View>(param) ?: return null
      viewCache?.put(param, value)
    }
    return value
  }
}
