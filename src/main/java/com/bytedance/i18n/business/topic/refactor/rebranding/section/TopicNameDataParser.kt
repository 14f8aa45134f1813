/*
 * Builds the topic name header data from a BuzzTopic for TopicNameSection, and each getDataParser
 * call returns a new TopicNameDataBinder. The binder wraps the background image, name and optional
 * count text into a TopicNameInfo and sets it on the section's fetcher, but only for some topics.
 */
package com.bytedance.i18n.business.topic.refactor.rebranding.section

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionDataProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.isNormalTopic

@ServiceBinding(value = SectionDataProvider::class)
class TopicNameDataParser : SectionDataProvider {

  class TopicNameDataBinder : DataParser<BuzzTopic, TopicNameSection> {
    override fun parse(
      data: BuzzTopic,
      section: TopicNameSection,
      dataMap: Map<Class<out Any>, List<Any>>?
    ) {
      // A topic that is not normal and has showFollow equal to 1 is skipped, so the fetcher stays
      // unset.
      if (data.isNormalTopic || data.showFollow != 1) {
        // Normal topics get null count text; only non-normal topics carry showCountText.
        val topicNameInfo = TopicNameInfo(
          data.background,
          data.name,
          if (data.isNormalTopic) null else data.showCountText
        )
        setFetcherValue(section.sectionData, topicNameInfo)
      }
    }
  }

  override fun getDataClass(): Class<*> = BuzzTopic::class.java
  override fun getSectionClass(): Class<out AbsSection<*>> = TopicNameSection::class.java

  override fun getDataParser(): DataParser<*, *> {
    return TopicNameDataBinder()
  }
}
