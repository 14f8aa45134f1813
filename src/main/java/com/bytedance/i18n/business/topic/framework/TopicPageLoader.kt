/*
 * Builds the topic detail page from two fragments. A generals fragment goes into layout_container
 * of the outer FragmentManager, and a detail header goes into topic_collapsing_toolbar of the
 * child one. For each topic, a TopicTypeConfig taken from ClassRegistry prepares the detail and
 * builds the header, while TopicFragmentProvider builds the generals fragment. showTopic rebuilds
 * both fragments when the topic type changes. updateTopic reuses fragments already present and
 * re-sends them the topic. Both record the shown topic in currentTopic, which showTopic reads to
 * skip repeat work.
 */
package com.bytedance.i18n.business.topic.framework

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.topic.framework.config.TopicConfigUtils
import com.bytedance.i18n.business.topic.framework.config.TopicTypeConfig
import com.bytedance.i18n.business.topic.framework.model.TopicDetailContext
import com.bytedance.i18n.debug.settings.DebugSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.bytedance.i18n.business.topic.general.service.TopicFragmentProvider
import com.bytedance.i18n.business.topic.framework.tracking.TopicEventAware
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.regiongate.BuzzSettingsKey
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

class TopicPageLoader {

    companion object {
        const val TAG_GENERALS_FRAGMENT = "tag_generals_fragment"
        const val TAG_DETAIL_HEADER_FRAGMENT = "tag_detail_header_fragment"
    }

    /**
     * Last topic shown. showTopic compares its topicType, and updateTopic overwrites it before
     * doing anything else.
     */
    private var currentTopic: BuzzTopic? = null

