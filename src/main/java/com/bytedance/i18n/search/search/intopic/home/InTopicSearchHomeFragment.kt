/*
 * Shows the topic a search is being scoped to. Once the view exists, it reads a BuzzTopic from the
 * fragment arguments and binds it into an avatar view, then picks the hint text. Special topics
 * and normal topics each have their own configured hint. When the configured hint is null or
 * empty, a built-in string resource is used instead. Everything goes through requireView, so topic
 * binding must happen after onCreateView.
 */
package com.bytedance.i18n.search.search.intopic.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.BuzzTopicUtils
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.topic.BuzzTopicAvatarView
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

/**
 * 话题内搜索首页
 */
class InTopicSearchHomeFragment: BuzzAbsFragment() {

    /**
     * If the arguments are missing or hold no "search_topic" parcelable, nothing is bound and the
     * views keep their layout defaults.
     */
    private fun bindArguments() {
        arguments?.getParcelable<BuzzTopic>("search_topic")?.let {
            showTopic(it)
        }
    }

    /**
     * Public so a topic can be rebound later. It must only run while the fragment has a view,
     * because requireView throws otherwise.
     */
    fun showTopic(topic: BuzzTopic) {
        requireView().findViewById<BuzzTopicAvatarView>(R.id.in_topic_search_image).apply {
            // 跟随配置开关，显示话题标签
            setLabelEnable(BuzzSettings.topicLabelConfig.value)
            requireView().findViewById<BuzzTopicAvatarView>(R.id.in_topic_search_image).bindTopic(topic)
        }
        // 配置的提示文案为空时，使用默认文案
        val str = if (BuzzTopicUtils.isSpecialTopic(topic)) {
            val text = BuzzSettings.inTopicSearchHintConfig.value.specialTopicHint
            if (text.isNullOrEmpty()) {
                context?.getString(R.string.asr)
            } else {
                text
            }
        } else {
            val text = BuzzSettings.inTopicSearchHintConfig.value.normalTopicHint
            if (text.isNullOrEmpty()) {
                context?.getString(R.string.ast)
            } else {
                text
            }
        }
        requireView().findViewById<SSTextView>(R.id.in_topic_search_text).setText(str)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding happens here rather than in onCreateView because showTopic needs requireView,
        // which only succeeds once onCreateView has returned.
        bindArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.r3, container, false)
    }

    override fun addEventParams(paramHelper: EventParamHelper) {

    }

}
