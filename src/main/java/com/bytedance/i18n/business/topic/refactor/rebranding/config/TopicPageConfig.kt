/*
 * Registered as a TopicTypeConfig, it supplies the plain BuzzTopic page: the header fragment, the
 * widget fragment, the page config info and the statistics. updateArguments stores the half-screen
 * flag and the arguments, which createWidgetFragment and createConfig read afterwards. If those
 * are called before updateArguments, they see the defaults: normal layout style and no inner
 * forum. createFragment ignores its context and returns a new TopicHeaderFragment each time.
 */
package com.bytedance.i18n.business.topic.refactor.rebranding.config

import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.topic.framework.TopicDataProvider
import com.bytedance.i18n.business.topic.framework.config.TopicConfigInfo
import com.bytedance.i18n.business.topic.framework.config.TopicTypeConfig
import com.bytedance.i18n.business.topic.framework.config.TopicWidgetConfig
import com.bytedance.i18n.business.topic.framework.model.TopicDetailContext
import com.bytedance.i18n.business.topic.refactor.rebranding.TopicHeaderFragment
import com.bytedance.i18n.business.topic.refactor.rebranding.TopicWidgetFragment
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * 给topic_detail页面配置的Config类
 */
@ServiceBinding(value = TopicTypeConfig::class)
class TopicPageConfig : TopicTypeConfig {
  override val topicClass: Class<out BuzzTopic>
    get() = BuzzTopic::class.java

  override fun createWidgetFragment(): TopicWidgetConfig {
    return TopicWidgetFragment(arguments)
  }

  override fun createFragment(context: TopicDetailContext): Fragment {
    return TopicHeaderFragment()
  }

  /**
   * Half-screen pages get an inner forum config with no tab name and the publish entry shown; all
   * other pages get the TopicConfigInfo defaults.
   */
  override fun createConfig(context: TopicDetailContext): TopicConfigInfo {
    return if (isInnerForum) {
      TopicConfigInfo(isInnerForum = true, tabName = null, showPublishEntry = true)
    } else {
      TopicConfigInfo()
    }
  }

  override fun updateArguments(context: TopicDetailContext) {
    val topic = context.buzzTopic
    // When there is no activity, the page counts as not half-screen.
    val isInnerForum = context.activity?.let {
      ClassRegistry.getService(TopicDataProvider::class.java, 521, 2).isHalfScreen(it)
    } ?: false
    this.isInnerForum = isInnerForum
    arguments = TopicArguments(
        layoutStyle = if (isInnerForum) TopicArguments.HALF_LAYOUT_STYLE else TopicArguments.NORMAL_LAYOUT_STYLE,
        innerForumType = topic.innerForumType
    )
  }

  private var arguments = TopicArguments()

  private var isInnerForum = false

  override fun addStatistics(eventParamHelper: EventParamHelper, context: TopicDetailContext) {
    val buzzTopic = context.buzzTopic
    // innerForumType 1 reports "long_time_topic" and 3 reports "hot_topic"; any other value,
    // including null, reports "topic".
    val requestPage = when (buzzTopic.innerForumType) {
      1 -> "long_time_topic"
      3 -> "hot_topic"
      else -> "topic"
    }
    eventParamHelper.putString("view_tab", requestPage)
    // manage_type is 1 when managePannelSetting is non-null and non-empty, and 0 otherwise.
    val isHasAdmin = buzzTopic.managePannelSetting.let {
      if (it.isNullOrEmpty()) 0 else 1
    }
    eventParamHelper.putInt("manage_type", isHasAdmin)
  }

  override val priority: Int
    get() = 255
}