    /**
     * A single observer is attached to every header fragment, and each resume of a header
     * dispatches a TopicLifecycleAction.
     */
    private val headerResumeObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            GlobalActions.dispatch(TopicLifecycleAction())
        }
    }

    fun showTopic(context: TopicDetailContext, fm: FragmentManager, childFm: FragmentManager) {
        // Only the type is compared, so a new topic of the same type as the shown one returns here
        // without its fragments being rebuilt or given the new topic.
        if (currentTopic?.topicType == context.buzzTopic.topicType) {
            return
        }
        try {
            dispatchTopicConfig(context)
            // Old fragments are removed with commitNow, so they are gone before the replace
            // transactions below are queued.
            childFm.findFragmentByTag(TAG_DETAIL_HEADER_FRAGMENT)?.let {
                childFm.beginTransaction().remove(it).commitNow()
            }
            fm.findFragmentByTag(TAG_GENERALS_FRAGMENT)?.let {
                fm.beginTransaction().remove(it).commitNow()
            }
            // A null result leaves the container without a new fragment. The topic is bound before
            // the fragment is committed.
            createGeneralsFragment(context)?.run {
                dispatchTopicToFragment(context.buzzTopic, this, context.eventHelper)
                fm.beginTransaction()
                    .replace(R.id.layout_container, this, TAG_GENERALS_FRAGMENT)
                    .commitAllowingStateLoss()
            }
            createDetailHeaderFragment(context)?.run {
                dispatchTopicToFragment(context.buzzTopic, this, context.eventHelper)
                childFm.beginTransaction()
                    .apply {
                        // Inside apply, lifecycle is the new header fragment's from the run
                        // receiver, since the transaction has none.
                        lifecycle.addObserver(headerResumeObserver)
                    }
                    .replace(R.id.topic_collapsing_toolbar, this, TAG_DETAIL_HEADER_FRAGMENT)
                    .commitAllowingStateLoss()
            }
            // Set only after every step succeeds, so after a caught exception the next call with
            // this type tries again.
            currentTopic = context.buzzTopic
        } catch (e: Exception) {
            // Any exception is logged, wrapped in a RuntimeException tagged TOPIC-FATAL, rather
            // than thrown to the caller.
            LogUtils.e(CoreUtils.logger, RuntimeException("TOPIC-FATAL", e))
        }
    }

    /**
     * Unlike showTopic, this runs whatever the type, has no try/catch, and adds a fragment only
     * where none is found under its tag.
     */
    fun updateTopic(context: TopicDetailContext, fm: FragmentManager, childFm: FragmentManager) {
        currentTopic = context.buzzTopic
        dispatchTopicConfig(context)
        val generalsFragment = fm.findFragmentByTag(TAG_GENERALS_FRAGMENT)
        if (generalsFragment == null) {
            createGeneralsFragment(context)?.run {
                dispatchTopicToFragment(context.buzzTopic, this, context.eventHelper)
                fm.beginTransaction()
                    .add(R.id.layout_container, this, TAG_GENERALS_FRAGMENT)
                    .commitAllowingStateLoss()
            }
        } else {
            dispatchTopicToFragment(context.buzzTopic, generalsFragment, context.eventHelper)
        }

        val headerFragment = childFm.findFragmentByTag(TAG_DETAIL_HEADER_FRAGMENT)
        if (headerFragment == null) {
            createDetailHeaderFragment(context)?.run {
                dispatchTopicToFragment(context.buzzTopic, this, context.eventHelper)
                childFm.beginTransaction()
                    .apply {
                        lifecycle.addObserver(headerResumeObserver)
                    }
                    .add(R.id.topic_collapsing_toolbar, this, TAG_DETAIL_HEADER_FRAGMENT)
                    .commitAllowingStateLoss()
            }
        } else {
            dispatchTopicToFragment(context.buzzTopic, headerFragment, context.eventHelper)
            // Existing headers get the shared observer added again on each call.
            headerFragment.lifecycle.addObserver(headerResumeObserver)
        }
        // The label is added only under isBoe with the DebugSettings flag on. Each call appends
        // another TextView to layout_container.
        if (AppContextHolder.getInstance().isBoe()) {
            if (ClassRegistry.find(DebugSettings::class.java, 732, 1)?.isTopicTypeLabelEnabled() == true) {
                // Debug label showing the topic type name
                context.activity?.run {
                    (this.findViewById<View>(R.id.layout_container) as ViewGroup).let {
                        val textView = TextView(this)
                        val lp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        lp.topMargin = resources.getDimensionPixelSize(R.dimen.bh)
                        textView.layoutParams = lp
                        textView.setTextColor(ContextCompat.getColor(this, R.color.qy))
                        textView.text = "only show in localtest \n${TopicConfigUtils.getTopicName(context.buzzTopic.topicType)}"
                        it.addView(textView)
                    }
                }
            }
        }
    }

    /**
     * Looks up the config for the topic type, or for 255 whenever the BuzzSettingsKey setting is
     * enabled. Returns null when neither that type nor type 0 has a config.
     */
    private fun createDetailHeaderFragment(context: TopicDetailContext) : Fragment? {
        val config = findConfigByType(
            ClassRegistry.iterator(TopicTypeConfig::class.java, 127, 3).asSequence().toList(),
            if (ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).isEnabled) {
                255
            } else {
                context.buzzTopic.topicType
            }
        )
        return config?.createDetailFragment(context)
    }

    /**
     * Uses the same config choice as the header and lets it prepare the context. A missing config
     * skips this step.
     */
    private fun dispatchTopicConfig(context: TopicDetailContext) {
        val config = findConfigByType(
            ClassRegistry.iterator(TopicTypeConfig::class.java, 127, 3).asSequence().toList(),
            if (ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).isEnabled) {
                255
            } else {
                context.buzzTopic.topicType
            }
        )
        config?.prepareDetail(context)
    }

    /**
     * The config lookup only decides whether any fragment is made. TopicFragmentProvider still
     * gets the topic's own type even when 255 was used for the lookup.
     */
    private fun createGeneralsFragment(context: TopicDetailContext): Fragment? {
        val config = findConfigByType(
            ClassRegistry.iterator(TopicTypeConfig::class.java, 127, 3).asSequence().toList(),
            if (ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).isEnabled) {
                255
            } else {
                context.buzzTopic.topicType
            }
        )
        return if (config != null) {
            ClassRegistry.require(TopicFragmentProvider::class.java, 516, 2).createFragment(context.buzzTopic.topicType)
        } else {
            null
        }
    }

    // Falls back to the config registered for type 0
    private fun findConfigByType(list: List<TopicTypeConfig>, type: Int): TopicTypeConfig? {
        // Example: with configs of types 0 and 3, type 5 gives the type-0 config, and without a
        // type-0 config it gives null. Among duplicates, the first in registry order wins.
        return list.find { it.topicType == type } ?: list.find { it.topicType == 0 }
    }

    /**
     * Null fragments and fragments that are not TopicEventAware receive nothing.
     */
    private fun dispatchTopicToFragment(
        topic: BuzzTopic?,
        fragment: Fragment?,
        eventHelper: EventParamHelper?,
    ) {
        (fragment as? TopicEventAware)?.run {
            onTopicBound(topic, eventHelper)
        }
    }
}
